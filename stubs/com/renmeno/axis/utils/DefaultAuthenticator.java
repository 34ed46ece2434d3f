/*
 * Stand-in for com.renmeno.axis.utils.DefaultAuthenticator, the maker's copy of org.apache.axis.utils.DefaultAuthenticator:
 * hands on to the original from Apache Axis 1.4 (org.apache.axis:axis:1.4).
 */
package com.renmeno.axis.utils;

public class DefaultAuthenticator extends org.apache.axis.utils.DefaultAuthenticator {

    public DefaultAuthenticator(String user, String pass) {
        super(user, pass);
    }
}
