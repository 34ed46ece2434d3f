/*
 * Turns each JMSConnectionFactory element passed in into a ConnectionFactoryDescriptor built from
 * its Name and JNDIName attributes, and keeps them in call order.
 */
package jeus.tool.converter.weblogic.descriptor;

import java.util.Vector;

import jeus.descriptor.jms.ConnectionFactoryDescriptor;
import jeus.tool.common.xml.XMLTree;

/**
 * Collects the JMSConnectionFactory elements of config.xml.
 */
public class WLJMSConnectionFactoryDescriptor {
    private Vector connectionFactories = new Vector();

    public void addConnectionFactory(XMLTree cfTree) {
        connectionFactories.add(new ConnectionFactoryDescriptor(cfTree.getAttribute("Name"), cfTree.getAttribute("JNDIName")));
    }

    /**
     * The jeus.descriptor.jms.ConnectionFactoryDescriptor entries, in document order.
     */
    public Vector getConnectionFactory() {
        // Returns the held Vector itself, so changes made by a caller show here.
        return connectionFactories;
    }
}
