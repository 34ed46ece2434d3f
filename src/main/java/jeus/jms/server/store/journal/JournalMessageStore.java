/*
 * Keeps server messages as journal records and rebuilds them when the journal replays. Each record
 * has a fixed header of magic number, message id, destination id, message type and persistent
 * flag, followed by the message's own bytes; insert writes this layout and recovered reads it back
 * in the same order. During replay, persistent messages whose destination exists are held by id,
 * and the others are set aside. Transaction recovery can take held messages through
 * recoverXAProduction. resolveInternal then returns the rest to their destinations and deletes the
 * set-aside records.
 */
package jeus.jms.server.store.journal;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.jms.InvalidDestinationException;

import jeus.jms.server.manager.DestinationManager;
import jeus.jms.server.manager.DestinationUtil;
import jeus.jms.server.manager.SubscriptionUtil;
import jeus.jms.server.manager.TopicDurableSubscriptionManager;
import jeus.jms.server.manager.TopicDurableSubscriptionStatus;
import jeus.jms.server.message.MessageEvent;
import jeus.jms.server.message.ServerMessage;
import jeus.jms.server.message.SubscriptionMessage;
import jeus.jms.server.store.DurableSubscriptionStore;
import jeus.jms.server.store.MessageStore;
import jeus.jms.server.store.PersistenceStoreManager;
import jeus.jms.server.xa.XAProduction;
import jeus.jms.server.xa.XAProductionKey;
import jeus.store.StoreRid;

/**
 * Messages in the journal: a record holds the message's id, destination and stored form.
 * Recovered messages go back into their destinations at resolve, after transactions took theirs.
 */
public class JournalMessageStore extends JournalPersistenceStore implements MessageStore<StoreRid> {
    /**
     * "JMSG"
     */
    public static final int MESSAGE_MAGIC = 0x4A4D5347;

    /**
     * magic, id, destination id, type, persistent flag
     */
    static final int HEADER_LENGTH = 4 + 8 + 8 + 1 + 1;

    /**
     * Seeds the counter from the clock. Example: 1234567890123 ms modulo 100000000000 is
     * 34567890123, divided by 100000 gives 345678, plus 1 is 345679, times 100000 gives
     * 34567900000. Replay later raises it to the largest recovered entry id.
     */
    private final AtomicLong entryIDGenerator =
            new AtomicLong((System.currentTimeMillis() % 100000000000L / 100000L + 1) * 100000L);
    /**
     * Held persistent messages keyed by message id; as a TreeMap, resolveInternal visits them in
     * ascending id order. Emptied at resolve.
     */
    private final Map<Long, ServerMessage> recovered = new TreeMap<Long, ServerMessage>();
    /**
     * Records found during replay that are deleted at resolve instead of being restored.
     */
    private final List<ServerMessage> deadLetters = new ArrayList<ServerMessage>();

    public JournalMessageStore(PersistenceStoreManager storeManager, DurableSubscriptionStore dependentStore) {
        super(storeManager, dependentStore);
    }

    public int[] getMagicNumbers() {
        return new int[] { MESSAGE_MAGIC };
    }

    public Class getDataClassForMagicNumber(int magic) {
        return ServerMessage.class;
    }

    public void recovered(StoreRid storeRid, ByteBuffer buffer) {
        ServerMessage message = null;
        try {
            // Skips the magic number so the reads that follow line up with the layout insert
            // wrote.
            buffer.getInt();
            long id = buffer.getLong();
            long destinationId = buffer.getLong();
            byte type = buffer.get();
            boolean persistent = buffer.get() != 0;
            // Everything after the header is the message's stored form, and its length becomes the
            // message's content length.
            byte[] content = new byte[buffer.remaining()];
            buffer.get(content);
            message = new ServerMessage(type, id, new DataInputStream(new ByteArrayInputStream(content)),
                    new JournalStoreReference(connection, storeRid, HEADER_LENGTH), content.length);
            recovered(id);
            // Keeps the counter at or above every recovered entry id, so createUniqueEntryID hands
            // out larger ones.
            entryIDGenerator.set(Math.max(entryIDGenerator.get(), message.getMessageID().getEntryID()));
            // A non-persistent message is not restored: its record is queued for deletion and its
            // destination is never looked up.
            if (!persistent) {
                deadLetters.add(message);
                return;
            }
            // Throws InvalidDestinationException when no destination has this id, and the catch
            // then sets the message aside for deletion.
            DestinationManager manager = DestinationUtil.getDestinationManager(destinationId);
            message.setDestinationManager(manager);
            recovered.put(id, message);
        } catch (InvalidDestinationException e) {
            deadLetters.add(message);
        } catch (IOException e) {
            // A record whose content cannot be read is reported and is neither restored nor queued
            // for deletion.
            handleException(e);
        }
    }

    /**
     * Returns null once resolveInternal has cleared the map, or for a message that
     * recoverXAProduction removed.
     */
    ServerMessage getRecovered(long id) {
        return recovered.get(id);
    }

    /**
     * Feeds every destination's and every durable subscription's least valid id into the same
     * recovered(long) call that replay uses for each message id.
     */
    protected void prepareInternal() {
        for (DestinationManager manager : DestinationUtil.getAllDestinationManagers())
            recovered(manager.getDestination().getLeastValidID());
        for (TopicDurableSubscriptionManager manager : SubscriptionUtil.getDurableSubscriptionManagers())
            recovered(manager.getSubscription().getLeastValidID());
    }

    /**
     * Must run before resolveInternal clears the held messages. Returns null when the message is
     * not held or when the status's subscription no longer exists.
     */
    SubscriptionMessage recoverSubscriptionMessage(TopicDurableSubscriptionStatus status) {
        ServerMessage message = recovered.get(status.getMessageId());
        if (message == null)
            return null;
        try {
            // The cast assumes the id names a durable topic subscription.
            TopicDurableSubscriptionManager manager =
                    (TopicDurableSubscriptionManager) SubscriptionUtil.getSubscriptionManager(status.getDurableSubscriptionId());
            return new SubscriptionMessage(message, manager, status);
        } catch (InvalidDestinationException e) {
            return null;
        }
    }

    /**
     * Messages already taken by recoverXAProduction are gone from the map, so only the rest are
     * restored here.
     */
    protected void resolveInternal() {
        for (ServerMessage message : recovered.values()) {
            DestinationManager manager = message.getDestinationManager();
            // Example: a message with id 120 on a destination whose least valid id is now 150 is
            // removed instead of restored; ids of 150 and above go on.
            if (message.getId() < manager.getDestination().getLeastValidID()) {
                message.onMessageEvent(MessageEvent.RECOVERY_REMOVED);
                continue;
            }
            // A completed message is neither restored nor removed here.
            if (!message.isCompleted()) {
                manager.recover(message);
                // For a topic, the message is marked completed right after recovery when
                // checkReference returns true.
                if (!manager.isQueue() && message.checkReference())
                    message.onMessageEvent(MessageEvent.COMPLETED);
            }
        }
        // After this, getRecovered, recoverSubscriptionMessage and recoverXAProduction find
        // nothing.
        recovered.clear();
        // Each set-aside record is deleted, and its store reference is cleared on success.
        for (ServerMessage deadLetter : deadLetters)
            delete(false, deadLetter);
        deadLetters.clear();
    }

    /**
     * Removing the message here keeps resolveInternal from also restoring it into its destination;
     * the message is marked transacted. Returns null if the message is not held.
     */
    public XAProduction recoverXAProduction(XAProductionKey key) {
        ServerMessage message = recovered.remove(key.getServerMessageID());
        if (message == null)
            return null;
        message.setTransacted(true);
        return new XAProduction(message, message.getDestinationManager());
    }

    public long createUniqueEntryID() {
        // Atomic, so concurrent callers each get a distinct, increasing id.
        return entryIDGenerator.incrementAndGet();
    }

    /**
     * Reads the record back and returns only the bytes after the header; a read failure is
     * reported and null is returned.
     */
    public ByteBuffer getContent(StoreRid rid) {
        try {
            return new JournalStoreReference(connection, rid, HEADER_LENGTH).getContent();
        } catch (IOException e) {
            handleException(e);
            return null;
        }
    }

    public void insert(ServerMessage message) {
        checkState(48);
        byte[] content;
        try {
            // Serialized before anything is written; if this fails, nothing is inserted and the
            // message gets no store reference.
            content = message.toBytes();
        } catch (IOException e) {
            handleException(e);
            return;
        }
        // Header plus body. Example: 100 content bytes give a 122-byte buffer, since HEADER_LENGTH
        // is 22.
        ByteBuffer buffer = ByteBuffer.allocate(HEADER_LENGTH + content.length);
        // The field order must match recovered(StoreRid, ByteBuffer), which reads the fields back
        // in this sequence.
        buffer.putInt(MESSAGE_MAGIC);
        buffer.putLong(message.getId());
        buffer.putLong(message.getDestinationManager().getId());
        buffer.put(message.getMessageType());
        buffer.put((byte) (message.isPersistent() ? 1 : 0));
        buffer.put(content);
        // flip sets the limit to the bytes written and the position to zero, so the insert reads
        // the whole record.
        buffer.flip();
        StoreRid rid = insertRecord(buffer);
        // insertRecord returns null after reporting a failure, which leaves the message without a
        // reference, so a later delete returns false.
        if (rid != null)
            message.setStoreReference(new JournalStoreReference(connection, rid, HEADER_LENGTH));
    }

    public boolean delete(ServerMessage message) {
        return delete(true, message);
    }

    public boolean delete(boolean sync, ServerMessage message) {
        // A message that is null, was never stored or was already deleted returns false without
        // touching the journal.
        if (message == null || message.getStoreReference() == null)
            return false;
        if (deleteRecord((StoreRid) message.getStoreReference().getId())) {
            // Clearing the reference makes a second delete of the same message return false.
            message.setStoreReference(null);
            return true;
        }
        return false;
    }

    public boolean completed(ServerMessage message) {
        // Completion removes the record, the same as delete.
        return delete(true, message);
    }
}
