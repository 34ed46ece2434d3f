/*
 * A deferred deletion task that removes one journal record by its id through the given store
 * connection and reports the message store it belongs to.
 */
package jeus.jms.server.store.journal;

import jeus.jms.server.store.LazyDeleteWork;
import jeus.jms.server.store.MessageStore;
import jeus.jms.server.store.PersistenceStore;
import jeus.store.StoreConnection;
import jeus.store.StoreRid;

/**
 * Removes a journal record that no store recognized.
 */
public class DeleteUnrecognizedRecordWork implements LazyDeleteWork {
    private final MessageStore store;
    private final StoreConnection connection;
    private final StoreRid rid;

    public DeleteUnrecognizedRecordWork(MessageStore store, StoreConnection connection, StoreRid rid) {
        this.store = store;
        this.connection = connection;
        this.rid = rid;
    }

    /**
     * Nothing is caught here, so a failure from the connection reaches whoever runs the work.
     */
    public void doDelete() throws Throwable {
        connection.delete(rid);
    }

    /**
     * Reports the message store given at construction, though the deletion goes straight through
     * the connection.
     */
    public PersistenceStore getStore() {
        return store;
    }

    public String toString() {
        return "DeleteUnrecognizedRecordWork[" + rid + "]";
    }
}
