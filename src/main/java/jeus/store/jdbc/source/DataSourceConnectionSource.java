package jeus.store.jdbc.source;

import javax.sql.DataSource;

import jeus.store.jdbc.DatabasePlatform;

/**
 * The connections of a JDBC store: a data source and the platform of its database.
 */
public class DataSourceConnectionSource {
    private final DataSource dataSource;
    private final DatabasePlatform databasePlatform;

    public DataSourceConnectionSource(DataSource dataSource, DatabasePlatform databasePlatform) {
        this.dataSource = dataSource;
        this.databasePlatform = databasePlatform;
    }

    public DataSource getDataSource() {
        return dataSource;
    }

    public DatabasePlatform getDatabasePlatform() {
        return databasePlatform;
    }
}
