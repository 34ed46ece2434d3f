/*
 * Keeps the process-wide registry of subscription managers and creates, restores, removes and
 * shuts them down. Two static maps are kept together: subscribers holds every manager by numeric
 * ID, and durables holds the durable ones by client ID and durable name as well. Creating a
 * durable subscription stores its record in the persistence store, registers it with the topic,
 * adds it to both maps and, when clustered, announces it to the cluster. Most methods are static
 * synchronized, so they share the class lock.
 */
package jeus.jms.server.manager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.jms.InvalidDestinationException;
import javax.jms.JMSException;

import jeus.jms.server.cluster.ClusterService;
import jeus.jms.server.config.DurableSubscriptionIdentity;
import jeus.jms.server.config.TopicDurableSubscription;
import jeus.jms.server.store.DurableSubscriptionStore;
import jeus.jms.server.store.MessageStore;
import jeus.jms.server.store.PersistenceStoreManager;
import jeus.util.logging.JeusLogger;
import jeus.util.logging.LogUtils;
import jeus.util.message.JeusMessage_JMS5;
import jeus.xml.binding.jeusDD.DurableSubscriberType;

/**
 * Managing subscription creation for a destination.
 */
public class SubscriptionUtil {
    protected static final JeusLogger logger = LogUtils.getLogger(SubscriptionUtil.class);
    
    /**
     * Every manager, durable or not, keyed by its ID.
     */
    private static Map<Long, SubscriptionManager> subscribers = new HashMap<Long, SubscriptionManager>();
    /**
     * Durable managers only, keyed by client ID and durable name. Each entry also appears in
     * subscribers.
     */
    private static Map<DurableSubscriptionIdentity, TopicDurableSubscriptionManager> durables =
        new HashMap<DurableSubscriptionIdentity, TopicDurableSubscriptionManager>();
    
    public static void init() {
    
    }
    
    /**
     * Each non-durable subscription gets a fresh ID from the durable subscription store and is
     * registered only in subscribers.
     */
    public static SubscriptionManager addSubscription(DestinationManager destinationManager, 
        String selector, 
        boolean noLocal) throws JMSException {
        
        DurableSubscriptionStore store = PersistenceStoreManager.getInstance().getDurableSubscriptionStore();
        SubscriptionManager subscriptionManager = destinationManager.addSubscriber(store.createUniqueID(), selector, noLocal);
        addNonDurableSubscription(subscriptionManager);
        
        return subscriptionManager;
    }
    
    public static TopicDurableSubscriptionManager addDurableSubscription(DurableSubscriberType type) throws JMSException {
        TopicManager topicManager = DestinationUtil.getLocalTopicManager(type.getDestinationName());
        return addDurableSubscription(topicManager, type.getClientId(), type.getName(), type.getMessageSelector(), false);
    }
    
    public static TopicDurableSubscriptionManager addDurableSubscription(
        TopicManager topicManager, 
        String clientID,
        String durableName,
        String selector,
        boolean noLocal) throws JMSException {
        TopicDurableSubscriptionManager subscriptionManager = getDurableSubscriptionManager(clientID, durableName);
        
        // An existing durable subscription is reused only when both its topic and its selector
        // match. Otherwise it is unsubscribed and a new one is created under the same client ID
        // and durable name.
        if (subscriptionManager != null) {
            if (LogUtils.isLoggable(logger, JeusMessage_JMS5._6541_LEVEL)) {
                LogUtils.log(logger, JeusMessage_JMS5._6541_LEVEL, JeusMessage_JMS5._6541, new Object[] {subscriptionManager, clientID, durableName});
            }
            
            TopicDurableSubscription subscription = subscriptionManager.getSubscription();

            if (subscription.getDestination().equals(topicManager.getDestination()) &&
                subscription.isSelectorEquals(selector)) {
                // if durable subscription exist and valid (same topic destination and same selector string),
                // we don't need to create subscription manager, just return manager which has been created at previous.
                subscriptionManager.attachConsumer(noLocal);
                return subscriptionManager;
            }

            // if previous durable subscription is different from new one,
            // unsubscribe it.
            unsubscribe(clientID, durableName, true);
        }

        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._6542_LEVEL)) {
            LogUtils.log(logger, JeusMessage_JMS5._6542_LEVEL, JeusMessage_JMS5._6542, new Object[] {clientID, durableName});
        }
        
        DurableSubscriptionStore store = PersistenceStoreManager.getInstance().getDurableSubscriptionStore();
        MessageStore messageStore = PersistenceStoreManager.getInstance().getMessageStore();
        TopicDurableSubscription subscription = new TopicDurableSubscription(
                store.createUniqueID(),
                topicManager,
                clientID,
                durableName,
                selector, 
                noLocal, 
                true,
                messageStore.createUniqueID(), 
                false);
        
        // Runs before anything is created or stored, so a conflict with another cluster peer
        // leaves no trace.
        checkActiveDurableSubscriber(subscription);
        
        subscriptionManager = new TopicDurableSubscriptionManager(subscription);

        // The record is stored before the manager is registered with the topic and the maps.
        store.insert(subscription);
        
        topicManager.addDurableSubscriber(subscriptionManager);
        addDurableSubscriptionManager(subscriptionManager);  // add this manager to maps
        
        // tell the cluster about the new local durable subscription
        if (ClusterService.isClustered()) {
            ClusterService.getInstance().addLocalDurableSubscription(subscriptionManager);
        }
        
        return subscriptionManager;
    }
    
    /**
     * When clustered, a durable consumer with the same client ID and name active on any peer makes
     * creation fail with that peer's name. Outside a cluster nothing is checked.
     */
    private static void checkActiveDurableSubscriber(TopicDurableSubscription subscription) throws InvalidDestinationException {
        if (ClusterService.isClustered()) {
            String peerName = ClusterService.getInstance().getState().getPeerWithDurableConsumer(
                    subscription.getClientID(), subscription.getDurableName());
            if (peerName != null) {
                throw new InvalidDestinationException("active subscriber at " + peerName);
            }
        }
    }
    
    /**
     * Rebuilds a manager from a stored subscription. Nothing is written back to the store and the
     * cluster is not notified.
     */
    public static SubscriptionManager restoredDurableSubscription(TopicDurableSubscription subscription) throws JMSException {
        TopicDurableSubscriptionManager subscriptionManager = new TopicDurableSubscriptionManager(subscription);
        subscription.getDestinationManager().addDurableSubscriber(subscriptionManager);
        addDurableSubscriptionManager(subscriptionManager);
        return subscriptionManager;
    }
    
    /**
     * A null client ID or durable name, or an unknown pair, throws. Only a local request is passed
     * on to the cluster service.
     */
    public static void unsubscribe(String clientID, String durableName,
            boolean localRequest) throws JMSException {
        if (clientID == null) {
            throw new JMSException("ClientID is null.");
        }

        if (durableName == null) {
            throw new JMSException("Durable name is null.");
        }

        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._6543_LEVEL)) {
            LogUtils.log(logger, JeusMessage_JMS5._6543_LEVEL, JeusMessage_JMS5._6543, new Object[] { clientID, durableName });
        }

        TopicDurableSubscriptionManager subscriptionManager = getDurableSubscriptionManager(
                clientID, durableName);

        if (subscriptionManager == null) {
            throw new InvalidDestinationException("not existing durable subscrber ["
                            + clientID + "/" + durableName + "]");    
        }
        
        subscriptionManager.unsubscribe();
        
        if (localRequest && ClusterService.isClustered()) {
            ClusterService.getInstance().removeLocalDurableSubscription(clientID, durableName);
        }
    }
    
    /**
     * Throws InvalidDestinationException when no durable subscription has that client ID and name.
     */
    public synchronized static void removeAllMessage(String clientID, String durableName) throws JMSException {
        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._6544_LEVEL)) {
            LogUtils.log(logger, JeusMessage_JMS5._6544_LEVEL, JeusMessage_JMS5._6544, new Object[] { clientID, durableName });
        }

        TopicDurableSubscriptionManager subscriptionManager = getDurableSubscriptionManager(
                clientID, durableName);

        if (subscriptionManager == null) {
            throw new InvalidDestinationException("not existing durable subscrber ["
                            + clientID + "/" + durableName + "]");    
        }
        
        subscriptionManager.removeAllMessages();
    }
    
    /**
     * Removes only from subscribers. A durable entry removed this way stays in durables.
     */
    public synchronized static SubscriptionManager removeSubscription(long id) {
        return removeNonDurable(id);
    }
    
    /**
     * For a non-durable ID the manager is returned unchanged. An unknown ID throws from
     * getSubscriptionManager.
     */
    public synchronized static SubscriptionManager removeDurableSubscription(long id)
            throws JMSException {

        SubscriptionManager manager = getSubscriptionManager(id);

        if (manager != null && manager.isDurable()) {
            TopicDurableSubscriptionManager subscriptionManager = (TopicDurableSubscriptionManager) manager;
            subscriptionManager.checkConsumer();

            subscriptionManager.checkTransactionInProgress();


            TopicDurableSubscription subscription = subscriptionManager.getSubscription();
            // The record is stored as invalid with a fresh least valid ID before its messages are
            // removed. If removeAllMessages throws, the stored record stays marked invalid and is
            // not deleted.
            subscription.setValid(false);
            subscription.setLeastValidID(PersistenceStoreManager.getInstance()
                    .getMessageStore().createUniqueID());
            DurableSubscriptionStore store = PersistenceStoreManager.getInstance()
                    .getDurableSubscriptionStore();
            store.update(subscription);

            subscriptionManager.removeAllMessages();

            store.delete(subscriptionManager.getSubscription());

            subscriptionManager.shutdown();

            durables.remove(subscriptionManager.getSubscription().getIdentity());
            subscribers.remove(subscriptionManager.getId());
        }

        return manager;
    }

    /**
     * Throws instead of returning null for an unknown ID.
     */
    public synchronized static SubscriptionManager getSubscriptionManager(long id)
            throws InvalidDestinationException {

        SubscriptionManager manager = subscribers.get(id);

        if (manager == null) {
            throw new InvalidDestinationException("failed to get subscription "
                    + id);
        }

        return manager;
    }

    /**
     * Adds the manager to both maps under the class lock, so the maps stay consistent with each
     * other.
     */
    private synchronized static void addDurableSubscriptionManager(
            TopicDurableSubscriptionManager subscriptionManager) {
        durables.put(subscriptionManager.getSubscription().getIdentity(),
                subscriptionManager);
        subscribers.put(subscriptionManager.getId(), subscriptionManager);
    }

    public synchronized static TopicDurableSubscriptionManager getDurableSubscriptionManager(
            DurableSubscriptionIdentity identity) {
        return durables.get(identity);
    }

    public synchronized static TopicDurableSubscriptionManager getDurableSubscriptionManager(
            String clientID, String durableName) {
        return getDurableSubscriptionManager(new DurableSubscriptionIdentity(
                clientID, durableName));
    }

    /**
     * Returns a copy, so callers can iterate without holding the class lock.
     */
    public synchronized static TopicDurableSubscriptionManager[] getDurableSubscriptionManagers() {
        return durables.values().toArray(new TopicDurableSubscriptionManager[0]);
    }

    private synchronized static SubscriptionManager addNonDurableSubscription(
            SubscriptionManager subscriptionManager) {
        return subscribers.put(subscriptionManager.getId(), subscriptionManager);
    }

    private synchronized static SubscriptionManager removeNonDurable(long id) {
        return subscribers.remove(id);
    }

    public synchronized static boolean checkDurableSubscription(String clientID,
            String durableName) {
        DurableSubscriptionIdentity identity = new DurableSubscriptionIdentity(
                clientID, durableName);
        return durables.containsKey(identity);
    }

    public synchronized static List getDurableDigest() {
        List result = new ArrayList();

        Iterator it = durables.values().iterator();

        while (it.hasNext()) {
            TopicDurableSubscriptionManager manager = (TopicDurableSubscriptionManager) it
                    .next();
            result.add(manager.toString());
        }

        return result;
    }

    public synchronized static List getDigest() {
        List result = new ArrayList();

        Iterator it = subscribers.values().iterator();

        while (it.hasNext()) {
            SubscriptionManager manager = (SubscriptionManager) it.next();
            result.add(manager.toString());
        }

        return result;
    }

    /**
     * Iterates a snapshot of the managers. Each one has its consumer closed. Durable managers only
     * unregister their MBean, while non-durable ones are shut down. Both maps are then emptied.
     */
    public synchronized static void shutdown() {
        SubscriptionManager[] managers = subscribers.values().toArray(
                new SubscriptionManager[0]);

        for (int i=0; i<managers.length; i++) {
            SubscriptionManager manager = managers[i];
            manager.consumerClosed();
            if (manager.isDurable()) {
                TopicDurableSubscriptionManager dtsm = (TopicDurableSubscriptionManager) manager;
                dtsm.unregisterMBean();

            } else {
                manager.shutdown();
            }
        }

        subscribers.clear();
        durables.clear();
    }

    /**
     * Starts message distribution on every registered durable manager.
     */
    public static void startDistribution() {
        Iterator it = durables.values().iterator();

        while (it.hasNext()) {
            TopicDurableSubscriptionManager manager = (TopicDurableSubscriptionManager) it
                    .next();
            manager.startDistribution();
        }
    }
}
