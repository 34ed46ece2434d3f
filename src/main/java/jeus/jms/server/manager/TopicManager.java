/*
 * Distributes each message of one topic to its subscriptions. distribute holds distributionLock
 * while it builds one SubscriptionMessage for each open subscription whose selector matches and
 * attaches it to the message. After releasing the lock it forwards locally produced messages to
 * cluster peers, fires COMPLETED if no copy was made or DISTRIBUTED otherwise, and then calls
 * arrived on each copy. The subscriber map is shared by distribution, registration, counting and
 * shutdown, and every access to it is made under distributionLock; code that iterates without the
 * lock works on the copy that getSubscribers returns. Messages received from peers are marked
 * routing, so they are never forwarded again.
 */
package jeus.jms.server.manager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.jms.JMSException;
import javax.jms.ResourceAllocationException;

import jeus.jms.common.destination.JeusTopic;
import jeus.jms.server.cluster.ClusterService;
import jeus.jms.server.mbean.JMSDestinationResource;
import jeus.jms.server.mbean.JMSResource;
import jeus.jms.server.message.MessageEvent;
import jeus.jms.server.message.ServerMessage;
import jeus.jms.server.message.SubscriptionMessage;
import jeus.jms.server.store.PersistenceStoreManager;
import jeus.jms.server.store.TopicMessageStoreAdaptor;

/**
 * A topic: each message goes to every subscription that selects it, durable or not, and is done
 * once all of them are. In a cluster a message produced here is also sent to the peers, and one
 * sent by a peer is distributed here only.
 */
public class TopicManager extends DestinationManager<JeusTopic, TopicMessageStoreAdaptor> {
    /**
     * Guards every read and write of subscribers; getDistributionLock hands out the same monitor.
     */
    private final Object distributionLock = new Object();
    /**
     * Keyed by subscription id and kept in insertion order, so copies are made and arrive in
     * registration order. put with an id already present replaces the earlier subscription.
     */
    private final Map<Long, TopicSubscriptionManager> subscribers = new LinkedHashMap<Long, TopicSubscriptionManager>();

    TopicManager(JeusTopic topic) {
        super(topic);
        managerName = "TopicManager[" + topic.getLocalName() + "]";
    }

    protected TopicMessageStoreAdaptor createMessageStoreAdaptor() {
        return PersistenceStoreManager.getInstance().createTopicMessageStoreAdaptor(this);
    }

    public Object getDistributionLock() {
        return distributionLock;
    }

    public boolean isQueue() {
        return false;
    }

    public boolean isClustered() {
        return ClusterService.isClustered();
    }

    void registerMBean(JMSResource jmsResource) throws JMSException {
        resource = JMSDestinationResource.createMBean(this, jmsResource);
    }

    /**
     * Only durable subscriptions need a persistent message stored.
     */
    boolean needPersistent(ServerMessage message) {
        // A non-persistent message is never stored. A persistent one is stored only if at least
        // one registered subscription, open or closed, is durable; with only non-durable
        // subscribers this returns false.
        if (!message.isPersistent())
            return false;
        synchronized (distributionLock) {
            for (TopicSubscriptionManager subscriber : subscribers.values()) {
                if (subscriber.isDurable())
                    return true;
            }
        }
        return false;
    }

    protected boolean isDistributed(ServerMessage message) {
        // True once at least one subscription copy has been attached; a message that no
        // subscription selected reports false.
        return !message.getSubscriptionMessages().isEmpty();
    }

    // -- distribution -----------------------------------------------------------------------

    public boolean distribute(ServerMessage message) {
        // Copies are collected so that arrived can be called after the lock is released, which
        // keeps each subscription's delivery work outside distributionLock.
        List<SubscriptionMessage> copies = new ArrayList<SubscriptionMessage>();
        synchronized (distributionLock) {
            // A completed message or a closed topic is reported as handled (true), with no copies
            // made and nothing forwarded to peers.
            if (message.isCompleted() || closed.get())
                return true;
            for (TopicSubscriptionManager subscriber : subscribers.values()) {
                // Closed subscriptions, and ones whose selector rejects the message, get no copy;
                // each copy starts with the status from that subscription's createStatus.
                if (!subscriber.isClosed() && subscriber.isSelected(message)) {
                    SubscriptionMessage copy =
                            new SubscriptionMessage(message, subscriber, subscriber.createStatus(message.getId()));
                    message.addSubscriptionMessage(copy);
                    copies.add(copy);
                }
            }
        }
        // Only non-routing messages go to peers, and they go even when no local subscription
        // selected the message.
        if (!message.isRouting() && ClusterService.isClustered())
            distributeToPeers(message);
        // With no local copy the message completes at once, for example when the selectors of both
        // of two subscribers reject it.
        if (copies.isEmpty()) {
            message.onMessageEvent(MessageEvent.COMPLETED);
            return true;
        }
        // DISTRIBUTED is fired before any arrived call, so the message's state is set before
        // subscriptions begin delivering.
        message.onMessageEvent(MessageEvent.DISTRIBUTED);
        for (SubscriptionMessage copy : copies)
            copy.getSubscriptionManager().arrived(copy);
        return true;
    }

    private void distributeToPeers(ServerMessage message) {
        byte[] bytes;
        try {
            // The message is serialized once and the same bytes go to every peer; if serialization
            // throws, peer forwarding is skipped while local distribution goes on.
            bytes = message.toBytes();
        } catch (java.io.IOException e) {
            return;
        }
        ClusterService service = ClusterService.getInstance();
        for (String peerName : service.getState().getPeerNames()) {
            // The local broker's own name is skipped, so the message is not sent back here.
            if (!peerName.equals(ClusterService.LOCAL_BROKER_NAME))
                service.distributeTopicMessage(peerName, getDestinationName(), message, bytes);
        }
    }

    /**
     * A message a peer distributed: it goes to the subscriptions here only.
     */
    public void processTransmitNotify(String peerName, ServerMessage message) {
        // routing stops distribute from forwarding the message again, and a new local id from
        // createUniqueID replaces the peer's. If produce fails, the message gets an EXCEPTION
        // event instead of the exception propagating.
        message.setRouting(true);
        message.setId(createUniqueID());
        try {
            produce(message);
        } catch (JMSException e) {
            message.onMessageEvent(MessageEvent.EXCEPTION);
        }
    }

    /**
     * A message a peer transmitted for one durable subscription.
     */
    void produceFor(TopicDurableSubscriptionManager subscriber, ServerMessage message) throws JMSException {
        // Bypasses selection. Preparation and memory accounting are done here, and exactly one
        // copy, for the given durable subscription, is attached and delivered, so no other
        // subscription sees the message. An exception from prepare propagates before any memory is
        // counted.
        message.setRouting(true);
        message.setId(createUniqueID());
        prepare(message);
        // Memory use grows by the message length here and shrinks by the same amount in onComplete
        // or onRemove.
        changeMemoryUsage(message.getLength());
        SubscriptionMessage copy = new SubscriptionMessage(message, subscriber, subscriber.createStatus(message.getId()));
        message.addSubscriptionMessage(copy);
        message.onMessageEvent(MessageEvent.DISTRIBUTED);
        subscriber.arrived(copy);
    }

    // -- events -----------------------------------------------------------------------------

    void onComplete(ServerMessage message) {
        // The store is told that the message is done before its memory is released and the base
        // handling runs.
        storeAdaptor.completed(message);
        changeMemoryUsage(-message.getLength());
        super.onComplete(message);
    }

    void onRemove(ServerMessage message) {
        changeMemoryUsage(-message.getLength());
        super.onRemove(message);
    }

    void onException(ServerMessage message) {
        storeAdaptor.removed(message);
    }

    void onPoison(ServerMessage message) {
        DestinationUtil.sendToDeadLetterQueue(message);
    }

    // -- subscriptions ----------------------------------------------------------------------

    SubscriptionManager addSubscriber(long id, String selector, boolean noLocal) throws JMSException {
        // Checked first, so no subscription is added to a topic that has been shut down.
        checkClosed();
        // Non-durable subscriptions are built here; durable ones come in already built through
        // addDurableSubscriber.
        TopicNonDurableSubscriptionManager subscriber = new TopicNonDurableSubscriptionManager(id, this, selector, noLocal);
        addSubscriptionManager(subscriber);
        return subscriber;
    }

    public void addDurableSubscriber(TopicDurableSubscriptionManager subscriber) throws JMSException {
        checkClosed();
        addSubscriptionManager(subscriber);
    }

    private void addSubscriptionManager(TopicSubscriptionManager subscriber) throws ResourceAllocationException {
        synchronized (distributionLock) {
            // The limit counts durable and non-durable subscriptions together: with consumerLimit
            // 10 and 10 already registered, the eleventh throws and is not added.
            if (subscribers.size() >= consumerLimit)
                throw new ResourceAllocationException("topic " + getDestinationName() + " has reached its subscription limit "
                        + consumerLimit);
            subscribers.put(subscriber.getId(), subscriber);
        }
    }

    public void removeDurableSubscriber(TopicDurableSubscriptionManager subscriber) {
        synchronized (distributionLock) {
            subscribers.remove(subscriber.getId());
        }
    }

    void removeSubscriber(long id) {
        TopicSubscriptionManager removed;
        synchronized (distributionLock) {
            removed = subscribers.get(id);
            // Only non-durable subscriptions leave by id here; an unknown id or a durable
            // subscription is ignored, because durable ones leave through removeDurableSubscriber.
            if (removed == null || removed.isDurable())
                return;
            subscribers.remove(id);
        }
        // Runs after the lock is released. A non-durable subscription's shutdown calls
        // removeSubscriber again, and that call finds the id gone and returns.
        removed.shutdown();
    }

    boolean hasConsumers() {
        synchronized (distributionLock) {
            for (TopicSubscriptionManager subscriber : subscribers.values()) {
                // True only if some subscription currently has a consumer attached; a durable
                // subscription without a consumer does not count.
                if (subscriber.getMessageConsumer() != null)
                    return true;
            }
            return false;
        }
    }

    public List getJMSConsumers() {
        List<String> consumers = new ArrayList<String>();
        synchronized (distributionLock) {
            for (TopicSubscriptionManager subscriber : subscribers.values())
                consumers.add(subscriber.toString());
        }
        return consumers;
    }

    List<TopicSubscriptionManager> getSubscribers() {
        synchronized (distributionLock) {
            // Returns a snapshot, so sweep, refresh, removeAllMessages and shutdown iterate
            // without the lock while subscriptions are added or removed.
            return new ArrayList<TopicSubscriptionManager>(subscribers.values());
        }
    }

    void sweep(long currentTime) {
        for (TopicSubscriptionManager subscriber : getSubscribers())
            subscriber.sweep(currentTime);
    }

    // -- counts and management --------------------------------------------------------------

    protected void updateMessageCount() {
    }

    public void refresh() {
        // The topic's pending count is the sum over its subscriptions, so a message pending in
        // three subscriptions counts three times.
        long pending = 0;
        for (TopicSubscriptionManager subscriber : getSubscribers())
            pending += subscriber.getPendingMessageCount();
        stats.setPendingMessageCount(pending);
    }

    public int removeAllMessages() throws JMSException {
        // Refuses while a transaction is in progress; the total is the sum of what each
        // subscription reports as removed.
        checkTransactionInProgress();
        int count = 0;
        for (TopicSubscriptionManager subscriber : getSubscribers())
            count += subscriber.removeAllMessages();
        return count;
    }

    public void shutdown() {
        // compareAndSet lets shutdown run only once; later calls, including shutdownForced, return
        // at once.
        if (!closed.compareAndSet(false, true))
            return;
        // closed is already set, so distribute makes no new copies while the snapshot's
        // subscriptions are unregistered and the map is cleared.
        for (TopicSubscriptionManager subscriber : getSubscribers())
            subscriber.unregister();
        synchronized (distributionLock) {
            subscribers.clear();
        }
        clearResources();
    }

    public void shutdownForced() {
        // A forced shutdown does the same as a normal one.
        shutdown();
    }
}
