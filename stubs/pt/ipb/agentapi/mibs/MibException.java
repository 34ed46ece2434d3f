/*
 * Stand-in for pt.ipb.agentapi.mibs.MibException of the SNMP agent library pt.ipb.agentapi, which
 * no registry serves: a MIB file that cannot be read.
 */
package pt.ipb.agentapi.mibs;

public class MibException extends Exception {
    private static final long serialVersionUID = 1L;

    public MibException(String message) {
        super(message);
    }
}
