/*
 * Deletes a durable subscription row by DS_ID, run directly or as lazy-delete work. The durable
 * subscription message table declares ON DELETE CASCADE on DS_ID, so the database also removes
 * that subscription's message entries.
 */
package jeus.jms.server.store.jdbc.command;

import jeus.jms.server.config.TopicDurableSubscription;
import jeus.jms.server.store.LazyDeleteWork;
import jeus.jms.server.store.PersistenceStore;
import jeus.jms.server.store.jdbc.BooleanUpdateCommand;
import jeus.jms.server.store.jdbc.DatabaseCommandParameter;
import jeus.jms.server.store.jdbc.JdbcDurableSubscriptionStore;
import jeus.jms.server.store.jdbc.parameter.LongParameter;

public class DeleteDurableSubscriptionCommand
		extends BooleanUpdateCommand<JdbcDurableSubscriptionStore>
		implements LazyDeleteWork {

	/**
	 * Assigned only in the constructor, though not declared final like the matching fields of the
	 * other commands.
	 */
	private TopicDurableSubscription subscription;

	public DeleteDurableSubscriptionCommand(JdbcDurableSubscriptionStore store, TopicDurableSubscription subscsription) {
		super(store);
		this.subscription = subscsription;
	}

	public void doDelete() throws Throwable {
		executeAndWait();
	}

	@Override
	public String getName() {
		return "DELETE_DURABLE_SUBSCRIPTION";
	}

	@Override
	public String getQuery() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("DELETE FROM ").append(store.getTableName());
		buffer.append(" WHERE ").append("DS_ID").append("=?");
		return buffer.toString();
	}

	@Override
	public DatabaseCommandParameter[] getParameters() {
		// The id is read from the subscription each time parameters are built, not copied at
		// construction.
		return new DatabaseCommandParameter[]{new LongParameter("DS_ID", subscription.getId())};
	}

	@Override
	public PersistenceStore getStore() {
		return store;
	}

	@Override
	public String toString() {
		return getName() + "[" + subscription.getIdentity() + "]";
	}
}
