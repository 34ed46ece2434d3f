package jeus.jdbc.connectionpool;

import java.sql.SQLException;

/**
 * No connection of a full pool became free within the wait time.
 */
public class WaitTimeoutException extends SQLException {
	private static final long serialVersionUID = -1603040113012316787L;

	public WaitTimeoutException(String message) {
		super(message);
	}
}
