package jeus.jms.server.store.jdbc;

/**
 * This class extends the {@link DatabaseCommandParameter} and adds two result
 * set processing methods to support both orBatchUpdate and inBatchUpdate
 * functionalities.
 * 
 * @param <T>
 *            the type of the parameter.
 */
public abstract class KeyParameter<T> extends DatabaseCommandParameter<T> {
	/**
	 * Constructs a new parameter.
	 * 
	 * @param name
	 *            the name of the parameter.
	 * @param value
	 *            the value of the parameter.
	 */
	protected KeyParameter(String name, T value) {
		// Both clause forms must match the column given by getName(). OrBatchUpdateCommand takes
		// that name from the first command's key when it builds an IN list.
		super(name, value);
	}

	/**
	 * To optimize batch operations, this method appends the value of the
	 * parameter in the format suitable for SQL 'OR' statement.
	 * 
	 * @return the value in the format suitable for SQL 'OR' statement.
	 */
	public abstract String createOrClausePart();

	/**
	 * To optimize batch operations, this method appends the value of the
	 * parameter in the format suitable for SQL 'IN' statement.
	 * 
	 * @return the value in the format suitable for SQL 'IN' statement.
	 */
	public abstract String createInClausePart();
}
