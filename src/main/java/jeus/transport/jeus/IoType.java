/*
 * How JEUSMessageTransport's socket is opened; JEUSTransportConfig defaults to BLOCKING.
 */
package jeus.transport.jeus;

public enum IoType {
    BLOCKING, NON_BLOCKING
}
