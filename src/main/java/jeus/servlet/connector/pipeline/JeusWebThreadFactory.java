package jeus.servlet.connector.pipeline;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Makes the daemon threads of a web-side pool, named
 * {@code <prefix>-<port>-<name>-<number>} so a thread dump shows whose they are.
 */
public class JeusWebThreadFactory implements ThreadFactory {
	private final String namePrefix;
	private final int priority;
	private final ThreadGroup group;
	private final AtomicInteger number = new AtomicInteger(1);

	/**
	 * @param prefix what the threads do
	 * @param port the port of the listener or service the threads serve (left out when 0 or less)
	 * @param priority the thread priority, within Thread.MIN_PRIORITY..Thread.MAX_PRIORITY
	 * @param name the name of the pool's owner (left out when null)
	 */
	public JeusWebThreadFactory(String prefix, int port, int priority, String name) {
		StringBuilder sb = new StringBuilder(prefix == null ? "jeus-web" : prefix);
		if (port > 0) {
			sb.append('-').append(port);
		}
		if (name != null && !name.isEmpty()) {
			sb.append('-').append(name);
		}
		this.namePrefix = sb.append('-').toString();
		this.priority = Math.max(Thread.MIN_PRIORITY, Math.min(Thread.MAX_PRIORITY, priority));
		SecurityManager sm = System.getSecurityManager();
		this.group = (sm != null) ? sm.getThreadGroup() : Thread.currentThread().getThreadGroup();
	}

	@Override
	public Thread newThread(Runnable r) {
		Thread thread = new Thread(group, r, namePrefix + number.getAndIncrement());
		thread.setDaemon(true);
		thread.setPriority(priority);
		return thread;
	}
}
