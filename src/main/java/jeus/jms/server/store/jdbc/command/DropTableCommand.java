/*
 * Drops the store's table with a DROP TABLE that binds no parameters; the Integer result is the
 * executeUpdate count, which JDBC defines as 0 for statements that return nothing.
 */
package jeus.jms.server.store.jdbc.command;

import jeus.jms.server.store.jdbc.DatabaseCommandParameter;
import jeus.jms.server.store.jdbc.IntegerUpdateCommand;
import jeus.jms.server.store.jdbc.JdbcPersistenceStore;

public class DropTableCommand extends IntegerUpdateCommand<JdbcPersistenceStore> {
    public DropTableCommand(JdbcPersistenceStore store) {
        super(store);
    }

    public String getName() {
        return "DROP_TABLE";
    }

    public String getQuery() {
        return "DROP TABLE " + store.getTableName();
    }

    public DatabaseCommandParameter[] getParameters() {
        return new DatabaseCommandParameter[0];
    }
}
