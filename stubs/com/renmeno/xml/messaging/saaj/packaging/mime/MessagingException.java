/*
 * Stand-in for com.renmeno.xml.messaging.saaj.packaging.mime.MessagingException, the maker's copy of
 * com.sun.xml.messaging.saaj.packaging.mime.MessagingException: hands on to the original from the SAAJ reference
 * implementation 1.5.3 (com.sun.xml.messaging.saaj:saaj-impl:1.5.3).
 */
package com.renmeno.xml.messaging.saaj.packaging.mime;

public class MessagingException extends com.sun.xml.messaging.saaj.packaging.mime.MessagingException {

    public MessagingException() {
        super();
    }

    public MessagingException(String s) {
        super(s);
    }
}
