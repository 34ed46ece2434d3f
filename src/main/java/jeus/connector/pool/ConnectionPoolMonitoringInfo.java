package jeus.connector.pool;

import java.io.Serializable;

/**
 * The state of a connection pool as consoles and monitoring receive it.
 */
public abstract class ConnectionPoolMonitoringInfo implements Serializable {
    private static final long serialVersionUID = 1L;
}
