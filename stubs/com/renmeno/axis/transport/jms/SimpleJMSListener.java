/*
 * Stand-in for com.renmeno.axis.transport.jms.SimpleJMSListener, the maker's copy of
 * org.apache.axis.transport.jms.SimpleJMSListener: hands on to the original from Apache Axis 1.4
 * (org.apache.axis:axis:1.4).
 * The maker added a listener for one endpoint: each message it receives goes to the engine of
 * that endpoint's tie (not the original's shared server), under the class loader of the tie's
 * module, and the response, or the fault, goes to the message's reply destination.
 */
package com.renmeno.axis.transport.jms;

import com.renmeno.axis.MessageContext;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.HashMap;

import javax.jms.BytesMessage;
import javax.jms.Destination;

import jeus.webservices.server.EndpointTie;

import org.apache.axis.AxisFault;
import org.apache.axis.Message;

public class SimpleJMSListener extends org.apache.axis.transport.jms.SimpleJMSListener {

    private EndpointTie tie;

    public SimpleJMSListener(HashMap connectorMap, HashMap cfMap, String destination, String username,
            String password, boolean doThreads) throws Exception {
        super(connectorMap, cfMap, destination, username, password, doThreads);
    }

    public SimpleJMSListener(HashMap connectorMap, HashMap cfMap, String destination, String username,
            String password, boolean doThreads, EndpointTie tie) throws Exception {
        super(connectorMap, cfMap, destination, username, password, doThreads);
        this.tie = tie;
    }

    public void onMessage(javax.jms.Message message) {
        if (tie == null) {
            super.onMessage(message);
            return;
        }
        try {
            BytesMessage bytes = (BytesMessage) message;
            ByteArrayOutputStream in = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n = bytes.readBytes(buf); n > 0; n = bytes.readBytes(buf)) {
                in.write(buf, 0, n);
            }
            MessageContext msgContext = new MessageContext(tie.getEngine());
            msgContext.setRequestMessage(new Message(new ByteArrayInputStream(in.toByteArray())));
            Message response;
            // the engine runs under the loader of the tie's module, as a request over HTTP does
            Thread thread = Thread.currentThread();
            ClassLoader old = thread.getContextClassLoader();
            thread.setContextClassLoader(tie.getClass().getClassLoader());
            try {
                tie.getEngine().invoke(msgContext);
                response = msgContext.getResponseMessage();
            } catch (Exception e) {
                response = new Message(e instanceof AxisFault ? (AxisFault) e : new AxisFault(e.toString()));
                response.setMessageContext(msgContext);
            } finally {
                thread.setContextClassLoader(old);
            }
            Destination replyTo = bytes.getJMSReplyTo();
            if (replyTo != null && response != null) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                response.writeTo(out);
                getConnector().createEndpoint(replyTo).send(out.toByteArray());
            }
        } catch (Exception e) {
            log.error(e.getMessage(), e);
        }
    }
}
