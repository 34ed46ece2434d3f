/*
 * Deletes one cluster transmit row by CT_ID, taken from the transmit status's store reference,
 * either run alone as lazy-delete work or queued into the batch delete. When the update completes,
 * executeDone clears that store reference.
 */
package jeus.jms.server.store.jdbc.command;

import jeus.jms.server.cluster.TransmitStatus;
import jeus.jms.server.store.LazyDeleteWork;
import jeus.jms.server.store.PersistenceStore;
import jeus.jms.server.store.jdbc.DatabaseCommandParameter;
import jeus.jms.server.store.jdbc.IntegerUpdateCommand;
import jeus.jms.server.store.jdbc.JdbcClusterTransmitStore;
import jeus.jms.server.store.jdbc.parameter.LongParameter;

public class DeleteClusterTransmitCommand
		extends IntegerUpdateCommand<JdbcClusterTransmitStore>
		implements LazyDeleteWork {

	private final TransmitStatus transmitStatus;

	public DeleteClusterTransmitCommand(JdbcClusterTransmitStore store, TransmitStatus transmitStatus) {
		super(store);
		this.transmitStatus = transmitStatus;
	}

	public String getName() {
		return "DELETE_CLUSTER_TRANSMIT";
	}

	public String getQuery() {
		return new StringBuilder().append("DELETE FROM ").append(store.getTableName()).append(" WHERE ").append("CT_ID")
				.append("=?").toString();
	}

	@Override
	public DatabaseCommandParameter[] getParameters() {
		// The id is cast to Long, so the reference must hold a Long id, and it must still be set
		// here because executeDone nulls it.
		return new DatabaseCommandParameter[]{new LongParameter("CT_ID", (Long) transmitStatus.getStoreReference().getId())};
	}

	@Override
	public void executeDone(Integer result) {
		super.executeDone(result);
		// After this a second run would fail in getParameters, since getStoreReference then
		// returns null.
		transmitStatus.setStoreReference(null);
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
		return getName() + "[" + transmitStatus + "]";
	}
}
