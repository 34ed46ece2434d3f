/*
 * Stand-in for com.renmeno.axis.security.servlet.ServletSecurityProvider, the maker's copy of org.apache.axis.security.servlet.ServletSecurityProvider:
 * hands on to the original from Apache Axis 1.4 (org.apache.axis:axis:1.4).
 */
package com.renmeno.axis.security.servlet;

public class ServletSecurityProvider extends org.apache.axis.security.servlet.ServletSecurityProvider {
}
