/*
 * Builds the DDL for the table of per-subscription message entries, each row pointing at a message
 * row through MG_ID and at a durable subscription row through DS_ID. The referenced table names
 * come from the store manager, so those tables must already exist when this runs.
 */
package jeus.jms.server.store.jdbc.command;

import jeus.jms.server.store.jdbc.DatabaseCommandParameter;
import jeus.jms.server.store.jdbc.JdbcDurableSubscriptionMessageStore;

public class CreateDurableSubscriptionMessageTableCommand
		extends CreateTableCommand<JdbcDurableSubscriptionMessageStore> {

	public CreateDurableSubscriptionMessageTableCommand(JdbcDurableSubscriptionMessageStore store) {
		super(store);
	}

	public String getName() {
		return "CREATE_DURABLE_SUBSCRIPTION_MESSAGE_TABLE";
	}

	public String getQuery() {
		String messageTableName = store.getStoreManager().getMessageTableName();
		String durableSubscriptionTableName = store.getStoreManager().getDurableSubscriptionTableName();
		StringBuffer buffer = new StringBuffer();
		buffer.append("CREATE TABLE ")
				.append(store.getTableName()).append("(");

		addColumn(buffer, "DM_ID", Long.class, true);
		addColumn(buffer, "DM_STATUS", Short.class, true);
		addColumn(buffer, "DM_LVID", Long.class, true);
		addColumn(buffer, "MG_ID", Long.class, false);
		addColumn(buffer, "DS_ID", Long.class, true);

		// Constraint names are derived from table names; a store table named T gets a primary key
		// named T_PK on DM_ID.
		buffer.append("CONSTRAINT ").append(store.getTableName()).append("_PK").append("  PRIMARY KEY").append("(")
				.append("DM_ID").append("), ");
		// ON DELETE CASCADE here and on DS_ID means deleting a message or a durable subscription
		// row also removes its entries in this table; the name is the referenced table's name plus
		// _DM_FK.
		buffer.append("CONSTRAINT ").append(messageTableName).append("_DM_FK")
				.append(" FOREIGN KEY(MG_ID) ")
				.append("REFERENCES ").append(messageTableName).append("(MG_ID) ON DELETE CASCADE,");
		buffer.append("CONSTRAINT ").append(durableSubscriptionTableName).append("_DM_FK")
				.append(" FOREIGN KEY(DS_ID) ")
				.append("REFERENCES ").append(durableSubscriptionTableName).append("(DS_ID) ON DELETE CASCADE");
		buffer.append(")");
		return buffer.toString();
	}

	@Override
	public DatabaseCommandParameter[] getParameters() {
		return new DatabaseCommandParameter[0];
	}
}
