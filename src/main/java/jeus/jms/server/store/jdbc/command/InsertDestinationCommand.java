/*
 * Inserts one destination row, filling every column of the destination table from the destination
 * object and the store manager's broker name.
 */
package jeus.jms.server.store.jdbc.command;

import jeus.jms.common.destination.JeusDestination;
import jeus.jms.server.store.jdbc.DatabaseCommandParameter;
import jeus.jms.server.store.jdbc.IntegerUpdateCommand;
import jeus.jms.server.store.jdbc.JdbcDestinationStore;
import jeus.jms.server.store.jdbc.parameter.BooleanParameter;
import jeus.jms.server.store.jdbc.parameter.ByteParameter;
import jeus.jms.server.store.jdbc.parameter.LongParameter;
import jeus.jms.server.store.jdbc.parameter.StringParameter;

public class InsertDestinationCommand extends IntegerUpdateCommand<JdbcDestinationStore> {
    private final JeusDestination destination;

    public InsertDestinationCommand(JdbcDestinationStore store, JeusDestination destination) {
        super(store);
        this.destination = destination;
    }

    public String getName() {
        return "INSERT_DESTINATION";
    }

    /**
     * The columns are listed explicitly, and getParameters must return its parameters in this same
     * order because bindParameters binds each at its array index plus one.
     */
    public String getQuery() {
        return "INSERT INTO " + store.getTableName()
                + " (DT_ID, DT_TYPE, DT_NAME, DT_EXPORT_NAME, DT_BROKER, DT_VALID, DT_DYNAMIC, DT_LVID)"
                + " VALUES(?, ?, ?, ?, ?, ?, ?, ?)";
    }

    public DatabaseCommandParameter[] getParameters() {
        // DT_EXPORT_NAME is the only nullable column in the table CreateDestinationTableCommand
        // builds, so the other seven values must be present to satisfy its NOT NULL constraints;
        // DT_LVID records the destination's least valid id as of this insert.
        return new DatabaseCommandParameter[] {
                new LongParameter("DT_ID", destination.getId()),
                new ByteParameter("DT_TYPE", destination.getType()),
                new StringParameter("DT_NAME", destination.getLocalName()),
                new StringParameter("DT_EXPORT_NAME", destination.getExportName()),
                new StringParameter("DT_BROKER", store.getStoreManager().getBrokerName()),
                new BooleanParameter("DT_VALID", destination.isValid()),
                new BooleanParameter("DT_DYNAMIC", destination.isDynamic()),
                new LongParameter("DT_LVID", destination.getLeastValidID()) };
    }

    public String toString() {
        return getName() + "[" + destination + "]";
    }
}
