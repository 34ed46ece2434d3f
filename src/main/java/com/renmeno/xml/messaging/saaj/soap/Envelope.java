/*
 * Extends the SAAJ SOAPEnvelope with writing to an output stream, optionally with a verify flag,
 * and exposing its content as a transform Source.
 */
package com.renmeno.xml.messaging.saaj.soap;

import java.io.IOException;
import java.io.OutputStream;

import javax.xml.soap.SOAPEnvelope;
import javax.xml.transform.Source;

public interface Envelope extends SOAPEnvelope {
	public void output(OutputStream out, boolean verify) throws IOException;
	public void output(OutputStream out) throws IOException;
	public Source getContent();
}
