/*
 * Sets up the JVM-wide JMX manager, naming factory and JNDI client. It then builds a descriptor
 * with one loopback service channel, queue Q1, topic T1 and factory cf. Callers may change the
 * public descriptor before start, which creates, initializes and starts the engine from it. lookup
 * and connect go through a new InitialContext each time, and shutdown stops the engine and forgets
 * it.
 */
package jeus.jms.server;

import java.io.File;
import java.net.ServerSocket;
import java.util.Hashtable;

import javax.jms.Connection;
import javax.jms.ConnectionFactory;
import javax.naming.Context;
import javax.naming.InitialContext;

import jeus.jms.server.config.JMSConfig;
import jeus.jndi.JNSContextFactory;
import jeus.jndi.jns.local.JNDIClientFactory;
import jeus.jndi.jns.local.JNDILocalClient;
import jeus.management.JMXManager;
import jeus.xml.binding.jeusDD.ConnectionFactoryType;
import jeus.xml.binding.jeusDD.DestinationType;
import jeus.xml.binding.jeusDD.DestinationTypeType;
import jeus.xml.binding.jeusDD.JmsServer;
import jeus.xml.binding.jeusDD.ServiceConfig;

/**
 * Runs a JMS engine in the test's JVM as the server's JMS engine runs it (JMX, the JVM's naming
 * service, one service channel on a free loopback port), with queue Q1 (jms/Q1), topic T1 (jms/T1)
 * and connection factory jms/cf.
 */
public class JMSTestServer {
    /**
     * The descriptor is public so callers can add storage or a cluster section to it; only start
     * reads it.
     */
    public final JmsServer descriptor = new JmsServer();
    private JMSServer server;

    public JMSTestServer() throws Exception {
        JMXManager.init(null, "test");
        // Every InitialContext created in this JVM without its own factory setting, including the
        // ones in lookup, now uses the JNS factory.
        System.setProperty(Context.INITIAL_CONTEXT_FACTORY, JNSContextFactory.class.getName());
        JNDIClientFactory.setJNDIClient(JNDILocalClient.getInstance(new Hashtable()));
        ServiceConfig service = new ServiceConfig();
        service.setName("test");
        service.setServerAddress("127.0.0.1");
        // Port 0 makes the operating system pick a free port, and the socket is closed right away
        // so the engine can bind that port itself.
        ServerSocket s = new ServerSocket(0);
        service.setPort(s.getLocalPort());
        s.close();
        descriptor.getServiceConfig().add(service);
        descriptor.getDestination().add(destination(DestinationTypeType.QUEUE, "Q1"));
        descriptor.getDestination().add(destination(DestinationTypeType.TOPIC, "T1"));
        ConnectionFactoryType factory = new ConnectionFactoryType();
        factory.setName("cf");
        factory.setExportName("jms/cf");
        descriptor.getConnectionFactory().add(factory);
    }

    private static DestinationType destination(DestinationTypeType type, String name) {
        DestinationType destination = new DestinationType();
        destination.setType(type);
        destination.setName(name);
        // For example, the name Q1 gives the export name jms/Q1, which is the name the tests look
        // up.
        destination.setExportName("jms/" + name);
        return destination;
    }

    public JMSTestServer start(String brokerName) throws Exception {
        // The configuration is tied to a file named after the broker, for example
        // target/b1-jms.xml for b1.
        JMSConfig config = new JMSConfig(descriptor, new File("target/" + brokerName + "-jms.xml"));
        // The engine's name is the broker name plus _JMS, for example b1_JMS.
        server = JMSServer.create(brokerName + "_JMS", brokerName, config, true);
        try {
            server.init(null);
            server.start();
        } catch (Exception e) {
            server.shutdown();
            throw e;
        }
        return this;
    }

    public JMSServer getServer() {
        return server;
    }

    public Object lookup(String name) throws Exception {
        return new InitialContext().lookup(name);
    }

    public Connection connect() throws Exception {
        return ((ConnectionFactory) lookup("jms/cf")).createConnection();
    }

    public void shutdown() {
        if (server != null)
            server.shutdown();
        // Clearing the field makes any later call do nothing.
        server = null;
    }
}
