/*
 * Builds the CREATE TABLE statement for the destination table and runs it through the inherited
 * update path with no bound parameters. Each column's SQL type comes from the store's database
 * platform through addColumn, and DT_ID is the primary key.
 */
package jeus.jms.server.store.jdbc.command;

import jeus.jms.server.store.jdbc.DatabaseCommandParameter;
import jeus.jms.server.store.jdbc.JdbcDestinationStore;

public class CreateDestinationTableCommand extends CreateTableCommand<JdbcDestinationStore> {
    public CreateDestinationTableCommand(JdbcDestinationStore store) {
        super(store);
    }

    public String getName() {
        return "CREATE_DESTINATION_TABLE";
    }

    public String getQuery() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("CREATE TABLE ").append(store.getTableName()).append("(");
        addColumn(buffer, "DT_ID", Long.class, true);
        addColumn(buffer, "DT_TYPE", Byte.class, true);
        addColumn(buffer, "DT_NAME", String.class, true);
        addColumn(buffer, "DT_EXPORT_NAME", String.class, false);
        addColumn(buffer, "DT_BROKER", String.class, true);
        addColumn(buffer, "DT_VALID", Boolean.class, true);
        addColumn(buffer, "DT_DYNAMIC", Boolean.class, true);
        addColumn(buffer, "DT_LVID", Long.class, true);
        // Every addColumn call above ends in ", ", so this constraint clause closes the column
        // list; the primary key constraint is named after the table with a _PK suffix.
        buffer.append("CONSTRAINT ").append(store.getTableName()).append("_PK").append("  PRIMARY KEY").append("(")
                .append("DT_ID").append(")");
        buffer.append(")");
        return buffer.toString();
    }

    public DatabaseCommandParameter[] getParameters() {
        return new DatabaseCommandParameter[0];
    }
}
