/*
 * Rebuilds every stored transaction branch in TR_ID order from its id, status byte and serialized
 * bytes, and returns them as a list. Each branch gets its own transaction store adaptor from the
 * store manager and a reference to its row. No parameters are bound.
 */
package jeus.jms.server.store.jdbc.command;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import jeus.jms.server.store.jdbc.DatabaseCommand;
import jeus.jms.server.store.jdbc.DatabaseCommandParameter;
import jeus.jms.server.store.jdbc.JdbcTransactionStore;
import jeus.jms.server.store.jdbc.JdbcTransactionStoreReference;
import jeus.jms.server.xa.XAParticipant;

/**
 * Reads back the stored transaction branches.
 */
public class RecoverTransactionsCommand extends DatabaseCommand<List<XAParticipant>, JdbcTransactionStore> {
    public RecoverTransactionsCommand(JdbcTransactionStore store) {
        super(store);
    }

    public String getName() {
        return "RECOVER_TRANSACTIONS";
    }

    public String getQuery() {
        return "SELECT TR_ID, TR_STATUS, TR_OBJECT FROM " + store.getTableName() + " ORDER BY TR_ID";
    }

    public DatabaseCommandParameter[] getParameters() {
        return new DatabaseCommandParameter[0];
    }

    public List<XAParticipant> executeStatement(PreparedStatement stmt) throws Throwable {
        List<XAParticipant> participants = new ArrayList<XAParticipant>();
        ResultSet rs = stmt.executeQuery();
        try {
            while (rs.next()) {
                long id = rs.getLong("TR_ID");
                // A new adaptor is created for each row, so no two participants share one.
                XAParticipant participant = XAParticipant.fromBytes(id, rs.getByte("TR_STATUS"), rs.getBytes("TR_OBJECT"),
                        store.getStoreManager().createTransactionStoreAdaptor());
                // The reference pairs this store with TR_ID, linking the rebuilt participant back
                // to its row.
                participant.setStoreReference(new JdbcTransactionStoreReference(store, id));
                participants.add(participant);
            }
        } finally {
            // Closed in finally so a failure while deserializing one branch still releases the
            // result set.
            rs.close();
        }
        return participants;
    }
}
