package jeus.jdbc.connectionpool;

/**
 * Failure of an operation on a JDBC connection pool.
 */
public class ConnectionPoolException extends Exception {
	private static final long serialVersionUID = -2019845521906430112L;

	public ConnectionPoolException(String message) {
		super(message);
	}

	public ConnectionPoolException(String message, Throwable cause) {
		super(message, cause);
	}
}
