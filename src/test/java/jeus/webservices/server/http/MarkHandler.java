/*
 * JAX-RPC handler that reads its mark text once, in init, from the handler config, and on each
 * response adds a header element m:mark in urn:mark holding that text; requests go through
 * GenericHandler's defaults.
 */
package jeus.webservices.server.http;

import javax.xml.namespace.QName;
import javax.xml.rpc.handler.GenericHandler;
import javax.xml.rpc.handler.HandlerInfo;
import javax.xml.rpc.handler.MessageContext;
import javax.xml.rpc.handler.soap.SOAPMessageContext;
import javax.xml.soap.SOAPEnvelope;
import javax.xml.soap.SOAPException;

/** A port component handler of the test endpoint: marks each response with its init-param "mark". */
public class MarkHandler extends GenericHandler {
    private String mark;

    public void init(HandlerInfo config) {
        mark = (String) config.getHandlerConfig().get("mark");
    }

    public QName[] getHeaders() {
        // Claims no headers as understood.
        return new QName[0];
    }

    public boolean handleResponse(MessageContext context) {
        try {
            SOAPEnvelope envelope = ((SOAPMessageContext) context).getMessage().getSOAPPart().getEnvelope();
            envelope.getHeader().addHeaderElement(envelope.createName("mark", "m", "urn:mark")).addTextNode(mark);
        } catch (SOAPException e) {
            // Wrapped in the unchecked JAXRPCException because handleResponse can't throw
            // SOAPException.
            throw new javax.xml.rpc.JAXRPCException(e);
        }
        return true;
    }
}
