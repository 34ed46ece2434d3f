/*
 * Stand-in for com.renmeno.axis.transport.jms.JMSSender, the maker's copy of
 * org.apache.axis.transport.jms.JMSSender: hands on to the original from Apache Axis 1.4 (org.apache.axis:axis:1.4).
 * A connector of the maker's type in the context is given to the original as its own.
 */
package com.renmeno.axis.transport.jms;

import org.apache.axis.AxisFault;
import org.apache.axis.MessageContext;

public class JMSSender extends org.apache.axis.transport.jms.JMSSender {

    public void invoke(MessageContext msgContext) throws AxisFault {
        Object connector = msgContext.getProperty("transport.jms.Connector");
        if (connector instanceof JMSConnector) {
            msgContext.setProperty("transport.jms.Connector", ((JMSConnector) connector).getConnector());
        }
        super.invoke(msgContext);
    }
}
