package jeus.deploy.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import javax.enterprise.deploy.model.DDBean;
import javax.enterprise.deploy.model.DDBeanRoot;
import javax.enterprise.deploy.spi.DeploymentConfiguration;
import javax.enterprise.deploy.spi.DeploymentManager;
import javax.enterprise.deploy.spi.exceptions.ConfigurationException;
import javax.enterprise.deploy.spi.exceptions.DeploymentManagerCreationException;
import javax.swing.JLabel;
import javax.xml.parsers.DocumentBuilderFactory;

import jeus.deploy.JeusDeploymentFactory;
import jeus.deploy.io.runtime.EjbRuntimeDDFile;
import jeus.deploy.model.JeusDeployableObject;
import jeus.tool.xmlui.XMLUIPanel;
import jeus.xml.binding.jeusDD.JeusEjbDdType;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Element;

/**
 * JSR-88 configuration of a module's runtime descriptor (DConfig beans) and its editor.
 */
public class JeusDeploymentConfigurationTest {
    private static final String NS = "http://www.tmaxsoft.com/xml/ns/jeus";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @BeforeClass
    public static void headless() {
        System.setProperty("java.awt.headless", "true");
    }

    private File module(String entry, String xml) throws Exception {
        File jar = tmp.newFile("module.jar");
        JarOutputStream out = new JarOutputStream(new FileOutputStream(jar));
        out.putNextEntry(new JarEntry(entry));
        out.write(xml.getBytes("UTF-8"));
        out.close();
        return jar;
    }

    private static DeploymentManager manager() throws Exception {
        JeusDeploymentFactory factory = new JeusDeploymentFactory();
        assertTrue(factory.handlesURI("deployer:Jeus:"));
        assertFalse(factory.handlesURI("deployer:other:"));
        return factory.getDisconnectedDeploymentManager("deployer:Jeus:");
    }

    @Test
    public void ejbModuleGetsItsRuntimeDescriptor() throws Exception {
        JeusDeployableObject module = new JeusDeployableObject(module("META-INF/ejb-jar.xml",
                "<ejb-jar xmlns=\"http://java.sun.com/xml/ns/javaee\" version=\"3.0\"><display-name>Shop</display-name>"
                + "<enterprise-beans><session><ejb-name>Cart</ejb-name><ejb-class>a.CartBean</ejb-class></session>"
                + "</enterprise-beans></ejb-jar>"));
        DeploymentConfiguration configuration = manager().createConfiguration(module);
        DDBeanRoot ddRoot = module.getDDBeanRoot();
        JeusDConfigBeanRoot root = (JeusDConfigBeanRoot) configuration.getDConfigBeanRoot(ddRoot);
        assertSame(root, configuration.getDConfigBeanRoot(ddRoot));

        // the session bean got its bean, made once
        DDBean session = ddRoot.getChildBean("enterprise-beans/session")[0];
        assertSame(root.getDConfigBean(session), root.getDConfigBean(session));
        try {
            root.getDConfigBean(ddRoot.getChildBean("enterprise-beans")[0]);
            fail();
        } catch (ConfigurationException expected) {
        }

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        configuration.save(out);
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        Element saved = f.newDocumentBuilder().parse(new ByteArrayInputStream(out.toByteArray())).getDocumentElement();
        assertEquals("jeus-ejb-dd", saved.getLocalName());
        assertEquals(NS, saved.getNamespaceURI());
        assertEquals("Shop", saved.getElementsByTagNameNS(NS, "module-name").item(0).getTextContent());
        // and the server's reader takes it
        assertTrue(new EjbRuntimeDDFile().getDeploymentDescriptor(new ByteArrayInputStream(out.toByteArray())) instanceof JeusEjbDdType);

        // what was saved is taken back
        DeploymentConfiguration again = manager().createConfiguration(module);
        again.restore(new ByteArrayInputStream(out.toByteArray()));
        ByteArrayOutputStream out2 = new ByteArrayOutputStream();
        again.save(out2);
        assertEquals(out.toString("UTF-8"), out2.toString("UTF-8"));
    }

    @Test
    public void editorShowsTheFormOfTheBean() throws Exception {
        JeusDeployableObject module = new JeusDeployableObject(module("META-INF/ejb-jar.xml",
                "<ejb-jar xmlns=\"http://java.sun.com/xml/ns/javaee\" version=\"3.0\"><enterprise-beans/></ejb-jar>"));
        JeusDConfigBeanRoot root = (JeusDConfigBeanRoot) manager().createConfiguration(module).getDConfigBeanRoot(module.getDDBeanRoot());
        DConfigBeanCustomizer customizer = new DConfigBeanCustomizer();
        customizer.setObject(root);
        Component shown = customizer.getComponent(0);
        assertTrue(shown instanceof XMLUIPanel);
        assertSame(shown, root.getXMLUIPanel());
        assertSame(root, ((XMLUIPanel) shown).getSession().getAttribute(DConfigBeanCustomizer.DCONFIG_BEAN_ATTRIBUTE_NAME));
    }

    @Test
    public void editorWithoutAFormSaysSo() throws Exception {
        JeusDeployableObject module = new JeusDeployableObject(module("META-INF/application-client.xml",
                "<application-client xmlns=\"http://java.sun.com/xml/ns/javaee\" version=\"5\"/>"));
        JeusDConfigBeanRoot root = (JeusDConfigBeanRoot) manager().createConfiguration(module).getDConfigBeanRoot(module.getDDBeanRoot());
        DConfigBeanCustomizer customizer = new DConfigBeanCustomizer();
        customizer.setObject(root);
        assertTrue(((JLabel) customizer.getComponent(0)).getText().startsWith("Unable to find GUI"));
    }

    @Test
    public void onlyDeployerUrisMakeManagers() throws Exception {
        try {
            new JeusDeploymentFactory().getDisconnectedDeploymentManager("http://x");
            fail();
        } catch (DeploymentManagerCreationException expected) {
        }
        try {
            manager().distribute(null, new File("x.jar"), null);
            fail();
        } catch (IllegalStateException expected) {
        }
    }
}
