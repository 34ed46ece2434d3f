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

    public Handler getTransport(String name) throws org.apache.axis.AxisFault {
        return Handler.Wrapper.wrap(super.getTransport(name));
    }

    public SOAPService getService(String name) throws org.apache.axis.AxisFault {
        return SOAPService.wrap(super.getService(name));
    }
}
