/*
 * Stand-in for com.renmeno.axis.utils.StringUtils, the maker's copy of org.apache.axis.utils.StringUtils:
 * hands on to the original from Apache Axis 1.4 (org.apache.axis:axis:1.4).
 */
package com.renmeno.axis.utils;

public class StringUtils {

    private StringUtils() {
    }

    public static String strip(String str, String stripChars) {
        return org.apache.axis.utils.StringUtils.strip(str, stripChars);
    }
}
