package jeus.jdbc.connectionpool;

/**
 * Advises a connection pool how far to shrink when it is resized (system property
 * "jeus.jdbc.poolresizer").
 */
public interface ConnectionPoolResizer {
	public void initialize(String poolName) throws ConnectionPoolException;

	/**
	 * How many idle connections to close now, or -1 for no advice.
	 */
	public int getSizeToBeShrinked(int min, int max, int current);

	public void refresh();

	public void destroy();
}
