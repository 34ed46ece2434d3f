/*
 * Stand-in for com.renmeno.axis.wsdl.fromJava.ParameterMapping, a class the maker added to its copy of Apache Axis 1.4 (org.apache.axis:axis:1.4).
 * Written from its callers.
 */
package com.renmeno.axis.wsdl.fromJava;

public class ParameterMapping {
}
