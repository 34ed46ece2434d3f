/*
 * Runs one daemon thread that sleeps resolution milliseconds and then calls
 * ConnectionPoolManager.timeout(), forever. startTimer creates the thread only while the static
 * timer is null.
 */
package jeus.server.enginecontainer;

import jeus.jdbc.connectionpool.ConnectionPoolManager;
import jeus.util.JeusException;
import jeus.util.message.JeusMessage_Manager;

public class ResourceManager extends Thread {
	/**
	 * Read before every sleep, so a new value applies after the current sleep ends; 600000 ms is
	 * ten minutes.
	 */
	public static long resolution = 600000; // msec
	private static ResourceManager timer = null;

	public static void startTimer() throws JeusException {
		if (timer == null) {
			try {
				timer = new ResourceManager();
				// As a daemon, the thread does not keep the JVM alive.
				timer.setDaemon(true);
				timer.start();
			} catch (Throwable t) {
				throw new JeusException(JeusMessage_Manager._109, t);
			}
		}
	}

	public static void destroyTimer() {
		ConnectionPoolManager.destroy();
	}

	/**
	 * Creates the thread used to check the timeout.
	 */
	public ResourceManager() {
		super("jeus.server.enginecontainer.Timer");
	}

	/**
	 * Calls ConnectionPoolManager.timeout() every resolution milliseconds.
	 * 
	 */
	public void run() {
		while (true) {
			try {
				// An interrupt only cuts the sleep short, after which timeout() runs at once.
				Thread.sleep(resolution);
			} catch (InterruptedException ex) {

			}
			ConnectionPoolManager.timeout();
		}
	}
}
