package jeus.jndi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Collections;
import java.util.Hashtable;
import java.util.List;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NameAlreadyBoundException;
import javax.naming.NameClassPair;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;
import javax.naming.NoPermissionException;

import jeus.jndi.jns.local.JNSLocal;
import jeus.jndi.jns.server.JNSServer;
import jeus.security.SecurityFixture;
import jeus.server.ServerHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The naming client: an InitialContext of jeus.jndi.JNSContextFactory with a provider URL reaches the
 * naming server on a server's base listener (here on loopback) and binds, looks up, lists and unbinds
 * there. A context with a principal and credentials is authenticated at the server first.
 */
public class JNSContextTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private ServerHost host;
    private JNSServer server;

    @Before
    public void start() throws Throwable {
        host = new ServerHost();
        server = JNSServer.getJNSServer(null);
        server.export();
    }

    @After
    public void stop() throws Throwable {
        JNSLocal.down();
        server.unexport();
        host.stop();
    }

    private InitialContext remote() throws NamingException {
        return remote(null, null);
    }

    private InitialContext remote(String user, String password) throws NamingException {
        Hashtable<String, String> env = new Hashtable<String, String>();
        env.put(Context.INITIAL_CONTEXT_FACTORY, JNSContextFactory.class.getName());
        env.put(Context.PROVIDER_URL, "127.0.0.1:" + host.port);
        if (user != null) {
            env.put(Context.SECURITY_PRINCIPAL, user);
            env.put(Context.SECURITY_CREDENTIALS, password);
        }
        return new InitialContext(env);
    }

    @Test
    public void bindLookupListAndUnbindOnTheServer() throws Exception {
        InitialContext ctx = remote();
        ctx.bind("app/ds", "datasource-1");
        ctx.rebind("app/count", 42);
        assertEquals("datasource-1", ctx.lookup("app/ds"));
        // another client sees what the first bound
        InitialContext other = remote();
        assertEquals(42, other.lookup("app/count"));
        Context sub = (Context) other.lookup("app");
        assertEquals("datasource-1", sub.lookup("ds"));
        List<NameClassPair> names = Collections.list(other.list("app"));
        assertEquals(2, names.size());
        try {
            other.bind("app/ds", "again");
            fail("bound a name twice");
        } catch (NameAlreadyBoundException expected) {
        }
        ctx.unbind("app/ds");
        try {
            other.lookup("app/ds");
            fail("unbound name found");
        } catch (NameNotFoundException expected) {
        }
    }

    @Test
    public void renamingAContextIntoItselfIsRefusedAndKeepsIt() throws Exception {
        InitialContext ctx = remote();
        ctx.bind("app/ds", "datasource-1");
        try {
            ctx.rename("app", "app/inner");
            fail("renamed a context below itself");
        } catch (NamingException expected) {
        }
        assertEquals("datasource-1", remote().lookup("app/ds"));
    }

    @Test
    public void credentialsAreCheckedByTheServersSecurityAndNoneIsAnonymous() throws Exception {
        SecurityFixture fx = new SecurityFixture(tmp.getRoot());
        try {
            fx.install("<security-domain><name>SYSTEM_DOMAIN</name></security-domain>");
            remote("administrator", "adminpass").bind("k", "v");
            for (String[] refused : new String[][] { { "administrator", "wrong" }, { "nobody", "adminpass" } }) {
                try {
                    remote(refused[0], refused[1]).lookup("k");
                    fail(refused[0] + "/" + refused[1] + " looked up");
                } catch (NoPermissionException expected) {
                }
            }
            assertEquals("v", remote().lookup("k"));
        } finally {
            fx.close();
        }
    }

    @Test
    public void clientReconnectsAfterItsConnectionIsDropped() throws Exception {
        remote().bind("k", "v");
        JNSLocal.down();
        assertEquals("v", remote().lookup("k"));
        assertTrue(server.isActive());
    }
}
