/*
 * Stand-in for com.renmeno.axis.transport.http.QSMethodHandler, the maker's copy of
 * org.apache.axis.transport.http.QSMethodHandler (Apache Axis 1.4): answers
 * "?method=name&arg=value..." by calling the operation with the request's other parameters as
 * arguments and writing the SOAP response. The original takes only the original's server engine,
 * so this one calls whatever engine it is given.
 */
package com.renmeno.axis.transport.http;

import com.renmeno.axis.AxisFault;
import com.renmeno.axis.MessageContext;

import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.axis.AxisEngine;
import org.apache.axis.Message;
import org.apache.axis.message.RPCElement;
import org.apache.axis.message.RPCParam;
import org.apache.axis.message.SOAPEnvelope;

public class QSMethodHandler {

    public void invoke(MessageContext msgContext) throws AxisFault {
        AxisEngine engine = (AxisEngine) msgContext.getProperty(HTTPConstants.PLUGIN_ENGINE);
        PrintWriter writer = (PrintWriter) msgContext.getProperty(HTTPConstants.PLUGIN_WRITER);
        HttpServletRequest request = (HttpServletRequest) msgContext.getProperty(HTTPConstants.MC_HTTP_SERVLETREQUEST);
        HttpServletResponse response = (HttpServletResponse) msgContext.getProperty(HTTPConstants.MC_HTTP_SERVLETRESPONSE);
        String method = request.getParameter("method");
        Vector args = new Vector();
        for (Enumeration e = request.getParameterNames(); e.hasMoreElements();) {
            String name = (String) e.nextElement();
            if (!"method".equalsIgnoreCase(name)) {
                args.add(new RPCParam(name, request.getParameter(name)));
            }
        }
        try {
            SOAPEnvelope envelope = new SOAPEnvelope();
            envelope.addBodyElement(new RPCElement("", method, args.toArray()));
            msgContext.setRequestMessage(new Message(envelope));
            engine.invoke(msgContext);
            Message responseMessage = msgContext.getResponseMessage();
            response.setContentType("text/xml; charset=utf-8");
            writer.println(responseMessage == null ? "" : responseMessage.getSOAPPartAsString());
        } catch (org.apache.axis.AxisFault e) {
            throw AxisFault.makeFault(e);
        }
    }
}
