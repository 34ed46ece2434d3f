package jeus.webservices.deploy.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.StringReader;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.HashMap;
import java.util.Map;

import javax.naming.Context;
import javax.naming.Reference;
import javax.naming.Referenceable;
import javax.naming.spi.NamingManager;
import javax.xml.transform.stream.StreamSource;

import jeus.uddi.client.LoopbackRegistry;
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

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** The client classes of the WSDL, as the deployment generates them for a service-ref. */
    private File generateClient() throws Exception {
        File dest = tmp.newFolder("client");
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
            endpoint.responder = request -> "<ns1:sayHelloResponse xmlns:ns1=\"urn:hello\""
                    + " soap:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"><result"
                    + " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\""
                    + " xsi:type=\"xsd:string\">Hello " + request.getElementsByTagName("name").item(0).getTextContent()
                    + "</result></ns1:sayHelloResponse>";
            ServiceRefType std = JAXBContextFactory.getContext("jeus.xml.binding.j2ee").createUnmarshaller().unmarshal(
                    new StreamSource(new StringReader("<service-ref xmlns=\"http://java.sun.com/xml/ns/javaee\">"
                            + "<service-ref-name>service/Hello</service-ref-name>"
                            + "<service-interface>ex.hello.HelloService</service-interface>"
                            + "<service-qname xmlns:h=\"urn:hello\">h:HelloService</service-qname></service-ref>")),
                    ServiceRefType.class).getValue();
            ServiceClientType ext = JAXBContextFactory.getContext("jeus.xml.binding.jeusDD").createUnmarshaller().unmarshal(
                    new StreamSource(new StringReader("<service-client xmlns=\"http://www.tmaxsoft.com/xml/ns/jeus\">"
                            + "<service-ref-name>service/Hello</service-ref-name>"
                            + "<service-impl-class>ex.hello.HelloServiceLocator</service-impl-class>"
                            + "<port-info><wsdl-port xmlns:h=\"urn:hello\">h:HelloPort</wsdl-port>"
                            + "<stub-property><name>javax.xml.rpc.service.endpoint.address</name>"
                            + "<value>" + endpoint.url("hello/Hello") + "</value></stub-property></port-info></service-client>")),
                    ServiceClientType.class).getValue();
            Map<String, Object> bound = new HashMap<>();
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
            thread.setContextClassLoader(loader);
            try {
                ServiceRefDeployer.bindServiceRef(naming, "java:comp/env", new ServiceRefPair(std, ext), loader);

                Reference ref = ((Referenceable) bound.get("java:comp/env/service/Hello")).getReference();
                Object service = NamingManager.getObjectInstance(ref, null, null, null);
                assertTrue(loader.loadClass("ex.hello.HelloService").isInstance(service));
                Object port = service.getClass().getMethod("getHelloPort").invoke(service);
                Object answer = port.getClass().getMethod("sayHello", String.class).invoke(port, "Bob");

                assertEquals("Hello Bob", answer);
                assertEquals("/hello/Hello", endpoint.paths.get(0));
                Element request = endpoint.lastRequest();
                assertEquals("urn:hello", request.getNamespaceURI());
                assertEquals("sayHello", request.getLocalName());
            } finally {
                thread.setContextClassLoader(old);
            }
        }
    }
}
