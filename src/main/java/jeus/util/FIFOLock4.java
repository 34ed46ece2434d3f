package jeus.util;

import java.util.LinkedList;
import java.util.Queue;
import java.util.logging.Level;

import jeus.util.logging.JeusLogger;

/**
 * A Locking mechanism where locks are given out in FIFO order.
 * 
 * Synchronized pessimistic lock.
 * 
 */
public class FIFOLock4 {
	private static final JeusLogger logger = (JeusLogger) JeusLogger
			.getLogger("jeus.util.FIFOLock");

	private Queue waitQueue;

	/**
	 * All waiting and notifying go through this monitor, and isLocked and waitQueue are changed
	 * only while holding it.
	 */
	private final Object lockObj;

	private boolean isLocked = false;

	public FIFOLock4(Object lockObj) {
		this.lockObj = lockObj;
		this.waitQueue = new LinkedList();
	}

	public boolean tryLock(long timeout) throws InterruptedException {
		// if fail to get the lock in 'timeout', then return false
		// if timeout = 0, then wait until the lock is available.

		synchronized (lockObj) {
			Thread caller = Thread.currentThread();
			// A caller queues even when the lock is free if others are already waiting, so
			// newcomers cannot jump ahead.
			if (isLocked || (waitQueue.size() > 0)) {
				waitQueue.add(caller);

				long leftTime = timeout;
				long waitStartTime = 0;
				long elapsedTime = 0;
				do {
					try {
					if (timeout == 0) {
						lockObj.wait();
					} else {
						waitStartTime = System.currentTimeMillis();
						lockObj.wait(leftTime);
						elapsedTime = System.currentTimeMillis() - waitStartTime;
						// If the clock moves backwards, the wait counts as taking no time.
						if (elapsedTime < 0) {
							elapsedTime = 0;
						}
					}
					} catch (InterruptedException e) {
						waitQueue.remove(caller);
						lockObj.notifyAll();
						throw e;
					}

					// wait until the lock is available and the caller is the first thread of the wait queue.
					if (!isLocked && caller.equals(waitQueue.peek())) {
						waitQueue.remove();
						break;
					}

					if (timeout != 0) {
						if (elapsedTime >= leftTime) {
							waitQueue.remove(caller);
							return false;
						} else {
							// For example, a 500 ms timeout with a wake-up after 200 ms leaves 300
							// ms.
							leftTime -= elapsedTime;
						}
					}
				} while (!waitQueue.isEmpty());
			}

			isLocked = true;
			return true;
		}
	}

	public void unlock() {
		synchronized (lockObj) {
			if (isLocked == false && logger.isLoggable(Level.FINEST)) {
				logger.log(Level.FINEST, "Debug trace - someone is unlocking this w/o locking", new Exception("Debug trace"));
			}
			// Ownership is not checked, so any thread can release the lock.
			isLocked = false;

			// if someone else is waiting, notify ALL
			if (!waitQueue.isEmpty()) {
				lockObj.notifyAll();
			}
		}
	}

	public boolean isLocked() {
		return isLocked;
	}
}
