/*
 * Carries a peer's answer to a route request, wrapping the success flag and any exception into a
 * RouteResult when it is built.
 */
package jeus.jms.server.cluster.message;

import javax.jms.JMSException;

import jeus.jms.server.cluster.ClusterMessage;
import jeus.jms.server.cluster.RouteResult;

public class RouteReplyMessage extends ClusterMessage {
    private static final long serialVersionUID = 1L;

    private final RouteResult result;

    public RouteReplyMessage(boolean succeeded, JMSException exception) {
        this.result = new RouteResult(succeeded, exception);
    }

    public RouteResult getResult() {
        return result;
    }
}
