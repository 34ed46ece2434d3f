/*
 * Sets a durable subscription's least valid ID in the database to a fresh unique ID from the
 * message store and, once a row is updated, applies the same value to the in-memory subscription.
 */
package jeus.jms.server.store.jdbc.command;

import jeus.jms.server.config.TopicDurableSubscription;
import jeus.jms.server.store.jdbc.DatabaseCommandParameter;
import jeus.jms.server.store.jdbc.IntegerUpdateCommand;
import jeus.jms.server.store.jdbc.JdbcDurableSubscriptionStore;
import jeus.jms.server.store.jdbc.parameter.LongParameter;

public class IncreaseDurableSubscriptionLeastValidIDCommand
		extends IntegerUpdateCommand<JdbcDurableSubscriptionStore> {

	private final TopicDurableSubscription subscription;

	private final long leastValidID;

	public IncreaseDurableSubscriptionLeastValidIDCommand(JdbcDurableSubscriptionStore store, TopicDurableSubscription subscription) {
		super(store);
		// The ID is taken when the command is built, not when it runs, so executing the same
		// command twice writes the same value.
		this.leastValidID = store.getStoreManager().getMessageStore().createUniqueID();
		this.subscription = subscription;
	}

	public String getName() {
		return "INCREASE_DURABLE_SUBSCRIPTION" + "LEAST_VALID_ID";
	}

	public String getQuery() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("UPDATE ").append(store.getTableName()).append(" SET ");
		buffer.append("DS_LVID").append("=? ");
		buffer.append("WHERE ").append("DS_ID").append("=?");
		return buffer.toString();
	}

	@Override
	public DatabaseCommandParameter[] getParameters() {
		// Order follows the placeholders: DS_LVID for SET, then DS_ID for WHERE.
		return new DatabaseCommandParameter[]{
				new LongParameter("DS_LVID", leastValidID)
				, new LongParameter("DS_ID", subscription.getId())
		};
	}

	@Override
	protected Integer handleResult(int n) {
		// Memory follows the database only on success: n=1 sets the new value on the subscription,
		// while n=0, when no row has that DS_ID, leaves it unchanged.
		if (n > 0) {
			subscription.setLeastValidID(leastValidID);
		}
		return n;
	}

	@Override
	public String toString() {
		return subscription.toString();
	}
}
