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
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

/**
 * The admin server of a domain made from the sample home, run in a JVM of its own with the web
 * engine on and one web module (jeus.servlet.testapp) deployed at boot under /webtest. Started
 * once for all the tests of a JVM; ended when the JVM ends.
 */
public final class WebTestServer {
    public static final String CONTEXT = "/webtest";

    private static WebTestServer instance;

    public final Path home;
    public final Path appDir;
    public final String domain;
    public final int basePort;
    public final int httpPort;
    private final Process process;
    private final Path log;

    public static synchronized WebTestServer get() throws Exception {
        if (instance == null) {
            instance = new WebTestServer();
        }
        return instance;
    }

    private WebTestServer() throws Exception {
        Path tmp = Files.createTempDirectory("webtest");
        home = tmp.resolve("home");
        domain = "webtest" + ProcessHandle.current().pid();
        basePort = freePort();
        httpPort = freePort();
        copyTree(new File(System.getProperty("user.dir"), "home").toPath(), home);
        Path domainDir = home.resolve("domains").resolve(domain);
        Files.move(home.resolve("domains").resolve("domain1"), domainDir);
        appDir = tmp.resolve("apps").resolve("webtest");
        writeApp();
        Files.write(domainDir.resolve("config").resolve("domain.xml"), domainXml().getBytes(StandardCharsets.UTF_8));
        Path security = domainDir.resolve("config").resolve("security");
        Files.write(security.resolve("adminServer.password.temp"), "user_password:adminpass\n".getBytes(StandardCharsets.UTF_8));

        List<String> cmd = new ArrayList<String>();
        cmd.add(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java");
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
        process = new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(log.toFile())
                .redirectInput(ProcessBuilder.Redirect.from(new File("/dev/null"))).start();
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroyForcibly));
        long end = System.currentTimeMillis() + 120000;
        while (true) {
            String out = log();
            if (out.contains("973630ok(")) {
                break;
            }
            if (out.contains("973630error") || !process.isAlive() || System.currentTimeMillis() > end) {
                process.destroyForcibly();
                throw new IllegalStateException("the server did not start:\n" + out);
            }
            Thread.sleep(200);
        }
    }

    /** What the server has written so far. */
    public String log() throws IOException {
        return new String(Files.readAllBytes(log), StandardCharsets.UTF_8);
    }

    public void stop() throws InterruptedException {
        process.destroy();
        process.waitFor(30, TimeUnit.SECONDS);
    }

    /** One HTTP request on the web listener; the answer's status, headers and body. */
    public Response request(String method, String path, Map<String, String> headers, String body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + httpPort + path).openConnection();
        c.setRequestMethod(method);
        c.setInstanceFollowRedirects(false);
        c.setConnectTimeout(10000);
        c.setReadTimeout(20000);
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
        r.body = new String(b.toByteArray(), StandardCharsets.UTF_8);
        return r;
    }

    public Response get(String path) throws IOException {
        return request("GET", path, null, null);
    }

    public static final class Response {
        public int status;
        public Map<String, List<String>> headers;
        public String body;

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
                        return c.substring(0, c.indexOf(';') < 0 ? c.length() : c.indexOf(';'));
                    }
                }
            }
            return null;
        }
    }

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
                + listener("base", basePort) + listener("http-server", httpPort)
                + "    </listeners>\n"
                + "    <engine-init-on-startup>true</engine-init-on-startup>\n"
                + "    <use-web-engine>true</use-web-engine>\n"
                + "    <use-ejb-engine>false</use-ejb-engine>\n"
                + "    <use-jms-engine>false</use-jms-engine>\n"
                + "    <web-engine><web-connections>\n"
                + "      <http-listener><name>ADMIN-HTTP</name><server-listener-ref>base</server-listener-ref>"
                + "<thread-pool><min>1</min><max>4</max></thread-pool></http-listener>\n"
                + "      <http-listener><name>http1</name><server-listener-ref>http-server</server-listener-ref>"
                + "<thread-pool><min>2</min><max>10</max></thread-pool></http-listener>\n"
                + "    </web-connections></web-engine>\n"
                + "  </server></servers>\n"
                + "  <deployed-applications><deployed-application>"
                + "<path>" + appDir + "</path><id>webtest</id><type>WAR</type>"
                + "<target-server><name>adminServer</name></target-server><context-path>" + CONTEXT + "</context-path>"
                + "</deployed-application></deployed-applications>\n"
                + "</domain>\n";
    }

    private static String listener(String name, int port) {
        return "      <listener><name>" + name + "</name><backlog>128</backlog><reserved-thread-num>0</reserved-thread-num>"
                + "<read-timeout>0</read-timeout><listen-port>" + port + "</listen-port>"
                + "<listen-address>127.0.0.1</listen-address><selectors>1</selectors>"
                + "<use-dual-selector>false</use-dual-selector></listener>\n";
    }

    private void writeApp() throws IOException {
        Path classes = appDir.resolve("WEB-INF").resolve("classes");
        for (String c : new String[] {"EchoServlet", "MarkFilter", "StartListener", "AsyncServlet"}) {
            String entry = "jeus/servlet/testapp/" + c + ".class";
            Path to = classes.resolve(entry);
            Files.createDirectories(to.getParent());
            try (InputStream in = WebTestServer.class.getClassLoader().getResourceAsStream(entry)) {
                Files.copy(in, to);
            }
        }
        Files.write(appDir.resolve("WEB-INF").resolve("web.xml"), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<web-app xmlns=\"http://java.sun.com/xml/ns/javaee\" version=\"3.0\">\n"
                + "  <listener><listener-class>jeus.servlet.testapp.StartListener</listener-class></listener>\n"
                + "  <filter><filter-name>mark</filter-name><filter-class>jeus.servlet.testapp.MarkFilter</filter-class></filter>\n"
                + "  <filter-mapping><filter-name>mark</filter-name><url-pattern>/echo</url-pattern>"
                + "<dispatcher>REQUEST</dispatcher></filter-mapping>\n"
                + "  <servlet><servlet-name>echo</servlet-name><servlet-class>jeus.servlet.testapp.EchoServlet</servlet-class></servlet>\n"
                + "  <servlet-mapping><servlet-name>echo</servlet-name><url-pattern>/echo</url-pattern>"
                + "<url-pattern>/forward</url-pattern><url-pattern>/include</url-pattern>"
                + "<url-pattern>/invalidate</url-pattern></servlet-mapping>\n"
                + "  <welcome-file-list><welcome-file>index.html</welcome-file></welcome-file-list>\n"
                + "</web-app>\n").getBytes(StandardCharsets.UTF_8));
        Files.write(appDir.resolve("index.html"), "<html>static page</html>".getBytes(StandardCharsets.UTF_8));
        Files.write(appDir.resolve("sum.jsp"), "<%@ page contentType=\"text/plain\" %>sum=<%= 1 + 2 %>"
                .getBytes(StandardCharsets.UTF_8));
    }

    private static int freePort() throws IOException {
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }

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
