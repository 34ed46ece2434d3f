package jeus.ejb.container;

import java.util.Date;
import java.util.TimerTask;

/**
 * The task that fires one expiration of a timer on the timer service's clock.
 */
public class EJBTimerTask extends TimerTask {
	private final Date timeout;
	private final Long timerId;
	private final TimerContainer timerContainer;

	public EJBTimerTask(Date timeout, Long timerId, TimerContainer timerContainer) {
		this.timeout = timeout;
		this.timerId = timerId;
		this.timerContainer = timerContainer;
	}

	public Date getTimeout() {
		return timeout;
	}

	public void run() {
		timerContainer.taskExpired(timerId);
	}
}
