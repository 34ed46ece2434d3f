/*
 * Loads every destination row stored for one broker and turns each into a destination object. The
 * single parameter binds the broker name into the WHERE clause, and executeStatement binds it,
 * runs the query and builds one destination per row in ascending DT_ID order, marking each as
 * recovered.
 */
package jeus.jms.server.store.jdbc.command;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import jeus.jms.common.destination.JeusDestination;
import jeus.jms.server.manager.DestinationFactory;
import jeus.jms.server.store.jdbc.DatabaseCommand;
import jeus.jms.server.store.jdbc.DatabaseCommandParameter;
import jeus.jms.server.store.jdbc.JdbcDestinationStore;
import jeus.jms.server.store.jdbc.parameter.StringParameter;

/**
 * Reads back the destinations the broker stored.
 */
public class RecoverDestinationsCommand extends DatabaseCommand<List, JdbcDestinationStore> {
    /**
     * Selects which broker's rows are read; bound as the only placeholder of the query.
     */
    private final String brokerName;

    public RecoverDestinationsCommand(JdbcDestinationStore store, String brokerName) {
        super(store);
        this.brokerName = brokerName;
    }

    public String getName() {
        return "RECOVER_DESTINATIONS";
    }

    public String getQuery() {
        return "SELECT DT_ID, DT_TYPE, DT_NAME, DT_EXPORT_NAME, DT_VALID, DT_DYNAMIC, DT_LVID FROM "
                + store.getTableName() + " WHERE DT_BROKER=? ORDER BY DT_ID";
    }

    public DatabaseCommandParameter[] getParameters() {
        return new DatabaseCommandParameter[] { new StringParameter("DT_BROKER", brokerName) };
    }

    public List executeStatement(PreparedStatement stmt) throws Throwable {
        // Must come before executeQuery, or the DT_BROKER placeholder is still unbound when the
        // query runs.
        bindParameters(stmt);
        List<JeusDestination> destinations = new ArrayList<JeusDestination>();
        ResultSet rs = stmt.executeQuery();
        try {
            while (rs.next()) {
                // Type, name, export name and the dynamic flag decide how the destination is
                // built; id, validity and least valid id are set on it afterwards.
                JeusDestination destination = DestinationFactory.createDestination(rs.getByte("DT_TYPE"),
                        rs.getString("DT_NAME"), rs.getString("DT_EXPORT_NAME"), rs.getBoolean("DT_DYNAMIC"));
                destination.setId(rs.getLong("DT_ID"));
                destination.setValid(rs.getBoolean("DT_VALID"));
                destination.setLeastValidID(rs.getLong("DT_LVID"));
                destination.setRecovered(true);
                destinations.add(destination);
            }
        } finally {
            // Closed in finally so a failure while building a destination still releases the
            // result set; the statement is not closed here.
            rs.close();
        }
        return destinations;
    }
}
