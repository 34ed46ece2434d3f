/*
 * Stand-in for com.renmeno.axis.transport.http.ServletEndpointContextImpl, the maker's copy of
 * org.apache.axis.transport.http.ServletEndpointContextImpl: hands on to the original from Apache Axis 1.4 (org.apache.axis:axis:1.4).
 */
package com.renmeno.axis.transport.http;

public class ServletEndpointContextImpl extends org.apache.axis.transport.http.ServletEndpointContextImpl {
}
