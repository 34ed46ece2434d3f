/*
 * Marks a destination's row invalid by setting DT_VALID to false for its DT_ID; the in-memory
 * destination object is left unchanged.
 */
package jeus.jms.server.store.jdbc.command;

import jeus.jms.common.destination.JeusDestination;
import jeus.jms.server.store.jdbc.DatabaseCommandParameter;
import jeus.jms.server.store.jdbc.IntegerUpdateCommand;
import jeus.jms.server.store.jdbc.JdbcDestinationStore;
import jeus.jms.server.store.jdbc.parameter.BooleanParameter;
import jeus.jms.server.store.jdbc.parameter.LongParameter;

public class InvalidateDestinationCommand extends IntegerUpdateCommand<JdbcDestinationStore> {
    private final JeusDestination destination;

    public InvalidateDestinationCommand(JdbcDestinationStore store, JeusDestination destination) {
        super(store);
        this.destination = destination;
    }

    public String getName() {
        return "INVALIDATE_DESTINATION";
    }

    public String getQuery() {
        // The first ? is the new DT_VALID value and the second the key, matching getParameters; a
        // DT_ID with no row updates nothing and yields 0 rather than an error.
        return "UPDATE " + store.getTableName() + " SET DT_VALID=? WHERE DT_ID=?";
    }

    public DatabaseCommandParameter[] getParameters() {
        return new DatabaseCommandParameter[] { new BooleanParameter("DT_VALID", false),
                new LongParameter("DT_ID", destination.getId()) };
    }

    public String toString() {
        return getName() + "[" + destination + "]";
    }
}
