/*
 * Checks CentralSessionServer together with its session manager sm1, reached through
 * SessionServerConnector as a web server would reach it. It also checks a pair of
 * SessionManagerImpl instances in which b1 copies its changes to b2. setUp initializes JMX and the
 * local JNDI client and makes a free port the global base. It then describes sm1 with a file store
 * under target/sessiondb, registers the test Service MBean and exports the server. A system
 * property jeus.sessionmgr.<name>, set to host:port, gives where a manager of that name is
 * reached. tearDown destroys any connector, unexports the server, unregisters the MBean and clears
 * both such properties.
 */
package jeus.sessionserver.central;

import static org.junit.Assert.*;

import java.io.File;
import java.net.ServerSocket;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Hashtable;

import javax.management.ObjectName;
import javax.management.StandardMBean;
import javax.naming.Context;

import jeus.descriptor.jeusserver.SessionManagerDescriptor;
import jeus.descriptor.jeusserver.SessionServerDescriptor;
import jeus.jndi.JNSContextFactory;
import jeus.jndi.jns.local.JNDIClientFactory;
import jeus.jndi.jns.local.JNDILocalClient;
import jeus.management.JMXManager;
import jeus.management.j2ee.J2EEManagedObject;
import jeus.management.j2ee.J2EEManagedObjectMBean;
import jeus.util.JeusPort;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The central session server as the session server service starts it (past its licence check), on
 * the base port's virtual listener, and a session manager of a web server reaching it through its
 * connector.
 */
public class CentralSessionServerTest {
    /** The service MBean the session managers register under. */
    static class Service extends J2EEManagedObject {
        /**
         * The service is registered under a fixed name, so registering it twice would fail. That
         * is why tearDown must unregister it before the next setUp. StandardMBean with an explicit
         * interface lets this class serve as that MBean without following the naming pattern.
         */
        Service() throws Exception {
            myObjectName = new ObjectName("test:j2eeType=JeusService,name=SessionServerService");
            JMXManager.getMbeanServer().registerMBean(new StandardMBean(this, J2EEManagedObjectMBean.class),
                    myObjectName);
        }
        public String getPermissionName() { return "test"; }
        public void destroyMBean() {
            try {
                // An unregister failure is swallowed, so tearDown still goes on to clear the
                // system properties.
                JMXManager.getMbeanServer().unregisterMBean(myObjectName);
            } catch (Exception e) {
            }
        }
    }

    private CentralSessionServer server;
    private Service service;
    private SessionServerConnector connector;

    @Before
    public void setUp() throws Exception {
        // JMX has to be initialized before the Service constructor registers with its MBean
        // server.
        JMXManager.init(null, "test");
        System.setProperty(Context.INITIAL_CONTEXT_FACTORY, JNSContextFactory.class.getName());
        JNDIClientFactory.setJNDIClient(JNDILocalClient.getInstance(new Hashtable()));
        ServerSocket s = new ServerSocket(0);
        // The base is set on the field directly, and unlike the distributed test, the old value is
        // not saved.
        JeusPort.JeusBase = s.getLocalPort();
        s.close();
        // The descriptor puts the server on base+14, while the connector property points at the
        // base port itself.
        SessionServerDescriptor desc = new SessionServerDescriptor("server1", JeusPort.JeusBase + 14, 5000, 5000);
        SessionManagerDescriptor manager = new SessionManagerDescriptor();
        manager.setName("sm1");
        manager.setExportName("sm1");
        // The path is relative to the working directory, so the file store ends up under the
        // build's target folder.
        File dir = new File("target/sessiondb");
        manager.setFileDBPath(dir.getAbsolutePath());
        manager.setFileDBName("sm1");
        desc.getSessionManagerDescs().add(manager);
        service = new Service();
        server = new CentralSessionServer(desc);
        server.export("localhost", service);
        // the web server's session manager reaches the session server over the network
        System.setProperty("jeus.sessionmgr.sm1", "localhost:" + JeusPort.JeusBase);
    }

    @After
    public void tearDown() {
        // Only the first test creates a connector, so it may still be null here.
        if (connector != null)
            connector.destroy();
        server.unexport();
        service.destroyMBean();
        System.clearProperty("jeus.sessionmgr.sm1");
        System.clearProperty("jeus.sessionmgr.b2");
    }

    @Test
    public void sessionsAreStoredFetchedAndRemovedThroughTheConnector() throws Exception {
        connector = new SessionServerConnector("web1", "sm1", 5000, 5000);
        connector.initialize();
        assertTrue(connector.checkConnector());
        // the session's bytes: last access time (0), creation time (8), max inactive seconds (16), attributes
        ByteBuffer data = ByteBuffer.allocate(26);
        // The header is 8 + 8 + 4 = 20 bytes and "cart=3" adds 6, which fills the 26-byte buffer
        // exactly.
        data.putLong(1000L).putLong(1000L).putInt(3600).put("cart=3".getBytes("UTF-8"));
        connector.addNewSession("s1", data.array());
        byte[] got = connector.getSession("s1");
        assertNotNull(got);
        // the server hands back the time of the previous access in the first 8 bytes
        assertTrue(Math.abs(System.currentTimeMillis() - ByteBuffer.wrap(got).getLong(0)) < 60000L);
        // The 6 bytes read at offset 20, just past the 20-byte header, must still hold the
        // attribute text as it was stored.
        assertEquals("cart=3", new String(got, 20, 6, "UTF-8"));
        // The count is 1 after the add and 0 after the remove, and a removed id gives null.
        assertEquals(1, connector.getAllSessionsSize());
        connector.removeSession("s1");
        assertNull(connector.getSession("s1"));
        assertEquals(0, connector.getAllSessionsSize());
    }

    @Test
    public void aRemovedSessionLeavesTheBackupManagerToo() throws Exception {
        // b1 copies its changes to its backup manager b2 of the same server
        SessionManagerDescriptor main = new SessionManagerDescriptor(), backup = new SessionManagerDescriptor();
        // Both managers get the same file store path, and each is exported under its own name.
        for (SessionManagerDescriptor d : new SessionManagerDescriptor[] {main, backup}) {
            d.setName(d == main ? "b1" : "b2");
            d.setExportName(d.getName());
            d.setFileDBPath(new File("target/sessiondb").getAbsolutePath());
        }
        main.setBackupName("b2");
        main.setCheckTO(100);
        // Both are put into CentralSessionServer's shared manager table, so they can be found
        // there by name.
        SessionManager b2 = new SessionManagerImpl(backup, 5000, 5000), b1 = new SessionManagerImpl(main, 5000, 5000);
        CentralSessionServer.getSessionMans().put("b2", b2);
        CentralSessionServer.getSessionMans().put("b1", b1);
        // b2 is exported and its address set before b1 is exported, so b1's backup is already
        // reachable when b1 comes up.
        b2.export("localhost:" + JeusPort.JeusBase, service);
        // b1 reaches b2 over the network, as a backup on another server
        System.setProperty("jeus.sessionmgr.b2", "localhost:" + JeusPort.JeusBase);
        b1.export("localhost:" + JeusPort.JeusBase, service);
        ByteBuffer data = ByteBuffer.allocate(26);
        data.putLong(1000L).putLong(1000L).putInt(3600).put("cart=3".getBytes("UTF-8"));
        b1.addNewSession("s1", data.array());
        // The copy to b2 is not awaited by addNewSession, so b2 is polled up to 100 times, 50 ms
        // apart, about 5 seconds. The removal below is polled the same way.
        for (int i = 0; i < 100 && b2.getAllSessionsSize() == 0; i++)
            Thread.sleep(50);
        assertEquals(1, b2.getAllSessionsSize());
        b1.removeSession("s1");
        for (int i = 0; i < 100 && b2.getAllSessionsSize() == 1; i++)
            Thread.sleep(50);
        assertEquals(0, b2.getAllSessionsSize());
    }
}
