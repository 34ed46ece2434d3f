/*
 * Stand-in for com.renmeno.juddi.util.jdbc.DynamicQuery, the maker's copy of
 * org.apache.juddi.util.jdbc.DynamicQuery: hands on to the original from jUDDI 2.0.1 (org.apache.juddi:juddi:2.0.1).
 */
package com.renmeno.juddi.util.jdbc;

public class DynamicQuery extends org.apache.juddi.util.jdbc.DynamicQuery {

    public DynamicQuery(String sql) {
        super(sql);
    }
}
