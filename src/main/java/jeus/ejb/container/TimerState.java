package jeus.ejb.container;

import java.io.Serializable;
import java.util.Date;

import javax.transaction.Transaction;

import jeus.ejb.BeanContainer;

/**
 * The state of one timer in the timer service. A timer is created (visible only to the
 * transaction that created it until that commits), then scheduled with a task, then being
 * delivered when the task fires, and scheduled again for its next expiration (or a redelivery);
 * cancelled is final. A cancellation made in a transaction stays pending until that transaction
 * ends, and other cancellations wait for it. The state object is the lock of its timer.
 */
public class TimerState {
	private static final int CREATED = 0, SCHEDULED = 1, BEING_DELIVERED = 2, CANCELLED = 3;

	/** The id of the timer. */
	final Long timerId;
	private final Serializable info;
	private final Date initialExpiration;
	private final long intervalDuration;
	private final BeanContainer container;
	private final Object primaryKey;
	private final boolean enableDurable;

	private int state = CREATED;
	private EJBTimerTask currentTask;
	private int numFailedDeliveryCount;
	/** The transaction that created the timer, until it commits. */
	private Transaction createTx;
	/** The transaction that cancelled the timer, until it ends. */
	private Transaction cancelTx;
	private ClassLoader classLoader;

	public TimerState(Long timerId, Serializable info, Date initialExpiration, long intervalDuration,
			BeanContainer container, Object primaryKey, boolean enableDurable) {
		this.timerId = timerId;
		this.info = info;
		this.initialExpiration = initialExpiration;
		this.intervalDuration = intervalDuration;
		this.container = container;
		this.primaryKey = primaryKey;
		this.enableDurable = enableDurable;
	}

	public Long getTimerId() {
		return timerId;
	}

	public Serializable getInfo() {
		return info;
	}

	public Date getInitialExpiration() {
		return initialExpiration;
	}

	public long getIntervalDuration() {
		return intervalDuration;
	}

	public boolean isPeriodic() {
		return intervalDuration > 0;
	}

	public BeanContainer getContainer() {
		return container;
	}

	public Object getPrimaryKey() {
		return primaryKey;
	}

	public boolean isEnableDurable() {
		return enableDurable;
	}

	public ClassLoader getClassLoader() {
		return classLoader;
	}

	public void setClassLoader(ClassLoader classLoader) {
		this.classLoader = classLoader;
	}

	public boolean isCreated() {
		return state == CREATED;
	}

	public boolean isScheduled() {
		return state == SCHEDULED;
	}

	public boolean isBeingDelivered() {
		return state == BEING_DELIVERED;
	}

	public EJBTimerTask getCurrentTimerTask() {
		return currentTask;
	}

	public int getNumFailedDeliveryCount() {
		return numFailedDeliveryCount;
	}

	/**
	 * A new task will deliver the next expiration.
	 */
	public void scheduled(EJBTimerTask task) {
		state = SCHEDULED;
		currentTask = task;
		numFailedDeliveryCount = 0;
	}

	/**
	 * A new task will deliver again an expiration whose delivery failed.
	 */
	public void rescheduled(EJBTimerTask task) {
		state = SCHEDULED;
		currentTask = task;
		numFailedDeliveryCount++;
	}

	public void delivered() {
		state = BEING_DELIVERED;
		currentTask = null;
	}

	public void cancelled() {
		state = CANCELLED;
		currentTask = null;
	}

	/**
	 * Ties the timer to a transaction that created (isCreate) or cancelled it; null unties it.
	 */
	public void setTransaction(Transaction tx, boolean isCreate) {
		if (isCreate)
			createTx = tx;
		else
			cancelTx = tx;
	}

	/**
	 * The creating transaction committed: the timer exists for everyone.
	 */
	public void setCommitted() {
		createTx = null;
	}

	/**
	 * A cancellation by another transaction is pending.
	 */
	public boolean isWaitCanceled() {
		return cancelTx != null;
	}

	/**
	 * The pending cancellation ended; waiting cancellations may go on.
	 */
	public synchronized void cancelEnded() {
		cancelTx = null;
		notifyAll();
	}

	/**
	 * Whether the timer is gone as the transaction sees it: cancelled for good or by the
	 * transaction itself, or created by another transaction that has not committed.
	 */
	public boolean isCancelled(Transaction tx) {
		if (createTx != null && !createTx.equals(tx))
			return true;
		if (state != CANCELLED)
			return false;
		return cancelTx == null || cancelTx.equals(tx);
	}

	public boolean doesExistForTransaction(Transaction tx) {
		return !isCancelled(tx);
	}

	public String toString() {
		return "timer " + timerId + " of " + container.getEJBId() + " ("
				+ new String[] { "created", "scheduled", "being delivered", "cancelled" }[state] + ")";
	}
}
