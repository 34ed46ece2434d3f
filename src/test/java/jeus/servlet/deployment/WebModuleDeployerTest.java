package jeus.servlet.deployment;

import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashSet;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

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
 * A second web module deployed, stopped, started, redeployed and undeployed on the running
 * server through its deployment service, as the admin tools do; graceful redeploys of a web module
 * and of an enterprise application's web module.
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

        ApplicationDeploymentDescription dd = description("second", dir);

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

    /** A graceful redeploy: the new version takes the path, the old one goes, undeploy frees the path. */
    @Test
    public void moduleIsRedeployedGracefully() throws Exception {
        Path dir = server.appDir.resolveSibling("third");
        Files.createDirectories(dir.resolve("WEB-INF"));
        Files.write(dir.resolve("WEB-INF").resolve("web.xml"),
                "<web-app xmlns=\"http://java.sun.com/xml/ns/javaee\" version=\"3.0\"/>".getBytes(StandardCharsets.UTF_8));
        Files.write(dir.resolve("page.txt"), "one".getBytes(StandardCharsets.UTF_8));
        ApplicationDeploymentDescription dd = description("third", dir);

        JMXConnector connector = server.jmx();
        try {
            MBeanServerConnection mbs = connector.getMBeanServerConnection();
            ObjectName service = mbs.queryNames(new ObjectName("JEUS:jeusType=ServerDeploymentService,*"), null)
                    .iterator().next();
            String[] sig = {ApplicationDeploymentDescription.class.getName()};

            mbs.invoke(service, "deploy", new Object[] {dd}, sig);
            assertEquals("one", server.get("/third/page.txt").body);

            Files.write(dir.resolve("page.txt"), "two".getBytes(StandardCharsets.UTF_8));
            mbs.invoke(service, "redeploy", new Object[] {dd}, sig);
            assertEquals("two", server.get("/third/page.txt").body);
            assertEquals(ApplicationState.RUNNING, state(mbs, service, "third"));
            // the old version, with no work left, goes: only the new version's MBean stays
            ObjectName modules = new ObjectName("JEUS:j2eeType=WebModule,name=third,*");
            long end = System.currentTimeMillis() + 10000;
            while (mbs.queryNames(modules, null).size() > 1 && System.currentTimeMillis() < end) {
                Thread.sleep(100);
            }
            assertEquals(1, mbs.queryNames(modules, null).size());
            assertEquals("two", server.get("/third/page.txt").body);

            mbs.invoke(service, "undeploy", new Object[] {dd}, sig);
            assertEquals(404, server.get("/third/page.txt").status);
        } finally {
            connector.close();
        }
    }

    /** Undeploy while the old version still serves its sessions: both versions go. */
    @Test
    public void undeployRemovesTheRetiringVersionToo() throws Exception {
        Path dir = server.appDir.resolveSibling("fourth");
        Files.createDirectories(dir.resolve("WEB-INF"));
        Files.write(dir.resolve("WEB-INF").resolve("web.xml"),
                "<web-app xmlns=\"http://java.sun.com/xml/ns/javaee\" version=\"3.0\"/>".getBytes(StandardCharsets.UTF_8));
        Files.write(dir.resolve("page.txt"), "one".getBytes(StandardCharsets.UTF_8));
        Files.write(dir.resolve("s.jsp"), "<%= session.getId() != null %>".getBytes(StandardCharsets.UTF_8));
        ApplicationDeploymentDescription dd = description("fourth", dir);

        JMXConnector connector = server.jmx();
        try {
            MBeanServerConnection mbs = connector.getMBeanServerConnection();
            ObjectName service = mbs.queryNames(new ObjectName("JEUS:jeusType=ServerDeploymentService,*"), null)
                    .iterator().next();
            String[] sig = {ApplicationDeploymentDescription.class.getName()};

            mbs.invoke(service, "deploy", new Object[] {dd}, sig);
            assertEquals(200, server.get("/fourth/s.jsp").status); // a session keeps this version
            Files.write(dir.resolve("page.txt"), "two".getBytes(StandardCharsets.UTF_8));
            mbs.invoke(service, "redeploy", new Object[] {dd}, sig);
            assertEquals("two", server.get("/fourth/page.txt").body);
            assertEquals(2, mbs.queryNames(new ObjectName("JEUS:j2eeType=WebModule,name=fourth,*"), null).size());

            mbs.invoke(service, "undeploy", new Object[] {dd}, sig);
            assertEquals(404, server.get("/fourth/page.txt").status);
        } finally {
            connector.close();
        }
    }

    /** The web module of an enterprise application: the new version of the application serves it. */
    @Test
    public void earWebModuleIsRedeployedGracefully() throws Exception {
        ApplicationDeploymentDescription dd = earWithWebModule("fifth", "");
        Path war = server.appDir.resolveSibling("fifth").resolve("w.war");
        Files.write(war.resolve("page.txt"), "one".getBytes(StandardCharsets.UTF_8));

        JMXConnector connector = server.jmx();
        try {
            MBeanServerConnection mbs = connector.getMBeanServerConnection();
            ObjectName service = mbs.queryNames(new ObjectName("JEUS:jeusType=ServerDeploymentService,*"), null)
                    .iterator().next();
            String[] sig = {ApplicationDeploymentDescription.class.getName()};

            mbs.invoke(service, "deploy", new Object[] {dd}, sig);
            assertEquals("one", server.get("/fifth/page.txt").body);
            Files.write(war.resolve("page.txt"), "two".getBytes(StandardCharsets.UTF_8));
            mbs.invoke(service, "redeploy", new Object[] {dd}, sig);
            assertEquals("two", server.get("/fifth/page.txt").body);
            mbs.invoke(service, "undeploy", new Object[] {dd}, sig);
            assertEquals(404, server.get("/fifth/page.txt").status);
        } finally {
            connector.close();
        }
    }

    /** An empty library-directory names no library directory: a jar at the application's root is no library. */
    @Test
    public void emptyLibraryDirectoryAddsNoRootJar() throws Exception {
        ApplicationDeploymentDescription dd = earWithWebModule("seventh", "<library-directory></library-directory>");
        Path ear = server.appDir.resolveSibling("seventh");
        Files.write(ear.resolve("w.war").resolve("r.jsp"),
                "<%= getClass().getClassLoader().getResource(\"extra.txt\") != null %>".getBytes(StandardCharsets.UTF_8));
        try (JarOutputStream jar = new JarOutputStream(Files.newOutputStream(ear.resolve("extra.jar")))) {
            jar.putNextEntry(new JarEntry("extra.txt"));
            jar.write("x".getBytes(StandardCharsets.UTF_8));
        }

        JMXConnector connector = server.jmx();
        try {
            MBeanServerConnection mbs = connector.getMBeanServerConnection();
            ObjectName service = mbs.queryNames(new ObjectName("JEUS:jeusType=ServerDeploymentService,*"), null)
                    .iterator().next();
            String[] sig = {ApplicationDeploymentDescription.class.getName()};

            mbs.invoke(service, "deploy", new Object[] {dd}, sig);
            assertEquals("false", server.get("/seventh/r.jsp").body.trim());
            mbs.invoke(service, "undeploy", new Object[] {dd}, sig);
        } finally {
            connector.close();
        }
    }

    /**
     * An EAR folder beside the applications with one web module, w.war, at the context root of the
     * EAR's name; extra goes at the end of application.xml.
     */
    private ApplicationDeploymentDescription earWithWebModule(String name, String extra) throws Exception {
        Path ear = server.appDir.resolveSibling(name);
        Path war = ear.resolve("w.war");
        Files.createDirectories(war.resolve("WEB-INF"));
        Files.createDirectories(ear.resolve("META-INF"));
        Files.write(ear.resolve("META-INF").resolve("application.xml"),
                ("<application xmlns=\"http://java.sun.com/xml/ns/javaee\" version=\"6\"><module><web>"
                + "<web-uri>w.war</web-uri><context-root>" + name + "</context-root></web></module>" + extra
                + "</application>").getBytes(StandardCharsets.UTF_8));
        Files.write(war.resolve("WEB-INF").resolve("web.xml"),
                "<web-app xmlns=\"http://java.sun.com/xml/ns/javaee\" version=\"3.0\"/>".getBytes(StandardCharsets.UTF_8));
        ApplicationDeploymentDescription dd = description(name, ear);
        dd.setApplicationType(JeusModuleType.EAR);
        dd.setContextPath(null);
        return dd;
    }

    private static ApplicationDeploymentDescription description(String id, Path dir) {
        ApplicationDeploymentDescription dd = new ApplicationDeploymentDescription();
        dd.setApplicationId(id);
        dd.setApplicationName(id);
        dd.setApplicationType(JeusModuleType.WAR);
        dd.setApplicationPath(dir.toString());
        dd.setDASApplicationPath(dir.toString());
        dd.setContextPath("/" + id);
        dd.setServerNames(new HashSet<String>(Collections.singleton("adminServer")));
        return dd;
    }

    private static Object state(MBeanServerConnection mbs, ObjectName service) throws Exception {
        return state(mbs, service, "second");
    }

    private static Object state(MBeanServerConnection mbs, ObjectName service, String id) throws Exception {
        return mbs.invoke(service, "getApplicationState", new Object[] {id}, new String[] {String.class.getName()});
    }
}
