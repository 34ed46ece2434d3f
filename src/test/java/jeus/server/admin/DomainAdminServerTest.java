package jeus.server.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import javax.management.ObjectName;

import jeus.management.j2ee.J2EEServerMBean;
import jeus.server.LifecycleRecorder;
import jeus.server.TestDomain;
import jeus.server.TestDomain.ServerProcess;

import org.junit.After;
import org.junit.Test;

/**
 * The admin server of the sample domain started as the README starts it: it reaches RUNNING,
 * reports so on stderr, starts its engines, writes its bin scripts on the first boot, refuses a wrong password at
 * the JMX login, and goes down with exit 0 when asked to.
 */
public class DomainAdminServerTest {
    private TestDomain domain;

    @After
    public void deleteHome() throws IOException {
        if (domain != null)
            domain.delete();
    }

    @Test
    public void startsRunningAndGoesDownOnRequest() throws Exception {
        domain = new TestDomain();
        ServerProcess das = domain.startAdminServer();
        try {
            assertEquals("RUNNING", das.state);
            assertEquals(das.process.pid(), das.pid);
            assertFalse("the password file is read and deleted",
                    new File(domain.home, "domains/domain1/config/security/adminServer.password.temp").exists());
            File bin = new File(domain.home, "domains/domain1/servers/adminServer/bin");
            String start = new String(Files.readAllBytes(new File(bin, "startDomainAdminServer").toPath()));
            assertTrue(start, start.contains("-domain domain1 -server adminServer"));
            assertTrue(new String(Files.readAllBytes(new File(bin, "stopServer").toPath())).contains("adminServer"));
            assertEquals("RUNNING", das.serverMBean().getCurrentStatus().name());
            // the web and JMS engines of the sample domain
            assertEquals(1, das.jmx().queryNames(new ObjectName("JEUS:jeusType=WebEngine,name=adminServer_SERVLET,*"), null).size());
            assertEquals(1, das.jmx().queryNames(new ObjectName("JEUS:j2eeType=JMSResource,name=adminServer_JMS,*"), null).size());
            try {
                das.connect(TestDomain.USER, "wrong").close();
                fail("a wrong password is refused");
            } catch (SecurityException | IOException expected) {
            }
        } catch (Throwable t) {
            das.kill();
            throw t;
        }
        assertEquals(0, das.down());
    }

    /**
     * The user lifecycle class of the server is called at each step of the start and of the
     * shutdown, in order.
     */
    @Test
    public void callsTheLifecycleClassAtEachStep() throws Exception {
        domain = new TestDomain();
        File steps = new File(domain.home, "steps.txt");
        StringBuilder invocations = new StringBuilder();
        for (String step : new String[] {"BOOT", "BEFORE_DEPLOY", "AFTER_DEPLOY", "READY", "BEFORE_UNDEPLOY", "AFTER_UNDEPLOY"})
            invocations.append("<invocation><invocation-type>").append(step).append("</invocation-type>")
                    .append("<invocation-method><method-name>record</method-name><method-params>")
                    .append("<method-param>java.lang.String</method-param><method-param>java.lang.String</method-param>")
                    .append("</method-params></invocation-method><invocation-argument>").append(step)
                    .append("</invocation-argument><invocation-argument>").append(steps)
                    .append("</invocation-argument></invocation>");
        domain.edit("</web-engine>", "</web-engine>\n            <lifecycle-invocation><class-name>"
                + LifecycleRecorder.class.getName() + "</class-name>" + invocations + "</lifecycle-invocation>");
        ServerProcess das = domain.startAdminServer();
        try {
            assertEquals("BOOT\nBEFORE_DEPLOY\nAFTER_DEPLOY\nREADY\n", new String(Files.readAllBytes(steps.toPath())));
        } finally {
            assertEquals(0, das.down());
        }
        assertEquals("BOOT\nBEFORE_DEPLOY\nAFTER_DEPLOY\nREADY\nBEFORE_UNDEPLOY\nAFTER_UNDEPLOY\n",
                new String(Files.readAllBytes(steps.toPath())));
    }

    /**
     * A shutdown that outlasts its timeout is forced: when the timeout is over the step that holds
     * the shutdown is interrupted and the server ends.
     */
    @Test
    public void forcesTheShutdownWhenItOutlastsItsTimeout() throws Exception {
        domain = new TestDomain();
        File steps = new File(domain.home, "steps.txt");
        String record = "<invocation-method><method-name>record</method-name><method-params><method-param>java.lang.String"
                + "</method-param><method-param>java.lang.String</method-param></method-params></invocation-method>";
        domain.edit("</web-engine>", "</web-engine>\n            <lifecycle-invocation><class-name>"
                + LifecycleRecorder.class.getName() + "</class-name><invocation><invocation-type>BEFORE_UNDEPLOY"
                + "</invocation-type>" + record + "<invocation-argument>BEFORE_UNDEPLOY</invocation-argument>"
                + "<invocation-argument>" + steps + "</invocation-argument></invocation><invocation><invocation-type>"
                + "BEFORE_UNDEPLOY</invocation-type><invocation-method><method-name>pause</method-name><method-params>"
                + "<method-param>java.lang.String</method-param></method-params></invocation-method><invocation-argument>"
                + "120000</invocation-argument></invocation><invocation><invocation-type>AFTER_UNDEPLOY</invocation-type>"
                + record + "<invocation-argument>AFTER_UNDEPLOY</invocation-argument><invocation-argument>" + steps
                + "</invocation-argument></invocation></lifecycle-invocation>");
        ServerProcess das = domain.startAdminServer();
        J2EEServerMBean server = das.serverMBean();
        long begin = System.nanoTime();
        Thread down = new Thread(() -> {
            try {
                server.down(2);
            } catch (Exception ignored) {
                // the JVM ended before it answered
            }
        });
        down.setDaemon(true);
        down.start();
        assertEquals(0, das.waitFor());
        long took = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - begin);
        assertTrue(took + " ms", took >= 2000 && took < 30000);
        // the force ended the process while the held step still ran (the steps after it race the exit)
        assertTrue(new String(Files.readAllBytes(steps.toPath())).startsWith("BEFORE_UNDEPLOY\n"));
    }
}
