/*
 * Stand-in for com.renmeno.axis.utils.XMLUtils, the maker's copy of org.apache.axis.utils.XMLUtils:
 * hands on to the original from Apache Axis 1.4 (org.apache.axis:axis:1.4).
 */
package com.renmeno.axis.utils;

public class XMLUtils extends org.apache.axis.utils.XMLUtils {
}
