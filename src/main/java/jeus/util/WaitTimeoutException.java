package jeus.util;

import java.io.IOException;

/**
 * No reply came within the time allowed.
 */
public class WaitTimeoutException extends IOException {
	public WaitTimeoutException(String message) {
		super(message);
	}
}
