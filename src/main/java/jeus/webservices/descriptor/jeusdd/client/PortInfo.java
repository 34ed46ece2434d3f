package jeus.webservices.descriptor.jeusdd.client;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

import jeus.xml.binding.jeusDD.WebserviceSecurityType;

/**
 * A port-info of a service-client: the port of one service endpoint interface, the properties
 * of its calls and stubs, and its WS-Security settings.
 */
public class PortInfo implements Serializable {

    private String serviceEndpointInterface;

    private QName wsdlPort;

    private List callProperties = new ArrayList();

    private List stubProperties = new ArrayList();

    private transient WebserviceSecurityType security;

    public String getServiceEndpointInterface() {
        return serviceEndpointInterface;
    }

    public void setServiceEndpointInterface(String serviceEndpointInterface) {
        this.serviceEndpointInterface = serviceEndpointInterface;
    }

    public QName getWsdlPort() {
        return wsdlPort;
    }

    public void setWsdlPort(QName wsdlPort) {
        this.wsdlPort = wsdlPort;
    }

    /** NameValue entries. */
    public List getCallProperties() {
        return callProperties;
    }

    /** NameValue entries. */
    public List getStubProperties() {
        return stubProperties;
    }

    public WebserviceSecurityType getSecurity() {
        return security;
    }

    public void setSecurity(WebserviceSecurityType security) {
        this.security = security;
    }
}
