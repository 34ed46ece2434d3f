/*
 * Writes a destination's export name, validity, dynamic flag and least valid id back to its row,
 * found by DT_ID; type and name are never changed. The values are read from the destination each
 * time getParameters runs, so they reflect its state when the statement is bound, not when the
 * command was built.
 */
package jeus.jms.server.store.jdbc.command;

import jeus.jms.common.destination.JeusDestination;
import jeus.jms.server.store.jdbc.DatabaseCommandParameter;
import jeus.jms.server.store.jdbc.IntegerUpdateCommand;
import jeus.jms.server.store.jdbc.JdbcDestinationStore;
import jeus.jms.server.store.jdbc.parameter.BooleanParameter;
import jeus.jms.server.store.jdbc.parameter.LongParameter;
import jeus.jms.server.store.jdbc.parameter.StringParameter;

public class UpdateDestinationCommand extends IntegerUpdateCommand<JdbcDestinationStore> {
    /**
     * Supplies both the new column values and the DT_ID key.
     */
    private final JeusDestination destination;

    public UpdateDestinationCommand(JdbcDestinationStore store, JeusDestination destination) {
        super(store);
        this.destination = destination;
    }

    public String getName() {
        return "UPDATE_DESTINATION";
    }

    public String getQuery() {
        return "UPDATE " + store.getTableName()
                + " SET DT_EXPORT_NAME=?, DT_VALID=?, DT_DYNAMIC=?, DT_LVID=? WHERE DT_ID=?";
    }

    public DatabaseCommandParameter[] getParameters() {
        // The order must match the placeholders in getQuery, with the four SET columns first and
        // DT_ID last; a swap would write values into the wrong columns.
        return new DatabaseCommandParameter[] {
                new StringParameter("DT_EXPORT_NAME", destination.getExportName()),
                new BooleanParameter("DT_VALID", destination.isValid()),
                new BooleanParameter("DT_DYNAMIC", destination.isDynamic()),
                new LongParameter("DT_LVID", destination.getLeastValidID()),
                new LongParameter("DT_ID", destination.getId()) };
    }

    public String toString() {
        // Includes the destination in the text so a logged command names what it updates.
        return getName() + "[" + destination + "]";
    }
}
