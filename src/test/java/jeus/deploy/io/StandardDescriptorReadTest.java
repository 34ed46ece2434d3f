package jeus.deploy.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import javax.xml.bind.JAXBElement;

import jeus.xml.binding.BindingHelper;
import jeus.xml.binding.j2ee.EjbJar;
import jeus.xml.binding.j2ee.MessageDrivenBeanType;
import jeus.xml.binding.j2ee.SessionBeanType;
import jeus.xml.binding.j2ee.ServletType;
import jeus.xml.binding.j2ee.WebApp;

import org.junit.Test;

/**
 * Standard descriptors read through the descriptor files (XMLSurgeon underneath) come back as
 * their bindings; old ones (J2EE 1.4 namespace, DTD) are converted on the way.
 */
public class StandardDescriptorReadTest {
    private static Object read(DeploymentDescriptorFile file, String xml) throws Exception {
        return file.getDeploymentDescriptor(new ByteArrayInputStream(xml.getBytes("UTF-8")));
    }

    @Test
    public void ejbJarReadsAsEjbJar() throws Exception {
        Object dd = read(new EjbDeploymentDescriptorFile(),
                "<ejb-jar xmlns=\"http://java.sun.com/xml/ns/javaee\" version=\"3.1\"><enterprise-beans>"
                + "<session><ejb-name>Echo</ejb-name><ejb-class>a.EchoBean</ejb-class>"
                + "<session-type>Stateless</session-type></session></enterprise-beans></ejb-jar>");
        assertTrue(dd instanceof EjbJar);
        EjbJar ejbJar = (EjbJar) dd;
        assertEquals("3.1", ejbJar.getVersion());
        SessionBeanType bean = (SessionBeanType) ejbJar.getEnterpriseBeans().getSessionOrEntityOrMessageDriven().get(0);
        assertEquals("Echo", bean.getEjbName().getValue());
        assertEquals("a.EchoBean", bean.getEjbClass().getValue());
    }

    @Test
    public void aBeanReadTwiceIsOneHashSetEntry() throws Exception {
        String xml = "<ejb-jar xmlns=\"http://java.sun.com/xml/ns/javaee\" version=\"3.1\"><enterprise-beans>"
                + "<message-driven><ejb-name>Mdb</ejb-name><ejb-class>a.MdbBean</ejb-class>"
                + "<message-destination-link>q</message-destination-link></message-driven></enterprise-beans></ejb-jar>";
        Object first = ((EjbJar) read(new EjbDeploymentDescriptorFile(), xml)).getEnterpriseBeans().getSessionOrEntityOrMessageDriven().get(0);
        Object second = ((EjbJar) read(new EjbDeploymentDescriptorFile(), xml)).getEnterpriseBeans().getSessionOrEntityOrMessageDriven().get(0);
        assertTrue(first instanceof MessageDrivenBeanType);
        assertEquals(1, new HashSet<Object>(Arrays.asList(first, second)).size());
    }

    @Test
    public void oldNamespaceEjbJarIsConverted() throws Exception {
        Object dd = read(new EjbDeploymentDescriptorFile(),
                "<ejb-jar xmlns=\"http://java.sun.com/xml/ns/j2ee\" version=\"2.1\"><enterprise-beans>"
                + "<session><ejb-name>Old</ejb-name><ejb-class>a.OldBean</ejb-class>"
                + "<session-type>Stateful</session-type></session></enterprise-beans></ejb-jar>");
        SessionBeanType bean = (SessionBeanType) ((EjbJar) dd).getEnterpriseBeans().getSessionOrEntityOrMessageDriven().get(0);
        assertEquals("Old", bean.getEjbName().getValue());
    }

    @Test
    public void webXmlReadsAsWebAppAndWritesBack() throws Exception {
        WebDeploymentDescriptorFile file = new WebDeploymentDescriptorFile();
        Object dd = read(file,
                "<web-app xmlns=\"http://java.sun.com/xml/ns/javaee\" version=\"3.0\"><servlet>"
                + "<servlet-name>hello</servlet-name><servlet-class>a.Hello</servlet-class></servlet></web-app>");
        assertTrue(dd instanceof WebApp);
        List<ServletType> servlets = BindingHelper.getSubList(((WebApp) dd).getDescriptionAndDisplayNameAndIcon(), ServletType.class);
        assertEquals("a.Hello", servlets.get(0).getServletClass().getValue());

        WebApp again = (WebApp) file.getDeploymentDescriptor(file.marshalDescriptor(dd));
        assertEquals(dd, again);
    }

    @Test
    public void dtdWebXmlGetsItsVersion() throws Exception {
        Object dd = read(new WebDeploymentDescriptorFile(),
                "<!DOCTYPE web-app PUBLIC \"-//Sun Microsystems, Inc.//DTD Web Application 2.3//EN\" "
                + "\"http://java.sun.com/dtd/web-app_2_3.dtd\"><web-app><display-name>d</display-name></web-app>");
        assertEquals("2.3", ((WebApp) dd).getVersion());
    }
}
