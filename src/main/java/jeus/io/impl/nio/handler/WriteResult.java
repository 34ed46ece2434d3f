package jeus.io.impl.nio.handler;

import java.io.IOException;
import java.net.SocketTimeoutException;

/**
 * Completion of one queued write. waitDone returns once every byte is written, throws the failure
 * if the handler closed first, and a SocketTimeoutException after the timeout (0 waits without
 * limit).
 */
public class WriteResult {
    private final int timeout;
    private boolean done;
    private Throwable failure;

    WriteResult(int timeout) {
        this.timeout = timeout;
    }

    synchronized void done() {
        done = true;
        notifyAll();
    }

    synchronized void failed(Throwable failure) {
        this.failure = failure;
        notifyAll();
    }

    public synchronized boolean isDone() {
        return done;
    }

    public synchronized void waitDone() throws IOException {
        long deadline = timeout > 0 ? System.currentTimeMillis() + timeout : 0;
        while (!done && failure == null) {
            long wait = 0;
            if (deadline > 0) {
                wait = deadline - System.currentTimeMillis();
                if (wait <= 0) {
                    throw new SocketTimeoutException("write not finished within " + timeout + " ms");
                }
            }
            try {
                wait(wait);
            } catch (InterruptedException e) {
                throw new IOException("interrupted while writing", e);
            }
        }
        if (failure != null) {
            throw failure instanceof IOException ? (IOException) failure : new IOException(failure);
        }
    }
}
