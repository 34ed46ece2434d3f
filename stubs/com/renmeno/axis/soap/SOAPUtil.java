/*
 * Stand-in for com.renmeno.axis.soap.SOAPUtil, a class the maker added to its copy of Apache Axis:
 * written from its callers on the original from Apache Axis 1.4 (org.apache.axis:axis:1.4).
 */
package com.renmeno.axis.soap;

import com.renmeno.axis.AxisFault;
import com.renmeno.axis.MessageContext;

import javax.xml.soap.SOAPException;

import org.apache.axis.Message;

public class SOAPUtil {

    private SOAPUtil() {
    }

    /** Makes a SOAP message carrying the fault the response, and the current message, of the context. */
    public static void buildSOAPMessageFromAXISFault(MessageContext msgContext, AxisFault fault) throws SOAPException {
        Message msg = new Message(fault);
        msgContext.setResponseMessage(msg);
        msgContext.setCurrentMessage(msg);
    }
}
