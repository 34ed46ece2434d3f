/*
 * Reads every row flagged persistent from the message table in MG_ID order and hands it to the
 * store. Each row passes its destination id, message type, id, a stream over the stored bytes, a
 * reference to the row, and the stored length and status. The bound parameter filters out
 * non-persistent rows, and the return value counts the rows handed over.
 */
package jeus.jms.server.store.jdbc.command;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import jeus.jms.server.store.jdbc.DatabaseCommand;
import jeus.jms.server.store.jdbc.DatabaseCommandParameter;
import jeus.jms.server.store.jdbc.JdbcMessageStore;
import jeus.jms.server.store.jdbc.JdbcMessageStoreReference;
import jeus.jms.server.store.jdbc.parameter.BooleanParameter;

/**
 * Reads back the persistent messages in id order and hands each to the store; returns how many.
 */
public class RecoverMessagesCommand extends DatabaseCommand<Integer, JdbcMessageStore> {
    public RecoverMessagesCommand(JdbcMessageStore store) {
        super(store);
    }

    public String getName() {
        return "RECOVER_MESSAGES";
    }

    public String getQuery() {
        return "SELECT MG_ID, MG_TYPE, MG_LENGTH, MG_OBJECT, MG_STATUS, DT_ID FROM " + store.getTableName()
                + " WHERE MG_PERSISTENT=? ORDER BY MG_ID";
    }

    public DatabaseCommandParameter[] getParameters() {
        // Binds true, so only rows with MG_PERSISTENT set are read back.
        return new DatabaseCommandParameter[] { new BooleanParameter("MG_PERSISTENT", true) };
    }

    public Integer executeStatement(PreparedStatement stmt) throws Throwable {
        // Must precede executeQuery so the MG_PERSISTENT placeholder is set.
        bindParameters(stmt);
        int count = 0;
        ResultSet rs = stmt.executeQuery();
        try {
            while (rs.next()) {
                long id = rs.getLong("MG_ID");
                // The whole stored object is read into memory for each row; a null column makes
                // the ByteArrayInputStream constructor throw NullPointerException.
                byte[] content = rs.getBytes("MG_OBJECT");
                // The reference pairs this store with MG_ID, linking the recovered message to its
                // row.
                store.recovered(rs.getLong("DT_ID"), rs.getByte("MG_TYPE"), id,
                        new DataInputStream(new ByteArrayInputStream(content)), new JdbcMessageStoreReference(store, id),
                        rs.getInt("MG_LENGTH"), rs.getShort("MG_STATUS"));
                count++;
            }
        } finally {
            // Closed in finally so a failure inside store.recovered still releases the result set.
            rs.close();
        }
        return count;
    }
}
