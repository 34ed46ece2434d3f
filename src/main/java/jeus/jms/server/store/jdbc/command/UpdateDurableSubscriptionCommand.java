/*
 * Writes a durable subscription's selector, validity and least valid id to its row, found by
 * DS_ID, while client id and name stay as stored. The values are taken from the subscription when
 * getParameters runs, so they reflect its state at binding time.
 */
package jeus.jms.server.store.jdbc.command;

import jeus.jms.server.config.TopicDurableSubscription;
import jeus.jms.server.store.jdbc.DatabaseCommandParameter;
import jeus.jms.server.store.jdbc.IntegerUpdateCommand;
import jeus.jms.server.store.jdbc.JdbcDurableSubscriptionStore;
import jeus.jms.server.store.jdbc.parameter.BooleanParameter;
import jeus.jms.server.store.jdbc.parameter.LongParameter;
import jeus.jms.server.store.jdbc.parameter.StringParameter;

public class UpdateDurableSubscriptionCommand extends IntegerUpdateCommand<JdbcDurableSubscriptionStore> {
    /**
     * Supplies both the updated values and the DS_ID key.
     */
    private final TopicDurableSubscription subscription;

    public UpdateDurableSubscriptionCommand(JdbcDurableSubscriptionStore store, TopicDurableSubscription subscription) {
        super(store);
        this.subscription = subscription;
    }

    public String getName() {
        return "UPDATE_DURABLE_SUBSCRIPTION";
    }

    public String getQuery() {
        return "UPDATE " + store.getTableName() + " SET DS_SELECTOR=?, DS_VALID=?, DS_LVID=? WHERE DS_ID=?";
    }

    public DatabaseCommandParameter[] getParameters() {
        // Placeholder order is selector, valid flag, least valid id and then the DS_ID key, as in
        // getQuery.
        return new DatabaseCommandParameter[] {
                new StringParameter("DS_SELECTOR", subscription.getSelector()),
                new BooleanParameter("DS_VALID", subscription.isValid()),
                new LongParameter("DS_LVID", subscription.getLeastValidID()),
                new LongParameter("DS_ID", subscription.getId()) };
    }

    public String toString() {
        // Shows the subscription's identity rather than the whole object.
        return getName() + "[" + subscription.getIdentity() + "]";
    }
}
