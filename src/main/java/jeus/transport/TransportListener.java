package jeus.transport;

public interface TransportListener {

    /**
     * The transport failed; a null exception means it was closed.
     */
    void onException(Transport transport, Exception exception);
}
