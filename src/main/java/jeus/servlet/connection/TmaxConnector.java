package jeus.servlet.connection;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.net.Socket;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.transaction.xa.XAException;
import javax.transaction.xa.XAResource;
import javax.transaction.xa.Xid;

import jeus.server.classloader.RootClassLoaderHelper;
import jeus.servlet.common.WebContainerManager;
import jeus.servlet.engine.ContainerException;
import jeus.servlet.engine.ThreadPoolManager;
import jeus.servlet.engine.TmaxThreadPoolManager;
import jeus.servlet.engine.descriptor.ConnectionDescriptor;
import jeus.servlet.engine.io.TmaxHeader;
import jeus.servlet.engine.io.TmaxUtil;
import jeus.servlet.logger.message.JeusMessage_WebContainer2;
import jeus.servlet.tcp.TCPDispatcherConfig;
import jeus.util.LeftTime;
import jeus.util.message.JeusMessageBundles;

/**
 * A connector to a Tmax system. It registers with the Tmax master manager (TMM) over a control
 * connection; the reply names the CLH processes and their ports, and for each CLH a thread pool
 * of servant connections ({@link TmaxThreadPoolManager}) is made. A background thread keeps the
 * control connection: it answers the TMM's pings and registers again (failing over to the backup
 * address when one is configured) when the connection ends.
 * <p>
 * With an XAResource class configured, the in-doubt transactions of this Tmax domain are looked
 * up at registration and handed once to the first pool, whose servants ask the CLH how to end
 * them.
 */
public class TmaxConnector extends Connector {
	private static final int MSG_REGISTER = 101;
	private static final int MSG_REGISTER_REPLY = 1101;
	private static final int MSG_CLOSE = 108;
	private static final int MSG_NOTIFY = 109;
	private static final int MSG_PING = 203;
	private static final int MSG_PING_REPLY = 1203;

	private final TCPDispatcherConfig dispatcherConfig;
	private final TmaxHeader tmaxHeader;
	private final AtomicBoolean destroyed = new AtomicBoolean(false);
	private final Object lock = new Object();

	// what the TMM told at registration
	private int spri;
	private int clhCount;
	private int cpcCount;
	private int[] clhPorts = new int[0];
	private int procType;
	private int clid;
	private int domainId;

	private XAResource xar;
	private boolean recover;
	/** whether the xid lists last handed out hold transactions */
	private boolean handedRecover;
	private Vector<Vector<Xid>> xidVector = new Vector<Vector<Xid>>();

	private volatile TmaxThreadPoolManager[] poolManagers = new TmaxThreadPoolManager[0];
	private volatile boolean poolsStarted;

	// the control connection
	private Socket tmmSocket;
	private InputStream tmmIn;
	private OutputStream tmmOut;
	private volatile boolean usingBackup;
	private Thread tmmThread;

	public TmaxConnector(WebContainerManager webContainerMngr, ConnectionDescriptor desc) throws ContainerException {
		super(webContainerMngr, desc);

		String dispatcherConfigClass = desc.getDispatcherConfigClass();
		try {
			Class<?> clazz = RootClassLoaderHelper.loader.loadClass(dispatcherConfigClass);
			dispatcherConfig = (TCPDispatcherConfig) clazz.getDeclaredConstructor().newInstance();
		} catch (Throwable t) {
			throw new ContainerException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3389,
					listenerId, dispatcherConfigClass), t);
		}

		String version = desc.getTmaxVersion();
		if ("40".equals(version)) {
			tmaxHeader = TmaxUtil.VER4_HEADER;
		} else if (version == null || "3X".equalsIgnoreCase(version)) {
			tmaxHeader = TmaxUtil.VER3_HEADER;
		} else {
			throw new ContainerException("unknown tmax-version " + version + " of the Tmax connector " + listenerId);
		}
	}

	/**
	 * Initializes the dispatcher config and registers with the TMM. When the TMM cannot be
	 * reached now, the connector starts without thread pools and the control thread registers
	 * later.
	 */
	@Override
	public void init() throws ContainerException {
		try {
			dispatcherConfig.init();
		} catch (Throwable t) {
			throw new ContainerException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3389,
					listenerId, dispatcherConfig.getClass().getName()), t);
		}

		try {
			registerTMM();
			createPoolManagers();
		} catch (IOException e) {
			if (logger.isLoggable(JeusMessage_WebContainer2._3997_LEVEL)) {
				logger.log(JeusMessage_WebContainer2._3997_LEVEL, JeusMessage_WebContainer2._3997,
						getTmmAddress(), listenerId, e.toString());
			}
		}
	}

	@Override
	public void startConnector() throws ContainerException {
		if (destroyed.get()) {
			return;
		}
		startPools();

		tmmThread = new Thread(this);
		tmmThread.setName(listenerId + "-tmm-connector");
		tmmThread.setDaemon(true);
		tmmThread.start();
	}

	private void startPools() throws ContainerException {
		synchronized (lock) {
			if (poolsStarted) {
				return;
			}
			for (TmaxThreadPoolManager poolManager : poolManagers) {
				poolManager.createPool();
			}
			poolsStarted = poolManagers.length > 0;
		}
	}

	private void createPoolManagers() {
		synchronized (lock) {
			TmaxThreadPoolManager[] pools = new TmaxThreadPoolManager[clhCount];
			for (int i = 0; i < clhCount; i++) {
				pools[i] = new TmaxThreadPoolManager(webContainerMngr, this, connDesc, i);
			}
			poolManagers = pools;
			poolsStarted = false;
		}
	}

	/**
	 * Keeps the control connection: serves the TMM's messages and registers again when the
	 * connection ends. Pools are made (or remade, when the CLH set changed) on registration.
	 */
	@Override
	public void run() {
		while (!destroyed.get()) {
			if (!isRegistered()) {
				if (!reregister()) {
					return;
				}
			}
			try {
				int msgType = handleTMMMessage();
				if (msgType == MSG_CLOSE || destroyed.get()) {
					closeTMM();
				}
			} catch (Throwable t) {
				if (destroyed.get()) {
					return;
				}
				if (logger.isLoggable(JeusMessage_WebContainer2._3998_LEVEL)) {
					logger.log(JeusMessage_WebContainer2._3998_LEVEL, JeusMessage_WebContainer2._3998,
							getTmmAddress(), listenerId, t.toString());
				}
				closeTMM();
			}
		}
	}

	/**
	 * Registers again, every reconnect interval, until it works or the connector is destroyed.
	 * With a backup address, it switches between primary and backup after
	 * reconnect-count-for-backup failures.
	 */
	private boolean reregister() {
		int previousClhCount = clhCount;
		int[] previousPorts = clhPorts.clone();
		int failures = 0;
		List<ConnectionDescriptor> backups = connDesc.getBackupServerDescriptor();
		boolean hasBackup = backups != null && !backups.isEmpty();
		int countForBackup = Math.max(1, connDesc.getReconnectCountForBackup());
		long interval = Math.max(100L, connDesc.getReconnectInterval());

		while (!destroyed.get()) {
			try {
				registerTMM();
				break;
			} catch (IOException e) {
				if (logger.isLoggable(JeusMessage_WebContainer2._3997_LEVEL)) {
					logger.log(JeusMessage_WebContainer2._3997_LEVEL, JeusMessage_WebContainer2._3997,
							getTmmAddress(), listenerId, e.toString());
				}
				failures++;
				if (hasBackup && failures >= countForBackup) {
					usingBackup = !usingBackup;
					failures = 0;
				}
				try {
					Thread.sleep(interval);
				} catch (InterruptedException ie) {
					if (destroyed.get()) {
						return false;
					}
				}
			}
		}
		if (destroyed.get()) {
			return false;
		}

		boolean sameClhs = previousClhCount == clhCount && java.util.Arrays.equals(previousPorts, clhPorts);
		if (!sameClhs || poolManagers.length == 0) {
			TmaxThreadPoolManager[] old = poolManagers;
			for (TmaxThreadPoolManager pool : old) {
				pool.destroy();
			}
			webContainerMngr.removeThreadPoolManager(listenerId);
			createPoolManagers();
			try {
				startPools();
			} catch (ContainerException e) {
				if (logger.isLoggable(JeusMessage_WebContainer2._3997_LEVEL)) {
					logger.log(JeusMessage_WebContainer2._3997_LEVEL, JeusMessage_WebContainer2._3997,
							getTmmAddress(), listenerId, e.toString());
				}
			}
			webContainerMngr.addThreadPoolManager(listenerId, getThreadPoolManager());
			registerPoolManagerMBean();
		}
		return true;
	}

	private boolean isRegistered() {
		synchronized (lock) {
			return tmmSocket != null;
		}
	}

	/**
	 * Registration handshake: message 101 with the server name and group, answered by 1101 with
	 * the service priority, CLH count, CPC count, process type, client id, domain id and one port
	 * per CLH.
	 */
	private void registerTMM() throws IOException {
		ConnectionDescriptor desc = connDesc;
		boolean tms = desc.getServerType() != null && desc.getServerType().equalsIgnoreCase("tms");

		Socket socket = new Socket(getWebServerAddress(), getTmmPort());
		try {
			OutputStream out = new BufferedOutputStream(socket.getOutputStream());
			InputStream in = new BufferedInputStream(socket.getInputStream());

			byte[] header = TmaxUtil.makeHeader(tmaxHeader, MSG_REGISTER);
			TmaxUtil.writeInt(header, tms ? 26 : 25, tmaxHeader.TYPE_OFFSET());
			if (desc.getServerName() != null) {
				TmaxUtil.writeString(tmaxHeader, header, desc.getServerName(), tmaxHeader.SVCINAME_OFFSET());
			}
			String serverGroupName = desc.getServerGroupName();
			if (serverGroupName != null) {
				TmaxUtil.writeString(tmaxHeader, header, serverGroupName, tmaxHeader.SUBTYPE_OFFSET());
				TmaxUtil.writeInt(header, 0, tmaxHeader.RCODE_OFFSET());
			} else {
				TmaxUtil.writeInt(header, -1, tmaxHeader.RCODE_OFFSET());
			}
			out.write(header);
			out.flush();

			byte[] reply = TmaxUtil.recvHeader(tmaxHeader, in);
			int msgType = TmaxUtil.readInt(reply, tmaxHeader.MSGTYPE_OFFSET());
			if (msgType != MSG_REGISTER_REPLY) {
				throw new IOException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3920, msgType));
			}

			int newSpri = TmaxUtil.readInt(reply, tmaxHeader.SVCICD_OFFSET());
			int newClhCount = TmaxUtil.readInt(reply, tmaxHeader.RCODE_OFFSET());
			int newCpcCount = TmaxUtil.readInt(reply, tmaxHeader.ETC_OFFSET());
			int newProcType = TmaxUtil.readInt(reply, tmaxHeader.TYPE_OFFSET());
			int newClid = TmaxUtil.readInt(reply, tmaxHeader.CLID_OFFSET());
			int newDomainId = TmaxUtil.readInt(reply, tmaxHeader.ETC2_OFFSET());
			int dataLength = TmaxUtil.readInt(reply, tmaxHeader.SVCILEN_OFFSET());
			if (newClhCount < 0 || dataLength < newClhCount * 4) {
				throw new IOException("not enough data received. expected = " + (newClhCount * 4)
						+ ", received = " + dataLength);
			}
			byte[] data = TmaxUtil.recvData(in, dataLength);
			int[] ports = new int[newClhCount];
			for (int i = 0; i < newClhCount; i++) {
				ports[i] = TmaxUtil.readInt(data, i * 4);
			}

			synchronized (lock) {
				spri = newSpri;
				clhCount = newClhCount;
				cpcCount = newCpcCount;
				procType = newProcType;
				clid = newClid;
				domainId = newDomainId;
				clhPorts = ports;
				tmmSocket = socket;
				tmmIn = in;
				tmmOut = out;
			}
		} catch (IOException e) {
			closeQuietly(socket);
			throw e;
		}

		if (logger.isLoggable(JeusMessage_WebContainer2._3996_LEVEL)) {
			logger.log(JeusMessage_WebContainer2._3996_LEVEL, JeusMessage_WebContainer2._3996, new Object[] {
					getTmmAddress(), listenerId, spri, clhCount, cpcCount, procType });
		}

		prepareRecovery();
	}

	/**
	 * Looks up the in-doubt transactions of this Tmax domain through the configured XAResource.
	 * They are kept for {@link #getXidVector()}, which hands them over once.
	 */
	private void prepareRecovery() {
		String xaResourceClass = connDesc.getXAResourceClass();
		if (xaResourceClass == null || xaResourceClass.isEmpty()) {
			return;
		}
		try {
			if (xar == null) {
				xar = makeXAResource(xaResourceClass);
			}
		} catch (Exception e) {
			if (logger.isLoggable(JeusMessage_WebContainer2._3997_LEVEL)) {
				logger.log(JeusMessage_WebContainer2._3997_LEVEL, JeusMessage_WebContainer2._3997,
						getTmmAddress(), listenerId, "cannot make XAResource " + xaResourceClass + " : " + e);
			}
			return;
		}

		Vector<Vector<Xid>> lists = new Vector<Vector<Xid>>();
		int size = Math.max(1, Math.max(clhCount, cpcCount));
		for (int i = 0; i < size; i++) {
			lists.add(new Vector<Xid>());
		}

		Xid[] xids = null;
		try {
			xids = xar.recover(XAResource.TMSTARTRSCAN | XAResource.TMENDRSCAN);
		} catch (XAException e) {
			if (logger.isLoggable(JeusMessage_WebContainer2._3997_LEVEL)) {
				logger.log(JeusMessage_WebContainer2._3997_LEVEL, JeusMessage_WebContainer2._3997,
						getTmmAddress(), listenerId, "XAResource.recover : " + e);
			}
		}

		int count = 0;
		if (xids != null) {
			for (Xid xid : xids) {
				byte[] gtxId = xid.getGlobalTransactionId();
				if (gtxId == null || gtxId.length < 8) {
					continue;
				}
				// the domain id is in the bits above bit 21 of the first int
				if ((TmaxUtil.readInt(gtxId, 0) >> 22) != domainId) {
					continue;
				}
				lists.get(0).add(xid);
				count++;
			}
		}
		synchronized (lock) {
			xidVector = lists;
			recover = count > 0;
		}
		if (logger.isLoggable(JeusMessage_WebContainer2._3999_LEVEL)) {
			logger.log(JeusMessage_WebContainer2._3999_LEVEL, JeusMessage_WebContainer2._3999, listenerId, count);
		}
	}

	private XAResource makeXAResource(String className) throws Exception {
		Class<?> clazz = RootClassLoaderHelper.loader.loadClass(className);
		for (Constructor<?> constructor : clazz.getDeclaredConstructors()) {
			Class<?>[] types = constructor.getParameterTypes();
			if (types.length == 1 && types[0].isAssignableFrom(connDesc.getClass())) {
				constructor.setAccessible(true);
				return (XAResource) constructor.newInstance(connDesc);
			}
		}
		return (XAResource) clazz.getDeclaredConstructor().newInstance();
	}

	/**
	 * Reads one message of the TMM and answers it: pings with 1203, notifications not at all,
	 * anything else with 2000 plus its type.
	 */
	private int handleTMMMessage() throws IOException {
		InputStream in;
		synchronized (lock) {
			in = tmmIn;
		}
		if (in == null) {
			throw new IOException("not registered");
		}
		byte[] header = TmaxUtil.recvHeader(tmaxHeader, in);
		int msgType = TmaxUtil.readInt(header, tmaxHeader.MSGTYPE_OFFSET());
		int dataLength = TmaxUtil.readInt(header, tmaxHeader.SVCILEN_OFFSET());
		if (dataLength > 0) {
			TmaxUtil.recvData(in, dataLength);
			TmaxUtil.writeInt(header, 0, tmaxHeader.SVCILEN_OFFSET());
		}
		switch (msgType) {
		case MSG_NOTIFY:
			break;
		case MSG_PING:
			TmaxUtil.writeInt(header, MSG_PING_REPLY, tmaxHeader.MSGTYPE_OFFSET());
			writeTMM(header);
			break;
		default:
			TmaxUtil.writeInt(header, msgType + 2000, tmaxHeader.MSGTYPE_OFFSET());
			writeTMM(header);
		}
		return msgType;
	}

	private void writeTMM(byte[] bytes) throws IOException {
		synchronized (lock) {
			if (tmmOut == null) {
				throw new IOException("not registered");
			}
			tmmOut.write(bytes);
			tmmOut.flush();
		}
	}

	private void closeTMM() {
		Socket socket;
		synchronized (lock) {
			socket = tmmSocket;
			tmmSocket = null;
			tmmIn = null;
			tmmOut = null;
		}
		closeQuietly(socket);
	}

	private static void closeQuietly(Socket socket) {
		if (socket != null) {
			try {
				socket.close();
			} catch (IOException ignored) {
				// closing anyway
			}
		}
	}

	/**
	 * Unregisters from the TMM, closes the control connection and stops the pools' servants.
	 */
	@Override
	public void destroy() {
		if (!destroyed.compareAndSet(false, true)) {
			return;
		}
		OutputStream out;
		InputStream in;
		int type;
		synchronized (lock) {
			out = tmmOut;
			in = tmmIn;
			type = procType;
		}
		if (out != null && in != null) {
			try {
				TmaxUtil.unregisterConnection(tmaxHeader, out, in, true, type);
			} catch (IOException ignored) {
				// the connection is closed below anyway
			}
		}
		closeTMM();
		if (tmmThread != null) {
			tmmThread.interrupt();
		}
		for (TmaxThreadPoolManager poolManager : poolManagers) {
			poolManager.destroy();
		}
	}

	@Override
	public void waitUntilWorkersDone(LeftTime shutdownLeftTime) {
		for (TmaxThreadPoolManager poolManager : poolManagers) {
			poolManager.waitWorkerDestroy(shutdownLeftTime);
		}
	}

	@Override
	public ThreadPoolManager[] getThreadPoolManager() {
		if (destroyed.get()) {
			return new ThreadPoolManager[0];
		}
		return poolManagers;
	}

	/** The settings of the connector (the backup server uses the same ones). */
	public ConnectionDescriptor getCurrentConnectionDescriptor() {
		return connDesc;
	}

	/** The address of the Tmax system in use: the primary, or the backup after a fail-over. */
	public String getWebServerAddress() {
		if (usingBackup) {
			ConnectionDescriptor backup = getBackupDescriptor();
			if (backup != null && backup.getWebServerAddress() != null) {
				return backup.getWebServerAddress();
			}
		}
		return connDesc.getWebServerAddress();
	}

	private int getTmmPort() {
		if (usingBackup) {
			ConnectionDescriptor backup = getBackupDescriptor();
			if (backup != null && backup.getPort() > 0) {
				return backup.getPort();
			}
		}
		return connDesc.getPort();
	}

	private ConnectionDescriptor getBackupDescriptor() {
		List<ConnectionDescriptor> backups = connDesc.getBackupServerDescriptor();
		return backups == null || backups.isEmpty() ? null : backups.get(0);
	}

	private String getTmmAddress() {
		return getWebServerAddress() + ":" + getTmmPort();
	}

	public TCPDispatcherConfig getDispatcherConfig() {
		return dispatcherConfig;
	}

	public TmaxHeader getTmaxHeader() {
		return tmaxHeader;
	}

	public int getClhCount() {
		synchronized (lock) {
			return clhCount;
		}
	}

	/** The port of the CLH; {@code clhId} is within 0..clhCount-1. */
	public int getClhPort(int clhId) {
		synchronized (lock) {
			return clhPorts[clhId];
		}
	}

	public int getCpcCount() {
		synchronized (lock) {
			return cpcCount;
		}
	}

	public int getSpri() {
		synchronized (lock) {
			return spri;
		}
	}

	public int getClid() {
		synchronized (lock) {
			return clid;
		}
	}

	public XAResource getXar() {
		return xar;
	}

	/**
	 * Whether the lists last handed out by {@link #getXidVector()} hold in-doubt transactions
	 * (before any were handed out: whether some wait to be recovered).
	 */
	public boolean isRecover() {
		synchronized (lock) {
			return handedRecover || recover;
		}
	}

	/**
	 * The in-doubt transactions, one list per servant index. They are handed over once: later
	 * calls get empty lists, so that only one pool ends each transaction.
	 */
	public Vector getXidVector() {
		synchronized (lock) {
			Vector<Vector<Xid>> result = xidVector;
			Vector<Vector<Xid>> empty = new Vector<Vector<Xid>>();
			int size = Math.max(result.size(), Math.max(1, Math.max(clhCount, cpcCount)));
			for (int i = 0; i < size; i++) {
				empty.add(new Vector<Xid>());
			}
			while (result.size() < size) {
				result.add(new Vector<Xid>());
			}
			xidVector = empty;
			handedRecover = recover;
			recover = false;
			return result;
		}
	}
}
