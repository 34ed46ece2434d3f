package jeus.jms.server.store.jdbc;

import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * One value a command binds to its statement, named after its column.
 *
 * @param <T> the type of the value.
 */
public abstract class DatabaseCommandParameter<T> {
    private final String name;
    protected final T value;

    protected DatabaseCommandParameter(String name, T value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public T getValue() {
        return value;
    }

    /**
     * Binds the value at the given position (from 1).
     */
    public abstract void bind(PreparedStatement stmt, int index) throws SQLException;

    public String toString() {
        return name + "=" + value;
    }
}
