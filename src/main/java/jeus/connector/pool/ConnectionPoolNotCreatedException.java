package jeus.connector.pool;

/**
 * The connection pool asked for does not exist (yet).
 */
public class ConnectionPoolNotCreatedException extends ConnectionPoolException {
    private static final long serialVersionUID = 1L;

    public ConnectionPoolNotCreatedException(String message) {
        super(message);
    }
}
