package jeus.servlet.util;

import jeus.deploy.deployer.GracefulUndeployer;

/**
 * Keeps the requests of a context apart from its reload, restart and undeployment. Each request
 * holds a read access for as long as it runs, possibly ending on another thread than the one it
 * began on (asynchronous requests); a reload takes the write access, which waits until no
 * request holds one and keeps new requests out while it is held.
 */
public class ContextAccessSynchronizer {
	private int accessCount;
	private boolean writing;
	private GracefulUndeployer gracefulUndeployer;

	/**
	 * Waits while the write access is held.
	 */
	public synchronized void readLock() {
		boolean interrupted = false;
		while (writing) {
			try {
				wait();
			} catch (InterruptedException e) {
				interrupted = true;
			}
		}
		accessCount++;
		if (interrupted) {
			Thread.currentThread().interrupt();
		}
	}

	/**
	 * @return false when the write access is held
	 */
	public synchronized boolean tryReadLock() {
		if (writing) {
			return false;
		}
		accessCount++;
		return true;
	}

	/**
	 * When the last access ends, a graceful undeployer waiting for this context is told.
	 */
	public void readUnlock() {
		GracefulUndeployer undeployer = null;
		synchronized (this) {
			if (accessCount > 0) {
				accessCount--;
			}
			if (accessCount == 0) {
				notifyAll();
				undeployer = gracefulUndeployer;
			}
		}
		if (undeployer != null) {
			undeployer.signalAllServerSideSessionsAreDestroyed();
		}
	}

	/**
	 * Waits until no request holds an access and nobody writes, for at most the given time.
	 *
	 * @param timeoutMillis the longest wait; zero or less means try once
	 * @return whether the write access was granted
	 */
	public synchronized boolean tryWriteLock(long timeoutMillis) throws InterruptedException {
		long deadline = System.currentTimeMillis() + Math.max(timeoutMillis, 0);
		while (writing || accessCount > 0) {
			long left = deadline - System.currentTimeMillis();
			if (left <= 0) {
				return false;
			}
			wait(left);
		}
		writing = true;
		return true;
	}

	public synchronized void writeUnlock() {
		writing = false;
		notifyAll();
	}

	public synchronized int getCurrentAccessCount() {
		return accessCount;
	}

	public synchronized void setGracefulUndeployer(GracefulUndeployer gracefulUndeployer) {
		this.gracefulUndeployer = gracefulUndeployer;
	}
}
