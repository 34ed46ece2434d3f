/*
 * Tests AntJeusBoot against a loopback peer that answers in the node manager's line protocol.
 * Before each test, a thread accepts one connection on a free loopback port and records every line
 * it reads. It replies to each line with the _NM973630NM_ prefix and OK, except that lines
 * containing START_ get answerToStart. Tests run the task against that port and inspect the
 * recorded lines once the peer thread has ended or five seconds have passed.
 */
package jeus.util.ant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The Ant task that boots a server through the node manager's line protocol. The node manager itself
 * refuses to run without a licence, so a loopback peer answers as it does: every line is
 * _NM973630NM_ and a command; the answer _NM973630NM_OK or _NM973630NM_ERR text.
 */
public class AntJeusBootTest {
    private ServerSocket peer;
    /**
     * Synchronized because the peer thread adds to it while the test thread reads it.
     */
    private final List<String> received = Collections.synchronizedList(new ArrayList<String>());
    /**
     * volatile so that a value a test sets before execute is seen by the peer thread.
     */
    private volatile String answerToStart = "OK";
    private Thread thread;

    @Before
    public void start() throws Exception {
        // Port 0 lets the system pick a free port, and the task is pointed at it through
        // getLocalPort; binding to loopback keeps the peer local.
        peer = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        thread = new Thread(() -> {
            try (Socket s = peer.accept();
                    BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
                    Writer out = new OutputStreamWriter(s.getOutputStream())) {
                for (String line; (line = in.readLine()) != null;) {
                    received.add(line);
                    // Only start commands take the configurable answer, so CONNECT and DISCONNECT
                    // are always acknowledged with OK.
                    String answer = line.contains("START_") ? answerToStart : "OK";
                    out.write("_NM973630NM_" + answer + "\r\n");
                    out.flush();
                }
            } catch (Exception ignored) {
                // the task closed the connection
            }
        });
        thread.start();
    }

    @After
    public void stop() throws Exception {
        // Closing the listening socket makes a still pending accept throw, which ends the peer
        // thread when no client ever connected.
        peer.close();
        thread.join(5000);
    }

    private AntJeusBoot task() {
        AntJeusBoot task = new AntJeusBoot();
        task.setProject(new Project());
        task.setDomainName("domain1");
        task.setServerName("server1");
        task.setHost("127.0.0.1");
        task.setPort(peer.getLocalPort());
        task.setUsername("administrator");
        task.setPassword("adminpass");
        return task;
    }

    @Test
    public void managedServerIsStartedWithTheDefaultAdminServerAddress() throws Exception {
        task().execute();
        // The peer thread ends once the task closes its socket, so waiting for it makes sure the
        // DISCONNECT line is recorded before the count is checked.
        thread.join(5000);
        assertEquals(3, received.size());
        assertEquals("_NM973630NM_CONNECT domain1", received.get(0));
        // With no admin server address set, the start command ends with localhost and two false
        // values.
        assertEquals("_NM973630NM_START_MANAGED_SERVER domain1 server1 administrator adminpass localhost false false",
                received.get(1));
        assertEquals("_NM973630NM_DISCONNECT", received.get(2));
    }

    @Test
    public void adminServerStartAndARefusalFailTheBuild() throws Exception {
        answerToStart = "ERR no such server";
        AntJeusBoot task = task();
        task.setAdminServer(true);
        try {
            task.execute();
            fail("the refusal did not fail the build");
        } catch (BuildException e) {
            // The text after ERR in the answer becomes the BuildException's message.
            assertEquals("no such server", e.getMessage());
        }
        thread.join(5000);
        assertTrue(received.toString(), received.contains("_NM973630NM_START_ADMIN_SERVER domain1 server1 administrator adminpass"));
        // Even after a refused start, DISCONNECT is the last line the task sends.
        assertEquals("_NM973630NM_DISCONNECT", received.get(received.size() - 1));
    }
}
