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
    private final List<JMSServiceChannelAddress> clusterAddresses = new ArrayList<JMSServiceChannelAddress>();

    public JeusConnectionFactory(JMSServiceChannelAddress address) {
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
        if (!clusterAddresses.contains(peerAddress))
            clusterAddresses.add(peerAddress);
    }

    public synchronized void removeClusterAddress(JMSServiceChannelAddress peerAddress) {
        clusterAddresses.remove(peerAddress);
    }

    public synchronized List<JMSServiceChannelAddress> getClusterAddresses() {
        return new ArrayList<JMSServiceChannelAddress>(clusterAddresses);
    }

    private JMSException unsupported() {
        return new JMSException("the JMS client connection of " + address + " is not available in this build");
    }

    public Connection createConnection() throws JMSException {
        throw unsupported();
    }

    public Connection createConnection(String userName, String password) throws JMSException {
        throw unsupported();
    }

    public QueueConnection createQueueConnection() throws JMSException {
        throw unsupported();
    }

    public QueueConnection createQueueConnection(String userName, String password) throws JMSException {
        throw unsupported();
    }

    public TopicConnection createTopicConnection() throws JMSException {
        throw unsupported();
    }

    public TopicConnection createTopicConnection(String userName, String password) throws JMSException {
        throw unsupported();
    }

    public JMSContext createContext() {
        throw new JMSRuntimeException(unsupported().getMessage());
    }

    public JMSContext createContext(String userName, String password) {
        throw new JMSRuntimeException(unsupported().getMessage());
    }

    public JMSContext createContext(String userName, String password, int sessionMode) {
        throw new JMSRuntimeException(unsupported().getMessage());
    }

    public JMSContext createContext(int sessionMode) {
        throw new JMSRuntimeException(unsupported().getMessage());
    }

    public String toString() {
        return "JeusConnectionFactory[" + factoryType + "@" + address + "]";
    }
}
