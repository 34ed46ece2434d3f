/*
 * Runs the WebAdmin console's main in a child JVM twice. With -h it expects exit code 0 and the
 * usage text that _1800_MSG starts with. Against a node name that no container answers, it expects
 * a nonzero exit code.
 */
package jeus.servlet.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import jeus.util.ChildJvm;
import jeus.util.message.JeusMessage_WebContainer0;

import org.junit.Test;

/** The webadmin console from its main. */
public class WebAdminTest {

    @Test
    public void helpPrintsTheUsage() throws Exception {
        ChildJvm r = ChildJvm.run(new String[0], WebAdmin.class.getName(), "-h");
        assertEquals(r.err, 0, r.exitCode);
        assertTrue(r.out, r.out.contains("Usage: webadmin <node name>"));
        assertTrue(JeusMessage_WebContainer0._1800_MSG.startsWith("Usage: webadmin"));
    }

    @Test
    public void aNodeThatDoesNotAnswerEndsTheConsoleWithAnError() throws Exception {
        ChildJvm r = ChildJvm.run(new String[0], WebAdmin.class.getName(), "127.0.0.1:1_nocontainer", "-Uadministrator",
                "-Padminpass", "wcinfo");
        assertNotEquals(0, r.exitCode);
    }
}
