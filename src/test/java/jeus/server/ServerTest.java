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
import java.util.zip.ZipFile;

import javax.management.MBeanServerInvocationHandler;
import javax.management.ObjectName;
import javax.naming.Context;
import javax.naming.InitialContext;

import jeus.management.j2ee.J2EEServerMBean;
import jeus.security.base.Subject;
import jeus.server.TestDomain.ServerProcess;
import jeus.server.filetransfer.FileSynchronizer;
import jeus.server.service.internal.ConfigurationManagerMBean;
import jeus.util.HostInfo;
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.ServerType;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The jobs of a running admin server of the sample domain, as its clients reach them: suspend and
 * resume (C4), a live configuration change that starts and stops a service (C9, C10), file
 * transfer (C13), the domain backup on boot (C14), a custom resource bound in the naming service
 * (C15).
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
        domain.edit("</servers>", "</servers>\n    <resources><custom-resource><export-name>custom/greeting</export-name>"
                + "<resource-class-name>java.lang.String</resource-class-name><factory-class-name>"
                + TestResourceFactory.class.getName() + "</factory-class-name></custom-resource></resources>");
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
    public void bindsTheCustomResource() throws Exception {
        Hashtable<String, Object> env = new Hashtable<String, Object>();
        env.put(Context.INITIAL_CONTEXT_FACTORY, "jeus.jndi.JNSContextFactory");
        env.put(Context.PROVIDER_URL, "127.0.0.1:" + das.port);
        env.put(Context.SECURITY_PRINCIPAL, TestDomain.USER);
        env.put(Context.SECURITY_CREDENTIALS, TestDomain.PASSWORD);
        assertEquals("made by the factory for java.lang.String", new InitialContext(env).lookup("custom/greeting"));
    }
}
