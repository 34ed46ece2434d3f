package jeus.sessionmanager;

/**
 * Runs doStart once per start and doStop once per stop: a started part is not started again, and
 * a part that is not running is not stopped. A failed start leaves the part stopped.
 */
public abstract class LifeCycleSupport implements LifeCycle {
	private boolean started;

	public synchronized void start() throws Exception {
		if (started) {
			return;
		}
		doStart();
		started = true;
	}

	public synchronized void stop() throws Exception {
		if (!started) {
			return;
		}
		started = false;
		doStop();
	}

	protected abstract void doStart() throws Exception;

	protected abstract void doStop() throws Exception;
}
