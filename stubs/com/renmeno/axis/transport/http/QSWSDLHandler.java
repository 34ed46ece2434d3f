/*
 * Stand-in for com.renmeno.axis.transport.http.QSWSDLHandler, the maker's copy of
 * org.apache.axis.transport.http.QSWSDLHandler (Apache Axis 1.4): answers "?wsdl" with the WSDL
 * of the service that the engine in the context gives. The original takes only the original's
 * server engine, so this one asks whatever engine it is given.
 */
package com.renmeno.axis.transport.http;

import com.renmeno.axis.AxisFault;
import com.renmeno.axis.MessageContext;

import java.io.PrintWriter;

import javax.servlet.http.HttpServletResponse;

import org.apache.axis.AxisEngine;
import org.apache.axis.utils.XMLUtils;
import org.w3c.dom.Document;

public class QSWSDLHandler {

    public void invoke(MessageContext msgContext) throws AxisFault {
        AxisEngine engine = (AxisEngine) msgContext.getProperty(HTTPConstants.PLUGIN_ENGINE);
        PrintWriter writer = (PrintWriter) msgContext.getProperty(HTTPConstants.PLUGIN_WRITER);
        HttpServletResponse response = (HttpServletResponse) msgContext.getProperty(HTTPConstants.MC_HTTP_SERVLETRESPONSE);
        try {
            engine.generateWSDL(msgContext);
        } catch (org.apache.axis.AxisFault e) {
            throw AxisFault.makeFault(e);
        }
        Document wsdl = (Document) msgContext.getProperty("WSDL");
        if (wsdl == null) {
            response.setStatus(HttpServletResponse.SC_NOT_FOUND);
            response.setContentType("text/html");
            writer.println("<h2>No WSDL is available for this service</h2>");
            return;
        }
        response.setContentType("text/xml; charset=utf-8");
        XMLUtils.PrettyDocumentToWriter(wsdl, writer);
    }
}
