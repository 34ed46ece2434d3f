/*
 * Builds and runs the CREATE TABLE statement for durable subscriptions, with DS_ID as the primary
 * key and no bound parameters. DT_ID and DT_LVID hold the subscription's destination and that
 * destination's least valid id, which InsertDurableSubscriptionCommand fills in.
 */
package jeus.jms.server.store.jdbc.command;

import jeus.jms.server.store.jdbc.DatabaseCommandParameter;
import jeus.jms.server.store.jdbc.JdbcDurableSubscriptionStore;

/**
 * The columns are in the order in which a row is inserted without a column list.
 */
public class CreateDurableSubscriptionTableCommand extends CreateTableCommand<JdbcDurableSubscriptionStore> {
    public CreateDurableSubscriptionTableCommand(JdbcDurableSubscriptionStore store) {
        super(store);
    }

    public String getName() {
        return "CREATE_DURABLE_SUBSCRIPTION_TABLE";
    }

    public String getQuery() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("CREATE TABLE ").append(store.getTableName()).append("(");
        addColumn(buffer, "DS_ID", Long.class, true);
        // DS_CLIENT_ID and DS_SELECTOR are the only nullable columns, so a subscription without a
        // client id or selector can still be stored.
        addColumn(buffer, "DS_CLIENT_ID", String.class, false);
        addColumn(buffer, "DS_NAME", String.class, true);
        addColumn(buffer, "DS_SELECTOR", String.class, false);
        addColumn(buffer, "DS_VALID", Boolean.class, true);
        addColumn(buffer, "DS_LVID", Long.class, true);
        addColumn(buffer, "DT_ID", Long.class, true);
        addColumn(buffer, "DT_LVID", Long.class, true);
        // The constraint follows the last column's trailing ", " and is named after the table plus
        // _PK.
        buffer.append("CONSTRAINT ").append(store.getTableName()).append("_PK").append("  PRIMARY KEY").append("(")
                .append("DS_ID").append(")");
        buffer.append(")");
        return buffer.toString();
    }

    public DatabaseCommandParameter[] getParameters() {
        return new DatabaseCommandParameter[0];
    }
}
