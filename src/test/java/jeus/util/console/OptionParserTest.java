/*
 * Checks the two launcher argument parsers, ServerOptionParser and NodeManagerOptionParser. A full
 * server command line must fill every getter. checkArgumentsAndSetValues must return false for an
 * unknown option, for an option missing its value, for an option the node-manager parser lacks,
 * and for -h.
 */
package jeus.util.console;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The start options of a server (Server.mainMethod) and of the node manager (JeusNodeManager.main): the
 * parsers they hand their arguments to.
 */
public class OptionParserTest {

    @Test
    public void serverOptionsAreParsed() {
        ServerOptionParser p = new ServerOptionParser();
        // The five flags at the end take no value, while -domain, -server, -u and -p each take the
        // argument that follows them.
        assertTrue(p.checkArgumentsAndSetValues(new String[] {"-domain", "domain1", "-server", "server1", "-u",
                "administrator", "-p", "adminpass", "-standby", "-rolling", "-independent", "-verbose", "-force"}));
        assertEquals("domain1", p.getDomainName());
        assertEquals("server1", p.getServerName());
        assertEquals("administrator", p.getUsername());
        assertEquals("adminpass", p.getPassword());
        assertTrue(p.isStandby() && p.isRollingPatch() && p.isIndependentServerMode() && p.isVerbose()
                && p.isStartForce());
        // No option in this list turns on managed-server mode, so it has to stay false.
        assertFalse(p.isManagedServer());
    }

    @Test
    public void unknownOptionOrMissingValueIsRefusedBeforeAnyValueIsSet() {
        ServerOptionParser p = new ServerOptionParser();
        // -server s1 comes before the bad option, yet the next assertion expects no server name to
        // be stored.
        assertFalse(p.checkArgumentsAndSetValues(new String[] {"-server", "s1", "-nosuch"}));
        assertNull(p.getServerName());
        // A trailing value-taking option has nothing to consume, so the line is refused.
        assertFalse(p.checkArgumentsAndSetValues(new String[] {"-server"}));
        // -independent is accepted on the command line but is not among the options shown in the usage
        assertFalse(p.getOptions().hasOption(ServerOptionParser.INDEPENDENT_MODE));

        NodeManagerOptionParser n = new NodeManagerOptionParser();
        // The node-manager parser knows no -independent and refuses the whole line.
        assertFalse(n.checkArgumentsAndSetValues(new String[] {"-independent"}));
        assertTrue(n.checkArgumentsAndSetValues(new String[] {"-domain", "domain1", "-server", "adminServer",
                "-u", "administrator", "-p", "adminpass", "-standby"}));
        assertEquals("adminServer", n.getServerName());
        assertTrue(n.isStandby());
        // -force was not given, so the forcible start stays off.
        assertFalse(n.isStartForcibly());
        // A request for help is not a start command, so the parser answers false here as well.
        assertFalse(n.checkArgumentsAndSetValues(new String[] {"-h"}));
    }
}
