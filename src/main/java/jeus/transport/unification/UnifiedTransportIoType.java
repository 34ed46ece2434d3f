/*
 * Names a listener's socket I/O mode; the config defaults to NON_BLOCKING.
 */
package jeus.transport.unification;

public enum UnifiedTransportIoType {
    BLOCKING, NON_BLOCKING
}
