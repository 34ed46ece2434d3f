/*
 * Stand-in for com.renmeno.juddi.util.Config, the maker's copy of org.apache.juddi.util.Config:
 * hands on to the original from jUDDI 2.0.1 (org.apache.juddi:juddi:2.0.1).
 */
package com.renmeno.juddi.util;

public class Config {

    private Config() {
    }

    public static String getOperator() {
        return org.apache.juddi.util.Config.getOperator();
    }
}
