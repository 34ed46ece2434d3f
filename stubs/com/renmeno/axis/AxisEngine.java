/*
 * Stand-in for com.renmeno.axis.AxisEngine, the maker's copy of org.apache.axis.AxisEngine:
 * hands on to the original from Apache Axis 1.4 (org.apache.axis:axis:1.4).
 */
package com.renmeno.axis;

import com.renmeno.axis.handlers.soap.SOAPService;

public abstract class AxisEngine extends org.apache.axis.AxisEngine {

    public AxisEngine(org.apache.axis.EngineConfiguration config) {
        super(config);
    }

    public Handler getTransport(String name) throws AxisFault {
        try {
            return Handler.Wrapper.wrap(super.getTransport(name));
        } catch (org.apache.axis.AxisFault e) {
            throw AxisFault.makeFault(e);
        }
    }

    public SOAPService getService(String name) throws AxisFault {
        try {
            return SOAPService.wrap(super.getService(name));
        } catch (org.apache.axis.AxisFault e) {
            throw AxisFault.makeFault(e);
        }
    }

    /** invoke with the maker's types: a fault of the original's type is copied into the maker's. */
    public void invoke(MessageContext msgContext) throws AxisFault {
        try {
            invoke((org.apache.axis.MessageContext) msgContext);
        } catch (org.apache.axis.AxisFault e) {
            throw AxisFault.makeFault(e);
        }
    }
}
