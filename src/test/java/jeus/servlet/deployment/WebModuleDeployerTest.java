package jeus.servlet.deployment;

import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.remote.JMXConnector;

import jeus.deploy.deployer.description.ApplicationDeploymentDescription;
import jeus.deploy.deployer.description.type.JeusModuleType;
import jeus.deploy.deployer.state.ApplicationState;
import jeus.servlet.WebTestServer;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A7: a second web module deployed, stopped, started, redeployed and undeployed on the running
 * server through its deployment service, as the admin tools do.
 */
public class WebModuleDeployerTest {
    private static WebTestServer server;

    @BeforeClass
    public static void boot() throws Exception {
        server = WebTestServer.get();
    }

    @Test
    public void moduleGoesThroughDeployStopStartRedeployAndUndeploy() throws Exception {
        Path dir = server.appDir.resolveSibling("second");
        Files.createDirectories(dir.resolve("WEB-INF"));
        Files.write(dir.resolve("WEB-INF").resolve("web.xml"),
                "<web-app xmlns=\"http://java.sun.com/xml/ns/javaee\" version=\"3.0\"/>".getBytes(StandardCharsets.UTF_8));
        Files.write(dir.resolve("page.txt"), "one".getBytes(StandardCharsets.UTF_8));

        ApplicationDeploymentDescription dd = new ApplicationDeploymentDescription();
        dd.setApplicationId("second");
        dd.setApplicationName("second");
        dd.setApplicationType(JeusModuleType.WAR);
        dd.setApplicationPath(dir.toString());
        dd.setDASApplicationPath(dir.toString());
        dd.setContextPath("/second");
        Set<String> servers = new HashSet<String>(Collections.singleton("adminServer"));
        dd.setServerNames(servers);

        JMXConnector connector = server.jmx();
        try {
            MBeanServerConnection mbs = connector.getMBeanServerConnection();
            ObjectName service = mbs.queryNames(new ObjectName("JEUS:jeusType=ServerDeploymentService,*"), null)
                    .iterator().next();
            String[] sig = {ApplicationDeploymentDescription.class.getName()};

            mbs.invoke(service, "deploy", new Object[] {dd}, sig);
            assertEquals("one", server.get("/second/page.txt").body);

            mbs.invoke(service, "stop", new Object[] {dd}, sig);
            assertEquals(ApplicationState.DISTRIBUTED, state(mbs, service));

            mbs.invoke(service, "start", new Object[] {dd}, sig);
            assertEquals(ApplicationState.RUNNING, state(mbs, service));
            assertEquals("one", server.get("/second/page.txt").body);

            Files.write(dir.resolve("page.txt"), "two".getBytes(StandardCharsets.UTF_8));
            dd.setForceNormalRedeployment(true);
            mbs.invoke(service, "redeploy", new Object[] {dd}, sig);
            assertEquals("two", server.get("/second/page.txt").body);

            mbs.invoke(service, "undeploy", new Object[] {dd}, sig);
            assertEquals(404, server.get("/second/page.txt").status);
        } finally {
            connector.close();
        }
    }

    private static Object state(MBeanServerConnection mbs, ObjectName service) throws Exception {
        return mbs.invoke(service, "getApplicationState", new Object[] {"second"}, new String[] {String.class.getName()});
    }
}
