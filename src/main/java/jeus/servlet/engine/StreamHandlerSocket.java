package jeus.servlet.engine;

/**
 * A connection socket that is served by a jeus.io stream handler, so that non-blocking servlet IO
 * can take it over.
 */
public interface StreamHandlerSocket {

	/**
	 * Gives the socket back to blocking-mode reading by removing the handler that emulates it.
	 */
	void deregisterBlockingModeEmulationStreamHandler();
}
