/*
 * Reads the stored bytes of one message by MG_ID with a prepared query, returning them wrapped in
 * a ByteBuffer instead of going through the update path.
 */
package jeus.jms.server.store.jdbc.command;

import java.nio.ByteBuffer;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import jeus.jms.server.store.jdbc.DatabaseCommand;
import jeus.jms.server.store.jdbc.DatabaseCommandParameter;
import jeus.jms.server.store.jdbc.JdbcMessageStore;
import jeus.jms.server.store.jdbc.parameter.LongParameter;

/**
 * Reads a message's stored form; null when the row is gone.
 */
public class GetMessageContentCommand extends DatabaseCommand<ByteBuffer, JdbcMessageStore> {
    private final Long id;

    public GetMessageContentCommand(JdbcMessageStore store, Long id) {
        super(store);
        this.id = id;
    }

    public String getName() {
        return "GET_MESSAGE_CONTENT";
    }

    public String getQuery() {
        return "SELECT MG_OBJECT FROM " + store.getTableName() + " WHERE MG_ID=?";
    }

    public DatabaseCommandParameter[] getParameters() {
        return new DatabaseCommandParameter[] { new LongParameter("MG_ID", id) };
    }

    /**
     * Binds the single MG_ID parameter and reads at most the first row; the result set is closed
     * in finally whether a row was found, returned, or reading failed.
     */
    public ByteBuffer executeStatement(PreparedStatement stmt) throws Throwable {
        bindParameters(stmt);
        ResultSet rs = stmt.executeQuery();
        try {
            if (!rs.next())
                return null;
            // The buffer wraps the driver's array without copying, with position 0 and limit equal
            // to its length.
            return ByteBuffer.wrap(rs.getBytes("MG_OBJECT"));
        } finally {
            rs.close();
        }
    }
}
