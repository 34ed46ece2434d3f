/*
 * Stand-in for com.renmeno.axis.wsdl.symbolTable.PortTypeEntry, the maker's copy of
 * org.apache.axis.wsdl.symbolTable.PortTypeEntry: hands on to the original from Apache Axis 1.4 (org.apache.axis:axis:1.4).
 */
package com.renmeno.axis.wsdl.symbolTable;

import javax.wsdl.PortType;

public class PortTypeEntry extends org.apache.axis.wsdl.symbolTable.PortTypeEntry implements SymTabEntry {

    public PortTypeEntry(PortType portType) {
        super(portType);
    }
}
