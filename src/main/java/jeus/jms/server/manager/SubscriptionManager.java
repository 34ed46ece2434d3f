package jeus.jms.server.manager;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.jms.InvalidSelectorException;
import javax.jms.JMSException;
import javax.jms.TransactionInProgressException;

import jeus.jms.common.message.MessageID;
import jeus.jms.common.message.admin.AdminMessage;
import jeus.jms.server.AbstractConsumer;
import jeus.jms.server.message.ServerMessage;
import jeus.jms.server.message.SubscriptionEvent;
import jeus.jms.server.message.SubscriptionMessage;
import jeus.jms.server.store.SubscriptionMessageStoreAdaptor;
import jeus.jms.server.xa.XAParticipant;
import jeus.util.logging.JeusLogger;
import jeus.util.logging.LogUtils;

/**
 * One subscription of a destination: the messages distributed to it, in its dispatch queue until
 * they are written to its consumer and in the acknowledge queue until the consumer acknowledges
 * them. Its subscription events move each message through arrival, dispatch, delivery and done,
 * and tell the store through the adaptor.
 */
public abstract class SubscriptionManager implements TransactionalDestination {
    protected static final JeusLogger logger = LogUtils.getLogger(SubscriptionManager.class);

    protected final long id;
    protected final DestinationManager destinationManager;
    protected volatile String selector;
    protected volatile MessageSelector messageSelector;
    protected volatile boolean noLocal;
    protected volatile AbstractConsumer consumer;
    protected final AtomicBoolean closed = new AtomicBoolean(false);
    final SubscriptionQueue queue;

    private Set<XAParticipant> participating;
    private final Object participatingLock = new Object();

    protected SubscriptionManager(long id, DestinationManager destinationManager, String selector, boolean noLocal)
            throws InvalidSelectorException {
        this.id = id;
        this.destinationManager = destinationManager;
        this.noLocal = noLocal;
        setSelector(selector);
        this.queue = new SubscriptionQueue(this);
    }

    protected void setSelector(String selector) throws InvalidSelectorException {
        this.selector = (selector == null || selector.trim().length() == 0) ? null : selector;
        this.messageSelector = this.selector == null ? null : new JMSSelector(this.selector);
    }

    public long getId() {
        return id;
    }

    public abstract boolean isDurable();

    protected abstract SubscriptionMessageStoreAdaptor getStoreAdaptor();

    public String getSelector() {
        return selector;
    }

    public boolean isNoLocal() {
        return noLocal;
    }

    public DestinationManager getDestinationManager() {
        return destinationManager;
    }

    public String getDestinationName() {
        return destinationManager.getDestinationName();
    }

    public int getMaxPendingLimit() {
        return destinationManager.getDestination().getMaxPendingLimit();
    }

    public float getResumeDispatchFactor() {
        return destinationManager.getDestination().getResumeDispatchFactor();
    }

    public AbstractConsumer getMessageConsumer() {
        return consumer;
    }

    /**
     * A message matches the selector, and with noLocal does not come from the consumer's own
     * connection.
     */
    public boolean isSelected(ServerMessage message) {
        if (messageSelector != null && !messageSelector.isSelectedMessage(message))
            return false;
        AbstractConsumer c = consumer;
        return !(noLocal && c != null && c.getConnectionID() == message.getConnectionID());
    }

    /**
     * Messages are pushed to the consumer when it listens, its connection is started and not too
     * many messages wait for its acknowledgement.
     */
    public boolean isDispatchable() {
        AbstractConsumer c = consumer;
        return !closed.get() && c != null && c.isAsync() && c.isStarted() && !queue.ackQueue.isFull();
    }

    /**
     * Can take one more message now: it would be pushed, or a receive waits for it.
     */
    boolean canAccept() {
        return isDispatchable() || queue.hasWaitingRequest();
    }

    boolean dispatch(SubscriptionMessage message) throws JMSException {
        AbstractConsumer c = consumer;
        if (closed.get() || c == null)
            return false;
        if (message.getObserverID() < 0 && !isDispatchable())
            return false;
        return c.dispatch(message);
    }

    void dispatchFailed(SubscriptionMessage message) {
        message.onSubscriptionEvent(SubscriptionEvent.EXCEPTION);
    }

    void dispatchCompleted() {
    }

    // -- consumer ---------------------------------------------------------------------------

    public void attachConsumer(AbstractConsumer consumer) {
        this.consumer = consumer;
        consumerStarted();
    }

    /**
     * The consumer can take messages again (it was started, or it listens now).
     */
    public void consumerStarted() {
        destinationManager.activated(this);
        queue.startExecution();
    }

    /**
     * Its consumer is gone: what it did not acknowledge goes back to be delivered again.
     */
    public void consumerClosed() {
        consumer = null;
        queue.returnUnackedMessages();
    }

    /**
     * A synchronous receive of the consumer; true when a message was handed to it at once.
     */
    public boolean receive(AdminMessage request) {
        if (queue.addSyncRequest(new SubscriptionSyncMessageRequest(queue, request)))
            return true;
        // the request waits now, so the destination may hand this subscription a waiting message
        destinationManager.activated(this);
        return false;
    }

    public SubscriptionMessage acknowledge(MessageID messageID) {
        return queue.acknowledge(messageID);
    }

    public SubscriptionMessage findAcknowledge(MessageID messageID) {
        return queue.findAcknowledge(messageID);
    }

    public void recover(MessageID messageID, boolean redelivered) {
        queue.recover(messageID, redelivered);
    }

    /**
     * Everything written but not acknowledged is delivered again, marked redelivered.
     */
    public void recoverAll() {
        for (SubscriptionMessage message : queue.ackQueue.values())
            queue.recover(message.getMessageID(), true);
    }

    public void acknowledgeAll() {
        queue.acknowledgeAll();
    }

    /**
     * Drops the receive requests whose time is up.
     */
    void sweep(long currentTime) {
        queue.sweepSyncRequests(currentTime);
    }

    // -- events -----------------------------------------------------------------------------

    /**
     * A message distributed to this subscription.
     */
    public void arrived(SubscriptionMessage message) {
        onSubscriptionEvent(message, SubscriptionEvent.ARRIVED);
    }

    public void onSubscriptionEvent(SubscriptionMessage message, SubscriptionEvent event) {
        SubscriptionMessageStoreAdaptor adaptor = getStoreAdaptor();
        switch (event) {
        case ARRIVED:
            message.getSubscriptionStatus().setCurrent(SubscriptionStatus.ARRIVED);
            adaptor.arrived(message);
            queue.dispatchMessage(message, EnqueueType.NEW);
            break;
        case DISPATCHED:
            message.getSubscriptionStatus().setCurrent(SubscriptionStatus.DISPATCHED);
            break;
        case DELIVERED:
            message.getSubscriptionStatus().setCurrent(SubscriptionStatus.DELIVERED);
            adaptor.delivered(message);
            released(message);
            break;
        case DONE:
            message.getSubscriptionStatus().setCurrent(SubscriptionStatus.DONE);
            adaptor.done(message);
            break;
        case EXPIRED:
        case REMOVED:
            if (queue.removeQueuedMessage(message.getId()) != null || queue.removeAcknowledge(message.getMessageID()) != null
                    || event == SubscriptionEvent.REMOVED) {
                message.getSubscriptionStatus().setCurrent(SubscriptionStatus.DONE);
                adaptor.done(message);
                released(message);
            }
            break;
        case EXCEPTION:
            // the consumer could not be written to; it is delivered again when possible
            if (queue.findAcknowledge(message.getMessageID()) != null)
                queue.recover(message.getMessageID(), true);
            else
                queue.recoverMessage(message);
            break;
        case POISONED:
            message.onMessageEvent(jeus.jms.server.message.MessageEvent.POISONED);
            break;
        }
    }

    /**
     * The subscription is done with the message; the message completes once no subscription
     * holds it.
     */
    protected void released(SubscriptionMessage message) {
        if (message.decreaseReference())
            message.onMessageEvent(jeus.jms.server.message.MessageEvent.COMPLETED);
    }

    // -- recovery ---------------------------------------------------------------------------

    /**
     * A stored message that was waiting here goes back into the queue.
     */
    public void recoverAsArrived(SubscriptionMessage message) {
        message.getServerMessage().addSubscriptionMessage(message);
        message.getSubscriptionStatus().setCurrent(SubscriptionStatus.ARRIVED);
        queue.enqueueMessage(message);
    }

    /**
     * A stored message that was delivered here, its message not yet completed.
     */
    public void recoverAsDelivered(SubscriptionMessage message) {
        message.getServerMessage().addSubscriptionMessage(message);
        message.getSubscriptionStatus().setCurrent(SubscriptionStatus.DELIVERED);
    }

    /**
     * A stored message whose acknowledgement belongs to a prepared transaction: it waits in the
     * acknowledge queue for the transaction's outcome.
     */
    public void recoverAsDelivered(boolean transacted, SubscriptionMessage message) {
        message.getServerMessage().addSubscriptionMessage(message);
        message.getSubscriptionStatus().setCurrent(SubscriptionStatus.DELIVERED);
        message.getServerMessage().setDistributed(true);
        queue.enqueueAcknowledge(message);
    }

    // -- messages ---------------------------------------------------------------------------

    public int getPendingMessageCount() {
        return queue.size() + queue.ackQueue.size();
    }

    public List<SubscriptionMessage> getQueuedMessages() {
        return queue.getQueuedMessages();
    }

    /**
     * Removes every queued message; returns how many.
     */
    public int removeAllMessages() throws JMSException {
        List<SubscriptionMessage> messages = queue.getQueuedMessages();
        for (SubscriptionMessage message : messages)
            onSubscriptionEvent(message, SubscriptionEvent.REMOVED);
        return messages.size();
    }

    public void startDistribution() {
        queue.startExecution();
    }

    public void shutdown() {
        closed.set(true);
        consumer = null;
        queue.clearAll();
        queue.clearAcknowledges();
    }

    /**
     * Leaves the running broker without touching what is stored.
     */
    void unregister() {
        consumer = null;
        closed.set(true);
        queue.clearAll();
        queue.clearAcknowledges();
    }

    public boolean isClosed() {
        return closed.get();
    }

    // -- transactions -----------------------------------------------------------------------

    public void enlisted(XAParticipant participant) {
        synchronized (participatingLock) {
            if (participating == null)
                participating = new HashSet<XAParticipant>();
            participating.add(participant);
        }
    }

    public void delisted(XAParticipant participant) {
        synchronized (participatingLock) {
            if (participating != null)
                participating.remove(participant);
        }
    }

    public Set<XAParticipant> getEnlistedXAParticipants() {
        synchronized (participatingLock) {
            if (participating != null)
                return new HashSet<XAParticipant>(participating);
            return Collections.emptySet();
        }
    }

    public void checkTransactionInProgress() throws TransactionInProgressException {
        synchronized (participatingLock) {
            if (participating != null && !participating.isEmpty())
                throw new TransactionInProgressException("subscription " + this + " is participating in transaction.");
        }
    }

    public String toString() {
        return getClass().getSimpleName() + "[" + id + "@" + getDestinationName() + "]";
    }
}
