/*
 * Stand-in for com.renmeno.axis.wsdl.symbolTable.SymTabEntry, the maker's copy of
 * org.apache.axis.wsdl.symbolTable.SymTabEntry from Apache Axis 1.4 (org.apache.axis:axis:1.4).
 * The maker's entry types below extend the original's entry types, which already extend the
 * original SymTabEntry, so this stand-in marks them as one family.
 */
package com.renmeno.axis.wsdl.symbolTable;

public interface SymTabEntry {
}
