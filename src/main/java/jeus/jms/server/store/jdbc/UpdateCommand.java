package jeus.jms.server.store.jdbc;

import java.sql.PreparedStatement;

/**
 * A command that changes rows; its result comes from the number of rows changed.
 */
public abstract class UpdateCommand<R, S extends JdbcPersistenceStore> extends DatabaseCommand<R, S> {
    protected UpdateCommand(S store) {
        super(store);
    }

    public R executeStatement(PreparedStatement stmt) throws Throwable {
        bindParameters(stmt);
        return handleResult(stmt.executeUpdate());
    }

    protected abstract R handleResult(int n);
}
