/*
 * Stand-in for com.renmeno.axis.wsdl.symbolTable.Parameters, the maker's copy of
 * org.apache.axis.wsdl.symbolTable.Parameters: hands on to the original from Apache Axis 1.4 (org.apache.axis:axis:1.4).
 * The maker added the parts of the Java signature, kept apart for its SEI writer, and gave the
 * return parameter its own type.
 */
package com.renmeno.axis.wsdl.symbolTable;

import java.util.Vector;

public class Parameters extends org.apache.axis.wsdl.symbolTable.Parameters {

    public Parameter returnParam;

    public String sigMethodName;
    public String sigReturnType;
    public String sigParams;
    public Vector sigParamNames;
    public Vector sigParamTypes;
    public String sigHolderParams;
    public String sigException;
}
