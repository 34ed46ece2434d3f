package jeus.servlet.engine;

/**
 * A non-blocking IO event handed to a listener, run on the event executor or on the selector
 * thread.
 */
public interface NonblockingIOEventProcessor extends GeneralRequestProcessor {

	/**
	 * Runs the event on the thread its strategy chooses.
	 */
	void executeItself();
}
