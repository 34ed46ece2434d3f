package jeus.jms.server.store.jdbc.command;

import jeus.jms.server.manager.QueueSubscriptionStatus;
import jeus.jms.server.store.jdbc.DatabaseCommandParameter;
import jeus.jms.server.store.jdbc.JdbcMessageStore;
import jeus.jms.server.store.jdbc.KeyParameter;
import jeus.jms.server.store.jdbc.OrIntegerUpdateCommand;
import jeus.jms.server.store.jdbc.parameter.LongParameter;
import jeus.jms.server.store.jdbc.parameter.ShortParameter;

/**
 * Sets the status of a queue message in its row. Batched, the rows of one status go into one
 * statement, with the status code (a number the broker defines) in its text.
 */
public class UpdateQueueSubscriptionMessageCommand extends OrIntegerUpdateCommand<JdbcMessageStore> {
    private final QueueSubscriptionStatus status;

    public UpdateQueueSubscriptionMessageCommand(JdbcMessageStore store, QueueSubscriptionStatus status) {
        super(store);
        this.status = status;
    }

    public String getName() {
        return "UPDATE_QUEUE_SUBSCRIPTION_MESSAGE";
    }

    public String getQuery() {
        return "UPDATE " + store.getTableName() + " SET MG_STATUS=? WHERE MG_ID=?";
    }

    public String getOrQuery() {
        return "UPDATE " + store.getTableName() + " SET MG_STATUS=" + status.getCurrent() + " WHERE %s";
    }

    public KeyParameter getKeyParameter() {
        return new LongParameter("MG_ID", status.getMessageId());
    }

    public DatabaseCommandParameter[] getParameters() {
        return new DatabaseCommandParameter[] { new ShortParameter("MG_STATUS", status.getCurrent()), getKeyParameter() };
    }

    public String toString() {
        return getName() + "[" + status + "]";
    }
}
