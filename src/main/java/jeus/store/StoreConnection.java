package jeus.store;

import java.nio.ByteBuffer;

/**
 * A named user of a store. Its records come back to its recovery listener when the store
 * starts; each change is on disk when the call returns.
 */
public interface StoreConnection {
    void registerRecoveryListener(StoreRecoveryListener listener);

    StoreRid insert(ByteBuffer data) throws StoreException;

    void update(StoreRid rid, ByteBuffer data) throws StoreException;

    void delete(StoreRid rid) throws StoreException;

    ByteBuffer read(StoreRid rid) throws StoreException;

    void close() throws StoreException;
}
