/*
 * Groups DeleteDurableSubscriptionMessageCommand deletions into one batch update handed to the
 * lazy-delete machinery as a single unit of work. doDelete runs the batch through executeAndWait,
 * and getStore returns the durable subscription message store the batch was built for.
 */
package jeus.jms.server.store.jdbc.command;

import jeus.jms.server.store.LazyDeleteWork;
import jeus.jms.server.store.PersistenceStore;
import jeus.jms.server.store.jdbc.BatchUpdateCommand;
import jeus.jms.server.store.jdbc.JdbcDurableSubscriptionMessageStore;

public class BatchLazyDeleteDurableSubscriptionMessagesCommand
		extends BatchUpdateCommand<DeleteDurableSubscriptionMessageCommand, JdbcDurableSubscriptionMessageStore>
		implements LazyDeleteWork {

	public BatchLazyDeleteDurableSubscriptionMessagesCommand(JdbcDurableSubscriptionMessageStore store) {
		super("BATCH_LAZY_DELETE_DURABLE_SUBSCRIPTION_MESSAGES", store);
	}


	@Override
	public void doDelete() throws Throwable {
		executeAndWait();
	}

	@Override
	public PersistenceStore getStore() {
		return store;
	}

	@Override
	public String toString() {
		return getName() + "[size=" + commands.size() + "]";
	}
}
