/*
 * Converts a domain's config.xml and module descriptors into this server's descriptors through
 * ProcessConversion and the desctojaxb converters. ProcessConversion's static fields (NODE_NAME,
 * JEUS_HOME, DOMAIN_DIR, is_domain_info) are shared by all tests, so each test resets what it
 * depends on. writeJeusMain creates the local node's JEUSMain.xml, and the caller deletes it.
 * convertDomain runs the steps that follow the node-manager check directly, so no node manager is
 * needed. The domain results are read back with JeusMainDescriptorJB.
 */
package jeus.tool.converter.weblogic.process;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;

import javax.xml.bind.JAXBIntrospector;

import jeus.descriptor.bind.JeusMainDescriptorJB;
import jeus.util.JeusException;
import jeus.util.properties.JeusNetPropertyValues;
import jeus.util.properties.JeusPropertyValues;
import jeus.xml.binding.jeusDD.DatabaseType;
import jeus.xml.binding.jeusDD.EngineContainerType;
import jeus.xml.binding.jeusDD.JeusEjbDdType;
import jeus.xml.binding.jeusDD.JeusSystem;
import jeus.xml.binding.jeusDD.ContextType;
import jeus.xml.binding.jeusDD.RolePermissionType;
import jeus.xml.binding.util.JAXBContextFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * WebLogic domain and module descriptors to this server's descriptors.
 */
public class WeblogicConversionTest {
    static {
        // jeus.home is set before any test runs; an existing value is kept.
        if (System.getProperty("jeus.home") == null) {
            try {
                System.setProperty("jeus.home", Files.createTempDirectory("jeushome").toString());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void domainConversionNeedsTheNodeManager() throws Exception {
        File domain = tmp.newFolder("wldomain");
        Files.write(new File(domain, "config.xml").toPath(), "<Domain Name=\"wl\"/>".getBytes("UTF-8"));
        String node = ProcessConversion.NODE_NAME;
        // freePort returns a port with nothing listening, so the node manager at localhost is
        // unreachable and the conversion fails with "is not alive".
        ProcessConversion.NODE_NAME = "localhost:" + freePort();
        ProcessConversion.JEUS_HOME = tmp.getRoot().getPath();
        try {
            new ProcessConversion().convertDomainToJeus(domain.getPath());
            fail();
        } catch (JeusException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("is not alive"));
        } finally {
            ProcessConversion.NODE_NAME = node;
        }
        // The failed run leaves is_domain_info false.
        assertFalse(ProcessConversion.is_domain_info);
        try {
            // A null domain path also throws JeusException.
            new ProcessConversion().convertDomainToJeus(null);
            fail();
        } catch (JeusException expected) {
        }
    }

    @Test
    public void convertsWeblogicXmlInsideAWebModule() throws Exception {
        // A resource ref, an EJB ref with a jndi-name, an EJB ref without one, and a role with two
        // principals, one of them padded with spaces.
        String weblogicXml = "<weblogic-web-app><reference-descriptor>"
                + "<resource-description><res-ref-name>jdbc/db</res-ref-name><jndi-name>datasource1</jndi-name></resource-description>"
                + "<ejb-reference-description><ejb-ref-name>ejb/Echo</ejb-ref-name><jndi-name>echo</jndi-name></ejb-reference-description>"
                + "<ejb-reference-description><ejb-ref-name>ejb/NoJndi</ejb-ref-name></ejb-reference-description>"
                + "</reference-descriptor><security-role-assignment><role-name>admin</role-name>"
                + "<principal-name>scott</principal-name><principal-name> tiger </principal-name></security-role-assignment>"
                + "</weblogic-web-app>";
        File war = new File(tmp.getRoot(), "shop.war");
        JarOutputStream out = new JarOutputStream(new FileOutputStream(war));
        out.putNextEntry(new JarEntry("WEB-INF/weblogic.xml"));
        out.write(weblogicXml.getBytes("UTF-8"));
        out.putNextEntry(new JarEntry("index.html"));
        out.write("hi".getBytes("UTF-8"));
        out.close();

        File target = new File(tmp.getRoot(), "out/shop.war");
        // Converts shop.war into out/shop.war, whose folder does not exist yet; index.html is
        // copied unchanged.
        new ProcessConversion().convertModule(2, war.getPath(), target.getPath(), false);

        JarFile result = new JarFile(target);
        try {
            assertTrue(result.getEntry("index.html") != null);
            InputStream in = result.getInputStream(result.getEntry("WEB-INF/jeus-web-dd.xml"));
            ContextType dd = (ContextType) JAXBIntrospector.getValue(
                    JAXBContextFactory.getContext("jeus.xml.binding.jeusDD").createUnmarshaller().unmarshal(in));
            assertEquals("jdbc/db", dd.getResRef().getJndiInfo().get(0).getRefName());
            assertEquals("datasource1", dd.getResRef().getJndiInfo().get(0).getExportName());
            // The EJB reference without a jndi-name is dropped, so one jndi-info remains.
            assertEquals(1, dd.getEjbRef().getJndiInfo().size());
            RolePermissionType role = dd.getRoleMapping().getRolePermission().get(0);
            assertEquals("admin", role.getRole());
            // Principal names are trimmed: " tiger " becomes "tiger".
            assertEquals("tiger", role.getPrincipal().get(1));
        } finally {
            result.close();
        }
    }

    @Test
    public void domainResourcesGoIntoTheNodeConfiguration() throws Exception {
        // The node is named LOCAL_HOSTNAME, the same name writeJeusMain uses for the folder.
        File jeusMain = writeJeusMain("<node><name>" + JeusNetPropertyValues.LOCAL_HOSTNAME + "</name></node>");
        File domain = tmp.newFolder("wl");
        // A connection pool with a user in its Properties string, and a transactional datasource
        // that names the pool through PoolName.
        Files.write(new File(domain, "config.xml").toPath(), ("<Domain Name=\"shopdomain\">"
                + "<JDBCConnectionPool Name=\"pool1\" Targets=\"s1\" URL=\"jdbc:postgresql://localhost/shop\" "
                + "DriverName=\"org.postgresql.Driver\" Properties=\"user=scott\" MaxCapacity=\"5\" InitialCapacity=\"1\"/>"
                + "<JDBCTxDataSource Name=\"ds1\" JNDIName=\"jdbc/shop\" PoolName=\"pool1\" Targets=\"s1\"/>"
                + "</Domain>").getBytes("UTF-8"));
        try {
            convertDomain(domain);

            JeusSystem converted = JeusMainDescriptorJB.getJeusMainDescriptor();
            DatabaseType database = converted.getResource().getDataSource().getDatabase().get(0);
            // The datasource's JNDIName becomes the export name, and the user is taken from the
            // pool's "user=" property.
            assertEquals("jdbc/shop", database.getExportName());
            assertEquals("scott", database.getUser());
        } finally {
            jeusMain.delete();
            // is_domain_info is static, so it is reset here and does not leak into other tests.
            ProcessConversion.is_domain_info = false;
        }
    }

    @Test
    public void aDomainGetsOneEngineContainer() throws Exception {
        File jeusMain = writeJeusMain("<node><name>" + JeusNetPropertyValues.LOCAL_HOSTNAME + "</name></node>");
        File domain = tmp.newFolder("wl");
        Files.write(new File(domain, "config.xml").toPath(), "<Domain Name=\"shopdomain\"/>".getBytes("UTF-8"));
        try {
            convertDomain(domain);

            List<EngineContainerType> containers = JeusMainDescriptorJB.getJeusMainDescriptor().getNode().get(0).getEngineContainer();
            // A domain with no servers or resources still gets one engine container, named after
            // the domain's Name attribute.
            assertEquals(1, containers.size());
            assertEquals("shopdomain", containers.get(0).getName());
        } finally {
            jeusMain.delete();
            ProcessConversion.is_domain_info = false;
        }
    }

    @Test
    public void anRdbmsBeanKeepsItsFinderQueries() throws Exception {
        // A data source exported as "ds", the same name as the bean's data-source-name below.
        File jeusMain = writeJeusMain("<resource><data-source>"
                + "<database><vendor>oracle</vendor><export-name>ds</export-name></database></data-source></resource>");
        File metaInf = tmp.newFolder("META-INF");
        File ejbJar = new File(metaInf, "weblogic-ejb-jar.xml");
        Files.write(ejbJar.toPath(), "<weblogic-ejb-jar><weblogic-enterprise-bean><ejb-name>Order</ejb-name></weblogic-enterprise-bean></weblogic-ejb-jar>".getBytes("UTF-8"));
        // The RDBMS descriptor sits in the same META-INF folder as weblogic-ejb-jar.xml.
        Files.write(new File(metaInf, "weblogic-cmp-rdbms-jar.xml").toPath(), ("<weblogic-rdbms-jar><weblogic-rdbms-bean>"
                + "<ejb-name>Order</ejb-name><data-source-name>ds</data-source-name><table-name>orders</table-name>"
                + "<weblogic-query><query-method><method-name>findAll</method-name></query-method><weblogic-ql>x</weblogic-ql>"
                + "</weblogic-query></weblogic-rdbms-bean></weblogic-rdbms-jar>").getBytes("UTF-8"));
        try {
            // constructJaxbObject returns the path of the descriptor it wrote, which is
            // unmarshalled to find the query's method as a find-method.
            String written = new jeus.tool.converter.weblogic.desctojaxb.EJBDDJaxbConverter().constructJaxbObject(
                    ejbJar.getPath(), metaInf.getPath(), "shop", false);
            JeusEjbDdType dd = (JeusEjbDdType) JAXBIntrospector.getValue(
                    JAXBContextFactory.getContext("jeus.xml.binding.jeusDD").createUnmarshaller().unmarshal(new File(written)));
            assertEquals("findAll", dd.getBeanlist().getJeusBean().get(0).getSchemaInfo().getFindMethod().get(0)
                    .getQueryMethod().getMethodName());
        } finally {
            jeusMain.delete();
        }
    }

    /** The local node's JEUSMain.xml, holding the given elements; the caller deletes it. */
    private static File writeJeusMain(String elements) throws Exception {
        // The root element carries the namespace the jeusDD binding reads.
        File nodeDir = new File(JeusPropertyValues.JEUS_CONFIG_HOME, JeusNetPropertyValues.LOCAL_HOSTNAME);
        File jeusMain = new File(nodeDir, "JEUSMain.xml");
        nodeDir.mkdirs();
        Files.write(jeusMain.toPath(), ("<jeus-system xmlns=\"http://www.tmaxsoft.com/xml/ns/jeus\">" + elements
                + "</jeus-system>").getBytes("UTF-8"));
        return jeusMain;
    }

    /** What convertDomainToJeus does with the WebLogic domain in domain once the node manager answers. */
    private static void convertDomain(File domain) throws Exception {
        // JEUS_HOME is set to the parent of JEUS_CONFIG_HOME, where writeJeusMain wrote the file.
        ProcessConversion.JEUS_HOME = new File(JeusPropertyValues.JEUS_CONFIG_HOME).getParent();
        ProcessConversion.DOMAIN_DIR = domain.getPath();
        ProcessConversion.is_domain_info = false;
        // Reads the domain's config.xml into the converter's static state; JeusMainJaxbConverter
        // then writes it into the node's JEUSMain.xml.
        ConversionUtil.getWLConfigInfo();
        new jeus.tool.converter.weblogic.desctojaxb.JeusMainJaxbConverter().constructJaxbObject();
    }

    private static int freePort() throws Exception {
        // Port 0 asks the system for any free port. The socket is closed before returning, so
        // nothing is listening there.
        java.net.ServerSocket s = new java.net.ServerSocket(0);
        int port = s.getLocalPort();
        s.close();
        return port;
    }
}
