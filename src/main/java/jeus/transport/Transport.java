package jeus.transport;

/**
 * One connection. Its listener gets what arrives on it and the exception that ends it.
 */
public interface Transport extends LifeCycle {

    TransportConfig getTransportConfig();

    void setTransportListener(TransportListener transportListener);

    TransportListener getTransportListener();
}
