package jeus.webservices.descriptor.j2ee.client;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A JAX-RPC handler of a service-ref.
 */
public class Handler implements Serializable {

    private String description;

    private String handlerName;

    private String handlerClass;

    private List initParams = new ArrayList();

    /** QNames of the SOAP headers the handler processes. */
    private List soapHeaders = new ArrayList();

    private List soapRoles = new ArrayList();

    /** Local names of the WSDL ports the handler applies to; empty for all ports. */
    private List portNames = new ArrayList();

    public void setDescription(String description) {
        this.description = description;
    }

    public void setHandlerName(String handlerName) {
        this.handlerName = handlerName;
    }

    public String getHandlerClass() {
        return handlerClass;
    }

    public void setHandlerClass(String handlerClass) {
        this.handlerClass = handlerClass;
    }

    public List getInitParams() {
        return initParams;
    }

    public List getSoapHeaders() {
        return soapHeaders;
    }

    public List getSoapRoles() {
        return soapRoles;
    }

    public List getPortNames() {
        return portNames;
    }
}
