/*
 * Runs EJBDDInit.main on a small EJB jar and reads the result from a second jar at the input path
 * plus ".new". That result jar keeps ejb-jar.xml and holds a jeus-ejb-dd.xml. One test starts from
 * a module without a runtime descriptor and checks the bean entries filled from a properties file,
 * including the %{module-name} and %{ejb-name} placeholders and a key prefixed with one bean's
 * name. The other test starts from a module that already has a descriptor and checks that it comes
 * through unchanged.
 */
package jeus.tool.ddinit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;

import jeus.deploy.io.runtime.EjbRuntimeDDFile;
import jeus.xml.binding.jeusDD.JeusBeanType;
import jeus.xml.binding.jeusDD.JeusEjbDdType;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * ejbddinit: the runtime descriptor of an EJB module made from its ejb-jar.xml and a properties file.
 */
public class EJBDDInitTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Writes shop.jar whose ejb-jar.xml declares two session beans, Cart (stateful) and then Price
     * (stateless), and adds an empty jeus-ejb-dd.xml only when withRuntimeDD is true. The file
     * name is fixed, so each test calls this once; the TemporaryFolder rule gives every test a
     * fresh folder.
     */
    private File module(boolean withRuntimeDD) throws Exception {
        File jar = tmp.newFile("shop.jar");
        JarOutputStream out = new JarOutputStream(new FileOutputStream(jar));
        out.putNextEntry(new JarEntry("META-INF/ejb-jar.xml"));
        out.write(("<ejb-jar xmlns=\"http://java.sun.com/xml/ns/javaee\" version=\"3.0\"><enterprise-beans>"
                + "<session><ejb-name>Cart</ejb-name><ejb-class>a.CartBean</ejb-class><session-type>Stateful</session-type></session>"
                + "<session><ejb-name>Price</ejb-name><ejb-class>a.PriceBean</ejb-class><session-type>Stateless</session-type></session>"
                + "</enterprise-beans></ejb-jar>").getBytes("UTF-8"));
        if (withRuntimeDD) {
            out.putNextEntry(new JarEntry("META-INF/jeus-ejb-dd.xml"));
            out.write("<jeus-ejb-dd xmlns=\"http://www.tmaxsoft.com/xml/ns/jeus\"/>".getBytes("UTF-8"));
        }
        // Closing finishes the last entry and writes the jar's directory, without which EJBDDInit
        // would read an incomplete archive.
        out.close();
        return jar;
    }

    @Test
    public void writesTheRuntimeDescriptorFromTheProperties() throws Exception {
        File jar = module(false);
        File props = tmp.newFile("ddinit.properties");
        // The plain export-name is a template for every bean, Price.export-name overrides it for
        // Price alone, and thread-max has no prefix so it reaches every bean. Traced: Cart gets
        // shop_Cart (module name from shop.jar), Price gets price, and both get 7.
        Files.write(props.toPath(), ("export-name=%{module-name}_%{ejb-name}\nPrice.export-name=price\nthread-max=7\n").getBytes("UTF-8"));

        EJBDDInit.main(new String[] {"-property", props.getPath(), jar.getPath()});

        JarFile result = new JarFile(jar.getPath() + ".new");
        try {
            assertTrue(result.getEntry("META-INF/ejb-jar.xml") != null);
            JeusEjbDdType dd = (JeusEjbDdType) new EjbRuntimeDDFile().getDeploymentDescriptor(
                    result.getInputStream(result.getEntry("META-INF/jeus-ejb-dd.xml")));
            // Beans come out in ejb-jar.xml order, so index 0 is Cart and index 1 is Price.
            JeusBeanType cart = dd.getBeanlist().getJeusBean().get(0);
            JeusBeanType price = dd.getBeanlist().getJeusBean().get(1);
            assertEquals("Cart", cart.getEjbName());
            assertEquals("shop_Cart", cart.getExportName());
            assertEquals("price", price.getExportName());
            assertEquals(7, cart.getThreadMax().intValue());
        } finally {
            result.close();
        }
    }

    @Test
    public void keepsTheRuntimeDescriptorAModuleHas() throws Exception {
        File jar = module(true);
        EJBDDInit.main(new String[] {jar.getPath()});
        JarFile result = new JarFile(jar.getPath() + ".new");
        try {
            JeusEjbDdType dd = (JeusEjbDdType) new EjbRuntimeDDFile().getDeploymentDescriptor(
                    result.getInputStream(result.getEntry("META-INF/jeus-ejb-dd.xml")));
            // The module's own descriptor had no beanlist, so an unset beanlist shows that file
            // was kept rather than regenerated from the two beans.
            assertFalse(dd.isSetBeanlist());
        } finally {
            result.close();
        }
    }
}
