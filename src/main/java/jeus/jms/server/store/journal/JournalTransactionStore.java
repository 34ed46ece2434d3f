/*
 * Stores each transaction branch as a journal record: a magic int, the participant id, a status
 * code byte and the participant's own byte form. During the journal scan recovered() rebuilds the
 * XAParticipants. startInternal() then runs prepare and resolve, and resolveInternal() asks the
 * message and subscription stores for the work that each stored key names. It hands each branch to
 * JMSTransactionManager, whose resolve() finishes the branch or keeps it. insert, update and
 * delete keep the participant's StoreReference in step with its record.
 */
package jeus.jms.server.store.journal;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import jeus.jms.server.store.PersistenceStore;
import jeus.jms.server.store.PersistenceStoreManager;
import jeus.jms.server.store.TransactionStore;
import jeus.jms.server.xa.JMSTransactionManager;
import jeus.jms.server.xa.XAObject;
import jeus.jms.server.xa.XAObjectKey;
import jeus.jms.server.xa.XAParticipant;
import jeus.jms.server.xa.XAParticipantStatus;
import jeus.jms.server.xa.XAProductionKey;
import jeus.jms.server.xa.XAQueueConsumptionKey;
import jeus.jms.server.xa.XATopicDurableSubscriptionKey;
import jeus.store.StoreRid;

/**
 * Transaction branches in the journal. At start the recovered branches get their work back from
 * the message and subscription stores and go to the transaction manager, before those stores put
 * the rest of their messages back.
 */
public class JournalTransactionStore extends JournalPersistenceStore implements TransactionStore {
    /**
     * "JTRN"
     */
    public static final int TRANSACTION_MAGIC = 0x4A54524E;

    /**
     * Participants rebuilt during the scan, waiting for resolveInternal to attach their work.
     */
    private final List<XAParticipant> recovered = new ArrayList<XAParticipant>();

    public JournalTransactionStore(PersistenceStoreManager storeManager, PersistenceStore dependentStore) {
        super(storeManager, dependentStore);
    }

    public int[] getMagicNumbers() {
        return new int[] { TRANSACTION_MAGIC };
    }

    public Class getDataClassForMagicNumber(int magic) {
        return XAParticipant.class;
    }

    public void recovered(StoreRid storeRid, ByteBuffer buffer) {
        // Skips the magic; the other fields follow in the order encode writes them, and all the
        // remaining bytes are the participant's toBytes form.
        buffer.getInt();
        long id = buffer.getLong();
        byte status = buffer.get();
        byte[] data = new byte[buffer.remaining()];
        buffer.get(data);
        try {
            XAParticipant participant = XAParticipant.fromBytes(id, status, data,
                    storeManager.createTransactionStoreAdaptor());
            participant.setStoreReference(new JournalStoreReference(connection, storeRid, 0));
            recovered(id);
            recovered.add(participant);
        } catch (IOException e) {
            // A record that cannot be parsed goes to handleException, and no participant is added
            // for it.
            handleException(e);
        }
    }

    protected void startInternal() throws Throwable {
        // resolve must come before the manager's resolve, because the manager only handles the
        // branches that resolveInternal passed to recovered().
        prepare();
        resolve();
        JMSTransactionManager.getInstance().resolve();
    }

    protected void resolveInternal() {
        for (XAParticipant participant : recovered) {
            for (XAObjectKey key : participant.getXAObjectKeys()) {
                XAObject object = null;
                switch (key.getType()) {
                case XAObjectKey.PRODUCTION:
                    object = storeManager.getMessageStore().recoverXAProduction((XAProductionKey) key);
                    break;
                case XAObjectKey.QUEUE_CONSUMPTION:
                    object = storeManager.getQueueSubscriptionMessageStore().recoverXAConsumption((XAQueueConsumptionKey) key);
                    break;
                case XAObjectKey.DURABLE_SUBSCRIPTION:
                    object = storeManager.getDurableSubscriptionMessageStore().recoverXAConsumption(
                            (XATopicDurableSubscriptionKey) key);
                    break;
                }
                // Work that is found is attached. When work is missing, a PREPARED branch is
                // marked rollback-only, and a branch in any other status simply lacks that piece.
                // A key of an unknown type also finds nothing.
                if (object != null)
                    participant.addXAObject(object);
                else if (participant.getStatus() == XAParticipantStatus.PREPARED)
                    participant.setRollbackOnly();
            }
            JMSTransactionManager.getInstance().recovered(participant);
        }
        recovered.clear();
    }

    private ByteBuffer encode(XAParticipant participant) {
        byte[] data = participant.toBytes();
        // The header is 13 bytes: 4 of magic, 8 of id and 1 of status code; for example, 32 bytes
        // of participant data make a 45-byte record.
        ByteBuffer buffer = ByteBuffer.allocate(13 + data.length);
        buffer.putInt(TRANSACTION_MAGIC);
        buffer.putLong(participant.getId());
        buffer.put(participant.getStatus().getCode());
        buffer.put(data);
        buffer.flip();
        return buffer;
    }

    public boolean insert(XAParticipant participant) {
        checkState(48);
        StoreRid rid = insertRecord(encode(participant));
        // No record was written, so the participant keeps no reference.
        if (rid == null)
            return false;
        participant.setStoreReference(new JournalStoreReference(connection, rid, 0));
        return true;
    }

    public boolean update(XAParticipant participant) {
        checkState(48);
        // Returns false when there is no participant or no record to rewrite.
        if (participant == null || participant.getStoreReference() == null)
            return false;
        return updateRecord((StoreRid) participant.getStoreReference().getId(), encode(participant));
    }

    public boolean delete(XAParticipant participant) {
        return delete(true, participant);
    }

    public boolean delete(boolean nointerrupt, XAParticipant participant) {
        if (participant == null)
            return false;
        // A participant that was never written counts as deleted.
        if (participant.getStoreReference() == null)
            return true;
        // On a failed delete the reference is kept and false is returned.
        if (!deleteRecord((StoreRid) participant.getStoreReference().getId()))
            return false;
        participant.setStoreReference(null);
        return true;
    }
}
