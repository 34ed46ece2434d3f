/*
 * Deletes one transaction row by TR_ID, taken from the XA participant, run directly or collected
 * into the batch transaction delete. Once the update is done, executeDone clears the participant's
 * store reference.
 */
package jeus.jms.server.store.jdbc.command;

import jeus.jms.server.store.LazyDeleteWork;
import jeus.jms.server.store.PersistenceStore;
import jeus.jms.server.store.jdbc.DatabaseCommandParameter;
import jeus.jms.server.store.jdbc.IntegerUpdateCommand;
import jeus.jms.server.store.jdbc.JdbcTransactionStore;
import jeus.jms.server.store.jdbc.parameter.LongParameter;
import jeus.jms.server.xa.XAParticipant;

public class DeleteTransactionCommand
		extends IntegerUpdateCommand<JdbcTransactionStore>
		implements LazyDeleteWork {

	private final XAParticipant xaParticipant;

	public DeleteTransactionCommand(JdbcTransactionStore store, XAParticipant xaParticipant) {
		super(store);
		this.xaParticipant = xaParticipant;
	}

	public String getName() {
		return "DELETE_TRANSACTION";
	}

	public String getQuery() {
		return new StringBuilder().append("DELETE FROM ").append(store.getTableName()).append(" WHERE ").append("TR_ID")
				.append("=?").toString();
	}

	@Override
	public void doDelete() throws Throwable {
		executeAndWait();
	}

	@Override
	public void executeDone(Integer result) {
		// The base handling runs first, then the reference is cleared; the id comes from getId
		// rather than the reference, so building parameters again does not depend on it.
		super.executeDone(result);
		xaParticipant.setStoreReference(null);
	}

	@Override
	public DatabaseCommandParameter[] getParameters() {
		return new DatabaseCommandParameter[]{new LongParameter("TR_ID", xaParticipant.getId())};
	}

	@Override
	public PersistenceStore getStore() {
		return store;
	}

	@Override
	public String toString() {
		return getName() + "[" + xaParticipant + "]";
	}
}
