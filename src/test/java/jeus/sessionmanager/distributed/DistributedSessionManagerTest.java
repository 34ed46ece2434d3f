/*
 * Checks DistributedSessionManager with two managers named "web", whose transceivers run on the
 * loopback address at base+13 and base+14. Each manager has the other's node id as its backup.
 * Before each test a free port becomes JeusPort's base and the old base is saved. Afterwards both
 * managers are destroyed, both transceivers stopped and the base restored. Each test starts the
 * managers itself, and the order decides whether the backup is already up when sessions are made.
 * The last test goes through JeusWebSessionManagerFactory instead of building managers by hand.
 */
package jeus.sessionmanager.distributed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.ServerSocket;

import jeus.net.SocketID;
import jeus.net.impl.NodeInfo;
import jeus.servlet.sessionmanager.provider.JeusWebSessionManagerFactory;
import jeus.sessionmanager.distributed.network.SCTransceiver;
import jeus.spi.servlet.sessionmanager.WebSessionManager;
import jeus.spi.servlet.sessionmanager.factory.WebSessionManagerFactory.SessionManagerType;
import jeus.spi.servlet.sessionmanager.session.WebSession;
import jeus.spi.servlet.sessionmanager.session.config.SessionConfig;
import jeus.util.JeusPort;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * From just behind the licence check (which gives every web module the stand-alone manager):
 * two distributed managers of the same name on two transceivers on a free loopback base port,
 * each the backup of the other.
 */
public class DistributedSessionManagerTest {
    private int oldBase;
    private SCTransceiver ta;
    private SCTransceiver tb;
    private DistributedSessionManager a;
    private DistributedSessionManager b;

    @Before
    public void twoServers() throws Exception {
        // Port 0 makes the operating system pick a free port. Only its number is kept, and the
        // socket is closed at once so the test does not hold it.
        ServerSocket free = new ServerSocket(0);
        int base = free.getLocalPort();
        free.close();
        // The base port is global state that other code reads, so its old value is kept for stop()
        // to restore.
        oldBase = JeusPort.JeusBase;
        JeusPort.setBasePort(base);
        String host = InetAddress.getLoopbackAddress().getHostAddress();
        // Each NodeInfo carries the loopback host, the base port and, as a string, the same number
        // as its transceiver's port: idA matches ta at base+13, idB matches tb at base+14.
        SocketID idA = new NodeInfo(host, base, String.valueOf(base + 13));
        SocketID idB = new NodeInfo(host, base, String.valueOf(base + 14));
        ta = new SCTransceiver(host, base + 13, 1, 4, 60000, 5000, 5000, true);
        tb = new SCTransceiver(host, base + 14, 1, 4, 60000, 5000, 5000, true);
        // a's config names idB and b's config names idA, which makes each manager the backup of
        // the other.
        a = new DistributedSessionManager("web", config(), new DistributedManagerConfig(1, 4, 60000, 5000, 5000, true, idB), ta);
        b = new DistributedSessionManager("web", config(), new DistributedManagerConfig(1, 4, 60000, 5000, 5000, true, idA), tb);
    }

    @After
    public void stop() throws Exception {
        // Both managers are destroyed before the transceivers they use are stopped.
        a.destroy();
        b.destroy();
        ta.stop();
        tb.stop();
        JeusPort.setBasePort(oldBase);
    }

    @Test
    public void aSessionMadeAndUpdatedOnOneServerIsFoundOnTheOtherUntilItEnds() {
        // Both managers are up before any session exists. The checks on b then follow with no
        // wait, so the copies from a must already be on b.
        a.start();
        b.start();

        WebSession s = a.createSession();
        s.setAttribute("k", "v");
        // k is set twice before one updateSession, so b must end up with the last value, w.
        s.setAttribute("k", "w");
        a.updateSession(s, false);
        WebSession ended = a.createSession();
        // The second session is made and destroyed on a. It must be missing on b and must not
        // count there, which leaves an active count of 1 for s.
        ended.destroy();

        WebSession found = b.getSession(s.getId());
        assertNotNull(found);
        assertEquals("w", found.getAttribute("k"));
        assertEquals(1, b.getActiveSessionCount());
        assertNull(b.getSession(ended.getId()));
    }

    @Test
    public void aBackupServerThatComesUpLaterGetsEverySessionWhenItConnects() throws Exception {
        a.start();
        WebSession s = a.createSession();
        s.setAttribute("k", "v");
        a.updateSession(s, false);

        // b watches a, its backup, and connects; a then copies its sessions to b
        b.start();
        // b gets the session only after it has connected to a, so b is polled up to 150 times, 100
        // ms apart, about 15 seconds in all.
        WebSession found = null;
        for (int i = 0; i < 150 && found == null; i++) {
            Thread.sleep(100);
            found = b.getSession(s.getId());
        }
        assertNotNull(found);
        assertEquals("v", found.getAttribute("k"));
    }

    @Test
    public void aThirdTransceiverThatStopsLeavesTheOthersCopying() throws Exception {
        // A third transceiver on base+15 is started and then stopped between two updates. The
        // second update must still reach b with no wait.
        SCTransceiver tc = new SCTransceiver(InetAddress.getLoopbackAddress().getHostAddress(),
                JeusPort.JeusBase + 15, 1, 4, 60000, 5000, 5000, true);
        a.start();
        b.start();
        tc.start();
        WebSession s = a.createSession();
        s.setAttribute("k", "v");
        a.updateSession(s, false);
        tc.stop();

        s.setAttribute("k", "w");
        a.updateSession(s, false);
        assertEquals("w", b.getSession(s.getId()).getAttribute("k"));
    }

    @Test
    public void theFactoryGivesOneDistributedManagerPerNameUntilItsLastUserLetsGo() {
        JeusWebSessionManagerFactory factory = new JeusWebSessionManagerFactory();
        // With the DISTRIBUTED type, the factory must return a DistributedSessionManager and share
        // it per name. Of three destroy calls, only the one that releases the last of the two
        // users returns true.
        WebSessionManager first = factory.createWebSessionManager("server1", config(), SessionManagerType.DISTRIBUTED);
        WebSessionManager second = factory.createWebSessionManager("server1", config(), SessionManagerType.DISTRIBUTED);
        assertTrue(first instanceof DistributedSessionManager);
        assertSame(first, second);
        assertFalse(factory.destroySessionManager("server1"));
        assertTrue(factory.destroySessionManager("server1"));
        assertFalse(factory.destroySessionManager("server1"));
    }

    /** A session configuration with nothing set: no listeners, no router, no context. */
    private static SessionConfig config() {
        // It builds the same all-defaults proxy as in the stand-alone test: FALSE for boolean, 0
        // for int and long, null for any other type.
        return (SessionConfig) Proxy.newProxyInstance(SessionConfig.class.getClassLoader(),
                new Class<?>[] {SessionConfig.class}, (proxy, method, args) -> {
                    Class<?> r = method.getReturnType();
                    if (r == boolean.class) {
                        return Boolean.FALSE;
                    } else if (r == int.class) {
                        return Integer.valueOf(0);
                    } else if (r == long.class) {
                        return Long.valueOf(0);
                    }
                    return null;
                });
    }
}
