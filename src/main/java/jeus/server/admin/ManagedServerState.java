package jeus.server.admin;

import jeus.management.j2ee.JeusServerState;

/**
 * The state of a server of the domain as the admin server knows it: the state the server last
 * reported, FAILED when it dropped out of the group, UNKNOWN for a name that is no server of the
 * domain.
 */
public enum ManagedServerState {
    UNKNOWN, SHUTDOWN, STARTING, STANDBY, RUNNING, SUSPENDING, SUSPENDED, RESUMING, SHUTTING_DOWN, FAILED;

    public static ManagedServerState valueOf(JeusServerState state) {
        switch (state) {
        case STARTING:
            return STARTING;
        case STANDBY:
            return STANDBY;
        case RUNNING:
            return RUNNING;
        case SUSPENDING:
            return SUSPENDING;
        case SUSPENDED:
            return SUSPENDED;
        case RESUMING:
            return RESUMING;
        case SHUTTING_DOWN:
            return SHUTTING_DOWN;
        case FAILED:
            return FAILED;
        default:
            return SHUTDOWN;
        }
    }

    public boolean isUnkown() {
        return this == UNKNOWN;
    }

    public boolean isRunning() {
        return this == RUNNING;
    }

    /**
     * Whether the server has finished starting and not begun to shut down.
     */
    public boolean isServiceUp() {
        return this == STANDBY || this == RUNNING || this == SUSPENDING || this == SUSPENDED || this == RESUMING;
    }
}
