/*
 * Stand-in for com.renmeno.axis.types.Duration, the maker's copy of org.apache.axis.types.Duration:
 * hands on to the original from Apache Axis 1.4 (org.apache.axis:axis:1.4).
 */
package com.renmeno.axis.types;

public class Duration extends org.apache.axis.types.Duration {

    public Duration(String duration) {
        super(duration);
    }
}
