package jeus.webservices.descriptor.j2ee.client;

import java.io.Serializable;

/**
 * A port-component-ref of a service-ref: a service endpoint interface, and optionally the
 * port-component (of this application) it is linked to.
 */
public class PortComponentRef implements Serializable {

    private String serviceEndpointInterface;

    private String portComponentLink;

    public String getServiceEndpointInterface() {
        return serviceEndpointInterface;
    }

    public void setServiceEndpointInterface(String serviceEndpointInterface) {
        this.serviceEndpointInterface = serviceEndpointInterface;
    }

    public String getPortComponentLink() {
        return portComponentLink;
    }

    public void setPortComponentLink(String portComponentLink) {
        this.portComponentLink = portComponentLink;
    }
}
