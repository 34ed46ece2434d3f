/*
 * Builds the CREATE TABLE statement for the cluster transmit table, named by the store; being DDL
 * it takes no bind parameters.
 */
package jeus.jms.server.store.jdbc.command;

import jeus.jms.server.store.jdbc.DatabaseCommandParameter;
import jeus.jms.server.store.jdbc.JdbcClusterTransmitStore;

public class CreateClusterTransmitTableCommand
		extends CreateTableCommand<JdbcClusterTransmitStore> {

	public CreateClusterTransmitTableCommand(JdbcClusterTransmitStore jdbcClusterTransmitStore) {
		super(jdbcClusterTransmitStore);
	}

	public String getName() {
		return "CREATE_CLUSTER_TRANSMIT_TABLE";
	}

	public String getQuery() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("CREATE TABLE ").append(store.getTableName()).append('(');

		// Columns are appended in this order; the boolean argument is true for the first five and
		// false for the rest.
		addColumn(buffer, "CT_ID", Long.class, true);
		addColumn(buffer, "CT_TYPE", Byte.class, true);
		addColumn(buffer, "CT_PEER_NAME", String.class, true);
		addColumn(buffer, "CT_COORD_TYPE", String.class, true);
		addColumn(buffer, "CT_COORD_TARGET", String.class, true);
		addColumn(buffer, "CT_MESSAGE_ID", String.class, false);
		addColumn(buffer, "CT_MG_ID", Long.class, false);
		addColumn(buffer, "CT_DS_ID", Long.class, false);
		// No constraint clause follows, so the final column goes through the six-argument
		// addColumn overload, unlike every earlier column and unlike the tables here that end with
		// CONSTRAINT clauses.
		addColumn(buffer, "CT_STATUS", String.class, false, null, true);

		buffer.append(")");
		return buffer.toString();
	}

	@Override
	public DatabaseCommandParameter[] getParameters() {
		// Empty because the statement has no placeholders.
		return new DatabaseCommandParameter[0];
	}

}
