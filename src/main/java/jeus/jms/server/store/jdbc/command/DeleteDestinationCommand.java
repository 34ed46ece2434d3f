/*
 * Removes one destination row by DT_ID, run directly or as lazy-delete work through doDelete. The
 * message table's foreign key to destinations has no cascade, so that table's rows for the
 * destination must be gone before this delete can succeed.
 */
package jeus.jms.server.store.jdbc.command;

import jeus.jms.common.destination.JeusDestination;
import jeus.jms.server.store.LazyDeleteWork;
import jeus.jms.server.store.PersistenceStore;
import jeus.jms.server.store.jdbc.BooleanUpdateCommand;
import jeus.jms.server.store.jdbc.DatabaseCommandParameter;
import jeus.jms.server.store.jdbc.JdbcDestinationStore;
import jeus.jms.server.store.jdbc.parameter.LongParameter;

public class DeleteDestinationCommand
		extends BooleanUpdateCommand<JdbcDestinationStore>
		implements LazyDeleteWork {

	private final JeusDestination destination;

	public DeleteDestinationCommand(JdbcDestinationStore store, JeusDestination destination) {
		super(store);
		this.destination = destination;
	}

	public String getName() {
		return "DELETE_DESTINATION";
	}

	public String getQuery() {
		return new StringBuilder().append("DELETE FROM ").append(store.getTableName()).append(" WHERE ").append("DT_ID")
				.append("=?").toString();
	}

	public void doDelete() throws Throwable {
		executeAndWait();
	}

	@Override
	public DatabaseCommandParameter[] getParameters() {
		return new DatabaseCommandParameter[]{new LongParameter("DT_ID", destination.getId())};
	}

	@Override
	public PersistenceStore getStore() {
		return store;
	}

	@Override
	public String toString() {
		// Identified by export name rather than by id.
		return getName() + "[" + destination.getExportName() + "]";
	}
}
