/*
 * Stand-in for com.renmeno.xml.messaging.saaj.packaging.mime.internet.MimeBodyPart, the maker's
 * copy of com.sun.xml.messaging.saaj.packaging.mime.internet.MimeBodyPart (SAAJ reference
 * implementation 1.5.3, com.sun.xml.messaging.saaj:saaj-impl:1.5.3). The original is final, and
 * the present code names the type only (MultipartDataSource.getBodyPart), so no member is written.
 */
package com.renmeno.xml.messaging.saaj.packaging.mime.internet;

public class MimeBodyPart {
}
