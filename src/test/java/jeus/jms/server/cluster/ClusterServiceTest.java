package jeus.jms.server.cluster;

import static org.junit.Assert.*;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.lang.management.ManagementFactory;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.jms.Connection;
import javax.jms.JMSException;
import javax.jms.MessageConsumer;
import javax.jms.Queue;
import javax.jms.Session;
import javax.jms.TextMessage;

import jeus.descriptor.JEUSConfigurationRoot;
import jeus.descriptor.JEUSDomainDescriptor;
import jeus.jms.server.JMSTestServer;
import jeus.jms.server.comm.JMSBroker;
import jeus.jms.server.store.PersistenceStoreManager;
import jeus.net.SocketID;
import jeus.net.impl.NodeInfo;
import jeus.scf.SCFBase;
import jeus.scf.SCFConfig;
import jeus.server.ServerContextImpl;
import jeus.server.cluster.listener.JoinedAndReadyNotification;
import jeus.server.service.internal.JEUSGroupManagementService;
import jeus.util.server.JeusEnvironment;
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.JmsServerClusterType;
import jeus.xml.binding.jeusDD.JmsServerInfoType;

import org.junit.After;
import org.junit.Test;

/**
 * Brokers of one JMS cluster configuration: its identity comes from the configuration, which must
 * name it once; two brokers, each in its own JVM on the domain's group (loopback, free ports),
 * learn of each other and hand queue messages to the consumers of the other.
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

    private static JMSTestServer start(String name, JmsServerInfoType... members) throws Exception {
        JMSTestServer s = new JMSTestServer();
        JmsServerClusterType cluster = new JmsServerClusterType();
        for (JmsServerInfoType member : members)
            cluster.getJmsServerInfo().add(member);
        s.descriptor.setJmsServerCluster(cluster);
        return s.start(name);
    }

    /**
     * Joins this JVM to the domain's group as server b1 or b2 (ports: the group ports of both) and
     * starts its broker of the cluster b1, b2. The group is set up as a booted server's
     * JEUSGroupManagementService.initializeSCF sets it up (which reads the server's listener), on
     * an empty domain.
     */
    private static JMSTestServer startPeer(String name, int port1, int port2) throws Exception {
        ServerContextImpl context = new ServerContextImpl();
        context.setServerName(name);
        JeusEnvironment.init(context, JeusEnvironment.ContextType.ServerContext);
        Field runtime = JEUSConfigurationRoot.class.getDeclaredField("runtimeDomainDescriptor");
        runtime.setAccessible(true);
        runtime.set(JEUSConfigurationRoot.getInstance(), new JEUSDomainDescriptor("domain1", new DomainType()));
        Map<String, SocketID> members = new HashMap<String, SocketID>();
        members.put("b1", new NodeInfo("127.0.0.1", port1, "SCF", false));
        members.put("b2", new NodeInfo("127.0.0.1", port2, "SCF", false));
        SCFConfig config = new SCFConfig();
        config.setGroupName("domain1_" + port1);
        config.setInstanceName(name);
        config.setInterfaceAddress("127.0.0.1");
        config.setTcpPort(name.equals("b1") ? port1 : port2);
        Field scf = JEUSGroupManagementService.class.getDeclaredField("scf");
        scf.setAccessible(true);
        scf.set(null, new SCFBase(config, new JEUSGroupManagementService.SocketIDProviderImpl(members)));
        JEUSGroupManagementService.getInstance().startService();
        return start(name, member("5", "b1", port1), member("6", "b2", port2));
    }

    /** The second broker: puts a message on its queue Q1 and runs until its input closes. */
    public static void main(String[] args) throws Exception {
        JMSTestServer peer = startPeer("b2", Integer.parseInt(args[0]), Integer.parseInt(args[1]));
        // the message is sent once this broker sees b1 in the cluster, so that its count reaches b1
        for (int i = 0; i < 100 && !ClusterService.getInstance().getState().getPeer("b1").isActive(); i++)
            Thread.sleep(100);
        Connection con = peer.connect();
        Session session = con.createSession(false, Session.AUTO_ACKNOWLEDGE);
        session.createProducer((Queue) peer.lookup("jms/Q1")).send(session.createTextMessage("from b2"));
        System.out.println("READY");
        System.out.flush();
        while (System.in.read() >= 0) {
        }
        System.exit(0);
    }

    private static int freePort() throws Exception {
        ServerSocket s = new ServerSocket(0);
        try {
            return s.getLocalPort();
        } finally {
            s.close();
        }
    }

    @Test
    public void brokersOfOneClusterShareTheirQueues() throws Exception {
        int port1 = freePort(), port2 = freePort();
        List<String> command = new ArrayList<String>();
        command.add(new File(System.getProperty("java.home"), "bin/java").getPath());
        for (String flag : ManagementFactory.getRuntimeMXBean().getInputArguments())
            if (flag.startsWith("--"))
                command.add(flag);
        command.add("-cp");
        command.add(System.getProperty("java.class.path"));
        command.add(ClusterServiceTest.class.getName());
        command.add(String.valueOf(port1));
        command.add(String.valueOf(port2));
        server = startPeer("b1", port1, port2);
        assertTrue(ClusterService.isClustered());
        assertEquals(5, ClusterService.LOCAL_BROKER_ID);
        assertEquals(5, server.getServer().getBrokerID());
        Process peer = new ProcessBuilder(command).redirectErrorStream(true).start();
        try {
            BufferedReader out = new BufferedReader(new InputStreamReader(peer.getInputStream()));
            String line;
            while ((line = out.readLine()) != null && !line.equals("READY")) {
                System.out.println("b2: " + line);
            }
            assertEquals("READY", line);
            // its output is read on, so that it never waits on a full pipe
            Thread drain = new Thread(() -> {
                try {
                    for (String more; (more = out.readLine()) != null;)
                        System.out.println("b2: " + more);
                } catch (IOException ignored) {
                    // the peer ended
                }
            });
            drain.setDaemon(true);
            drain.start();

            ClusterState state = ClusterService.getInstance().getState();
            for (int i = 0; i < 100 && !state.getPeer("b2").isActive(); i++)
                Thread.sleep(100);
            assertTrue(state.getPeer("b2").isActive());

            Connection con = server.connect();
            try {
                Session session = con.createSession(false, Session.AUTO_ACKNOWLEDGE);
                MessageConsumer consumer = session.createConsumer((Queue) server.lookup("jms/Q1"));
                con.start();
                TextMessage received = (TextMessage) consumer.receive(20000);
                assertNotNull(received);
                assertEquals("from b2", received.getText());
            } finally {
                con.close();
            }
        } finally {
            peer.destroy();
            JEUSGroupManagementService.getInstance().stopService();
        }
    }

    /** A peer that is ready but never answers the request for its init info stays inactive. */
    @Test
    public void readyNoticeOfAPeerThatNeverAnswersEnds() throws Exception {
        String localName = ClusterService.LOCAL_BROKER_NAME;
        ClusterService.LOCAL_BROKER_NAME = "b1";
        JmsServerClusterType cluster = new JmsServerClusterType();
        cluster.getJmsServerInfo().add(member("5", "b1", 1));
        cluster.getJmsServerInfo().add(member("6", "b2", 2));
        ClusterService.initialize(cluster);
        Map<Serializable, Serializable> details = new HashMap<Serializable, Serializable>();
        details.put("Components", new HashMap<String, Boolean>(Collections.singletonMap("JMS", true)));
        // the group is not started, so the request never reaches b2
        Thread notice = new Thread(() -> ClusterService.getInstance()
                .processJoinedAndReady(new JoinedAndReadyNotification("b2", details)));
        notice.setDaemon(true);
        try {
            notice.start();
            notice.join(15000);
            assertFalse(notice.isAlive());
            assertFalse(ClusterService.getInstance().getState().getPeer("b2").isActive());
        } finally {
            ClusterService.getInstance().shutdown();
            ClusterService.LOCAL_BROKER_NAME = localName;
        }
    }

    @Test
    public void configurationWithoutThisBrokerOrWithARepeatedNameIsRefused() throws Exception {
        for (JmsServerInfoType[] members : new JmsServerInfoType[][] { { member("2", "peer", 1) },
                { member("1", "bc", 1), member("2", "bc", 2) } }) {
            try {
                start("bc", members);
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
