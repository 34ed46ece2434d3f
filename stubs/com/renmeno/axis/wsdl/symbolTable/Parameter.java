/*
 * Stand-in for com.renmeno.axis.wsdl.symbolTable.Parameter, the maker's copy of
 * org.apache.axis.wsdl.symbolTable.Parameter: hands on to the original from Apache Axis 1.4
 * (org.apache.axis:axis:1.4). The maker added the WSDL message and part that carry the parameter,
 * which the symbol table fills in.
 */
package com.renmeno.axis.wsdl.symbolTable;

import javax.xml.namespace.QName;

public class Parameter extends org.apache.axis.wsdl.symbolTable.Parameter {

    QName messageQName;
    String messagePartName;

    public QName getMessageQName() {
        return messageQName;
    }

    public String getMessagePartName() {
        return messagePartName;
    }
}
