/*
 * Stand-in for com.renmeno.xml.messaging.saaj.client.p2p.HttpSOAPConnection, the maker's copy of
 * com.sun.xml.messaging.saaj.client.p2p.HttpSOAPConnection: wraps the connection that the original
 * factory of the SAAJ reference implementation 1.5.3 (com.sun.xml.messaging.saaj:saaj-impl:1.5.3)
 * makes, since the original class is not public there.
 */
package com.renmeno.xml.messaging.saaj.client.p2p;

import javax.xml.soap.SOAPConnection;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPMessage;

public class HttpSOAPConnection extends SOAPConnection {

    private final SOAPConnection connection;

    public HttpSOAPConnection() throws SOAPException {
        connection = new com.sun.xml.messaging.saaj.client.p2p.HttpSOAPConnectionFactory().createConnection();
    }

    public SOAPMessage call(SOAPMessage message, Object endPoint) throws SOAPException {
        return connection.call(message, endPoint);
    }

    public SOAPMessage get(Object endPoint) throws SOAPException {
        return connection.get(endPoint);
    }

    public void close() throws SOAPException {
        connection.close();
    }
}
