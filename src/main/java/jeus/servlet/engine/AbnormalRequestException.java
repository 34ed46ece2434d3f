package jeus.servlet.engine;

import java.io.IOException;

/**
 * A request that cannot be served as read. It carries the HTTP status code of the error response
 * that RequestProcessor sends for it.
 */
public class AbnormalRequestException extends IOException {
	private static final long serialVersionUID = 70L;

	private final int errorCode;

	public AbnormalRequestException(int errorCode, String message) {
		super(message);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
