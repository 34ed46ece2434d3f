package jeus.jms.server.store.jdbc;

/**
 * An update whose result tells whether any row changed.
 */
public abstract class BooleanUpdateCommand<S extends JdbcPersistenceStore> extends UpdateCommand<Boolean, S> {
    protected BooleanUpdateCommand(S store) {
        super(store);
    }

    protected Boolean handleResult(int n) {
        return n > 0;
    }
}
