/*
 * Stand-in for com.renmeno.axis.wsdl.symbolTable.ElementDecl, the maker's copy of
 * org.apache.axis.wsdl.symbolTable.ElementDecl: hands on to the original from Apache Axis 1.4 (org.apache.axis:axis:1.4).
 */
package com.renmeno.axis.wsdl.symbolTable;

import javax.xml.namespace.QName;

public class ElementDecl extends org.apache.axis.wsdl.symbolTable.ElementDecl {

    public ElementDecl(org.apache.axis.wsdl.symbolTable.TypeEntry type, QName name) {
        super(type, name);
    }
}
