/*
 * Stand-in for com.renmeno.axis.wsdl.symbolTable.ServiceEntry, the maker's copy of
 * org.apache.axis.wsdl.symbolTable.ServiceEntry: hands on to the original from Apache Axis 1.4 (org.apache.axis:axis:1.4).
 */
package com.renmeno.axis.wsdl.symbolTable;

import javax.wsdl.Service;

public class ServiceEntry extends org.apache.axis.wsdl.symbolTable.ServiceEntry implements SymTabEntry {

    public ServiceEntry(Service service) {
        super(service);
    }
}
