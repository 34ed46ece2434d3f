/*
 * Makes a throwaway copy of the sample home in a temp directory, renames its domain1 after this
 * JVM's process id, writes a domain.xml and a small exploded web app, then starts the admin server
 * bootstrapper as a child process. The constructor blocks until the child's log shows a ready
 * marker. Every port field and appDir must be set before domainXml runs, because it reads them. A
 * shutdown hook, registered first, kills the child and deletes the temp tree even when startup
 * fails partway. Tests reach the server through request and get on the HTTP listener, through jmx
 * on the base listener, or on raw sockets at the public ports.
 */
package jeus.servlet;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.management.ManagementFactory;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Stream;

import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXServiceURL;

import jeus.security.base.Subject;
import jeus.servlet.testapp.AsyncServlet;
import jeus.servlet.testapp.EchoServlet;
import jeus.servlet.testapp.MarkFilter;
import jeus.servlet.testapp.StartListener;
import jeus.servlet.testapp.TcpTestDispatcher;
import jeus.servlet.testapp.UploadServlet;

/**
 * The admin server of a domain made from the sample home, run in a JVM of its own with the web
 * engine on and one web module (jeus.servlet.testapp) deployed at boot under /webtest. Started
 * once for all the tests of a JVM; ended when the JVM ends.
 */
public final class WebTestServer {
    /**
     * Context path written into the deployed-application entry of domain.xml; tests prefix their
     * request paths with it.
     */
    public static final String CONTEXT = "/webtest";

    /**
     * Created lazily by get and shared by every caller in the JVM; get and withSsl guard it with
     * the class lock.
     */
    private static WebTestServer instance;

    /**
     * Root of the copied home that the child JVM runs with as jeus.home.
     */
    public final Path home;
    /**
     * Exploded WAR directory that writeApp fills; domain.xml names it as the deployed application
     * path.
     */
    public final Path appDir;
    /**
     * "webtest" followed by the current process id, so test JVMs running at the same time on one
     * host get separate domain directories.
     */
    public final String domain;
    /**
     * Port of the base listener, which also carries JMX (see jmx) and the ADMIN-HTTP listener.
     */
    public final int basePort;
    /**
     * Port of http-server, the listener behind http1, which request and get use.
     */
    public final int httpPort;
    /** HTTP listeners that serve only the clients their allowed-server patterns name */
    public final int deniedPort;
    /**
     * Listener of the allowed http-listener; its pattern 127.0.*.* admits loopback clients, while
     * denied's pattern is 10.*.*.*.
     */
    public final int allowedPort;
    /**
     * Raw-socket port for AJP13 forward requests.
     */
    public final int ajpPort;
    /**
     * Port of the tcp listener, whose dispatcher config class is TcpTestDispatcher.
     */
    public final int tcpPort;
    /** where the WebtoB connector looks for its web server; a test may play that server */
    public final int webtobPort;
    /** where the WebtoB connector fails over to */
    public final int webtobBackupPort;
    /** where the Tmax connector looks for its Tmax system's TMM; a test may play that system */
    public final int tmmPort;
    /** an SSL listener (the keystore jeus/net/test.jks) with an HTTP listener, when booted withSsl */
    public final int sslPort;
    /**
     * The constructor and domainXml read this flag. It is static so that withSsl can set it before
     * the single instance exists; setting it after that instance is built has no effect on the
     * instance.
     */
    private static boolean ssl;
    /**
     * Holds the child once it starts. The shutdown hook exists before the process does, so it sees
     * null until then and kills only a process that was launched.
     */
    private final AtomicReference<Process> started = new AtomicReference<Process>();
    /**
     * Combined stdout and stderr of the child; log() rereads the whole file on each call.
     */
    private final Path log;

    /**
     * The first call builds the server and blocks for up to two minutes while it boots; later
     * calls return the same instance. If the constructor throws, instance stays null, so the next
     * call tries a fresh boot.
     */
    public static synchronized WebTestServer get() throws Exception {
        if (instance == null) {
            instance = new WebTestServer();
        }
        return instance;
    }

    /** The server of get(), booted with the SSL listener on sslPort as well when this comes first in the JVM. */
    public static synchronized WebTestServer withSsl() throws Exception {
        ssl = true;
        return get();
    }

    private WebTestServer() throws Exception {
        // Every file the test writes lives under this directory: home, apps and server.log.
        Path tmp = Files.createTempDirectory("webtest");
        // Registered before any step that can fail, so a half-built tree or a started process is
        // still cleaned up when the JVM ends.
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            Process p = started.get();
            try {
                if (p != null) {
                    // Waits at most ten seconds for the child to exit so that the files it holds
                    // can be deleted next.
                    p.destroyForcibly().waitFor(10, TimeUnit.SECONDS);
                }
                try (Stream<Path> s = Files.walk(tmp)) {
                    // Reverse order visits children before their parent, so each directory is
                    // already empty when its delete runs.
                    s.sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
                }
            } catch (Exception ignored) {
                // left for the system to clean
            }
        }));
        home = tmp.resolve("home");
        domain = "webtest" + ProcessHandle.current().pid();
        basePort = freePort();
        httpPort = freePort();
        deniedPort = freePort();
        allowedPort = freePort();
        ajpPort = freePort();
        tcpPort = freePort();
        webtobPort = freePort();
        webtobBackupPort = freePort();
        tmmPort = freePort();
        sslPort = freePort();
        // The sample home is read from the home directory under the working directory, so the
        // tests run from the directory that holds it.
        copyTree(new File(System.getProperty("user.dir"), "home").toPath(), home);
        Path domainDir = home.resolve("domains").resolve(domain);
        // Renaming domain1 makes the directory match the jeus.domain.name passed to the child.
        Files.move(home.resolve("domains").resolve("domain1"), domainDir);
        appDir = tmp.resolve("apps").resolve("webtest");
        // Must follow the appDir assignment, because writeApp writes under appDir.
        writeApp();
        // The keystore is copied only when SSL was asked for, to the path that domainXml puts in
        // the ssl-server listener.
        if (ssl) {
            try (InputStream in = WebTestServer.class.getResourceAsStream("/jeus/net/test.jks")) {
                Files.copy(in, domainDir.resolve("config").resolve("test.jks"));
            }
        }
        // Replaces the sample domain.xml with this test's listeners, connectors and its one
        // deployed app.
        Files.write(domainDir.resolve("config").resolve("domain.xml"), domainXml().getBytes(StandardCharsets.UTF_8));
        Path security = domainDir.resolve("config").resolve("security");
        // Holds the password adminpass, the same one jmx sends for administrator.
        Files.write(security.resolve("adminServer.password.temp"),
                "user_password:adminpass\n".getBytes(StandardCharsets.UTF_8));

        List<String> cmd = new ArrayList<String>();
        cmd.add(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java");
        // Only options that start with -- are carried over to the child; this JVM's -D and -X
        // options are not.
        for (String a : ManagementFactory.getRuntimeMXBean().getInputArguments()) {
            if (a.startsWith("--")) {
                cmd.add(a);
            }
        }
        cmd.add("-DadminServer");
        cmd.add("-Djeus.home=" + home);
        cmd.add("-Djeus.domain.name=" + domain);
        cmd.add("-Djava.security.policy=" + security.resolve("policy"));
        cmd.add("-Djava.naming.factory.initial=jeus.jndi.JNSContextFactory");
        cmd.add("-Djava.naming.factory.url.pkgs=jeus.jndi.jns.url");
        cmd.add("-Djeus.server.protectmode=false");
        cmd.add("-cp");
        // The child runs on this JVM's class path.
        cmd.add(System.getProperty("java.class.path"));
        cmd.add("jeus.server.admin.DomainAdminServerBootstrapper");
        cmd.add("-domain");
        cmd.add(domain);
        cmd.add("-server");
        cmd.add("adminServer");
        cmd.add("-u");
        cmd.add("administrator");
        cmd.add("-verbose");
        log = tmp.resolve("server.log");
        // Output goes to a file rather than a pipe so that log() can poll it and the child never
        // waits on an unread pipe; stdin is empty.
        Process process = new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(log.toFile())
                .redirectInput(ProcessBuilder.Redirect.from(new File("/dev/null"))).start();
        started.set(process);
        // Boot budget is two minutes from now, checked every 200 ms.
        long end = System.currentTimeMillis() + 120000;
        while (true) {
            String out = log();
            // Boot is done once the log contains this ready marker.
            if (out.contains("973630ok(")) {
                break;
            }
            // Gives up on the error marker, on a child that has exited, or once the budget is
            // spent; the child is killed and the whole log goes into the exception.
            if (out.contains("973630error") || !process.isAlive() || System.currentTimeMillis() > end) {
                process.destroyForcibly();
                throw new IllegalStateException("the server did not start:\n" + out);
            }
            Thread.sleep(200);
        }
    }

    /** What the server has written so far. */
    public String log() throws IOException {
        // Reads the whole file each time, so each poll costs more as the log grows.
        return new String(Files.readAllBytes(log), StandardCharsets.UTF_8);
    }

    /** A JMX connection to the server as its administrator, as the admin tools make it. */
    public JMXConnector jmx() throws IOException {
        // Environment for the jmxmp connector in jeus.management.remote.protocol: an authenticated
        // administrator subject, the provider package, and a 60-second request timeout.
        Hashtable<String, Object> env = new Hashtable<String, Object>();
        env.put("jeus.subject", Subject.makeSubject("administrator", "adminpass"));
        env.put("jmx.remote.protocol.provider.pkgs", "jeus.management.remote.protocol");
        env.put("jmx.remote.x.request.timeout", Long.valueOf(60000));
        // The JMX agent listens on loopback at the base listener port.
        return JMXConnectorFactory.connect(
                new JMXServiceURL("service:jmx:jmxmp://127.0.0.1:" + basePort + "/JeusMBeanServer"), env);
    }

    /** One HTTP request on the web listener; the answer's status, headers and body. */
    public Response request(String method, String path, Map<String, String> headers, String body) throws IOException {
        // Always targets the http1 listener on loopback; path must start with CONTEXT to reach the
        // web app.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + httpPort + path).openConnection();
        c.setRequestMethod(method);
        // Redirects come back as they are, so tests can check a 3xx status and its Location
        // header.
        c.setInstanceFollowRedirects(false);
        c.setConnectTimeout(10000);
        c.setReadTimeout(20000);
        // A null headers map sends only the default headers; a null body sends no request body.
        if (headers != null) {
            headers.forEach(c::setRequestProperty);
        }
        if (body != null) {
            c.setDoOutput(true);
            try (OutputStream o = c.getOutputStream()) {
                o.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        Response r = new Response();
        r.status = c.getResponseCode();
        r.headers = c.getHeaderFields();
        // For 4xx and 5xx the body is on the error stream, where getInputStream would throw; the
        // error stream may be null when there is no body.
        InputStream in = r.status >= 400 ? c.getErrorStream() : c.getInputStream();
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        if (in != null) {
            try (InputStream i = in) {
                byte[] buf = new byte[4096];
                for (int n; (n = i.read(buf)) > 0;) {
                    b.write(buf, 0, n);
                }
            }
        }
        // The body is decoded as UTF-8 whatever charset the response declares; no body gives an
        // empty string.
        r.body = new String(b.toByteArray(), StandardCharsets.UTF_8);
        return r;
    }

    public Response get(String path) throws IOException {
        return request("GET", path, null, null);
    }

    /**
     * Plain holder that request fills once.
     */
    public static final class Response {
        public int status;
        public Map<String, List<String>> headers;
        public String body;

        /**
         * First value of the named header, or null when it is absent; a repeated header returns
         * only its first value.
         */
        public String header(String name) {
            List<String> v = headers.get(name);
            return v == null ? null : v.get(0);
        }

        /** The value of the session cookie set by this answer. */
        public String sessionCookie() {
            List<String> v = headers.get("Set-Cookie");
            if (v != null) {
                for (String c : v) {
                    if (c.startsWith("JSESSIONID=")) {
                        // Keeps name=value up to the first ';'. For example, JSESSIONID=abc;
                        // Path=/webtest gives JSESSIONID=abc, which can be sent back as it is in a
                        // Cookie header.
                        return c.substring(0, c.indexOf(';') < 0 ? c.length() : c.indexOf(';'));
                    }
                }
            }
            return null;
        }
    }

    /**
     * Reads every port field plus home, domain and appDir, so it may run only after the
     * constructor has set them. With ssl on, the ssl-server entry is the plain listener XML with
     * an ssl element spliced in before its closing tag, naming the keystore copied into config,
     * and an https http-listener is added on it. The WebtoB connector fails over to
     * webtobBackupPort after one failed reconnect, with reconnects every second.
     */
    private String domainXml() {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<domain xmlns=\"http://www.tmaxsoft.com/xml/ns/jeus\" version=\"8.0\">\n"
                + "  <production-mode>false</production-mode>\n"
                + "  <id>1</id>\n"
                + "  <security-manager><default-application-domain>SYSTEM_DOMAIN</default-application-domain>"
                + "<security-domains><security-domain><name>SYSTEM_DOMAIN</name></security-domain></security-domains>"
                + "</security-manager>\n"
                + "  <admin-server-name>adminServer</admin-server-name>\n"
                + "  <enable-webadmin>false</enable-webadmin>\n"
                + "  <servers><server><name>adminServer</name>\n"
                + "    <listeners><base>base</base>\n"
                + listener("base", basePort) + listener("http-server", httpPort) + listener("denied-server", deniedPort)
                + listener("allowed-server", allowedPort) + listener("ajp-server", ajpPort)
                + listener("tcp-server", tcpPort)
                + (ssl ? listener("ssl-server", sslPort).replace("</listener>", "<ssl><keystore-file>"
                + home.resolve("domains").resolve(domain).resolve("config").resolve("test.jks")
                + "</keystore-file><keystore-pass>changeit</keystore-pass></ssl></listener>") : "")
                + "    </listeners>\n"
                + "    <engine-init-on-startup>true</engine-init-on-startup>\n"
                + "    <use-web-engine>true</use-web-engine>\n"
                + "    <use-ejb-engine>false</use-ejb-engine>\n"
                + "    <use-jms-engine>false</use-jms-engine>\n"
                + "    <web-engine><monitoring><check-thread-pool>300</check-thread-pool></monitoring>"
                + "<access-log><enable>true</enable></access-log><web-connections>\n"
                + "      <http-listener><name>ADMIN-HTTP</name><server-listener-ref>base</server-listener-ref>"
                + "<thread-pool><min>1</min><max>4</max></thread-pool></http-listener>\n"
                + "      <http-listener><name>http1</name><server-listener-ref>http-server</server-listener-ref>"
                + "<thread-pool><min>2</min><max>10</max><thread-state-notify><max-thread-active-time>1000"
                + "</max-thread-active-time></thread-state-notify></thread-pool></http-listener>\n"
                + guarded("denied", "10.*.*.*") + guarded("allowed", "127.0.*.*")
                + (ssl ? "      <http-listener><name>https</name><server-listener-ref>ssl-server</server-listener-ref>"
                + "<thread-pool><min>1</min><max>4</max></thread-pool></http-listener>\n" : "")
                + "      <ajp13-listener><name>ajp</name><server-listener-ref>ajp-server</server-listener-ref>"
                + "<thread-pool><min>1</min><max>4</max></thread-pool></ajp13-listener>\n"
                + "      <tcp-listener><name>tcp</name><dispatcher-config-class>" + TcpTestDispatcher.class.getName()
                + "</dispatcher-config-class><server-listener-ref>tcp-server</server-listener-ref>"
                + "<thread-pool><min>1</min><max>4</max></thread-pool></tcp-listener>\n"
                + "      <webtob-connector><name>webtob</name><wjp-version>2</wjp-version><use-nio>false</use-nio>"
                + "<thread-pool><min>1</min><max>1</max><number>1</number></thread-pool><network-address><port>"
                + webtobPort + "</port><ip-address>127.0.0.1</ip-address></network-address><hth-count>1</hth-count>"
                + "<registration-id>webtest</registration-id><reconnect-interval>1000</reconnect-interval>"
                + "<reconnect-count-for-backup>1</reconnect-count-for-backup><webtob-backup><network-address><port>"
                + webtobBackupPort + "</port><ip-address>127.0.0.1</ip-address></network-address><hth-count>1</hth-count>"
                + "</webtob-backup></webtob-connector>\n"
                + "      <tmax-connector><name>tmax</name><dispatcher-config-class>" + TcpTestDispatcher.class.getName()
                + "</dispatcher-config-class><use-nio>false</use-nio><selector-count>1</selector-count><port>" + tmmPort
                + "</port><tmax-address>127.0.0.1</tmax-address><server-group-name>svg</server-group-name>"
                + "<server-name>svr</server-name><tmax-version>3X</tmax-version>"
                + "<reconnect-interval>1000</reconnect-interval>"
                + "<thread-pool><min>1</min><max>1</max></thread-pool></tmax-connector>\n"
                + "    </web-connections></web-engine>\n"
                + "  </server></servers>\n"
                + "  <deployed-applications><deployed-application>"
                + "<path>" + appDir + "</path><id>webtest</id><type>WAR</type>"
                + "<target-server><name>adminServer</name></target-server><context-path>" + CONTEXT + "</context-path>"
                + "</deployed-application></deployed-applications>\n"
                + "</domain>\n";
    }

    /**
     * An http-listener named name, on the listener named name-server, with server access control
     * on and one allowed-server pattern. For example, guarded("denied", "10.*.*.*") binds
     * denied-server and admits only 10.x.x.x clients, so loopback requests to deniedPort are not
     * served.
     */
    private static String guarded(String name, String allowed) {
        return "      <http-listener><name>" + name + "</name><server-listener-ref>" + name + "-server</server-listener-ref>"
                + "<server-access-control>true</server-access-control><allowed-server>" + allowed + "</allowed-server>"
                + "<thread-pool><min>1</min><max>2</max></thread-pool></http-listener>\n";
    }

    /**
     * Shared XML for each named server listener: loopback only, backlog 128 and one selector. The
     * web-engine listeners refer to these names by server-listener-ref.
     */
    private static String listener(String name, int port) {
        return "      <listener><name>" + name + "</name><backlog>128</backlog><reserved-thread-num>0</reserved-thread-num>"
                + "<read-timeout>0</read-timeout><listen-port>" + port + "</listen-port>"
                + "<listen-address>127.0.0.1</listen-address><selectors>1</selectors>"
                + "<use-dual-selector>false</use-dual-selector></listener>\n";
    }

    private void writeApp() throws IOException {
        // Classes go under WEB-INF/classes in package directories, the layout an exploded WAR
        // uses.
        Path classes = appDir.resolve("WEB-INF").resolve("classes");
        for (Class<?> c : new Class<?>[] {EchoServlet.class, MarkFilter.class, StartListener.class, AsyncServlet.class,
                UploadServlet.class}) {
            // Resource name of the class file; for example, jeus.servlet.testapp.EchoServlet
            // becomes jeus/servlet/testapp/EchoServlet.class.
            String entry = c.getName().replace('.', '/') + ".class";
            Path to = classes.resolve(entry);
            Files.createDirectories(to.getParent());
            // Copied from this class's loader, so the compiled test app classes must be visible to
            // it; a null stream makes Files.copy throw.
            try (InputStream in = WebTestServer.class.getClassLoader().getResourceAsStream(entry)) {
                Files.copy(in, to);
            }
        }
        // The one servlet, echo, serves every mapped path. The mark filter runs only on direct
        // requests to /echo, not on forwards or includes, and the env entry greeting=hello is
        // bound for the app.
        Files.write(appDir.resolve("WEB-INF").resolve("web.xml"), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<web-app xmlns=\"http://java.sun.com/xml/ns/javaee\" version=\"3.0\">\n"
                + "  <distributable/>\n"
                + "  <listener><listener-class>jeus.servlet.testapp.StartListener</listener-class></listener>\n"
                + "  <filter><filter-name>mark</filter-name>"
                + "<filter-class>jeus.servlet.testapp.MarkFilter</filter-class></filter>\n"
                + "  <filter-mapping><filter-name>mark</filter-name><url-pattern>/echo</url-pattern>"
                + "<dispatcher>REQUEST</dispatcher></filter-mapping>\n"
                + "  <servlet><servlet-name>echo</servlet-name>"
                + "<servlet-class>jeus.servlet.testapp.EchoServlet</servlet-class></servlet>\n"
                + "  <servlet-mapping><servlet-name>echo</servlet-name><url-pattern>/echo</url-pattern>"
                + "<url-pattern>/forward</url-pattern><url-pattern>/include</url-pattern>"
                + "<url-pattern>/invalidate</url-pattern><url-pattern>/sleep</url-pattern><url-pattern>/tcp</url-pattern><url-pattern>/module</url-pattern><url-pattern>/env</url-pattern></servlet-mapping>\n"
                + "  <env-entry><env-entry-name>greeting</env-entry-name><env-entry-type>java.lang.String</env-entry-type>"
                + "<env-entry-value>hello</env-entry-value></env-entry>\n"
                + "  <welcome-file-list><welcome-file>index.html</welcome-file></welcome-file-list>\n"
                + "</web-app>\n").getBytes(StandardCharsets.UTF_8));
        // A static welcome file for the context root, and a JSP that renders sum=3 as plain text.
        Files.write(appDir.resolve("index.html"), "<html>static page</html>".getBytes(StandardCharsets.UTF_8));
        Files.write(appDir.resolve("sum.jsp"), "<%@ page contentType=\"text/plain\" %>sum=<%= 1 + 2 %>"
                .getBytes(StandardCharsets.UTF_8));
    }

    private static int freePort() throws IOException {
        // Port 0 lets the OS pick a free ephemeral port; the socket closes at once so the child
        // can bind that port.
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }

    /**
     * Copies a directory tree. Files.walk yields each directory before its contents, so parents
     * exist before their files are copied, and existing files are replaced. Resolving the relative
     * path as a string lets from and to sit on different file systems.
     */
    private static void copyTree(Path from, Path to) throws IOException {
        try (Stream<Path> s = Files.walk(from)) {
            for (Path p : (Iterable<Path>) s::iterator) {
                Path t = to.resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) {
                    Files.createDirectories(t);
                } else {
                    Files.copy(p, t, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }
}
