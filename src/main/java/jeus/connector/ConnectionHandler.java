package jeus.connector;

/**
 * What a wrapped connection handle also is: the way back to the connection it wraps.
 */
public interface ConnectionHandler {
    Object getRealConnection();
}
