package jeus.jms.server.store.jdbc;

/**
 * An update keyed by one column that can be batched with others of its kind into a single
 * statement: getOrQuery is the statement with %s where the joined key clause goes.
 */
public abstract class OrIntegerUpdateCommand<S extends JdbcPersistenceStore> extends IntegerUpdateCommand<S> {
    protected OrIntegerUpdateCommand(S store) {
        super(store);
    }

    public abstract KeyParameter getKeyParameter();

    public abstract String getOrQuery();
}
