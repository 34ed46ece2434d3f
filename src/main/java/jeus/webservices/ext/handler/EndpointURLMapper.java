package jeus.webservices.ext.handler;

import com.renmeno.axis.AxisFault;
import com.renmeno.axis.MessageContext;
import com.renmeno.axis.handlers.BasicHandler;

import jeus.webservices.server.EndpointTie;

/**
 * The first handler of the HTTP transport of an endpoint's engine: a request to the endpoint's
 * URL goes to the endpoint's service (the port component), unless a service is already chosen.
 */
public class EndpointURLMapper extends BasicHandler {

    public void invoke(MessageContext msgContext) throws AxisFault {
        if (msgContext.getService() != null) {
            return;
        }
        EndpointTie tie = EndpointTie.getTie(msgContext);
        if (tie != null) {
            try {
                msgContext.setTargetService(tie.getServiceName());
            } catch (org.apache.axis.AxisFault e) {
                throw AxisFault.makeFault(e);
            }
        }
    }

    /**
     * A WSDL query goes to the same service.
     */
    public void generateWSDL(org.apache.axis.MessageContext msgContext) throws org.apache.axis.AxisFault {
        invoke(msgContext);
    }
}
