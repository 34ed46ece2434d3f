/*
 * Creates pool threads named prefix-number, with numbers counting up from 1 across all calls.
 * Every thread gets the configured daemon flag and normal priority, and goes into the thread group
 * of whichever thread built the factory. Subclasses override createThread to change the thread
 * class; naming, daemon flag and priority are still applied around it.
 */
package jeus.util;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Makes the threads of a pool, named "[prefix]-[number]".
 */
public class ThreadPoolThreadFactory implements ThreadFactory {
	protected final ThreadGroup group;
	protected final String namePrefix;
	protected final boolean isDaemon;
	protected final AtomicInteger threadNumber = new AtomicInteger(1);

	public ThreadPoolThreadFactory(String namePrefix, boolean isDaemon) {
		this.namePrefix = namePrefix;
		this.isDaemon = isDaemon;
		// The group is captured once, from the constructing thread, not from whichever thread
		// later asks for a new thread.
		this.group = Thread.currentThread().getThreadGroup();
	}

	public Thread newThread(Runnable r) {
		Thread t = createThread(r, namePrefix + "-" + threadNumber.getAndIncrement());
		t.setDaemon(isDaemon);
		// A new Thread inherits its creator's priority, so a pool started from a raised or lowered
		// thread would otherwise pass that priority on.
		if (t.getPriority() != Thread.NORM_PRIORITY)
			t.setPriority(Thread.NORM_PRIORITY);
		return t;
	}

	/**
	 * Makes the thread; subclasses make threads of their own kind.
	 */
	protected Thread createThread(Runnable r, String name) {
		return new Thread(group, r, name);
	}
}
