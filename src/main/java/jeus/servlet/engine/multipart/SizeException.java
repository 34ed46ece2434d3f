package jeus.servlet.engine.multipart;

import java.io.IOException;

/**
 * A multipart request or one of its parts is larger than the multipart configuration allows.
 * It reaches the application as the cause of an IllegalStateException.
 */
public class SizeException extends IOException {
	private static final long serialVersionUID = 1L;

	public SizeException(String message) {
		super(message);
	}
}
