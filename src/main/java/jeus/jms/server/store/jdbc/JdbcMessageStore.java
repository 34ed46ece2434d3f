/*
 * Persists server messages and queue subscription status in a JDBC table, and rebuilds them on
 * recovery. recovered receives each stored row's fields and rebuilds a ServerMessage into an
 * id-ordered map. It also tracks queue messages with a nonzero status and sets aside messages
 * whose destination lookup fails. XA recovery may then claim entries from these maps, and
 * resolveInternal hands what remains to destination managers and discards the rest. At run time,
 * inserts, synchronous deletes and status updates are grouped into shared pending batches, each
 * guarded by its own lock object. The caller that opens a batch executes it, and callers that join
 * it wait on their own command; lazy deletes go to the store manager's delete queue instead.
 */
package jeus.jms.server.store.jdbc;

import java.io.DataInput;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicLong;

import javax.jms.InvalidDestinationException;
import javax.jms.JMSException;

import jeus.jms.server.manager.DestinationManager;
import jeus.jms.server.manager.DestinationUtil;
import jeus.jms.server.manager.QueueSubscriptionManager;
import jeus.jms.server.manager.QueueSubscriptionStatus;
import jeus.jms.server.manager.SubscriptionStatus;
import jeus.jms.server.manager.SubscriptionUtil;
import jeus.jms.server.manager.TopicDurableSubscriptionManager;
import jeus.jms.server.manager.TopicDurableSubscriptionStatus;
import jeus.jms.server.message.MessageEvent;
import jeus.jms.server.message.ServerMessage;
import jeus.jms.server.message.SubscriptionMessage;
import jeus.jms.server.store.DurableSubscriptionStore;
import jeus.jms.server.store.MessageStore;
import jeus.jms.server.store.PersistenceStoreManager;
import jeus.jms.server.store.QueueSubscriptionMessageStore;
import jeus.jms.server.store.jdbc.command.BatchLazyDeleteServerMessagesCommand;
import jeus.jms.server.store.jdbc.command.CreateMessageTableCommand;
import jeus.jms.server.store.jdbc.command.CreateTableCommand;
import jeus.jms.server.store.jdbc.command.DeleteServerMessageCommand;
import jeus.jms.server.store.jdbc.command.DeleteUnrecoverableMessagesCommand;
import jeus.jms.server.store.jdbc.command.GetMessageContentCommand;
import jeus.jms.server.store.jdbc.command.InsertMessageCommand;
import jeus.jms.server.store.jdbc.command.RecoverMessagesCommand;
import jeus.jms.server.store.jdbc.command.UpdateQueueSubscriptionMessageCommand;
import jeus.jms.server.xa.XAProduction;
import jeus.jms.server.xa.XAProductionKey;
import jeus.jms.server.xa.XAQueueConsumption;
import jeus.jms.server.xa.XAQueueConsumptionKey;
import jeus.util.logging.JeusLogger;
import jeus.util.logging.LogUtils;
import jeus.util.message.JeusMessage_JMS5;

public class JdbcMessageStore extends JdbcPersistenceStore
        implements MessageStore<Long>, QueueSubscriptionMessageStore {
    private static JeusLogger logger = LogUtils.getLogger(JdbcMessageStore.class);

    /**
     * One lock per pending batch field below. Each lock is held only while choosing or replacing
     * its batch, so the database work runs outside the lock.
     */
    private final Object insertLock = new Object();
    private final Object arrivedLock = new Object();
    private final Object dispatchedLock = new Object();
    private final Object deliveredLock = new Object();
    private final Object doneLock = new Object();
    private final Object deleteLock = new Object();
    private final Object lazyDeleteLock = new Object();

    /**
     * Seeds entry IDs from the clock. For example, millis 250,000,000,123 gives 250,000,000,123 %
     * 100,000,000,000 = 50,000,000,123, then / 100,000 = 500,000, then + 1 = 500,001, then ×
     * 100,000 = 50,000,100,000: a multiple of 100,000 above the truncated clock value.
     */
    private final AtomicLong entryIDGenerator =
            new AtomicLong((System.currentTimeMillis() % 100000000000L / 100000L + 1) * 100000L);

    /**
     * A TreeMap keyed by message id, so resolveInternal visits recovered messages in ascending id
     * order. Entries removed by recoverXAProduction or removeTransmitOutMessage are not recovered
     * to their destination there.
     */
    private final Map<Long, ServerMessage> recovered = new TreeMap<Long, ServerMessage>();
    /**
     * Queue messages whose stored status was nonzero, keyed by message id. recoverXAConsumption
     * may take status-3 entries out before resolveInternal walks the rest.
     */
    private Map<XAQueueConsumptionKey, SubscriptionMessage> recoveredQueueSubscriptionMessages =
            new HashMap<XAQueueConsumptionKey, SubscriptionMessage>();
    /**
     * Messages whose destination lookup failed during recovery: invalidLetters holds those whose
     * destination the destination store marks invalid, and deadLetters holds the rest.
     */
    private final Set<ServerMessage> deadLetters = new TreeSet<ServerMessage>();
    private final Set<ServerMessage> invalidLetters = new TreeSet<ServerMessage>();

    /**
     * Open batches that new commands join. Each one is replaced when it refuses a command, and the
     * caller that created the replacement runs it.
     */
    private BatchUpdateCommand<InsertMessageCommand, JdbcMessageStore> pendingInsert;

    private OrBatchUpdateCommand<UpdateQueueSubscriptionMessageCommand, JdbcMessageStore> pendingArrived;
    private OrBatchUpdateCommand<UpdateQueueSubscriptionMessageCommand, JdbcMessageStore> pendingDispatched;
    private OrBatchUpdateCommand<UpdateQueueSubscriptionMessageCommand, JdbcMessageStore> pendingDelivered;
    private OrBatchUpdateCommand<UpdateQueueSubscriptionMessageCommand, JdbcMessageStore> pendingDone;
    private OrBatchUpdateCommand<DeleteServerMessageCommand, JdbcMessageStore> pendingDelete;

    private BatchLazyDeleteServerMessagesCommand pendingLazyDelete;

    public JdbcMessageStore(PersistenceStoreManager storeManager, DurableSubscriptionStore dependentStore,
            String tableName) {
        super(storeManager, dependentStore, tableName);
    }

    /**
     * The recovery query is awaited, but the deletion of unrecoverable rows is only enqueued on
     * the delete queue, so recover can return before that cleanup runs.
     */
    public void recover() throws Throwable {
        RecoverMessagesCommand recoverCommand = new RecoverMessagesCommand(this);
        recoverCommand.executeAndWait();

        DeleteUnrecoverableMessagesCommand deleteCommand = new DeleteUnrecoverableMessagesCommand(this);
        storeManager.getDeleteQueue().enqueue(deleteCommand);
    }

    public void recovered(long destinationId, byte type, long id, DataInput dataIn,
            JdbcMessageStoreReference storeRef, int length, short status) {
        ServerMessage message = null;

        try {
            message = new ServerMessage(type, id, dataIn, storeRef, length);

            if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7571_LEVEL)) {
                LogUtils.log(logger, JeusMessage_JMS5._7571_LEVEL, JeusMessage_JMS5._7571, message);
            }

            recovered(id);
            // Raises the generator to the largest recovered entry ID so createUniqueEntryID keeps
            // issuing values above any already stored. For example, a stored 50,000,100,007 over a
            // seed of 50,000,100,000 makes the next ID 50,000,100,008.
            entryIDGenerator.set(Math.max(entryIDGenerator.get(), message.getMessageID().getEntryID()));
            DestinationManager destinationManager = DestinationUtil.getDestinationManager(destinationId);
            message.setDestinationManager(destinationManager);

            // Stored before the queue check, so each rebuilt message, whether for a queue or a
            // topic, can be found by id later.
            recovered.put(id, message);

            // A status of zero adds no subscription entry; only queue rows with a recorded status
            // are tracked for XA consumption recovery and resolveInternal.
            if (destinationManager.isQueue() && status != 0) {
                recoveredQueueSubscriptionMessages.put(new XAQueueConsumptionKey(id),
                        new SubscriptionMessage(message, new QueueSubscriptionStatus(id, status, storeRef)));
            }
        } catch (InvalidDestinationException e) {
            if (storeManager.getDestinationStore().isInvalid(message.getDestination())) {
                invalidLetters.add(message);
            } else {
                deadLetters.add(message);
            }
        } catch (Exception e) {
            // Any other exception is passed to handleException instead of being rethrown.
            handleException(e);
        }
    }

    @Override
    protected void prepareInternal() throws Throwable {
        // Marks the least valid ids of all destinations and durable subscriptions as recovered.
        DestinationManager[] managers = DestinationUtil.getAllDestinationManagers();
        for (int i = 0; i < managers.length; ++i) {
            DestinationManager manager = managers[i];
            recovered(manager.getDestination().getLeastValidID());
        }

        TopicDurableSubscriptionManager[] subscriptionManagers = SubscriptionUtil.getDurableSubscriptionManagers();
        for (int i = 0; i < subscriptionManagers.length; ++i) {
            TopicDurableSubscriptionManager manager = subscriptionManagers[i];
            recovered(manager.getSubscription().getLeastValidID());
        }
    }

    public SubscriptionMessage recoverSubscriptionMessage(TopicDurableSubscriptionStatus status) throws JMSException {
        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7573_LEVEL)) {
            LogUtils.log(logger, JeusMessage_JMS5._7573_LEVEL, JeusMessage_JMS5._7573, status);
        }
        SubscriptionMessage subscriptionMessage = null;
        // Looks the message up without removing it, so one recovered message can back several
        // durable subscriptions. Returns null when the id was not recovered or when the
        // subscription manager lookup throws InvalidDestinationException.
        if (recovered.containsKey(status.getMessageId())) {
            ServerMessage serverMessage = recovered.get(status.getMessageId());
            try {
                TopicDurableSubscriptionManager
                        durableSubscriptionManager = (TopicDurableSubscriptionManager) SubscriptionUtil
                                .getSubscriptionManager(status.getDurableSubscriptionId());
                subscriptionMessage = new SubscriptionMessage(serverMessage, durableSubscriptionManager, status);
            } catch (InvalidDestinationException e) {
                return null;
            }
        }
        return subscriptionMessage;
    }

    @Override
    protected void resolveInternal() throws Exception {
        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7572_LEVEL)) {
            LogUtils.log(logger, JeusMessage_JMS5._7572_LEVEL, JeusMessage_JMS5._7572);
        }

        // Entries still here were not claimed by recoverXAConsumption. Each one whose destination
        // is a queue is passed to delete(false, ...), and then the whole map is cleared.
        for (SubscriptionMessage message : recoveredQueueSubscriptionMessages.values()) {
            if (message.getDestinationManager().isQueue()) {
                if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7634_LEVEL)) {
                    LogUtils.log(logger, JeusMessage_JMS5._7634_LEVEL, JeusMessage_JMS5._7634,
                            message.getSubscriptionStatus());
                }
                this.delete(false, message);
            }
        }

        recoveredQueueSubscriptionMessages.clear();

        for (ServerMessage message : recovered.values()) {
            DestinationManager destinationManager = message.getDestinationManager();

            // Messages with an id below the destination's least valid id are dropped with
            // RECOVERY_REMOVED. For example, with a least valid id of 100, message 99 is removed
            // and message 100 continues to recovery.
            if (message.getId() < destinationManager.getDestination().getLeastValidID()) {
                message.onMessageEvent(MessageEvent.RECOVERY_REMOVED);
                continue;
            }

            // Completed messages are skipped. For a topic destination, a recovered message for
            // which checkReference returns true is marked COMPLETED at once.
            if (!message.isCompleted()) {
                destinationManager.recover(message);

                if (!destinationManager.isQueue() && message.checkReference()) {
                    message.onMessageEvent(MessageEvent.COMPLETED);
                }
            }
        }

        // Clearing after the loop means later recoverXAProduction or removeTransmitOutMessage
        // calls find nothing.
        recovered.clear();

        for (ServerMessage deadLetter : deadLetters) {
            // Dead letters are removed from the table through the lazy delete batch, and then
            // their resources are released with clearResource(true).
            this.delete(false, deadLetter);
            deadLetter.clearResource(true);
        }
        deadLetters.clear();

        for (ServerMessage invalidLetter : invalidLetters) {
            invalidLetter.onMessageEvent(MessageEvent.RECOVERY_REMOVED);
        }
        invalidLetters.clear();
    }

    public XAProduction recoverXAProduction(XAProductionKey key) {
        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7574_LEVEL)) {
            LogUtils.log(logger, JeusMessage_JMS5._7574_LEVEL, JeusMessage_JMS5._7574, key);
        }
        // Removing the message from the recovered map keeps resolveInternal from recovering it to
        // its destination. It is marked transacted and returned with its destination manager; the
        // method returns null when the id was not recovered or was already taken.
        if (recovered.containsKey(key.getServerMessageID())) {
            ServerMessage message = recovered.remove(key.getServerMessageID());
            message.setTransacted(true);
            return new XAProduction(message, message.getDestinationManager());
        }

        return null;
    }

    public long createUniqueEntryID() {
        // Returns the next value after the seed or the highest recovered entry id; the first call
        // after a seed of 50,000,100,000 yields 50,000,100,001.
        return entryIDGenerator.incrementAndGet();
    }

    public void insert(ServerMessage message) {
        checkState(48);

        BatchUpdateCommand<InsertMessageCommand, JdbcMessageStore> toBeExecuted = null;
        InsertMessageCommand command = new InsertMessageCommand(this, message);

        // Batch the insert only if the platform supports batch updates and the message fits in a row.
        boolean canIncludeToBatchInsert =
                databasePlatform.supportsBatchUpdates() && databasePlatform.getMaxRowSize() > message.getLength();
        if (canIncludeToBatchInsert) {
            synchronized (insertLock) {
                // If no batch is open, or the open one refuses the command, a new batch is created
                // holding this command and this caller becomes the one that executes it. A caller
                // whose command was accepted executes nothing here.
                if (pendingInsert == null || !pendingInsert.addCommand(command)) {
                    pendingInsert = new BatchUpdateCommand<InsertMessageCommand, JdbcMessageStore>(
                            "BATCHED_INSERT_MESSAGES", this);
                    pendingInsert.addCommand(command);
                    toBeExecuted = pendingInsert;
                }
            }

            if (toBeExecuted != null) {
                toBeExecuted.executeAndWaitIfErrorShutdown();
            }
            // Each caller, whether it ran the batch or only joined it, waits here until its own
            // command has finished.
            command.awaitNoError();
        } else {
            command.executeAndWaitIfErrorShutdown();
        }
        // The store reference is set only after the row is written, and delete(boolean,
        // ServerMessage) treats a message with no store reference as not stored.
        message.setStoreReference(new JdbcMessageStoreReference(this, message.getId()));
    }

    /**
     * Deletes the given message from the database synchronously.
     */
    public boolean delete(ServerMessage message) {
        return delete(true, message);
    }

    public boolean delete(boolean sync, ServerMessage message) {
        checkState(48);

        // Returns false for a null message or one with no store reference; otherwise both paths
        // below return true once the command is done or queued.
        if (message == null || message.getStoreReference() == null) {
            return false; // Not stored
        }

        DeleteServerMessageCommand command = new DeleteServerMessageCommand(this, message);
        if (sync) {
            BatchUpdateCommand<DeleteServerMessageCommand, JdbcMessageStore> toBeExecuted = null;
            synchronized (deleteLock) {
                // Follows the same join-or-open pattern as insert, but the new batch is an
                // OrBatchUpdateCommand. The opener executes it, and every caller then waits on its
                // own command.
                if (pendingDelete == null || !pendingDelete.addCommand(command)) {
                    pendingDelete = new OrBatchUpdateCommand<DeleteServerMessageCommand, JdbcMessageStore>(
                            "BATCH_DELETE_SERVER_MESSAGES", this);
                    pendingDelete.addCommand(command);
                    toBeExecuted = pendingDelete;
                }
            }

            if (toBeExecuted != null) {
                toBeExecuted.executeAndWaitIfErrorShutdown();
            }

            command.awaitNoError();

            return true;
        } else {
            // Adds the command to the lazy batch; a newly created batch is handed to the delete queue
            BatchLazyDeleteServerMessagesCommand toBeExecuted = null;
            synchronized (lazyDeleteLock) {
                // The lazy batch is started on the delete queue only by the caller that opened it.
                // Later callers just add to it, and no caller waits for the row to be removed.
                if (pendingLazyDelete == null || !pendingLazyDelete.addCommand(command)) {
                    pendingLazyDelete = new BatchLazyDeleteServerMessagesCommand(this);
                    pendingLazyDelete.addCommand(command);

                    toBeExecuted = pendingLazyDelete;
                }
            }

            if (toBeExecuted != null) {
                storeManager.getDeleteQueue().startExecution(toBeExecuted);
            }

            return true;
        }
    }

    public ByteBuffer getContent(Long id) {
        checkState(32);

        GetMessageContentCommand command = new GetMessageContentCommand(this, id);
        return command.executeAndWaitIfErrorShutdown();
    }

    @Override
    protected CreateTableCommand getCreateTableCommand() {
        return new CreateMessageTableCommand(this);
    }

    public XAQueueConsumption recoverXAConsumption(XAQueueConsumptionKey key) {
        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7637_LEVEL)) {
            LogUtils.log(logger, JeusMessage_JMS5._7637_LEVEL, JeusMessage_JMS5._7637, key);
        }

        // Only entries whose status is 3, the value addCommand routes to the delivered batch, are
        // recovered here. Removing the entry keeps resolveInternal from processing it again, and
        // the manager re-registers the message as delivered before the XA consumption is built.
        if (recoveredQueueSubscriptionMessages.containsKey(key) && recoveredQueueSubscriptionMessages.get(key)
                .getSubscriptionStatus().isStatus((short) 3)) {
            SubscriptionMessage message = recoveredQueueSubscriptionMessages.remove(key);
            QueueSubscriptionManager manager = (QueueSubscriptionManager) message.getSubscriptionManager();
            manager.recoverAsDelivered(true, message);
            return new XAQueueConsumption(manager, message);
        }
        return null;
    }

    public void insert(SubscriptionMessage message) {
        // Writes the subscription status, then copies the message's store reference onto the
        // status.
        update(message);

        message.getSubscriptionStatus().setStoreReference(message.getStoreReference());
    }

    public void insert(SubscriptionMessage message, short next) {
        update(message, next);

        message.getSubscriptionStatus().setStoreReference(message.getStoreReference());
    }

    public void update(SubscriptionMessage message) {
        update(message, message.getSubscriptionStatus().getCurrent());
    }

    public void update(SubscriptionMessage message, short next) {
        update(true, message, next);
    }

    /**
     * Skips messages that are null or not persisted. The command is built from status.copy(next)
     * rather than from the message's own status object.
     */
    private void update(boolean sync, SubscriptionMessage message, short next) {
        checkState(48);
        if (message == null || message.isPersisted() == false) {
            return;
        }
        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7640_LEVEL)) {
            LogUtils.log(logger, JeusMessage_JMS5._7640_LEVEL, JeusMessage_JMS5._7640,
                    new Object[] {message.getSubscriptionStatus(), String.valueOf(next)});
        }
        OrBatchUpdateCommand<UpdateQueueSubscriptionMessageCommand, JdbcMessageStore> toBeExecuted = null;
        QueueSubscriptionStatus status = (QueueSubscriptionStatus) message.getSubscriptionStatus().copy(next);
        UpdateQueueSubscriptionMessageCommand command = new UpdateQueueSubscriptionMessageCommand(this, status);

        // Chooses the batch by the copied status's current value; if this call opened a new batch,
        // it executes that batch here.
        toBeExecuted = addCommand(command, status);

        if (toBeExecuted != null) {
            toBeExecuted.executeAndWaitIfErrorShutdown();
        }

        // Only synchronous updates wait for their own command, and both public update paths pass
        // true.
        if (sync) {
            command.awaitNoError();
        }
    }

    private OrBatchUpdateCommand<UpdateQueueSubscriptionMessageCommand, JdbcMessageStore> addCommand(
            UpdateQueueSubscriptionMessageCommand command, SubscriptionStatus status) {
        Object lock;
        OrBatchUpdateCommand<UpdateQueueSubscriptionMessageCommand, JdbcMessageStore> pendingUpdate;
        // Status values map to batches as 1 arrived, 2 dispatched, 3 delivered and 4 done, so each
        // status has its own batch and lock. Any other value throws IllegalStateException before a
        // lock is taken.
        switch (status.getCurrent()) {
            case 1:
                lock = arrivedLock;
                pendingUpdate = pendingArrived;
                break;
            case 2:
                lock = dispatchedLock;
                pendingUpdate = pendingDispatched;
                break;
            case 3:
                lock = deliveredLock;
                pendingUpdate = pendingDelivered;
                break;
            case 4:
                lock = doneLock;
                pendingUpdate = pendingDone;
                break;
            default:
                throw new IllegalStateException(status.toString());
        }

        OrBatchUpdateCommand<UpdateQueueSubscriptionMessageCommand, JdbcMessageStore> toBeExecuted = null;
        synchronized (lock) {
            if (pendingUpdate == null || !pendingUpdate.addCommand(command)) {
                pendingUpdate = new OrBatchUpdateCommand<UpdateQueueSubscriptionMessageCommand, JdbcMessageStore>(
                        "BATCHED_UPDATE_QUEUE_SUBSCRIPTION_STATUS", this);
                pendingUpdate.addCommand(command);
                toBeExecuted = pendingUpdate;

                // The new batch is written back to the matching field while the lock is held, so
                // later callers with the same status join it.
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
     * Both delete overloads for subscription messages are empty, so they remove nothing from the
     * table.
     */
    public void delete(SubscriptionMessage queueSubscriptionMessage) {
        // intentionally does nothing
    }

    public void delete(boolean sync, SubscriptionMessage message) {
        // intentionally does nothing
    }

    /**
     * Completion deletes the message synchronously through the shared delete batch, and returns
     * false when the message was never stored.
     */
    public boolean completed(ServerMessage message) {
        return delete(true, message);
    }

    /**
     * Removes a recovered message by id and returns null when it is absent; a removed message is
     * not recovered to its destination by resolveInternal.
     */
    public ServerMessage removeTransmitOutMessage(long serverMessageID) {
        return recovered.remove(serverMessageID);
    }
}
