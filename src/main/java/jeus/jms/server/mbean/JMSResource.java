/*
 * Acts as the management resource of a JMS server: it registers itself as an MBean, brings the
 * server's subsystems up in two phases, and lets administrators add and remove connection
 * factories and destinations while the server runs. preStart must run before postStart. preStart
 * sets up the cluster if one is configured, then the object binder, the thread pool and the
 * broker's service channel, and then loads the store, destinations, durable subscriptions, message
 * handling and factories. postStart starts the cluster, the factories and the broker. Runtime add
 * and remove calls check the permissions built in makePermissions, edit the descriptor lists held
 * in JMSConfig, and write that config back only when save is true.
 */
package jeus.jms.server.mbean;

import java.io.IOException;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import java.util.logging.Handler;
import java.util.logging.Level;

import javax.jms.JMSException;
import javax.management.InstanceAlreadyExistsException;
import javax.management.ObjectName;
import javax.management.j2ee.statistics.Stats;
import javax.transaction.xa.XAException;
import javax.xml.bind.JAXBException;

import jeus.jms.common.destination.JeusDestination;
import jeus.jms.common.logger.JMSLevel;
import jeus.jms.common.util.JMSExceptionFactory;
import jeus.jms.server.JMSServer;
import jeus.jms.server.cluster.ClusterService;
import jeus.jms.server.comm.JMSBroker;
import jeus.jms.server.config.ConnectionFactoryUtil;
import jeus.jms.server.config.JMSConfig;
import jeus.jms.server.manager.AdministeredObjectBinder;
import jeus.jms.server.manager.DestinationFactory;
import jeus.jms.server.manager.DestinationManager;
import jeus.jms.server.manager.DestinationUtil;
import jeus.jms.server.manager.Scheduler;
import jeus.jms.server.manager.SubscriptionUtil;
import jeus.jms.server.manager.ThreadPoolManager;
import jeus.jms.server.mbean.stats.JMSStatsImpl;
import jeus.jms.server.store.PersistenceStoreManager;
import jeus.jms.server.xa.JMSTransactionManager;
import jeus.jms.server.xa.XAParticipant;
import jeus.jms.server.xa.XAParticipantInfo;
import jeus.management.JMXUtility;
import jeus.management.j2ee.J2EEManagedObjectMBean;
import jeus.management.j2ee.J2EEResource;
import jeus.management.j2ee.J2EEResourceMBean;
import jeus.security.resource.ResourcePermission;
import jeus.security.spi.LoginService;
import jeus.security.util.PermissionMaker;
import jeus.util.logging.JeusLogger;
import jeus.util.logging.JeusLoggerConfiguration;
import jeus.util.logging.Journal;
import jeus.util.logging.MemoryHandler;
import jeus.util.message.JeusMessage_JMS;
import jeus.xml.binding.jeusDD.ConnectionFactoryType;
import jeus.xml.binding.jeusDD.DestinationType;
import jeus.xml.binding.jeusDD.DurableSubscriberType;
import jeus.xml.binding.jeusDD.JmsServerClusterType;
import jeus.xml.binding.jeusDD.SystemLoggingType;

import org.xml.sax.SAXException;

public class JMSResource extends J2EEResource implements JMSResourceMBean {

    /**
     * These fixed-name permissions are public constants that this class never checks itself.
     * Unlike the four instance permissions below, they do not depend on this server's permission
     * name.
     */
    public static final String CONNECT_PERMISSION_NAME = "jeus.jms.client.connectionFactory";
    public static final String CREATE_PERMISSION_NAME = "jeus.jms.destination.creation";
    public static final Permission CONNECT_PERMISSION =
            PermissionMaker.makeResourcePermission(CONNECT_PERMISSION_NAME, "createConnection");
    public static final Permission CREATE_PERMISSION =
            PermissionMaker.makeResourcePermission(CREATE_PERMISSION_NAME, "createDestination");

    /**
     * These four are assigned only in makePermissions, from permissionName. The add and remove
     * methods pass them to LoginService, so makePermissions must have run before any of those
     * calls.
     */
    private ResourcePermission addDestinationPermission;
    private ResourcePermission removeDestinationPermission;
    private ResourcePermission addConnectionFactoryPermission;
    private ResourcePermission removeConnectionFactoryPermission;

    /**
     * This is the descriptor read at startup for clustering, the thread pool, destinations,
     * durable subscribers, factories and the access log. Runtime add and remove calls also edit
     * its lists in memory.
     */
    private JMSConfig config;

    /**
     * Collects the connection Stats given to addJMSConnectionStats. getstats returns this same
     * object, so callers see later additions and removals.
     */
    private JMSStatsImpl jmsStats;

    /**
     * Stays null until initAccessLogger runs during preStart.
     */
    private Journal accessLogger;

    /**
     * Holds the ObjectNames of child MBeans, split by JEUS type in addChild and removeChild. The
     * getters return ArrayList copies, so a caller's list does not change when children are added
     * or removed later.
     */
    private Vector<ObjectName> factoryResourceNameList = new Vector<ObjectName>();
    private Vector<ObjectName> destinationResourceNameList = new Vector<ObjectName>();

    /**
     * The MBean is registered under the type "JMSResource" below parent. If that name is already
     * registered, the error becomes a JMSException with a fixed message and without the original
     * cause.
     */
    public JMSResource(String engineName, JMSConfig config, ObjectName parent) throws JMSException {
        super(parent);
        this.config = config;
        jmsStats = new JMSStatsImpl();
        try {
            createMBean(engineName, "JMSResource", parent, J2EEResourceMBean.parentKeyMap, null);
        } catch (InstanceAlreadyExistsException e) {
            throw new JMSException("failed to create jms resource mbean");
        }
    }

    public void preStart() throws Exception {

        JmsServerClusterType cluster = this.config.getCluster();
        if (cluster != null) {
            // Cluster setup comes first in preStart, before initAdministeredObjects. Destination
            // creation later asks ClusterService whether it is clustered and checks names against
            // cluster peers.
            ClusterService.initialize(cluster);
        }

        AdministeredObjectBinder.init();

        // The pool must exist before getRunningThreadCount or getTotalThreadCount is called, since
        // both read ThreadPoolManager's pool.
        ThreadPoolManager.init(this.config.getThreadPool());

        initServiceChannel();

        // Administered objects are loaded only after the broker's service channel has been
        // initialized.
        initAdministeredObjects();
    }

    /**
     * Everything here starts objects that preStart created. The broker is started last, after the
     * cluster service and the connection factories.
     */
    public void postStart() throws Exception {
        if (ClusterService.isClustered()) {
            ClusterService.getInstance().start();
        }
        ConnectionFactoryUtil.start();
        JMSBroker.getLocalBroker().start();
    }

    /**
     * Inside an application server the name is the parent MBean's permission name plus ".jms"; for
     * example, a parent name "p" gives "p.jms". The parent is reached through a JMX proxy on the
     * MBean server. A standalone server uses just "jms".
     */
    protected String initPermissionName() {
        if (!JMSServer.isStandalone()) {
            J2EEManagedObjectMBean parent =
                    JMXUtility.getProxy(mbs, parentObjectName, J2EEManagedObjectMBean.class, false);
            return parent.getPermissionName() + ".jms";
        }
        return "jms";
    }

    /**
     * Each permission pairs permissionName with one action. With the standalone name "jms", for
     * example, adding a destination is checked as resource "jms" with action "addDestination".
     */
    protected void makePermissions() {
        super.makePermissions();
        addDestinationPermission = PermissionMaker.makeResourcePermission(permissionName, "addDestination");
        removeDestinationPermission = PermissionMaker.makeResourcePermission(permissionName, "removeDestination");
        addConnectionFactoryPermission = PermissionMaker.makeResourcePermission(permissionName, "addConnectionFactory");
        removeConnectionFactoryPermission = PermissionMaker.makeResourcePermission(permissionName, "removeConnectionFactory");
    }

    private void initServiceChannel() throws Exception {
        // The access logger is configured before the broker is initialized, and the broker
        // receives this resource.
        initAccessLogger();
        JMSBroker.getLocalBroker().initialize(this, this.config.getServiceConfig());
    }

    private void initFactories() throws JMSException {
        // ConnectionFactoryUtil is given this resource before any factory is created from the
        // descriptors.
        ConnectionFactoryUtil.init(this);
        createFactories();
    }

    private void initAdministeredObjects() throws Exception {
        // These steps run in a fixed order: store, destinations, subscriptions, message handling,
        // factories. initStore also sets up DestinationUtil and SubscriptionUtil, which the later
        // steps call.
        initStore();
        initDestination();
        initSubscription();
        initMessages();
        initFactories();
    }

    /**
     * Starts sweeping and distribution only after destinations and durable subscriptions have been
     * loaded. The method is public, so it can also be called outside preStart.
     */
    public void initMessages() throws Exception {
        DestinationUtil.startSweeping();
        DestinationUtil.startDistribution();
    }

    private void initStore() throws Exception {
        // The store manager is initialized, then the destination and subscription utilities, and
        // only then is the store started.
        PersistenceStoreManager.getInstance().init();
        DestinationUtil.init(this);
        SubscriptionUtil.init();
        PersistenceStoreManager.getInstance().start();
    }

    private void initDestination() throws Exception {

        // Each configured destination goes through addDestination(DestinationType). That overload
        // returns an existing manager with the same name instead of failing, and it does no
        // permission check.
        List<DestinationType> destnations = this.config.getDestinations();
        if (destnations != null) {
            for (DestinationType destnation : destnations) {
                addDestination(destnation);
            }
        }
        // create and add dead letter queue
        addDestination((byte) 81, "JEUSMQ_DLQ", "JEUSMQ_DLQ");
    }

    private void initSubscription() throws Exception {

        // A null list means no durable subscriptions are restored. Each entry is handed to
        // SubscriptionUtil in list order.
        List<DurableSubscriberType> subscribers = this.config.getDurables();
        if (subscribers != null) {
            Iterator<DurableSubscriberType> iterator = subscribers.iterator();
            while (iterator.hasNext()) {
                DurableSubscriberType subscriber = iterator.next();
                SubscriptionUtil.addDurableSubscription(subscriber);
            }
        }
    }

    private void createFactories() throws JMSException {
        // Factories built here are created but not started one by one, unlike
        // addConnectionFactory. postStart later calls ConnectionFactoryUtil.start().
        List<ConnectionFactoryType> factories = this.config.getFactories();
        if (factories != null) {
            for (ConnectionFactoryType factory : factories) {
                initConnectionFactory(factory);
            }
        }
    }

    /**
     * Returns the amount of free memory in the Java Virtual Machine. Calling
     * the
     * <code>gc</code> method may result in increasing the value returned by
     * <code>freeMemory.</code>
     *
     * @return an approximation to the total amount of memory currently
     *         available for future allocated objects, measured in bytes.
     */
    public long getFreeMemory() {
        return (Runtime.getRuntime()).freeMemory();
    }

    /**
     * This is the heap the JVM currently holds, in bytes. getFreeMemory reports the unused part of
     * this same amount.
     */
    public long getTotalMemory() {
        return (Runtime.getRuntime()).totalMemory();
    }

    /**
     * Counts pool threads that are running tasks right now, while getTotalThreadCount gives the
     * pool's current size.
     */
    public int getRunningThreadCount() {
        return ThreadPoolManager.getThreadPool().getActiveCount();
    }

    public int getTotalThreadCount() {
        return ThreadPoolManager.getThreadPool().getPoolSize();
    }

    /**
     * The three digest getters pass the lists from the utility classes through unchanged.
     */
    public List getJMSConnectionFactoryDigest() {
        return ConnectionFactoryUtil.getDigest();
    }

    public List getJMSDestinationDigest() {
        return DestinationUtil.getDigest();
    }

    public List getJMSSubscriptionDigest() {
        return SubscriptionUtil.getDigest();
    }

    /**
     * Unsubscribe a durable subscription that has been created by a client. This
     * method deletes the state being maintained on behalf of the subscriber by
     * its provider. A durable subscription is identified by a name specified by
     * the client and by the client identifier if set. If the subscription was
     * not un-subscribed, calling this method results in a
     * <code>JMSException</code>.
     *
     * @param clientID client's identifier if set
     * @param durableName name used to identify this subscription. If previousy
     *        created, then must match.
     * @throws JMSException if there is a internal error.
     */
    public void unsubscribe(String clientID, String durableName) throws JMSException {
        SubscriptionUtil.unsubscribe(clientID, durableName, true);
    }

    public void addJMSConnectionStats(Stats stats) {
        jmsStats.addJMSConnectionStats(stats);
    }

    public void removeJMSConnectionStats(Stats stats) {
        jmsStats.removeJMSConnectionStats(stats);
    }

    /**
     * Returns the live aggregator, not a snapshot.
     */
    public Stats getstats() {
        return jmsStats;
    }

    public void setLogLevel(String loggerName, String level) {
        // An unknown logger name leaves everything unchanged. The level text is parsed by
        // JMSLevel.parse.
        JeusLogger logger = (JeusLogger) JeusLogger.getLogger(loggerName);

        if (logger != null) {
            logger.setLogLevel(JMSLevel.parse(level));
        }
    }

    /*--------------------------------------------------------------
    	Interface for MXBean
      --------------------------------------------------------------*/
    public void addChild(ObjectName pChild) {
        // The type comes from the child's ObjectName. Children of any type are also passed to the
        // superclass, both when added and when removed. Only the two JMS types are tracked in the
        // local lists.
        String lType = JMXUtility.getJeusType(pChild);

        if (lType.equals("JMSConnectionFactoryResource")) {
            factoryResourceNameList.add(pChild);
        } else if (lType.equals("JMSDestinationResource")) {
            destinationResourceNameList.add(pChild);
        }
        super.addChild(pChild);
    }

    public void removeChild(ObjectName pChild) {
        String lType = JMXUtility.getJeusType(pChild);

        if (lType.equals("JMSConnectionFactoryResource")) {
            factoryResourceNameList.remove(pChild);
        } else if (lType.equals("JMSDestinationResource")) {
            destinationResourceNameList.remove(pChild);
        }
        super.removeChild(pChild);
    }

    public List<ObjectName> getJMSConnectionFactoryResourceNames(){
        // The copy is made from the Vector under its lock, so a concurrent addChild cannot disturb
        // it.
        return new ArrayList<ObjectName>(factoryResourceNameList);
    }

    public List<ObjectName> getJMSDestinationResourceNames(){
        return new ArrayList<ObjectName>(destinationResourceNameList);
    }
    /*--------------------------------------------------------------
            Interface for DD
        --------------------------------------------------------------*/
    private ObjectName initConnectionFactory(ConnectionFactoryType type) throws JMSException {
        // Only creates the factory; it is started with all the others in postStart.
        JMSConnectionFactoryResource mbean = ConnectionFactoryUtil.createFactory(type);
        return mbean.getObjectName();
    }

    /**
     * Adds a connection factory to the server without storing its descriptor
     * to the file system.
     *
     * @param type the connection factory type
     * @param factoryName the factory name
     * @param exportName the jndi name
     * @param maxThread the number of threads
     * @param clientID the client identifier
     * @return the mbean object
     */
    public synchronized ObjectName addConnectionFactory(String type, String factoryName, String exportName, int maxThread,
                                                        String clientID) throws JMSException {
        // With save false the new factory lives only in memory and the stored config file is not
        // rewritten.
        return addConnectionFactory(type, factoryName, exportName, maxThread, clientID, false);
    }

    /**
     * Adds a connection factory to the server. If the parameter 'save' is set
     * to a value of <b>true</b>, not only adds the descriptor to memory, but
     * also stores to the file system.
     *
     * @param type the connection factory type
     * @param factoryName the factory name
     * @param exportName the jndi name
     * @param maxThread the number of threads
     * @param clientID the client identifier
     * @param save whether stores to the file system or not
     * @return the mbean object
     */
    public synchronized ObjectName addConnectionFactory(String type, String factoryName, final String exportName,
                                                        int maxThread, String clientID, boolean save)
            throws JMSException {
        ObjectName mbean;
        // The permission check comes before anything is built, so a denied caller leaves no
        // factory behind. The denial becomes a JMSException with a fixed message.
        checkConnectionfactoryCreationPermission();
        final ConnectionFactoryType ftype =
                ConnectionFactoryUtil.createFactoryType(type, factoryName, exportName, clientID, maxThread);
        if (logger.isLoggable(JeusMessage_JMS._3121_LEVEL)) {
            logger.log(JeusMessage_JMS._3121_LEVEL, JeusMessage_JMS._3121,
                    new Object[]{type, factoryName, exportName, maxThread, clientID});
        }
        JMSConnectionFactoryResource localMbean;
        try {
            // The factory is created from a clone that has its defaults filled in. ftype itself
            // stays as the arguments built it, and only ftype is appended to the config when save
            // is true.
            ConnectionFactoryType desc = ftype.cloneConnectionFactoryType();
            desc.fillDefault();
            localMbean = ConnectionFactoryUtil.createFactory(desc);
            // In a cluster, the local factory is registered with the cluster service under its
            // export name before it starts.
            if (ClusterService.isClustered()) {
                ClusterService.getInstance().addLocalConnectionFactory(localMbean.getExportName(), localMbean.getFactory());
            }
            // Started at once, because runtime additions come after postStart has already started
            // the existing factories.
            localMbean.start();
        } catch (JAXBException e) {
            // A JAXBException from cloning or filling defaults is wrapped with its cause kept.
            throw JMSExceptionFactory.createJMSException(e.getMessage(), e);
        }

        // This runs after the factory is created and started, so a save error is reported while
        // the factory keeps running. The in-memory list keeps ftype, and the thrown JMSException
        // carries only the message. The INFO check decides the flag passed to save.
        if (save) {
            try {
                config.getFactories().add(ftype);
                config.save(logger.isLoggable(Level.INFO));
            } catch (JAXBException e) {
                throw new JMSException(e.getMessage());
            } catch (IOException e) {
                throw new JMSException(e.getMessage());
            } catch (SAXException e) {
                throw new JMSException(e.getMessage());
            }
        }
        mbean = localMbean.getObjectName();
        return mbean;
    }

    /**
     * Uses the descriptor as given: it is not cloned or filled with defaults, no cluster
     * registration or permission check is made, and the config is not touched. The factory is
     * started before its name is returned.
     */
    public ObjectName addConnectionFactory(ConnectionFactoryType type) throws JMSException {
        JMSConnectionFactoryResource mbean = ConnectionFactoryUtil.createFactory(type);
        mbean.start();
        return mbean.getObjectName();
    }

    public synchronized void removeConnectionFactory(String factoryName) throws JMSException {
        removeConnectionFactory(factoryName, false);
    }

    /**
     * The running factory is destroyed first. Then only the first descriptor with a matching name
     * is removed from the config list; if no descriptor matches, the list is left as it was.
     */
    public synchronized void removeConnectionFactory(String factoryName, boolean save) throws JMSException {
        checkConnectionfactoryRemovalPermission();
        ConnectionFactoryUtil.destroyConnectionFactory(factoryName);
        Iterator<ConnectionFactoryType> iterator = this.config.getFactories().iterator();
        while (iterator.hasNext()) {
            ConnectionFactoryType descriptor = iterator.next();
            if (descriptor.getName().equals(factoryName)) {
                iterator.remove();
                break;
            }
        }
        // Saving writes the whole config, which by now has that descriptor removed. A failure
        // keeps only the exception's message.
        if (save) {
            try {
                this.config.save(logger.isLoggable(Level.INFO));
            } catch (JAXBException e) {
                throw new JMSException(e.getMessage());
            } catch (IOException e) {
                throw new JMSException(e.getMessage());
            } catch (SAXException e) {
                throw new JMSException(e.getMessage());
            }
        }
    }

    /**
     * These convenience overloads differ only in the type string passed on: "nonxa", "queue",
     * "topic", "xa", "xaqueue" or "xatopic". The queue variants always pass a null client ID.
     */
    public ObjectName addConnectionFactory(String factoryName, String exportName, int maxThread, String clientID)
            throws JMSException {
        return addConnectionFactory("nonxa", factoryName, exportName, maxThread, clientID);
    }

    public ObjectName addConnectionFactory(String factoryName, String exportName, int maxThread, String clientID, boolean save)
            throws JMSException {
        return addConnectionFactory("nonxa", factoryName, exportName, maxThread, clientID, save);
    }

    public ObjectName addQueueConnectionFactory(String factoryName, String exportName, int maxThread) throws JMSException {
        return addConnectionFactory("queue", factoryName, exportName, maxThread, null);
    }

    public ObjectName addQueueConnectionFactory(String factoryName, String exportName, int maxThread, boolean save)
            throws JMSException {
        return addConnectionFactory("queue", factoryName, exportName, maxThread, null, save);
    }

    public ObjectName addTopicConnectionFactory(String factoryName, String exportName, int maxThread, String clientID)
            throws JMSException {
        return addConnectionFactory("topic", factoryName, exportName, maxThread, clientID);
    }

    public ObjectName addTopicConnectionFactory(String factoryName, String exportName, int maxThread, String clientID,
                                                boolean save) throws JMSException {
        return addConnectionFactory("topic", factoryName, exportName, maxThread, clientID, save);
    }

    public ObjectName addXAConnectionFactory(String factoryName, String exportName, int maxThread, String clientID)
            throws JMSException {
        return addConnectionFactory("xa", factoryName, exportName, maxThread, clientID);
    }

    public ObjectName addXAConnectionFactory(String factoryName, String exportName, int maxThread, String clientID,
                                             boolean save) throws JMSException {
        return addConnectionFactory("xa", factoryName, exportName, maxThread, clientID, save);
    }

    public ObjectName addXAQueueConnectionFactory(String factoryName, String exportName, int maxThread) throws JMSException {
        return addConnectionFactory("xaqueue", factoryName, exportName, maxThread, null);
    }

    public ObjectName addXAQueueConnectionFactory(String factoryName, String exportName, int maxThread, boolean save)
            throws JMSException {
        return addConnectionFactory("xaqueue", factoryName, exportName, maxThread, null, save);
    }

    public ObjectName addXATopicConnectionFactory(String factoryName, String exportName, int maxThread, String clientID)
            throws JMSException {
        return addConnectionFactory("xatopic", factoryName, exportName, maxThread, clientID);
    }

    public ObjectName addXATopicConnectionFactory(String factoryName, String exportName, int maxThread, String clientID,
                                                  boolean save) throws JMSException {
        return addConnectionFactory("xatopic", factoryName, exportName, maxThread, clientID, save);
    }

    /**
     * The queue helpers pass one type byte and the topic helpers another; everything else is
     * shared in addDestination.
     */
    public ObjectName addQueueDestination(String destinationName, String jndiName) throws JMSException {
        return addDestination((byte) 81, destinationName, jndiName);
    }

    public ObjectName addQueueDestination(String destinationName, String jndiName, boolean save) throws JMSException {
        return addDestination((byte) 81, destinationName, jndiName, save);
    }

    public ObjectName addTopicDestination(String destinationName, String jndiName) throws JMSException {
        return addDestination((byte) 84, destinationName, jndiName);
    }

    public ObjectName addTopicDestination(String destinationName, String jndiName, boolean save) throws JMSException {
        return addDestination((byte) 84, destinationName, jndiName, save);
    }

    /**
     * With save false the destination exists only in memory.
     */
    public synchronized ObjectName addDestination(byte type, String name, String exportName) throws JMSException {
        return addDestination(type, name, exportName, false);
    }

    public synchronized ObjectName addDestination(byte type, String name, String exportName, boolean save) throws JMSException {
        // The permission is checked before the name lookup, so a denied caller gets no information
        // about existing names.
        checkDestinationCreationPermission();
        ObjectName result;
        // check destination name conflict
        DestinationManager manager = DestinationUtil.findLocalDestinationManager(name);
        if (manager != null) {
            if (manager.getDestination().isDeadLetterQueue()) {   // ignore if
                // the destination is a dlq
                return manager.getObjectName();
            } else {
                throw new JMSException("Destination '" + name + "' already exists.");
            }
        }

        // The destination is created before anything is saved. With save true, a fresh descriptor
        // is built from the same type, name and export name, appended to the config, and the
        // config is written. If saving fails, the destination stays in place.
        result = createDestinationManager(type, name, exportName);

        if (save) {
            try {
                DestinationType descriptor = DestinationUtil.createDestinationType(type, name, exportName);
                config.getDestinations().add(descriptor);
                config.save(logger.isLoggable(Level.INFO));
            } catch (IOException e) {
                throw new JMSException(e.getMessage());
            } catch (SAXException e) {
                throw new JMSException(e.getMessage());
            } catch (JAXBException e) {
                throw new JMSException(e.getMessage());
            }
        }
        return result;
    }

    private ObjectName createDestinationManager(byte type, String name, String exportName) throws JMSException {
        ObjectName result;
        // In a cluster, the new destination is checked against peers before its manager exists, so
        // a conflict leaves nothing locally. The error names the conflicting peer. Only after the
        // manager is created is it registered with the cluster service.
        JeusDestination destination = DestinationFactory.createDestination(type, name, exportName, true);
        if (ClusterService.isClustered()) {
            String conflictPeerName = ClusterService.getInstance().getState().checkDestinationConflict(destination);
            if (conflictPeerName != null) {
                throw new JMSException("destination '" +
                        destination.getLocalName() +
                        "' conflicts with that of " +
                        conflictPeerName);
            }
        }
        DestinationManager manager = DestinationUtil.createDestinationManager(destination);
        if (ClusterService.isClustered()) {
            ClusterService.getInstance().addLocalDestination(manager);
        }
        result = manager.getObjectName();
        return result;
    }

    public ObjectName addDestination(DestinationType destinationType) throws JMSException {
        // An existing local manager with the same name is returned whatever its type. The
        // descriptor-based path is what initDestination uses.
        DestinationManager manager = DestinationUtil.findLocalDestinationManager(destinationType.getName());
        if (manager == null) {
            return createDestinationManager(destinationType);
        }
        return manager.getObjectName();
    }

    private ObjectName createDestinationManager(DestinationType destinationType) throws JMSException {
        try {
            // fillDefault is applied to the caller's own descriptor, not a clone. This path
            // neither asks ClusterService about conflicts nor registers the destination with it.
            destinationType.fillDefault();
        } catch (JAXBException e) {
            throw new JMSException(e.getMessage());
        }
        JeusDestination destination = DestinationFactory.createDestination(destinationType);
        DestinationManager manager = DestinationUtil.createDestinationManager(destination);
        return manager.getObjectName();
    }

    public synchronized void removeDestination(String destinationName) throws JMSException {
        removeDestination(destinationName, false);
    }

    public synchronized void removeDestination(String destinationName, boolean save) throws JMSException {
        // The destination is removed from DestinationUtil first. Then only the first config
        // descriptor with that name is dropped, and the file is rewritten only when save is true.
        checkDestinationRemovalPermission();
        DestinationUtil.removeDestination(destinationName);
        Iterator<DestinationType> iterator = this.config.getDestinations().iterator();
        while (iterator.hasNext()) {
            DestinationType descriptor = iterator.next();
            if (descriptor.getName().equals(destinationName)) {
                iterator.remove();
                break;
            }
        }
        if (save) {
            try {
                this.config.save(logger.isLoggable(Level.INFO));
            } catch (JAXBException e) {
                throw new JMSException(e.getMessage());
            } catch (IOException e) {
                throw new JMSException(e.getMessage());
            } catch (SAXException e) {
                throw new JMSException(e.getMessage());
            }
        }
    }

    public Object[][] getQueuedWorkSizes() {
        // Returns one row per destination manager, holding its toString text and its queued work
        // size. With two managers the result is a 2×2 array; with none it is an empty array.
        DestinationManager[] destManagers = DestinationUtil.getAllDestinationManagers();
        Object[][] pairs = new Object[destManagers.length][2];
        for (int i = 0; i < destManagers.length; i++) {
            pairs[i][0] = destManagers[i].toString();
            pairs[i][1] = destManagers[i].getQueuedWorkSize();
        }
        return pairs;
    }

    public void initAccessLogger() {
        // Fetches the logger named "jeus.jms.access" and applies the access-log settings only when
        // the config defines them. Any Throwable during setup is printed and swallowed, so startup
        // goes on with the logger as fetched.
        accessLogger = (JeusLogger) JeusLogger.getLogger("jeus.jms.access");

        try {
            SystemLoggingType logging = this.config.getAccessLog();
            if (logging != null) {
                JeusLoggerConfiguration.configLogger((JeusLogger) accessLogger, logging);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Returns null until initAccessLogger has run.
     */
    public Journal getAccessLogger() {
        return accessLogger;
    }

    private void checkDestinationCreationPermission() throws JMSException {
        // Any exception from LoginService becomes a JMSException. The destination checks keep the
        // exception's text, while the connection factory checks use fixed messages.
        try {
            LoginService.checkPermission(this.addDestinationPermission);
        } catch (Exception e) {
            throw new JMSException(e.toString());
        }
    }

    private void checkDestinationRemovalPermission() throws JMSException {
        try {
            LoginService.checkPermission(this.removeDestinationPermission);
        } catch (Exception e) {
            throw new JMSException(e.toString());
        }
    }

    private void checkConnectionfactoryCreationPermission() throws JMSException {
        try {
            LoginService.checkPermission(this.addConnectionFactoryPermission);
        } catch (Exception e) {
            throw new JMSException("not enough permission to create connection factory");
        }
    }

    private void checkConnectionfactoryRemovalPermission() throws JMSException {
        try {
            LoginService.checkPermission(this.removeConnectionFactoryPermission);
        } catch (Exception e) {
            throw new JMSException("not enough permission to remove connection factory");
        }
    }

    public void shutdown() {
        // Stops the cluster service first, then the scheduler, the broker, subscriptions,
        // destinations, factories, the object binder and the thread pool. The persistence store is
        // stopped after all of these, and the MBean is unregistered only once every subsystem has
        // been shut down.
        if (ClusterService.isClustered()) {
            ClusterService.getInstance().shutdown();
        }

        Scheduler.shutdown();

        JMSBroker.getLocalBroker().shutdown();

        SubscriptionUtil.shutdown();

        DestinationUtil.shutdown();

        ConnectionFactoryUtil.shutdown();

        AdministeredObjectBinder.shutdown();

        ThreadPoolManager.shutdown();

        PersistenceStoreManager.getInstance().shutdown();

        destroyMBean();
    }

    public void printMemoryLogs() {
        // getHandlers returns only handlers attached directly to "jeus.jms". Handlers on parent or
        // child loggers are not printed, and other handler types are skipped.
        Handler[] handlers = JeusLogger.getLogger("jeus.jms").getHandlers();
        for (Handler handler : handlers) {
            if (handler instanceof MemoryHandler) {
                ((MemoryHandler) handler).printRecords();
            }
        }
    }

    public void setStorageDebug(boolean enable, String level) {
        // Reaches the store's JDBC platform, so it depends on PersistenceStoreManager having been
        // set up in initStore.
        PersistenceStoreManager.getInstance().getJdbcPlatform().setDebug(enable, level);
    }

    public XAParticipantInfo[] getPendingXAParticipantInfos() {
        // Each pending participant is turned into its info object at the same index. If none are
        // pending, the result is an empty array.
        XAParticipant[] xaParticipants = JMSTransactionManager.getInstance().getPendingXAParticipants();

        XAParticipantInfo[] infos = new XAParticipantInfo[xaParticipants.length];
        for (int i = 0; i < xaParticipants.length; i++) {
            XAParticipant participant = xaParticipants[i];
            infos[i] = participant.getInfo();
        }
        return infos;
    }

    public void commit(long id) throws XAException {
        // commit and rollback ask the transaction manager to end the transaction with the given id
        // forcefully. An XAException from it reaches the caller unchanged.
        JMSTransactionManager.getInstance().commitForcefully(id);
    }

    public void rollback(long id) throws XAException {
        JMSTransactionManager.getInstance().rollbackForcefully(id);
    }
}
