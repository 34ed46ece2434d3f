package jeus.jms.server.cluster;

import static org.junit.Assert.*;

import javax.jms.Connection;
import javax.jms.JMSException;
import javax.jms.MessageConsumer;
import javax.jms.Queue;
import javax.jms.Session;
import javax.jms.TextMessage;

import jeus.jms.server.JMSTestServer;
import jeus.jms.server.comm.JMSBroker;
import jeus.jms.server.store.PersistenceStoreManager;
import jeus.xml.binding.jeusDD.JmsServerClusterType;
import jeus.xml.binding.jeusDD.JmsServerInfoType;

import org.junit.After;
import org.junit.Test;

/**
 * A broker configured as a member of a JMS cluster: its identity comes from the cluster
 * configuration, which must name it once; the cluster service itself stays off, as the code sets
 * it, and the broker serves its clients alone.
 */
public class ClusterServiceTest {
    private JMSTestServer server;

    @After
    public void tearDown() {
        if (server != null)
            server.shutdown();
    }

    private static JmsServerInfoType member(String id, String name, int port) {
        JmsServerInfoType info = new JmsServerInfoType();
        info.setBrokerId(id);
        info.setBrokerName(name);
        info.setIpAddress("127.0.0.1");
        info.setJmsPort(port);
        return info;
    }

    private JMSTestServer start(JmsServerInfoType... members) throws Exception {
        JMSTestServer s = new JMSTestServer();
        JmsServerClusterType cluster = new JmsServerClusterType();
        for (JmsServerInfoType member : members)
            cluster.getJmsServerInfo().add(member);
        s.descriptor.setJmsServerCluster(cluster);
        return s.start("bc");
    }

    @Test
    public void memberTakesItsIdentityFromTheClusterConfiguration() throws Exception {
        server = start(member("2", "peer", 1), member("7", "bc", 2));
        assertEquals(7, ClusterService.LOCAL_BROKER_ID);
        assertEquals(7, server.getServer().getBrokerID());
        assertFalse(ClusterService.isClustered());

        Connection con = server.connect();
        try {
            Session session = con.createSession(false, Session.AUTO_ACKNOWLEDGE);
            Queue q = (Queue) server.lookup("jms/Q1");
            session.createProducer(q).send(session.createTextMessage("local"));
            MessageConsumer consumer = session.createConsumer(q);
            con.start();
            assertEquals("local", ((TextMessage) consumer.receive(5000)).getText());
        } finally {
            con.close();
        }
    }

    @Test
    public void configurationWithoutThisBrokerOrWithARepeatedNameIsRefused() throws Exception {
        for (JmsServerInfoType[] members : new JmsServerInfoType[][] { { member("2", "peer", 1) },
                { member("1", "bc", 1), member("2", "bc", 2) } }) {
            try {
                start(members);
                fail("the engine started");
            } catch (JMSException expected) {
            }
        }
        // nothing of the refused engines is left to the next one
        server = new JMSTestServer().start("next");
        assertEquals("next", JMSBroker.getLocalBroker().getBrokerName());
        assertEquals("NEXT_MESG", PersistenceStoreManager.getInstance().getMessageTableName());
    }
}
