/*
 * Answers engine configuration lookups (handlers, services, transports, type mappings, global
 * request and response flows, global options, deployed services and roles) by delegating every
 * call to the protected deployment model. Subclasses implement configureEngine and
 * writeEngineConfig and must assign deployment before any lookup, because each getter dereferences
 * it without a null check.
 */
package jeus.webservices.ext.configuration;

import com.renmeno.axis.AxisEngine;
import com.renmeno.axis.ConfigurationException;
import com.renmeno.axis.Handler;
import com.renmeno.axis.WSDDEngineConfiguration;
import com.renmeno.axis.deployment.wsdd.WSDDDeployment;
import com.renmeno.axis.encoding.TypeMappingRegistry;
import com.renmeno.axis.handlers.soap.SOAPService;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import javax.xml.namespace.QName;

public abstract class AbstractWsddEngineConfiguration implements WSDDEngineConfiguration {

    /**
     * Shared by all lookups; getDeployment returns this same reference, so changes made through it
     * are seen by every getter.
     */
    protected WSDDDeployment deployment;

    public abstract void configureEngine(AxisEngine engine) throws ConfigurationException;

    public abstract void writeEngineConfig(AxisEngine engine) throws ConfigurationException;

    public Handler getHandler(QName qname) throws ConfigurationException {
        return deployment.getHandler(qname);
    }

    public SOAPService getService(QName qname) throws ConfigurationException {
        return deployment.getService(qname);
    }

    public SOAPService getServiceByNamespaceURI(String namespace) throws ConfigurationException {
        return deployment.getServiceByNamespaceURI(namespace);
    }

    public Handler getTransport(QName qname) throws ConfigurationException {
        return deployment.getTransport(qname);
    }

    public TypeMappingRegistry getTypeMappingRegistry() throws ConfigurationException {
        return deployment.getTypeMappingRegistry();
    }

    public Handler getGlobalRequest() throws ConfigurationException {
        return deployment.getGlobalRequest();
    }

    public Handler getGlobalResponse() throws ConfigurationException {
        return deployment.getGlobalResponse();
    }

    public Hashtable getGlobalOptions() throws ConfigurationException {
        return deployment.getGlobalOptions();
    }

    public Iterator getDeployedServices() throws ConfigurationException {
        return deployment.getDeployedServices();
    }

    public WSDDDeployment getDeployment() {
        return this.deployment;
    }

    /**
     * Unlike the other lookups, this one declares no ConfigurationException.
     */
    public List getRoles() {
        return deployment.getRoles();
    }
}
