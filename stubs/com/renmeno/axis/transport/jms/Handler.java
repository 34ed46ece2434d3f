/*
 * Stand-in for com.renmeno.axis.transport.jms.Handler, the maker's copy of
 * org.apache.axis.transport.jms.Handler (the jms: URL handler): hands on to the original from Apache Axis 1.4 (org.apache.axis:axis:1.4).
 */
package com.renmeno.axis.transport.jms;

public class Handler extends org.apache.axis.transport.jms.Handler {
}
