/*
 * Tracks one client session on the broker and routes its sends and acknowledgements either
 * straight to the destination and subscription managers or into a transaction. currentTransaction
 * picks the target: an associated XA branch first, then, for a transacted session, a local
 * transaction made on first use, else none. commit and rollback end only the local transaction.
 * close marks the session closed, rolls back and closes its consumers through the client entry.
 */
package jeus.jms.server;

import java.util.ArrayList;
import java.util.List;

import javax.jms.JMSException;
import javax.jms.Session;
import javax.transaction.xa.XAException;

import jeus.jms.common.message.MessageID;
import jeus.jms.server.manager.DestinationManager;
import jeus.jms.server.manager.QueueSubscriptionManager;
import jeus.jms.server.manager.SubscriptionManager;
import jeus.jms.server.manager.TopicDurableSubscriptionManager;
import jeus.jms.server.message.ServerMessage;
import jeus.jms.server.message.SubscriptionMessage;
import jeus.jms.server.xa.JMSTransactionManager;
import jeus.jms.server.xa.XAParticipant;
import jeus.jms.server.xa.XAQueueConsumption;
import jeus.jms.server.xa.XATopicDurableSubscription;

/**
 * A client's session on the broker: its acknowledge mode, and the transaction its sends and
 * acknowledgements go into, a local one (transacted session) or an XA branch (while associated).
 */
public class JMSSession {
    private final JMSClientEntry entry;
    private final long id;
    private final int acknowledgeMode;
    private final boolean transacted;
    private final List<JMSMessageConsumer> consumers = new ArrayList<JMSMessageConsumer>();
    private XAParticipant localTransaction;
    private volatile XAParticipant xaTransaction;
    private volatile boolean closed;

    JMSSession(JMSClientEntry entry, long id, boolean transacted, int acknowledgeMode) {
        this.entry = entry;
        this.id = id;
        this.transacted = transacted;
        // A transacted session reports SESSION_TRANSACTED whatever mode the client passed, so the
        // given mode counts only when not transacted.
        this.acknowledgeMode = transacted ? Session.SESSION_TRANSACTED : acknowledgeMode;
    }

    public JMSClientEntry getEntry() {
        return entry;
    }

    public long getId() {
        return id;
    }

    public int getAcknowledgeMode() {
        return acknowledgeMode;
    }

    public boolean isClosed() {
        return closed;
    }

    synchronized void addConsumer(JMSMessageConsumer consumer) {
        consumers.add(consumer);
    }

    synchronized void removeConsumer(JMSMessageConsumer consumer) {
        consumers.remove(consumer);
    }

    synchronized List<JMSMessageConsumer> getConsumers() {
        return new ArrayList<JMSMessageConsumer>(consumers);
    }

    void associate(XAParticipant participant) {
        this.xaTransaction = participant;
    }

    void dissociate() {
        this.xaTransaction = null;
    }

    /**
     * Synchronized so two threads of a transacted session can't both find localTransaction null
     * and create two local transactions. While a branch is associated, the XA branch is used even
     * in a transacted session.
     */
    private synchronized XAParticipant currentTransaction() {
        if (xaTransaction != null)
            return xaTransaction;
        if (transacted) {
            if (localTransaction == null)
                localTransaction = JMSTransactionManager.getInstance().createLocalTransaction(id);
            return localTransaction;
        }
        return null;
    }

    /**
     * A message the client sent: produced at once, or at the end of the transaction.
     */
    void send(DestinationManager manager, ServerMessage message) throws JMSException {
        XAParticipant transaction = currentTransaction();
        if (transaction == null)
            manager.produce(message);
        else
            transaction.addXAObject(manager.createXAProduction(message));
    }

    /**
     * The client acknowledged a message: done at once, or at the end of the transaction.
     */
    void acknowledge(SubscriptionManager subscription, MessageID messageID) throws JMSException {
        XAParticipant transaction = currentTransaction();
        if (transaction == null) {
            subscription.acknowledge(messageID);
            return;
        }
        // Inside a transaction the message is looked up first; if the subscription doesn't find
        // it, nothing is recorded and nothing is acknowledged.
        SubscriptionMessage message = subscription.findAcknowledge(messageID);
        if (message == null)
            return;
        // Only queue and durable topic subscriptions are deferred to the transaction; any other
        // subscription is acknowledged at once even inside a transaction.
        if (subscription instanceof QueueSubscriptionManager)
            transaction.addXAObject(new XAQueueConsumption((QueueSubscriptionManager) subscription, message));
        else if (subscription instanceof TopicDurableSubscriptionManager)
            transaction.addXAObject(new XATopicDurableSubscription((TopicDurableSubscriptionManager) subscription, message));
        else
            subscription.acknowledge(messageID);
    }

    void commit() throws JMSException {
        XAParticipant transaction;
        // The local transaction is taken and cleared under the lock but committed outside it, so
        // the next send creates a fresh local transaction and the lock isn't held during the
        // commit.
        synchronized (this) {
            transaction = localTransaction;
            localTransaction = null;
        }
        if (transaction == null)
            return;
        try {
            transaction.commit(true);
        } catch (XAException e) {
            // The XA error code goes into the message and the XAException is kept as the cause.
            JMSException jmse = new javax.jms.TransactionRolledBackException("commit failed: " + e.errorCode);
            jmse.initCause(e);
            throw jmse;
        }
    }

    void rollback() throws JMSException {
        XAParticipant transaction;
        synchronized (this) {
            transaction = localTransaction;
            localTransaction = null;
        }
        if (transaction != null) {
            try {
                transaction.rollback();
            } catch (XAException e) {
                throw new JMSException("rollback failed: " + e.errorCode);
            }
        }
    }

    /**
     * Delivers again what the session's consumers have not acknowledged.
     */
    void recover() {
        for (JMSMessageConsumer consumer : getConsumers())
            consumer.getSubscription().recoverAll();
    }

    void close() {
        // Set first, so the consumers' dispatch stops writing to the client while the session is
        // torn down.
        closed = true;
        try {
            // A failing rollback must not stop the consumers from being closed, so its exception
            // is dropped.
            rollback();
        } catch (JMSException ignore) {
        }
        // getConsumers returns a copy, so the loop doesn't iterate the live list while consumers
        // are being closed.
        for (JMSMessageConsumer consumer : getConsumers())
            entry.closeConsumer(consumer);
    }

    public String toString() {
        return "JMSSession[" + id + "@" + entry + "]";
    }
}
