/*
 * Checks the stand-alone session manager that JeusWebSessionManagerFactory creates. It covers
 * lookup by id, changing a session's id, destroying a session, scavenging idle sessions and
 * sharing one manager among users of the same name. Each test takes its own manager name and
 * releases it in a finally block, so the name is let go even when an assertion fails. Every
 * manager is built on a dynamic-proxy SessionConfig that answers false, zero or null to each call.
 */
package jeus.servlet.sessionmanager.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;

import jeus.spi.servlet.sessionmanager.WebSessionManager;
import jeus.spi.servlet.sessionmanager.factory.WebSessionManagerFactory.SessionManagerType;
import jeus.spi.servlet.sessionmanager.session.WebSession;
import jeus.spi.servlet.sessionmanager.session.config.SessionConfig;

import org.junit.Test;

/** The session objects of the stand-alone session manager, made through the SPI factory. */
public class StandaloneWebSessionManagerTest {
    private final JeusWebSessionManagerFactory factory = new JeusWebSessionManagerFactory();

    @Test
    public void sessionsAreFoundByIdUntilInvalidatedAndKeepTheirStateAcrossAnIdChange() {
        WebSessionManager manager = factory.createWebSessionManager("m1", config(), SessionManagerType.STAND_ALONE);
        try {
            WebSession s = manager.createSession();
            s.setAttribute("k", "v");
            assertSame(s, manager.getSession(s.getId()));

            String old = s.getId();
            // changeSessionId returns the new id and also changes the id on the session object
            // itself. After the change, the old id must no longer resolve, while the attribute
            // stays with the session under its new id.
            String changed = manager.changeSessionId(s);
            assertNotEquals(old, changed);
            assertEquals(changed, s.getId());
            assertNull(manager.getSession(old));
            assertEquals("v", manager.getSession(changed).getAttribute("k"));

            // The session is destroyed through itself, not through the manager. The manager must
            // still drop it from its table, so both the lookup and the active count reflect the
            // removal.
            s.destroy();
            assertNull(manager.getSession(changed));
            assertEquals(0, manager.getActiveSessionCount());
        } finally {
            factory.destroySessionManager("m1");
        }
    }

    @Test
    public void scavengeEndsOnlyIdleSessionsThatNoRequestUses() {
        WebSessionManager manager = factory.createWebSessionManager("m2", config(), SessionManagerType.STAND_ALONE);
        try {
            // The limit is one second, and the scavenge time lies five seconds ahead, so both
            // sessions are about five seconds idle. Only the access() call on busy should keep it
            // alive.
            manager.setMaxInactiveInterval(1);
            WebSession idle = manager.createSession();
            WebSession busy = manager.createSession();
            busy.access();
            manager.scavenge(System.currentTimeMillis() + 5000);
            assertNull(manager.getSession(idle.getId()));
            assertSame(busy, manager.getSession(busy.getId()));
            // This scavenge time lies before the sessions were last touched, so nothing may be
            // counted as idle and busy must remain.
            manager.scavenge(System.currentTimeMillis() - 5000);
            assertSame(busy, manager.getSession(busy.getId()));
        } finally {
            factory.destroySessionManager("m2");
        }
    }

    @Test
    public void managerOfANameIsSharedAndEndsWithItsLastUser() {
        WebSessionManager a = factory.createWebSessionManager("m3", config(), SessionManagerType.STAND_ALONE);
        // Asking again for the same name yields the same instance; each call counts as one more
        // user of it.
        WebSessionManager b = factory.createWebSessionManager("m3", config(), SessionManagerType.STAND_ALONE);
        assertSame(a, b);
        WebSession s = a.createSession();
        // The first destroy drops one of two users and returns false, so the session stays
        // reachable through b. The second returns true because it ends the manager. A third call
        // on a name that is no longer known returns false.
        assertFalse(factory.destroySessionManager("m3"));
        assertSame(s, b.getSession(s.getId()));
        assertTrue(factory.destroySessionManager("m3"));
        assertFalse(factory.destroySessionManager("m3"));
    }

    /** A session configuration with nothing set: no listeners, no router, no context. */
    private static SessionConfig config() {
        // Invocation handlers return Object, so the primitive defaults are boxed. Any other return
        // type gets null; for a primitive type other than boolean, int or long, the proxy would
        // turn that null into a NullPointerException.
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
