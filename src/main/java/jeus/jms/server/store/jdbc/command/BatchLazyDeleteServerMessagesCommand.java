package jeus.jms.server.store.jdbc.command;

import jeus.jms.server.store.LazyDeleteWork;
import jeus.jms.server.store.PersistenceStore;
import jeus.jms.server.store.jdbc.JdbcMessageStore;
import jeus.jms.server.store.jdbc.OrBatchUpdateCommand;

/**
 * Collects server message deletions into an OrBatchUpdateCommand that runs as one lazy-delete
 * unit; doDelete calls executeAndWait and getStore returns the message store.
 */
public class BatchLazyDeleteServerMessagesCommand
		extends OrBatchUpdateCommand<DeleteServerMessageCommand, JdbcMessageStore>
		implements LazyDeleteWork {

	public BatchLazyDeleteServerMessagesCommand(JdbcMessageStore store) {
		super("BATCH_LAZY_DELETE_SERVER_MESSAGES", store);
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
		// Size is the number of queued message deletions.
		return getName() + "[size=" + commands.size() + "]";
	}
}
