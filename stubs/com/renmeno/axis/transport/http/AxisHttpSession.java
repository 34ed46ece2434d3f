/*
 * Stand-in for com.renmeno.axis.transport.http.AxisHttpSession, the maker's copy of org.apache.axis.transport.http.AxisHttpSession:
 * hands on to the original from Apache Axis 1.4 (org.apache.axis:axis:1.4).
 */
package com.renmeno.axis.transport.http;

public class AxisHttpSession extends org.apache.axis.transport.http.AxisHttpSession {

    public AxisHttpSession(javax.servlet.http.HttpServletRequest req) {
        super(req);
    }
}
