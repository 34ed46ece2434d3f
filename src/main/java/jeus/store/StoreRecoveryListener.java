package jeus.store;

import java.nio.ByteBuffer;

/**
 * Receives each record a connection finds when its store starts.
 */
public interface StoreRecoveryListener {
    void recovered(StoreRid storeRid, ByteBuffer byteBuffer);
}
