package jeus.server;

import java.io.File;
import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

import javax.management.MBeanServerConnection;
import javax.management.MBeanServerInvocationHandler;
import javax.management.ObjectName;
import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXServiceURL;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import jeus.launcher.VirtualTerminal;
import jeus.management.j2ee.J2EEServerMBean;
import jeus.security.base.Subject;
import jeus.util.JeusCountDownLatch;

/**
 * A copy of the sample domain home (home/) in a temporary folder, its servers on free loopback
 * ports, and server JVMs started on it as the README starts them: the class path of this JVM, its
 * module flags (the pom's), the password file the launcher would write, and the bootstrapper's main.
 * The start is read by the launcher's own VirtualTerminal.
 */
public class TestDomain {
    public static final String USER = "administrator";
    public static final String PASSWORD = "adminpass";

    public final File home;
    public final File domainXml;

    public TestDomain() throws IOException {
        home = Files.createTempDirectory("jeus-home").toFile();
        Path from = new File("home").toPath();
        try (Stream<Path> paths = Files.walk(from)) {
            for (Path p : (Iterable<Path>) paths::iterator) {
                Path to = home.toPath().resolve(from.relativize(p).toString());
                if (Files.isDirectory(p))
                    Files.createDirectories(to);
                else if (!p.toString().contains(File.separator + "servers" + File.separator))
                    Files.copy(p, to);
            }
        }
        domainXml = new File(home, "domains/domain1/config/domain.xml");
        // a free port, and a short group discovery: no other member runs when the first one starts
        edit("<listen-port>9736</listen-port>", "<listen-port>" + freePort() + "</listen-port>");
        edit("</admin-server-name>", "</admin-server-name>\n    <system-clustering-framework>"
                + "<leader-discovery-timeout>500</leader-discovery-timeout></system-clustering-framework>");
    }

    public static int freePort() throws IOException {
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }

    public String read() throws IOException {
        return new String(Files.readAllBytes(domainXml.toPath()), StandardCharsets.UTF_8);
    }

    public void edit(String from, String to) throws IOException {
        String xml = read();
        if (!xml.contains(from))
            throw new IllegalArgumentException(from);
        Files.write(domainXml.toPath(), xml.replace(from, to).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Adds a managed server like the admin server (a base listener on a free port, engines off).
     */
    public void addServer(String name) throws IOException {
        String xml = read();
        int begin = xml.indexOf("        <server>");
        int end = xml.indexOf("</server>", begin) + "</server>".length();
        String server = xml.substring(begin, end).replace("<name>adminServer</name>", "<name>" + name + "</name>")
                .replaceAll("<listen-port>\\d+</listen-port>", "<listen-port>" + freePort() + "</listen-port>");
        edit("\n    </servers>", "\n" + server + "\n    </servers>");
    }

    public int port(String server) throws IOException {
        String xml = read();
        int at = xml.indexOf("<listen-port>", xml.indexOf("<name>" + server + "</name>"));
        return Integer.parseInt(xml.substring(at + 13, xml.indexOf('<', at + 13)));
    }

    public ServerProcess startAdminServer(String... options) throws Exception {
        return start("adminServer", "jeus.server.admin.DomainAdminServerBootstrapper", options);
    }

    public ServerProcess startManagedServer(String name, String... options) throws Exception {
        return start(name, "jeus.server.ServerBootstrapper", options);
    }

    private ServerProcess start(String server, String main, String... options) throws Exception {
        Process process = serverJava(server, main, Collections.<String>emptyList(), Arrays.asList(options), null);
        JeusCountDownLatch<String> started = new JeusCountDownLatch<String>(1);
        new VirtualTerminal(server, process, started, false).start();
        if (!started.await(90, TimeUnit.SECONDS)) {
            process.destroyForcibly();
            throw new IllegalStateException(server + " did not report its start");
        }
        return new ServerProcess(server, port(server), process, started.getServerState(), started.getServerPid());
    }

    /**
     * A server JVM started as the README starts it (the password file the launcher would write,
     * the server's properties, -domain, -server and -u), with the given main and its leading
     * arguments; its output goes to the file when one is given.
     */
    public Process serverJava(String server, String main, List<String> leading, List<String> options, File output)
            throws IOException {
        Files.write(new File(home, "domains/domain1/config/security/" + server + ".password.temp").toPath(),
                ("user_password:" + PASSWORD + "\n").getBytes(StandardCharsets.UTF_8));
        List<String> args = new ArrayList<String>(leading);
        args.addAll(Arrays.asList("-domain", "domain1", "-server", server, "-u", USER));
        args.addAll(options);
        return java(Arrays.asList("-D" + server, "-Djeus.domain.name=domain1",
                "-Djava.security.policy=" + home + "/domains/domain1/config/security/policy",
                "-Djava.naming.factory.initial=jeus.jndi.JNSContextFactory",
                "-Djava.naming.factory.url.pkgs=jeus.jndi.jns.url", "-Djeus.server.protectmode=false"), main, args, output);
    }

    /**
     * A JVM on this home with this JVM's class path and module flags; its output is read by the
     * caller.
     */
    public Process java(List<String> properties, String main, List<String> args) throws IOException {
        return java(properties, main, args, null);
    }

    /**
     * The same, writing its output into the file when one is given.
     */
    public Process java(List<String> properties, String main, List<String> args, File output) throws IOException {
        List<String> cmd = new ArrayList<String>();
        cmd.add(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java");
        cmd.add("-Djeus.home=" + home);
        cmd.addAll(properties);
        cmd.addAll(moduleFlags());
        cmd.add("-classpath");
        cmd.add(System.getProperty("java.class.path"));
        cmd.add(main);
        cmd.addAll(args);
        ProcessBuilder builder = new ProcessBuilder(cmd).redirectInput(ProcessBuilder.Redirect.from(new File("/dev/null")));
        if (output != null)
            builder.redirectErrorStream(true).redirectOutput(output);
        return builder.start();
    }

    private static List<String> moduleFlags() {
        List<String> flags = new ArrayList<String>();
        for (String a : ManagementFactory.getRuntimeMXBean().getInputArguments())
            if (a.startsWith("--"))
                flags.add(a);
        return flags;
    }

    /**
     * Lets the program itself (the launcher's command builder, as the node manager uses it) start
     * the server on this class path and these module flags: the server's jvm-option and
     * boot-classloader-append-class-path.
     */
    public void startableByProgram(String server) throws IOException {
        String xml = read();
        int at = xml.indexOf("</listeners>", xml.indexOf("<name>" + server + "</name>")) + "</listeners>".length();
        Files.write(domainXml.toPath(), (xml.substring(0, at) + "\n            <jvm-config><jvm-option>"
                + String.join(" ", moduleFlags()) + "</jvm-option></jvm-config>\n            <user-interceptor>"
                + "<boot-classloader-append-class-path>" + System.getProperty("java.class.path")
                + "</boot-classloader-append-class-path></user-interceptor>" + xml.substring(at))
                .getBytes(StandardCharsets.UTF_8));
    }

    public void delete() throws IOException {
        try (Stream<Path> paths = Files.walk(home.toPath())) {
            paths.sorted((a, b) -> b.compareTo(a)).forEach(p -> p.toFile().delete());
        }
    }

    /**
     * A started server JVM: the state and pid it reported, and its MBeans as the administrator
     * sees them over JMX (as the node manager and the consoles reach a server).
     */
    public static class ServerProcess {
        public final String name;
        public final int port;
        public final Process process;
        /** the state name of the start report, null for 973630error */
        public final String state;
        public final int pid;
        private JMXConnector connector;

        public ServerProcess(String name, int port, Process process, String state, int pid) {
            this.name = name;
            this.port = port;
            this.process = process;
            this.state = state;
            this.pid = pid;
        }

        public MBeanServerConnection jmx() throws IOException {
            if (connector == null)
                connector = connect(USER, PASSWORD);
            return connector.getMBeanServerConnection();
        }

        public JMXConnector connect(String user, String password) throws IOException {
            Hashtable<String, Object> env = new Hashtable<String, Object>();
            env.put("jeus.subject", Subject.makeSubject(user, password));
            env.put("jmx.remote.protocol.provider.pkgs", "jeus.management.remote.protocol");
            env.put("jmx.remote.x.request.timeout", Long.valueOf(30000));
            return JMXConnectorFactory.connect(new JMXServiceURL("service:jmx:jmxmp://127.0.0.1:" + port + "/JeusMBeanServer"), env);
        }

        /** The server's naming service as the administrator sees it from a client. */
        public InitialContext naming() throws NamingException {
            Hashtable<String, Object> env = new Hashtable<String, Object>();
            env.put(Context.INITIAL_CONTEXT_FACTORY, "jeus.jndi.JNSContextFactory");
            env.put(Context.PROVIDER_URL, "127.0.0.1:" + port);
            env.put(Context.SECURITY_PRINCIPAL, USER);
            env.put(Context.SECURITY_CREDENTIALS, PASSWORD);
            return new InitialContext(env);
        }

        public J2EEServerMBean serverMBean() throws Exception {
            ObjectName name = jmx().queryNames(new ObjectName("JEUS:j2eeType=J2EEServer,name=" + this.name + ",*"), null)
                    .iterator().next();
            return MBeanServerInvocationHandler.newProxyInstance(jmx(), name, J2EEServerMBean.class, false);
        }

        /**
         * Asks the server to go down (J2EEServer.down, as the node manager's STOP_SERVER does) and
         * waits for the JVM to end; the reply may not come before the JVM ends, so the call is not
         * waited for.
         *
         * @return the exit code
         */
        public int down() throws Exception {
            final J2EEServerMBean server = serverMBean();
            Thread t = new Thread(() -> {
                try {
                    server.down(20);
                } catch (Exception ignored) {
                    // the JVM ended before it answered
                }
            });
            t.setDaemon(true);
            t.start();
            return waitFor();
        }

        public int waitFor() throws InterruptedException {
            if (!process.waitFor(60, TimeUnit.SECONDS)) {
                process.destroyForcibly();
                throw new IllegalStateException(name + " did not end");
            }
            close();
            return process.exitValue();
        }

        public void kill() {
            process.destroyForcibly();
            close();
        }

        private void close() {
            if (connector != null) {
                try {
                    connector.close();
                } catch (Exception ignored) {
                    // the server is gone
                }
                connector = null;
            }
        }
    }
}
