package jeus.servlet.sessionmanager.provider;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import jeus.server.TestDomain;
import jeus.servlet.engine.DistributedSessionsBehindLicence;
import jeus.servlet.testapp.EchoServlet;

import org.junit.After;
import org.junit.Test;

/**
 * A web module deployed to a cluster of the admin server and server1, both started from just
 * behind the licence check that keeps distributed sessions off: each server's session manager backs
 * its sessions up on the other server of the cluster, so a session made on server1 is read on the
 * admin server after server1 went down, and again on the next request there.
 */
public class DistributedSessionFailoverTest {
    private TestDomain domain;
    private final List<Process> servers = new ArrayList<Process>();

    @After
    public void tearDown() throws Exception {
        for (Process p : servers) {
            p.destroyForcibly().waitFor();
        }
        domain.delete();
    }

    @Test
    public void aSessionOfAServerThatWentDownIsReadOnTheOther() throws Exception {
        domain = new TestDomain();
        domain.edit("<use-jms-engine>true</use-jms-engine>", "<use-jms-engine>false</use-jms-engine>");
        domain.addServer("server1");
        File app = new File(domain.home, "apps/shop");
        String servlet = EchoServlet.class.getName().replace('.', '/') + ".class";
        File classFile = new File(app, "WEB-INF/classes/" + servlet);
        classFile.getParentFile().mkdirs();
        try (InputStream in = EchoServlet.class.getClassLoader().getResourceAsStream(servlet)) {
            Files.copy(in, classFile.toPath());
        }
        Files.write(new File(app, "WEB-INF/web.xml").toPath(), ("<web-app xmlns=\"http://java.sun.com/xml/ns/javaee\" "
                + "version=\"3.0\"><distributable/><servlet><servlet-name>echo</servlet-name><servlet-class>"
                + EchoServlet.class.getName() + "</servlet-class></servlet><servlet-mapping><servlet-name>echo"
                + "</servlet-name><url-pattern>/echo</url-pattern></servlet-mapping></web-app>")
                .getBytes(StandardCharsets.UTF_8));
        domain.edit("\n    </servers>", "\n    </servers>\n    <clusters><cluster><name>cluster1</name><servers>"
                + "<server-name>adminServer</server-name><server-name>server1</server-name></servers></cluster>"
                + "</clusters>\n    <deployed-applications><deployed-application><path>" + app + "</path><id>shop</id>"
                + "<type>WAR</type><target-cluster><name>cluster1</name></target-cluster>"
                + "<context-path>/shop</context-path></deployed-application></deployed-applications>");
        start("adminServer", "jeus.server.admin.DomainAdminServer");
        Process server1 = start("server1", "jeus.server.Server");

        String[] session = get(domain.port("server1"), null);
        assertTrue(session[1], session[1].contains(" n=1 "));
        assertTrue(get(domain.port("server1"), session[0])[1].contains(" n=2 "));
        server1.destroyForcibly().waitFor();
        String[] read = get(domain.port("adminServer"), session[0]);
        assertTrue(read[1], read[1].contains(" n=3 "));
        String[] next = get(domain.port("adminServer"), read[0]);
        assertTrue(next[1], next[1].contains(" n=4 "));
    }

    private Process start(String server, String main) throws Exception {
        File out = new File(domain.home, server + ".out");
        Process p = domain.serverJava(server, DistributedSessionsBehindLicence.class.getName(), Arrays.asList(main, "/shop"),
                Collections.<String>emptyList(), out);
        servers.add(p);
        for (long end = System.currentTimeMillis() + 90000; System.currentTimeMillis() < end && p.isAlive();) {
            String log = new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8);
            if (log.contains("973630ok(") && log.contains("distributed sessions on")) {
                return p;
            }
            Thread.sleep(200);
        }
        throw new IllegalStateException(server + " did not start:\n" + new String(Files.readAllBytes(out.toPath())));
    }

    /** GET /shop/echo with the session cookie given: the session cookie in force and the body. */
    private static String[] get(int port, String cookie) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/shop/echo").openConnection();
        if (cookie != null) {
            c.setRequestProperty("Cookie", cookie);
        }
        String set = c.getHeaderField("Set-Cookie");
        try (InputStream in = c.getInputStream()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            String now = set == null ? cookie : set.substring(0, set.indexOf(';'));
            assertNotNull(now);
            return new String[] {now, body};
        }
    }
}
