package jeus.management.enterprise.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.Hashtable;

import javax.management.ObjectName;
import javax.naming.Context;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import jeus.management.JMXManager;
import jeus.security.SecurityFixture;
import jeus.security.base.SecurityCommonService;
import jeus.security.base.Subject;
import jeus.security.spi.LoginService;
import jeus.server.ServerHost;
import jeus.util.HostInfo;

/**
 * The consoles log a user in and then ask MEJBUtility for the server named by a provider URL only:
 * the server's MBeans are then called as that user, not as anonymous.
 */
public class MEJBUtilityTest {
    public interface CallerMBean {
        String getName();
    }

    public static class Caller implements CallerMBean {
        public String getName() {
            return LoginService.getCurrentSubject().getPrincipal().getName();
        }
    }

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private SecurityFixture fx;
    private ServerHost host;
    private ObjectName caller;

    @Before
    public void start() throws Throwable {
        fx = new SecurityFixture(tmp.getRoot());
        fx.install("<security-domain><name>SYSTEM_DOMAIN</name></security-domain>");
        host = new ServerHost();
        host.exportJMX();
        caller = new ObjectName("test:type=Caller");
        JMXManager.getMbeanServer().registerMBean(new Caller(), caller);
    }

    @After
    public void stop() throws Throwable {
        JMXManager.getMbeanServer().unregisterMBean(caller);
        MBeanServerConnectionClientManager2.getInstance().closeAll();
        host.stop();
        fx.close();
    }

    @Test
    public void remoteCallsRunAsTheUserLoggedIn() throws Exception {
        Hashtable<String, String> env = new Hashtable<String, String>();
        env.put(Context.PROVIDER_URL, "127.0.0.1:" + host.port);
        SecurityCommonService.loginDefault(Subject.makeSubject("administrator", "adminpass"));
        try {
            MEJBUtility utility = MEJBUtility.getMEJBUtility(env);
            assertEquals("administrator", utility.getAttribute(caller, "Name"));
        } finally {
            LoginService.logout();
        }
    }

    @Test
    public void aWrongPasswordDoesNotGetTheConnectionOfTheRightOne() throws Exception {
        MBeanServerConnectionClientManager2 clients = MBeanServerConnectionClientManager2.getInstance();
        HostInfo hostInfo = HostInfo.fromServerAddressToHostInfo("127.0.0.1:" + host.port);
        assertEquals("administrator",
                clients.get(hostInfo, Subject.makeSubject("administrator", "adminpass")).getAttribute(caller, "Name"));
        try {
            clients.get(hostInfo, Subject.makeSubject("administrator", "wrongpass")).getAttribute(caller, "Name");
            fail("a wrong password was let in");
        } catch (Exception refused) {
        }
    }
}
