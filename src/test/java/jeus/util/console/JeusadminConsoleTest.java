package jeus.util.console;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import jeus.util.ChildJvm;
import jeus.util.JeusVersion;

import org.junit.Test;

/**
 * jeusadmin (and the old jeusadmin) from their mains: the version and licence options, which need no
 * server; the licence display answers as with no licence installed.
 */
public class JeusadminConsoleTest {
    private static ChildJvm jeusadmin(String main, String... args) throws Exception {
        return ChildJvm.run(new String[] {"-Djeus.home=" + new File("home").getAbsolutePath()}, main, args);
    }

    @Test
    public void licenceDueAndInfoShowNoValidLicence() throws Exception {
        for (String main : new String[] {JeusadminConsole.class.getName(), JeusCommander.class.getName()}) {
            ChildJvm r = jeusadmin(main, "-licensedue");
            assertEquals(r.err, 0, r.exitCode);
            assertEquals("Invalid License", r.out.trim());
            r = jeusadmin(main, "-licenseinfo");
            assertTrue(r.out, r.out.startsWith("Invalid License"));
        }
    }

    @Test
    public void versionOptionsPrintTheVersion() throws Exception {
        ChildJvm r = jeusadmin(JeusadminConsole.class.getName(), "-version");
        assertEquals(r.err, 0, r.exitCode);
        assertEquals(JeusVersion.getVersion(), r.out.trim());
        r = jeusadmin(JeusCommander.class.getName(), "-fullversion");
        assertEquals(JeusVersion.getFullVersion(), r.out.trim());
    }

    @Test
    public void missingNodeNameIsRefused() throws Exception {
        ChildJvm r = jeusadmin(JeusadminConsole.class.getName());
        assertTrue(r.out + r.err, r.exitCode != 0 && r.exitCode != 2);
    }
}
