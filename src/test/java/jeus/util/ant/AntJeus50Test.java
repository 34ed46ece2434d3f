/*
 * Checks the JSR-88 deploy and status Ant tasks against the shared WebTestServer. A two-entry WAR
 * is written next to the server's application directory and deployed to adminServer with
 * onlyDistribute false. The test then fetches its page over HTTP. A status task given the type
 * Servlet must then fail with a BuildException and leave the application serving.
 */
package jeus.util.ant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.junit.Test;

import jeus.servlet.WebTestServer;

/**
 * The JSR-88 Ant tasks against the running admin server: a WAR deployed and started on the
 * named target; the status task refuses a module type outside the five it knows.
 */
public class AntJeus50Test {

    @Test(timeout = 120000)
    public void deploysAStartedWar() throws Exception {
        WebTestServer server = WebTestServer.get();
        // The base name ant50 is the one the page request /ant50/page.txt and the status task's
        // module name use.
        File war = new File(server.appDir.getParent().toFile(), "ant50.war");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(war))) {
            out.putNextEntry(new ZipEntry("WEB-INF/web.xml"));
            out.write("<web-app xmlns=\"http://java.sun.com/xml/ns/javaee\" version=\"3.0\"/>".getBytes(StandardCharsets.UTF_8));
            out.putNextEntry(new ZipEntry("page.txt"));
            out.write("ant50".getBytes(StandardCharsets.UTF_8));
        }
        Project project = new Project();
        project.setProperty("jeus.home", server.home.toString());
        // The URI has the form deployer:Jeus:host:port, with the test server's base port on
        // loopback.
        String uri = "deployer:Jeus:127.0.0.1:" + server.basePort;

        AntJeusDeploy50 deploy = new AntJeusDeploy50();
        deploy.setProject(project);
        deploy.setDeployURI(uri);
        deploy.setUser("administrator");
        deploy.setPassword("adminpass");
        deploy.setModulePath(war.getPath());
        deploy.setTargetNames("adminServer");
        // false means the module is started as well as distributed; the page request right after
        // depends on it running.
        deploy.setOnlyDistribute(false);
        deploy.execute();
        assertEquals("ant50", server.get("/ant50/page.txt").body);

        // the status task takes the five module types only
        AntJeusStatus50 stop = new AntJeusStatus50();
        stop.setProject(project);
        stop.setDeployURI(uri);
        stop.setUser("administrator");
        stop.setPassword("adminpass");
        stop.setModuleName("ant50");
        stop.setModuleType("Servlet");
        stop.setCommand("stop");
        try {
            stop.execute();
            fail();
        } catch (BuildException expected) {
            // The failure comes before any stop reaches the module, as the page check after it
            // shows.
            assertEquals("TargetModuleID is not accessible for ant50", expected.getMessage());
        }
        assertEquals("ant50", server.get("/ant50/page.txt").body);
    }
}
