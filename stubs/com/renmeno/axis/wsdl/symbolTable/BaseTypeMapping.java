/*
 * Stand-in for com.renmeno.axis.wsdl.symbolTable.BaseTypeMapping, the maker's copy of
 * org.apache.axis.wsdl.symbolTable.BaseTypeMapping: hands on to the original from Apache Axis 1.4 (org.apache.axis:axis:1.4).
 */
package com.renmeno.axis.wsdl.symbolTable;

public abstract class BaseTypeMapping extends org.apache.axis.wsdl.symbolTable.BaseTypeMapping {
}
