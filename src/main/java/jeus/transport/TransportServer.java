package jeus.transport;

/**
 * Accepts transports and hands each to its accept listener.
 */
public interface TransportServer extends LifeCycle {

    String getName();

    void setAcceptListener(TransportAcceptListener acceptListener);
}
