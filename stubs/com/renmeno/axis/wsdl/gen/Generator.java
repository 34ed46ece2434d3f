/*
 * Stand-in for com.renmeno.axis.wsdl.gen.Generator, the maker's copy of
 * org.apache.axis.wsdl.gen.Generator: hands on to the original from Apache Axis 1.4 (org.apache.axis:axis:1.4).
 */
package com.renmeno.axis.wsdl.gen;

public interface Generator extends org.apache.axis.wsdl.gen.Generator {
}
