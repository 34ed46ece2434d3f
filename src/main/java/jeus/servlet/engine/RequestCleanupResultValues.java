package jeus.servlet.engine;

/**
 * Outcome kinds of the cleanup of a finished request.
 */
enum RequestCleanupResultValues {
	OKAY,
	/** the response is done, but the connection belongs to someone else now */
	OKAY_BUT_DO_NOT_HANDLE_CONNECTION,
	IO_EXCEPTION,
	SYSTEM_ERROR
}
