/*
 * Inserts one durable subscription row from the subscription's own fields and the id and least
 * valid id of its destination, read when the parameters are built.
 */
package jeus.jms.server.store.jdbc.command;

import jeus.jms.server.config.TopicDurableSubscription;
import jeus.jms.server.store.jdbc.DatabaseCommandParameter;
import jeus.jms.server.store.jdbc.IntegerUpdateCommand;
import jeus.jms.server.store.jdbc.JdbcDurableSubscriptionStore;
import jeus.jms.server.store.jdbc.parameter.BooleanParameter;
import jeus.jms.server.store.jdbc.parameter.LongParameter;
import jeus.jms.server.store.jdbc.parameter.StringParameter;

public class InsertDurableSubscriptionCommand extends IntegerUpdateCommand<JdbcDurableSubscriptionStore> {
    private final TopicDurableSubscription subscription;

    public InsertDurableSubscriptionCommand(JdbcDurableSubscriptionStore store, TopicDurableSubscription subscription) {
        super(store);
        this.subscription = subscription;
    }

    public String getName() {
        return "INSERT_DURABLE_SUBSCRIPTION";
    }

    public String getQuery() {
        // The column list follows the order of the table's creation, and getParameters returns
        // values in this same order since they are bound by position.
        return "INSERT INTO " + store.getTableName()
                + " (DS_ID, DS_CLIENT_ID, DS_NAME, DS_SELECTOR, DS_VALID, DS_LVID, DT_ID, DT_LVID)"
                + " VALUES(?, ?, ?, ?, ?, ?, ?, ?)";
    }

    public DatabaseCommandParameter[] getParameters() {
        // The array is rebuilt on each call, so values reflect the subscription at that moment;
        // DS_CLIENT_ID and DS_SELECTOR may be null because the table leaves those columns
        // nullable, while the rest are NOT NULL.
        return new DatabaseCommandParameter[] {
                new LongParameter("DS_ID", subscription.getId()),
                new StringParameter("DS_CLIENT_ID", subscription.getClientID()),
                new StringParameter("DS_NAME", subscription.getDurableName()),
                new StringParameter("DS_SELECTOR", subscription.getSelector()),
                new BooleanParameter("DS_VALID", subscription.isValid()),
                new LongParameter("DS_LVID", subscription.getLeastValidID()),
                new LongParameter("DT_ID", subscription.getDestination().getId()),
                new LongParameter("DT_LVID", subscription.getDestination().getLeastValidID()) };
    }

    /**
     * The subscription's identity is shown here rather than its numeric id.
     */
    public String toString() {
        return getName() + "[" + subscription.getIdentity() + "]";
    }
}
