package jeus.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Hashtable;
import java.util.Set;
import java.util.TreeSet;
import java.util.zip.ZipFile;

import javax.management.MBeanServerInvocationHandler;
import javax.mail.Session;
import javax.management.ObjectName;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NameClassPair;
import javax.naming.NamingEnumeration;
import javax.xml.registry.ConnectionFactory;

import jeus.management.j2ee.J2EEServerMBean;
import jeus.management.j2ee.JTAResourceMBean;
import jeus.security.base.Subject;
import jeus.server.TestDomain.ServerProcess;
import jeus.server.filetransfer.FileSynchronizer;
import jeus.server.service.TmaxExtResourceServiceMBean;
import jeus.server.service.internal.ConfigurationManagerMBean;
import jeus.server.service.internal.SessionServerService;
import jeus.server.service.internal.SessionServerServiceMBean;
import jeus.util.HostInfo;
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.ServerType;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The jobs of a running admin server of the sample domain, as its clients reach them: suspend and
 * resume (C4), a live configuration change that starts and stops a service (C9, C10), file
 * transfer (C13), the domain backup on boot (C14), the custom, mail, registry and tmax resources
 * bound at boot (C15), the transaction manager (C16).
 */
public class ServerTest {
    private static TestDomain domain;
    private static ServerProcess das;

    @BeforeClass
    public static void startAdminServer() throws Exception {
        domain = new TestDomain();
        domain.edit("</system-clustering-framework>", "</system-clustering-framework>\n    <domain-backup>"
                + "<backup-on-boot>true</backup-on-boot><backup-dir>" + domain.home + "/backup</backup-dir></domain-backup>");
        domain.edit("</web-engine>", "</web-engine>\n            <class-ftp>false</class-ftp>\n"
                + "            <custom-resource-refs><name>custom/greeting</name></custom-resource-refs>");
        domain.edit("</servers>", "</servers>\n    <session-cluster><session-server><server-name>adminServer</server-name>"
                + "</session-server></session-cluster>\n    <resources><custom-resource><export-name>custom/greeting</export-name>"
                + "<resource-class-name>java.lang.String</resource-class-name><factory-class-name>"
                + TestResourceFactory.class.getName() + "</factory-class-name></custom-resource>"
                + "<mail-source><mail-entry><export-name>mail/test</export-name><mail-property><name>mail.smtp.host</name>"
                + "<value>127.0.0.1</value></mail-property></mail-entry></mail-source>"
                + "<jaxr-source><jaxr-entry><export-name>jaxr/registry</export-name><query-manager-URL>"
                + "http://127.0.0.1:1/inquiry</query-manager-URL></jaxr-entry></jaxr-source>"
                + "<external-source><tmax-source><tmax-cluster><export-name>tmax/cluster</export-name>"
                + "<tmax-delegation-source>tmax/one</tmax-delegation-source></tmax-cluster>"
                + "<tmax><export-name>tmax/one</export-name><host-name>127.0.0.1</host-name><port>" + TestDomain.freePort()
                + "</port><tmax-connection-pool><pooling><min>1</min><max>2</max><step>1</step><period>600000</period>"
                + "</pooling></tmax-connection-pool><enable-autoclose>false</enable-autoclose><fair-provision>false"
                + "</fair-provision><backup-host-name>127.0.0.1</backup-host-name><backup-port>" + TestDomain.freePort()
                + "</backup-port><support-xa>false</support-xa><check-acquired>false</check-acquired></tmax>"
                + "</tmax-source></external-source></resources>");
        das = domain.startAdminServer();
    }

    @AfterClass
    public static void stopAdminServer() throws Exception {
        if (das != null)
            das.down();
        domain.delete();
    }

    @Test
    public void suspendsAndResumes() throws Exception {
        J2EEServerMBean server = das.serverMBean();
        assertTrue(server.suspend(10));
        assertEquals("SUSPENDED", server.getCurrentStatus().name());
        assertTrue(server.resume());
        assertEquals("RUNNING", server.getCurrentStatus().name());
    }

    /**
     * class-ftp switched on and off through the configuration manager starts and stops the class
     * download service at once.
     */
    @Test
    public void classFtpFollowsTheConfiguration() throws Exception {
        URL serverClass = new URL("jeuscftp://127.0.0.1:" + (das.port + 3) + "/JeusEJBApp/jeus/server/Server.class");
        assertFalse(serverClass);
        changeClassFtp(true);
        try (InputStream in = serverClass.openStream()) {
            assertTrue(in.readAllBytes().length > 0);
        }
        changeClassFtp(false);
        assertFalse(serverClass);
        assertTrue(domain.read().contains("<class-ftp>false</class-ftp>"));
    }

    private static void assertFalse(URL url) {
        try (InputStream in = url.openStream()) {
            fail("served " + url);
        } catch (IOException expected) {
        }
    }

    private static void changeClassFtp(boolean on) throws Exception {
        ConfigurationManagerMBean manager = MBeanServerInvocationHandler.newProxyInstance(das.jmx(),
                das.jmx().queryNames(new ObjectName("JEUS:jeusType=ConfigurationManager,*"), null).iterator().next(),
                ConfigurationManagerMBean.class, false);
        manager.tryLock();
        DomainType editing = (DomainType) manager.getEditingDomainType();
        for (ServerType server : editing.getServers().getServer())
            server.setClassFtp(on);
        manager.saveDomainType(editing);
        String result = manager.activate().toString();
        assertTrue(result, result.contains("classFtp : ACTIVATED"));
    }

    @Test
    public void transfersFiles() throws Exception {
        File local = new File(domain.home, "upload.txt");
        Files.write(local.toPath(), "hello".getBytes(StandardCharsets.UTF_8));
        FileSynchronizer transfer = FileSynchronizer.getInstance(new HostInfo("127.0.0.1", das.port),
                Subject.makeSubject(TestDomain.USER, TestDomain.PASSWORD));
        try {
            transfer.sendFile(local.getPath(), "temp:/upload.txt", "", true);
            File back = new File(domain.home, "download.txt");
            assertTrue(transfer.receiveFile("temp:/upload.txt", back.getPath(), "", true, false));
            assertEquals("hello", new String(Files.readAllBytes(back.toPath()), StandardCharsets.UTF_8));
            assertEquals(false, transfer.receiveFile("temp:/missing.txt", back.getPath(), "", true, false));
        } finally {
            transfer.disconnect();
        }
    }

    @Test
    public void backsUpTheDomainOnBoot() throws Exception {
        File backup = new File(domain.home, "backup/domain1_packed.zip");
        for (int i = 0; i < 50 && !backup.exists(); i++)
            Thread.sleep(100);
        try (ZipFile zip = new ZipFile(backup)) {
            assertTrue(zip.getEntry("domain1/config/domain.xml") != null);
        }
    }

    @Test
    public void bindsTheCustomMailAndRegistryResources() throws Exception {
        InitialContext context = naming();
        assertEquals("made by the factory for java.lang.String", context.lookup("custom/greeting"));
        assertEquals("127.0.0.1", ((Session) context.lookup("mail/test")).getProperty("mail.smtp.host"));
        assertEquals(1, das.jmx().queryNames(new ObjectName("JEUS:j2eeType=JavaMailResource,name=mail/test,*"), null).size());
        ConnectionFactory registry = (ConnectionFactory) context.lookup("jaxr/registry");
        assertEquals("http://127.0.0.1:1/inquiry", registry.getProperties().getProperty("javax.xml.registry.queryManagerURL"));
    }

    private static InitialContext naming() throws Exception {
        Hashtable<String, Object> env = new Hashtable<String, Object>();
        env.put(Context.INITIAL_CONTEXT_FACTORY, "jeus.jndi.JNSContextFactory");
        env.put(Context.PROVIDER_URL, "127.0.0.1:" + das.port);
        env.put(Context.SECURITY_PRINCIPAL, TestDomain.USER);
        env.put(Context.SECURITY_CREDENTIALS, TestDomain.PASSWORD);
        return new InitialContext(env);
    }

    /**
     * The tmax sources of the domain get their managed objects under the external resource service
     * at boot (C15).
     */
    @Test
    public void bindsTheTmaxSources() throws Exception {
        TmaxExtResourceServiceMBean tmax = MBeanServerInvocationHandler.newProxyInstance(das.jmx(), das.jmx().queryNames(
                new ObjectName("JEUS:jeusType=TmaxExtResourceService,name=tmax/one,*"), null).iterator().next(),
                TmaxExtResourceServiceMBean.class, false);
        assertEquals("tmax/one", tmax.getTmaxDescriptor().getExportName());
        assertEquals(1, das.jmx().queryNames(new ObjectName("JEUS:jeusType=TmaxClusterExtResourceService,name=tmax/cluster,*"),
                null).size());
        // bound as references; a lookup would connect to the Tmax system
        Set<String> bound = new TreeSet<String>();
        for (NamingEnumeration<NameClassPair> e = naming().list("tmax"); e.hasMore();)
            bound.add(e.next().toString());
        assertEquals("[cluster: tmax.webt.jeus.WebtDataSource, one: tmax.webt.jeus.WebtDataSource]", bound.toString());
    }

    /**
     * The service list starts the session server service (C9) on the server the session cluster
     * names; without a licence it runs no central session server, and the server boots on.
     */
    @Test
    public void startsTheSessionServerServiceWhichTheLicenceRefuses() throws Exception {
        SessionServerServiceMBean service = MBeanServerInvocationHandler.newProxyInstance(das.jmx(), das.jmx().queryNames(
                new ObjectName("JEUS:jeusType=" + SessionServerService.class.getSimpleName() + ",*"), null).iterator().next(),
                SessionServerServiceMBean.class, false);
        assertTrue(service.getHandlerNames().isEmpty());
        assertEquals("RUNNING", das.serverMBean().getCurrentStatus().name());
    }

    /**
     * The transaction manager of the server has its managed object, which runs a recovery (C16).
     */
    @Test
    public void recoversTransactionsOnRequest() throws Exception {
        JTAResourceMBean jta = MBeanServerInvocationHandler.newProxyInstance(das.jmx(), das.jmx().queryNames(
                new ObjectName("JEUS:j2eeType=JTAResource,J2EEServer=adminServer,*"), null).iterator().next(),
                JTAResourceMBean.class, false);
        jta.resync();
    }
}
