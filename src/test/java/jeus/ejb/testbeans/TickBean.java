/*
 * A stateless bean whose schedule creates a single-action timer and can mark the call's
 * transaction rollback-only; each timeout puts the timer's info into the shared fired queue.
 */
package jeus.ejb.testbeans;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.ejb.TimedObject;
import javax.ejb.Timer;

/**
 * A stateless bean with timers: each timeout puts the timer's info in {@link #fired}.
 */
public class TickBean implements SessionBean, TimedObject {
	public static final BlockingQueue<Object> fired = new LinkedBlockingQueue<Object>();

	private SessionContext context;

	public void ejbCreate() {
	}

	public void schedule(long delay, String info, boolean rollback) {
		context.getTimerService().createTimer(delay, info);
		// The rollback mark comes after createTimer, so the timer is made inside a transaction
		// that is set to roll back.
		if (rollback) {
			context.setRollbackOnly();
		}
	}

	public void ejbTimeout(Timer timer) {
		fired.add(timer.getInfo());
	}

	public void setSessionContext(SessionContext context) {
		this.context = context;
	}

	public void ejbRemove() {
	}

	public void ejbActivate() {
	}

	public void ejbPassivate() {
	}
}
