/*
 * Captures a destination's local name, type byte and export name so they can be serialized to
 * peers. Its Key is built from the name alone, so a peer's destinations can be stored and looked
 * up by name, as PeerState does.
 */
package jeus.jms.server.cluster;

import java.io.Serializable;

import javax.jms.JMSException;

import jeus.jms.common.destination.JeusDestination;

/**
 * A destination as the peers know it.
 */
public class DestinationInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * A queue as a coordination target, by name.
     */
    public static class Key implements CoordinationTarget {
        private static final long serialVersionUID = 1L;

        private final String name;

        public Key(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public Type getType() {
            return Type.QUEUE;
        }

        /**
         * Equality and hash use the name alone, so two DestinationInfo objects with the same name
         * but a different type or export name map to the same key.
         */
        public boolean equals(Object obj) {
            return obj instanceof Key && ((Key) obj).name.equals(name);
        }

        public int hashCode() {
            return name.hashCode();
        }

        public String toString() {
            return "queue:" + name;
        }
    }

    private final String name;
    private final byte type;
    private final String exportName;

    public DestinationInfo(JeusDestination destination) throws JMSException {
        // A null destination or a null local name is refused here, so name is never null and
        // getKey always gives a key that can be hashed.
        if (destination == null || destination.getLocalName() == null)
            throw new JMSException("destination without a name");
        this.name = destination.getLocalName();
        this.type = destination.getType();
        this.exportName = destination.getExportName();
    }

    public Key getKey() {
        return new Key(name);
    }

    /**
     * The destination's name.
     */
    public String getDestination() {
        return name;
    }

    public byte getType() {
        return type;
    }

    public String getExportName() {
        return exportName;
    }

    public String toString() {
        return "DestinationInfo[" + name + "]";
    }
}
