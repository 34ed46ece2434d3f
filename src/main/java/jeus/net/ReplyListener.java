package jeus.net;

import java.io.IOException;

/**
 * Waits for the reply to one request sent on a socket stream.
 */
public interface ReplyListener {

    void replyReceived(Object reply);

    /**
     * The stream closed before the reply came.
     */
    void replyFailed(IOException cause);
}
