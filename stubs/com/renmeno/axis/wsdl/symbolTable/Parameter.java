/*
 * Stand-in for com.renmeno.axis.wsdl.symbolTable.Parameter, the maker's copy of
 * org.apache.axis.wsdl.symbolTable.Parameter: hands on to the original from Apache Axis 1.4 (org.apache.axis:axis:1.4).
 */
package com.renmeno.axis.wsdl.symbolTable;

public class Parameter extends org.apache.axis.wsdl.symbolTable.Parameter {
}
