/*
 * Gives subclasses a thread-aware start, pre-stop and stop sequence around three abstract hooks,
 * recording each step in one volatile state field that the query methods read without locking. The
 * public start, preStop and stop variants hold this object's monitor, so only one transition runs
 * at a time. Each transition sets a transitional state, runs its hook, then sets the settled
 * state; any Throwable from a hook leaves the object FAILED and is rethrown. Because isStopped
 * counts FAILED as stopped, a failed object can be started again.
 */
package jeus.transport;

import jeus.util.logging.JeusLogger;

public abstract class LifeCycleSupport implements LifeCycle {

	private final static JeusLogger logger = (JeusLogger) JeusLogger.getLogger(LifeCycleSupport.class);
	
	/**
	 * Written only inside the synchronized transitions; volatile so the unsynchronized is* queries
	 * see the latest step from any thread.
	 */
	private transient volatile LifeCycleStates state;
	
	public LifeCycleSupport() {
		state = LifeCycleStates.STOPPED;
	}
	
	/**
	 * Runs under the monitor while the state is STARTING; throwing anything leaves the state
	 * FAILED.
	 */
	protected abstract void doStart(Object... params) throws Throwable;
	
	protected abstract void doPreStop(Object... params) throws Throwable;
	
	protected abstract void doStop(Object... params) throws Throwable;
	
	/* (non-Javadoc)
	 * @see jeus.transport.LifeCycle#start()
	 */
	public final synchronized void start(Object... params) throws Throwable {
		// Only a STOPPED or FAILED object starts, so a second start while STARTING or STARTED
		// returns silently without running doStart again.
		if(!isStopped()) {
			return;
		}
		
		try {
			state = LifeCycleStates.STARTING;
			doStart(params);
			state = LifeCycleStates.STARTED;
		} catch(Throwable t) {
			logger.fine(String.format("%s [%s] had been failed to start", getClass().getSimpleName(), toString()));
			state = LifeCycleStates.FAILED;
			throw t;
		}
	}

	/* (non-Javadoc)
	 * @see jeus.transport.LifeCycle#start()
	 */
	public void start() throws Throwable {
		// Passes an empty array so doStart never receives a null params array from this path.
		start(new Object[0]);
	}

	/* (non-Javadoc)
	 * @see jeus.transport.LifeCycle#preStop()
	 */
	public final synchronized void preStop(Object... params) throws Throwable {
		// Pre-stop applies only while STARTING or STARTED; from any other state it returns
		// silently.
		if(!isRunning()) {
			return;
		}
		
		try {
			state = LifeCycleStates.PRESTOPPING;
			doPreStop(params);
			state = LifeCycleStates.PRESTOPPED;
		} catch(Throwable t) {
			logger.fine(String.format("%s [%s] had been failed to pre-stop", getClass().getSimpleName(), toString()));
			state = LifeCycleStates.FAILED;
			throw t;
		}
	}

	/* (non-Javadoc)
	 * @see jeus.transport.LifeCycle#preStop()
	 */
	public void preStop() throws Throwable {
		preStop(new Object[0]);
	}

	/* (non-Javadoc)
	 * @see jeus.transport.LifeCycle#stop()
	 */
	public final synchronized void stop(Object... params) throws Throwable {
		// Re-entering the monitor is allowed here; the automatic pre-stop gets no params, so
		// params reach only doStop. Unlike start, the stop step is not guarded by state, so doStop
		// runs even on an already stopped or failed object.
		if(isRunning()) {
			preStop();
		}
		
		try {
			state = LifeCycleStates.STOPPING;
			doStop(params);
			state = LifeCycleStates.STOPPED;
		} catch(Throwable t) {
			logger.fine(String.format("%s [%s] had been failed to stop", getClass().getSimpleName(), toString()));
			state = LifeCycleStates.FAILED;
			throw t;
		}
	}

	/* (non-Javadoc)
	 * @see jeus.transport.LifeCycle#stop()
	 */
	public void stop() throws Throwable {
		stop(new Object[0]);
	}

	/* (non-Javadoc)
	 * @see jeus.transport.LifeCycle#isRunning()
	 */
	public boolean isRunning() {
		// one read of the state, so a change from STARTING to STARTED cannot fall between two
		// reads
		LifeCycleStates current = state;
		return current == LifeCycleStates.STARTED || current == LifeCycleStates.STARTING;
	}

	/* (non-Javadoc)
	 * @see jeus.transport.LifeCycle#isStarting()
	 */
	public boolean isStarting() {
		return state == LifeCycleStates.STARTING;
	}

	/* (non-Javadoc)
	 * @see jeus.transport.LifeCycle#isStarted()
	 */
	public boolean isStarted() {
		return state == LifeCycleStates.STARTED;
	}

	/* (non-Javadoc)
	 * @see jeus.transport.LifeCycle#isPreStopping()
	 */
	public boolean isPreStopping() {
		return state == LifeCycleStates.PRESTOPPING;
	}

	/* (non-Javadoc)
	 * @see jeus.transport.LifeCycle#isPreStopped()
	 */
	public boolean isPreStopped() {
		return state == LifeCycleStates.PRESTOPPED;
	}

	/* (non-Javadoc)
	 * @see jeus.transport.LifeCycle#isStopping()
	 */
	public boolean isStopping() {
		return state == LifeCycleStates.STOPPING;
	}

	/* (non-Javadoc)
	 * @see jeus.transport.LifeCycle#isStopped()
	 */
	public boolean isStopped() {
		// Treats FAILED as stopped, which is what lets start retry after a failed transition.
		return state == LifeCycleStates.STOPPED || state == LifeCycleStates.FAILED;
	}

	/* (non-Javadoc)
	 * @see jeus.transport.LifeCycle#isFailed()
	 */
	public boolean isFailed() {
		return state == LifeCycleStates.FAILED;
	}

	/* (non-Javadoc)
	 * @see jeus.transport.LifeCycle#getState()
	 */
	public LifeCycleStates getState() {
		return state;
	}
}
