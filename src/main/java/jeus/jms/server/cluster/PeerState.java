/*
 * Holds this broker's view of one peer: maps of its destinations and connection factories keyed by
 * their info keys, plus a TransmitState for each queue or durable subscription, created on first
 * request. A TransmitState keeps the messages sent to the peer and not yet settled, and the
 * messages received from it. It answers a peer's sync request by matching the IDs asked about
 * against the received ones. The peer-level maps are guarded by the PeerState monitor and each
 * TransmitState by its own, while the active flag is volatile and read without a lock. clear drops
 * all of it and marks the peer inactive.
 */
package jeus.jms.server.cluster;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import jeus.jms.common.message.MessageID;

/**
 * What this broker knows of one peer: whether it is active, its destinations and connection
 * factories, and per queue or durable subscription the messages in transit to and from it.
 */
public class PeerState {
    private final String name;
    /**
     * Volatile so isActive and setActive work without the object lock; clear also resets it while
     * holding that lock.
     */
    private volatile boolean active;
    private final Map<DestinationInfo.Key, DestinationInfo> destinations = new HashMap<DestinationInfo.Key, DestinationInfo>();
    private final Map<ConnectionFactoryInfo.Key, ConnectionFactoryInfo> connectionFactories =
            new HashMap<ConnectionFactoryInfo.Key, ConnectionFactoryInfo>();
    private final Map<CoordinationTarget, TransmitState> transmitStates = new HashMap<CoordinationTarget, TransmitState>();

    PeerState(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isActive() {
        return active;
    }

    void setActive(boolean active) {
        this.active = active;
    }

    public synchronized void addDestination(DestinationInfo destination) {
        // A second destination with the same name replaces the first, since keys compare by name
        // only.
        destinations.put(destination.getKey(), destination);
    }

    public synchronized DestinationInfo removeDestination(DestinationInfo.Key key) {
        return destinations.remove(key);
    }

    public synchronized DestinationInfo getDestination(String name) {
        return destinations.get(new DestinationInfo.Key(name));
    }

    public synchronized void addConnectionFactory(ConnectionFactoryInfo connectionFactory) {
        connectionFactories.put(connectionFactory.getKey(), connectionFactory);
    }

    public synchronized ConnectionFactoryInfo removeConnectionFactory(ConnectionFactoryInfo.Key key) {
        return connectionFactories.remove(key);
    }

    public synchronized ConnectionFactoryInfo[] getConnectionFactories() {
        return connectionFactories.values().toArray(new ConnectionFactoryInfo[0]);
    }

    public synchronized TransmitState getTransmitState(CoordinationTarget coordinationTarget) {
        // Creates the state on first use, so callers never get null; the same instance is returned
        // afterwards until clear discards it.
        TransmitState state = transmitStates.get(coordinationTarget);
        if (state == null) {
            state = new TransmitState();
            transmitStates.put(coordinationTarget, state);
        }
        return state;
    }

    /**
     * Forgets everything of the peer; returns its connection factories.
     */
    synchronized ConnectionFactoryInfo[] clear() {
        // The factories are copied out before the map is cleared, so the caller still gets what
        // the peer had.
        ConnectionFactoryInfo[] factories = getConnectionFactories();
        destinations.clear();
        connectionFactories.clear();
        transmitStates.clear();
        active = false;
        return factories;
    }

    /**
     * The messages in transit between this broker and the peer for one queue or durable
     * subscription.
     */
    public static class TransmitState {
        /**
         * Insertion order is kept, so getTransmitOutMessageIDs lists IDs in the order they were
         * added.
         */
        private final Map<MessageID, TransmitOutStatus> outMessages = new LinkedHashMap<MessageID, TransmitOutStatus>();
        private final List<TransmitInStatus> inMessages = new ArrayList<TransmitInStatus>();
        private boolean scheduledPeerTransmitSync;

        public synchronized boolean needToSchedulePeerTransmitSync() {
            // True only when out messages are pending and no sync is marked as scheduled; after
            // setScheduledPeerTransmitSync(true) it stays false until the flag is cleared.
            return !scheduledPeerTransmitSync && !outMessages.isEmpty();
        }

        public synchronized void setScheduledPeerTransmitSync(boolean scheduled) {
            this.scheduledPeerTransmitSync = scheduled;
        }

        public synchronized void addTransmitOutMessage(TransmitOutStatus status) {
            outMessages.put(status.getMessageID(), status);
        }

        public synchronized TransmitOutStatus removeTransmitOutMessage(MessageID id) {
            return outMessages.remove(id);
        }

        public synchronized MessageID[] getTransmitOutMessageIDs() {
            return outMessages.keySet().toArray(new MessageID[0]);
        }

        public synchronized void addTransmitInMessage(TransmitInStatus status) {
            inMessages.add(status);
        }

        public synchronized List<TransmitInStatus> removeAllTransmitInMessages() {
            List<TransmitInStatus> removed = new ArrayList<TransmitInStatus>(inMessages);
            inMessages.clear();
            return removed;
        }

        /**
         * A new transmission starts only when none is in transit.
         */
        public synchronized boolean acquireTransmitLock() {
            // Nothing is reserved or changed; the answer is just whether the out map is empty at
            // the time of the call.
            return outMessages.isEmpty();
        }

        /**
         * Of the ids the peer sent here, those received are reported taken, the rest not.
         */
        public synchronized TransmitResult processSyncTransmitRequest(MessageID[] ids) {
            Vector<MessageID> succeeded = new Vector<MessageID>();
            Vector<MessageID> failed = new Vector<MessageID>();
            // Each requested ID is checked against every received status in turn. For IDs [a, b]
            // with only a received, the result is succeeded [a] and failed [b]. An empty array
            // gives two empty lists, and a repeated ID is listed once for each time it appears.
            for (MessageID id : ids) {
                boolean received = false;
                for (TransmitInStatus status : inMessages) {
                    if (status.getMessageID().equals(id)) {
                        received = true;
                        break;
                    }
                }
                (received ? succeeded : failed).add(id);
            }
            return new TransmitResult(succeeded, failed);
        }
    }

    public String toString() {
        return "PeerState[" + name + (active ? " active" : "") + "]";
    }
}
