/*
 * Holds what this broker knows of the cluster and what it tells the peers. getPeer creates peers
 * on first mention; they are filled and marked active from their init-info message and removed
 * when they leave, at which point the local connection factories drop their addresses. Durable
 * subscriptions and local factories feed the init-info message sent to peers. Message and consumer
 * counts are not sent as messages but written to and read from the group membership service's
 * member details under prefixed keys. The maps are guarded by the object's own lock, and
 * consumer-count publishing also takes a separate lock.
 */
package jeus.jms.server.cluster;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.jms.JMSException;

import jeus.jms.common.destination.JeusDestination;
import jeus.jms.server.cluster.message.InitInfoMessage;
import jeus.jms.server.config.ConnectionFactoryUtil;
import jeus.jms.server.manager.DestinationManager;
import jeus.jms.server.manager.DestinationUtil;
import jeus.jms.server.manager.QueueManager;
import jeus.jms.server.manager.SubscriptionUtil;
import jeus.jms.server.manager.TopicDurableSubscriptionManager;
import jeus.jms.server.mbean.JMSConnectionFactoryResource;
import jeus.server.cluster.JEUSGMSException;

/**
 * What the cluster service knows: the peers, the durable subscriptions of the cluster, and the
 * local connection factories told to the peers. Message and consumer counts of the queues and
 * durable subscriptions are published in the member details of the group membership service
 * ("count:<target>", "consumers:<target>"), where the peers read them.
 */
public class ClusterState {
    /**
     * Keys are the prefix followed by the target's toString, such as "count:" + target; the
     * publishing side and the reading side build them the same way.
     */
    private static final String COUNT_PREFIX = "count:";
    private static final String CONSUMERS_PREFIX = "consumers:";

    private final ClusterService service;
    private final Map<String, PeerState> peers = new HashMap<String, PeerState>();
    private final Map<DurableSubscriptionInfo.Key, DurableSubscriptionInfo> durableSubscriptions =
            new HashMap<DurableSubscriptionInfo.Key, DurableSubscriptionInfo>();
    private final Map<DestinationInfo.Key, DestinationInfo> localDestinations = new HashMap<DestinationInfo.Key, DestinationInfo>();
    private final Map<ConnectionFactoryInfo.Key, ConnectionFactoryInfo> localConnectionFactories =
            new HashMap<ConnectionFactoryInfo.Key, ConnectionFactoryInfo>();
    /**
     * Local consumer count per target string, kept here because only the resulting total is
     * published.
     */
    private final Map<String, Integer> consumerCounts = new HashMap<String, Integer>();
    /**
     * Held across computing a new count and publishing it, so publishes happen in the order of the
     * changes: two concurrent adds publish 1 and then 2, so the last value written is 2.
     */
    private final Object consumerPublishLock = new Object();
    private volatile boolean started;

    ClusterState(ClusterService service) {
        this.service = service;
    }

    public boolean isStarted() {
        return started;
    }

    public void setStarted(boolean started) {
        this.started = started;
    }

    /**
     * Collects the local destinations, durable subscriptions and connection factories.
     */
    public synchronized void initialize() {
        // A destination whose getDestination throws JMSException is left out instead of failing
        // the whole initialization.
        for (DestinationManager manager : DestinationUtil.getAllDestinationManagers()) {
            try {
                DestinationInfo info = new DestinationInfo(manager.getDestination());
                localDestinations.put(info.getKey(), info);
            } catch (JMSException ignore) {
            }
        }
        for (TopicDurableSubscriptionManager manager : SubscriptionUtil.getDurableSubscriptionManagers()) {
            DurableSubscriptionInfo info = new DurableSubscriptionInfo(manager.getSubscription().getClientID(),
                    manager.getSubscription().getDurableName(), manager.getTopicName(), manager.getSelector(),
                    manager.isNoLocal());
            durableSubscriptions.put(info.getKey(), info);
        }
        for (JMSConnectionFactoryResource resource : ConnectionFactoryUtil.getFactoryResources()) {
            ConnectionFactoryInfo info = new ConnectionFactoryInfo(resource.getExportName(), resource.getFactory());
            localConnectionFactories.put(info.getKey(), info);
        }
    }

    /**
     * Creates and registers the peer on first lookup, so callers never get null.
     */
    public synchronized PeerState getPeer(String peerName) {
        PeerState peer = peers.get(peerName);
        if (peer == null) {
            peer = new PeerState(peerName);
            peers.put(peerName, peer);
        }
        return peer;
    }

    public synchronized Set<String> getPeerNames() {
        // A sorted copy: callers iterate it without the lock and visit peers in name order.
        return new TreeSet<String>(peers.keySet());
    }

    public synchronized InitInfoMessage getInitInfoMessage() {
        List<DestinationInfo> destinations = new ArrayList<DestinationInfo>();
        // Destinations are read fresh from the managers on each call, not from localDestinations,
        // so the message includes destinations added since initialize.
        for (DestinationManager manager : DestinationUtil.getAllDestinationManagers()) {
            try {
                destinations.add(new DestinationInfo(manager.getDestination()));
            } catch (JMSException ignore) {
            }
        }
        return new InitInfoMessage(destinations, new ArrayList<DurableSubscriptionInfo>(durableSubscriptions.values()),
                new ArrayList<ConnectionFactoryInfo>(localConnectionFactories.values()));
    }

    /**
     * A peer told what it has: it becomes active, its connection factories are set on the local
     * ones, and the local queues it also has are synchronized with it.
     */
    public void processPeerInitInfo(String peerName, InitInfoMessage message) {
        if (message == null)
            return;
        // The peer is filled in before being marked active; checkDestinationConflict and
        // getPeerWithDurableConsumer consider only active peers.
        PeerState peer = getPeer(peerName);
        for (DestinationInfo destination : message.getDestinations())
            peer.addDestination(destination);
        // Durable subscriptions from the peer replace local entries with the same key.
        synchronized (this) {
            for (DurableSubscriptionInfo info : message.getDurableSubscriptions())
                durableSubscriptions.put(info.getKey(), info);
        }
        for (ConnectionFactoryInfo info : message.getConnectionFactories())
            peer.addConnectionFactory(info);
        peer.setActive(true);
        // Each of the peer's factories is added as a cluster address to the local factory with the
        // same export name.
        ConnectionFactoryUpdater.createSetter(peer.getConnectionFactories()).update();
        // A sync is scheduled only for queues that exist both here and on the peer; topics and
        // destinations missing locally are skipped.
        for (DestinationInfo destination : message.getDestinations()) {
            DestinationManager manager = DestinationUtil.findLocalDestinationManager(destination.getDestination());
            if (manager != null && manager.isQueue())
                ((QueueManager) manager).scheduleTransmitSync();
        }
    }

    /**
     * A peer left: its connection factories are taken off the local ones and it is forgotten.
     */
    public void cleanUpPeerResources(String peerName) {
        PeerState peer;
        synchronized (this) {
            // Removed under the lock, but the factories are updated outside it; a second call for
            // the same peer finds nothing and does nothing.
            peer = peers.remove(peerName);
        }
        if (peer != null)
            ConnectionFactoryUpdater.createUnsetter(peer.clear()).update();
    }

    /**
     * The name of an active peer that has a destination of this name but of the other type.
     */
    public synchronized String checkDestinationConflict(JeusDestination destination) {
        for (PeerState peer : peers.values()) {
            if (!peer.isActive())
                continue;
            // Looked up by local name: a peer with the same name and the same type is no conflict,
            // only a different type is.
            DestinationInfo info = peer.getDestination(destination.getLocalName());
            if (info != null && info.getType() != destination.getType())
                return peer.getName();
        }
        return null;
    }

    /**
     * The name of an active peer where a consumer of the durable subscription is attached.
     */
    public String getPeerWithDurableConsumer(String clientID, String durableName) {
        DurableSubscriptionInfo.Key key = new DurableSubscriptionInfo.Key(clientID, durableName);
        for (String peerName : getPeerNames()) {
            // The local broker and inactive peers are skipped; the first other peer in name order
            // whose published consumer count is above zero is returned.
            if (peerName.equals(ClusterService.LOCAL_BROKER_NAME) || !getPeer(peerName).isActive())
                continue;
            // A missing count, or one that isn't an Integer, counts as no consumer.
            Object count = readDetail(peerName, CONSUMERS_PREFIX + key);
            if (count instanceof Integer && (Integer) count > 0)
                return peerName;
        }
        return null;
    }

    public synchronized void addDurableSubscription(DurableSubscriptionInfo info) {
        durableSubscriptions.put(info.getKey(), info);
    }

    public synchronized DurableSubscriptionInfo removeDurableSubscription(DurableSubscriptionInfo.Key key) {
        return durableSubscriptions.remove(key);
    }

    public synchronized DestinationInfo removeDestination(DestinationInfo.Key key) {
        return localDestinations.remove(key);
    }

    public synchronized ConnectionFactoryInfo removeLocalConnectionFactory(ConnectionFactoryInfo.Key key) {
        return localConnectionFactories.remove(key);
    }

    public void updateMessageCount(CoordinationTarget coordinationTarget, int count) {
        try {
            // A failed publish is ignored, so the peers keep reading the previous count.
            publishDetail(COUNT_PREFIX + coordinationTarget, count);
        } catch (JEUSGMSException ignore) {
            // published again with the next change
        }
    }

    public int getPeerMessageCount(String peerName, CoordinationTarget coordinationTarget) throws JEUSGMSException {
        Object count = readDetail(peerName, COUNT_PREFIX + coordinationTarget);
        // Missing or non-Integer details read as 0 messages.
        return count instanceof Integer ? (Integer) count : 0;
    }

    /**
     * Unlike removeConsumer, a publish failure here reaches the caller, after the local count has
     * already been raised.
     */
    public void addConsumer(CoordinationTarget coordinationTarget, String selector) throws JEUSGMSException {
        synchronized (consumerPublishLock) {
            publishDetail(CONSUMERS_PREFIX + coordinationTarget, changeConsumerCount(coordinationTarget, 1));
        }
    }

    public void removeConsumer(CoordinationTarget coordinationTarget, String selector) {
        try {
            synchronized (consumerPublishLock) {
                // Publish errors are swallowed, so removing a consumer never fails because of the
                // membership service.
                publishDetail(CONSUMERS_PREFIX + coordinationTarget, changeConsumerCount(coordinationTarget, -1));
            }
        } catch (JEUSGMSException ignore) {
        }
    }

    private synchronized int changeConsumerCount(CoordinationTarget coordinationTarget, int change) {
        String key = coordinationTarget.toString();
        Integer count = consumerCounts.get(key);
        // Clamped at zero: a removal when the count is 0 or unknown stores and publishes 0, not
        // -1.
        int value = Math.max(0, (count == null ? 0 : count) + change);
        consumerCounts.put(key, value);
        return value;
    }

    private void publishDetail(String key, Integer value) throws JEUSGMSException {
        // Written under this broker's own member name; readDetail reads the same keys under a
        // peer's name.
        service.getGMS().updateMemberDetails(ClusterService.LOCAL_BROKER_NAME, key, value);
    }

    private Object readDetail(String peerName, String key) {
        Map<Serializable, Serializable> details = service.getGMS().getMemberDetails(peerName);
        return details == null ? null : details.get(key);
    }

    public synchronized String toString() {
        return "ClusterState[peers=" + peers.values() + ", durables=" + durableSubscriptions.size() + ", factories="
                + localConnectionFactories.size() + "]";
    }
}
