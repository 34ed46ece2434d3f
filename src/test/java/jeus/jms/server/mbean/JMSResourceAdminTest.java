/*
 * Starts broker ba, gets the engine's resource MBean name, and calls its operations through the
 * JMX server with invoke, passing argument values along with their type signature. The single test
 * adds a queue and a connection factory, then sends and receives through them with a client. It
 * checks that a repeated destination name is refused. It then removes both and checks that the
 * destination MBean is unregistered and that neither JNDI name is bound anymore.
 */
package jeus.jms.server.mbean;

import static org.junit.Assert.*;

import javax.jms.Connection;
import javax.jms.MessageConsumer;
import javax.jms.Queue;
import javax.jms.Session;
import javax.jms.TextMessage;
import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.naming.NameNotFoundException;

import jeus.jms.server.JMSTestServer;
import jeus.management.JMXManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Destinations and connection factories added and removed at run time through the JMS engine's
 * resource MBean.
 */
public class JMSResourceAdminTest {
    /**
     * This is the type name used for String parameters in invoke signatures; primitive parameters
     * are written as boolean and int.
     */
    private static final String STRING = String.class.getName();
    private JMSTestServer server;
    private MBeanServer mbs;
    private ObjectName resource;

    @Before
    public void setUp() throws Exception {
        server = new JMSTestServer().start("ba");
        mbs = JMXManager.getMbeanServer();
        resource = server.getServer().getJMSResource().getObjectName();
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    @Test
    public void addedDestinationAndFactoryServeClientsUntilRemoved() throws Exception {
        // The call passes name AQ, export name jms/AQ and a boolean, and returns the ObjectName of
        // the new destination's MBean.
        ObjectName destination = (ObjectName) mbs.invoke(resource, "addQueueDestination",
                new Object[] { "AQ", "jms/AQ", false }, new String[] { STRING, STRING, "boolean" });
        assertTrue(mbs.isRegistered(destination));
        // The factory is registered under the name acf and exported as jms/acf, which is the name
        // the client looks up next.
        mbs.invoke(resource, "addConnectionFactory", new Object[] { "nonxa", "acf", "jms/acf", 0, null, false },
                new String[] { STRING, STRING, STRING, "int", STRING, "boolean" });

        Connection con = ((javax.jms.ConnectionFactory) server.lookup("jms/acf")).createConnection();
        try {
            Session session = con.createSession(false, Session.AUTO_ACKNOWLEDGE);
            Queue q = (Queue) server.lookup("jms/AQ");
            session.createProducer(q).send(session.createTextMessage("admin"));
            MessageConsumer consumer = session.createConsumer(q);
            con.start();
            assertEquals("admin", ((TextMessage) consumer.receive(5000)).getText());
        } finally {
            con.close();
        }

        try {
            // This repeats the name AQ with a different export name. The operation fails, and
            // invoke passes that failure to the caller wrapped in MBeanException.
            mbs.invoke(resource, "addQueueDestination", new Object[] { "AQ", "jms/AQ2", false },
                    new String[] { STRING, STRING, "boolean" });
            fail("a second destination of the same name");
        } catch (javax.management.MBeanException expected) {
        }
        mbs.invoke(resource, "removeDestination", new Object[] { "AQ", false }, new String[] { STRING, "boolean" });
        mbs.invoke(resource, "removeConnectionFactory", new Object[] { "acf", false }, new String[] { STRING, "boolean" });
        // Removing the destination also unregisters the MBean that addQueueDestination returned.
        assertFalse(mbs.isRegistered(destination));
        // After removal, a lookup of either export name must throw NameNotFoundException.
        for (String name : new String[] { "jms/AQ", "jms/acf" }) {
            try {
                server.lookup(name);
                fail(name + " is still bound");
            } catch (NameNotFoundException expected) {
            }
        }
    }
}
