/*
 * Deletes, in one statement, every message row whose MG_PERSISTENT flag is false, reporting the
 * affected row count through the integer update base. Through the cascade on MG_ID, matching
 * durable subscription message entries are removed too.
 */
package jeus.jms.server.store.jdbc.command;

import jeus.jms.server.store.LazyDeleteWork;
import jeus.jms.server.store.PersistenceStore;
import jeus.jms.server.store.jdbc.DatabaseCommandParameter;
import jeus.jms.server.store.jdbc.IntegerUpdateCommand;
import jeus.jms.server.store.jdbc.JdbcMessageStore;
import jeus.jms.server.store.jdbc.parameter.BooleanParameter;

public class DeleteUnrecoverableMessagesCommand extends IntegerUpdateCommand<JdbcMessageStore>
		implements LazyDeleteWork {

	public DeleteUnrecoverableMessagesCommand(JdbcMessageStore store) {
		super(store);
	}

	@Override
	public String getName() {
		return "DELETE_UNRECOVERABLE_MESSAGES";
	}

	@Override
	public String getQuery() {
		return new StringBuilder().append("DELETE FROM ").append(store.getTableName()).append(" WHERE ")
				.append("MG_PERSISTENT").append("=?").toString();
	}

	@Override
	public DatabaseCommandParameter[] getParameters() {
		return new DatabaseCommandParameter[]{new BooleanParameter("MG_PERSISTENT", false)};
	}

	@Override
	public void doDelete() throws Throwable {
		// Unlike the other lazy-delete commands in these files, this calls execute rather than
		// executeAndWait.
		execute();
	}

	@Override
	public PersistenceStore getStore() {
		return store;
	}


}
