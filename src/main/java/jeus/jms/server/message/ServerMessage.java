package jeus.jms.server.message;

import java.io.ByteArrayInputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.ObjectStreamException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

import jeus.jms.common.message.MessageContainer;
import jeus.jms.server.manager.DestinationManager;
import jeus.jms.server.manager.Scheduler;
import jeus.jms.server.store.MessageStoreReference;
import jeus.jms.server.store.PersistenceStoreManager;

/**
 * A message held by the broker. Besides the JMS content it has the id the store keeps it under,
 * its destination manager, the subscription messages it was distributed as (each holding one
 * reference to it), and its state: distributed, completed, transacted. Events go to the
 * destination manager. Sent anywhere, it travels as a plain MessageContainer.
 */
public class ServerMessage extends MessageContainer implements Comparable<ServerMessage> {
    private static final long serialVersionUID = 1L;

    private static volatile ServerMessageEventListener serverMessageEventListener;

    private transient long id = -1L;
    private transient volatile MessageStoreReference storeReference;
    private transient volatile DestinationManager destinationManager;
    private transient long queuedTime = -1L;
    private transient volatile boolean distributed;
    private transient volatile boolean completed;
    private transient volatile boolean transacted;
    private transient List<SubscriptionMessage> subscriptionMessages;
    private transient AtomicInteger references;
    private transient int length = -1;
    private transient Future<?> expirationTask;

    /**
     * A message as a client or a peer sent it.
     */
    public ServerMessage(MessageContainer message) {
        super(message);
        init();
    }

    /**
     * A message read back from a store: its type, id, stored form and length.
     */
    public ServerMessage(byte type, long id, DataInput dataIn, MessageStoreReference storeRef, int length)
            throws IOException {
        super(type);
        readData(dataIn);
        this.messageType = type;
        this.id = id;
        this.storeReference = storeRef;
        this.length = length;
        init();
    }

    private void init() {
        subscriptionMessages = new ArrayList<SubscriptionMessage>();
        references = new AtomicInteger();
    }

    public static ServerMessageEventListener getServerMessageEventListener() {
        return serverMessageEventListener;
    }

    public static void setServerMessageEventListener(ServerMessageEventListener listener) {
        serverMessageEventListener = listener;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public MessageStoreReference getStoreReference() {
        return storeReference;
    }

    public void setStoreReference(MessageStoreReference storeReference) {
        this.storeReference = storeReference;
    }

    /**
     * Stored in a message store.
     */
    public boolean isPersisted() {
        return storeReference != null;
    }

    public DestinationManager getDestinationManager() {
        return destinationManager;
    }

    public void setDestinationManager(DestinationManager destinationManager) {
        this.destinationManager = destinationManager;
    }

    public long getQueuedTime() {
        return queuedTime;
    }

    public void setQueuedTime(long queuedTime) {
        this.queuedTime = queuedTime;
    }

    public boolean isDistributed() {
        return distributed;
    }

    public void setDistributed(boolean distributed) {
        this.distributed = distributed;
    }

    public boolean isCompleted() {
        return completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public boolean isTransacted() {
        return transacted;
    }

    public void setTransacted(boolean transacted) {
        this.transacted = transacted;
    }

    /**
     * Has a delivery time still to come.
     */
    public boolean isScheduled() {
        return deliveryTime > System.currentTimeMillis();
    }

    /**
     * The size of the stored form.
     */
    public int getLength() {
        if (length < 0) {
            try {
                length = toBytes().length;
            } catch (IOException e) {
                byte[] content = getBody();
                length = content == null ? 0 : content.length;
            }
        }
        return length;
    }

    /**
     * The body; after clearResource(true) it is read back from the store.
     */
    public byte[] getBody() {
        if (body == null && storeReference != null && length > 0) {
            try {
                ByteBuffer content = storeReference.getContent();
                if (content != null) {
                    byte[] bytes = new byte[content.remaining()];
                    content.get(bytes);
                    MessageContainer stored = new MessageContainer();
                    stored.readData(new DataInputStream(new ByteArrayInputStream(bytes)));
                    return stored.getBody();
                }
            } catch (IOException e) {
                throw new IllegalStateException("Cannot read the stored body of " + this, e);
            }
        }
        return body;
    }

    public void addSubscriptionMessage(SubscriptionMessage message) {
        synchronized (subscriptionMessages) {
            subscriptionMessages.add(message);
        }
        references.incrementAndGet();
    }

    /**
     * Takes back a subscription message that gives the message up (its consumer went away before
     * acknowledging it); true when no subscription holds the message any more.
     */
    public boolean removeSubscriptionMessage(SubscriptionMessage message) {
        synchronized (subscriptionMessages) {
            if (!subscriptionMessages.remove(message))
                return checkReference();
        }
        return decreaseReference();
    }

    public List<SubscriptionMessage> getSubscriptionMessages() {
        synchronized (subscriptionMessages) {
            return new ArrayList<SubscriptionMessage>(subscriptionMessages);
        }
    }

    public void increaseReference() {
        references.incrementAndGet();
    }

    /**
     * Drops one subscription's hold; true when none is left.
     */
    public boolean decreaseReference() {
        return references.decrementAndGet() <= 0;
    }

    /**
     * True when no subscription holds the message.
     */
    public boolean checkReference() {
        return references.get() <= 0;
    }

    /**
     * A message with an expiration gets a task that expires it then.
     */
    public synchronized void runExpirationTask() {
        if (expiration != 0L && expirationTask == null && !completed) {
            expirationTask = Scheduler.schedule(new Runnable() {
                public void run() {
                    if (!completed)
                        onMessageEvent(MessageEvent.EXPIRED);
                }
            }, expiration - System.currentTimeMillis());
        }
    }

    public void onMessageEvent(MessageEvent event) {
        if (event == MessageEvent.SCHEDULING) {
            Scheduler.schedule(new Runnable() {
                public void run() {
                    onMessageEvent(MessageEvent.SCHEDULED);
                }
            }, deliveryTime - System.currentTimeMillis());
        }
        DestinationManager manager = destinationManager;
        if (manager != null) {
            manager.onMessageEvent(this, event);
        } else if (event == MessageEvent.RECOVERY_REMOVED && storeReference != null) {
            // recovered for a destination that no longer exists
            PersistenceStoreManager.getInstance().getMessageStore().delete(false, this);
        }
    }

    /**
     * Drops what the message holds once it is done: the expiration task and the subscription
     * messages; with releaseBody a stored message also gives up its body, which can be read back.
     */
    public synchronized void clearResource(boolean releaseBody) {
        if (expirationTask != null) {
            expirationTask.cancel(false);
            expirationTask = null;
        }
        synchronized (subscriptionMessages) {
            subscriptionMessages.clear();
        }
        if (releaseBody && storeReference != null) {
            getLength();
            body = null;
        }
    }

    public void clearResource() {
        clearResource(false);
    }

    public int compareTo(ServerMessage other) {
        long a = getId(), b = other.getId();
        if (a != b)
            return a < b ? -1 : 1;
        if (getMessageID() != null && other.getMessageID() != null)
            return getMessageID().compareTo(other.getMessageID());
        return System.identityHashCode(this) - System.identityHashCode(other);
    }

    protected Object writeReplace() throws ObjectStreamException {
        return new MessageContainer(this);
    }

    public String toString() {
        return getClass().getSimpleName() + "[" + getId() + "/" + getMessageID() + " -> " + getDestination() + "]";
    }
}
