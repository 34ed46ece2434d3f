/*
 * Holds the outbound connection definitions of one resource adapter and hands them out only as an
 * iterator over the list given to the constructor.
 */
package jeus.xml.binding.connectorHelper;

import java.util.Iterator;
import java.util.List;

/**
 * A deployed resource adapter: its outbound connection definitions.
 */
public class ConnectorPair {
    private final List<ConnectionDefinitionsDescriptor> outbounds;

    public ConnectorPair(List<ConnectionDefinitionsDescriptor> outbounds) {
        this.outbounds = outbounds;
    }

    public Iterator<ConnectionDefinitionsDescriptor> getAllOutbounds() {
        return outbounds.iterator();
    }
}
