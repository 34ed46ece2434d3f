package jeus.util.pool;

import java.io.Serializable;

/**
 * What a thread of a pool does at one moment.
 */
public class ThreadInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private final String name;
	private final long id;
	private final String state;
	private final boolean active;
	private final long runningTime;
	private final StackTraceElement[] stackTrace;

	/**
	 * @param runningTime how long the thread has run its current task, 0 when it is idle
	 * @param stackTrace  the thread's stack, or null when not asked for
	 */
	public ThreadInfo(String name, long id, String state, boolean active, long runningTime, StackTraceElement[] stackTrace) {
		this.name = name;
		this.id = id;
		this.state = state;
		this.active = active;
		this.runningTime = runningTime;
		this.stackTrace = stackTrace;
	}

	public String getName() {
		return name;
	}

	public long getId() {
		return id;
	}

	public String getState() {
		return state;
	}

	public boolean isActive() {
		return active;
	}

	public long getRunningTime() {
		return runningTime;
	}

	public StackTraceElement[] getStackTrace() {
		return stackTrace;
	}

	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(name).append(" [").append(state).append(active ? ", active " + runningTime + " ms" : ", idle").append(']');
		if (stackTrace != null) {
			for (StackTraceElement e : stackTrace)
				sb.append(jeus.util.StringUtil.lineSeparator).append("\tat ").append(e);
		}
		return sb.toString();
	}
}
