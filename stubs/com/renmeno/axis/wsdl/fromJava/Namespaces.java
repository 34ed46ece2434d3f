/*
 * Stand-in for com.renmeno.axis.wsdl.fromJava.Namespaces, the maker's copy of org.apache.axis.wsdl.fromJava.Namespaces:
 * hands on to the original from Apache Axis 1.4 (org.apache.axis:axis:1.4).
 */
package com.renmeno.axis.wsdl.fromJava;

public class Namespaces extends org.apache.axis.wsdl.fromJava.Namespaces {
}
