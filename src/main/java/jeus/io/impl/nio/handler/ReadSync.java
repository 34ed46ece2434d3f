/*
 * A one-shot gate on this object's monitor: the selector side calls done or cancel, and a reader
 * blocked in waitDone then returns or throws. Both calls wake every waiter. When a cancel cause is
 * set, waitDone throws it even if done was also called, because the cause is checked after the
 * loop.
 */
package jeus.io.impl.nio.handler;

import java.io.IOException;
import java.net.SocketTimeoutException;

/**
 * Lets a reader outside the selector thread wait until a handshake finishes. A timeout of 0 waits
 * without limit.
 */
public class ReadSync {
    private final int timeout;
    private boolean done;
    private IOException cause;

    public ReadSync(int timeout) {
        this.timeout = timeout;
    }

    public synchronized void done() {
        done = true;
        notifyAll();
    }

    public synchronized void cancel(IOException cause) {
        this.cause = cause;
        notifyAll();
    }

    public synchronized void waitDone() throws IOException {
        // A deadline of 0 means no limit; for example, a timeout of 500 started at time 1000 gives
        // a deadline of 1500.
        long deadline = timeout > 0 ? System.currentTimeMillis() + timeout : 0;
        while (!done && cause == null) {
            long wait = 0;
            if (deadline > 0) {
                wait = deadline - System.currentTimeMillis();
                if (wait <= 0) {
                    throw new SocketTimeoutException("handshake not finished within " + timeout + " ms");
                }
            }
            try {
                // wait(0) blocks without limit; after an early or spurious wake the loop
                // recomputes the time left.
                wait(wait);
            } catch (InterruptedException e) {
                throw new IOException("interrupted while waiting for the handshake", e);
            }
        }
        if (cause != null) {
            throw cause;
        }
    }
}
