/*
 * Stand-in for com.renmeno.axis.ConfigurationException, the maker's copy of
 * org.apache.axis.ConfigurationException: hands on to the original from Apache Axis 1.4 (org.apache.axis:axis:1.4).
 */
package com.renmeno.axis;

public class ConfigurationException extends org.apache.axis.ConfigurationException {

    public ConfigurationException(Exception e) {
        super(e);
    }
}
