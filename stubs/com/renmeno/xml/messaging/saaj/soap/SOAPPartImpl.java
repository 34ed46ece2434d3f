/*
 * Stand-in for com.renmeno.xml.messaging.saaj.soap.SOAPPartImpl, the maker's copy of com.sun.xml.messaging.saaj.soap.SOAPPartImpl:
 * hands on to the original from the SAAJ reference implementation 1.5.3 (com.sun.xml.messaging.saaj:saaj-impl:1.5.3).
 */
package com.renmeno.xml.messaging.saaj.soap;

public abstract class SOAPPartImpl extends com.sun.xml.messaging.saaj.soap.SOAPPartImpl {
}
