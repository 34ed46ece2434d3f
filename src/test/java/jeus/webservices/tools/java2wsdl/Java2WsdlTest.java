/*
 * Runs the java2wsdl Ant task on the service-config.xml resource, with the compiled Echo classes
 * on its classpath, and inspects the output folder. One test parses the WSDL with WSDL4J for
 * namespace, operations, rpc binding and placeholder address, then string-matches the mapping and
 * module descriptors. Another runs twice into one folder and counts service entries, and the last
 * expects a config with an upper-case style to fail. Descriptors are compared after read strips
 * element prefixes.
 */
package jeus.webservices.tools.java2wsdl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.wsdl.Binding;
import javax.wsdl.Definition;
import javax.wsdl.PortType;
import javax.wsdl.Service;
import javax.wsdl.extensions.soap.SOAPAddress;
import javax.wsdl.extensions.soap.SOAPBinding;
import javax.wsdl.factory.WSDLFactory;
import javax.xml.namespace.QName;

import jeus.util.ant.webservices.Java2WsdlTask;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.types.Path;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class Java2WsdlTest {

    /**
     * A new folder per test, so output starts empty except where a test writes twice on purpose.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** The file's text with the element prefixes left out (JAXB chooses them). */
    private static String read(File f) throws Exception {
        // The regex drops a prefix after < or </: <ns2:port> becomes <port> and </ns2:port>
        // becomes </port>; attribute prefixes stay.
        return new String(Files.readAllBytes(f.toPath()), "UTF-8").replaceAll("<(/?)\\w+:", "<$1");
    }

    /** Runs the task on service-config.xml, with the Echo classes, into dest. */
    private void java2wsdl(File dest) throws Exception {
        Project project = new Project();
        project.init();
        Java2WsdlTask task = new Java2WsdlTask();
        task.setProject(project);
        task.setConfigFilePath(new File(getClass().getResource("service-config.xml").toURI()).getPath());
        task.setDestDir(dest.getPath());
        // The classpath is the root Echo was loaded from, a directory or a jar, so the task can
        // load the endpoint classes.
        task.setClasspath(new Path(project, new File(Echo.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath()));
        task.execute();
    }

    /** Each configured service gets its WSDL and mapping; the module descriptors are written for the web endpoints. */
    @Test
    public void configuredServicesBecomeWsdlMappingAndDescriptors() throws Exception {
        File dest = tmp.newFolder("out");

        java2wsdl(dest);

        javax.wsdl.xml.WSDLReader reader = WSDLFactory.newInstance().newWSDLReader();
        // Verbose off stops WSDL4J printing progress while it reads.
        reader.setFeature("javax.wsdl.verbose", false);
        Definition def = reader.readWSDL(new File(dest, "EchoService.wsdl").getPath());
        assertEquals("urn:echo", def.getTargetNamespace());
        PortType portType = def.getPortType(new QName("urn:echo", "Echo"));
        assertNotNull(portType.getOperation("echo", null, null));
        assertNotNull(portType.getOperation("add", null, null));
        Binding binding = def.getBinding(new QName("urn:echo", "EchoSoapBinding"));
        // The first extensibility element of the binding is taken to be its soap:binding.
        assertEquals("rpc", ((SOAPBinding) binding.getExtensibilityElements().get(0)).getStyle());
        Service service = def.getService(new QName("urn:echo", "EchoService"));
        List ext = service.getPort("EchoPort").getExtensibilityElements();
        // java2wsdl writes this fixed placeholder location rather than a real address.
        assertEquals("REPLACE_WITH_ACTUAL_URL", ((SOAPAddress) ext.get(0)).getLocationURI());
        // The config's second service yields Echo2Service.wsdl beside the first.
        assertTrue(new File(dest, "Echo2Service.wsdl").isFile());

        String mapping = read(new File(dest, "EchoService-mapping.xml"));
        assertTrue(mapping, mapping.contains("<package-type>jeus.webservices.tools.java2wsdl</package-type>"));
        assertTrue(mapping, mapping.contains("<java-method-name>add</java-method-name>"));
        String webXml = read(new File(dest, "web.xml"));
        // The servlet name and the /Echo2 pattern come from the two services, both written into
        // the one web.xml.
        assertTrue(webXml, webXml.contains("<servlet-name>EchoServlet</servlet-name>")
                && webXml.contains("<url-pattern>/Echo2</url-pattern>"));
        String wsdd = read(new File(dest, "jeus-webservices-dd.xml"));
        assertTrue(wsdd, wsdd.contains("<webservice-description-name>EchoService</webservice-description-name>")
                && wsdd.contains("<webservice-description-name>Echo2Service</webservice-description-name>"));
        assertTrue(read(new File(dest, "jeus-web-dd.xml")).contains("<context-path>/echo</context-path>"));
        assertTrue(read(new File(dest, "webservices.xml")).contains("WEB-INF/wsdl/Echo2Service.wsdl"));
    }

    /** A second run into the same folder keeps one entry per service in jeus-webservices-dd.xml. */
    @Test
    public void rerunKeepsOneServiceEntryPerService() throws Exception {
        File dest = tmp.newFolder("again");
        for (int run = 0; run < 2; run++) {
            java2wsdl(dest);
        }
        String wsdd = read(new File(dest, "jeus-webservices-dd.xml"));
        // split gives one piece more than there are markers: two entries give three pieces, 3 - 1
        // = 2, one per configured service.
        assertEquals(wsdd, 2, wsdd.split("<webservice-description-name>").length - 1);
    }

    @Test
    public void aBadStyleIsRefused() throws Exception {
        File config = tmp.newFile("bad.xml");
        // read strips the prefixes before the style is swapped, so the bad config is written
        // without them.
        Files.write(config.toPath(), read(new File(getClass().getResource("service-config.xml").toURI()))
                .replace("<style>rpc</style>", "<style>RPC</style>").getBytes("UTF-8"));
        Project project = new Project();
        project.init();
        Java2WsdlTask task = new Java2WsdlTask();
        task.setProject(project);
        task.setConfigFilePath(config.getPath());
        task.setDestDir(tmp.newFolder("bad").getPath());
        try {
            task.execute();
            fail("an unknown style must be refused");
        } catch (BuildException e) {
            // The task wraps the validation error, so the message is checked on its cause.
            assertTrue(e.getCause().getMessage(), e.getCause().getMessage().startsWith("The style value 'RPC' is invalid."));
        }
    }
}
