/*
 * Hosts the central session server. It builds one SessionManagerImpl per configured manager name
 * into a static table shared by every instance. export starts the network acceptor, exports each
 * manager and starts a Timer thread that calls checkSession on each manager every resolution
 * milliseconds. unexport undoes these steps in order: it stops the timer, unexports the managers,
 * destroys the acceptor and empties the table. The table can then be filled again by a later
 * constructor.
 */
package jeus.sessionserver.central;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;


import jeus.descriptor.jeusserver.SessionManagerDescriptor;
import jeus.descriptor.jeusserver.SessionServerDescriptor;
import jeus.management.j2ee.J2EEManagedObject;
import jeus.sessionmanager.management.SessionServerStatsHolder;
import jeus.sessionserver.central.network.SessionServerAcceptor;
import jeus.util.JeusPort;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessage_Session0;

public class CentralSessionServer {

	private static final JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.session");

	/**
	 * Static, so names registered by any earlier instance that has not been unexported still count
	 * as taken.
	 */
	private static Hashtable sessionMans = new Hashtable();

	private Timer timer;
	private SessionServerAcceptor acceptor;
	private int vitualPort;

	public CentralSessionServer(SessionServerDescriptor desc) throws SessionServerException {
		Vector list = desc.getSessionManagerDescs();
		Enumeration e = list.elements();
		while (e.hasMoreElements()) {
			SessionManagerDescriptor descriptor = (SessionManagerDescriptor) e.nextElement();
			// The first descriptor for a name wins. A repeated name, whether from this list or
			// already in the shared table, is logged with 1014 and ignored.
			if (sessionMans.containsKey(descriptor.getName())) {
				if (logger.isLoggable(JeusMessage_Session0._1014_LEVEL)) {
					logger.log(JeusMessage_Session0._1014_LEVEL, JeusMessage_Session0._1014, descriptor.getName());
				}
				continue;
			}
			sessionMans.put(descriptor.getName(), new SessionManagerImpl(descriptor, desc.getConnectTimeout(), desc.getReadTimeout()));
		}
		timer = new Timer(sessionMans, desc.getResolution());
		vitualPort = desc.getPort();
		acceptor = new SessionServerAcceptor(desc.getPoolMin(), desc.getPoolMax(), desc.getPoolPeriod(), desc.isUseNio(), desc.getConnectTimeout(), desc.getReadTimeout());
	}

	/**
	 * The acceptor listens on the configured port. Managers are exported with
	 * hostname:JeusPort.JeusBase instead. Any failure, including a partly completed export, is
	 * wrapped in a SessionServerException with message 1016, and the timer is not started.
	 */
	public void export(String hostname, J2EEManagedObject mbean) throws SessionServerException {
		try {
			acceptor.init(hostname, vitualPort, mbean);

			Enumeration e = sessionMans.elements();
			while (e.hasMoreElements()) {
				((SessionManager) e.nextElement()).export(hostname + ":" + JeusPort.JeusBase, mbean);
			}
			
			// start manager timer
			timer.start();
			if (logger.isLoggable(JeusMessage_Session0._1015_LEVEL)) {
				logger.log(JeusMessage_Session0._1015_LEVEL, JeusMessage_Session0._1015);
			}
		} catch (Throwable t) {
			throw new SessionServerException(JeusMessage_Session0._1016, t);
		}
	}

	public void unexport() {
		try {
			// The timer is stopped first so its check loop stops calling checkSession while the
			// managers are being unexported.
			timer.unexport();

			Enumeration e = sessionMans.elements();
			while (e.hasMoreElements()) {
				// Each manager is unexported in its own try, so a failure logs 1017 and the
				// remaining managers are still unexported.
				try {
					((SessionManager) e.nextElement()).unexport();
				} catch (Throwable t) {
					if (logger.isLoggable(JeusMessage_Session0._1017_LEVEL)) {
						logger.log(JeusMessage_Session0._1017_LEVEL, JeusMessage_Session0._1017, t);
					}
				}
			}

			acceptor.destroy();

			// Emptying the shared table frees every manager name for a later server instance.
			sessionMans.clear();
		} catch (Throwable t) {
			if (logger.isLoggable(JeusMessage_Session0._1018_LEVEL)) {
				logger.log(JeusMessage_Session0._1018_LEVEL, JeusMessage_Session0._1018, t);
			}
		}
	}

	public SessionManagerInfo[] getInfo() {
		SessionManagerInfo[] infos = new SessionManagerInfo[sessionMans.size()];
		int i = 0;
		Enumeration e = sessionMans.elements();
		while (e.hasMoreElements()) {
			infos[i] = ((SessionManager) e.nextElement()).getInfo();
			i++;
		}
		return infos;
	}
	
	/**
	 * Sets the connection count to the number of handlers the acceptor holds, or to 0 when there
	 * is no acceptor.
	 */
	public SessionServerStatsHolder updateStats(SessionServerStatsHolder stats) {
		int size = 0;
		if (acceptor != null) {
			size += acceptor.getHandlers().size();
		}
		
		stats.getConnectionCount().setValue(size);
		
		return stats;
	}
	
	public List getHandlerNames() {
		List ret = new ArrayList();
		
		if (acceptor != null) {
			Hashtable list = acceptor.getHandlers();
			Enumeration handlerKeys = list.keys();
			while (handlerKeys.hasMoreElements()) {
				ret.add(handlerKeys.nextElement());
			}
		}
		
		return ret;
	}
	
	public static Hashtable getSessionMans() {
		return sessionMans;
	}

	/**
	 * Periodic checker thread that runs until unexport is called.
	 */
	public static class Timer extends Thread {

		private Hashtable sessionMans;
		private int resolution;
		private boolean exported = true;
		private Thread thread;

		public Timer(Hashtable sessionMans, int resolution) {
			super("jeus.server.session.SessionServerImpl$Timer");
			this.sessionMans = sessionMans;
			this.resolution = resolution;
		}

		/**
		 * Interrupting the thread ends a sleep early so the loop can see exported is false. If run
		 * has not started yet, thread is still null and only the flag is cleared, so run exits at
		 * its first check.
		 */
		public void unexport() {
			exported = false;
			if (thread != null) {
				thread.interrupt();
			}
		}

		@Override
		public void run() {

			thread = Thread.currentThread();

			while (exported) {
				// check
				Enumeration e = sessionMans.elements();
				while (e.hasMoreElements()) {
					// Each manager is checked in its own try, so one failure logs 1019 and does
					// not skip the rest or end the timer.
					try {
						((SessionManager) e.nextElement()).checkSession();
					} catch (Throwable t) {
						if (logger.isLoggable(JeusMessage_Session0._1019_LEVEL)) {
							logger.log(JeusMessage_Session0._1019_LEVEL, JeusMessage_Session0._1019, t);
						}
					}
				}

				try {
					// The interrupt from unexport is caught here and ignored, and the loop
					// condition then ends the thread.
					Thread.sleep(resolution);
				} catch (Throwable t) {
				}
			}
		}
	}

}
