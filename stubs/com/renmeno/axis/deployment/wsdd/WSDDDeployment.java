/*
 * Stand-in for com.renmeno.axis.deployment.wsdd.WSDDDeployment, the maker's copy of
 * org.apache.axis.deployment.wsdd.WSDDDeployment: hands on to the original from Apache Axis 1.4 (org.apache.axis:axis:1.4).
 * Its handlers, services and type mapping registry are given in the maker's types: a handler
 * that the original made is wrapped, and the registry is made of the maker's type from the start.
 */
package com.renmeno.axis.deployment.wsdd;

import com.renmeno.axis.ConfigurationException;
import com.renmeno.axis.Handler;
import com.renmeno.axis.encoding.TypeMappingRegistry;
import com.renmeno.axis.handlers.soap.SOAPService;

import com.renmeno.axis.AxisEngine;

import java.lang.reflect.Field;

import javax.xml.namespace.QName;

import org.apache.axis.deployment.wsdd.WSDDException;
import org.w3c.dom.Element;

public class WSDDDeployment extends org.apache.axis.deployment.wsdd.WSDDDeployment
        implements com.renmeno.axis.WSDDEngineConfiguration {

    public WSDDDeployment() {
        super();
        ownRegistry();
    }

    /** A deployment read from a WSDD document. */
    public WSDDDeployment(Element e) throws WSDDException {
        super(e);
        ownRegistry();
    }

    private void ownRegistry() {
        try {
            Field f = org.apache.axis.deployment.wsdd.WSDDDeployment.class.getDeclaredField("tmr");
            f.setAccessible(true);
            f.set(this, new Registry());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static class Registry extends org.apache.axis.encoding.TypeMappingRegistryImpl implements TypeMappingRegistry {
    }

    public WSDDDeployment getDeployment() {
        return this;
    }

    public void configureEngine(AxisEngine engine) throws ConfigurationException {
        try {
            super.configureEngine(engine);
        } catch (org.apache.axis.ConfigurationException e) {
            throw own(e);
        }
    }

    /** The same for an engine of the original's types (the maker's AxisClient is one). */
    public void configureEngine(org.apache.axis.AxisEngine engine) throws ConfigurationException {
        try {
            super.configureEngine(engine);
        } catch (org.apache.axis.ConfigurationException e) {
            throw own(e);
        }
    }

    public java.util.Hashtable getGlobalOptions() throws ConfigurationException {
        try {
            return super.getGlobalOptions();
        } catch (org.apache.axis.ConfigurationException e) {
            throw own(e);
        }
    }

    public java.util.Iterator getDeployedServices() throws ConfigurationException {
        try {
            return super.getDeployedServices();
        } catch (org.apache.axis.ConfigurationException e) {
            throw own(e);
        }
    }

    public void writeEngineConfig(AxisEngine engine) throws ConfigurationException {
        try {
            super.writeEngineConfig(engine);
        } catch (org.apache.axis.ConfigurationException e) {
            throw own(e);
        }
    }

    public WSDDService getWSDDService(QName qname) {
        return (WSDDService) super.getWSDDService(qname);
    }

    public Handler getHandler(QName qname) throws ConfigurationException {
        try {
            return Handler.Wrapper.wrap(super.getHandler(qname));
        } catch (org.apache.axis.ConfigurationException e) {
            throw own(e);
        }
    }

    public Handler getTransport(QName qname) throws ConfigurationException {
        try {
            return Handler.Wrapper.wrap(super.getTransport(qname));
        } catch (org.apache.axis.ConfigurationException e) {
            throw own(e);
        }
    }

    public SOAPService getService(QName qname) throws ConfigurationException {
        try {
            // A service that the original deployed is wrapped anew on each lookup, so two lookups
            // of one service give different objects, unlike the maker's class, whose deployed
            // services are already of its own type.
            return SOAPService.wrap(super.getService(qname));
        } catch (org.apache.axis.ConfigurationException e) {
            throw own(e);
        }
    }

    public SOAPService getServiceByNamespaceURI(String namespace) throws ConfigurationException {
        try {
            return SOAPService.wrap(super.getServiceByNamespaceURI(namespace));
        } catch (org.apache.axis.ConfigurationException e) {
            throw own(e);
        }
    }

    public Handler getGlobalRequest() throws ConfigurationException {
        try {
            return Handler.Wrapper.wrap(super.getGlobalRequest());
        } catch (org.apache.axis.ConfigurationException e) {
            throw own(e);
        }
    }

    public Handler getGlobalResponse() throws ConfigurationException {
        try {
            return Handler.Wrapper.wrap(super.getGlobalResponse());
        } catch (org.apache.axis.ConfigurationException e) {
            throw own(e);
        }
    }

    public TypeMappingRegistry getTypeMappingRegistry() throws ConfigurationException {
        try {
            return (TypeMappingRegistry) super.getTypeMappingRegistry();
        } catch (org.apache.axis.ConfigurationException e) {
            throw own(e);
        }
    }

    private static ConfigurationException own(org.apache.axis.ConfigurationException e) {
        return e instanceof ConfigurationException ? (ConfigurationException) e : new ConfigurationException(e);
    }
}
