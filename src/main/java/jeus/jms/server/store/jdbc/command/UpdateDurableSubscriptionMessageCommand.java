/*
 * Sets DM_STATUS on a durable subscription message row to the current value of the status object.
 * A single update binds status and DM_ID as placeholders through getParameters. The batched form
 * from getOrQuery puts the status into the SQL text and leaves a %s for the caller to fill with
 * row conditions built from each command's key parameter.
 */
package jeus.jms.server.store.jdbc.command;

import jeus.jms.server.manager.TopicDurableSubscriptionStatus;
import jeus.jms.server.store.jdbc.DatabaseCommandParameter;
import jeus.jms.server.store.jdbc.JdbcDurableSubscriptionMessageStore;
import jeus.jms.server.store.jdbc.KeyParameter;
import jeus.jms.server.store.jdbc.OrIntegerUpdateCommand;
import jeus.jms.server.store.jdbc.parameter.LongParameter;
import jeus.jms.server.store.jdbc.parameter.ShortParameter;

/**
 * Sets the status of a durable subscription message row. Batched, the rows of one status go into
 * one statement, with the status code (a number the broker defines) in its text.
 */
public class UpdateDurableSubscriptionMessageCommand extends OrIntegerUpdateCommand<JdbcDurableSubscriptionMessageStore> {
    /**
     * Gives both the new status value and, through its store reference, the row key.
     */
    private final TopicDurableSubscriptionStatus status;

    public UpdateDurableSubscriptionMessageCommand(JdbcDurableSubscriptionMessageStore store,
                                                   TopicDurableSubscriptionStatus status) {
        super(store);
        this.status = status;
    }

    public String getName() {
        return "UPDATE_DURABLE_SUBSCRIPTION_MESSAGE";
    }

    public String getQuery() {
        return "UPDATE " + store.getTableName() + " SET DM_STATUS=? WHERE DM_ID=?";
    }

    public String getOrQuery() {
        // Because the status is in the text, only commands with the same current status can share
        // this statement; the %s is left for the key conditions.
        return "UPDATE " + store.getTableName() + " SET DM_STATUS=" + status.getCurrent() + " WHERE %s";
    }

    public KeyParameter getKeyParameter() {
        // The row key is the store reference's id, cast to Long. Example: an id of 42 yields the
        // condition DM_ID=42 through LongParameter.createOrClausePart.
        return new LongParameter("DM_ID", (Long) status.getStoreReference().getId());
    }

    public DatabaseCommandParameter[] getParameters() {
        // The order matches getQuery: the status first, then the DM_ID key.
        return new DatabaseCommandParameter[] { new ShortParameter("DM_STATUS", status.getCurrent()), getKeyParameter() };
    }

    public String toString() {
        return getName() + "[" + status + "]";
    }
}
