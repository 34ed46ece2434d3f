package jeus.jms.server.store.jdbc;

/**
 * An update whose result is the number of rows changed.
 */
public abstract class IntegerUpdateCommand<S extends JdbcPersistenceStore> extends UpdateCommand<Integer, S> {
    protected IntegerUpdateCommand(S store) {
        super(store);
    }

    protected Integer handleResult(int n) {
        return n;
    }
}
