/*
 * Binds a MessageStore to a destination manager and turns message events into store calls.
 * Production and prepare insert the message, while rollback and expiry delete it. Removal deletes
 * it with the flag false, and each subclass decides what completion does.
 */
package jeus.jms.server.store;

import jeus.jms.server.manager.DestinationManager;
import jeus.jms.server.message.ServerMessage;

public abstract class MessageStoreAdaptor<T extends DestinationManager> {
    protected final MessageStore store;
    protected final T destinationManager;

    protected MessageStoreAdaptor(MessageStore store, T destinationManager) {
        this.store = store;
        this.destinationManager = destinationManager;
    }

    public final T getDestinationManager() {
        return destinationManager;
    }

    public final long createUniqueID() {
        return store.createUniqueID();
    }

    public void produce(ServerMessage packet) {
        store.insert(packet);
    }

    public abstract void completed(ServerMessage packet);

    /**
     * false is the deactivated flag of MessageStore.delete(boolean, ServerMessage), unlike
     * rollback and expired, which use the one-argument delete.
     */
    public void removed(ServerMessage packet) {
        store.delete(false, packet);
    }

    public void prepare(ServerMessage packet) {
        store.insert(packet);
    }

    public void rollback(ServerMessage packet) {
        store.delete(packet);
    }

    public void expired(ServerMessage packet) {
        store.delete(packet);
    }
}
