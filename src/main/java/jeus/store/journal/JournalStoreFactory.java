/*
 * Builds a JournalStore from its config: takes the data source name from the config, looks it up
 * in JNDI, opens one connection to find and initialise the database platform by product name, and
 * wraps the data source and platform as the JDBC second store.
 */
package jeus.store.journal;

import java.sql.Connection;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import jeus.store.StoreException;
import jeus.store.StoreFactory;
import jeus.store.jdbc.DatabasePlatform;
import jeus.store.jdbc.DatabasePlatformFactory;
import jeus.store.jdbc.JDBCStore;
import jeus.store.jdbc.source.DataSourceConnectionSource;

/**
 * Makes journal stores. A journal store's second store is the JDBC store over the data source
 * that the "data-source" property names.
 */
public class JournalStoreFactory extends StoreFactory {

    public JournalStoreConfig createStoreConfig(String baseDir) {
        return new JournalStoreConfig(baseDir);
    }

    public JournalStore createStore(JournalStoreConfig config) throws StoreException {
        String dataSourceName = config.getProperty(JournalStoreConfig.DATA_SOURCE_PROPERTY);
        // A missing name fails before JNDI is touched.
        if (dataSourceName == null)
            throw new StoreException("the journal store needs the property '"
                    + JournalStoreConfig.DATA_SOURCE_PROPERTY + "' naming its data source");
        try {
            DataSource dataSource = (DataSource) new InitialContext().lookup(dataSourceName);
            Connection connection = dataSource.getConnection();
            DatabasePlatform platform;
            try {
                platform = DatabasePlatformFactory.findPlatform(connection.getMetaData().getDatabaseProductName());
                platform.init(connection);
            } finally {
                // The connection serves only platform detection and init, and is closed even when
                // either throws.
                connection.close();
            }
            JDBCStore secondStore = new JDBCStore(new DataSourceConnectionSource(dataSource, platform));
            // The store is returned unstarted; its start reads the journal.
            return new JournalStore(config, secondStore);
        } catch (Exception e) {
            throw new StoreException("failed to create the journal store at " + config.getBaseDir(), e);
        }
    }
}
