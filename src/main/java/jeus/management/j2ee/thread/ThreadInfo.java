package jeus.management.j2ee.thread;

import java.io.Serializable;

/**
 * A thread of a pool: its name, when it began its current task and how long that has run.
 */
public class ThreadInfo implements Serializable {
	private static final long serialVersionUID = -4702862549848452745L;

	private final String name;
	private final long beginTime;
	private final long elapsedTime;

	public ThreadInfo(String name, long beginTime, long currentTime) {
		this.name = name;
		this.beginTime = beginTime;
		this.elapsedTime = beginTime > 0 ? currentTime - beginTime : 0;
	}

	public String getName() {
		return name;
	}

	public long getBeginTime() {
		return beginTime;
	}

	public long getElapsedTime() {
		return elapsedTime;
	}

	public String toString() {
		return name + " (" + elapsedTime + " ms)";
	}
}
