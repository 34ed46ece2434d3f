package jeus.net.helper;

import java.io.IOException;

import jeus.net.ReplyListener;
import jeus.util.WaitTimeoutException;

/**
 * A reply that a thread waits for; the timeout is in ms, 0 waits without limit.
 */
public class MsgSync implements ReplyListener {
    private final long timeout;
    private boolean received;
    private Object reply;
    private IOException failure;

    public MsgSync(long timeout) {
        this.timeout = timeout;
    }

    public long getWaitTimeOut() {
        return timeout;
    }

    public synchronized void replyReceived(Object reply) {
        this.reply = reply;
        this.received = true;
        notifyAll();
    }

    public synchronized void replyFailed(IOException cause) {
        this.failure = cause;
        notifyAll();
    }

    /**
     * Returns the reply; throws WaitTimeoutException when none came in time, and the stream's
     * failure when it closed first.
     */
    public synchronized Object waitReply() throws IOException {
        long deadline = timeout > 0 ? System.currentTimeMillis() + timeout : 0;
        while (!received && failure == null) {
            long wait = 0;
            if (deadline > 0) {
                wait = deadline - System.currentTimeMillis();
                if (wait <= 0) {
                    throw new WaitTimeoutException("no reply within " + timeout + " ms");
                }
            }
            try {
                wait(wait);
            } catch (InterruptedException e) {
                throw new IOException("interrupted while waiting for a reply", e);
            }
        }
        if (!received) {
            throw failure;
        }
        return reply;
    }
}
