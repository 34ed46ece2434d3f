/*
 * Pairs a request-cleanup outcome with the error behind it.
 */
package jeus.servlet.engine;

/**
 * The outcome of RequestProcessor.cleanupRequest and the error that caused it, if any.
 */
final class RequestCleanupResult {
	/**
	 * The shared instances carry no error; an outcome with a cause gets its own instance through
	 * the constructor.
	 */
	static final RequestCleanupResult OKAY = new RequestCleanupResult(RequestCleanupResultValues.OKAY, null);
	static final RequestCleanupResult OKAY_BUT_DO_NOT_HANDLE_CONNECTION =
			new RequestCleanupResult(RequestCleanupResultValues.OKAY_BUT_DO_NOT_HANDLE_CONNECTION, null);

	private final RequestCleanupResultValues value;
	private final Throwable error;

	RequestCleanupResult(RequestCleanupResultValues value, Throwable error) {
		this.value = value;
		this.error = error;
	}

	RequestCleanupResultValues getValue() {
		return value;
	}

	Throwable getError() {
		return error;
	}
}
