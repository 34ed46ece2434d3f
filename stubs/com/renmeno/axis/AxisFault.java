/*
 * Stand-in for com.renmeno.axis.AxisFault, the maker's copy of org.apache.axis.AxisFault:
 * hands on to the original from Apache Axis 1.4 (org.apache.axis:axis:1.4).
 */
package com.renmeno.axis;

public class AxisFault extends org.apache.axis.AxisFault {

    public AxisFault(String message) {
        super(message);
    }

    public AxisFault(String message, Throwable t) {
        super(message, t);
    }

    /** As the original's makeFault, giving this type; a fault of the original's type is copied. */
    public static AxisFault makeFault(Exception e) {
        if (e instanceof AxisFault) {
            return (AxisFault) e;
        }
        org.apache.axis.AxisFault orig = org.apache.axis.AxisFault.makeFault(e);
        AxisFault fault = new AxisFault(orig.getFaultString(), orig.detail);
        fault.setFaultCode(orig.getFaultCode());
        javax.xml.namespace.QName[] subCodes = orig.getFaultSubCodes();
        for (int i = 0; subCodes != null && i < subCodes.length; i++) {
            fault.addFaultSubCode(subCodes[i]);
        }
        fault.setFaultActor(orig.getFaultActor());
        fault.setFaultNode(orig.getFaultNode());
        fault.setFaultReason(orig.getFaultReason());
        fault.setFaultRole(orig.getFaultRole());
        fault.setFaultDetail(orig.getFaultDetails());
        fault.setStackTrace(orig.getStackTrace());
        return fault;
    }
}
