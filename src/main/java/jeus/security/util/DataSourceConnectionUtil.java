/*
 * Lends connections from a data source that is looked up in JNDI on first demand and then reused.
 * Closing a connection commits any open transaction first, and a failed commit is reported only
 * after the connection has been closed.
 */
package jeus.security.util;

import java.sql.Connection;
import java.sql.SQLException;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * Connections of a data source bound in JNDI under its id.
 */
public class DataSourceConnectionUtil implements DBRealmConnectionUtil {
    private final String dataSourceId;
    private DataSource dataSource;

    public DataSourceConnectionUtil(String dataSourceId) {
        this.dataSourceId = dataSourceId;
    }

    /**
     * Synchronized so that threads asking at the same time do only one lookup; a failed lookup
     * leaves the field null, so the next call tries again.
     */
    private synchronized DataSource getDataSource() throws SQLException {
        if (dataSource == null) {
            try {
                dataSource = (DataSource) new InitialContext().lookup(dataSourceId);
            } catch (NamingException e) {
                throw new SQLException("The data source " + dataSourceId + " is not bound: " + e.getMessage(), e);
            }
        }
        return dataSource;
    }

    public Connection getConnection() throws SQLException {
        return getDataSource().getConnection();
    }

    public void close(Connection conn) {
        if (conn == null)
            return;
        // The commit failure is held back so that the close below still runs; it is thrown
        // afterwards unchecked, since close declares no exception.
        SQLException commitFailure = null;
        try {
            if (!conn.getAutoCommit())
                conn.commit();
        } catch (SQLException e) {
            // the connection is closed all the same
            commitFailure = e;
        }
        try {
            conn.close();
        } catch (SQLException e) {
            // nothing more to do with it
        }
        if (commitFailure != null)
            throw new IllegalStateException("The pending work could not be committed: " + commitFailure.getMessage(), commitFailure);
    }
}
