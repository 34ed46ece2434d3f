/*
 * Deletes one durable subscription message row, keyed by the id held in the status's store
 * reference, and clears that reference once the delete has run.
 */
package jeus.jms.server.store.jdbc.command;

import jeus.jms.server.manager.TopicDurableSubscriptionStatus;
import jeus.jms.server.store.jdbc.DatabaseCommandParameter;
import jeus.jms.server.store.jdbc.IntegerUpdateCommand;
import jeus.jms.server.store.jdbc.JdbcDurableSubscriptionMessageStore;
import jeus.jms.server.store.jdbc.parameter.LongParameter;

public class DeleteDurableSubscriptionMessageCommand extends IntegerUpdateCommand<JdbcDurableSubscriptionMessageStore> {
    private final TopicDurableSubscriptionStatus status;

    public DeleteDurableSubscriptionMessageCommand(JdbcDurableSubscriptionMessageStore store,
                                                   TopicDurableSubscriptionStatus status) {
        super(store);
        this.status = status;
    }

    public String getName() {
        return "DELETE_DURABLE_SUBSCRIPTION_MESSAGE";
    }

    public String getQuery() {
        return "DELETE FROM " + store.getTableName() + " WHERE DM_ID=?";
    }

    public DatabaseCommandParameter[] getParameters() {
        // The reference's id is cast to Long, so the status must still hold a reference with a
        // Long id whenever parameters are built, which execute may do twice (debug logging and
        // binding).
        return new DatabaseCommandParameter[] { new LongParameter("DM_ID", (Long) status.getStoreReference().getId()) };
    }

    /**
     * In execute this runs only after the statement succeeded, so the reference is cleared even
     * when zero rows matched; on failure executeFailed leaves it in place.
     */
    public void executeDone(Integer result) {
        super.executeDone(result);
        status.setStoreReference(null);
    }
}
