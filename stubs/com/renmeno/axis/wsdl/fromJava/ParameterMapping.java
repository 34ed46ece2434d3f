/*
 * Stand-in for com.renmeno.axis.wsdl.fromJava.ParameterMapping, a class the maker added to its copy
 * of Apache Axis: how a method parameter maps to the WSDL (Java class, part name, mode, location,
 * MIME type). Written from its callers.
 */
package com.renmeno.axis.wsdl.fromJava;

public class ParameterMapping extends ReturnMapping {

    private String javaClassFQCN;
    private int mode;

    public String getJavaClassFQCN() {
        return javaClassFQCN;
    }

    public void setJavaClassFQCN(String javaClassFQCN) {
        this.javaClassFQCN = javaClassFQCN;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
