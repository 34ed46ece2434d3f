/*
 * Sets a destination's DT_LVID to a new id from the message store and, when the update changes a
 * row, copies that id onto the in-memory destination.
 */
package jeus.jms.server.store.jdbc.command;

import jeus.jms.common.destination.JeusDestination;
import jeus.jms.server.store.jdbc.DatabaseCommandParameter;
import jeus.jms.server.store.jdbc.IntegerUpdateCommand;
import jeus.jms.server.store.jdbc.JdbcDestinationStore;
import jeus.jms.server.store.jdbc.parameter.LongParameter;

/**
 * Raises a destination's least valid id to a fresh message id, so the messages stored before it
 * are dropped at the next recovery.
 */
public class IncreaseDestinationLeastValidIDCommand extends IntegerUpdateCommand<JdbcDestinationStore> {
    private final JeusDestination destination;
    private final long leastValidID;

    public IncreaseDestinationLeastValidIDCommand(JdbcDestinationStore store, JeusDestination destination) {
        super(store);
        this.destination = destination;
        // Drawing the id once here makes the value written to the row and the value later set on
        // the destination the same; building the command consumes an id even if it never runs.
        this.leastValidID = store.getStoreManager().getMessageStore().createUniqueID();
    }

    public String getName() {
        return "INCREASE_DESTINATION_LEAST_VALID_ID";
    }

    public String getQuery() {
        return "UPDATE " + store.getTableName() + " SET DT_LVID=? WHERE DT_ID=?";
    }

    public DatabaseCommandParameter[] getParameters() {
        return new DatabaseCommandParameter[] { new LongParameter("DT_LVID", leastValidID),
                new LongParameter("DT_ID", destination.getId()) };
    }

    /**
     * The in-memory value changes only when a row matched; with n of 0, for an unknown DT_ID, the
     * destination keeps its old least valid id and the command still succeeds.
     */
    protected Integer handleResult(int n) {
        if (n > 0)
            destination.setLeastValidID(leastValidID);
        return n;
    }

    public String toString() {
        return getName() + "[" + destination + "]";
    }
}
