/*
 * Stand-in for com.renmeno.axis.Constants, the maker's copy of org.apache.axis.Constants:
 * hands on to the original from Apache Axis 1.4 (org.apache.axis:axis:1.4).
 */
package com.renmeno.axis;

public class Constants extends org.apache.axis.Constants {
}
