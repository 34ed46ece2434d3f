package jeus.util.concurrent;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * An int that threads share, on java.util.concurrent's AtomicInteger.
 */
public class SynchronizedInt extends AtomicInteger {
	private static final long serialVersionUID = 1L;

	public SynchronizedInt(int initialValue) {
		super(initialValue);
	}

	/**
	 * Adds one and returns the new value.
	 */
	public int increment() {
		return incrementAndGet();
	}
}
