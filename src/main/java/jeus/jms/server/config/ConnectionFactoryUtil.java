/*
 * Keeps a static registry of connection factory resources keyed by name, guarded by the class
 * lock. createFactory builds an XA or non-XA factory from a descriptor and wraps it in a resource,
 * passing along the JMS resource set by init (null before init). It starts the resource at once
 * only if start has already run. start and shutdown flip the started flag and copy the map under
 * the lock, then call start or destroy on each resource outside it. Together these make sure each
 * created factory is started by exactly one path.
 */
package jeus.jms.server.config;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.jms.JMSException;

import jeus.jms.client.facility.factory.JeusConnectionFactory;
import jeus.jms.client.facility.factory.JeusXAConnectionFactory;
import jeus.jms.server.cluster.ClusterService;
import jeus.jms.server.comm.JMSBroker;
import jeus.jms.server.mbean.JMSConnectionFactoryResource;
import jeus.jms.server.mbean.JMSResource;
import jeus.xml.binding.jeusDD.ConnectionFactoryType;
import jeus.xml.binding.jeusDD.JmsThreadPoolType;

/**
 * The connection factories of the engine by name: each points to the broker's service channel
 * and is bound under its export name once started.
 */
public class ConnectionFactoryUtil {
    /**
     * Set by init and passed to every resource createFactory makes; null until init runs.
     */
    private static JMSResource jmsResource;
    /**
     * Insertion order is kept, so start, shutdown, the listings and the export-name lookup all
     * walk the factories in creation order.
     */
    private static final Map<String, JMSConnectionFactoryResource> factories =
            new LinkedHashMap<String, JMSConnectionFactoryResource>();
    /**
     * Tells createFactory whether to start a new resource itself; it is only read and written
     * under the class lock.
     */
    private static boolean started;

    public static synchronized void init(JMSResource resource) {
        jmsResource = resource;
    }

    public static JMSConnectionFactoryResource createFactory(ConnectionFactoryType type) throws JMSException {
        // An early duplicate check so no factory is built for a name already taken. The lock is
        // released while building, which is why the name is checked again below.
        synchronized (ConnectionFactoryUtil.class) {
            if (factories.containsKey(type.getName()))
                throw new JMSException("connection factory '" + type.getName() + "' already exists.");
        }
        // The export name defaults to the name, and the type defaults to "nonxa". Any type
        // beginning with "xa" gets an XA factory: for example "xa" gives JeusXAConnectionFactory,
        // while null becomes "nonxa" and gives JeusConnectionFactory.
        String exportName = type.getExportName() != null ? type.getExportName() : type.getName();
        String factoryType = type.getType() == null ? "nonxa" : type.getType();
        JeusConnectionFactory factory = factoryType.startsWith("xa")
                ? new JeusXAConnectionFactory(JMSBroker.getLocalBroker().getServiceChannelAddress(), factoryType,
                        type.getClientId())
                : new JeusConnectionFactory(JMSBroker.getLocalBroker().getServiceChannelAddress(), factoryType,
                        type.getClientId());
        JMSConnectionFactoryResource resource = JMSConnectionFactoryResource.createMBean(type.getName(), exportName, factory,
                jmsResource);
        boolean startNow;
        boolean duplicate;
        // The re-check, the insert and the read of started happen in one block. If start copied
        // the map before this insert, startNow is true and the factory is started here; otherwise
        // start's copy includes it and startNow is false.
        synchronized (ConnectionFactoryUtil.class) {
            duplicate = factories.containsKey(type.getName());
            if (!duplicate)
                factories.put(type.getName(), resource);
            startNow = started;
        }
        // The resource built by the thread that lost the race is destroyed before the duplicate is
        // reported.
        if (duplicate) {
            resource.destroy();
            throw new JMSException("connection factory '" + type.getName() + "' already exists.");
        }
        if (startNow)
            resource.start();
        return resource;
    }

    /**
     * Builds a descriptor for createFactory. A maxThread of zero or less leaves the thread pool
     * unset; for example, 8 gives a pool whose max is 8.
     */
    public static ConnectionFactoryType createFactoryType(String type, String name, String exportName, String clientID,
                                                          int maxThread) {
        ConnectionFactoryType factoryType = new ConnectionFactoryType();
        factoryType.setType(type);
        factoryType.setName(name);
        factoryType.setExportName(exportName);
        factoryType.setClientId(clientID);
        if (maxThread > 0) {
            JmsThreadPoolType threadPool = new JmsThreadPoolType();
            threadPool.setMax(maxThread);
            factoryType.setThreadPool(threadPool);
        }
        return factoryType;
    }

    public static void destroyConnectionFactory(String name) throws JMSException {
        JMSConnectionFactoryResource resource;
        synchronized (ConnectionFactoryUtil.class) {
            // Only the removal holds the lock; the cluster update and destroy run outside it.
            resource = factories.remove(name);
        }
        // An unknown name, including one already destroyed or cleared by shutdown, is an error.
        if (resource == null)
            throw new JMSException("connection factory '" + name + "' does not exist.");
        // When clustered, the cluster service drops the factory as a local one before it is
        // destroyed.
        if (ClusterService.isClustered())
            ClusterService.getInstance().removeLocalConnectionFactory(resource);
        resource.destroy();
    }

    /**
     * Scans in creation order and returns the first factory with that export name, or null if
     * there is none.
     */
    public static synchronized JMSConnectionFactoryResource findFactoryByExportName(String exportName) {
        for (JMSConnectionFactoryResource resource : factories.values()) {
            if (resource.getExportName().equals(exportName))
                return resource;
        }
        return null;
    }

    public static synchronized List<JMSConnectionFactoryResource> getFactoryResources() {
        // Returns a copy, so callers can iterate without holding the class lock.
        return new ArrayList<JMSConnectionFactoryResource>(factories.values());
    }

    /**
     * One toString entry per factory, in creation order.
     */
    public static synchronized List getDigest() {
        List<String> digest = new ArrayList<String>();
        for (JMSConnectionFactoryResource resource : factories.values())
            digest.add(resource.toString());
        return digest;
    }

    /**
     * Binds the factories created so far; later ones are bound when created.
     */
    public static void start() throws JMSException {
        List<JMSConnectionFactoryResource> list;
        synchronized (ConnectionFactoryUtil.class) {
            // The flag is set in the same locked block as the copy, so a factory created
            // afterwards sees started and starts itself instead.
            started = true;
            list = new ArrayList<JMSConnectionFactoryResource>(factories.values());
        }
        // An exception from one start propagates at once, so factories after it in the list are
        // not started by this call.
        for (JMSConnectionFactoryResource resource : list)
            resource.start();
    }

    public static void shutdown() {
        List<JMSConnectionFactoryResource> list;
        synchronized (ConnectionFactoryUtil.class) {
            // The map is emptied under the lock, so the names are free for createFactory again
            // even before the destroys below finish.
            started = false;
            list = new ArrayList<JMSConnectionFactoryResource>(factories.values());
            factories.clear();
        }
        for (JMSConnectionFactoryResource resource : list)
            resource.destroy();
    }
}
