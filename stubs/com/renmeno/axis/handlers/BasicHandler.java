/*
 * Stand-in for com.renmeno.axis.handlers.BasicHandler, the maker's copy of
 * org.apache.axis.handlers.BasicHandler: hands on to the original from Apache Axis 1.4 (org.apache.axis:axis:1.4).
 * The engine's call reaches the maker's typed invoke, with the context in the maker's type.
 */
package com.renmeno.axis.handlers;

import com.renmeno.axis.AxisFault;
import com.renmeno.axis.Handler;
import com.renmeno.axis.MessageContext;

public abstract class BasicHandler extends org.apache.axis.handlers.BasicHandler implements Handler {

    public void invoke(org.apache.axis.MessageContext msgContext) throws org.apache.axis.AxisFault {
        invoke(MessageContext.wrap(msgContext));
    }

    public abstract void invoke(MessageContext msgContext) throws AxisFault;
}
