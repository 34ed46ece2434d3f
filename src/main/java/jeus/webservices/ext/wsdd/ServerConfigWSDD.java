package jeus.webservices.ext.wsdd;

import com.renmeno.axis.deployment.wsdd.WSDDService;

import jeus.xml.binding.jeusDD.PortType;

/**
 * The handlers a WS-* feature (addressing, reliable messaging, transactions) puts into the flows
 * of an endpoint's service, as the port's settings in jeus-webservices-dd.xml ask. An
 * implementation has a public (WSDDService, PortType) constructor; WSDDUtils makes it by name.
 */
public abstract class ServerConfigWSDD {

    protected final WSDDService wsddService;

    protected final PortType portType;

    protected ServerConfigWSDD(WSDDService wsddService, PortType portType) {
        this.wsddService = wsddService;
        this.portType = portType;
    }

    /** Adds the feature's handlers to the request flow of the service. */
    public abstract void deployRequestHandlers();

    /** Adds the feature's handlers to the response flow of the service. */
    public abstract void deployResponseHandlers();
}
