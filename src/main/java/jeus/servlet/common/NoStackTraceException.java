package jeus.servlet.common;

/**
 * An exception that carries no stack trace. The request processor does not log it, nor an
 * exception whose immediate cause it is.
 */
public class NoStackTraceException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public NoStackTraceException(String message) {
		super(message);
	}

	@Override
	public synchronized Throwable fillInStackTrace() {
		return this;
	}
}
