package jeus.management.remote.generic;

/**
 * States of a message connection.
 */
public enum ConnectionState {
	UNCONNECTED, CONNECTING, CONNECTED, FAILED, TERMINATED
}
