/*
 * Mutable holder for one service-ref: its name, service interface, WSDL and mapping file paths,
 * service QName, handlers and port-component-refs. Both lists start empty, so they are non-null
 * unless a setter is given null.
 */
package jeus.webservices.descriptor.j2ee.client;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

/**
 * A service-ref of a standard descriptor (web.xml, ejb-jar.xml, application-client.xml), as the
 * runtime keeps it; ServiceRefInternalizer makes it from the JAXB binding.
 */
public class ServiceRef implements Serializable {

    private String description;

    private String serviceRefName;

    private String serviceInterface;

    /**
     * The WSDL path as written in the descriptor.
     */
    private String wsdlFile;

    private String jaxrpcMappingFile;

    /**
     * The WSDL service this ref uses; null when the descriptor gives none.
     */
    private QName serviceQName;

    /**
     * Replaced outright by setHandlers; the constructor leaves it as an empty list.
     */
    private List handlers = new ArrayList();

    private List portComponentRefs = new ArrayList();

    public void setDescription(String description) {
        this.description = description;
    }

    public String getServiceRefName() {
        return serviceRefName;
    }

    public void setServiceRefName(String serviceRefName) {
        this.serviceRefName = serviceRefName;
    }

    public String getServiceInterface() {
        return serviceInterface;
    }

    public void setServiceInterface(String serviceInterface) {
        this.serviceInterface = serviceInterface;
    }

    public String getWsdlFile() {
        return wsdlFile;
    }

    public void setWsdlFile(String wsdlFile) {
        this.wsdlFile = wsdlFile;
    }

    public String getJaxrpcMappingFile() {
        return jaxrpcMappingFile;
    }

    public void setJaxrpcMappingFile(String jaxrpcMappingFile) {
        this.jaxrpcMappingFile = jaxrpcMappingFile;
    }

    public QName getServiceQName() {
        return serviceQName;
    }

    public void setServiceQName(QName serviceQName) {
        this.serviceQName = serviceQName;
    }

    /** The handlers, in descriptor order. */
    public List getHandlers() {
        return handlers;
    }

    /**
     * The given list is kept as it is, so later changes to it show through getHandlers.
     */
    public void setHandlers(List handlers) {
        this.handlers = handlers;
    }

    /** The list is kept as given, not copied. */
    public void setPortComponentRefs(List portComponentRefs) {
        this.portComponentRefs = portComponentRefs;
    }
}
