package jeus.ejb.bean.objectbase;

import java.io.Serializable;
import java.util.Date;

import javax.ejb.EJBException;
import javax.ejb.NoSuchObjectLocalException;
import javax.ejb.ScheduleExpression;
import javax.ejb.Timer;
import javax.ejb.TimerHandle;

import jeus.ejb.bean.context.EJBContextImpl;
import jeus.ejb.container.Container;
import jeus.ejb.container.TimerContainer;
import jeus.ejb.io.SerializableTimer;
import jeus.util.ArrayListStack;

/**
 * A timer as the bean sees it: the id of the timer and the timer service that keeps it. Every
 * call first checks that the timer still exists for the caller's transaction.
 */
public class TimerImpl implements Timer {
	private final Long timerId;
	private final TimerContainer timerContainer;

	public TimerImpl(Long timerId, TimerContainer timerContainer) {
		this.timerId = timerId;
		this.timerContainer = timerContainer;
	}

	public Long getTimerId() {
		return timerId;
	}

	private void check() {
		ArrayListStack stack = (ArrayListStack) Container.contexts.get();
		if (!stack.isEmpty())
			((EJBContextImpl) stack.peek()).checkTimerServiceAvailable();
		if (timerContainer == null || !timerContainer.timerExists(timerId))
			throw new NoSuchObjectLocalException("the timer " + timerId + " does not exist");
	}

	public void cancel() {
		check();
		try {
			timerContainer.cancelTimer(timerId);
		} catch (NoSuchObjectLocalException e) {
			throw e;
		} catch (Exception e) {
			throw new EJBException(e);
		}
	}

	public long getTimeRemaining() {
		long left = getNextTimeout().getTime() - System.currentTimeMillis();
		return left > 0 ? left : 0;
	}

	public Date getNextTimeout() {
		check();
		return timerContainer.getNextTimeout(timerId);
	}

	public ScheduleExpression getSchedule() {
		check();
		throw new IllegalStateException("the timer " + timerId + " is not a calendar timer");
	}

	public boolean isPersistent() {
		check();
		return timerContainer.getTimerState(timerId).isEnableDurable();
	}

	public boolean isCalendarTimer() {
		check();
		return false;
	}

	public Serializable getInfo() {
		check();
		return timerContainer.getInfo(timerId);
	}

	public TimerHandle getHandle() {
		check();
		if (!isPersistent())
			throw new IllegalStateException("the timer " + timerId + " is not persistent");
		return new Handle(timerId);
	}

	public boolean equals(Object o) {
		return o instanceof TimerImpl && ((TimerImpl) o).timerId.equals(timerId);
	}

	public int hashCode() {
		return timerId.hashCode();
	}

	/**
	 * The handle keeps only the id; the timer is found again in the timer service current when
	 * the handle is used.
	 */
	private static final class Handle implements TimerHandle {
		private final Long timerId;

		Handle(Long timerId) {
			this.timerId = timerId;
		}

		public Timer getTimer() {
			TimerImpl timer = new SerializableTimer(timerId).createObject();
			timer.check();
			return timer;
		}
	}
}
