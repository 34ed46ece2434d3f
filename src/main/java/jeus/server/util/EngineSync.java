package jeus.server.util;

import java.util.Vector;

/**
 * Waits for the engines an engine container starts: each start thread reports its engine as
 * started or failed, and waiting returns once every engine has reported.
 */
public class EngineSync {
	private final Vector started = new Vector();
	private int pending;

	public EngineSync(int count) {
		pending = count;
	}

	/**
	 * The engine has started.
	 */
	public synchronized void add(String engineName) {
		started.add(engineName);
		pending--;
		notifyAll();
	}

	/**
	 * An engine has failed to start.
	 */
	public synchronized void fail() {
		pending--;
		notifyAll();
	}

	/**
	 * Blocks until every engine has reported.
	 */
	public synchronized void waiting() throws InterruptedException {
		while (pending > 0) {
			wait();
		}
	}

	/**
	 * The names of the engines that started.
	 */
	public synchronized Vector getList() {
		return new Vector(started);
	}
}
