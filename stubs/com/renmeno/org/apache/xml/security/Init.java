/*
 * Stand-in for com.renmeno.org.apache.xml.security.Init, the maker's copy of org.apache.xml.security.Init:
 * hands on to the original from Apache XML Security 1.4.5 (org.apache.santuario:xmlsec, through wss4j).
 */
package com.renmeno.org.apache.xml.security;

public class Init extends org.apache.xml.security.Init {
}
