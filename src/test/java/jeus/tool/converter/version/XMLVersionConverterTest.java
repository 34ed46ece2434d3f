/*
 * Converts engine descriptors, module descriptors, a whole node and archives through
 * XMLVersionConverter and ProcessConversion. Results are read back with the jeusDD JAXB binding.
 * Single files go from a source path to a target under a folder that does not exist yet. The
 * whole-node test points the static JEUS4_HOME at the temporary folder and restores it afterwards.
 * It also deletes the converted files, which are written where ConversionUtil.getNewPath says.
 * Failures are checked as JeusException together with the target's absence.
 */
package jeus.tool.converter.version;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;

import javax.xml.bind.JAXBIntrospector;

import jeus.tool.converter.version.process.ConversionUtil;
import jeus.tool.converter.version.process.ProcessConversion;
import jeus.util.JeusException;
import jeus.util.file.FileUtils;
import jeus.xml.binding.jeusDD.AccountsType;
import jeus.xml.binding.jeusDD.EjbEngineType;
import jeus.xml.binding.jeusDD.FindMethodType;
import jeus.xml.binding.jeusDD.JeusClientDdType;
import jeus.xml.binding.jeusDD.JeusBeanType;
import jeus.xml.binding.jeusDD.JeusEjbDdType;
import jeus.xml.binding.util.JAXBContextFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * xmlconverter: 4.x engine descriptors, a 4.x node and 4.x archives to the 5.0 layout.
 */
public class XMLVersionConverterTest {
    static {
        // jeus.home is set in a static initializer, so it is in place before any test runs; a
        // temporary folder is used only when none is given.
        if (System.getProperty("jeus.home") == null) {
            try {
                File home = Files.createTempDirectory("jeus5home").toFile();
                home.deleteOnExit();
                System.setProperty("jeus.home", home.getPath());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * An engine descriptor with resolution, active management with mail notification, and HTTP
     * invocation. A later test removes to-address to make it invalid.
     */
    private static final String EJB_MAIN = "<ejb-engine><resolution>60000</resolution>"
            + "<active-management><max-blocked-thread>5</max-blocked-thread>"
            + "<email-notify><smtp-address>mail.local</smtp-address><from-address>a@local</from-address>"
            + "<to-address>b@local</to-address></email-notify></active-management>"
            + "<invoke-http><url>/invoke</url><http-port>8088</http-port></invoke-http></ejb-engine>";

    /**
     * A module descriptor with a role assignment and one stateless bean with an export name.
     */
    private static final String EJB_DD = "<jeus-ejb-dd><module-info><role-assign><role-name>admin</role-name>"
            + "<user>scott</user></role-assign></module-info><beanlist><stateless><ejb-name>Echo</ejb-name>"
            + "<export-name>echo</export-name></stateless></beanlist></jeus-ejb-dd>";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static File write(File f, String text) throws Exception {
        // Creates missing parent folders and returns the file, so a call can be nested in another.
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), text.getBytes("UTF-8"));
        return f;
    }

    private static Object read(File f) throws Exception {
        // Unmarshals with the jeusDD context; getValue unwraps a JAXBElement root and returns any
        // other object unchanged.
        return JAXBIntrospector.getValue(JAXBContextFactory.getContext("jeus.xml.binding.jeusDD").createUnmarshaller().unmarshal(f));
    }

    @Test
    public void convertsOneEngineDescriptor() throws Exception {
        File src = write(new File(tmp.getRoot(), "EJBMain.xml"), EJB_MAIN);
        File target = new File(tmp.getRoot(), "out/EJBMain.xml");
        XMLVersionConverter.processConversion(XMLVersionConverter.EJB_MAIN, src.getPath(), target.getPath());

        EjbEngineType engine = (EjbEngineType) read(target);
        assertEquals(60000L, engine.getResolution().longValue());
        // smtp-address is carried over into the field read by getSmtpHostAddress.
        assertEquals("mail.local", engine.getActiveManagement().getEmailNotify().getSmtpHostAddress());
        assertEquals("/invoke", engine.getInvokeHttp().getUrl());
    }

    @Test
    public void convertsAClientDescriptorWithoutSomeRefs() throws Exception {
        File src = write(new File(tmp.getRoot(), "jeus-client-dd.xml"), "<jeus-client-dd><module-info>"
                + "<module-name>shop</module-name></module-info><env><name>mode</name><value>test</value></env>"
                + "<ejb-ref><jndi-info><ref-name>ejb/Echo</ref-name><export-name>echo</export-name></jndi-info></ejb-ref>"
                + "</jeus-client-dd>");
        File target = new File(tmp.getRoot(), "out/jeus-client-dd.xml");
        XMLVersionConverter.processConversion(XMLVersionConverter.JEUS_CLIENT_DD, src.getPath(), target.getPath());

        JeusClientDdType dd = (JeusClientDdType) read(target);
        // The source has only an env entry and an ejb-ref, and both carry over.
        assertEquals("echo", dd.getEjbRef().getJndiInfo().get(0).getExportName());
        assertEquals("test", dd.getEnv().get(0).getValue());
    }

    @Test
    public void keepsTheFindersAndQueriesOfAnEntityBean() throws Exception {
        File src = write(new File(tmp.getRoot(), "jeus-ejb-dd.xml"), "<jeus-ejb-dd><module-info/><beanlist><container-managed>"
                + "<ejb-name>Order</ejb-name><schema-info><db-vendor>oracle</db-vendor><data-source-name>ds</data-source-name>"
                + "<find-method><method>findBy(java.lang.String,int)</method><sql>a = ? and b = ?</sql></find-method>"
                + "<jeus-query><query-method><method-name>findAll</method-name></query-method><jeus-ql>x</jeus-ql></jeus-query>"
                + "</schema-info></container-managed></beanlist></jeus-ejb-dd>");
        File target = new File(tmp.getRoot(), "out/jeus-ejb-dd.xml");
        XMLVersionConverter.processConversion(XMLVersionConverter.JEUS_EJB_DD, src.getPath(), target.getPath());

        // Both query forms become find-method entries in order: the find-method first, the
        // jeus-query second.
        List<FindMethodType> finders = ((JeusEjbDdType) read(target)).getBeanlist().getJeusBean().get(0).getSchemaInfo().getFindMethod();
        assertEquals(2, finders.size());
        // The signature "findBy(java.lang.String,int)" is split into its parameter types.
        assertEquals(Arrays.asList("java.lang.String", "int"), finders.get(0).getQueryMethod().getMethodParams().getMethodParam());
        assertEquals("findAll", finders.get(1).getQueryMethod().getMethodName());
    }

    @Test
    public void descriptorMissingARequiredValueIsNotWritten() throws Exception {
        File src = write(new File(tmp.getRoot(), "EJBMain.xml"), EJB_MAIN.replace("<to-address>b@local</to-address>", ""));
        File target = new File(tmp.getRoot(), "out/EJBMain.xml");
        try {
            // Without the required to-address the conversion throws JeusException, and no target
            // file is written.
            new ProcessConversion().doConvertDD(XMLVersionConverter.EJB_MAIN, src.getPath(), target.getPath());
            fail();
        } catch (JeusException expected) {
        }
        assertFalse(target.exists());
        // findingType maps a constant's name to its value and an unknown name to -1.
        assertEquals(-1, XMLVersionConverter.findingType("no_such_type"));
        assertEquals(XMLVersionConverter.JEUS_EJB_DD, XMLVersionConverter.findingType("JEUS_EJB_DD"));
    }

    @Test
    public void convertsAWholeNode() throws Exception {
        String saved = XMLVersionConverter.JEUS4_HOME;
        // JEUS4_HOME is static, so it is saved and restored in the finally block for the other
        // tests.
        XMLVersionConverter.JEUS4_HOME = tmp.getRoot().getPath();
        File newEjbMain = null;
        File accounts = null;
        try {
            // Preset to "probe"; the whole-node conversion is expected to replace it with the
            // local short host name.
            ProcessConversion.NODE_NAME = "probe";
            String host = jeus.util.properties.JeusNetPropertyValues.LOCAL_FULL_HOSTNAME;
            String node = host.indexOf('.') > 0 ? host.substring(0, host.indexOf('.')) : host;
            File nodeDir = new File(tmp.getRoot(), "config/" + node);
            // The old node layout: config/<node>/<node>_ejb_engine1/EJBMain.xml plus
            // file-realm.xml in the node folder.
            write(new File(nodeDir, node + "_ejb_engine1/EJBMain.xml"), EJB_MAIN);
            write(new File(nodeDir, "file-realm.xml"), "<file-realm><user><user-name>scott</user-name>"
                    + "<password>dGlnZXI=</password><group-name>staff</group-name></user></file-realm>");

            // ALL with null paths converts everything found under JEUS4_HOME.
            XMLVersionConverter.processConversion(XMLVersionConverter.ALL, null, null);

            assertEquals(node, ProcessConversion.NODE_NAME);
            newEjbMain = new File(ConversionUtil.getNewPath(XMLVersionConverter.EJB_MAIN, node + "_ejb_engine1", null));
            accounts = new File(ConversionUtil.getNewPath(XMLVersionConverter.REALM_MAIN, null, null));
            assertEquals(60000L, ((EjbEngineType) read(newEjbMain)).getResolution().longValue());
            assertEquals("scott", ((AccountsType) read(accounts)).getUsers().getUser().get(0).getName());
            // Converting the realm also writes a policies.xml beside the accounts file.
            assertTrue(new File(accounts.getParentFile(), "policies.xml").exists());
        } finally {
            XMLVersionConverter.JEUS4_HOME = saved;
            if (newEjbMain != null) FileUtils.deleteDirectoryRecursively(newEjbMain.getParentFile());
            if (accounts != null) FileUtils.deleteDirectoryRecursively(accounts.getParentFile());
        }
    }

    @Test
    public void convertsTheDescriptorsInsideAnArchive() throws Exception {
        File jar = new File(tmp.getRoot(), "echo.jar");
        JarOutputStream out = new JarOutputStream(new FileOutputStream(jar));
        out.putNextEntry(new JarEntry("META-INF/jeus-ejb-dd.xml"));
        out.write(EJB_DD.getBytes("UTF-8"));
        out.putNextEntry(new JarEntry("a/Echo.class"));
        // Arbitrary bytes stand in for a class, which the converter copies unchanged.
        out.write(new byte[] {1, 2, 3});
        out.close();
        // a stale working space from an earlier run does not end up in the result
        write(new File(tmp.getRoot(), "WorkingSpace/stale.txt"), "old");

        File target = new File(tmp.getRoot(), "converted/echo.jar");
        // The converted/ folder does not exist before this call.
        XMLVersionConverter.processConversion(XMLVersionConverter.EJB, jar.getPath(), target.getPath());

        JarFile result = new JarFile(target);
        try {
            assertTrue(result.getEntry("a/Echo.class") != null);
            // Nothing from the stale WorkingSpace folder reaches the output archive.
            assertTrue(result.getEntry("stale.txt") == null);
            InputStream in = result.getInputStream(result.getEntry("META-INF/jeus-ejb-dd.xml"));
            JeusEjbDdType dd = (JeusEjbDdType) JAXBIntrospector.getValue(
                    JAXBContextFactory.getContext("jeus.xml.binding.jeusDD").createUnmarshaller().unmarshal(in));
            JeusBeanType bean = dd.getBeanlist().getJeusBean().get(0);
            assertEquals("Echo", bean.getEjbName());
            assertEquals("echo", bean.getExportName());
            // The role assignment's user becomes the principal of a role permission.
            assertEquals("scott", dd.getModuleInfo().getRolePermission().get(0).getPrincipal().get(0));
        } finally {
            result.close();
        }
        // an existing target is never overwritten
        try {
            new ProcessConversion().convertModule(1, jar.getPath(), target.getPath(), false);
            fail();
        } catch (JeusException expected) {
        }
    }
}
