/*
 * Stand-in for com.renmeno.axis.wsdl.symbolTable.ContainedAttribute, the maker's copy of
 * org.apache.axis.wsdl.symbolTable.ContainedAttribute: hands on to the original from Apache Axis 1.4 (org.apache.axis:axis:1.4).
 */
package com.renmeno.axis.wsdl.symbolTable;

import javax.xml.namespace.QName;

public class ContainedAttribute extends org.apache.axis.wsdl.symbolTable.ContainedAttribute {

    public ContainedAttribute(org.apache.axis.wsdl.symbolTable.TypeEntry type, QName name) {
        super(type, name);
    }
}
