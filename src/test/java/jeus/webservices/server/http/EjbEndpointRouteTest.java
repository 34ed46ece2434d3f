/*
 * Generates server classes and EJB descriptors from Hello.wsdl into a temporary module folder with
 * the wsdl2java Ant task, then adds a WSDL copy and a port-level JEUS descriptor under META-INF.
 * The module is deployed through EJBTestEngine with the generated ejb-jar.xml and HelloServiceEjb
 * as bean class. The registry's execution wrappers are then driven directly with the in-memory
 * Exchange of WebservicesServletDelegateTest. A SOAP POST to the port path must answer 200 with
 * the bean's greeting, and a GET on the published WSDL must carry that port path.
 */
package jeus.webservices.server.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import jeus.ejb.ejbserver.EJBServer;
import jeus.ejb.ejbserver.EJBTestEngine;
import jeus.servlet.engine.ExecutionWrapper;
import jeus.util.ant.webservices.Wsdl2JavaTask;
import jeus.webservices.server.EjbEndpointRegistry;

import org.apache.tools.ant.Project;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A stateless session bean's endpoint over HTTP, with the EJB engine run from just behind its
 * licence check: the module's descriptors are those of wsdl2java's ddgen=ejb, and the
 * requests that no web module serves reach it through the route the web engine asks the endpoint
 * registry for.
 */
public class EjbEndpointRouteTest {

    /**
     * A new folder for each test, deleted afterwards, so generated classes never carry over
     * between runs.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void statelessBeanEndpointAnswersASoapCallAndServesItsPublishedWsdl() throws Exception {
        File module = tmp.newFolder("wsejb");
        // createDirectories makes META-INF/wsdl in one step, and getParent hands back META-INF,
        // where the mapping and descriptors go.
        Path metaInf = Files.createDirectories(module.toPath().resolve("META-INF/wsdl")).getParent();
        Path wsdl = Path.of(getClass().getResource("/jeus/webservices/tools/wsdl2java/Hello.wsdl").toURI());
        Project project = new Project();
        project.init();
        Wsdl2JavaTask task = new Wsdl2JavaTask();
        task.setProject(project);
        task.setWsdl(wsdl.toString());
        task.setDestDir(module.getPath());
        task.setMode("gen:server");
        task.setPackage(getClass().getPackage().getName());
        task.setOutputMapping(metaInf.resolve("mapping.xml").toString());
        // ddgen=ejb makes the task write META-INF/ejb-jar.xml, which deploy reads back below, so
        // the task must run first.
        task.setDdgen("ejb");
        task.setDoCompile(true);
        task.execute();
        Files.copy(wsdl, metaInf.resolve("wsdl/Hello.wsdl"));
        // The port-component-name HelloPort is the last segment of the route /wsejb/HelloPort
        // asked of the registry below.
        Files.write(metaInf.resolve("jeus-webservices-dd.xml"), ("<jeus-webservices-dd xmlns=\"http://www.tmaxsoft.com/xml/ns/jeus\">"
                + "<service><webservice-description-name>HelloService</webservice-description-name><port>"
                + "<port-component-name>HelloPort</port-component-name></port></service></jeus-webservices-dd>").getBytes(StandardCharsets.UTF_8));
        EJBTestEngine.deploy("wsejb", module, new String(Files.readAllBytes(metaInf.resolve("ejb-jar.xml")), StandardCharsets.UTF_8),
                EJBTestEngine.jeusEjbDd("HelloServiceEjb", "ejb/wsejb", ""), HelloServiceEjb.class);
        try {
            // The wrapper is looked up by the path a web request would carry, with no servlet
            // container involved.
            ExecutionWrapper endpoint = EjbEndpointRegistry.getRegistry().getExecutionWrapper("/wsejb/HelloPort");
            WebservicesServletDelegateTest.Exchange call = new WebservicesServletDelegateTest.Exchange("POST", null, "text/xml; charset=utf-8",
                    "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\"><soapenv:Body>"
                            + "<ns:sayHello xmlns:ns=\"urn:hello\"><name>ejb</name></ns:sayHello></soapenv:Body></soapenv:Envelope>");
            endpoint.execute(call.request, call.response);
            // The body is the failure message, so a fault's text shows when the status is wrong.
            assertEquals(call.body(), 200, call.status);
            assertTrue(call.body(), call.body().contains(">hello ejb</"));

            WebservicesServletDelegateTest.Exchange get = new WebservicesServletDelegateTest.Exchange("GET", null, null, null);
            // The request proxy reads uri at call time, so setting it after construction sends
            // this GET to the published WSDL path.
            get.uri = "/wsejb/_published_wsdl_dir_/Hello.wsdl";
            EjbEndpointRegistry.getRegistry().getExecutionWrapper(get.uri).execute(get.request, get.response);
            assertTrue(get.body(), get.body().contains("/wsejb/HelloPort\""));
        } finally {
            // Runs even when an assertion fails, so the module doesn't stay deployed.
            EJBServer.getServer().undeploy("wsejb");
        }
    }
}
