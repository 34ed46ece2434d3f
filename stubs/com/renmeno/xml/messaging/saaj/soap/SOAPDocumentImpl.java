/*
 * Stand-in for com.renmeno.xml.messaging.saaj.soap.SOAPDocumentImpl, the maker's copy of
 * com.sun.xml.messaging.saaj.soap.SOAPDocumentImpl: hands on to the original from the SAAJ reference
 * implementation 1.5.3 (com.sun.xml.messaging.saaj:saaj-impl:1.5.3).
 */
package com.renmeno.xml.messaging.saaj.soap;

public class SOAPDocumentImpl extends com.sun.xml.messaging.saaj.soap.SOAPDocumentImpl {

    public SOAPDocumentImpl(SOAPPartImpl enclosingDocument) {
        super(enclosingDocument);
    }
}
