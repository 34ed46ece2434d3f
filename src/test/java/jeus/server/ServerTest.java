/*
 * Starts one admin server for the whole class, from a TestDomain whose domain.xml is edited by
 * text replacement before boot. The edits add a backup on boot, three data sources on a local
 * PostgreSQL database, custom, mail, registry, URL and tmax resources, an HTTP listener on a free
 * port, and a WAR served by DataSourceServlet. System.out and System.err are replaced with Tee
 * streams, so tests can search everything printed in this JVM through console. All tests share the
 * one server and may run in any order. For that reason the suspend and class-ftp tests undo their
 * changes before they end.
 */
package jeus.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipFile;

import javax.management.MBeanServerInvocationHandler;
import javax.mail.Session;
import javax.management.ObjectName;
import javax.naming.InitialContext;
import javax.naming.NameClassPair;
import javax.naming.NamingEnumeration;
import javax.xml.registry.ConnectionFactory;

import jeus.management.j2ee.J2EEServerMBean;
import jeus.management.j2ee.JTAResourceMBean;
import jeus.schedule.Scheduler;
import jeus.schedule.SchedulerUtilTest;
import jeus.security.base.Subject;
import jeus.server.TestDomain.ServerProcess;
import jeus.server.filetransfer.FileSynchronizer;
import jeus.server.service.TmaxExtResourceServiceMBean;
import jeus.server.service.internal.ConfigurationManagerMBean;
import jeus.server.service.internal.SessionServerService;
import jeus.server.service.internal.SessionServerServiceMBean;
import jeus.util.ChildJvm;
import jeus.util.HostInfo;
import jeus.util.console.JeusadminConsole;
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.LoggingLevelType;
import jeus.xml.binding.jeusDD.ServerType;
import jeus.xml.binding.jeusDD.SystemLoggingType;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The jobs of a running admin server of the sample domain, as its clients reach them: a module
 * deployed on an engine made on demand, suspend and resume, a live configuration change
 * that starts and stops a service, file transfer, the domain backup on boot,
 * the custom, mail, registry, URL and tmax resources bound at boot, the transaction manager
 * and data sources in transactions, leaked connections, the scheduler.
 */
public class ServerTest {
    private static TestDomain domain;
    private static ServerProcess das;
    private static int httpPort;
    /**
     * Holds everything written to System.out and System.err in this JVM after setup. Tests read
     * its size and text to find what was printed from some point on.
     */
    private static final ByteArrayOutputStream console = new ByteArrayOutputStream();

    /**
     * Writes each byte to the wrapped stream first, then to console under console's lock. Only the
     * single-byte write is overridden, so array writes reach it one byte at a time through
     * OutputStream's default.
     */
    private static class Tee extends OutputStream {
        private final OutputStream out;

        Tee(OutputStream out) {
            this.out = out;
        }

        public void write(int b) throws IOException {
            out.write(b);
            synchronized (console) {
                console.write(b);
            }
        }
    }

    /**
     * Builds one data source element on the local PostgreSQL database jeus, using the user and
     * password given here. The pool holds at most one connection and a caller waits up to 2000 ms
     * for it. A second request therefore gets a connection only if the first one was given back,
     * which AutoClose on leak is meant to ensure.
     */
    private static String database(String id, String type, String className) {
        return "<database><data-source-id>" + id + "</data-source-id><action-on-connection-leak>AutoClose"
                + "</action-on-connection-leak><connection-pool><pooling><min>0</min><max>1</max></pooling>"
                + "<wait-free-connection><enable-wait>true</enable-wait><wait-time>2000</wait-time></wait-free-connection>"
                + "</connection-pool><export-name>jdbc/" + id + "</export-name><data-source-class-name>" + className
                + "</data-source-class-name><data-source-type>" + type + "</data-source-type><user>jeus</user><password>jeus"
                + "</password><server-name>localhost</server-name><port-number>5432</port-number><database-name>jeus"
                + "</database-name></database>";
    }

    /**
     * Opens a JDBC connection to the same database outside the server, to create the table and to
     * count the rows the servlet left.
     */
    private static Connection database() throws Exception {
        return DriverManager.getConnection("jdbc:postgresql://localhost:5432/jeus", "jeus", "jeus");
    }

    /**
     * Returns only the status code and always disconnects. A 503 or 404 comes back as a number
     * rather than as an exception.
     */
    private static int get(String path) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + httpPort + path).openConnection();
        try {
            return c.getResponseCode();
        } finally {
            c.disconnect();
        }
    }

    @BeforeClass
    public static void startAdminServer() throws Exception {
        domain = new TestDomain();
        // The backup goes into backup under the domain home, where backsUpTheDomainOnBoot looks
        // for it.
        domain.edit("</system-clustering-framework>", "</system-clustering-framework>\n    <domain-backup>"
                + "<backup-on-boot>true</backup-on-boot><backup-dir>" + domain.home + "/backup</backup-dir></domain-backup>");
        // class-ftp starts off, so that classFtpFollowsTheConfiguration can turn it on. The server
        // also lists the three data sources and the custom resource it uses.
        domain.edit("</web-engine>", "</web-engine>\n            <class-ftp>false</class-ftp>\n"
                + "            <data-sources><data-source>xa</data-source><data-source>localxa</data-source>"
                + "<data-source>cp</data-source></data-sources>\n"
                + "            <custom-resource-refs><name>custom/greeting</name></custom-resource-refs>");
        // the web engine made when the module deploys, on a listener that a suspend closes
        domain.edit("<engine-init-on-startup>true", "<scheduler/>\n            <engine-init-on-startup>false");
        // The port is chosen before boot, because both the listener element and the get helper
        // need it.
        httpPort = TestDomain.freePort();
        domain.edit("</listeners>", "<listener><name>http-server</name><backlog>128</backlog><reserved-thread-num>0"
                + "</reserved-thread-num><read-timeout>0</read-timeout><listen-port>" + httpPort + "</listen-port><listen-address>"
                + "127.0.0.1</listen-address><selectors>1</selectors><use-dual-selector>false</use-dual-selector></listener>"
                + "</listeners>");
        // The HTTP listener refers to the server listener above by its name, http-server, and uses
        // a pool of 1 to 4 threads.
        domain.edit("</web-connections>", "<http-listener><name>http1</name><server-listener-ref>http-server"
                + "</server-listener-ref><thread-pool><min>1</min><max>4</max></thread-pool></http-listener></web-connections>");
        File app = new File(domain.home, "apps/ds");
        new File(app, "WEB-INF").mkdirs();
        // DataSourceServlet is mapped at /ds inside the /ds context, so its URL is /ds/ds.
        // index.html gives a static page for the status checks.
        Files.write(new File(app, "WEB-INF/web.xml").toPath(), ("<web-app xmlns=\"http://java.sun.com/xml/ns/javaee\" "
                + "version=\"3.0\"><servlet><servlet-name>ds</servlet-name><servlet-class>" + DataSourceServlet.class.getName()
                + "</servlet-class></servlet><servlet-mapping><servlet-name>ds</servlet-name><url-pattern>/ds</url-pattern>"
                + "</servlet-mapping></web-app>").getBytes(StandardCharsets.UTF_8));
        Files.write(new File(app, "index.html").toPath(), "hello".getBytes(StandardCharsets.UTF_8));
        // The session cluster names adminServer as its session server. The tmax main and backup
        // ports come from freePort, and no tmax process is started here.
        domain.edit("</servers>", "</servers>\n    <session-cluster><session-server><server-name>adminServer</server-name>"
                + "</session-server></session-cluster>\n    <resources><data-source>" + database("xa", "XADataSource",
                "org.postgresql.xa.PGXADataSource") + database("localxa", "LocalXADataSource",
                "org.postgresql.ds.PGConnectionPoolDataSource") + database("cp", "ConnectionPoolDataSource",
                "org.postgresql.ds.PGConnectionPoolDataSource") + "</data-source>"
                + "<custom-resource><export-name>custom/greeting</export-name>"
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
                + "</tmax-source></external-source></resources>\n    <deployed-applications><deployed-application><path>" + app
                + "</path><id>ds</id><type>WAR</type><target-server><name>adminServer</name></target-server>"
                + "<context-path>/ds</context-path></deployed-application></deployed-applications>");
        // This edit inserts after jaxr-source, which exists only once the previous edit has run,
        // so the two edits must stay in this order.
        domain.edit("</jaxr-source>", "</jaxr-source><url-source><url-entry><export-name>url/home</export-name>"
                + "<url>http://127.0.0.1:1/home</url></url-entry></url-source>");
        // The table the servlet writes to must exist before any request. It is created only if
        // missing, so rows from other runs may remain.
        try (Connection c = database(); Statement s = c.createStatement()) {
            s.execute("create table if not exists server_tx (name varchar(40))");
        }
        // what the server and this client print, as a user reads them on the console
        System.setOut(new PrintStream(new Tee(System.out), true));
        System.setErr(new PrintStream(new Tee(System.err), true));
        // The server starts only after the streams are replaced, so everything this JVM prints
        // during boot is captured too.
        das = domain.startAdminServer();
    }

    @AfterClass
    public static void stopAdminServer() throws Exception {
        // das is null if the start failed, and the domain is deleted in either case.
        if (das != null)
            das.down();
        domain.delete();
    }

    /**
     * The module registered for the server deploys on the web engine made for it.
     */
    @Test
    public void deploysOnAnEngineMadeOnDemand() throws Exception {
        // The GET returns 200 only after the WAR has been deployed on the engine made for it.
        assertEquals("RUNNING", das.state);
        assertEquals(200, get("/ds/index.html"));
    }

    /**
     * A suspended server's modules do not serve; resumed, they serve again.
     */
    @Test
    public void suspendsAndResumes() throws Exception {
        J2EEServerMBean server = das.serverMBean();
        // suspend is called with the argument 10 and must return true. While the server is
        // suspended, the same page answers 503.
        assertTrue(server.suspend(10));
        assertEquals("SUSPENDED", server.getCurrentStatus().name());
        assertEquals(503, get("/ds/index.html"));
        assertTrue(server.resume());
        assertEquals("RUNNING", server.getCurrentStatus().name());
        assertEquals(200, get("/ds/index.html"));
    }

    /**
     * An XA and a local-XA data source take part in the servlet's user transaction, a plain
     * connection pool does not; the transaction manager counts the transactions.
     */
    @Test
    public void dataSourcesTakePartInTheTransactionAsTheirTypesSay() throws Exception {
        for (String ds : new String[] {"xa", "localxa", "cp"}) {
            // Each row name carries this JVM's pid, so rows left by other runs in the shared table
            // are not counted.
            String row = ds + ProcessHandle.current().pid();
            assertEquals(200, get("/ds/ds?ds=jdbc/" + ds + "&row=" + row + "&end=rollback"));
            assertEquals(200, get("/ds/ds?ds=jdbc/" + ds + "&row=" + row + "&end=commit"));
            try (Connection c = database(); PreparedStatement s = c.prepareStatement("delete from server_tx where name = ?")) {
                s.setString(1, row);
                // Both requests insert the same name, first rolled back and then committed. xa and
                // localxa undo the first insert and leave 1 row; cp is not enlisted, so both
                // inserts stay and the delete removes 2.
                assertEquals(ds, ds.equals("cp") ? 2 : 1, s.executeUpdate());
            }
        }
        // jeusadmin's txlist shows them among the transaction manager's statistics
        ChildJvm r = ChildJvm.run(new String[] {"-Djeus.home=" + domain.home, "-Djeus.vdns.adminServer=127.0.0.1:" + das.port},
                JeusadminConsole.class.getName(), "adminServer", "-Uadministrator", "-Padminpass", "txlist", "-con", "adminServer");
        // Each statistic must be at least 3, one per data source in the loop above. Other tests
        // may only add to the count.
        for (String statistic : new String[] {"CommittedCount", "RolledbackCount"}) {
            // The lazy match runs from the statistic's name to the first Count : after it and
            // captures the number there.
            Matcher count = Pattern.compile(" : " + statistic + "(?s:.*?)Count : (\\d+)").matcher(r.out);
            assertTrue(r.out + r.err, count.find() && Integer.parseInt(count.group(1)) >= 3);
        }
    }

    /**
     * The one connection of a pool that closes leaks is back in it after each request that left
     * it open.
     */
    @Test
    public void closesTheConnectionARequestLeftOpen() throws Exception {
        // With at most one connection and a 2000 ms wait, a connection left open by the first
        // request and not taken back would make the second request's getConnection fail. The
        // servlet would then answer with an error, not 200.
        assertEquals(200, get("/ds/ds?ds=jdbc/cp&leak"));
        assertEquals(200, get("/ds/ds?ds=jdbc/cp&leak"));
    }

    /**
     * The JVM's managed object starts as a service at boot.
     */
    @Test
    public void startsTheJvmService() {
        // console holds everything printed since setup, so any appearance of this text there fails
        // the test.
        assertTrue(!console.toString().contains("service jeus.management.j2ee.JVM"));
    }

    /**
     * A client registers a schedule on the server's scheduler and cancels it.
     */
    @Test
    public void schedulesFromAClient() throws Exception {
        // The scheduler is looked up in the server's naming. The schedule, registered with Tick,
        // is cancelled immediately so that nothing keeps running after the test.
        Scheduler scheduler = (Scheduler) das.naming().lookup("jeus_service/Scheduler");
        scheduler.registerSchedule(SchedulerUtilTest.Tick.class.getName(), 0L, 100L, null, -1L, true).cancel();
    }

    /**
     * class-ftp switched on and off through the configuration manager starts and stops the class
     * download service at once.
     */
    @Test
    public void classFtpFollowsTheConfiguration() throws Exception {
        // The class download service is reached with the jeuscftp protocol on das.port + 3.
        URL serverClass = new URL("jeuscftp://127.0.0.1:" + (das.port + 3) + "/JeusEJBApp/jeus/server/Server.class");
        // class-ftp is off at boot, so opening the URL must fail with an IOException.
        assertFalse(serverClass);
        changeClassFtp(true);
        try (InputStream in = serverClass.openStream()) {
            assertTrue(in.readAllBytes().length > 0);
        }
        changeClassFtp(false);
        assertFalse(serverClass);
        // Turning the service off must also reach domain.xml on disk.
        assertTrue(domain.read().contains("<class-ftp>false</class-ftp>"));
    }

    /**
     * Passes only when opening the stream throws IOException; a stream that opens fails the test.
     */
    private static void assertFalse(URL url) {
        try (InputStream in = url.openStream()) {
            fail("served " + url);
        } catch (IOException expected) {
        }
    }

    /**
     * Proxies the first ConfigurationManager MBean over the admin server's JMX connection, built
     * anew on each call.
     */
    private static ConfigurationManagerMBean configurationManager() throws Exception {
        return MBeanServerInvocationHandler.newProxyInstance(das.jmx(),
                das.jmx().queryNames(new ObjectName("JEUS:jeusType=ConfigurationManager,*"), null).iterator().next(),
                ConfigurationManagerMBean.class, false);
    }

    /**
     * A change follows the order lock, edit, save, activate. It sets class-ftp on every server in
     * the editing copy, and activate's report must list classFtp as ACTIVATED.
     */
    private static void changeClassFtp(boolean on) throws Exception {
        ConfigurationManagerMBean manager = configurationManager();
        manager.tryLock();
        DomainType editing = (DomainType) manager.getEditingDomainType();
        for (ServerType server : editing.getServers().getServer())
            server.setClassFtp(on);
        manager.saveDomainType(editing);
        String result = manager.activate().toString();
        assertTrue(result, result.contains("classFtp : ACTIVATED"));
    }

    /** A logger's level taken out again: the logger takes its parent's level at once. */
    @Test
    public void loggerLevelCanBeRemoved() throws Exception {
        ConfigurationManagerMBean manager = configurationManager();
        manager.tryLock();
        DomainType editing = (DomainType) manager.getEditingDomainType();
        // A new logger, jeus.leveltest, is first added at FINE and activated, so that the second
        // round has a level to take away.
        SystemLoggingType logging = new SystemLoggingType();
        logging.setName("jeus.leveltest");
        logging.setLevel(LoggingLevelType.FINE);
        editing.getServers().getServer().get(0).getSystemLogging().add(logging);
        manager.saveDomainType(editing);
        manager.activate();
        manager.tryLock();
        editing = (DomainType) manager.getEditingDomainType();
        // The level is cleared on every system logger of the first server, including the new one,
        // and the second activation must report level as ACTIVATED.
        for (SystemLoggingType each : editing.getServers().getServer().get(0).getSystemLogging())
            each.setLevel(null);
        manager.saveDomainType(editing);
        String result = manager.activate().toString();
        assertTrue(result, result.contains("level : ACTIVATED"));
    }

    @Test
    public void transfersFiles() throws Exception {
        File local = new File(domain.home, "upload.txt");
        Files.write(local.toPath(), "hello".getBytes(StandardCharsets.UTF_8));
        // Connects with the test domain's user. Each transfer in this test uses the server's temp:
        // area.
        FileSynchronizer transfer = FileSynchronizer.getInstance(new HostInfo("127.0.0.1", das.port),
                Subject.makeSubject(TestDomain.USER, TestDomain.PASSWORD));
        // Records console's size before the transfer, so only the output printed since then is
        // searched.
        int printed = console.size();
        try {
            transfer.sendFile(local.getPath(), "temp:/upload.txt", "", true);
            // a client has no domain home to look in
            assertTrue(!console.toString().substring(printed).contains("accounts.xml"));
            File back = new File(domain.home, "download.txt");
            assertTrue(transfer.receiveFile("temp:/upload.txt", back.getPath(), "", true, false));
            assertEquals("hello", new String(Files.readAllBytes(back.toPath()), StandardCharsets.UTF_8));
            // A file missing on the server gives false instead of an exception.
            assertEquals(false, transfer.receiveFile("temp:/missing.txt", back.getPath(), "", true, false));
        } finally {
            transfer.disconnect();
        }
    }

    /**
     * An empty file from another machine is streamed, with no content to wait for.
     */
    @Test
    public void uploadsAnEmptyFileFromAnotherMachine() throws Exception {
        File empty = new File(domain.home, "empty.txt");
        Files.write(empty.toPath(), new byte[0]);
        // The subclass clears isSameMachine after the real connect, so the transfer streams the
        // content instead of treating the server as local.
        FileSynchronizer transfer = new FileSynchronizer(new HostInfo("127.0.0.1", das.port),
                Subject.makeSubject(TestDomain.USER, TestDomain.PASSWORD)) {
            protected void connect() throws IOException {
                super.connect();
                isSameMachine = false;
            }
        };
        try {
            transfer.sendFile(empty.getPath(), "temp:/empty.txt", "", true);
            File back = new File(domain.home, "empty-back.txt");
            assertTrue(transfer.receiveFile("temp:/empty.txt", back.getPath(), "", true, false));
            // A length of 0 shows the empty content made the full round trip.
            assertEquals(0, back.length());
        } finally {
            transfer.disconnect();
        }
    }

    @Test
    public void backsUpTheDomainOnBoot() throws Exception {
        File backup = new File(domain.home, "backup/domain1_packed.zip");
        // Waits up to 50 times 100 ms (about 5 seconds) for the archive the boot writes.
        for (int i = 0; i < 50 && !backup.exists(); i++)
            Thread.sleep(100);
        try (ZipFile zip = new ZipFile(backup)) {
            // The archive holds domain.xml under a directory named after the domain.
            assertTrue(zip.getEntry("domain1/config/domain.xml") != null);
        }
    }

    @Test
    public void bindsTheCustomMailAndRegistryResources() throws Exception {
        InitialContext context = das.naming();
        // The custom resource's value is whatever TestResourceFactory returns for
        // java.lang.String.
        assertEquals("made by the factory for java.lang.String", context.lookup("custom/greeting"));
        assertEquals("127.0.0.1", ((Session) context.lookup("mail/test")).getProperty("mail.smtp.host"));
        // The mail source also gets exactly one JavaMailResource MBean.
        assertEquals(1, das.jmx().queryNames(new ObjectName("JEUS:j2eeType=JavaMailResource,name=mail/test,*"), null).size());
        ConnectionFactory registry = (ConnectionFactory) context.lookup("jaxr/registry");
        assertEquals("http://127.0.0.1:1/inquiry", registry.getProperties().getProperty("javax.xml.registry.queryManagerURL"));
        assertEquals(new URL("http://127.0.0.1:1/home"), context.lookup("url/home"));
    }

    /**
     * The tmax sources of the domain get their managed objects under the external resource service
     * at boot.
     */
    @Test
    public void bindsTheTmaxSources() throws Exception {
        // Proxies tmax/one's managed object, found by its jeusType and name.
        TmaxExtResourceServiceMBean tmax = MBeanServerInvocationHandler.newProxyInstance(das.jmx(), das.jmx().queryNames(
                new ObjectName("JEUS:jeusType=TmaxExtResourceService,name=tmax/one,*"), null).iterator().next(),
                TmaxExtResourceServiceMBean.class, false);
        assertEquals("tmax/one", tmax.getTmaxDescriptor().getExportName());
        assertEquals(1, das.jmx().queryNames(new ObjectName("JEUS:jeusType=TmaxClusterExtResourceService,name=tmax/cluster,*"),
                null).size());
        // bound as references; a lookup would connect to the Tmax system
        Set<String> bound = new TreeSet<String>();
        // Listing the tmax context gives name and class pairs without a lookup. The TreeSet sorts
        // them so the string comparison does not depend on listing order.
        for (NamingEnumeration<NameClassPair> e = das.naming().list("tmax"); e.hasMore();)
            bound.add(e.next().toString());
        assertEquals("[cluster: tmax.webt.jeus.WebtDataSource, one: tmax.webt.jeus.WebtDataSource]", bound.toString());
    }

    /**
     * The service list starts the session server service on the server the session cluster
     * names; without a licence it runs no central session server, and the server boots on.
     */
    @Test
    public void startsTheSessionServerServiceWhichTheLicenceRefuses() throws Exception {
        SessionServerServiceMBean service = MBeanServerInvocationHandler.newProxyInstance(das.jmx(), das.jmx().queryNames(
                new ObjectName("JEUS:jeusType=" + SessionServerService.class.getSimpleName() + ",*"), null).iterator().next(),
                SessionServerServiceMBean.class, false);
        // An empty handler list shows that no central session server is running.
        assertTrue(service.getHandlerNames().isEmpty());
        assertEquals("RUNNING", das.serverMBean().getCurrentStatus().name());
    }

    /**
     * The transaction manager of the server has its managed object, which runs a recovery.
     */
    @Test
    public void recoversTransactionsOnRequest() throws Exception {
        JTAResourceMBean jta = MBeanServerInvocationHandler.newProxyInstance(das.jmx(), das.jmx().queryNames(
                new ObjectName("JEUS:j2eeType=JTAResource,J2EEServer=adminServer,*"), null).iterator().next(),
                JTAResourceMBean.class, false);
        // The test only checks that resync returns without an exception.
        jta.resync();
    }
}
