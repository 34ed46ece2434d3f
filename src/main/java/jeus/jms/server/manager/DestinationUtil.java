/*
 * Keeps two maps of destination managers, by local name and by id, both guarded by the class lock.
 * createDestinationManager takes a new id and least valid id from the persistence store, builds
 * and initializes a topic or queue manager, inserts the destination into the store and registers
 * it. restoreDestinationManager only builds and registers. Registering means the MBean (when init
 * gave a resource), then the JNDI binding, then both maps. The class also starts the periodic
 * expiry sweep and distribution, and on shutdown stops the sweep, shuts every manager down and
 * resets the dispatch executor.
 */
package jeus.jms.server.manager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;

import javax.jms.InvalidDestinationException;
import javax.jms.JMSException;

import jeus.jms.common.destination.DestinationIdentity;
import jeus.jms.common.destination.JeusDestination;
import jeus.jms.common.destination.JeusQueue;
import jeus.jms.common.destination.JeusTopic;
import jeus.jms.common.message.MessageContainer;
import jeus.jms.server.cluster.ClusterService;
import jeus.jms.server.mbean.JMSResource;
import jeus.jms.server.message.MessageEvent;
import jeus.jms.server.message.ServerMessage;
import jeus.jms.server.store.DestinationStore;
import jeus.jms.server.store.PersistenceStoreManager;
import jeus.util.logging.JeusLogger;
import jeus.util.logging.LogUtils;
import jeus.xml.binding.jeusDD.DestinationType;
import jeus.xml.binding.jeusDD.DestinationTypeType;

/**
 * The destination managers of the broker, by name and by id: creating a destination stores,
 * registers and binds it; a destination recovered from the store is only registered and bound.
 */
public class DestinationUtil {
    private static final JeusLogger logger = LogUtils.getLogger(DestinationUtil.class);

    /**
     * Sweep period in milliseconds; also used as the initial delay.
     */
    private static final long SWEEP_PERIOD = 1000L;

    /**
     * Set by init; while it is null, register skips the MBean step.
     */
    private static JMSResource jmsResource;
    /**
     * Keyed by the manager's destination name and kept in step with managersById under the class
     * lock.
     */
    private static final Map<String, DestinationManager> managers = new HashMap<String, DestinationManager>();
    private static final Map<Long, DestinationManager> managersById = new HashMap<Long, DestinationManager>();
    /**
     * Non-null while the sweep is scheduled; it stops startSweeping from scheduling a second one.
     */
    private static Future<?> sweeper;

    public static void init(JMSResource resource) {
        jmsResource = resource;
    }

    public static DestinationManager createDestinationManager(JeusDestination destination) throws JMSException {
        // The whole creation holds the class lock, so two callers cannot both pass the duplicate
        // check for one name.
        synchronized (DestinationUtil.class) {
            if (managers.containsKey(destination.getLocalName()))
                throw new JMSException("Destination '" + destination.getLocalName() + "' already exists.");
            PersistenceStoreManager storeManager = PersistenceStoreManager.getInstance();
            DestinationStore store = storeManager.getDestinationStore();
            // The destination id comes from the destination store's sequence, and the least valid
            // id from the message store's.
            destination.setId(store.createUniqueID());
            destination.setLeastValidID(storeManager.getMessageStore().createUniqueID());
            destination.setValid(true);
            DestinationManager manager = newManager(destination);
            store.insert(destination);
            register(manager);
            return manager;
        }
    }

    /**
     * For destinations read back from the store: their stored ids are kept and nothing is written.
     * No duplicate check is made, so restoring a name twice replaces its map entries.
     */
    public static DestinationManager restoreDestinationManager(JeusDestination destination) throws JMSException {
        synchronized (DestinationUtil.class) {
            DestinationManager manager = newManager(destination);
            register(manager);
            return manager;
        }
    }

    private static DestinationManager newManager(JeusDestination destination) {
        // Chosen by the destination's own type; anything that is not a topic is cast to JeusQueue.
        DestinationManager manager = destination.getType() == DestinationIdentity.TOPIC
                ? new TopicManager((JeusTopic) destination) : new QueueManager((JeusQueue) destination);
        manager.initialize();
        return manager;
    }

    private static void register(DestinationManager manager) throws JMSException {
        if (jmsResource != null)
            manager.registerMBean(jmsResource);
        manager.bindDestination();
        // The maps are filled last, so a destination cannot be found until its MBean and binding
        // steps have succeeded.
        managers.put(manager.getDestinationName(), manager);
        managersById.put(manager.getId(), manager);
    }

    /**
     * Returns null when the name is absent, whereas getDestinationManager throws.
     */
    public static synchronized DestinationManager findLocalDestinationManager(String name) {
        return managers.get(name);
    }

    public static synchronized DestinationManager getDestinationManager(String name) throws InvalidDestinationException {
        DestinationManager manager = managers.get(name);
        if (manager == null)
            throw new InvalidDestinationException("destination '" + name + "' does not exist.");
        return manager;
    }

    public static synchronized DestinationManager getDestinationManager(long id) throws InvalidDestinationException {
        DestinationManager manager = managersById.get(id);
        if (manager == null)
            throw new InvalidDestinationException("destination " + id + " does not exist.");
        return manager;
    }

    /**
     * Found by local name, then type-checked, so a queue identity that names a topic is refused.
     */
    public static DestinationManager getDestinationManager(DestinationIdentity identity) throws InvalidDestinationException {
        DestinationManager manager = getDestinationManager(identity.getLocalName());
        if (manager.getDestination().getType() != identity.getType())
            throw new InvalidDestinationException("destination '" + identity.getLocalName() + "' is not a "
                    + (identity.isQueue() ? "queue" : "topic"));
        return manager;
    }

    public static TopicManager getLocalTopicManager(String name) throws InvalidDestinationException {
        DestinationManager manager = getDestinationManager(name);
        // Refused with InvalidDestinationException rather than failing the cast below.
        if (manager.isQueue())
            throw new InvalidDestinationException("destination '" + name + "' is not a topic.");
        return (TopicManager) manager;
    }

    public static synchronized DestinationManager[] getAllDestinationManagers() {
        // A snapshot array, so callers can iterate without the lock while managers come and go.
        return managers.values().toArray(new DestinationManager[0]);
    }

    public static synchronized List getDigest() {
        List<String> digest = new ArrayList<String>();
        for (DestinationManager manager : managers.values())
            digest.add(manager.toString());
        return digest;
    }

    public static DestinationType createDestinationType(byte type, String name, String exportName) {
        DestinationType descriptor = new DestinationType();
        // Any type other than TOPIC becomes QUEUE.
        descriptor.setType(type == DestinationIdentity.TOPIC ? DestinationTypeType.TOPIC : DestinationTypeType.QUEUE);
        descriptor.setName(name);
        descriptor.setExportName(exportName);
        return descriptor;
    }

    /**
     * Refuses while a transaction works on the destination or a consumer uses it. The stored
     * destination is marked invalid before its messages go, so a crash in between does not bring
     * it back.
     */
    public static void removeDestination(String name) throws JMSException {
        // An unknown name or either check below throws before anything is changed.
        DestinationManager manager = getDestinationManager(name);
        manager.checkTransactionInProgress();
        manager.checkConsumers();
        JeusDestination destination = manager.getDestination();
        DestinationStore store = PersistenceStoreManager.getInstance().getDestinationStore();
        destination.setValid(false);
        store.invalidate(destination);
        // Messages are removed while the manager is still in the maps; only after that is it
        // unmapped, shut down and deleted from the store.
        manager.removeAllMessages();
        // Both maps are updated together under the lock so they stay in step.
        synchronized (DestinationUtil.class) {
            managers.remove(name);
            managersById.remove(manager.getId());
        }
        manager.shutdown();
        store.delete(destination);
        // When clustered, the cluster service is told only after the local store delete.
        if (ClusterService.isClustered())
            ClusterService.getInstance().removeLocalDestination(destination);
    }

    /**
     * A consumer's subscription ends with the consumer.
     */
    public static void removeSubscriber(SubscriptionManager subscription) {
        subscription.getDestinationManager().removeSubscriber(subscription.getId());
    }

    /**
     * Moves a message given up on to the dead letter queue as a new message.
     */
    static void sendToDeadLetterQueue(ServerMessage message) {
        DestinationManager dlq = findLocalDestinationManager(JeusDestination.DEAD_LETTER_QUEUE_NAME);
        // Nothing happens without a dead letter queue, or when the message is already on it, so
        // such a message is never copied onto itself.
        if (dlq == null || dlq == message.getDestinationManager())
            return;
        // The copy gets the dead letter queue's identity and a fresh id from its manager; the
        // original message is not changed here.
        ServerMessage copy = new ServerMessage(new MessageContainer(message));
        copy.setDestination(dlq.getDestination().getIdentity());
        copy.setId(dlq.createUniqueID());
        try {
            dlq.produce(copy);
        } catch (JMSException e) {
            // A failed produce is reported as an EXCEPTION event on the copy and is not thrown to
            // the caller.
            copy.onMessageEvent(MessageEvent.EXCEPTION);
        }
    }

    /**
     * Drops the receive requests whose time is up, once a second.
     */
    public static synchronized void startSweeping() {
        // Calling this again while the sweep is scheduled does nothing.
        if (sweeper != null)
            return;
        sweeper = Scheduler.scheduleAtFixedRate(new Runnable() {
            public void run() {
                // One timestamp serves every manager in a pass. A manager that is not a
                // QueueManager is cast to TopicManager.
                long now = System.currentTimeMillis();
                for (DestinationManager manager : getAllDestinationManagers()) {
                    if (manager instanceof QueueManager)
                        ((QueueManager) manager).sweep(now);
                    else
                        ((TopicManager) manager).sweep(now);
                }
            }
        }, SWEEP_PERIOD, SWEEP_PERIOD);
    }

    /**
     * Distributes what was recovered or queued before the broker started.
     */
    public static void startDistribution() {
        // Destinations start distributing first, then subscriptions.
        for (DestinationManager manager : getAllDestinationManagers())
            manager.startDistribution();
        SubscriptionUtil.startDistribution();
    }

    public static void shutdown() {
        synchronized (DestinationUtil.class) {
            if (sweeper != null) {
                // cancel(false) lets a sweep pass already in progress finish.
                sweeper.cancel(false);
                sweeper = null;
            }
        }
        // Managers are shut down outside the lock from a snapshot, and the maps are only cleared
        // afterwards, so lookups still find them while they shut down.
        for (DestinationManager manager : getAllDestinationManagers())
            manager.shutdown();
        synchronized (DestinationUtil.class) {
            managers.clear();
            managersById.clear();
        }
        // The dispatch executor is reset last, after every manager has been shut down.
        DispatchMessageQueue.resetExecutor();
    }
}
