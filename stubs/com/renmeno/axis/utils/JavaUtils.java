/*
 * Stand-in for com.renmeno.axis.utils.JavaUtils, the maker's copy of org.apache.axis.utils.JavaUtils:
 * hands on to the original from Apache Axis 1.4 (org.apache.axis:axis:1.4).
 */
package com.renmeno.axis.utils;

public class JavaUtils {

    private JavaUtils() {
    }

    public static String getTextClassName(String text) {
        return org.apache.axis.utils.JavaUtils.getTextClassName(text);
    }

    public static String stackToString(Throwable e) {
        return org.apache.axis.utils.JavaUtils.stackToString(e);
    }
}
