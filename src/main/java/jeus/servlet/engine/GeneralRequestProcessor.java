package jeus.servlet.engine;

/**
 * A request processor run by a web thread.
 */
public interface GeneralRequestProcessor extends Runnable {

    /**
     * @return true if the request is successfully read, otherwise false.
     */
    public boolean isRequestSuccessfullyRead();

    public boolean isReconnecting();

    public boolean isRunning();

    /**
     * Called when the thread running this processor exits.
     *
     * Implementations must be idempotent.
     */
    public void threadExitCallback();

    /**
     * Closes the resources of the corresponding connection.
     *
     * Implementations must be idempotent.
     */
    public void terminate();

    public boolean isTerminated();

    public boolean isAsyncProcessingStarted();

    /**
     * Compare states by stateValue, not ordinal(). The gap between 3 and 100 leaves room to add
     * states in between.
     */
    public enum RequestProcessorState {
        // preparation.
        IDLE(0),
        READ(1),
        PREPARE(2),
        EXECUTION_WRAPPER_FOUND(3),

        // execution.
        SERVICE (100),

        // after execution
        CLEANUP (101); // comparison is performed by stateValue

        private final int stateValue;

        RequestProcessorState(int stateValue) {
            this.stateValue = stateValue;
        }

        static boolean isPrepareState(RequestProcessorState state) {
            // True only for PREPARE and EXECUTION_WRAPPER_FOUND; IDLE, READ, SERVICE and CLEANUP
            // are outside the range.
            return state.stateValue >= PREPARE.stateValue && state.stateValue < SERVICE.stateValue;
        }

        boolean isPreviousThan(RequestProcessorState otherState) {
            // A strict comparison: a state is never previous to itself.
            return this.stateValue < otherState.stateValue;
        }
    }
}
