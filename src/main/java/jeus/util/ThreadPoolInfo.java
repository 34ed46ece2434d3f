/*
 * An immutable snapshot of one thread pool: the constructor stores the pool's name, size limits,
 * current and busy thread counts, queue length, completed task count and a list of per-thread
 * entries. Getters hand the values back as stored, and toString renders them as a summary line
 * followed by one indented line per thread entry.
 */
package jeus.util;

import java.io.Serializable;
import java.util.List;

import jeus.util.pool.ThreadInfo;

/**
 * The state of one thread pool at one moment, as the management tools show it.
 */
public class ThreadPoolInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private final String name;
	private final int corePoolSize;
	private final int maximumPoolSize;
	private final int poolSize;
	private final int activeCount;
	private final int queueSize;
	private final long completedTaskCount;
	/**
	 * May be null; toString then prints only the summary line. The list passed to the constructor
	 * is kept as it is.
	 */
	private final List<ThreadInfo> threads;

	public ThreadPoolInfo(String name, int corePoolSize, int maximumPoolSize, int poolSize, int activeCount, int queueSize,
			long completedTaskCount, List<ThreadInfo> threads) {
		this.name = name;
		this.corePoolSize = corePoolSize;
		this.maximumPoolSize = maximumPoolSize;
		this.poolSize = poolSize;
		this.activeCount = activeCount;
		this.queueSize = queueSize;
		this.completedTaskCount = completedTaskCount;
		this.threads = threads;
	}

	public String getName() {
		return name;
	}

	public int getCorePoolSize() {
		return corePoolSize;
	}

	public int getMaximumPoolSize() {
		return maximumPoolSize;
	}

	public int getPoolSize() {
		return poolSize;
	}

	public int getActiveCount() {
		return activeCount;
	}

	public int getQueueSize() {
		return queueSize;
	}

	public long getCompletedTaskCount() {
		return completedTaskCount;
	}

	public List<ThreadInfo> getThreads() {
		return threads;
	}

	public String toString() {
		StringBuilder sb = new StringBuilder();
		// For example, name "p", sizes 2 and 10, 3 current, 1 active, 0 queued and 5 completed
		// give "[p] min=2, max=10, current=3, active=1, queued=0, completed=5".
		sb.append("[").append(name).append("] min=").append(corePoolSize).append(", max=").append(maximumPoolSize)
				.append(", current=").append(poolSize).append(", active=").append(activeCount).append(", queued=")
				.append(queueSize).append(", completed=").append(completedTaskCount);
		if (threads != null) {
			for (ThreadInfo t : threads)
				sb.append(StringUtil.lineSeparator).append("  ").append(t);
		}
		return sb.toString();
	}
}
