/*
 * Stand-in for com.renmeno.axis.transport.http.QSListHandler, the maker's copy of
 * org.apache.axis.transport.http.QSListHandler (Apache Axis 1.4): answers "?list". An endpoint's
 * engine serves one service and the web services servlet does not enable listing, so the answer
 * says that listing is disabled unless the context enables it, and then names the services.
 */
package com.renmeno.axis.transport.http;

import com.renmeno.axis.AxisFault;
import com.renmeno.axis.MessageContext;

import java.io.PrintWriter;
import java.util.Iterator;

import javax.servlet.http.HttpServletResponse;

import org.apache.axis.AxisEngine;
import org.apache.axis.ConfigurationException;
import org.apache.axis.description.ServiceDesc;
import org.apache.axis.utils.XMLUtils;

public class QSListHandler {

    public void invoke(MessageContext msgContext) throws AxisFault {
        PrintWriter writer = (PrintWriter) msgContext.getProperty(HTTPConstants.PLUGIN_WRITER);
        HttpServletResponse response = (HttpServletResponse) msgContext.getProperty(HTTPConstants.MC_HTTP_SERVLETRESPONSE);
        response.setContentType("text/html; charset=utf-8");
        if (!Boolean.TRUE.equals(msgContext.getProperty(HTTPConstants.PLUGIN_ENABLE_LIST))) {
            response.setStatus(HttpServletResponse.SC_FORBIDDEN);
            writer.println("<h2>The list of services is disabled</h2>");
            return;
        }
        AxisEngine engine = (AxisEngine) msgContext.getProperty(HTTPConstants.PLUGIN_ENGINE);
        writer.println("<h2>Services</h2><ul>");
        try {
            for (Iterator i = engine.getConfig().getDeployedServices(); i.hasNext();) {
                writer.println("<li>" + XMLUtils.xmlEncodeString(((ServiceDesc) i.next()).getName()) + "</li>");
            }
        } catch (ConfigurationException e) {
            throw AxisFault.makeFault(e);
        }
        writer.println("</ul>");
    }
}
