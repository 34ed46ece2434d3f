/*
 * Tests how service-refs are bound and called at three levels. First,
 * ServiceRefDeployer.bindServiceRef is called directly into a naming proxy that records what it
 * binds. Second, the refs are bound inside web modules deployed on the shared WebTestServer
 * through its ServerDeploymentService MBean. Third, they are bound inside a packed application
 * client jar run in a child JVM's client container. LoopbackRegistry acts as a local SOAP endpoint
 * whose responder builds a reply from the request element. echoClient, echoEndpoint,
 * runInWebModule and runPackedClient prepare and run the Echo case shared by several tests.
 */
package jeus.webservices.deploy.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.StringReader;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.remote.JMXConnector;
import javax.naming.Context;
import javax.naming.Reference;
import javax.naming.Referenceable;
import javax.naming.spi.NamingManager;
import javax.xml.transform.stream.StreamSource;

import jeus.deploy.deployer.description.ApplicationDeploymentDescription;
import jeus.deploy.deployer.description.type.JeusModuleType;
import jeus.servlet.WebTestServer;
import jeus.webservices.deploy.service.EchoModule;
import jeus.uddi.client.LoopbackRegistry;
import jeus.util.ChildJvm;
import jeus.util.ant.webservices.Wsdl2JavaTask;
import jeus.xml.binding.j2ee.ServiceRefType;
import jeus.xml.binding.jeusDD.ServiceClientType;
import jeus.xml.binding.util.JAXBContextFactory;
import jeus.xml.binding.webservicesHelper.ServiceRefPair;

import org.apache.tools.ant.Project;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Element;

public class ServiceRefDeployerTest {
    /** a service-ref of a module's standard descriptor, and its mapping in the JEUS descriptor */
    public static final String SERVICE_REF = "<service-ref><service-ref-name>service/Hello</service-ref-name>"
            + "<service-interface>javax.xml.rpc.Service</service-interface></service-ref>";

    /**
     * Names the same service/Hello as SERVICE_REF, inside a service-ref wrapper, and gives it no
     * port info.
     */
    public static final String SERVICE_CLIENT = "<service-ref><service-client><service-ref-name>service/Hello"
            + "</service-ref-name></service-client></service-ref>";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** The client classes of the WSDL, as the deployment generates them for a service-ref. */
    private File generateClient() throws Exception {
        // Runs the wsdl2java Ant task from code on the Hello WSDL, generating client classes only.
        // The package is forced to ex.hello, which the descriptors in the test below name.
        // Compilation is turned on so that a class loader over dest can load the classes.
        File dest = tmp.newFolder("client");
        // The task needs a project to belong to, and init sets up the project's defaults before
        // the task runs.
        Project project = new Project();
        project.init();
        Wsdl2JavaTask task = new Wsdl2JavaTask();
        task.setProject(project);
        task.setWsdl(new File(getClass().getResource("/jeus/webservices/tools/wsdl2java/Hello.wsdl").toURI()).getPath());
        task.setDestDir(dest.getPath());
        task.setMode("gen:client");
        task.setPackage("ex.hello");
        task.setDoCompile(true);
        task.execute();
        return dest;
    }

    /**
     * A service-ref bound in the naming tree is looked up as a proxy of its service interface; its
     * port calls the endpoint named by the JEUS descriptor's stub property.
     */
    @Test
    public void boundServiceRefCallsTheEndpointOfItsPortInfo() throws Exception {
        File classes = generateClient();
        try (LoopbackRegistry endpoint = new LoopbackRegistry();
                URLClassLoader loader = new URLClassLoader(new URL[] {classes.toURI().toURL()}, getClass().getClassLoader())) {
            // The reply carries "Hello " followed by the request's name element, so a call with
            // "Bob" answers "Hello Bob".
            endpoint.responder = request -> "<ns1:sayHelloResponse xmlns:ns1=\"urn:hello\""
                    + " soap:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"><result"
                    + " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\""
                    + " xsi:type=\"xsd:string\">Hello " + request.getElementsByTagName("name").item(0).getTextContent()
                    + "</result></ns1:sayHelloResponse>";
            // The standard service-ref is parsed from XML in the javaee namespace. Its
            // service-interface is the generated ex.hello.HelloService.
            ServiceRefType std = JAXBContextFactory.getContext("jeus.xml.binding.j2ee").createUnmarshaller().unmarshal(
                    new StreamSource(new StringReader("<service-ref xmlns=\"http://java.sun.com/xml/ns/javaee\">"
                            + "<service-ref-name>service/Hello</service-ref-name>"
                            + "<service-interface>ex.hello.HelloService</service-interface>"
                            + "<service-qname xmlns:h=\"urn:hello\">h:HelloService</service-qname></service-ref>")),
                    ServiceRefType.class).getValue();
            // The JEUS side names the generated locator as implementation class. Its stub property
            // points port h:HelloPort at the loopback path hello/Hello.
            ServiceClientType ext = JAXBContextFactory.getContext("jeus.xml.binding.jeusDD").createUnmarshaller().unmarshal(
                    new StreamSource(new StringReader("<service-client xmlns=\"http://www.tmaxsoft.com/xml/ns/jeus\">"
                            + "<service-ref-name>service/Hello</service-ref-name>"
                            + "<service-impl-class>ex.hello.HelloServiceLocator</service-impl-class>"
                            + "<port-info><wsdl-port xmlns:h=\"urn:hello\">h:HelloPort</wsdl-port>"
                            + "<stub-property><name>javax.xml.rpc.service.endpoint.address</name>"
                            + "<value>" + endpoint.url("hello/Hello") + "</value></stub-property></port-info></service-client>")),
                    ServiceClientType.class).getValue();
            Map<String, Object> bound = new HashMap<>();
            // The naming context is a proxy that stores each rebind in bound and throws for every
            // other method. Any other use of the context by bindServiceRef therefore fails the
            // test.
            Context naming = (Context) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {Context.class},
                    (proxy, method, args) -> {
                        if (method.getName().equals("rebind")) {
                            bound.put((String) args[0], args[1]);
                            return null;
                        }
                        throw new UnsupportedOperationException(method.getName());
                    });

            Thread thread = Thread.currentThread();
            ClassLoader old = thread.getContextClassLoader();
            // The generated classes exist only in loader, so it becomes the context class loader
            // during binding and lookup; the old one is put back in finally.
            thread.setContextClassLoader(loader);
            try {
                // The ref name is appended to the given prefix, so the bound entry is read back
                // below as java:comp/env/service/Hello.
                ServiceRefDeployer.bindServiceRef(naming, "java:comp/env", new ServiceRefPair(std, ext), loader);

                // The bound object is turned into a service the way a lookup would: its Reference
                // is resolved through NamingManager with no name, context or environment.
                Reference ref = ((Referenceable) bound.get("java:comp/env/service/Hello")).getReference();
                Object service = NamingManager.getObjectInstance(ref, null, null, null);
                assertTrue(loader.loadClass("ex.hello.HelloService").isInstance(service));
                // Reflection is used because the service and port types are visible only through
                // loader.
                Object port = service.getClass().getMethod("getHelloPort").invoke(service);
                Object answer = port.getClass().getMethod("sayHello", String.class).invoke(port, "Bob");

                assertEquals("Hello Bob", answer);
                // The first request path shows that the port used the address of the stub
                // property.
                assertEquals("/hello/Hello", endpoint.paths.get(0));
                Element request = endpoint.lastRequest();
                assertEquals("urn:hello", request.getNamespaceURI());
                assertEquals("sayHello", request.getLocalName());
            } finally {
                thread.setContextClassLoader(old);
            }
        }
    }

    /**
     * A web module's service-ref, mapped by its jeus-web-dd.xml, is bound in the module's
     * java:comp/env when the module deploys.
     */
    @Test
    public void webModuleBindsItsServiceRefs() throws Exception {
        // The module directory sits next to the server's app directory; its name, svcref, also
        // becomes the application id and the context path.
        Path dir = WebTestServer.get().appDir.resolveSibling("svcref");
        // The JSP prints true only if the lookup returns a javax.xml.rpc.Service.
        assertEquals("true", runInWebModule(dir, SERVICE_REF, SERVICE_CLIENT, "<%= new javax.naming.InitialContext()"
                + ".lookup(\"java:comp/env/service/Hello\") instanceof javax.xml.rpc.Service %>"));
    }

    /**
     * Deploys dir as a web module of the given service-ref and JEUS service-client with a JSP of
     * the given body, and answers what the JSP wrote; the module is undeployed after.
     */
    private static String runInWebModule(Path dir, String serviceRef, String serviceClient, String jsp)
            throws Exception {
        WebTestServer server = WebTestServer.get();
        Files.createDirectories(dir.resolve("WEB-INF"));
        Files.write(dir.resolve("WEB-INF/web.xml"), ("<web-app xmlns=\"http://java.sun.com/xml/ns/javaee\" version=\"3.0\">"
                + serviceRef + "</web-app>").getBytes(StandardCharsets.UTF_8));
        Files.write(dir.resolve("WEB-INF/jeus-web-dd.xml"), ("<jeus-web-dd xmlns=\"http://www.tmaxsoft.com/xml/ns/jeus\">"
                + serviceClient + "</jeus-web-dd>").getBytes(StandardCharsets.UTF_8));
        // The text/plain page has no markup around the expression, so the body is just the JSP's
        // output.
        Files.write(dir.resolve("run.jsp"), ("<%@ page contentType=\"text/plain\" %>" + jsp)
                .getBytes(StandardCharsets.UTF_8));
        ApplicationDeploymentDescription dd = new ApplicationDeploymentDescription();
        // The application id is the directory name, and the request path below is built from the
        // same name.
        dd.setApplicationId(dir.getFileName().toString());
        dd.setApplicationType(JeusModuleType.WAR);
        // Both the application path and the DAS path point at dir, so the module is deployed from
        // where it was written.
        dd.setApplicationPath(dir.toString());
        dd.setDASApplicationPath(dir.toString());
        try (JMXConnector connector = server.jmx()) {
            MBeanServerConnection mbs = connector.getMBeanServerConnection();
            // The first deployment service MBean found is used; if none is registered, next()
            // throws and the test fails.
            ObjectName service = mbs.queryNames(new ObjectName("JEUS:jeusType=ServerDeploymentService,*"), null).iterator().next();
            // JMX invoke needs the operation's parameter types by class name to choose the deploy
            // and undeploy operations.
            String[] sig = {ApplicationDeploymentDescription.class.getName()};
            mbs.invoke(service, "deploy", new Object[] {dd}, sig);
            try {
                // The body is trimmed, so whitespace the page leaves around the output does not
                // count.
                return server.get("/" + dir.getFileName() + "/run.jsp").body.trim();
            } finally {
                // Undeploying in finally removes the module even when the request fails, leaving
                // the shared server clean for the next test.
                mbs.invoke(service, "undeploy", new Object[] {dd}, sig);
            }
        }
    }

    /**
     * The Echo service's WSDL and mapping under inf (WEB-INF or META-INF) of dir, and the
     * service-ref and JEUS service-client of its generated service interface; the port calls
     * the given address.
     */
    public static String[] echoClient(File work, Path dir, String inf, String address) throws Exception {
        // The Echo sample is written into work/module; only its WSDL and mapping under WEB-INF are
        // used here.
        Path module = EchoModule.write(work, new File(work, "module")).toPath().resolve("WEB-INF");
        Files.createDirectories(dir.resolve(inf + "/wsdl"));
        // The WSDL is copied under inf with its placeholder replaced by address, so the generated
        // port's default endpoint is that address.
        Files.write(dir.resolve(inf + "/wsdl/EchoService.wsdl"), new String(Files.readAllBytes(module.resolve(
                "wsdl/EchoService.wsdl")), "UTF-8").replace("REPLACE_WITH_ACTUAL_URL", address).getBytes("UTF-8"));
        Files.copy(module.resolve("EchoService-mapping.xml"), dir.resolve(inf + "/EchoService-mapping.xml"));
        // All paths are prefixed by inf, so the same descriptor works in a WAR (WEB-INF) and in a
        // client jar (META-INF).
        String std = "<service-ref><service-ref-name>service/Echo</service-ref-name>"
                + "<service-interface>jeus.webservices.tools.java2wsdl.EchoService</service-interface>"
                + "<wsdl-file>" + inf + "/wsdl/EchoService.wsdl</wsdl-file>"
                + "<jaxrpc-mapping-file>" + inf + "/EchoService-mapping.xml</jaxrpc-mapping-file>"
                + "<service-qname xmlns:e=\"urn:echo\">e:EchoService</service-qname>"
                + "<port-component-ref><service-endpoint-interface>jeus.webservices.tools.java2wsdl.Echo"
                + "</service-endpoint-interface></port-component-ref></service-ref>";
        // The port info ties the Echo interface and port e:EchoPort to the same address through
        // the standard endpoint-address stub property.
        String ext = "<service-ref><service-client><service-ref-name>service/Echo</service-ref-name><port-info>"
                + "<service-endpoint-interface>jeus.webservices.tools.java2wsdl.Echo</service-endpoint-interface>"
                + "<wsdl-port xmlns:e=\"urn:echo\">e:EchoPort</wsdl-port><stub-property>"
                + "<name>javax.xml.rpc.service.endpoint.address</name><value>" + address + "</value></stub-property>"
                + "</port-info></service-client></service-ref>";
        // Element 0 is the standard service-ref and element 1 the JEUS one, in the order
        // runInWebModule and runPackedClient put them.
        return new String[] {std, ext};
    }

    /** An endpoint that answers echo with "echo:" and the text. */
    public static LoopbackRegistry echoEndpoint() throws Exception {
        LoopbackRegistry endpoint = new LoopbackRegistry();
        // The reply echoes the in0 element with the prefix "echo:", so a call with "web" answers
        // "echo:web".
        endpoint.responder = request -> "<ns1:echoResponse xmlns:ns1=\"urn:echo\""
                + " soap:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"><echoReturn"
                + " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\""
                + " xsi:type=\"xsd:string\">echo:" + request.getElementsByTagName("in0").item(0).getTextContent()
                + "</echoReturn></ns1:echoResponse>";
        return endpoint;
    }

    /**
     * The port of a web module's service-ref of a generated service interface (WSDL and
     * mapping in the WAR) calls its endpoint.
     */
    @Test
    public void webModuleServiceRefCallsItsPort() throws Exception {
        WebTestServer server = WebTestServer.get();
        Path dir = server.appDir.resolveSibling("svccall");
        try (LoopbackRegistry endpoint = echoEndpoint()) {
            // The endpoint path echo/Echo is passed both into the WSDL and into the stub property.
            String[] ref = echoClient(tmp.newFolder("work"), dir, "WEB-INF", endpoint.url("echo/Echo").toString());
            assertEquals("echo:web", runInWebModule(dir, ref[0], ref[1], "<% Object s = new javax.naming"
                    + ".InitialContext().lookup(\"java:comp/env/service/Echo\"); Object p = s.getClass().getMethod(\"getEchoPort\")"
                    + ".invoke(s); %><%= p.getClass().getMethod(\"echo\", String.class).invoke(p, \"web\") %>"));
        }
    }

    /**
     * A web module's service-ref that its jeus-web-dd.xml leaves out, beside two it names,
     * is bound and its port calls the endpoint of the WSDL.
     */
    @Test
    public void webModuleServiceRefNotNamedInJeusDescriptorCallsItsPort() throws Exception {
        Path dir = WebTestServer.get().appDir.resolveSibling("svcunnamed");
        try (LoopbackRegistry endpoint = echoEndpoint()) {
            String[] ref = echoClient(tmp.newFolder("work"), dir, "WEB-INF", endpoint.url("echo/Echo").toString());
            // web.xml declares the Echo ref plus service/Hello and service/Hi. The JEUS descriptor
            // names only Hello and Hi, adding a second service-client inside the same wrapper.
            // Echo has no JEUS entry, so its port must take its address from the WSDL.
            assertEquals("echo:unnamed", runInWebModule(dir, ref[0] + SERVICE_REF + SERVICE_REF.replace("Hello", "Hi"),
                    SERVICE_CLIENT.replace("</service-ref>", "<service-client><service-ref-name>service/Hi</service-ref-name>"
                    + "</service-client></service-ref>"), "<% Object s = new javax.naming.InitialContext().lookup("
                    + "\"java:comp/env/service/Echo\"); Object p = s.getClass().getMethod(\"getEchoPort\").invoke(s); %><%="
                    + " p.getClass().getMethod(\"echo\", String.class).invoke(p, \"unnamed\") %>"));
        }
    }

    /** A packed client jar's service-ref, its WSDL and mapping in the jar, calls its port in the client container. */
    @Test
    public void packedClientJarServiceRefCallsItsPort() throws Exception {
        // true makes the jar also carry the client classes that wsdl2java generates.
        ChildJvm r = runPackedClient(tmp, true);
        // Both output streams go into the failure message, so a failing run shows the child's own
        // output.
        assertEquals(r.out + r.err, 0, r.exitCode);
        assertTrue(r.out + r.err, r.out.contains("client: echo:jar"));
    }

    /**
     * Runs, in the client container, a packed client jar whose main class calls the echo ref's port
     * with "jar"; with wsdl2java, the jar also holds the client classes of the WSDL.
     */
    public static ChildJvm runPackedClient(TemporaryFolder tmp, boolean wsdl2java) throws Exception {
        Path dir = tmp.newFolder("client").toPath();
        // The endpoint stays open until the child JVM returns, because the client calls it during
        // the run.
        try (LoopbackRegistry endpoint = echoEndpoint()) {
            String[] ref = echoClient(tmp.newFolder("work"), dir, "META-INF", endpoint.url("echo/Echo").toString());
            // The client descriptor uses the J2EE 1.4 namespace and carries the Echo service-ref
            // with META-INF paths.
            Files.write(dir.resolve("META-INF/application-client.xml"), ("<application-client xmlns=\"http://java.sun.com/xml/ns/j2ee\""
                    + " version=\"1.4\"><display-name>client</display-name>" + ref[0] + "</application-client>")
                    .getBytes(StandardCharsets.UTF_8));
            Files.write(dir.resolve("META-INF/jeus-client-dd.xml"), ("<jeus-client-dd xmlns=\"http://www.tmaxsoft.com/xml/ns/jeus\">"
                    + "<module-info><module-name>client</module-name></module-info>" + ref[1] + "</jeus-client-dd>")
                    .getBytes(StandardCharsets.UTF_8));
            if (wsdl2java) {
                // the client classes of the WSDL, as wsdl2java makes them with the mapping
                Project project = new Project();
                project.init();
                Wsdl2JavaTask task = new Wsdl2JavaTask();
                task.setProject(project);
                // No package is set, so the package comes from the mapping file. The output
                // directory is dir, so the classes end up in the jar beside the descriptors.
                task.setWsdl(dir.resolve("META-INF/wsdl/EchoService.wsdl").toString());
                task.setInputMapping(dir.resolve("META-INF/EchoService-mapping.xml").toString());
                task.setDestDir(dir.toString());
                task.setMode("gen:client");
                task.setDoCompile(true);
                task.execute();
            }
            File jar = new File(tmp.newFolder("app"), "client.jar");
            // The manifest is parsed from text and names EchoClient as the Main-Class the client
            // container runs.
            try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar), new Manifest(new ByteArrayInputStream(
                    ("Manifest-Version: 1.0\nMain-Class: " + EchoClient.class.getName() + "\n").getBytes(StandardCharsets.UTF_8))));
                    Stream<Path> files = Files.walk(dir)) {
                // Only regular files become entries, each named by its path relative to dir, so
                // META-INF and the class packages sit at the jar root.
                for (Path f : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                    out.putNextEntry(new ZipEntry(dir.relativize(f).toString()));
                    out.write(Files.readAllBytes(f));
                }
            }
            // The trailing "jar" is the argument EchoClient sends through the port, and the test
            // expects "client: echo:jar" in the output.
            return ChildJvm.run(new String[0], "jeus.server.clientcontainer.ClientContainer", "-client", jar.getPath(), "jar");
        }
    }
}
