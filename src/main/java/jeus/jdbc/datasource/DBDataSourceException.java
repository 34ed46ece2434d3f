package jeus.jdbc.datasource;

/**
 * A data source is configured wrongly or cannot be made.
 */
public class DBDataSourceException extends Exception {
	private static final long serialVersionUID = -3979281938128116449L;

	public DBDataSourceException(String message) {
		super(message);
	}

	public DBDataSourceException(String message, Throwable cause) {
		super(message, cause);
	}
}
