package jeus.transport;

/**
 * Gets the messages received from a multicast group: a byte[] or a deserialized object.
 */
public interface MulticastTransportListener extends TransportListener {

    void onMessage(Transport transport, Object message) throws Exception;
}
