/*
 * Holds the values read for one bean, filled through its setters. The three reference Vectors
 * start empty and are never replaced, and their getters return the Vectors themselves, so callers
 * add entries to them directly.
 */
package jeus.tool.converter.weblogic.descriptor;

import java.util.Vector;

/**
 * A weblogic-enterprise-bean: its names, its references as jeus.descriptor.ejb.JNDIInfo entries
 * (reference name to JNDI name), and for a message-driven bean its destination and connection
 * factory.
 */
public class WLBeanDescriptor {
    private String ejbName;
    private String jndiName;
    private String localJndiName;
    /**
     * Never null; filled only through getEJBRefs().add and similar calls.
     */
    private Vector ejbRefs = new Vector();
    private Vector resourceRefs = new Vector();
    private Vector resourceEnvRefs = new Vector();
    /**
     * Null unless set, which is the case for a bean that is not message-driven.
     */
    private String destinationJndiName;
    private String connectionFacJndiName;

    public String getEJBName() {
        return ejbName;
    }

    public void setEJBName(String ejbName) {
        this.ejbName = ejbName;
    }

    public String getJNDIName() {
        return jndiName;
    }

    public void setJNDIName(String jndiName) {
        this.jndiName = jndiName;
    }

    public String getLocalJNDIName() {
        return localJndiName;
    }

    public void setLocalJNDIName(String localJndiName) {
        this.localJndiName = localJndiName;
    }

    public Vector getEJBRefs() {
        return ejbRefs;
    }

    public Vector getResourceRefs() {
        return resourceRefs;
    }

    public Vector getResourceEnvRefs() {
        return resourceEnvRefs;
    }

    public String getDestinationJndiName() {
        return destinationJndiName;
    }

    public void setDestinationJndiName(String destinationJndiName) {
        this.destinationJndiName = destinationJndiName;
    }

    public String getConnectionFacJndiName() {
        return connectionFacJndiName;
    }

    public void setConnectionFacJndiName(String connectionFacJndiName) {
        this.connectionFacJndiName = connectionFacJndiName;
    }
}
