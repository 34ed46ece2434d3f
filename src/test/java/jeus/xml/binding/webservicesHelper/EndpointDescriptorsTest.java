/*
 * Builds standard descriptors for a web-service endpoint with the binding helpers and writes them
 * to files. It then reads them back with the server's descriptor readers and checks the values the
 * helpers derived. The EJB test covers `ejb-jar.xml`. The servlet test writes `web.xml` and then
 * `webservices.xml`, and checks that the port component links to the servlet written in the first
 * step. The last test calls the description factory alone to check how a mapping-file path is cut
 * down.
 */
package jeus.xml.binding.webservicesHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;
import java.util.List;

import javax.xml.namespace.QName;

import jeus.deploy.io.EjbDeploymentDescriptorFile;
import jeus.deploy.io.WebDeploymentDescriptorFile;
import jeus.deploy.io.WebservicesDeploymentDescriptorFile;
import jeus.xml.binding.BindingHelper;
import jeus.xml.binding.j2ee.EjbJar;
import jeus.xml.binding.j2ee.PortComponentType;
import jeus.xml.binding.j2ee.ServletMappingType;
import jeus.xml.binding.j2ee.ServletType;
import jeus.xml.binding.j2ee.SessionBeanType;
import jeus.xml.binding.j2ee.WebApp;
import jeus.xml.binding.j2ee.WebserviceDescriptionType;
import jeus.xml.binding.j2ee.Webservices;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The standard descriptors written for a web-service endpoint, read back by the server's readers.
 */
public class EndpointDescriptorsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Each reader is used through the common `DescriptorFile` type. The stream is closed in
     * `finally` even when reading fails.
     */
    private static Object read(Object file, String path) throws Exception {
        FileInputStream in = new FileInputStream(path);
        try {
            return ((jeus.service.descriptor.DescriptorFile) file).getDeploymentDescriptor(in);
        } finally {
            in.close();
        }
    }

    @Test
    public void ejbEndpoint() throws Exception {
        EjbJar ejbJar = EjbJarXmlBindingHelper.createEjbJar();
        EjbJarXmlBindingHelper.appendSessionBeanType(ejbJar,
                EjbJarXmlBindingHelper.createSessionBeanType("Echo", "a.EchoSEI", "a.EchoImpl"));
        // `marshalAsFile` writes `ejb-jar.xml` into the given directory and returns its path.
        String path = EjbJarXmlBindingHelper.marshalAsFile(ejbJar, tmp.getRoot().getPath());
        assertEquals(new File(tmp.getRoot(), "ejb-jar.xml").getPath(), path);

        SessionBeanType bean = (SessionBeanType) ((EjbJar) read(new EjbDeploymentDescriptorFile(), path))
                .getEnterpriseBeans().getSessionOrEntityOrMessageDriven().get(0);
        // The helper adds "Ejb" to both names given. For example, "Echo" becomes "EchoEjb" and
        // "a.EchoImpl" becomes "a.EchoImplEjb". It also makes the bean stateless.
        assertEquals("EchoEjb", bean.getEjbName().getValue());
        assertEquals("a.EchoImplEjb", bean.getEjbClass().getValue());
        assertEquals("a.EchoSEI", bean.getServiceEndpoint().getValue());
        assertEquals("Stateless", bean.getSessionType().getValue());
    }

    @Test
    public void servletEndpointAndItsWebservicesXml() throws Exception {
        WebApp webApp = WebXmlBindingHelper.createWebApp();
        WebXmlBindingHelper.appendServletAndServletMappingType(webApp,
                WebXmlBindingHelper.createWebAppType("Echo", "a.EchoServletImpl"));
        String webXml = WebXmlBindingHelper.marshalAsFile(webApp, tmp.getRoot().getPath());
        WebApp readWeb = (WebApp) read(new WebDeploymentDescriptorFile(), webXml);
        List<?> items = readWeb.getDescriptionAndDisplayNameAndIcon();
        // The web app's children come back in one mixed list. `getSubFirstElement` picks the first
        // item of the requested type.
        ServletType servlet = (ServletType) BindingHelper.getSubFirstElement(items, ServletType.class);
        ServletMappingType mapping = (ServletMappingType) BindingHelper.getSubFirstElement(items, ServletMappingType.class);
        // From "Echo", the servlet is named "EchoServlet" and mapped to "/Echo", with
        // load-on-startup set to "1".
        assertEquals("EchoServlet", servlet.getServletName().getValue());
        assertEquals("1", servlet.getLoadOnStartup());
        assertEquals("/Echo", mapping.getUrlPattern().get(0).getValue());

        Webservices ws = WebservicesXmlBindingHelper.createWebservices();
        // The WSDL path is given with backslashes and the mapping path with a leading "build/".
        // The reader built for "WEB-INF" is expected to return "WEB-INF/wsdl/Echo.wsdl" and
        // "WEB-INF/Echo-mapping.xml".
        WebservicesXmlBindingHelper.appendWebserviceDescriptionType(ws, WebservicesXmlBindingHelper.createWebserviceDescritionType(
                "Echo", "WEB-INF\\wsdl\\Echo.wsdl", "build/WEB-INF/Echo-mapping.xml", true,
                new QName("urn:echo", "EchoPort"), "a.EchoSEI", Arrays.asList("a.LogHandler")));
        String wsXml = WebservicesXmlBindingHelper.marshalAsFile(ws, tmp.getRoot().getPath());
        WebserviceDescriptionType description = ((Webservices) read(new WebservicesDeploymentDescriptorFile("WEB-INF"), wsXml))
                .getWebserviceDescription().get(0);
        assertEquals("WEB-INF/wsdl/Echo.wsdl", description.getWsdlFile().getValue());
        assertEquals("WEB-INF/Echo-mapping.xml", description.getJaxrpcMappingFile().getValue());
        PortComponentType port = description.getPortComponent().get(0);
        assertEquals("EchoPort", port.getPortComponentName().getValue());
        // the port links to the servlet written into web.xml
        assertEquals(servlet.getServletName().getValue(), port.getServiceImplBean().getServletLink().getValue());
        // The handler class in the list becomes the port component's handler.
        assertEquals("a.LogHandler", port.getHandler().get(0).getHandlerClass().getValue());
        assertTrue(port.getWsdlPort().getValue().getLocalPart().equals("EchoPort"));
    }

    @Test
    public void mappingFileUnderBothWebInfAndMetaInfIsTakenFromMetaInf() throws Exception {
        // This absolute path contains both WEB-INF and META-INF. Only the part from META-INF is
        // kept, giving "META-INF/Echo-mapping.xml".
        WebserviceDescriptionType description = WebservicesXmlBindingHelper.createWebserviceDescritionType(
                "Echo", "META-INF/wsdl/Echo.wsdl", "/home/builder/workspace/echo-service/build/WEB-INF/classes/META-INF/Echo-mapping.xml",
                false, new QName("urn:echo", "EchoPort"), "a.EchoSEI", null);
        assertEquals("META-INF/Echo-mapping.xml", description.getJaxrpcMappingFile().getValue());
    }
}
