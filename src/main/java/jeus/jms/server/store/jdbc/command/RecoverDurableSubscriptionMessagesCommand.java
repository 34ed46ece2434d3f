/*
 * Reads every durable subscription message row in DM_ID order and passes its status, least valid
 * id, message id and subscription id to the store, each with a reference built from the row id.
 * The command has no parameters, so executeStatement runs the query without binding anything.
 */
package jeus.jms.server.store.jdbc.command;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import jeus.jms.server.store.jdbc.DatabaseCommand;
import jeus.jms.server.store.jdbc.DatabaseCommandParameter;
import jeus.jms.server.store.jdbc.JdbcDurableSubscriptionMessageStore;
import jeus.jms.server.store.jdbc.JdbcDurableSubscriptionMessageStoreReference;

/**
 * Reads back the stored statuses of durable subscription messages and hands each to the store;
 * returns how many.
 */
public class RecoverDurableSubscriptionMessagesCommand extends DatabaseCommand<Integer, JdbcDurableSubscriptionMessageStore> {
    public RecoverDurableSubscriptionMessagesCommand(JdbcDurableSubscriptionMessageStore store) {
        super(store);
    }

    public String getName() {
        return "RECOVER_DURABLE_SUBSCRIPTION_MESSAGES";
    }

    public String getQuery() {
        return "SELECT DM_ID, DM_STATUS, DM_LVID, MG_ID, DS_ID FROM " + store.getTableName() + " ORDER BY DM_ID";
    }

    public DatabaseCommandParameter[] getParameters() {
        return new DatabaseCommandParameter[0];
    }

    public Integer executeStatement(PreparedStatement stmt) throws Throwable {
        int count = 0;
        ResultSet rs = stmt.executeQuery();
        try {
            while (rs.next()) {
                long id = rs.getLong("DM_ID");
                // The reference pairs this store with the row's DM_ID, tying the recovered status
                // to its row.
                store.recovered(rs.getShort("DM_STATUS"), rs.getLong("DM_LVID"), rs.getLong("MG_ID"), rs.getLong("DS_ID"),
                        new JdbcDurableSubscriptionMessageStoreReference(store, id));
                // Counts rows handed over, so an empty table returns 0.
                count++;
            }
        } finally {
            // Closed in finally so a failure inside store.recovered still releases the result set.
            rs.close();
        }
        return count;
    }
}
