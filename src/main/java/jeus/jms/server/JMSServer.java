package jeus.jms.server;

import javax.management.ObjectName;

import jeus.jms.server.cluster.ClusterService;
import jeus.jms.server.config.JMSConfig;
import jeus.jms.server.mbean.JMSResource;

/**
 * The JMS engine of this process: its name, its broker's name, its configuration and its
 * resource MBean, which starts and stops everything.
 */
public class JMSServer {
    private static JMSServer server;
    private static boolean standalone;

    private final String engineName;
    private final String brokerName;
    private final JMSConfig descriptor;
    private JMSResource resource;

    private JMSServer(String engineName, String brokerName, JMSConfig descriptor) {
        this.engineName = engineName;
        this.brokerName = brokerName;
        this.descriptor = descriptor;
    }

    public static synchronized JMSServer create(String engineName, String brokerName, JMSConfig descriptor,
                                                boolean runStandalone) {
        server = new JMSServer(engineName, brokerName, descriptor);
        standalone = runStandalone;
        ClusterService.LOCAL_BROKER_NAME = brokerName;
        return server;
    }

    public static synchronized JMSServer getJMSServer() {
        return server;
    }

    /**
     * Runs outside a server: the JMS resource has no parent to take its permission name from.
     */
    public static boolean isStandalone() {
        return standalone;
    }

    public String getEngineName() {
        return engineName;
    }

    public String getBrokerName() {
        return brokerName;
    }

    public short getBrokerID() {
        return ClusterService.LOCAL_BROKER_ID;
    }

    public JMSConfig getDescriptor() {
        return descriptor;
    }

    public JMSResource getJMSResource() {
        return resource;
    }

    /**
     * Creates the resource and runs its first phase: stores, destinations, subscriptions,
     * factories.
     */
    public void init(ObjectName parent) throws Exception {
        resource = new JMSResource(engineName, descriptor, parent);
        resource.preStart();
    }

    /**
     * Starts the cluster, factories and broker, so clients can connect.
     */
    public void start() throws Exception {
        resource.postStart();
    }

    public void shutdown() {
        JMSResource r = resource;
        resource = null;
        if (r != null)
            r.shutdown();
        synchronized (JMSServer.class) {
            if (server == this)
                server = null;
        }
    }
}
