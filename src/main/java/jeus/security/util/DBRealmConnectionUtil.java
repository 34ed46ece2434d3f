package jeus.security.util;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Where the database repositories get their connections.
 */
public interface DBRealmConnectionUtil {
    Connection getConnection() throws SQLException;

    /**
     * Hands the connection back; what is pending on it is committed.
     */
    void close(Connection conn);
}
