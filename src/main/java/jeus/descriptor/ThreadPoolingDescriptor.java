package jeus.descriptor;

import java.io.Serializable;

/**
 * The size of a thread pool: its minimum and maximum numbers of threads and how long an idle
 * thread is kept, in milliseconds.
 */
public class ThreadPoolingDescriptor implements Serializable {
	private static final long serialVersionUID = 6217744930160325917L;

	private final int min;

	private final int max;

	private final long keepAliveTime;

	public ThreadPoolingDescriptor(int min, int max, long keepAliveTime) {
		this.min = min;
		this.max = max;
		this.keepAliveTime = keepAliveTime;
	}

	public int getMin() {
		return min;
	}

	public int getMax() {
		return max;
	}

	public long getKeepAliveTime() {
		return keepAliveTime;
	}
}
