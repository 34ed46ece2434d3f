/*
 * Stand-in for com.renmeno.axis.wsdl.fromJava.Emitter, the maker's copy of org.apache.axis.wsdl.fromJava.Emitter:
 * hands on to the original from Apache Axis 1.4 (org.apache.axis:axis:1.4).
 */
package com.renmeno.axis.wsdl.fromJava;

public class Emitter extends org.apache.axis.wsdl.fromJava.Emitter {
}
