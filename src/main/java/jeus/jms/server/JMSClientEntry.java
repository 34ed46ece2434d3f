/*
 * Represents one client connection inside the broker and turns each client request into work on
 * sessions, consumers, destinations and XA transactions. handleRequest wraps the dispatching
 * switch, so every request gets a reply that carries either its results or the failure. Sessions,
 * consumers and temporary destinations each live in their own collection, guarded by locking on
 * that collection. Session ids and sequence numbers come from counters local to this entry.
 * Subclasses supply write, the path back to the client. close runs once and tears down the
 * sessions and the temporary destinations.
 */
package jeus.jms.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import javax.jms.IllegalStateException;
import javax.jms.InvalidClientIDException;
import javax.jms.InvalidDestinationException;
import javax.jms.JMSException;
import javax.transaction.xa.XAException;
import javax.transaction.xa.Xid;

import jeus.jms.common.destination.DestinationIdentity;
import jeus.jms.common.destination.JeusDestination;
import jeus.jms.common.message.MessageContainer;
import jeus.jms.common.message.MessageID;
import jeus.jms.common.message.admin.AdminMessage;
import jeus.jms.common.util.MessageHandler;
import jeus.jms.server.manager.DestinationFactory;
import jeus.jms.server.manager.DestinationManager;
import jeus.jms.server.manager.DestinationUtil;
import jeus.jms.server.manager.SubscriptionManager;
import jeus.jms.server.manager.SubscriptionUtil;
import jeus.jms.server.manager.TopicManager;
import jeus.jms.server.message.ServerMessage;
import jeus.jms.server.store.PersistenceStoreManager;
import jeus.jms.server.xa.JMSTransactionManager;
import jeus.jms.server.xa.XAParticipant;

/**
 * One client connection on the broker: its client ID, sessions, consumers and temporary
 * destinations, and the handling of the client's requests. Its id, from the message store, is the
 * entry part of the ids of the messages it produces.
 */
public abstract class JMSClientEntry {
    /**
     * Used as the entry part of message ids, as the connection id stamped on sent messages, and as
     * both owner values of temporary destinations.
     */
    protected final long entryID;
    private volatile String clientID;
    /**
     * Volatile, so a START or STOP made while handling a request is seen by any thread calling
     * isStarted.
     */
    private volatile boolean started;
    private volatile boolean closed;
    /**
     * One counter feeds both message sequences and temporary destination names. Each value it
     * hands out in this entry is used only once.
     */
    private final AtomicLong sequence = new AtomicLong();
    /**
     * Session ids start at 1, because incrementAndGet runs before the first use.
     */
    private final AtomicLong sessionIDs = new AtomicLong();
    private final Map<Long, JMSSession> sessions = new HashMap<Long, JMSSession>();
    /**
     * Keyed by subscription id, the same value createConsumer returns to the client.
     */
    private final Map<Long, JMSMessageConsumer> consumers = new HashMap<Long, JMSMessageConsumer>();
    private final List<JeusDestination> temporaryDestinations = new ArrayList<JeusDestination>();

    protected JMSClientEntry() {
        this.entryID = PersistenceStoreManager.getInstance().getMessageStore().createUniqueEntryID();
    }

    public long getEntryID() {
        return entryID;
    }

    public String getClientID() {
        return clientID;
    }

    public boolean isStarted() {
        // A closed entry reports not started, even if START was the last command.
        return started && !closed;
    }

    /**
     * Writes a message or a reply to the client.
     */
    public abstract void write(MessageContainer message) throws JMSException;

    /**
     * Delivers a message a peer routed to a temporary destination of this client.
     */
    public void handleRoutingRequest(MessageHandler messageHandler, ServerMessage message) {
        try {
            DestinationManager manager = DestinationUtil.getDestinationManager(message.getDestination());
            // Gives the routed message a fresh id from the destination's manager before producing
            // it. The handler is then told success or the JMSException, with a null packet in both
            // cases.
            message.setId(manager.createUniqueID());
            manager.produce(message);
            messageHandler.handleMessage(null);
        } catch (JMSException e) {
            messageHandler.handleException(null, e);
        }
    }

    /**
     * Runs one request of the client and gives the reply.
     */
    public AdminMessage handleRequest(AdminMessage request) {
        AdminMessage reply = AdminMessage.createReply(request);
        // JMSExceptions go into the reply as they are. An XAException becomes a JMSException whose
        // text and error code both carry the XA code. Runtime exceptions are wrapped, with the
        // original as cause. Errors are not caught.
        try {
            handle(request, reply);
        } catch (JMSException e) {
            reply.setException(e);
        } catch (XAException e) {
            reply.setException(new JMSException("XA error " + e.errorCode, String.valueOf(e.errorCode)));
        } catch (RuntimeException e) {
            JMSException jmse = new JMSException(e.toString());
            jmse.initCause(e);
            reply.setException(jmse);
        }
        return reply;
    }

    private void handle(AdminMessage request, AdminMessage reply) throws JMSException, XAException {
        switch (request.getCommand()) {
        // Sets the client ID only when one is given, and returns this entry's id.
        case AdminMessage.CONNECT:
            setClientID(request.getStringFlag());
            reply.setID(entryID);
            break;
        case AdminMessage.SET_CLIENT_ID:
            setClientID(request.getStringFlag());
            break;
        case AdminMessage.START:
            start();
            break;
        case AdminMessage.STOP:
            // Stopping only clears the flag. START, by contrast, also notifies every consumer's
            // subscription.
            started = false;
            break;
        case AdminMessage.CLOSE_CONNECTION:
            close();
            break;
        case AdminMessage.CREATE_SESSION: {
            // The id is taken outside the lock; the atomic counter alone keeps ids distinct.
            long id = sessionIDs.incrementAndGet();
            synchronized (sessions) {
                sessions.put(id, new JMSSession(this, id, request.getBooleanFlag(), request.getIntFlag()));
            }
            reply.setID(id);
            break;
        }
        case AdminMessage.CLOSE_SESSION: {
            JMSSession session;
            synchronized (sessions) {
                // Removed under the lock but closed outside it, so the session's close does not
                // run while holding the map.
                session = sessions.remove(request.getID());
            }
            if (session != null)
                session.close();
            break;
        }
        case AdminMessage.SEND: {
            // An unknown or closed session fails here, before any message is built.
            JMSSession session = getSession(request.getID());
            MessageContainer container = (MessageContainer) request.getObject();
            DestinationManager manager = DestinationUtil.getDestinationManager(container.getDestination());
            ServerMessage message = new ServerMessage(container);
            // Builds the id from the entry and the next sequence value: for entry 7 with value 3
            // this is "ID:7-3". The reply returns it to the client.
            message.setMessageID(new MessageID(entryID, sequence.incrementAndGet()));
            message.setEntryID(entryID);
            message.setConnectionID(entryID);
            message.setId(manager.createUniqueID());
            session.send(manager, message);
            reply.setObject(message.getMessageID());
            break;
        }
        case AdminMessage.CREATE_CONSUMER:
            // intFlag is read as a boolean: any nonzero value makes the consumer async.
            reply.setID(createConsumer(getSession(request.getID()), (DestinationIdentity) request.getObject(),
                    request.getStringFlag(), request.getStringFlag2(), request.getBooleanFlag(), request.getIntFlag() != 0));
            break;
        case AdminMessage.CLOSE_CONSUMER: {
            // Closing an unknown consumer is ignored, whereas most commands fail on an unknown id.
            JMSMessageConsumer consumer = findConsumer(request.getID());
            if (consumer != null)
                closeConsumer(consumer);
            break;
        }
        case AdminMessage.RECEIVE: {
            JMSMessageConsumer consumer = getConsumer(request.getID());
            // intFlag picks the action. 1 switches the consumer to async and 2 switches it back.
            // Any other value asks the subscription to receive, and its boolean result goes back
            // in the reply.
            if (request.getIntFlag() == 1)
                consumer.setAsync(true);
            else if (request.getIntFlag() == 2)
                consumer.setAsync(false);
            else
                reply.setBooleanFlag(consumer.getSubscription().receive(request));
            break;
        }
        case AdminMessage.ACKNOWLEDGE: {
            // the session that consumed the message, when another than the consumer's (server sessions)
            JMSMessageConsumer consumer = getConsumer(request.getID());
            // A positive longFlag names the acknowledging session. Zero or a negative value falls
            // back to the consumer's own session.
            JMSSession session = request.getLongFlag() > 0 ? getSession(request.getLongFlag()) : consumer.getSession();
            session.acknowledge(consumer.getSubscription(), (MessageID) request.getObject());
            break;
        }
        case AdminMessage.RECOVER:
            getSession(request.getID()).recover();
            break;
        case AdminMessage.COMMIT:
            getSession(request.getID()).commit();
            break;
        case AdminMessage.ROLLBACK: {
            JMSSession session = getSession(request.getID());
            // ROLLBACK runs rollback and then recover on the same session, in that order.
            session.rollback();
            session.recover();
            break;
        }
        case AdminMessage.UNSUBSCRIBE:
            SubscriptionUtil.unsubscribe(request.getStringFlag(), request.getStringFlag2(), true);
            break;
        case AdminMessage.CREATE_TEMPORARY: {
            // intFlag carries the type byte, and any type other than QUEUE is named as a topic. A
            // queue for entry 7 with next sequence value 12 is "TMPQ-7-12".
            byte type = (byte) request.getIntFlag();
            String name = "TMP" + (type == DestinationIdentity.QUEUE ? "Q" : "T") + "-" + entryID + "-"
                    + sequence.incrementAndGet();
            JeusDestination destination = DestinationFactory.createDestination(type, name, null, true);
            destination.setTemporary(entryID, entryID);
            // The manager is registered before the destination is listed as owned. The identity
            // goes back so the client can address the destination.
            DestinationUtil.createDestinationManager(destination);
            synchronized (temporaryDestinations) {
                temporaryDestinations.add(destination);
            }
            reply.setObject(destination.getIdentity());
            break;
        }
        case AdminMessage.DELETE_TEMPORARY: {
            DestinationIdentity identity = (DestinationIdentity) request.getObject();
            JeusDestination owned = null;
            synchronized (temporaryDestinations) {
                // Ownership is checked by local name, so only destinations created by this entry
                // can be deleted. Any other name fails with InvalidDestinationException before
                // anything is removed.
                for (JeusDestination destination : temporaryDestinations)
                    if (destination.getLocalName().equals(identity.getLocalName()))
                        owned = destination;
            }
            if (owned == null)
                throw new InvalidDestinationException("not a temporary destination of this connection: "
                        + identity.getLocalName());
            // The destination is removed from the broker before it is removed from the list. If
            // removeDestination throws, the destination stays listed, and close tries to remove it
            // again.
            DestinationUtil.removeDestination(identity.getLocalName());
            synchronized (temporaryDestinations) {
                temporaryDestinations.remove(owned);
            }
            break;
        }
        case AdminMessage.LOOKUP_DESTINATION:
            // Looks the destination up by the name in stringFlag and returns only its identity,
            // the form the other requests take.
            reply.setObject(DestinationUtil.getDestinationManager(request.getStringFlag()).getDestination().getIdentity());
            break;
        case AdminMessage.XA_START: {
            // The participant from the transaction manager is bound to the session named by id.
            // XA_END undoes this in the opposite order: session first, then the manager.
            XAParticipant participant = JMSTransactionManager.getInstance().start((Xid) request.getObject(),
                    request.getBooleanFlag());
            getSession(request.getID()).associate(participant);
            break;
        }
        case AdminMessage.XA_END:
            getSession(request.getID()).dissociate();
            JMSTransactionManager.getInstance().end((Xid) request.getObject());
            break;
        case AdminMessage.XA_PREPARE:
            // The prepare result goes back to the client in intFlag.
            reply.setIntFlag(JMSTransactionManager.getInstance().prepare((Xid) request.getObject()));
            break;
        case AdminMessage.XA_COMMIT:
            JMSTransactionManager.getInstance().commit((Xid) request.getObject(), request.getBooleanFlag());
            break;
        case AdminMessage.XA_ROLLBACK:
            JMSTransactionManager.getInstance().rollback((Xid) request.getObject());
            break;
        case AdminMessage.XA_FORGET:
            JMSTransactionManager.getInstance().forget((Xid) request.getObject());
            break;
        case AdminMessage.XA_RECOVER:
            // The recovered Xids are copied into a JMSXid array before being placed in the reply.
            reply.setObject(toSerializable(JMSTransactionManager.getInstance().recover()));
            break;
        default:
            // handleRequest puts this exception into the reply.
            throw new JMSException("unknown request " + request.getCommand());
        }
    }

    private static jeus.jms.common.JMSXid[] toSerializable(Xid[] xids) {
        // Keeps the input's length and order; an empty input yields an empty array.
        jeus.jms.common.JMSXid[] result = new jeus.jms.common.JMSXid[xids.length];
        for (int i = 0; i < xids.length; i++)
            result[i] = new jeus.jms.common.JMSXid(xids[i]);
        return result;
    }

    private void setClientID(String clientID) throws JMSException {
        // A null ID leaves the current one alone, so CONNECT without a client ID is accepted.
        // Setting the same ID again is also accepted; only a different ID fails.
        if (clientID == null)
            return;
        if (this.clientID != null && !this.clientID.equals(clientID))
            throw new IllegalStateException("client ID is already set to " + this.clientID);
        this.clientID = clientID;
    }

    private void start() {
        started = true;
        // Iterates over a copy, so the consumers lock is not held while each subscription runs
        // consumerStarted.
        for (JMSMessageConsumer consumer : getConsumers())
            consumer.getSubscription().consumerStarted();
    }

    private long createConsumer(JMSSession session, DestinationIdentity destination, String selector, String durableName,
                                boolean noLocal, boolean async) throws JMSException {
        DestinationManager manager = DestinationUtil.getDestinationManager(destination);
        SubscriptionManager subscription;
        // A durable name requires a client ID and a topic. Both checks run before any subscription
        // is added.
        if (durableName != null) {
            if (clientID == null)
                throw new InvalidClientIDException("a durable subscription needs a client ID");
            if (manager.isQueue())
                throw new InvalidDestinationException("a durable subscription needs a topic");
            // checkConsumer runs on the durable subscription after it is added and before this
            // consumer is attached to it.
            subscription = SubscriptionUtil.addDurableSubscription((TopicManager) manager, clientID, durableName, selector,
                    noLocal);
            ((jeus.jms.server.manager.TopicDurableSubscriptionManager) subscription).checkConsumer();
        } else {
            subscription = SubscriptionUtil.addSubscription(manager, selector, noLocal);
        }
        // The consumer is registered in the entry's map, then in the session, and only then
        // attached to the subscription.
        JMSMessageConsumer consumer = new JMSMessageConsumer(session, subscription, async);
        synchronized (consumers) {
            consumers.put(subscription.getId(), consumer);
        }
        session.addConsumer(consumer);
        subscription.attachConsumer(consumer);
        return subscription.getId();
    }

    void closeConsumer(JMSMessageConsumer consumer) {
        synchronized (consumers) {
            consumers.remove(consumer.getId());
        }
        consumer.getSession().removeConsumer(consumer);
        SubscriptionManager subscription = consumer.getSubscription();
        subscription.consumerClosed();
        // Only non-durable subscriptions are removed along with their consumer. A durable one
        // stays registered after consumerClosed.
        if (!subscription.isDurable()) {
            SubscriptionUtil.removeSubscription(subscription.getId());
            DestinationUtil.removeSubscriber(subscription);
        }
    }

    private JMSSession getSession(long id) throws JMSException {
        // Unknown and closed ids both give IllegalStateException, since close empties the map.
        synchronized (sessions) {
            JMSSession session = sessions.get(id);
            if (session == null)
                throw new IllegalStateException("session " + id + " is closed");
            return session;
        }
    }

    private JMSMessageConsumer findConsumer(long id) {
        synchronized (consumers) {
            return consumers.get(id);
        }
    }

    private JMSMessageConsumer getConsumer(long id) throws JMSException {
        JMSMessageConsumer consumer = findConsumer(id);
        if (consumer == null)
            throw new IllegalStateException("consumer " + id + " is closed");
        return consumer;
    }

    private List<JMSMessageConsumer> getConsumers() {
        synchronized (consumers) {
            // Returns a copy, so callers can iterate without holding the lock.
            return new ArrayList<JMSMessageConsumer>(consumers.values());
        }
    }

    /**
     * Closes the sessions (rolling back their transactions and giving back what was not
     * acknowledged) and removes the temporary destinations.
     */
    public void close() {
        // Repeated calls return at once. The flag is set before teardown, so isStarted already
        // reports false while teardown runs.
        if (closed)
            return;
        closed = true;
        List<JMSSession> list;
        synchronized (sessions) {
            // Sessions are taken out under the lock and closed outside it.
            list = new ArrayList<JMSSession>(sessions.values());
            sessions.clear();
        }
        for (JMSSession session : list)
            session.close();
        List<JeusDestination> temporaries;
        synchronized (temporaryDestinations) {
            temporaries = new ArrayList<JeusDestination>(temporaryDestinations);
            temporaryDestinations.clear();
        }
        // Each temporary destination is removed on its own. A failure is swallowed, so the rest
        // are still removed.
        for (JeusDestination destination : temporaries) {
            try {
                DestinationUtil.removeDestination(destination.getLocalName());
            } catch (JMSException ignore) {
            }
        }
    }

    public String toString() {
        return getClass().getSimpleName() + "[" + entryID + (clientID == null ? "" : "/" + clientID) + "]";
    }
}
