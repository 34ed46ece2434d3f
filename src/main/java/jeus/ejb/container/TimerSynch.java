package jeus.ejb.container;

import java.util.Date;

import javax.transaction.Status;
import javax.transaction.Synchronization;

/**
 * Completes what a transaction did to a timer when the transaction ends. Kind 0, a creation: on
 * commit the timer is scheduled for its first expiration, on rollback it is dropped. Kind 1, a
 * cancellation: on commit the timer is dropped, on rollback it is scheduled again for the
 * expiration it would have had.
 */
public class TimerSynch implements Synchronization {
	private final Long timerId;
	private final int kind;
	private final Date timeout;

	public TimerSynch(Long timerId, int kind, Date timeout) {
		this.timerId = timerId;
		this.kind = kind;
		this.timeout = timeout;
	}

	public void beforeCompletion() {
	}

	public void afterCompletion(int status) {
		TimerContainer timerContainer = TimerContainer.currentTimerContainer();
		if (timerContainer == null)
			return;
		TimerState state = timerContainer.getTimerState(timerId);
		if (state == null)
			return;
		boolean committed = status == Status.STATUS_COMMITTED;
		synchronized (state) {
			if (kind == 0) {
				state.setTransaction(null, true);
				if (committed) {
					state.setCommitted();
					timerContainer.scheduleTask(timerId, timeout);
				} else {
					timerContainer.expungeTimer(timerId);
				}
			} else {
				if (committed) {
					timerContainer.expungeTimer(timerId);
				} else if (timeout != null) {
					timerContainer.scheduleTask(timerId, timeout);
				}
				state.cancelEnded();
			}
		}
	}
}
