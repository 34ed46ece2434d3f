/*
 * Tests the deploy and application-command Ant tasks over a real JMX connection. Each test
 * installs a security setup with SYSTEM_DOMAIN and exports JMX on a ServerHost. It registers in
 * the platform MBean server a dynamic proxy implementing DomainApplicationManagementServiceMBean
 * under the admin service's ObjectName. The proxy records each call as its method name and
 * arguments, and answers with a DeploymentResult whose success follows the succeed flag. Teardown
 * reverses setup: unregister the MBean, stop the host, close the fixture.
 */
package jeus.util.ant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.management.ManagementFactory;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.management.ObjectName;
import javax.management.StandardMBean;

import jeus.deploy.DeploymentResult;
import jeus.deploy.deployer.description.ApplicationDeploymentDescription;
import jeus.security.SecurityFixture;
import jeus.server.ServerHost;
import jeus.server.service.internal.DomainApplicationManagementServiceMBean;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The Ant tasks that deploy through the admin server: they log in over the server's remote JMX
 * connector (real, on loopback) and call its domain application service. The service itself needs the
 * whole deployment of a running admin server, so a recording MBean answers in its place.
 */
public class AntJeusDeployTaskTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private SecurityFixture fx;
    private ServerHost host;
    private ObjectName name;
    /**
     * One entry per service call, in call order; synchronized because calls arrive through the JMX
     * connector rather than on the test thread.
     */
    private final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
    /**
     * Read by the proxy on every call; false makes every returned DeploymentResult unsuccessful,
     * with the message the deploy task's error then carries.
     */
    private volatile boolean succeed = true;

    @Before
    public void start() throws Throwable {
        fx = new SecurityFixture(tmp.getRoot());
        fx.install("<security-domain><name>SYSTEM_DOMAIN</name></security-domain>");
        host = new ServerHost();
        host.exportJMX();
        DomainApplicationManagementServiceMBean service = (DomainApplicationManagementServiceMBean) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {DomainApplicationManagementServiceMBean.class}, (p, m, a) -> {
                    StringBuilder call = new StringBuilder(m.getName());
                    // A method without parameters gets a null argument array from the proxy
                    // mechanism, hence the empty array.
                    for (Object o : a == null ? new Object[0] : a) {
                        if (o instanceof ApplicationDeploymentDescription) {
                            ApplicationDeploymentDescription d = (ApplicationDeploymentDescription) o;
                            // Copying the server names into a TreeSet sorts them and drops
                            // duplicates, so targets "server2,server1,server1" are recorded as
                            // [server1, server2].
                            call.append(' ').append(new java.util.TreeSet<String>(d.getServerNames() == null
                                    ? Collections.<String>emptySet() : d.getServerNames()));
                        } else
                            call.append(' ').append(o);
                    }
                    calls.add(call.toString());
                    DeploymentResult r = new DeploymentResult();
                    r.setSuccessful(succeed);
                    r.setMessage(succeed ? "done" : "the application is not installed");
                    // Only methods declared to return DeploymentResult get the result object;
                    // every other method gets null.
                    return m.getReturnType() == DeploymentResult.class ? r : null;
                });
        name = new ObjectName("JEUS:j2eeType=JeusService,jeusType=DomainApplicationManagementService,name=adminServer");
        // StandardMBean with the explicit interface exposes the proxy, whose generated class does
        // not follow the Standard MBean naming pattern.
        ManagementFactory.getPlatformMBeanServer().registerMBean(
                new StandardMBean(service, DomainApplicationManagementServiceMBean.class), name);
    }

    @After
    public void stop() throws Throwable {
        // The platform MBean server outlives each test, so the name must be freed or the next
        // setup's registration under it would fail.
        ManagementFactory.getPlatformMBeanServer().unregisterMBean(name);
        host.stop();
        fx.close();
    }

    private <T extends AbstractAntTask> T task(T task, String password) {
        task.setProject(new Project());
        task.setUserName("administrator");
        task.setPassword(password);
        // The host name carries the port of the ServerHost's JMX connector.
        task.setHostName("127.0.0.1:" + host.port);
        return task;
    }

    @Test
    public void deployAndApplicationCommandsReachTheAdminServer() throws Exception {
        AntJeusDeployTask deploy = task(new AntJeusDeployTask(), "adminpass");
        deploy.setApplicationID("shop");
        deploy.setServerTargets("server2,server1,server1");
        deploy.execute();
        AntJeusAppCommandTask stop = task(new AntJeusAppCommandTask(), "adminpass");
        stop.setApplicationID("shop");
        stop.setCommand("stop");
        stop.execute();
        // The deploy call arrives with the application ID, the sorted unique targets and false as
        // its last argument.
        assertEquals("deploy shop [server1, server2] false", calls.get(0));
        // Only the prefix is checked, so any further arguments of stopApplication are left open.
        assertTrue(calls.get(1), calls.get(1).startsWith("stopApplication shop"));
    }

    @Test
    public void refusedDeploymentAndBadOptionsFailTheBuild() throws Exception {
        succeed = false;
        AntJeusDeployTask deploy = task(new AntJeusDeployTask(), "adminpass");
        deploy.setApplicationID("shop");
        deploy.setServerTargets("server1");
        try {
            deploy.execute();
            fail("a refused deployment passed");
        } catch (BuildException e) {
            assertEquals("Failed to deploy : the application is not installed", e.getMessage());
        }
        AntJeusDeployTask noTarget = task(new AntJeusDeployTask(), "adminpass");
        noTarget.setApplicationID("shop");
        try {
            noTarget.execute();
            fail("deployed without a target");
        } catch (BuildException e) {
            assertEquals("targets are required", e.getMessage());
        }
        // Only the refused deploy reached the service; the missing-target check fails before any
        // call.
        assertEquals(1, calls.size());
    }

    @Test
    public void aCommandThatOnlyEndsWithUninstallIsRefused() throws Exception {
        AntJeusAppCommandTask task = task(new AntJeusAppCommandTask(), "adminpass");
        task.setApplicationID("shop");
        // preuninstall ends with "uninstall" but is not itself a command, so the task must reject
        // it before anything reaches the service.
        task.setCommand("preuninstall");
        try {
            task.execute();
            fail("an unknown command ran");
        } catch (BuildException e) {
            assertEquals("command [preuninstall] is not proper", e.getMessage());
        }
        assertTrue(calls.toString(), calls.isEmpty());
    }

    @Test
    public void wrongPasswordIsRefusedByTheServer() throws Exception {
        AntJeusAppCommandTask start = task(new AntJeusAppCommandTask(), "wrong");
        start.setApplicationID("shop");
        start.setCommand("start");
        try {
            start.execute();
            fail("a wrong password reached the service");
        } catch (Exception expected) {
        }
        // Any exception type satisfies the catch above; what counts is that the login failure kept
        // every call away from the service.
        assertTrue(calls.isEmpty());
    }
}
