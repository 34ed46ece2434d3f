/*
 * Reads a JMSServer element's Name attribute and turns its JMSQueue and JMSTopic children into
 * DestinationDescriptor entries with the matching QUEUE or TOPIC type.
 */
package jeus.tool.converter.weblogic.descriptor;

import java.util.Enumeration;
import java.util.Vector;

import jeus.descriptor.jms.DestinationDescriptor;
import jeus.tool.common.xml.XMLTree;

/**
 * A JMSServer of config.xml with its JMSQueue and JMSTopic destinations.
 */
public class WLJMSServerDescriptor {
    public static final String JMS_QUEUE = "JMSQueue";
    public static final String JMS_TOPIC = "JMSTopic";

    private String name;
    private Vector destinations = new Vector();

    public WLJMSServerDescriptor(XMLTree serverTree) {
        name = serverTree.getAttribute("Name");
        // Every direct child is visited, and children with other tag names are skipped. Queues and
        // topics stay interleaved in document order rather than grouped.
        for (Enumeration e = serverTree.elements(); e.hasMoreElements();) {
            XMLTree child = (XMLTree) e.nextElement();
            int type;
            if (JMS_QUEUE.equals(child.getName()))
                type = DestinationDescriptor.QUEUE;
            else if (JMS_TOPIC.equals(child.getName()))
                type = DestinationDescriptor.TOPIC;
            else
                continue;
            destinations.add(new DestinationDescriptor(child.getAttribute("Name"), child.getAttribute("JNDIName"), type));
        }
    }

    public String getName() {
        return name;
    }

    /**
     * The jeus.descriptor.jms.DestinationDescriptor entries, in document order.
     */
    public Vector getDestinations() {
        // Returns the held Vector, not a copy.
        return destinations;
    }
}
