/*
 * Durable topic subscription with its own store adaptor and, only when the broker is clustered, a
 * QueueCoordinator keyed by client ID and durable name. Attaching and closing a consumer report
 * its selector to the coordinator. pushMessages moves queued messages to a peer through the
 * coordinator's collator, and the transmit callbacks either remove the moved messages here or put
 * failed ones back in the queue. Shutdown drops the subscriber from the topic manager, while
 * unregisterMBean only clears in-memory state.
 */
package jeus.jms.server.manager;

import java.util.List;

import javax.jms.IllegalStateException;
import javax.jms.JMSException;

import jeus.jms.common.message.MessageID;
import jeus.jms.server.cluster.ClusterService;
import jeus.jms.server.cluster.DurableSubscriptionInfo;
import jeus.jms.server.cluster.MessageCollator;
import jeus.jms.server.cluster.QueueCoordinator;
import jeus.jms.server.cluster.TransmitResult;
import jeus.jms.server.config.TopicDurableSubscription;
import jeus.jms.server.message.ServerMessage;
import jeus.jms.server.message.SubscriptionEvent;
import jeus.jms.server.message.SubscriptionMessage;
import jeus.jms.server.store.DurableSubscriptionMessageStoreAdaptor;
import jeus.jms.server.store.PersistenceStoreManager;
import jeus.jms.server.store.SubscriptionMessageStoreAdaptor;

/**
 * A durable subscription of a topic: it outlives its consumers and the broker, its messages'
 * statuses are stored, and in a cluster its messages can move between brokers like a queue's.
 */
public class TopicDurableSubscriptionManager extends TopicSubscriptionManager implements QueueCoordinator.Coordinated {
    private final TopicDurableSubscription subscription;
    private final DurableSubscriptionMessageStoreAdaptor storeAdaptor;
    /**
     * Null when not clustered; every cluster method below then does nothing or returns null.
     */
    private final QueueCoordinator coordinator;

    public TopicDurableSubscriptionManager(TopicDurableSubscription subscription) throws JMSException {
        super(subscription.getId(), subscription.getDestinationManager(), subscription.getSelector(),
                subscription.isNoLocal());
        this.subscription = subscription;
        this.storeAdaptor = PersistenceStoreManager.getInstance().createDurableSubscriptionMessageStoreAdaptor(this);
        this.coordinator = ClusterService.isClustered() ? new QueueCoordinator(new DurableSubscriptionInfo.Key(
                subscription.getClientID(), subscription.getDurableName()), this) : null;
    }

    public boolean isDurable() {
        return true;
    }

    protected SubscriptionMessageStoreAdaptor getStoreAdaptor() {
        return storeAdaptor;
    }

    public TopicDurableSubscription getSubscription() {
        return subscription;
    }

    TopicDurableSubscriptionStatus createStatus(long messageId) {
        // A new status starts as ARRIVED, carries the subscription's least valid ID and has no
        // store reference yet.
        return new TopicDurableSubscriptionStatus(messageId, id, SubscriptionStatus.ARRIVED,
                subscription.getLeastValidID(), null);
    }

    /**
     * A new consumer takes the subscription over with its own noLocal.
     */
    public void attachConsumer(boolean noLocal) {
        // Only noLocal changes here; the selector and the consumer field stay as they are.
        this.noLocal = noLocal;
    }

    /**
     * Refuses while a consumer is active.
     */
    public void checkConsumer() throws IllegalStateException {
        if (consumer != null)
            throw new IllegalStateException("durable subscription " + subscription.getIdentity() + " has an active consumer.");
    }

    public void attachConsumer(jeus.jms.server.AbstractConsumer consumer) {
        // The coordinator learns the selector before the base attach, which activates the
        // subscription and starts its queue.
        if (coordinator != null)
            coordinator.addConsumer(selector);
        super.attachConsumer(consumer);
    }

    public void consumerClosed() {
        // The base call sets consumer to null, so a repeated close does not remove the selector
        // from the coordinator a second time.
        if (coordinator != null && consumer != null)
            coordinator.removeConsumer(selector);
        super.consumerClosed();
    }

    public void unsubscribe() throws JMSException {
        SubscriptionUtil.removeDurableSubscription(id);
    }

    public void shutdown() {
        // The topic manager stops holding this subscriber before the base shutdown marks it closed
        // and clears both queues.
        getTopicManager().removeDurableSubscriber(this);
        super.shutdown();
    }

    /**
     * Leaves the running broker without touching what is stored.
     */
    public void unregisterMBean() {
        unregister();
    }

    // -- cluster ----------------------------------------------------------------------------

    public void updateMessageCount() {
        if (coordinator != null)
            coordinator.updateMessageCount(queue.size());
    }

    public void scheduleTransmitSync() {
        if (coordinator != null)
            coordinator.schedulePeerTransmitSync();
    }

    /**
     * Sends queued messages to a peer that asked for them.
     */
    public void pushMessages(String peerName) {
        // Nothing is sent unless clustered and the transmit lock for this peer is taken.
        if (coordinator == null || !coordinator.acquireTransmitLock(peerName))
            return;
        MessageCollator collator = coordinator.getQueuedMessageRetriever(peerName);
        for (SubscriptionMessage message : queue.getQueuedMessages()) {
            // A message another path has already taken out of the queue is skipped.
            if (queue.removeQueuedMessage(message.getId()) == null)
                continue;
            // When the collator refuses a message, it goes back into the queue and the loop stops,
            // so later messages stay queued: with A, B, C queued, A accepted and B refused, B is
            // re-enqueued and C is never removed.
            if (!collator.collate(message.getServerMessage(), id)) {
                queue.enqueueMessage(message);
                break;
            }
        }
        List<ServerMessage> messages = collator.getMessageList();
        // No transmit happens when nothing was collected.
        if (!messages.isEmpty())
            coordinator.transmitMessages(peerName, messages);
    }

    public TransmitResult processTransmitRequest(String peerName, List<ServerMessage> messageList) {
        return coordinator == null ? null : coordinator.processTransmitRequest(peerName, messageList);
    }

    public TransmitResult processSyncTransmitRequest(String peerName, MessageID[] messageIDs) {
        return coordinator == null ? null : coordinator.processSyncTransmitRequest(peerName, messageIDs);
    }

    public void completeTransmitSucceededMessage(ServerMessage message) {
        // A server message holds the subscription messages of every subscription it reached; only
        // this subscription's are removed, which marks them done in the store and releases their
        // reference.
        for (SubscriptionMessage subscriptionMessage : message.getSubscriptionMessages()) {
            if (subscriptionMessage.getSubscriptionManager() == this)
                onSubscriptionEvent(subscriptionMessage, SubscriptionEvent.REMOVED);
        }
    }

    public void recoverTransmitFailedMessage(ServerMessage message) {
        for (SubscriptionMessage subscriptionMessage : message.getSubscriptionMessages()) {
            // A failed transmit puts this subscription's copy back into its queue for local
            // delivery.
            if (subscriptionMessage.getSubscriptionManager() == this)
                queue.recoverMessage(subscriptionMessage);
        }
    }

    public void produceTransmittedMessage(ServerMessage message) throws JMSException {
        // The topic manager produces the message for this subscription alone, not for the whole
        // topic.
        getTopicManager().produceFor(this, message);
    }

    public String toString() {
        return "TopicDurableSubscriptionManager[" + subscription.getIdentity() + "@" + getTopicName() + "]";
    }
}
