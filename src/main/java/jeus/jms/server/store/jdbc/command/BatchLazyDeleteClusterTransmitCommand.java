/*
 * Collects DeleteClusterTransmitCommand deletions into one batch update that runs as a single
 * lazy-delete unit. doDelete runs the whole batch through executeAndWait, and getStore reports the
 * cluster transmit store that owns it.
 */
package jeus.jms.server.store.jdbc.command;

import jeus.jms.server.store.LazyDeleteWork;
import jeus.jms.server.store.PersistenceStore;
import jeus.jms.server.store.jdbc.BatchUpdateCommand;
import jeus.jms.server.store.jdbc.JdbcClusterTransmitStore;

public class BatchLazyDeleteClusterTransmitCommand extends BatchUpdateCommand<DeleteClusterTransmitCommand, JdbcClusterTransmitStore>
		implements LazyDeleteWork {

	public BatchLazyDeleteClusterTransmitCommand(JdbcClusterTransmitStore jdbcClusterTransmitStore) {
		super("BATCH_LAZY_DELETE_CLUSTER_TRANSMIT", jdbcClusterTransmitStore);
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
		// The size shown is the number of delete commands queued in the batch.
		return getName() + "[size=" + commands.size() + "]";
	}
}
