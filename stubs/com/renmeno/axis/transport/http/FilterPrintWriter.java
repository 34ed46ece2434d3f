/*
 * Stand-in for com.renmeno.axis.transport.http.FilterPrintWriter, the maker's copy of org.apache.axis.transport.http.FilterPrintWriter:
 * hands on to the original from Apache Axis 1.4 (org.apache.axis:axis:1.4).
 */
package com.renmeno.axis.transport.http;

public class FilterPrintWriter extends org.apache.axis.transport.http.FilterPrintWriter {

    public FilterPrintWriter(javax.servlet.http.HttpServletResponse response) {
        super(response);
    }
}
