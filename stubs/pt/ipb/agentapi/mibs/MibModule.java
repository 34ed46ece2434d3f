/*
 * Stand-in for pt.ipb.agentapi.mibs.MibModule of the SNMP agent library pt.ipb.agentapi: one
 * module (NAME DEFINITIONS ::= BEGIN ... END) of a MIB file.
 */
package pt.ipb.agentapi.mibs;

public class MibModule {
    private final String name;
    private final MibNode root;

    MibModule(String name, MibNode root) {
        this.name = name;
        this.root = root;
    }

    String getName() {
        return name;
    }

    /**
     * The deepest node of the OID tree under which all the nodes this module defines lie; null
     * when it defines none.
     */
    public MibNode getRoot() {
        return root;
    }
}
