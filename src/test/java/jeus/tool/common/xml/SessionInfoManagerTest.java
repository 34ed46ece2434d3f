/*
 * Writes a JEUSMain.xml for the local node under jeus.home, then runs SessionInfoManager's main
 * with standard output captured and checks the printed primary and backup lists. It then checks
 * the same split through the instance methods. The file is written before each test and deleted
 * after it.
 */
package jeus.tool.common.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import jeus.util.JeusBootstrapProperties;
import jeus.util.file.FileUtils;
import jeus.util.properties.JeusNetPropertyValues;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The session-manager list of the local node's JEUSMain.xml.
 */
public class SessionInfoManagerTest {
    static {
        // A static initializer sets jeus.home before the test first reads
        // JeusBootstrapProperties.JEUS_HOME; an existing value is kept.
        if (System.getProperty("jeus.home") == null) {
            try {
                System.setProperty("jeus.home", Files.createTempDirectory("jeushome").toString());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private File nodeDir;

    @Before
    public void writeJeusMain() throws Exception {
        String host = JeusNetPropertyValues.LOCAL_FULL_HOSTNAME;
        // The config folder uses the short host name: "host.example.com" becomes "host". A name
        // with no dot, or one starting with a dot, is used unchanged.
        if (host.indexOf('.') > 0) {
            host = host.substring(0, host.indexOf('.'));
        }
        nodeDir = new File(JeusBootstrapProperties.JEUS_HOME + File.separator + "config" + File.separator + host);
        nodeDir.mkdirs();
        // Three nodes: zeta with a backup, a primary and a manager with no multi-session;
        // alpha:9999 with a primary written in upper case; and a node with no session server.
        String xml = "<jeus-system>"
                + "<node><name>zeta</name><session-server>"
                + "<session-manager><name>m2</name><multi-session>backup</multi-session><backup-trigger>every</backup-trigger></session-manager>"
                + "<session-manager><name>m1</name><multi-session>primary</multi-session></session-manager>"
                + "<session-manager><name>solo</name></session-manager>"
                + "</session-server></node>"
                + "<node><name>alpha:9999</name><session-server>"
                + "<session-manager><name>m9</name><multi-session>PRIMARY</multi-session></session-manager>"
                + "</session-server></node>"
                + "<node><name>nosession</name></node></jeus-system>";
        Files.write(new File(nodeDir, "JEUSMain.xml").toPath(), xml.getBytes("UTF-8"));
    }

    @After
    public void removeJeusMain() {
        new File(nodeDir, "JEUSMain.xml").delete();
    }

    @Test
    public void listsPrimaryAndBackupManagersSorted() throws Exception {
        PrintStream saved = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Autoflush makes everything main prints reach the buffer, and the finally block restores
        // System.out even if main throws.
        System.setOut(new PrintStream(out, true));
        try {
            SessionInfoManager.main(new String[0]);
        } finally {
            System.setOut(saved);
        }
        String text = out.toString();
        // Primaries are sorted, so alpha comes before zeta, and upper-case "PRIMARY" still counts.
        // The zeta entries carry a suffix after the colon, and the backup entry ends with its
        // trigger "every".
        assertTrue(text, text.startsWith("PRIMARY : [m9@alpha:9999] [m1@zeta:"));
        assertTrue(text, text.contains("BACKUP : [m2@zeta:"));
        assertTrue(text, text.trim().endsWith(" every]"));

        SessionInfoManager manager = new SessionInfoManager();
        // Two primaries (m9, m1) and one backup (m2); "solo", which has no multi-session, is in
        // neither list.
        assertEquals(2, manager.getPrimaryList(false).size());
        assertEquals(1, manager.getBackupList(false).size());
    }
}
