package jeus.jdbc.connectionpool;

import java.sql.SQLException;

/**
 * SQLException of the connection pool itself, with its cause.
 */
public class JeusSQLException extends SQLException {
	private static final long serialVersionUID = 5327470779689733880L;

	public JeusSQLException(String message) {
		super(message);
	}

	public JeusSQLException(String message, Throwable cause) {
		super(message, cause);
	}
}
