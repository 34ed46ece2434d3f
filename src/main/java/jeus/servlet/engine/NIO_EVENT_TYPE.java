package jeus.servlet.engine;

/**
 * Events delivered to a ReadListener or WriteListener (or the upgrade handler) of a request that
 * uses non-blocking IO.
 */
public enum NIO_EVENT_TYPE {
	/** data can be read, or written */
	AVAILABLE,
	/** the whole request body has been read */
	ALL_READ,
	/** reading or writing failed */
	ERROR
}
