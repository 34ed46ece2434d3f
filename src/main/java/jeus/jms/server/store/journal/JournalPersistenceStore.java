package jeus.jms.server.store.journal;

import java.io.IOException;
import java.nio.ByteBuffer;

import jeus.jms.server.store.BasePersistenceStore;
import jeus.jms.server.store.MessageStoreReference;
import jeus.jms.server.store.PersistenceStore;
import jeus.jms.server.store.PersistenceStoreManager;
import jeus.store.StoreConnection;
import jeus.store.StoreException;
import jeus.store.StoreRid;

/**
 * A store of the JMS engine kept in the journal. Each record starts with a magic number naming
 * what it holds; the store manager hands each recovered record to the store of its magic number.
 */
public abstract class JournalPersistenceStore extends BasePersistenceStore {
    protected final StoreConnection connection;

    protected JournalPersistenceStore(PersistenceStoreManager storeManager, PersistenceStore dependentStore) {
        super(storeManager, dependentStore);
        this.connection = storeManager.getJournalConnection();
    }

    public abstract int[] getMagicNumbers();

    public abstract Class getDataClassForMagicNumber(int magic);

    public abstract void recovered(StoreRid storeRid, ByteBuffer byteBuffer);

    /**
     * Records come back when the journal starts, before this store starts.
     */
    public void recover() {
    }

    protected StoreRid insertRecord(ByteBuffer data) {
        try {
            return connection.insert(data);
        } catch (StoreException e) {
            handleException(e);
            return null;
        }
    }

    protected boolean updateRecord(StoreRid rid, ByteBuffer data) {
        try {
            connection.update(rid, data);
            return true;
        } catch (StoreException e) {
            handleException(e);
            return false;
        }
    }

    protected boolean deleteRecord(StoreRid rid) {
        try {
            connection.delete(rid);
            return true;
        } catch (StoreException e) {
            handleException(e);
            return false;
        }
    }

    /**
     * Where a record is in the journal; its data can be read back.
     */
    public static class JournalStoreReference implements MessageStoreReference<StoreRid> {
        private final StoreConnection connection;
        private final StoreRid rid;
        private final int headerLength;

        public JournalStoreReference(StoreConnection connection, StoreRid rid, int headerLength) {
            this.connection = connection;
            this.rid = rid;
            this.headerLength = headerLength;
        }

        public StoreRid getId() {
            return rid;
        }

        /**
         * The record's data after its header.
         */
        public ByteBuffer getContent() throws IOException {
            try {
                ByteBuffer record = connection.read(rid);
                if (record == null)
                    return null;
                record.position(record.position() + headerLength);
                return record.slice();
            } catch (StoreException e) {
                throw new IOException(e.getMessage(), e);
            }
        }
    }
}
