/*
 * Stand-in for com.renmeno.axis.wsdl.symbolTable.TypeEntry, the maker's copy of
 * org.apache.axis.wsdl.symbolTable.TypeEntry: hands on to the original from Apache Axis 1.4 (org.apache.axis:axis:1.4).
 * The original's symbol table keeps its own type entries; the maker's code is given a copy of
 * one as this type, and the copy is turned back into the original wherever the original's
 * writers take it.
 */
package com.renmeno.axis.wsdl.symbolTable;

import javax.xml.namespace.QName;

public abstract class TypeEntry extends org.apache.axis.wsdl.symbolTable.TypeEntry implements SymTabEntry {

    /** The original's entry that this one copies, or null. */
    org.apache.axis.wsdl.symbolTable.TypeEntry original;

    protected TypeEntry(QName qname) {
        super(qname);
    }

    /** This type for an entry of the original's symbol table. */
    public static TypeEntry copyOf(org.apache.axis.wsdl.symbolTable.TypeEntry entry) {
        return Type.copy(entry);
    }

    /** The original's entry for one of these. */
    public static org.apache.axis.wsdl.symbolTable.TypeEntry unwrap(org.apache.axis.wsdl.symbolTable.TypeEntry entry) {
        if (entry instanceof TypeEntry && ((TypeEntry) entry).original != null) {
            return ((TypeEntry) entry).original;
        }
        return entry;
    }
}
