/*
 * Distributes the messages of one point-to-point queue, each to a single consumer subscription.
 * distribute starts at a rotating index and picks the first subscriber that selects the message
 * and has room; when none qualifies, the message waits in undistributed, ordered by id, until
 * activated drains it to a subscription that has room again. The subscriber list, the rotation
 * index and the waiting map are shared state guarded by distributionLock, and store, coordinator
 * and shutdown calls are made with the lock released wherever the code allows. When clustered, a
 * coordinator learns of consumers and waiting counts, pushMessages moves waiting messages to
 * peers, and transmitted messages re-enter the queue here.
 */
package jeus.jms.server.manager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.jms.JMSException;
import javax.jms.ResourceAllocationException;

import jeus.jms.common.destination.JeusQueue;
import jeus.jms.common.message.MessageID;
import jeus.jms.server.cluster.ClusterService;
import jeus.jms.server.cluster.DestinationInfo;
import jeus.jms.server.cluster.MessageCollator;
import jeus.jms.server.cluster.QueueCoordinator;
import jeus.jms.server.cluster.TransmitResult;
import jeus.jms.server.mbean.JMSDestinationResource;
import jeus.jms.server.mbean.JMSResource;
import jeus.jms.server.message.MessageEvent;
import jeus.jms.server.message.ServerMessage;
import jeus.jms.server.message.SubscriptionEvent;
import jeus.jms.server.message.SubscriptionMessage;
import jeus.jms.server.store.PersistenceStoreManager;
import jeus.jms.server.store.QueueMessageStoreAdaptor;

/**
 * A queue: each message goes to one of its consumers' subscriptions, taken in turn among those
 * that select it and can take it now; a message no consumer can take waits in the queue until one
 * can. What a consumer gives up is distributed again.
 */
public class QueueManager extends DestinationManager<JeusQueue, QueueMessageStoreAdaptor>
        implements QueueCoordinator.Coordinated {
    /**
     * Guards undistributed, subscribers and nextSubscriber; callers reach it through
     * getDistributionLock.
     */
    private final Object distributionLock = new Object();
    /**
     * Keyed by message id, so activated and pushMessages visit the waiting messages in ascending
     * id order.
     */
    private final TreeMap<Long, ServerMessage> undistributed = new TreeMap<Long, ServerMessage>();
    private final List<QueueSubscriptionManager> subscribers = new ArrayList<QueueSubscriptionManager>();
    /**
     * Position at which the next round-robin search starts; it may exceed the list size after a
     * removal, but chooseSubscriber takes it modulo the size.
     */
    private int nextSubscriber;
    private QueueSubscriptionManager queueSubscription;
    /**
     * Stays null unless the server is clustered; every cluster operation checks for null, and
     * isClustered is based on it.
     */
    private QueueCoordinator coordinator;

    QueueManager(JeusQueue queue) {
        super(queue);
        managerName = "QueueManager[" + queue.getLocalName() + "]";
    }

    void initialize() {
        super.initialize();
        if (ClusterService.isClustered())
            coordinator = new QueueCoordinator(new DestinationInfo.Key(getDestinationName()), this);
    }

    protected QueueMessageStoreAdaptor createMessageStoreAdaptor() {
        return PersistenceStoreManager.getInstance().createQueueMessageStoreAdaptor(this);
    }

    public Object getDistributionLock() {
        return distributionLock;
    }

    public boolean isQueue() {
        return true;
    }

    public boolean isClustered() {
        return coordinator != null;
    }

    /**
     * The queue's own subscription, without a consumer.
     */
    public synchronized QueueSubscriptionManager getQueueSubscriptionManager() {
        // Created lazily under the monitor of this, not distributionLock, with the negative of the
        // queue's id; refresh and shutdown touch it only if it already exists.
        if (queueSubscription == null) {
            try {
                queueSubscription = new QueueSubscriptionManager(-getId(), this, null);
            } catch (JMSException e) {
                // The checked failure is rethrown unchecked because this getter declares no
                // exceptions.
                throw new IllegalStateException(e);
            }
        }
        return queueSubscription;
    }

    void registerMBean(JMSResource jmsResource) throws JMSException {
        resource = JMSDestinationResource.createMBean(this, jmsResource);
    }

    boolean needPersistent(ServerMessage message) {
        return message.isPersistent();
    }

    protected boolean isDistributed(ServerMessage message) {
        return !message.getSubscriptionMessages().isEmpty();
    }

    // -- distribution -----------------------------------------------------------------------

    public boolean distribute(ServerMessage message) {
        synchronized (distributionLock) {
            // A message that is already completed, or one arriving after shutdown, is dropped; the
            // method still returns true.
            if (message.isCompleted() || closed.get())
                return true;
            QueueSubscriptionManager target = chooseSubscriber(message);
            if (target == null) {
                undistributed.put(message.getId(), message);
                updateMessageCount();
            } else
                deliverTo(target, message);
        }
        return true;
    }

    /**
     * Distributes again a message that a subscription gave up.
     */
    void redistribute(ServerMessage message) {
        // The event is raised before distribution so the message is marked undistributed before it
        // goes to a new subscription or into the waiting map.
        message.onMessageEvent(MessageEvent.UNDISTRIBUTED);
        distribute(message);
    }

    private QueueSubscriptionManager chooseSubscriber(ServerMessage message) {
        // With no subscribers, n is 0, the loop is skipped and the message waits.
        int n = subscribers.size();
        for (int i = 0; i < n; i++) {
            QueueSubscriptionManager subscriber = subscribers.get((nextSubscriber + i) % n);
            if (subscriber.isSelected(message) && canTakeMore(subscriber)) {
                // The next search starts just past the chosen one: with three subscribers,
                // nextSubscriber 1, the subscriber at 1 full and the one at 2 selecting, i is 1,
                // index 2 is chosen and nextSubscriber becomes (1+1+1)%3 = 0.
                nextSubscriber = (nextSubscriber + i + 1) % n;
                return subscriber;
            }
        }
        return null;
    }

    private boolean canTakeMore(SubscriptionManager subscriber) {
        // A pending limit of 0 or below counts as 1, so an accepting subscription with an empty
        // queue can always take one message.
        return subscriber.canAccept() && subscriber.queue.size() < Math.max(1, subscriber.getMaxPendingLimit());
    }

    private void deliverTo(QueueSubscriptionManager target, ServerMessage message) {
        SubscriptionMessage subscriptionMessage =
                new SubscriptionMessage(message, target, new QueueSubscriptionStatus(message.getId()));
        subscriptionMessage.setJMSRedelivered(message.isJMSRedelivered());
        // The subscription message is attached before the DISTRIBUTED event, so isDistributed is
        // already true when the event runs, and before arrival at the target.
        message.addSubscriptionMessage(subscriptionMessage);
        message.onMessageEvent(MessageEvent.DISTRIBUTED);
        target.arrived(subscriptionMessage);
    }

    /**
     * A subscription can take messages: the waiting ones it selects go to it while it can.
     */
    void activated(SubscriptionManager subscription) {
        // Only queue subscriptions take part in distribution; other kinds are ignored.
        if (!(subscription instanceof QueueSubscriptionManager))
            return;
        boolean empty;
        synchronized (distributionLock) {
            // Iterates a copy so that entries can be removed from undistributed inside the loop;
            // messages the subscription does not select are skipped and keep waiting.
            for (ServerMessage message : new ArrayList<ServerMessage>(undistributed.values())) {
                if (!canTakeMore(subscription))
                    break;
                if (subscription.isSelected(message)) {
                    undistributed.remove(message.getId());
                    deliverTo((QueueSubscriptionManager) subscription, message);
                }
            }
            empty = undistributed.isEmpty();
        }
        // Peers are asked for messages only when nothing is waiting locally, and only after the
        // lock is released.
        if (coordinator != null && empty)
            coordinator.demandMessages();
    }

    // -- events -----------------------------------------------------------------------------

    void onComplete(ServerMessage message) {
        synchronized (distributionLock) {
            // A completed message may still sit in the waiting map, so it is taken out before the
            // store and memory accounting are updated.
            undistributed.remove(message.getId());
        }
        storeAdaptor.completed(message);
        changeMemoryUsage(-message.getLength());
        super.onComplete(message);
    }

    void onRemove(ServerMessage message) {
        synchronized (distributionLock) {
            undistributed.remove(message.getId());
        }
        // Unlike onComplete, the store adaptor is not notified here.
        changeMemoryUsage(-message.getLength());
        super.onRemove(message);
    }

    void onException(ServerMessage message) {
        storeAdaptor.exception(message);
    }

    /**
     * A message given up on goes to the dead letter queue.
     */
    void onPoison(ServerMessage message) {
        storeAdaptor.poisoned(message);
        DestinationUtil.sendToDeadLetterQueue(message);
    }

    // -- subscriptions ----------------------------------------------------------------------

    SubscriptionManager addSubscriber(long id, String selector, boolean noLocal) throws JMSException {
        // Checked before taking the lock; the limit check and the add happen under the lock, so
        // concurrent adds cannot exceed consumerLimit.
        checkClosed();
        synchronized (distributionLock) {
            if (subscribers.size() >= consumerLimit)
                throw new ResourceAllocationException("queue " + getDestinationName() + " has reached its consumer limit "
                        + consumerLimit);
            QueueSubscriptionManager subscriber = new QueueSubscriptionManager(id, this, selector);
            subscribers.add(subscriber);
            // The coordinator is told of the new consumer's selector.
            if (coordinator != null)
                coordinator.addConsumer(selector);
            return subscriber;
        }
    }

    void removeSubscriber(long id) {
        QueueSubscriptionManager removed = null;
        synchronized (distributionLock) {
            // Looks up by id; an unknown id does nothing.
            for (QueueSubscriptionManager subscriber : subscribers) {
                if (subscriber.getId() == id) {
                    removed = subscriber;
                    break;
                }
            }
            if (removed != null)
                subscribers.remove(removed);
        }
        // Coordinator notification and shutdown run after the lock is released, once the
        // subscriber can no longer be chosen.
        if (removed != null) {
            if (coordinator != null)
                coordinator.removeConsumer(removed.getSelector());
            removed.shutdown();
        }
    }

    boolean hasConsumers() {
        synchronized (distributionLock) {
            for (QueueSubscriptionManager subscriber : subscribers) {
                // Subscriptions without a message consumer do not count.
                if (subscriber.getMessageConsumer() != null)
                    return true;
            }
            return false;
        }
    }

    public List getJMSConsumers() {
        List<String> consumers = new ArrayList<String>();
        synchronized (distributionLock) {
            for (QueueSubscriptionManager subscriber : subscribers)
                consumers.add(subscriber.toString());
        }
        return consumers;
    }

    void sweep(long currentTime) {
        List<QueueSubscriptionManager> current;
        synchronized (distributionLock) {
            // Sweeps a snapshot so that per-subscriber timeouts run without holding
            // distributionLock.
            current = new ArrayList<QueueSubscriptionManager>(subscribers);
        }
        for (QueueSubscriptionManager subscriber : current)
            subscriber.sweep(currentTime);
    }

    // -- counts and management --------------------------------------------------------------

    /**
     * Publishes the number of waiting messages. It is read and published under the distribution
     * lock, so that the peers get the counts in the order they were read (an older count published
     * last would hide the waiting messages from them).
     */
    public void updateMessageCount() {
        // distribute calls this while it already holds the lock; Java monitors are reentrant, so
        // that nested call does not block.
        synchronized (distributionLock) {
            if (coordinator != null)
                coordinator.updateMessageCount(undistributed.size());
        }
    }

    public void refresh() {
        long pending;
        synchronized (distributionLock) {
            // Pending counts the waiting messages plus those held by each consumer subscription
            // and by the queue's own subscription, all read under one lock hold.
            pending = undistributed.size();
            for (QueueSubscriptionManager subscriber : subscribers)
                pending += subscriber.getPendingMessageCount();
            if (queueSubscription != null)
                pending += queueSubscription.getPendingMessageCount();
        }
        stats.setPendingMessageCount(pending);
    }

    public int removeAllMessages() throws JMSException {
        // Refuses to run while a transaction is in progress.
        checkTransactionInProgress();
        List<ServerMessage> waiting;
        synchronized (distributionLock) {
            waiting = new ArrayList<ServerMessage>(undistributed.values());
        }
        // REMOVED events are raised outside the lock, on a snapshot of the waiting messages.
        for (ServerMessage message : waiting)
            message.onMessageEvent(MessageEvent.REMOVED);
        int count = waiting.size();
        List<QueueSubscriptionManager> current;
        synchronized (distributionLock) {
            current = new ArrayList<QueueSubscriptionManager>(subscribers);
        }
        for (QueueSubscriptionManager subscriber : current)
            count += subscriber.removeAllMessages();
        return count;
    }

    public void shutdown() {
        // Only the first call proceeds; later calls and shutdownForced return at once.
        if (!closed.compareAndSet(false, true))
            return;
        List<QueueSubscriptionManager> current;
        synchronized (distributionLock) {
            current = new ArrayList<QueueSubscriptionManager>(subscribers);
            // The list is emptied under the lock so that distribution finds no subscriber, while
            // unregistering happens after the lock is released.
            subscribers.clear();
        }
        for (QueueSubscriptionManager subscriber : current)
            subscriber.unregister();
        if (queueSubscription != null)
            queueSubscription.unregister();
        clearResources();
    }

    public void shutdownForced() {
        shutdown();
    }

    // -- cluster ----------------------------------------------------------------------------

    public void scheduleTransmitSync() {
        if (coordinator != null)
            coordinator.schedulePeerTransmitSync();
    }

    /**
     * Sends waiting messages to a peer that asked for them.
     */
    public void pushMessages(String peerName) {
        // Nothing is sent when not clustered or when the transmit lock for this peer cannot be
        // acquired.
        if (coordinator == null || !coordinator.acquireTransmitLock(peerName))
            return;
        MessageCollator collator = coordinator.getQueuedMessageRetriever(peerName);
        synchronized (distributionLock) {
            // Waiting messages are offered in id order until the collator refuses one; each
            // accepted message leaves the waiting map at once, so it cannot also be distributed
            // locally.
            for (Map.Entry<Long, ServerMessage> entry : new ArrayList<Map.Entry<Long, ServerMessage>>(undistributed.entrySet())) {
                if (!collator.collate(entry.getValue(), -1L))
                    break;
                undistributed.remove(entry.getKey());
            }
        }
        List<ServerMessage> messages = collator.getMessageList();
        // The collected messages are sent only after the lock is released, and only if there are
        // any.
        if (!messages.isEmpty())
            coordinator.transmitMessages(peerName, messages);
    }

    public TransmitResult processTransmitRequest(String peerName, List<ServerMessage> messageList) {
        // Null when not clustered; the coordinator handles the request otherwise.
        return coordinator == null ? null : coordinator.processTransmitRequest(peerName, messageList);
    }

    public TransmitResult processSyncTransmitRequest(String peerName, MessageID[] messageIDs) {
        return coordinator == null ? null : coordinator.processSyncTransmitRequest(peerName, messageIDs);
    }

    public void completeTransmitSucceededMessage(ServerMessage message) {
        // A message a peer accepted is finished here through the COMPLETED event.
        message.onMessageEvent(MessageEvent.COMPLETED);
    }

    public void recoverTransmitFailedMessage(ServerMessage message) {
        // A message a peer did not take goes back through local distribution.
        distribute(message);
    }

    public void produceTransmittedMessage(ServerMessage message) throws JMSException {
        // A message received from a peer gets a fresh local id before it is produced, so it sorts
        // among this queue's ids.
        message.setId(createUniqueID());
        produce(message);
    }
}
