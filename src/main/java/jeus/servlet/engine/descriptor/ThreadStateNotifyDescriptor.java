package jeus.servlet.engine.descriptor;

import java.io.Serializable;

/**
 * How a thread pool reacts to threads that stay active too long. A maximum active time of 0 turns
 * the check off. The thresholds are percentages of the pool's maximum thread count: when that
 * many threads are stuck, a notification is sent, or the stuck threads are replaced.
 */
public class ThreadStateNotifyDescriptor implements Serializable {
	private static final long serialVersionUID = 70L;

	private volatile long maxThreadActiveTime;
	private volatile String notifySubject;
	private volatile double notifyThreshold;
	private volatile String restartSubject;
	private volatile double restartThreshold;
	private volatile boolean interruptThread;
	private volatile boolean emailNotification;

	/**
	 * @param maxThreadActiveTime in milliseconds; null leaves the value as it is
	 */
	public void setMaxThreadActiveTime(Number maxThreadActiveTime) {
		if (maxThreadActiveTime != null) {
			this.maxThreadActiveTime = maxThreadActiveTime.longValue();
		}
	}

	public long getMaxThreadActiveTime() {
		return maxThreadActiveTime;
	}

	public void setNotifySubject(String notifySubject) {
		this.notifySubject = notifySubject;
	}

	public String getNotifySubject() {
		return notifySubject;
	}

	public void setNotifyThreshold(Number notifyThreshold) {
		if (notifyThreshold != null) {
			this.notifyThreshold = notifyThreshold.doubleValue();
		}
	}

	public double getNotifyThreshold() {
		return notifyThreshold;
	}

	public void setRestartSubject(String restartSubject) {
		this.restartSubject = restartSubject;
	}

	public String getRestartSubject() {
		return restartSubject;
	}

	public void setRestartThreshold(Number restartThreshold) {
		if (restartThreshold != null) {
			this.restartThreshold = restartThreshold.doubleValue();
		}
	}

	public double getRestartThreshold() {
		return restartThreshold;
	}

	public void setInterruptThread(Boolean interruptThread) {
		if (interruptThread != null) {
			this.interruptThread = interruptThread.booleanValue();
		}
	}

	public void setInterruptThread(String interruptThread) {
		if (interruptThread != null) {
			this.interruptThread = Boolean.parseBoolean(interruptThread.trim());
		}
	}

	public boolean getInterruptThread() {
		return interruptThread;
	}

	public void setEmailNotification(Boolean emailNotification) {
		if (emailNotification != null) {
			this.emailNotification = emailNotification.booleanValue();
		}
	}

	public void setEmailNotification(String emailNotification) {
		if (emailNotification != null) {
			this.emailNotification = Boolean.parseBoolean(emailNotification.trim());
		}
	}

	public boolean getEmailNotification() {
		return emailNotification;
	}
}
