package jeus.transaction;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;

import javax.transaction.xa.XAException;
import javax.transaction.xa.XAResource;
import javax.transaction.xa.Xid;

import jeus.transaction.logging.TransactionLog;
import jeus.util.logging.JeusLogger;
import jeus.util.pool.ManagedThreadPool;
import jeus.util.pool.ManagedThreadPoolFactory;
import jeus.util.properties.JeusTMProperties;

/**
 * The transaction manager of this server: its identity, its log of commit decisions, the
 * resources registered for recovery, and recovery itself. Recovery asks each resource for its
 * in-doubt branches of a manager and commits those whose decision is logged, rolling back the
 * others (presumed abort); branches of transactions still in progress here are left alone.
 * Until init, and with jeus.tm.noLogging, transactions run without a log; until init under the
 * name "local".
 */
public final class TMServer {

	private static final JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.transaction");

	private static final String LOCAL_NAME = "local";

	private static TMInfo tmInfo;
	private static String txLogDir;
	private static TransactionLog log;
	private static long defaultTimeout = JeusTMProperties.activeTO;
	private static ManagedThreadPool threadPool;
	private static final Map<String, XAResourceFactory> factories = new LinkedHashMap<String, XAResourceFactory>();

	private TMServer() {
	}

	static synchronized void init(TransactionManagerDescriptor desc, String serverName, int port, int id)
			throws TMException {
		String host;
		try {
			host = InetAddress.getLocalHost().getHostName();
		} catch (IOException e) {
			host = "localhost";
		}
		String dir = desc == null ? null : desc.getTxLogDir();
		if (dir == null)
			dir = new File(System.getProperty("user.dir"), "tmlog").getPath();
		if (!JeusTMProperties.NO_LOGGING) {
			try {
				log = TransactionLog.open(new File(dir), serverName);
			} catch (IOException e) {
				throw new TMException("cannot open the transaction log in " + dir, e);
			}
		}
		tmInfo = new TMInfo(serverName, host, port, id);
		txLogDir = dir;
		if (desc != null && desc.getActiveTimeout() > 0)
			defaultTimeout = desc.getActiveTimeout();
		threadPool = ManagedThreadPoolFactory.createManagedThreadPool("threadpool.TM", JeusTMProperties.tmMax);
		logger.log(Level.FINE, "The transaction manager " + tmInfo + " started with the log in " + dir + ".");
	}

	static synchronized void destroy() {
		if (log != null)
			log.close();
		log = null;
		tmInfo = null;
		txLogDir = null;
		threadPool = null;
		synchronized (factories) {
			factories.clear();
		}
	}

	public static synchronized TMInfo getTMInfo() {
		return tmInfo;
	}

	public static synchronized String getTxLogDir() {
		return txLogDir;
	}

	static synchronized String getName() {
		return tmInfo == null ? LOCAL_NAME : tmInfo.getName();
	}

	static synchronized long getDefaultTimeout() {
		return defaultTimeout;
	}

	static synchronized TransactionLog getLog() {
		return log;
	}

	static synchronized ManagedThreadPool getThreadPool() {
		return threadPool;
	}

	static void registerXAResource(XAResourceFactory factory, String exportName) {
		synchronized (factories) {
			factories.put(exportName, factory);
		}
	}

	/**
	 * @return the resources registered for recovery
	 */
	public static Collection<XAResourceFactory> getXAResourceFactories() {
		synchronized (factories) {
			return new ArrayList<XAResourceFactory>(factories.values());
		}
	}

	/**
	 * Recovers every registered resource. Once every resource could be asked and completed its
	 * branches, the logged decisions are done.
	 */
	static void recoverAll() throws TMException {
		TransactionLog txLog = getLog();
		Set<String> committed = txLog == null ? new HashSet<String>() : txLog.getCommitting();
		boolean all = true;
		for (XAResourceFactory factory : getXAResourceFactories()) {
			all &= recover(factory, getName(), committed);
		}
		if (txLog != null && all) {
			for (String key : committed)
				txLog.done(key);
		}
	}

	/**
	 * Recovers the branches of this manager in one resource.
	 */
	static void recover(XAResourceFactory factory) {
		TransactionLog txLog = getLog();
		recover(factory, getName(), txLog == null ? new HashSet<String>() : txLog.getCommitting());
	}

	/**
	 * Completes the in-doubt branches of the named manager in one resource: the ones whose
	 * global key is in committed are committed, the others rolled back.
	 * 
	 * @return false when the resource could not be asked or a branch could not be completed
	 */
	public static boolean recover(XAResourceFactory factory, String tmName, Set<String> committed) {
		XAResource xaRes = null;
		boolean completed = true;
		try {
			factory.open();
			xaRes = factory.getXAResource();
			Xid[] xids = xaRes.recover(XAResource.TMSTARTRSCAN | XAResource.TMENDRSCAN);
			for (int i = 0; xids != null && i < xids.length; i++) {
				Xid xid = xids[i];
				if (!GTID.isOwnedBy(xid, tmName))
					continue;
				String key = GTID.globalKeyOf(xid);
				if (tmName.equals(getName()) && TMCommonService.isInProgress(key)) {
					completed = false;
					continue;
				}
				try {
					if (committed.contains(key)) {
						xaRes.commit(xid, false);
					} else {
						xaRes.rollback(xid);
					}
				} catch (XAException e) {
					if (e.errorCode >= XAException.XA_HEURMIX && e.errorCode <= XAException.XA_HEURHAZ) {
						try {
							xaRes.forget(xid);
						} catch (XAException fe) {
							completed = false;
							logger.log(Level.WARNING, "Forgetting the branch " + xid + " of " + factory + " failed.", fe);
						}
					} else if (e.errorCode != XAException.XAER_NOTA) {
						completed = false;
						logger.log(Level.WARNING, "Recovering the branch " + xid + " of " + factory + " failed.", e);
					}
				}
			}
			return completed;
		} catch (Throwable t) {
			logger.log(Level.WARNING, "Recovery of " + factory + " failed.", t);
			return false;
		} finally {
			try {
				factory.close(xaRes);
			} catch (Throwable t) {
				logger.log(Level.FINE, "Closing " + factory + " failed.", t);
			}
		}
	}
}
