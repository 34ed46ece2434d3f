/*
 * Describes a local connection factory to the peers by its export name and the address its
 * connections use; infos are kept in maps keyed by export name.
 */
package jeus.jms.server.cluster;

import java.io.Serializable;

import jeus.jms.client.facility.factory.JeusConnectionFactory;
import jeus.jms.common.JMSServiceChannelAddress;

/**
 * A connection factory as the peers know it: its export name and the address its connections
 * go to.
 */
public class ConnectionFactoryInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Equality and hash use only the export name, so infos with the same name but different
     * addresses share one key and replace each other in a map.
     */
    public static class Key implements Serializable {
        private static final long serialVersionUID = 1L;

        private final String exportName;

        public Key(String exportName) {
            this.exportName = exportName;
        }

        public String getExportName() {
            return exportName;
        }

        public boolean equals(Object obj) {
            return obj instanceof Key && ((Key) obj).exportName.equals(exportName);
        }

        public int hashCode() {
            return exportName.hashCode();
        }
    }

    private final String exportName;
    private final JMSServiceChannelAddress address;

    public ConnectionFactoryInfo(String exportName, JeusConnectionFactory factory) {
        this.exportName = exportName;
        // The address is read from the factory once, when the info is built.
        this.address = factory.getAddress();
    }

    public Key getKey() {
        return new Key(exportName);
    }

    public String getExportName() {
        return exportName;
    }

    public JMSServiceChannelAddress getAddress() {
        return address;
    }

    public String toString() {
        return "ConnectionFactoryInfo[" + exportName + "@" + address + "]";
    }
}
