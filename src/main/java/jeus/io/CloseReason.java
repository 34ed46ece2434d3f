package jeus.io;

/**
 * Why a stream handler's channel was closed: by this side, or by the peer, with the exception
 * that led to it (null for a plain close).
 */
public final class CloseReason {
    private final boolean local;
    private final Exception cause;

    private CloseReason(boolean local, Exception cause) {
        this.local = local;
        this.cause = cause;
    }

    public static CloseReason locallyClosed(Exception cause) {
        return new CloseReason(true, cause);
    }

    public static CloseReason remotelyClosed(Exception cause) {
        return new CloseReason(false, cause);
    }

    public boolean isLocallyClosed() {
        return local;
    }

    public Exception getCause() {
        return cause;
    }

    public String toString() {
        return (local ? "locally closed" : "remotely closed") + (cause == null ? "" : " (" + cause + ")");
    }
}
