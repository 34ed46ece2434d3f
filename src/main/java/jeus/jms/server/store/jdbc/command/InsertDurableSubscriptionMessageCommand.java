/*
 * Inserts a row linking a message to a durable subscription, carrying the status's current state
 * and least valid id; the row's own id comes from the caller, not from the status.
 */
package jeus.jms.server.store.jdbc.command;

import jeus.jms.server.manager.TopicDurableSubscriptionStatus;
import jeus.jms.server.store.jdbc.DatabaseCommandParameter;
import jeus.jms.server.store.jdbc.IntegerUpdateCommand;
import jeus.jms.server.store.jdbc.JdbcDurableSubscriptionMessageStore;
import jeus.jms.server.store.jdbc.parameter.LongParameter;
import jeus.jms.server.store.jdbc.parameter.ShortParameter;

public class InsertDurableSubscriptionMessageCommand extends IntegerUpdateCommand<JdbcDurableSubscriptionMessageStore> {
    private final long id;
    private final TopicDurableSubscriptionStatus status;

    public InsertDurableSubscriptionMessageCommand(JdbcDurableSubscriptionMessageStore store, long id,
                                                   TopicDurableSubscriptionStatus status) {
        super(store);
        this.id = id;
        this.status = status;
    }

    public String getName() {
        return "INSERT_DURABLE_SUBSCRIPTION_MESSAGE";
    }

    public String getQuery() {
        // The positional order here must match getParameters, since each parameter is bound at its
        // array index plus one.
        return "INSERT INTO " + store.getTableName() + " (DM_ID, DM_STATUS, DM_LVID, MG_ID, DS_ID) VALUES(?, ?, ?, ?, ?)";
    }

    public DatabaseCommandParameter[] getParameters() {
        // DM_STATUS is bound as a short and the other four as longs; the values are read from the
        // status each time parameters are built, so the debug log and the bound values come from
        // separate reads.
        return new DatabaseCommandParameter[] {
                new LongParameter("DM_ID", id),
                new ShortParameter("DM_STATUS", status.getCurrent()),
                new LongParameter("DM_LVID", status.getLeastValidID()),
                new LongParameter("MG_ID", status.getMessageId()),
                new LongParameter("DS_ID", status.getDurableSubscriptionId()) };
    }

    public String toString() {
        return getName() + "[" + id + ":" + status + "]";
    }
}
