package jeus.jms.server.store.jdbc.command;

import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

import jeus.jms.server.store.jdbc.DatabaseCommand;
import jeus.jms.server.store.jdbc.DatabaseCommandParameter;
import jeus.jms.server.store.jdbc.JdbcPersistenceStore;

/**
 * Tells whether the store's table exists, from the database's catalog. The name is looked up as
 * the database keeps unquoted names (PostgreSQL in lower case, Oracle in upper case).
 */
public class CheckTableCommand extends DatabaseCommand<Boolean, JdbcPersistenceStore> {
    public CheckTableCommand(JdbcPersistenceStore store) {
        super(store);
    }

    public String getName() {
        return "CHECK_TABLE";
    }

    /**
     * The table looked up; no SQL runs.
     */
    public String getQuery() {
        return store.getTableName();
    }

    public DatabaseCommandParameter[] getParameters() {
        return new DatabaseCommandParameter[0];
    }

    public boolean needPreparedStatement() {
        return false;
    }

    public Boolean executeStatement(PreparedStatement stmt) {
        throw new UnsupportedOperationException("executeStatement");
    }

    public Boolean executeStatement(Statement stmt, String tableName) throws Throwable {
        DatabaseMetaData metaData = stmt.getConnection().getMetaData();
        String stored = store.getDatabasePlatform().toStoredIdentifier(tableName);
        ResultSet rs = metaData.getTables(null, null, stored, new String[] { "TABLE" });
        try {
            while (rs.next()) {
                if (stored.equalsIgnoreCase(rs.getString("TABLE_NAME")))
                    return Boolean.TRUE;
            }
            return Boolean.FALSE;
        } finally {
            rs.close();
        }
    }
}
