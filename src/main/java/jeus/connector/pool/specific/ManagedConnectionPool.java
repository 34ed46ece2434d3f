package jeus.connector.pool.specific;

import jeus.connector.pool.ConnectionPoolException;

/**
 * A connector connection pool as configuration changes reach it: new settings are put in its
 * pool info, and the pool is destroyed and initialized again to apply them.
 */
public class ManagedConnectionPool {
    private final jeus.connector.ManagedConnectionPool pool;
    private final JCAConnectionPoolInfo poolInfo = new JCAConnectionPoolInfo();

    public ManagedConnectionPool(jeus.connector.ManagedConnectionPool pool) {
        this.pool = pool;
    }

    public JCAConnectionPoolInfo getPoolInfo() {
        return poolInfo;
    }

    public void destroy() throws ConnectionPoolException {
        try {
            pool.destroy();
        } catch (RuntimeException e) {
            throw new ConnectionPoolException("failed to destroy " + pool, e);
        }
    }

    /**
     * Applies the settings and serves connections again.
     */
    public void initialize() throws ConnectionPoolException {
        try {
            poolInfo.applyTo(pool.getPoolInfo());
            pool.setEnabled();
        } catch (RuntimeException e) {
            throw new ConnectionPoolException("failed to initialize " + pool, e);
        }
    }
}
