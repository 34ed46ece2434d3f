/*
 * Gives each JMS connection its own endpoint, whose listener factory hands every socket to one
 * `ClientEntry`. The constructor opens the socket and sends CONNECT with the client ID. The
 * broker's reply ID becomes `entryID`. Sessions, temporary destinations, start, stop and close are
 * then admin requests sent through `request`, which also ends the window for setting the client
 * ID. Messages the broker pushes come back through `deliver`, are routed by consumer ID to that
 * consumer's session, and are lost-link events reported to the exception listener unless the
 * connection was closed first.
 */
package jeus.jms.client;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.jms.ConnectionConsumer;
import javax.jms.ConnectionMetaData;
import javax.jms.Destination;
import javax.jms.ExceptionListener;
import javax.jms.IllegalStateException;
import javax.jms.JMSException;
import javax.jms.Queue;
import javax.jms.QueueSession;
import javax.jms.ServerSessionPool;
import javax.jms.Session;
import javax.jms.Topic;
import javax.jms.TopicSession;
import javax.jms.XAQueueConnection;
import javax.jms.XAQueueSession;
import javax.jms.XASession;
import javax.jms.XATopicConnection;
import javax.jms.XATopicSession;

import jeus.io.helper.JeusIOComponentCreator;
import jeus.jms.common.JMSServiceChannelAddress;
import jeus.jms.common.comm.JMSContentHandlerCreator;
import jeus.jms.common.destination.DestinationIdentity;
import jeus.jms.common.destination.JeusDestination;
import jeus.jms.common.message.MessageContainer;
import jeus.jms.common.message.admin.AdminMessage;
import jeus.net.ConnectionListener;
import jeus.net.ConnectionListenerFactory;
import jeus.net.ConnectorException;
import jeus.net.Endpoint;
import jeus.net.NoListenID;
import jeus.net.SocketID;

/**
 * A connection to a broker's service channel, over its own endpoint. Messages the broker delivers
 * go to the session of their consumer.
 */
public class JeusConnection implements XAQueueConnection, XATopicConnection {
    /**
     * Numbers the endpoints in the JVM: the first connection is `JMSClient-1`, the second
     * `JMSClient-2`, and so on.
     */
    private static final AtomicInteger counter = new AtomicInteger();

    private final JMSServiceChannelAddress address;
    private final Endpoint endpoint;
    private final ClientEntry entry;
    /**
     * Broker-assigned ID of this connection, also stamped on the temporary destinations it
     * creates.
     */
    private final long entryID;
    /**
     * Keyed by the broker-assigned consumer ID that each pushed message carries.
     */
    private final Map<Long, JeusMessageConsumer> consumers = new ConcurrentHashMap<Long, JeusMessageConsumer>();
    /**
     * Guarded by its own monitor. `close` works on a copy of it.
     */
    private final List<JeusSession> sessions = new ArrayList<JeusSession>();
    private volatile String clientID;
    /**
     * The client ID may only be set before the connection is otherwise used. This flag is cleared
     * by any request, by a successful `setClientID`, or by a client ID given at connect time.
     */
    private volatile boolean clientIDSettable = true;
    private volatile boolean closed;
    private volatile ExceptionListener exceptionListener;

    JeusConnection(JMSServiceChannelAddress address, String clientID, int connectTimeout) throws JMSException {
        this.address = address;
        this.entry = new ClientEntry(this);
        String name = "JMSClient-" + counter.incrementAndGet();
        // The factory returns the same entry for any socket, so all traffic on this endpoint is
        // handled by this connection's entry.
        this.endpoint = new Endpoint(name, JeusIOComponentCreator.createSocketBlockingCreator(name, 0), new NoListenID(),
                new JMSContentHandlerCreator(), new ConnectionListenerFactory() {
                    public ConnectionListener createConnectionListener(java.net.Socket socket, SocketID socketID) {
                        return entry;
                    }
                }, null);
        try {
            // A connect failure is rethrown as a `JMSException` with the `ConnectorException`
            // linked as its cause.
            endpoint.getSocketStream(address, 1, null, connectTimeout, 0);
        } catch (ConnectorException e) {
            JMSException jmse = new JMSException("cannot connect to " + address + ": " + e.getMessage());
            jmse.setLinkedException(e);
            throw jmse;
        }
        // The client ID, possibly null, travels in the string flag of the CONNECT request.
        AdminMessage request = new AdminMessage(AdminMessage.CONNECT);
        request.setStringFlag(clientID);
        boolean connected = false;
        try {
            // Uses the entry directly because `request` would check state that is not ready yet.
            // If the exchange throws, `connected` stays false and the entry and endpoint are torn
            // down before the exception propagates.
            this.entryID = entry.request(request).getID();
            connected = true;
        } finally {
            if (!connected) {
                entry.shutdownAll();
                endpoint.unexport();
            }
        }
        // A client ID given at connect time is fixed; a null one leaves `setClientID` open.
        if (clientID != null) {
            this.clientID = clientID;
            this.clientIDSettable = false;
        }
    }

    ClientEntry getEntry() {
        return entry;
    }

    long getEntryID() {
        return entryID;
    }

    JMSServiceChannelAddress getAddress() {
        return address;
    }

    void checkClosed() throws IllegalStateException {
        if (closed)
            throw new IllegalStateException("the connection is closed");
    }

    /**
     * Every request made through the connection fails once it is closed, and from then on forbids
     * `setClientID`.
     */
    AdminMessage request(AdminMessage request) throws JMSException {
        checkClosed();
        clientIDSettable = false;
        return entry.request(request);
    }

    void addConsumer(JeusMessageConsumer consumer) {
        consumers.put(consumer.getId(), consumer);
    }

    void removeConsumer(JeusMessageConsumer consumer) {
        consumers.remove(consumer.getId());
    }

    /**
     * A message whose consumer is no longer registered, for example one already closed, is
     * dropped.
     */
    void deliver(MessageContainer message) {
        JeusMessageConsumer consumer = consumers.get(message.getConsumerID());
        if (consumer != null)
            consumer.getSession().enqueue(consumer, message);
    }

    /**
     * Reports nothing once `closed` is set, so losing the link during or after `close` does not
     * reach the listener.
     */
    void connectionLost() {
        if (closed)
            return;
        ExceptionListener listener = exceptionListener;
        if (listener != null)
            listener.onException(new JMSException("the connection to " + address + " is lost"));
    }

    // -- sessions ---------------------------------------------------------------------------

    public Session createSession(boolean transacted, int acknowledgeMode) throws JMSException {
        return newSession(transacted, acknowledgeMode, false);
    }

    public Session createSession(int sessionMode) throws JMSException {
        // Transacted only when the mode is `SESSION_TRANSACTED`. The mode is also passed on as the
        // acknowledge mode.
        return newSession(sessionMode == Session.SESSION_TRANSACTED, sessionMode, false);
    }

    public Session createSession() throws JMSException {
        return newSession(false, Session.AUTO_ACKNOWLEDGE, false);
    }

    public QueueSession createQueueSession(boolean transacted, int acknowledgeMode) throws JMSException {
        return newSession(transacted, acknowledgeMode, false);
    }

    public TopicSession createTopicSession(boolean transacted, int acknowledgeMode) throws JMSException {
        return newSession(transacted, acknowledgeMode, false);
    }

    public XASession createXASession() throws JMSException {
        // The XA session variants are all non-transacted and auto-acknowledge, with the `xa` flag
        // set.
        return newSession(false, Session.AUTO_ACKNOWLEDGE, true);
    }

    public XAQueueSession createXAQueueSession() throws JMSException {
        return newSession(false, Session.AUTO_ACKNOWLEDGE, true);
    }

    public XATopicSession createXATopicSession() throws JMSException {
        return newSession(false, Session.AUTO_ACKNOWLEDGE, true);
    }

    /**
     * The broker creates the session first. Its reply ID becomes the session ID, and only then is
     * the session tracked for `close`.
     */
    private JeusSession newSession(boolean transacted, int acknowledgeMode, boolean xa) throws JMSException {
        AdminMessage request = new AdminMessage(AdminMessage.CREATE_SESSION);
        request.setBooleanFlag(transacted);
        request.setIntFlag(acknowledgeMode);
        JeusSession session = new JeusSession(this, request(request).getID(), transacted, acknowledgeMode, xa);
        synchronized (sessions) {
            sessions.add(session);
        }
        return session;
    }

    void sessionClosed(JeusSession session) {
        synchronized (sessions) {
            sessions.remove(session);
        }
    }

    // -- temporary destinations -------------------------------------------------------------

    JeusDestination createTemporary(byte type) throws JMSException {
        // The type travels as an int flag. `QUEUE` yields a temporary queue and any other value a
        // temporary topic, named by the broker's local name and owned by this connection's
        // `entryID`.
        AdminMessage request = new AdminMessage(AdminMessage.CREATE_TEMPORARY);
        request.setIntFlag(type);
        DestinationIdentity identity = (DestinationIdentity) request(request).getObject();
        return type == DestinationIdentity.QUEUE ? new JeusTemporaryQueue(this, identity.getLocalName(), entryID)
                : new JeusTemporaryTopic(this, identity.getLocalName(), entryID);
    }

    /**
     * The broker finds the destination to delete by the identity carried as the request's object.
     */
    void deleteTemporary(JeusDestination destination) throws JMSException {
        AdminMessage request = new AdminMessage(AdminMessage.DELETE_TEMPORARY);
        request.setObject(destination.getIdentity());
        request(request);
    }

    // -- connection -------------------------------------------------------------------------

    public String getClientID() {
        return clientID;
    }

    /**
     * Fails after any earlier request on the connection, or after a client ID was already set.
     */
    public void setClientID(String clientID) throws JMSException {
        checkClosed();
        if (!clientIDSettable)
            throw new IllegalStateException("the client ID can no longer be set");
        AdminMessage request = new AdminMessage(AdminMessage.SET_CLIENT_ID);
        request.setStringFlag(clientID);
        entry.request(request);
        // Stored only after the broker accepts it. If the request throws, the flag stays true and
        // the call may be retried.
        this.clientID = clientID;
        clientIDSettable = false;
    }

    public ConnectionMetaData getMetaData() {
        // Returns a new object on each call, reporting JMS 2.0 and fixed provider values.
        return new ConnectionMetaData() {
            public String getJMSVersion() {
                return "2.0";
            }

            public int getJMSMajorVersion() {
                return 2;
            }

            public int getJMSMinorVersion() {
                return 0;
            }

            public String getJMSProviderName() {
                return "JEUS JMS";
            }

            public String getProviderVersion() {
                return "1.0";
            }

            public int getProviderMajorVersion() {
                return 1;
            }

            public int getProviderMinorVersion() {
                return 0;
            }

            public Enumeration getJMSXPropertyNames() {
                return java.util.Collections.emptyEnumeration();
            }
        };
    }

    public ExceptionListener getExceptionListener() {
        return exceptionListener;
    }

    public void setExceptionListener(ExceptionListener listener) {
        this.exceptionListener = listener;
    }

    /**
     * `start` and `stop` only send the command; what changes in delivery is decided by the broker.
     */
    public void start() throws JMSException {
        request(new AdminMessage(AdminMessage.START));
    }

    public void stop() throws JMSException {
        request(new AdminMessage(AdminMessage.STOP));
    }

    public void close() throws JMSException {
        // A second `close` is a no-op.
        if (closed)
            return;
        List<JeusSession> list;
        synchronized (sessions) {
            // Closing from a copy means the lock is not held across the session closes, and the
            // list may change while they run.
            list = new ArrayList<JeusSession>(sessions);
        }
        try {
            for (JeusSession session : list)
                session.close();
            // The close request is skipped when the link is already down, since it could only
            // fail.
            if (!entry.isShutdown())
                entry.request(new AdminMessage(AdminMessage.CLOSE_CONNECTION));
        } finally {
            // Runs even if a session close or the broker request throws, so the connection always
            // ends marked closed with its entry and endpoint shut down.
            closed = true;
            entry.shutdownAll();
            endpoint.unexport();
        }
    }

    // -- server sessions --------------------------------------------------------------------

    public ConnectionConsumer createConnectionConsumer(Destination destination, String messageSelector,
                                                       ServerSessionPool sessionPool, int maxMessages) throws JMSException {
        // The non-durable variants pass a null durable name; the durable one passes the
        // subscription name in its place.
        return new JeusConnectionConsumer(this, destination, messageSelector, null, sessionPool, maxMessages);
    }

    public ConnectionConsumer createConnectionConsumer(Queue queue, String messageSelector, ServerSessionPool sessionPool,
                                                       int maxMessages) throws JMSException {
        return new JeusConnectionConsumer(this, queue, messageSelector, null, sessionPool, maxMessages);
    }

    public ConnectionConsumer createConnectionConsumer(Topic topic, String messageSelector, ServerSessionPool sessionPool,
                                                       int maxMessages) throws JMSException {
        return new JeusConnectionConsumer(this, topic, messageSelector, null, sessionPool, maxMessages);
    }

    public ConnectionConsumer createDurableConnectionConsumer(Topic topic, String subscriptionName, String messageSelector,
                                                              ServerSessionPool sessionPool, int maxMessages)
            throws JMSException {
        return new JeusConnectionConsumer(this, topic, messageSelector, subscriptionName, sessionPool, maxMessages);
    }

    public ConnectionConsumer createSharedConnectionConsumer(Topic topic, String subscriptionName, String messageSelector,
                                                             ServerSessionPool sessionPool, int maxMessages)
            throws JMSException {
        // Both shared variants always throw.
        throw new JMSException("shared subscriptions are not supported");
    }

    public ConnectionConsumer createSharedDurableConnectionConsumer(Topic topic, String subscriptionName,
                                                                    String messageSelector, ServerSessionPool sessionPool,
                                                                    int maxMessages) throws JMSException {
        throw new JMSException("shared subscriptions are not supported");
    }

    public String toString() {
        return "JeusConnection[" + entryID + "@" + address + "]";
    }
}
