/*
 * Holds thread pool settings for a connection: thread count bounds, idle time, queue limit, a
 * connection count and a thread-state notify descriptor. The numeric fields are volatile, so
 * values set on one thread are visible on others.
 */
package jeus.servlet.engine.descriptor;

import java.io.Serializable;

public class ThreadPoolDescriptor implements Serializable {
	private volatile long maxIdleTime = 300000;
	private volatile int maxQueue = -1;
	private volatile int maxThreadNum;
	private volatile int minThreadNum;
	private volatile int wjpConnectionNum;
	private ThreadStateNotifyDescriptor tsnDesc;

	public void setMinThreadNum(int num) {
		minThreadNum = num;
	}

	/**
	 * The check uses the current minThreadNum, so set the minimum first; with a minimum of 5,
	 * setMaxThreadNum(3) leaves the maximum unchanged.
	 */
	public void setMaxThreadNum(int num) {
		// Max thread num must not be negative or less than min thread number.
		if (num < 0 || num < minThreadNum) {
			return;
		}

		maxThreadNum = num;
	}

	public void setMaxIdleTime(long time) {
		// Values below 1000 are raised to 1000, against a default of 300000.
		if (time < 1000) {
			time = 1000;
		}
		maxIdleTime = time;
	}

	public void setMaxQueue(int queue) {
		maxQueue = queue;
	}

	public void setThreadStateNotifyDescriptor(ThreadStateNotifyDescriptor desc) {
		tsnDesc = desc;
	}

	public int getMinThreadNum() {
		return minThreadNum;
	}

	public int getMaxThreadNum() {
		return maxThreadNum;
	}

	public long getMaxIdleTime() {
		return maxIdleTime;
	}

	public int getMaxQueue() {
		return maxQueue;
	}

	public ThreadStateNotifyDescriptor getThreadStateNotifyDescriptor() {
		return tsnDesc;
	}

	public void setWjpConnectionNum(int wjpConnectionNum) {
		this.wjpConnectionNum = wjpConnectionNum;
	}

	public int getWjpConnectionNum() {
		return wjpConnectionNum;
	}
}
