/*
 * Bundles a broker's destinations, durable subscriptions and connection factories into one
 * serializable message for a peer that joins. The lists are copied when the message is built, so
 * it keeps what the caller had at that moment.
 */
package jeus.jms.server.cluster.message;

import java.util.ArrayList;
import java.util.List;

import jeus.jms.server.cluster.ClusterMessage;
import jeus.jms.server.cluster.ConnectionFactoryInfo;
import jeus.jms.server.cluster.DestinationInfo;
import jeus.jms.server.cluster.DurableSubscriptionInfo;

/**
 * What a broker tells a peer that joins: its destinations, durable subscriptions and connection
 * factories.
 */
public class InitInfoMessage extends ClusterMessage {
    private static final long serialVersionUID = 1L;

    private final List<DestinationInfo> destinations;
    private final List<DurableSubscriptionInfo> durableSubscriptions;
    private final List<ConnectionFactoryInfo> connectionFactories;

    public InitInfoMessage(List<DestinationInfo> destinations, List<DurableSubscriptionInfo> durableSubscriptions,
                           List<ConnectionFactoryInfo> connectionFactories) {
        // Each list is copied into a new ArrayList, so later changes to the caller's lists do not
        // reach the message; a null list throws NullPointerException here.
        this.destinations = new ArrayList<DestinationInfo>(destinations);
        this.durableSubscriptions = new ArrayList<DurableSubscriptionInfo>(durableSubscriptions);
        this.connectionFactories = new ArrayList<ConnectionFactoryInfo>(connectionFactories);
    }

    /**
     * Returns the message's own list, not a copy.
     */
    public List<DestinationInfo> getDestinations() {
        return destinations;
    }

    public List<DurableSubscriptionInfo> getDurableSubscriptions() {
        return durableSubscriptions;
    }

    public List<ConnectionFactoryInfo> getConnectionFactories() {
        return connectionFactories;
    }

    public String toString() {
        return "InitInfoMessage[" + destinations + " " + durableSubscriptions + " " + connectionFactories + "]";
    }
}
