package jeus.jms.server.store;

/**
 * Data a store keeps; the reference tells where, and is null while nothing is stored.
 */
public interface PersistenceStoreData<T> {
    T getStoreReference();

    void setStoreReference(T storeReference);
}
