package jeus.store.jdbc;

import jeus.store.Store;
import jeus.store.jdbc.source.DataSourceConnectionSource;

/**
 * A store in a database reached through a data source. The JMS engine keeps its destinations and
 * durable subscriptions in it next to a journal.
 */
public class JDBCStore implements Store {
    private final DataSourceConnectionSource connectionSource;

    public JDBCStore(DataSourceConnectionSource connectionSource) {
        this.connectionSource = connectionSource;
    }

    public DataSourceConnectionSource getConnectionSource() {
        return connectionSource;
    }

    public void start() {
    }

    public void close() {
    }
}
