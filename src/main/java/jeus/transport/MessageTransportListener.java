package jeus.transport;

/**
 * Gets the messages of a MessageTransport.
 */
public interface MessageTransportListener extends TransportListener {

    void onMessage(Transport transport, Object message) throws Exception;

    /**
     * Answers a request; the result goes back to the requester.
     */
    Object onRequest(Transport transport, Request request) throws Exception;
}
