/*
 * Gives access to both the owning SOAPPartImpl and its SOAPDocumentImpl.
 */
package com.renmeno.xml.messaging.saaj.soap;

public interface SOAPDocument {
	public SOAPPartImpl getSOAPPart();
	public SOAPDocumentImpl getDocument();
}
