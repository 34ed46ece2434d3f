/*
 * Stores one status row per message and durable subscription, and replays those rows into
 * subscription managers at startup. Inserts join a shared pending batch guarded by insertLock.
 * Updates join one of four pending batches, chosen by the status value 1 to 4, each guarded by its
 * own lock. The thread that opens a batch executes it, and every caller then waits on its own
 * command. Recovery runs in three phases: recovered collects statuses, prepareInternal turns them
 * into messages through the message store, and resolveInternal replays those messages. Entries
 * still present can first be claimed by recoverXAConsumption or
 * removeTransmitOutDurableSubscriptionMessage.
 */
package jeus.jms.server.store.jdbc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jeus.jms.server.manager.SubscriptionStatus;
import jeus.jms.server.manager.TopicDurableSubscriptionManager;
import jeus.jms.server.manager.TopicDurableSubscriptionStatus;
import jeus.jms.server.manager.TopicSubscriptionManager;
import jeus.jms.server.message.MessageEvent;
import jeus.jms.server.message.SubscriptionEvent;
import jeus.jms.server.message.SubscriptionMessage;
import jeus.jms.server.store.DurableSubscriptionMessageStore;
import jeus.jms.server.store.PersistenceStoreManager;
import jeus.jms.server.store.jdbc.command.CreateDurableSubscriptionMessageTableCommand;
import jeus.jms.server.store.jdbc.command.CreateTableCommand;
import jeus.jms.server.store.jdbc.command.InsertDurableSubscriptionMessageCommand;
import jeus.jms.server.store.jdbc.command.RecoverDurableSubscriptionMessagesCommand;
import jeus.jms.server.store.jdbc.command.UpdateDurableSubscriptionMessageCommand;
import jeus.jms.server.xa.XATopicDurableSubscription;
import jeus.jms.server.xa.XATopicDurableSubscriptionKey;
import jeus.util.logging.JeusLogger;
import jeus.util.logging.LogUtils;
import jeus.util.message.JeusMessage_JMS5;

public class JdbcDurableSubscriptionMessageStore extends JdbcPersistenceStore implements DurableSubscriptionMessageStore {

    private static JeusLogger logger = LogUtils.getLogger(JdbcDurableSubscriptionMessageStore.class);

    /**
     * Each lock guards the pending batch field with the matching name below.
     */
    private final Object insertLock = new Object();
    private final Object arrivedLock = new Object();
    private final Object dispatchedLock = new Object();
    private final Object deliveredLock = new Object();
    private final Object doneLock = new Object();
    /**
     * The insert batch that new insert commands try to join. It is replaced when addCommand
     * refuses a command.
     */
    private BatchUpdateCommand<InsertDurableSubscriptionMessageCommand, JdbcDurableSubscriptionMessageStore> pendingInsert;
    /**
     * Pending update batches, one for each current status value: 1 arrived, 2 dispatched, 3
     * delivered, 4 done. Each is replaced in addCommand when it refuses a command.
     */
    private OrBatchUpdateCommand<UpdateDurableSubscriptionMessageCommand, JdbcDurableSubscriptionMessageStore> pendingArrived;
    private OrBatchUpdateCommand<UpdateDurableSubscriptionMessageCommand, JdbcDurableSubscriptionMessageStore> pendingDispatched;
    private OrBatchUpdateCommand<UpdateDurableSubscriptionMessageCommand, JdbcDurableSubscriptionMessageStore> pendingDelivered;
    private OrBatchUpdateCommand<UpdateDurableSubscriptionMessageCommand, JdbcDurableSubscriptionMessageStore> pendingDone;

    /**
     * Statuses gathered before their messages can be built. prepareInternal consumes them and then
     * clears the set.
     */
    private Set<TopicDurableSubscriptionStatus> recovered = new HashSet<TopicDurableSubscriptionStatus>();

    /**
     * Recovered messages keyed by message id and durable subscription id. prepareInternal fills
     * this map; resolveInternal, recoverXAConsumption and
     * removeTransmitOutDurableSubscriptionMessage drain it.
     */
    private Map<XATopicDurableSubscriptionKey, SubscriptionMessage> mrecovered = new HashMap<XATopicDurableSubscriptionKey, SubscriptionMessage>();

    /**
     * The same object passed to the base class as the dependent store. It is used to rebuild
     * messages from recovered statuses.
     */
    private final JdbcMessageStore messageStore;

    public JdbcDurableSubscriptionMessageStore(PersistenceStoreManager storeManager, JdbcMessageStore dependentStore, String tableName) {
        super(storeManager, dependentStore, tableName);
        this.messageStore = dependentStore;
    }

    /**
     * Keeps the status together with its store reference and passes the reference's row id to the
     * inherited recovered(long).
     */
    public void recovered(short status, long leastValidID, long messageId, long durableSubscriptionId, JdbcDurableSubscriptionMessageStoreReference storeRef) {
        recovered.add(new TopicDurableSubscriptionStatus(messageId, durableSubscriptionId, status, leastValidID, storeRef));
        recovered(storeRef.getId().longValue());
    }

    public void recover() throws Throwable {
        RecoverDurableSubscriptionMessagesCommand command = new RecoverDurableSubscriptionMessagesCommand(JdbcDurableSubscriptionMessageStore.this);
        command.executeAndWaitIfErrorShutdown();
    }

    @Override
    protected void prepareInternal() throws Throwable {
        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7632_LEVEL)) {
            LogUtils.log(logger, JeusMessage_JMS5._7632_LEVEL, JeusMessage_JMS5._7632);
        }
        for (TopicDurableSubscriptionStatus status : recovered) {
            // A status whose message cannot be rebuilt goes to delete(false, ...), which does
            // nothing in this class. The status is therefore dropped from recovery and its row is
            // left in place.
            SubscriptionMessage message = messageStore.recoverSubscriptionMessage(status);
            if (message == null) {
                delete(false, message);
            } else {
                mrecovered.put(new XATopicDurableSubscriptionKey(status.getMessageId(), status.getDurableSubscriptionId()), message);
            }
        }
        recovered.clear();
    }

    @Override
    protected void resolveInternal() throws Throwable {
        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7633_LEVEL)) {
            LogUtils.log(logger, JeusMessage_JMS5._7633_LEVEL, JeusMessage_JMS5._7633);
        }
        List<SubscriptionMessage> delivered = new ArrayList<SubscriptionMessage>();
        List<SubscriptionMessage> removed = new ArrayList<SubscriptionMessage>();
        // Only entries not already claimed through recoverXAConsumption are seen here. Status 3 is
        // replayed as delivered, status 1 as arrived, and any other status is dropped when the map
        // is cleared.
        for (SubscriptionMessage message : mrecovered.values()) {
            SubscriptionStatus status = message.getSubscriptionStatus();
            switch (status.getCurrent()) {
            case 3: {
                if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7636_LEVEL)) {
                    LogUtils.log(logger, JeusMessage_JMS5._7636_LEVEL, JeusMessage_JMS5._7636, status);
                }
                message.getSubscriptionManager().recoverAsDelivered(message);
                delivered.add(message);
                break;
            }
            case 1:
                if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7635_LEVEL)) {
                    LogUtils.log(logger, JeusMessage_JMS5._7635_LEVEL, JeusMessage_JMS5._7635, status);
                }
                message.getSubscriptionManager().recoverAsArrived(message);
                // Status 1 entries are cast to the durable manager. If the subscription's current
                // leastValidID differs from the stored one (for example 6 now against 5 stored),
                // the message gets a REMOVED event.
                TopicDurableSubscriptionManager topicSubscriptionManager = (TopicDurableSubscriptionManager) message.getSubscriptionManager();
                if (topicSubscriptionManager.getSubscription().getLeastValidID() != ((TopicDurableSubscriptionStatus) status).getLeastValidID()) {
                    removed.add(message);
                }
                break;
            default:
            }
        }
        // The map is cleared before any events fire, so event handlers find no recovered entries.
        mrecovered.clear();
        for (SubscriptionMessage message : removed) {
            message.onSubscriptionEvent(SubscriptionEvent.REMOVED);
        }

        for (SubscriptionMessage message : delivered) {
            // A delivered message fires COMPLETED only when decreaseReference returns true.
            if (message.decreaseReference()) {
                message.onMessageEvent(MessageEvent.COMPLETED);
            }
        }
        delivered.clear();
    }

    /**
     * Claims a recovered entry only when its status is 3. The entry is removed, so resolveInternal
     * will not replay it again, and it is returned wrapped with its durable manager. Any other
     * status, or a missing key, returns null and leaves the map unchanged.
     */
    public jeus.jms.server.xa.XATopicDurableSubscription recoverXAConsumption(XATopicDurableSubscriptionKey key) {
        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7638_LEVEL)) {
            LogUtils.log(logger, JeusMessage_JMS5._7638_LEVEL, JeusMessage_JMS5._7638, key);
        }
        if (mrecovered.containsKey(key)) {
            if (mrecovered.get(key).getSubscriptionStatus().isStatus((short) 3)) {
                SubscriptionMessage message = mrecovered.remove(key);
                TopicSubscriptionManager manager = (TopicSubscriptionManager)message.getSubscriptionManager();
                manager.recoverAsDelivered(true, message);
                return new XATopicDurableSubscription((TopicDurableSubscriptionManager) message.getSubscriptionManager(), message);
            }
        }
        return null;
    }

    @Override
    protected CreateTableCommand getCreateTableCommand() {
        return new CreateDurableSubscriptionMessageTableCommand(this);
    }

    /**
     * Writes the message's current status. A store reference is attached only for a positive id,
     * and non-persisted messages get -1 and no reference.
     */
    public void insert(SubscriptionMessage message) {
        TopicDurableSubscriptionStatus status = (TopicDurableSubscriptionStatus) message.getSubscriptionStatus();
        long id = insert(message, status);
        if (id > 0) {
            status.setStoreReference(new JdbcDurableSubscriptionMessageStoreReference(this, id));
        }
    }

    /**
     * Writes a copy of the status made with next, but attaches the new store reference to the
     * message's own status object.
     */
    public void insert(SubscriptionMessage message, short next) {
        TopicDurableSubscriptionStatus status = (TopicDurableSubscriptionStatus) message.getSubscriptionStatus();
        long id = insert(message, (TopicDurableSubscriptionStatus) status.copy(next));
        if (id > 0) {
            status.setStoreReference(new JdbcDurableSubscriptionMessageStoreReference(this, id));
        }
    }

    /**
     * Returns the new row id, or -1 without writing when the message is not persisted. The id
     * comes from createUniqueID before any write.
     */
    private long insert(SubscriptionMessage message, TopicDurableSubscriptionStatus status) {
        checkState(48);
        if (!message.isPersisted()) {
            return -1;
        }
        long id = createUniqueID();

        BatchUpdateCommand<InsertDurableSubscriptionMessageCommand, JdbcDurableSubscriptionMessageStore> toBeExecuted = null;
        InsertDurableSubscriptionMessageCommand command = new InsertDurableSubscriptionMessageCommand(this, id, status);
        // Batching is used only when the platform supports batch updates and its maximum row size
        // exceeds the message length. For example, a maximum of 4000 and a length of 5000 sends
        // the insert on its own.
        if (databasePlatform.supportsBatchUpdates() && databasePlatform.getMaxRowSize() > message.getLength()) {
            synchronized (insertLock) {
                // If the command joins the pending batch, this thread only waits. If there is no
                // pending batch or addCommand refuses, a new batch holding this command becomes
                // pending and this thread executes it after releasing insertLock.
                if (pendingInsert == null || !pendingInsert.addCommand(command)) {
                    pendingInsert = new BatchUpdateCommand<InsertDurableSubscriptionMessageCommand, JdbcDurableSubscriptionMessageStore>("BATCHED_INSERT_DURABLE_SUBSCRIPTION_MESSAGES", JdbcDurableSubscriptionMessageStore.this);
                    pendingInsert.addCommand(command);
                    toBeExecuted = pendingInsert;
                }
            }
            if (toBeExecuted != null) {
                toBeExecuted.executeAndWaitIfErrorShutdown();
            }
            // Every caller, including the one that executed the batch, waits for its own command's
            // outcome.
            command.awaitNoError();
        } else {
            command.executeAndWaitIfErrorShutdown();
        }
        return id;
    }

    public void update(SubscriptionMessage message) {
        update(message, (TopicDurableSubscriptionStatus) message.getSubscriptionStatus());
    }

    /**
     * The copy made with next decides which pending batch is used. For example, update(message,
     * (short) 3) joins the delivered batch whatever the message's current status.
     */
    public void update(SubscriptionMessage message, short next) {
        update(message, (TopicDurableSubscriptionStatus) message.getSubscriptionStatus().copy(next));
    }

    private void update(SubscriptionMessage message, TopicDurableSubscriptionStatus status) {
        // Messages without a store reference are skipped, which includes non-persisted ones that
        // insert never wrote. The state check still runs first.
        checkState(48);
        if (message == null || message.getSubscriptionStatus().getStoreReference() == null)
            return;

        OrBatchUpdateCommand<UpdateDurableSubscriptionMessageCommand, JdbcDurableSubscriptionMessageStore> toBeExecuted = null;
        UpdateDurableSubscriptionMessageCommand command = new UpdateDurableSubscriptionMessageCommand(this, status);
        toBeExecuted = addCommand(command, status);
        if (toBeExecuted != null) {
            toBeExecuted.executeAndWaitIfErrorShutdown();
        }
        command.awaitNoError();
    }

    /**
     * Picks the lock and pending batch from the status value, and throws IllegalStateException for
     * values outside 1 to 4. It returns a batch only to the thread that created it, which must
     * execute that batch.
     */
    private OrBatchUpdateCommand<UpdateDurableSubscriptionMessageCommand, JdbcDurableSubscriptionMessageStore> addCommand(
            UpdateDurableSubscriptionMessageCommand command, TopicDurableSubscriptionStatus status) {

        Object lock;
        OrBatchUpdateCommand<UpdateDurableSubscriptionMessageCommand, JdbcDurableSubscriptionMessageStore> pendingUpdate;

        switch (status.getCurrent()) {
        case 1: {
            lock = arrivedLock;
            pendingUpdate = pendingArrived;
            break;
        }
        case 2: {
            lock = dispatchedLock;
            pendingUpdate = pendingDispatched;
            break;
        }
        case 3: {
            lock = deliveredLock;
            pendingUpdate = pendingDelivered;
            break;
        }
        case 4: {
            lock = doneLock;
            pendingUpdate = pendingDone;
            break;
        }
        default:
            throw new IllegalStateException(status.toString());
        }
        OrBatchUpdateCommand<UpdateDurableSubscriptionMessageCommand, JdbcDurableSubscriptionMessageStore> toBeExecuted = null;
        synchronized (lock) {
            if (pendingUpdate == null || !pendingUpdate.addCommand(command)) {
                pendingUpdate = new OrBatchUpdateCommand<UpdateDurableSubscriptionMessageCommand, JdbcDurableSubscriptionMessageStore>("BATCHED_UPDATE_QUEUE_SUBSCRIPTION_STATUS",
                        JdbcDurableSubscriptionMessageStore.this);
                pendingUpdate.addCommand(command);
                toBeExecuted = pendingUpdate;
                // pendingUpdate is a local copy, so a second switch stores the new batch back into
                // the field for the same status.
                switch (status.getCurrent()) {
                case 1:
                    pendingArrived = pendingUpdate;
                    break;
                case 2:
                    pendingDispatched = pendingUpdate;
                    break;
                case 3:
                    pendingDelivered = pendingUpdate;
                    break;
                case 4:
                    pendingDone = pendingUpdate;
                    break;
                default:
                    throw new IllegalStateException(status.toString());
                }
            }
        }
        return toBeExecuted;
    }

    /**
     * Deletions are not written by this store, so every delete request here, including the one
     * from prepareInternal, leaves the table unchanged.
     */
    public void delete(boolean sync, SubscriptionMessage message) {
        // do nothing;
    }

    public void delete(SubscriptionMessage message) {
        // do nothing.
    }

    /**
     * Returns and removes the recovered message for this pair, or returns null. Once removed,
     * resolveInternal will not replay it.
     */
    public SubscriptionMessage removeTransmitOutDurableSubscriptionMessage(long serverMessageID, long durableSubscriptionID) {

        return mrecovered.remove(new XATopicDurableSubscriptionKey(serverMessageID, durableSubscriptionID));
    }

}
