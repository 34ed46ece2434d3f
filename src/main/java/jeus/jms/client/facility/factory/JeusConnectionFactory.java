/*
 * A serializable connection factory holding the broker's service-channel address, a factory type
 * and an optional client ID. Every create*Connection variant goes through connect, which hands the
 * address and client ID to JeusConnectionAccess and returns one JeusConnection usable under each
 * connection interface. Peer addresses are kept in a separate list without duplicates, guarded by
 * the factory's monitor. The JMSContext methods always throw.
 */
package jeus.jms.client.facility.factory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.jms.Connection;
import javax.jms.ConnectionFactory;
import javax.jms.JMSContext;
import javax.jms.JMSException;
import javax.jms.JMSRuntimeException;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.TopicConnection;
import javax.jms.TopicConnectionFactory;

import jeus.jms.client.JeusConnection;
import jeus.jms.client.JeusConnectionAccess;
import jeus.jms.common.JMSServiceChannelAddress;

/**
 * A connection factory of the JMS engine as clients look it up: the address of the broker's
 * service channel (and of its peers' in a cluster), the kind of factory and its client ID.
 */
public class JeusConnectionFactory implements ConnectionFactory, QueueConnectionFactory, TopicConnectionFactory,
        Serializable {
    private static final long serialVersionUID = 1L;

    private final JMSServiceChannelAddress address;
    private final String factoryType;
    private final String clientID;
    /**
     * Peer addresses with no duplicates; every access synchronizes on the factory.
     */
    private final List<JMSServiceChannelAddress> clusterAddresses = new ArrayList<JMSServiceChannelAddress>();

    public JeusConnectionFactory(JMSServiceChannelAddress address) {
        // The short form uses the type "nonxa" and no client ID.
        this(address, "nonxa", null);
    }

    public JeusConnectionFactory(JMSServiceChannelAddress address, String factoryType, String clientID) {
        this.address = address;
        this.factoryType = factoryType;
        this.clientID = clientID;
    }

    public JMSServiceChannelAddress getAddress() {
        return address;
    }

    public String getFactoryType() {
        return factoryType;
    }

    public String getClientID() {
        return clientID;
    }

    public synchronized void addClusterAddress(JMSServiceChannelAddress peerAddress) {
        // The contains check keeps each address once, as decided by the address type's equals.
        if (!clusterAddresses.contains(peerAddress))
            clusterAddresses.add(peerAddress);
    }

    public synchronized void removeClusterAddress(JMSServiceChannelAddress peerAddress) {
        clusterAddresses.remove(peerAddress);
    }

    public synchronized List<JMSServiceChannelAddress> getClusterAddresses() {
        // Returns a copy, so callers can iterate without holding the factory's lock.
        return new ArrayList<JMSServiceChannelAddress>(clusterAddresses);
    }

    /**
     * A new connection to the broker, with the factory's client ID if it has one.
     */
    protected JeusConnection connect() throws JMSException {
        // One JeusConnection serves as Connection, QueueConnection and TopicConnection, which is
        // what lets every create method return this result unchanged.
        return JeusConnectionAccess.connect(address, clientID);
    }

    public Connection createConnection() throws JMSException {
        return connect();
    }

    public Connection createConnection(String userName, String password) throws JMSException {
        // Follows the same path as the no-argument form; userName and password are not passed to
        // connect.
        return connect();
    }

    public QueueConnection createQueueConnection() throws JMSException {
        return connect();
    }

    public QueueConnection createQueueConnection(String userName, String password) throws JMSException {
        return connect();
    }

    public TopicConnection createTopicConnection() throws JMSException {
        return connect();
    }

    public TopicConnection createTopicConnection(String userName, String password) throws JMSException {
        return connect();
    }

    public JMSContext createContext() {
        // Each createContext overload ends here, so every variant throws JMSRuntimeException.
        throw new JMSRuntimeException("JMSContext is not supported; use createConnection");
    }

    public JMSContext createContext(String userName, String password) {
        return createContext();
    }

    public JMSContext createContext(String userName, String password, int sessionMode) {
        return createContext();
    }

    public JMSContext createContext(int sessionMode) {
        return createContext();
    }

    public String toString() {
        // Shows the factory type and the address.
        return "JeusConnectionFactory[" + factoryType + "@" + address + "]";
    }
}
