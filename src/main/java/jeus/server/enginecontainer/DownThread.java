package jeus.server.enginecontainer;

import java.util.logging.Level;

import jeus.management.j2ee.J2EEServer;
import jeus.server.JeusEngine;
import jeus.util.logging.JeusLogger;
import jeus.util.properties.JeusNetProperties;

/**
 * Stops one engine of the container as the server stops its engines at shutdown (notify, block
 * new requests, stop, destroy), then wakes the thread waiting on the lock.
 */
public class DownThread extends Thread {
	private static final JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.server");

	private final String engineName;
	private final Object lock;
	private volatile boolean downed;
	private volatile boolean successful;

	public DownThread(String engineName, Object lock, J2EEServer serverMBean) {
		super("Engine Stopper " + engineName);
		this.engineName = engineName;
		this.lock = lock;
	}

	public void run() {
		try {
			JeusEngine engine = StartThread.engines.remove(engineName);
			if (engine != null) {
				engine.notifyServerShutdown();
				engine.blockNewRequests();
				engine.stopEngine(JeusNetProperties.CHECK_TIMEOUT);
				engine.destroyEngine();
			}
			successful = engine != null;
		} catch (Throwable t) {
			logger.log(Level.SEVERE, "The engine " + engineName + " failed to stop", t);
		} finally {
			synchronized (lock) {
				downed = true;
				lock.notifyAll();
			}
		}
	}

	public boolean isDowned() {
		return downed;
	}

	public boolean isSuccessful() {
		return successful;
	}
}
