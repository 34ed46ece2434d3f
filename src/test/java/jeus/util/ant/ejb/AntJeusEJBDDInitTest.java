/*
 * Tests that AntJeusEJBDDInit applies its attributes to each bean's settings. It builds an EJB jar
 * holding only an ejb-jar.xml with one stateful session bean, Cart, and runs the task on it with
 * an export name and a thread maximum. It then reads the generated jeus-ejb-dd.xml back through
 * EjbRuntimeDDFile.
 */
package jeus.util.ant.ejb;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;

import jeus.deploy.io.runtime.EjbRuntimeDDFile;
import jeus.xml.binding.jeusDD.JeusBeanType;
import jeus.xml.binding.jeusDD.JeusEjbDdType;

import org.apache.tools.ant.Project;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The Ant task of ejbddinit: the task's attributes are the settings of every bean of the module.
 */
public class AntJeusEJBDDInitTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void attributesBecomeTheBeansSettings() throws Exception {
        File jar = tmp.newFile("shop.jar");
        try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar))) {
            out.putNextEntry(new JarEntry("META-INF/ejb-jar.xml"));
            out.write(("<ejb-jar xmlns=\"http://java.sun.com/xml/ns/javaee\" version=\"3.0\"><enterprise-beans>"
                    + "<session><ejb-name>Cart</ejb-name><ejb-class>a.CartBean</ejb-class><session-type>Stateful"
                    + "</session-type></session></enterprise-beans></ejb-jar>").getBytes("UTF-8"));
        }
        AntJeusEJBDDInit task = new AntJeusEJBDDInit();
        task.setProject(new Project());
        task.setTarget(jar);
        task.setExportName("shop_cart");
        task.setThreadMax(9);
        task.execute();

        // The result is read from a jar named after the target plus ".new", here shop.jar.new.
        try (JarFile result = new JarFile(jar.getPath() + ".new")) {
            JeusEjbDdType dd = (JeusEjbDdType) new EjbRuntimeDDFile().getDeploymentDescriptor(
                    result.getInputStream(result.getEntry("META-INF/jeus-ejb-dd.xml")));
            // The module has a single bean, so the first entry of the bean list is Cart.
            JeusBeanType cart = dd.getBeanlist().getJeusBean().get(0);
            assertEquals("shop_cart", cart.getExportName());
            assertEquals(9, cart.getThreadMax().intValue());
        }
    }
}
