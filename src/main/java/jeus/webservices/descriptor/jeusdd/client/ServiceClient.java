package jeus.webservices.descriptor.jeusdd.client;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A service-client of jeus-webservices-client-dd: the JEUS settings of one service-ref, as the
 * runtime keeps them; ServiceClientInternalizer makes it from the JAXB binding.
 */
public class ServiceClient implements Serializable {

    private String serviceRefName;

    private String serviceQName;

    private String wsdlOverride;

    private Boolean requireDynamicProxy;

    private String serviceImplClass;

    private List callPropertyList = new ArrayList();

    private List portInfoList = new ArrayList();

    public void setServiceRefName(String serviceRefName) {
        this.serviceRefName = serviceRefName;
    }

    public void setServiceQName(String serviceQName) {
        this.serviceQName = serviceQName;
    }

    public void setWsdlOverride(String wsdlOverride) {
        this.wsdlOverride = wsdlOverride;
    }

    public void setRequireDynamicProxy(Boolean requireDynamicProxy) {
        this.requireDynamicProxy = requireDynamicProxy;
    }

    /** The generated class that implements the service interface; null when none was generated. */
    public String getServiceImplClass() {
        return serviceImplClass;
    }

    public void setServiceImplClass(String serviceImplClass) {
        this.serviceImplClass = serviceImplClass;
    }

    /** NameValue entries that apply to every call of the service. */
    public List getCallPropertyList() {
        return callPropertyList;
    }

    /** PortInfo entries. */
    public List getPortInfoList() {
        return portInfoList;
    }

    public String toString() {
        return "service-client[" + serviceRefName + ", " + serviceQName + ", service-impl-class=" + serviceImplClass
                + ", wsdl-override=" + wsdlOverride + ", require-dynamic-proxy=" + requireDynamicProxy + "]";
    }
}
