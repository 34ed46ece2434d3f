/*
 * Stand-in for com.renmeno.axis.encoding.Base64, the maker's copy of org.apache.axis.encoding.Base64:
 * hands on to the original from Apache Axis 1.4 (org.apache.axis:axis:1.4).
 */
package com.renmeno.axis.encoding;

public class Base64 extends org.apache.axis.encoding.Base64 {
}
