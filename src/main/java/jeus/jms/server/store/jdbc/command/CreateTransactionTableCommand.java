/*
 * Builds the DDL for the transaction table: TR_ID as primary key, a status byte and a serialized
 * object column, with no bind parameters.
 */
package jeus.jms.server.store.jdbc.command;

import jeus.jms.server.store.jdbc.DatabaseCommandParameter;
import jeus.jms.server.store.jdbc.JdbcTransactionStore;

public class CreateTransactionTableCommand
		extends CreateTableCommand<JdbcTransactionStore> {

	public CreateTransactionTableCommand(JdbcTransactionStore store) {
		super(store);
	}

	public String getName() {
		return "CREATE_TRANSACTION_TABLE";
	}

	public String getQuery() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("CREATE TABLE ").append(store.getTableName()).append("(");

		addColumn(buffer, "TR_ID", Long.class, true);
		addColumn(buffer, "TR_STATUS", Byte.class, true);
		addColumn(buffer, "TR_OBJECT", byte[].class, true);

		// The constraint name is the table name plus _PK; no comma follows because it is the last
		// clause.
		buffer.append("CONSTRAINT ").append(store.getTableName()).append("_PK").append("  PRIMARY KEY ")
				.append("(").append("TR_ID").append(")");
		buffer.append(")");

		return buffer.toString();
	}

	@Override
	public DatabaseCommandParameter[] getParameters() {
		return new DatabaseCommandParameter[0];
	}
}
