/*
 * Stand-in for com.renmeno.axis.wsdl.toJava.GeneratedFileInfo, the maker's copy of
 * org.apache.axis.wsdl.toJava.GeneratedFileInfo: hands on to the original from Apache Axis 1.4 (org.apache.axis:axis:1.4).
 */
package com.renmeno.axis.wsdl.toJava;

public class GeneratedFileInfo extends org.apache.axis.wsdl.toJava.GeneratedFileInfo {
}
