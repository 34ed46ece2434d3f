package jeus.connector.management;

import jeus.connector.pool.specific.ManagedConnectionPool;

/**
 * The server-side view of a connector connection factory: its pool, for configuration changes.
 */
public interface JCAConnectionFactoryInternalMBean {
    ManagedConnectionPool getConnectionPool();
}
