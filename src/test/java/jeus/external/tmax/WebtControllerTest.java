package jeus.external.tmax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.naming.InitialContext;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import jeus.server.TestDomain;
import jeus.server.TestDomain.ServerProcess;
import jeus.util.ChildJvm;
import tmax.peer.TmaxPeer;
import tmax.webt.WebtConnectionGroup;

/**
 * The WebT pool console against a running server whose application uses the domain's WebT
 * pool (the server's READY lifecycle step takes a connection from it); the Tmax host is a
 * loopback TmaxPeer. A client JVM looks the pool up too.
 */
public class WebtControllerTest {
    private static TmaxPeer host;
    private static TestDomain domain;
    private static ServerProcess server;

    /** The lifecycle step, run in the server: builds the pool as an application's lookup does. */
    public static void use(String exportName) throws Exception {
        ((WebtConnectionGroup) new InitialContext().lookup(exportName)).getConnection().close();
    }

    @BeforeClass
    public static void start() throws Exception {
        host = new TmaxPeer(0);
        Thread t = new Thread(host);
        t.setDaemon(true);
        t.start();
        domain = new TestDomain();
        domain.edit("</web-engine>", "</web-engine>\n            <lifecycle-invocation><class-name>"
                + WebtControllerTest.class.getName() + "</class-name><invocation><invocation-type>READY</invocation-type>"
                + "<invocation-method><method-name>use</method-name><method-params><method-param>java.lang.String"
                + "</method-param></method-params></invocation-method><invocation-argument>tmax/one</invocation-argument>"
                + "</invocation></lifecycle-invocation>");
        domain.addServer("node1_webt");
        domain.edit("</servers>", "</servers>\n    <resources><external-source><tmax-source><tmax><export-name>tmax/one"
                + "</export-name><host-name>127.0.0.1</host-name><port>" + host.getPort() + "</port><tmax-connection-pool>"
                + "<pooling><min>1</min><max>2</max><step>1</step><period>600000</period></pooling></tmax-connection-pool>"
                + "<enable-autoclose>false</enable-autoclose><fair-provision>false</fair-provision><backup-host-name>"
                + "127.0.0.1</backup-host-name><backup-port>" + host.getPort() + "</backup-port><support-xa>false"
                + "</support-xa><check-acquired>false</check-acquired></tmax></tmax-source></external-source></resources>");
        server = domain.startManagedServer("node1_webt", "-independent");
    }

    @AfterClass
    public static void stop() throws Exception {
        if (server != null)
            server.down();
        domain.delete();
        host.close();
    }

    private static String console(String... command) throws Exception {
        File out = new File(domain.home, "console.txt");
        List<String> args = new ArrayList<String>(Arrays.asList("node1_webt", "-U" + TestDomain.USER, "-P" + TestDomain.PASSWORD));
        args.addAll(Arrays.asList(command));
        Process p = domain.java(Collections.singletonList("-Djeus.vdns.node1=127.0.0.1:" + server.port),
                WebtController.class.getName(), args, out);
        assertEquals(0, p.waitFor());
        return new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void showsAndShrinksThePool() throws Exception {
        String info = console("info");
        assertTrue(info, info.matches("(?s).*\\n\\s+1\\s+tmax/one\\s+1\\s+2\\s+1\\s+1\\s+1\\s.*"));
        String shrink = console("shrink", "tmax/one");
        assertTrue(shrink, shrink.contains("shrink tmax/one successfully"));
    }

    /** The interactive session ends at the end of its input (here an empty one). */
    @Test
    public void endOfInputEndsTheSession() throws Exception {
        ChildJvm r = ChildJvm.run(new String[] {"-Djeus.home=" + domain.home, "-Djeus.vdns.node1=127.0.0.1:" + server.port},
                WebtController.class.getName(), "node1_webt", "-U" + TestDomain.USER, "-P" + TestDomain.PASSWORD);
        assertEquals(r.out + r.err, 0, r.exitCode);
    }

    /** This JVM is a client: it has no domain configuration, and builds the pool from its reference. */
    @Test
    public void clientLooksThePoolUp() throws Exception {
        ((WebtConnectionGroup) server.naming().lookup("tmax/one")).getConnection().close();
    }
}
