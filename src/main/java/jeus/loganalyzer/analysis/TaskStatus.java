/*
 * Tracks one log-analysis task as an int state, one of WAITING, RUNNING, COMPLETED or FAILED;
 * LogParser writes its toString form to the status file.
 */
package jeus.loganalyzer.analysis;

import java.io.Serializable;

/**
 * State of one analysis task: its name, the thread running it and where it is.
 */
public class TaskStatus implements Serializable {
	private static final long serialVersionUID = -1587413024587306447L;

	public static final int WAITING = 0;
	public static final int RUNNING = 1;
	public static final int COMPLETED = 2;
	public static final int FAILED = 3;

	private final String taskName;
	private String threadID;
	private int status = WAITING;

	public TaskStatus(String taskName) {
		this.taskName = taskName;
	}

	public String getTaskName() {
		return taskName;
	}

	public String getThreadID() {
		return threadID;
	}

	public void setThreadID(String threadID) {
		this.threadID = threadID;
		// Assigning a thread also moves the task to RUNNING.
		this.status = RUNNING;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String toString() {
		// Any value other than 0, 1 or 2 prints as FAILED; for example, 7 gives name=FAILED.
		return taskName + "=" + (status == WAITING ? "WAITING" : status == RUNNING ? "RUNNING"
				: status == COMPLETED ? "COMPLETED" : "FAILED");
	}
}
