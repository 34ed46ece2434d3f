/*
 * Makes the pool's threads as WebThread instances, each carrying the dedicated-work and NIO flags
 * fixed when this factory was built.
 */
package jeus.servlet.engine;

import jeus.util.ThreadPoolThreadFactory;

public class WebThreadPoolThreadFactory extends ThreadPoolThreadFactory {
	private final boolean hasDedicatedWork;
	private final boolean useNio;

	public WebThreadPoolThreadFactory(
			String namePrefix,
			boolean isDaemon,
			boolean hasDedicatedWork,
			boolean useNio) {
		super(namePrefix, isDaemon);
		this.hasDedicatedWork = hasDedicatedWork;
		this.useNio = useNio;
	}

	protected Thread createThread(Runnable r, String name) {
		// Both flags are final, so every thread this factory creates gets the same values.
		return new WebThread(group, r, name, hasDedicatedWork, useNio);
	}
}
