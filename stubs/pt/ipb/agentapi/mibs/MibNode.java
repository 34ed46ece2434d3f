/*
 * Stand-in for pt.ipb.agentapi.mibs.MibNode of the SNMP agent library pt.ipb.agentapi: a node of
 * the OID tree, with its label (descriptor) and its children in sub-identifier order.
 */
package pt.ipb.agentapi.mibs;

import java.util.Collections;
import java.util.Enumeration;
import java.util.Map;
import java.util.TreeMap;

public class MibNode {
    private final MibNode parent;
    private final int number;
    private String label;
    private final Map children = new TreeMap();

    MibNode(MibNode parent, int number, String label) {
        this.parent = parent;
        this.number = number;
        this.label = label;
    }

    /** The child with that sub-identifier, made when missing; a label names an unnamed child. */
    MibNode child(int number, String label) {
        MibNode child = (MibNode) children.get(Integer.valueOf(number));
        if (child == null) {
            child = new MibNode(this, number, label);
            children.put(Integer.valueOf(number), child);
        } else if (child.label == null) {
            child.label = label;
        }
        return child;
    }

    /** Gives a label to a node that has none. */
    void name(String label) {
        if (this.label == null) {
            this.label = label;
        }
    }

    int depth() {
        return parent == null ? 1 : parent.depth() + 1;
    }

    public Enumeration children() {
        return Collections.enumeration(children.values());
    }

    /** Null for a top node (ccitt, iso, joint-iso-ccitt). */
    public MibNode getParent() {
        return parent;
    }

    /** The dotted OID with a leading dot, for example ".1.3.6.1.4.1". */
    public String getOID() {
        return (parent == null ? "" : parent.getOID()) + "." + number;
    }

    public String getLabel() {
        return label;
    }
}
