package jeus.jms.server.store.jdbc.command;

import jeus.jms.server.store.jdbc.IntegerUpdateCommand;
import jeus.jms.server.store.jdbc.JdbcPersistenceStore;

/**
 * Creates a store's table. Column types come from the database platform.
 */
public abstract class CreateTableCommand<S extends JdbcPersistenceStore> extends IntegerUpdateCommand<S> {
    protected CreateTableCommand(S store) {
        super(store);
    }

    /**
     * Appends "NAME TYPE [NOT NULL], ".
     */
    protected void addColumn(StringBuffer buffer, String name, Class<?> type, boolean notNull) {
        addColumn(buffer, name, type, notNull, null, false);
    }

    /**
     * Appends the column with its default value, if any, and no comma after the last one.
     */
    protected void addColumn(StringBuffer buffer, String name, Class<?> type, boolean notNull, String defaultValue,
                             boolean last) {
        buffer.append(name).append(' ').append(store.getDatabasePlatform().getColumnType(type));
        if (defaultValue != null)
            buffer.append(" DEFAULT ").append(defaultValue);
        if (notNull)
            buffer.append(" NOT NULL");
        if (!last)
            buffer.append(", ");
    }
}
