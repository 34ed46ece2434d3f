/*
 * Integration tests that deploy exploded WAR modules into one WebTestServer through the
 * ServerDeploymentService MBean over JMX, then check generated files, HTTP answers and the server
 * log. Each test builds its module in a sibling folder of the server's app directory, with
 * EchoModule.write for the Echo module or a wsdl2java ddgen=web run for Hello. Two tests first
 * strip load-on-startup from web.xml, so deployment completes and the endpoint servlet is only
 * created by a request. Deployment failures come back as exceptions from the MBean invoke.
 */
package jeus.webservices.server.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashSet;
import java.util.stream.IntStream;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.remote.JMXConnector;

import jeus.deploy.deployer.description.ApplicationDeploymentDescription;
import jeus.deploy.deployer.description.type.JeusModuleType;
import jeus.servlet.WebTestServer;
import jeus.util.JeusRuntimeException;
import jeus.util.ant.webservices.Wsdl2JavaTask;
import jeus.webservices.deploy.service.EchoModule;

import org.apache.tools.ant.Project;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * On a running server: a web module with WEB-INF/webservices.xml is deployed; its
 * service is generated and its WSDL published, and its endpoint servlet refuses to start without
 * the standard edition licence (jeus.util.Runner answers as with none installed). The module
 * that wsdl2java's ddgen=web describes deploys.
 */
public class WebservicesModuleDeployTest {
    /**
     * Obtained once for the class; every test deploys into this one server, so each uses its own
     * module name.
     */
    private static WebTestServer server;

    @BeforeClass
    public static void boot() throws Exception {
        server = WebTestServer.get();
    }

    private static Path module(String name) throws Exception {
        // resolveSibling places the module beside the app directory, under the parent the work
        // folder is made in.
        Path dir = Files.createDirectories(server.appDir.resolveSibling(name));
        // A new temporary work directory on each call, so builds don't share intermediate files.
        EchoModule.write(Files.createTempDirectory(server.appDir.getParent(), "work").toFile(), dir.toFile());
        return dir;
    }

    private static void withoutLoadOnStartup(Path dir) throws Exception {
        Path webXml = dir.resolve("WEB-INF/web.xml");
        // Removes any load-on-startup of value 1, with or without a prefix, e.g.
        // <ns:load-on-startup>1</ns:load-on-startup>, so the servlet starts on its first request;
        // other values stay.
        Files.write(webXml, new String(Files.readAllBytes(webXml), StandardCharsets.UTF_8)
                .replaceAll("<(\\w+:)?load-on-startup>1</(\\w+:)?load-on-startup>", "").getBytes(StandardCharsets.UTF_8));
    }

    private static void deploy(Path dir) throws Exception {
        String name = dir.getFileName().toString();
        // The folder name serves as id, name and context path: folder echo deploys as /echo on
        // adminServer.
        ApplicationDeploymentDescription dd = new ApplicationDeploymentDescription();
        dd.setApplicationId(name);
        dd.setApplicationName(name);
        dd.setApplicationType(JeusModuleType.WAR);
        dd.setApplicationPath(dir.toString());
        dd.setDASApplicationPath(dir.toString());
        dd.setContextPath("/" + name);
        dd.setServerNames(new HashSet<String>(Collections.singleton("adminServer")));
        // try-with-resources closes the JMX connection even when deploy throws.
        try (JMXConnector connector = server.jmx()) {
            MBeanServerConnection mbs = connector.getMBeanServerConnection();
            // Takes the first matching service MBean; iterator().next() throws
            // NoSuchElementException if none is registered.
            ObjectName service = mbs.queryNames(new ObjectName("JEUS:jeusType=ServerDeploymentService,*"), null)
                    .iterator().next();
            // The signature array lets the MBean server pick the deploy operation that takes the
            // description.
            mbs.invoke(service, "deploy", new Object[] {dd}, new String[] {ApplicationDeploymentDescription.class.getName()});
        }
    }

    /** java2wsdl's web.xml loads the endpoint servlet on startup: the deployment stops at the licence check, after generation. */
    @Test
    public void endpointLoadedOnStartupStopsTheDeploymentAtTheLicenceCheck() throws Exception {
        Path dir = module("refused");
        try {
            deploy(dir);
            fail("the endpoint servlet must refuse to start");
        } catch (Exception e) {
            // Walks to the innermost cause, since the refusal arrives wrapped by the layers
            // between servlet init and this call.
            Throwable t = e;
            while (t.getCause() != null) {
                t = t.getCause();
            }
            // message numbers are given out per JVM: the refusal is known by where it was thrown
            assertTrue(t.toString(), t instanceof JeusRuntimeException
                    && t.getStackTrace()[0].getClassName().equals(WebservicesServlet.class.getName()));
        }
        // The tie class exists although deployment failed, so generation ran before the servlet
        // was started.
        assertTrue(Files.isRegularFile(dir.resolve("WEB-INF/classes/jeus/webservices/tools/java2wsdl/Echo_Tie.class")));
    }

    /** Loaded on the first request, the endpoint refuses that request; the published WSDL is served. */
    @Test
    public void moduleServesItsPublishedWsdlAndTheEndpointRefusesRequests() throws Exception {
        Path dir = module("echo");
        withoutLoadOnStartup(dir);
        deploy(dir);

        WebTestServer.Response wsdl = server.get("/echo/_published_wsdl_dir_/EchoService.wsdl");
        assertEquals(200, wsdl.status);
        assertTrue(wsdl.body, wsdl.body.contains("<wsdl:service name=\"EchoService\">"));
        // The address of one of the server's HTTP listeners
        assertTrue(wsdl.body, IntStream.of(server.basePort, server.httpPort, server.allowedPort, server.deniedPort)
                .anyMatch(port -> wsdl.body.contains("location=\"http://127.0.0.1:" + port + "/echo/Echo\"")));

        // Remembers the log length so only lines written after this request are searched.
        int logged = server.log().length();
        WebTestServer.Response call = server.request("POST", "/echo/Echo",
                Collections.singletonMap("Content-Type", "text/xml; charset=utf-8"),
                "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\"><soapenv:Body>"
                        + "<ns:echo xmlns:ns=\"urn:echo\"><in0>x</in0></ns:echo></soapenv:Body></soapenv:Envelope>");
        // The endpoint servlet is created by this first request, refuses in init, and the client
        // gets 500.
        assertEquals(500, call.status);
        // The log line may appear after the response returns, so this polls every 100 ms for up to
        // 10 seconds, then asserts once more so a timeout fails.
        long end = System.currentTimeMillis() + 10000;
        while (!server.log().substring(logged).contains("[WS-0500]") && System.currentTimeMillis() < end) {
            Thread.sleep(100);
        }
        assertTrue(server.log().substring(logged).contains("[WS-0500]"));
    }

    /** web.xml names the implementation class that wsdl2java generated, so the module deploys. */
    @Test
    public void wsdl2javaDdgenWebModuleDeploys() throws Exception {
        // Creates hello/WEB-INF/classes beside the app directory; webInf is its WEB-INF.
        Path webInf = Files.createDirectories(server.appDir.resolveSibling("hello").resolve("WEB-INF/classes")).getParent();
        Path wsdl = Path.of(getClass().getResource("/jeus/webservices/tools/wsdl2java/Hello.wsdl").toURI());
        Project project = new Project();
        project.init();
        Wsdl2JavaTask task = new Wsdl2JavaTask();
        task.setProject(project);
        task.setWsdl(wsdl.toString());
        // Compiled classes go to WEB-INF/classes; web.xml must end up in WEB-INF, since
        // withoutLoadOnStartup reads it there.
        task.setDestDir(webInf.resolve("classes").toString());
        task.setMode("gen:server");
        task.setPackage("ex.hello");
        task.setOutputMapping(webInf.resolve("mapping.xml").toString());
        task.setDdgen("web");
        task.setDoCompile(true);
        task.execute();
        // WEB-INF/wsdl is created here and the WSDL copied into it; this is the file the module
        // publishes.
        Files.copy(wsdl, Files.createDirectories(webInf.resolve("wsdl")).resolve("Hello.wsdl"));
        Files.write(webInf.resolve("jeus-webservices-dd.xml"), ("<jeus-webservices-dd xmlns=\"http://www.tmaxsoft.com/xml/ns/jeus\">"
                + "<service><webservice-description-name>HelloService</webservice-description-name><port>"
                + "<port-component-name>HelloPort</port-component-name></port></service></jeus-webservices-dd>").getBytes(StandardCharsets.UTF_8));
        // Otherwise deployment would start the endpoint servlet and stop at the licence check, as
        // in the first test.
        withoutLoadOnStartup(webInf.getParent());

        deploy(webInf.getParent());

        // Deployment success is judged only by the published WSDL answering 200.
        assertEquals(200, server.get("/hello/_published_wsdl_dir_/Hello.wsdl").status);
    }
}
