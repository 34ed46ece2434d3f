/*
 * Receives each accepted transport together with the server that accepted it.
 */
package jeus.transport;

public interface TransportAcceptListener {

    void onAccept(TransportServer transportServer, Transport transport);
}
