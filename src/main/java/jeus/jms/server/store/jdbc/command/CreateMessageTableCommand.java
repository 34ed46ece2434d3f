/*
 * Builds the DDL for the message table, whose rows hold a serialized message body with its type,
 * length, status and persistence flag, keyed by MG_ID and tied to a destination row through DT_ID.
 */
package jeus.jms.server.store.jdbc.command;

import jeus.jms.server.store.jdbc.DatabaseCommandParameter;
import jeus.jms.server.store.jdbc.JdbcMessageStore;

public class CreateMessageTableCommand
		extends CreateTableCommand<JdbcMessageStore> {

	public CreateMessageTableCommand(JdbcMessageStore store) {
		super(store);
	}

	@Override
	public String getName() {
		return "CREATE_MESSAGE_TABLE";
	}

	@Override
	public String getQuery() {
		String destinationTableName = store.getStoreManager().getDestinationTableName();
		StringBuffer buffer = new StringBuffer();
		buffer.append("CREATE TABLE ")
				.append(store.getTableName()).append("(");

		addColumn(buffer, "MG_ID", Long.class, true);
		addColumn(buffer, "MG_TYPE", Byte.class, true);
		addColumn(buffer, "MG_LENGTH", Integer.class, true);
		addColumn(buffer, "MG_OBJECT", byte[].class, true);
		addColumn(buffer, "MG_STATUS", Short.class, true);
		addColumn(buffer, "MG_PERSISTENT", Boolean.class, true);
		addColumn(buffer, "DT_ID", Long.class, true);
		addColumn(buffer, "DT_LVID", Long.class, true);

		buffer.append("CONSTRAINT ").append(store.getTableName()).append("_PK").append("  PRIMARY KEY").append("(")
				.append("MG_ID").append("), ");
		// This foreign key has no ON DELETE CASCADE, unlike the durable subscription message
		// table, so under standard SQL a destination row cannot be deleted while message rows
		// still refer to it.
		buffer.append("CONSTRAINT ").append(destinationTableName).append("_MG_FK").append(" FOREIGN KEY(DT_ID) ")
				.append("REFERENCES ").append(destinationTableName).append("(DT_ID)");
		buffer.append(")");
		return buffer.toString();
	}

	@Override
	public DatabaseCommandParameter[] getParameters() {
		return new DatabaseCommandParameter[0];
	}
}
