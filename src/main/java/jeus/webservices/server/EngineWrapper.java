package jeus.webservices.server;

import com.renmeno.axis.AxisEngine;
import com.renmeno.axis.AxisFault;
import com.renmeno.axis.MessageContext;

/**
 * The part that hands a request, already in a message context, to the engine of an endpoint.
 * The web services servlet is one; a wrapper may run the call in its own surroundings (a
 * security or transaction context, for example).
 */
public interface EngineWrapper {

    void invoke(AxisEngine engine, EndpointTie tie, MessageContext msgContext) throws AxisFault;
}
