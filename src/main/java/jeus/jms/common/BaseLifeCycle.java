package jeus.jms.common;

/**
 * Keeps the life-cycle state of a part as one bit: 1 failed, 2 stopped (the initial state),
 * 4 initializing, 8 initialized, 16 starting, 32 started, 512 shutting down. A step is committed
 * only from one of the states in its mask, e.g. commitState(41, 512) from started, initialized
 * or failed.
 */
public abstract class BaseLifeCycle implements LifeCycle {
    private final Object stateLock = new Object();

    private volatile short state = 2;

    public final Object getStateLock() {
        return stateLock;
    }

    public final short getState() {
        return state;
    }

    /**
     * Moves to newState when the current state is in the mask, and throws otherwise.
     */
    protected final void commitState(int expected, short newState) {
        synchronized (stateLock) {
            if ((state & expected) == 0) {
                throw new IllegalStateException(this + " is in state " + state + ", not in " + expected);
            }
            state = newState;
        }
    }

    public final boolean isState(int mask) {
        return (state & mask) != 0;
    }

    /**
     * Throws unless the current state is in the mask; checkState(48) passes while starting or
     * started.
     */
    public final void checkState(int mask) {
        if (!isState(mask)) {
            throw new IllegalStateException(this + " is in state " + state + ", not in " + mask);
        }
    }

    /**
     * Throws when the state has not yet reached the given one; checkMinState(8) passes once
     * initialized.
     */
    public final void checkMinState(short min) {
        if (state < min) {
            throw new IllegalStateException(this + " is in state " + state + ", below " + min);
        }
    }
}
