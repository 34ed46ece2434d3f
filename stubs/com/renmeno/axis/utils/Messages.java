/*
 * Stand-in for com.renmeno.axis.utils.Messages, the maker's copy of org.apache.axis.utils.Messages:
 * hands on to the original from Apache Axis 1.4 (org.apache.axis:axis:1.4).
 */
package com.renmeno.axis.utils;

public class Messages extends org.apache.axis.utils.Messages {
}
