/*
 * Carries a peer's answer to a route request, saying whether it took the message and holding the
 * JMSException if it did not. It is serializable so it can travel inside RouteReplyMessage.
 */
package jeus.jms.server.cluster;

import java.io.Serializable;

import javax.jms.JMSException;

/**
 * Whether a peer took a routed message, and why not.
 */
public class RouteResult implements Serializable {
    private static final long serialVersionUID = 1L;

    private final boolean succeeded;
    private final JMSException exception;

    public RouteResult(boolean succeeded, JMSException exception) {
        this.succeeded = succeeded;
        this.exception = exception;
    }

    public boolean isSucceeded() {
        return succeeded;
    }

    public JMSException getException() {
        return exception;
    }
}
