/*
 * Stand-in for com.renmeno.axis.transport.http.HTTPConstants, the maker's copy of org.apache.axis.transport.http.HTTPConstants:
 * hands on to the original from Apache Axis 1.4 (org.apache.axis:axis:1.4).
 */
package com.renmeno.axis.transport.http;

public class HTTPConstants extends org.apache.axis.transport.http.HTTPConstants {

    /** The servlet context path of the request, set by the maker's servlet. */
    public static final String MC_HTTP_SERVLETCONTEXTPATH = "transport.http.servletContextPath";
}
