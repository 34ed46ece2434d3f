/*
 * Server mode; only INDEPENDENT makes isIndependentMode return true.
 */
package jeus.server;

public enum  ServerModeType {
    INDEPENDENT,
    DEPENDENT;
}
