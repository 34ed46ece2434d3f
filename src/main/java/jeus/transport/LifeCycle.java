package jeus.transport;

/**
 * Start, pre-stop and stop of a transport or transport server, and its current state.
 */
public interface LifeCycle {

    void start(Object... params) throws Throwable;

    void start() throws Throwable;

    /**
     * Stops taking new work while what runs goes on.
     */
    void preStop(Object... params) throws Throwable;

    void preStop() throws Throwable;

    void stop(Object... params) throws Throwable;

    void stop() throws Throwable;

    boolean isRunning();

    boolean isStarting();

    boolean isStarted();

    boolean isPreStopping();

    boolean isPreStopped();

    boolean isStopping();

    boolean isStopped();

    boolean isFailed();

    LifeCycleStates getState();
}
