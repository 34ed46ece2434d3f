/*
 * Keeps subscription statuses as journal records of two layouts, told apart by a leading magic
 * int. A queue record holds the message id and a status short, and a durable record adds the
 * durable subscription id and the least valid ID. At startup recovered() parses each record into a
 * status, and prepareInternal() pairs the statuses with messages from the JournalMessageStore and
 * deletes the unmatched records. recoverXAConsumption hands delivered ones to recovered
 * transactions, and resolveInternal() deletes the leftover queue records and gives the leftover
 * durable messages back to their subscription managers. After that, insert, update and delete keep
 * each status's StoreReference in step with its journal record.
 */
package jeus.jms.server.store.journal;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jeus.jms.server.manager.QueueSubscriptionManager;
import jeus.jms.server.manager.QueueSubscriptionStatus;
import jeus.jms.server.manager.SubscriptionStatus;
import jeus.jms.server.manager.TopicDurableSubscriptionManager;
import jeus.jms.server.manager.TopicDurableSubscriptionStatus;
import jeus.jms.server.message.MessageEvent;
import jeus.jms.server.message.ServerMessage;
import jeus.jms.server.message.SubscriptionEvent;
import jeus.jms.server.message.SubscriptionMessage;
import jeus.jms.server.store.DurableSubscriptionMessageStore;
import jeus.jms.server.store.PersistenceStoreManager;
import jeus.jms.server.store.QueueSubscriptionMessageStore;
import jeus.jms.server.store.StoreReference;
import jeus.jms.server.xa.XAQueueConsumption;
import jeus.jms.server.xa.XAQueueConsumptionKey;
import jeus.jms.server.xa.XATopicDurableSubscription;
import jeus.jms.server.xa.XATopicDurableSubscriptionKey;
import jeus.store.StoreRid;

/**
 * The statuses of messages in subscriptions, in the journal: a queue message's status (kept only
 * while a transaction holds it) and a durable subscription's status of each topic message it got.
 * A status whose message is gone is dropped at recovery.
 */
public class JournalSubscriptionMessageStore extends JournalPersistenceStore
        implements QueueSubscriptionMessageStore, DurableSubscriptionMessageStore {
    /**
     * "JQST"
     */
    public static final int QUEUE_STATUS_MAGIC = 0x4A515354;
    /**
     * "JDST"
     */
    public static final int DURABLE_STATUS_MAGIC = 0x4A445354;

    /**
     * Supplies the recovered messages that the statuses are paired with; it is the same store
     * passed to the superclass as the dependent store.
     */
    private final JournalMessageStore messageStore;
    /**
     * Filled by recovered() during the journal scan and emptied by prepareInternal(), which looks
     * the messages up among those already recovered.
     */
    private final List<SubscriptionStatus> recoveredStatuses = new ArrayList<SubscriptionStatus>();
    /**
     * Recovered queue statuses whose message is still on a queue, keyed by message id;
     * recoverXAConsumption removes the ones it hands to a transaction, and resolveInternal deletes
     * the records of the rest.
     */
    private final Map<XAQueueConsumptionKey, SubscriptionMessage> queueMessages =
            new HashMap<XAQueueConsumptionKey, SubscriptionMessage>();
    /**
     * Recovered durable statuses that still have their message, keyed by message id and durable
     * subscription id; drained the same way as queueMessages.
     */
    private final Map<XATopicDurableSubscriptionKey, SubscriptionMessage> durableMessages =
            new HashMap<XATopicDurableSubscriptionKey, SubscriptionMessage>();

    public JournalSubscriptionMessageStore(PersistenceStoreManager storeManager, JournalMessageStore dependentStore) {
        super(storeManager, dependentStore);
        this.messageStore = dependentStore;
    }

    public int[] getMagicNumbers() {
        return new int[] { QUEUE_STATUS_MAGIC, DURABLE_STATUS_MAGIC };
    }

    public Class getDataClassForMagicNumber(int magic) {
        return magic == QUEUE_STATUS_MAGIC ? QueueSubscriptionStatus.class : TopicDurableSubscriptionStatus.class;
    }

    /**
     * Reads the fields in the order encode writes them: magic, message id, status short, and for a
     * durable record two more longs. Any magic other than the queue one is parsed as a durable
     * record.
     */
    public void recovered(StoreRid storeRid, ByteBuffer buffer) {
        int magic = buffer.getInt();
        // The reference records where the status lives, so prepareInternal can delete the record
        // or a later update can rewrite it.
        StoreReference reference = new JournalStoreReference(connection, storeRid, 0);
        long messageId = buffer.getLong();
        short status = buffer.getShort();
        if (magic == QUEUE_STATUS_MAGIC) {
            recoveredStatuses.add(new QueueSubscriptionStatus(messageId, status, reference));
        } else {
            long durableSubscriptionId = buffer.getLong();
            long leastValidID = buffer.getLong();
            recoveredStatuses.add(new TopicDurableSubscriptionStatus(messageId, durableSubscriptionId, status, leastValidID,
                    reference));
        }
    }

    /**
     * Pairs each recovered status with its recovered message.
     */
    protected void prepareInternal() {
        for (SubscriptionStatus status : recoveredStatuses) {
            SubscriptionMessage message = null;
            if (status instanceof TopicDurableSubscriptionStatus) {
                TopicDurableSubscriptionStatus durable = (TopicDurableSubscriptionStatus) status;
                // recoverSubscriptionMessage decides whether the durable status still has its
                // message; null means it does not.
                message = messageStore.recoverSubscriptionMessage(durable);
                if (message != null)
                    durableMessages.put(new XATopicDurableSubscriptionKey(durable.getMessageId(),
                            durable.getDurableSubscriptionId()), message);
            } else {
                ServerMessage serverMessage = messageStore.getRecovered(status.getMessageId());
                // A queue status is kept only when its message was recovered and still belongs to
                // a queue destination; otherwise message stays null and the record is deleted
                // below.
                if (serverMessage != null && serverMessage.getDestinationManager().isQueue()) {
                    message = new SubscriptionMessage(serverMessage, status);
                    queueMessages.put(new XAQueueConsumptionKey(status.getMessageId()), message);
                }
            }
            // Deletes the record of a status left without a message, so the record is not
            // recovered again at the next start.
            if (message == null)
                deleteRecord((StoreRid) status.getStoreReference().getId());
        }
        recoveredStatuses.clear();
    }

    protected void resolveInternal() {
        // Queue statuses still here were not claimed through recoverXAConsumption, so their
        // records are deleted.
        for (SubscriptionMessage message : queueMessages.values())
            delete(message);
        queueMessages.clear();
        List<SubscriptionMessage> delivered = new ArrayList<SubscriptionMessage>();
        List<SubscriptionMessage> removed = new ArrayList<SubscriptionMessage>();
        for (SubscriptionMessage message : durableMessages.values()) {
            TopicDurableSubscriptionStatus status = (TopicDurableSubscriptionStatus) message.getSubscriptionStatus();
            TopicDurableSubscriptionManager manager = (TopicDurableSubscriptionManager) message.getSubscriptionManager();
            // A delivered message is put back as delivered and collected so its reference can be
            // released after the loop; a status that is neither DELIVERED nor ARRIVED is left
            // alone.
            if (status.isStatus(SubscriptionStatus.DELIVERED)) {
                manager.recoverAsDelivered(message);
                delivered.add(message);
            } else if (status.isStatus(SubscriptionStatus.ARRIVED)) {
                manager.recoverAsArrived(message);
                // If the subscription's least valid ID no longer equals the one stored with the
                // status, the message is marked for removal; for example, a stored 5 against a
                // current 7 adds it to removed.
                if (manager.getSubscription().getLeastValidID() != status.getLeastValidID())
                    removed.add(message);
            }
        }
        // Events are raised only after the loop over durableMessages has finished and the map is
        // emptied.
        durableMessages.clear();
        for (SubscriptionMessage message : removed)
            message.onSubscriptionEvent(SubscriptionEvent.REMOVED);
        for (SubscriptionMessage message : delivered) {
            // COMPLETED is raised only when decreaseReference returns true.
            if (message.decreaseReference())
                message.onMessageEvent(MessageEvent.COMPLETED);
        }
    }

    public XAQueueConsumption recoverXAConsumption(XAQueueConsumptionKey key) {
        SubscriptionMessage message = queueMessages.get(key);
        // Only a status recorded as DELIVERED is handed to a transaction; a missing or undelivered
        // one returns null.
        if (message == null || !message.getSubscriptionStatus().isStatus(SubscriptionStatus.DELIVERED))
            return null;
        // Removing the entry keeps resolveInternal from deleting the record that the transaction
        // now depends on.
        queueMessages.remove(key);
        QueueSubscriptionManager manager = (QueueSubscriptionManager) message.getSubscriptionManager();
        manager.recoverAsDelivered(true, message);
        return new XAQueueConsumption(manager, message);
    }

    public XATopicDurableSubscription recoverXAConsumption(XATopicDurableSubscriptionKey key) {
        SubscriptionMessage message = durableMessages.get(key);
        if (message == null || !message.getSubscriptionStatus().isStatus(SubscriptionStatus.DELIVERED))
            return null;
        durableMessages.remove(key);
        TopicDurableSubscriptionManager manager = (TopicDurableSubscriptionManager) message.getSubscriptionManager();
        manager.recoverAsDelivered(true, message);
        return new XATopicDurableSubscription(manager, message);
    }

    private ByteBuffer encode(SubscriptionStatus status, short current) {
        boolean durable = status instanceof TopicDurableSubscriptionStatus;
        // A queue record is 4 bytes of magic + 8 of message id + 2 of status = 14 bytes; a durable
        // record adds two longs, for 30.
        ByteBuffer buffer = ByteBuffer.allocate(durable ? 30 : 14);
        buffer.putInt(durable ? DURABLE_STATUS_MAGIC : QUEUE_STATUS_MAGIC);
        buffer.putLong(status.getMessageId());
        // Writes the state argument rather than the status's current value, so callers can log a
        // state other than getCurrent().
        buffer.putShort(current);
        if (durable) {
            buffer.putLong(((TopicDurableSubscriptionStatus) status).getDurableSubscriptionId());
            buffer.putLong(((TopicDurableSubscriptionStatus) status).getLeastValidID());
        }
        buffer.flip();
        return buffer;
    }

    public void insert(SubscriptionMessage message) {
        insert(message, message.getSubscriptionStatus().getCurrent());
    }

    public void insert(SubscriptionMessage message, short state) {
        checkState(48);
        // A message that is not persisted gets no record.
        if (!message.isPersisted())
            return;
        SubscriptionStatus status = message.getSubscriptionStatus();
        // A status that already has a record is rewritten rather than inserted a second time.
        if (status.getStoreReference() != null) {
            update(message, state);
            return;
        }
        StoreRid rid = insertRecord(encode(status, state));
        // If insertRecord returns null the status keeps no reference, so a later update of a queue
        // status tries to insert again.
        if (rid != null)
            status.setStoreReference(new JournalStoreReference(connection, rid, 0));
    }

    public void update(SubscriptionMessage message) {
        update(message, message.getSubscriptionStatus().getCurrent());
    }

    public void update(SubscriptionMessage message, short state) {
        checkState(48);
        SubscriptionStatus status = message.getSubscriptionStatus();
        if (!message.isPersisted())
            return;
        // With no record yet, a queue status is inserted and a durable status is left unwritten.
        if (status.getStoreReference() == null) {
            if (status instanceof QueueSubscriptionStatus)
                insert(message, state);
            return;
        }
        updateRecord((StoreRid) status.getStoreReference().getId(), encode(status, state));
    }

    /**
     * The flag is ignored.
     */
    public void delete(boolean nointerrupt, SubscriptionMessage message) {
        delete(message);
    }

    public void delete(SubscriptionMessage message) {
        if (message == null)
            return;
        SubscriptionStatus status = message.getSubscriptionStatus();
        // The reference is cleared only when deleteRecord succeeds; after a failed delete it stays
        // in place.
        if (status.getStoreReference() != null && deleteRecord((StoreRid) status.getStoreReference().getId()))
            status.setStoreReference(null);
    }
}
