package jeus.net;

import java.io.IOException;

/**
 * One connection between two endpoints.
 */
public abstract class SocketStream {
    /**
     * How long destroy lets queued writes go out before closing, in ms; 0 closes at once.
     */
    public static int GRACE_CLOSING_TIMEOUT = 3000;

    /**
     * The ID of the endpoint at the other end.
     */
    public abstract SocketID getSocketID();

    /**
     * Sends an object; the peer's listener receives it.
     */
    public abstract void write(Object message) throws IOException;

    public abstract void destroy();

    public abstract boolean isClosed();
}
