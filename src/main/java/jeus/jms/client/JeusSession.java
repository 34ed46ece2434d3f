/*
 * Implements the classic, queue, topic and XA session interfaces in one class. It builds messages,
 * destinations, producers and consumers, and turns session operations into admin requests sent
 * through the owning connection. Incoming messages reach consumers through enqueue and the
 * dispatcher, or reach a connection consumer once one is set. Each consumed message is either
 * acknowledged at once or parked until acknowledgeAll runs from commit or a client acknowledger;
 * rollback and recover drop parked entries and clear consumer buffers. A server session is fed by
 * load and drained by run, and close shuts consumers before telling the broker.
 */
package jeus.jms.client;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.jms.BytesMessage;
import javax.jms.Destination;
import javax.jms.IllegalStateException;
import javax.jms.JMSException;
import javax.jms.MapMessage;
import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.MessageListener;
import javax.jms.MessageProducer;
import javax.jms.ObjectMessage;
import javax.jms.Queue;
import javax.jms.QueueBrowser;
import javax.jms.QueueReceiver;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.jms.StreamMessage;
import javax.jms.TemporaryQueue;
import javax.jms.TemporaryTopic;
import javax.jms.TextMessage;
import javax.jms.Topic;
import javax.jms.TopicPublisher;
import javax.jms.TopicSession;
import javax.jms.TopicSubscriber;
import javax.jms.XAQueueSession;
import javax.jms.XATopicSession;
import javax.transaction.xa.XAResource;

import jeus.jms.client.message.JeusBytesMessage;
import jeus.jms.client.message.JeusMapMessage;
import jeus.jms.client.message.JeusMessage;
import jeus.jms.client.message.JeusObjectMessage;
import jeus.jms.client.message.JeusStreamMessage;
import jeus.jms.client.message.JeusTextMessage;
import jeus.jms.common.destination.DestinationIdentity;
import jeus.jms.common.destination.JeusQueue;
import jeus.jms.common.destination.JeusTopic;
import jeus.jms.common.message.MessageContainer;
import jeus.jms.common.message.MessageID;
import jeus.jms.common.message.admin.AdminMessage;
import jeus.jms.common.util.SerialExecutable;

/**
 * A session on the broker. Its consumers' messages are handed over one at a time on a thread of
 * its own (listeners) or kept for receive. Consumed messages are acknowledged according to the
 * acknowledge mode: at once (auto, dups-ok, XA), on Message.acknowledge (client), or at commit
 * (transacted).
 */
public class JeusSession implements XAQueueSession, XATopicSession, QueueSession, TopicSession {
    private final JeusConnection connection;
    private final long id;
    private final boolean transacted;
    /**
     * Holds SESSION_TRANSACTED whenever transacted is true, whatever mode the caller passed;
     * consumed and getAcknowledger branch on this value.
     */
    private final int acknowledgeMode;
    private final boolean xa;
    /**
     * Consumers created here and not yet reported closed. Access is guarded by the list's own
     * monitor, and the list is copied before iteration so consumer calls run without the lock.
     */
    private final List<JeusMessageConsumer> consumers = new ArrayList<JeusMessageConsumer>();
    /**
     * Pairs of consumer and message ID that were consumed but not yet acknowledged. It is filled
     * only in client-acknowledge or transacted mode and guarded by synchronizing on the list.
     */
    private final List<Object[]> unacknowledged = new ArrayList<Object[]>();
    /**
     * Consumer and container pairs loaded for a server-session run, taken from the head by run so
     * they are handled in load order.
     */
    private final LinkedList<Object[]> serverSessionMessages = new LinkedList<Object[]>();
    private volatile MessageListener messageListener;
    /**
     * Volatile so a close on one thread is seen by checkClosed on others.
     */
    private volatile boolean closed;
    private JeusXAResource xaResource;
    /**
     * Once set, the dispatcher sends every queued message here instead of to the consumer in the
     * pair.
     */
    private JeusConnectionConsumer connectionConsumer;

    /**
     * Takes the pairs built by enqueue, with element 0 the consumer and element 1 the container.
     * The connection-consumer field is checked for each item, not once.
     */
    private final SerialExecutable<Object[]> dispatcher = new SerialExecutable<Object[]>() {
        protected boolean process(Object[] item) {
            if (connectionConsumer != null)
                connectionConsumer.dispatch((MessageContainer) item[1]);
            else
                ((JeusMessageConsumer) item[0]).deliver((MessageContainer) item[1]);
            return true;
        }
    };

    JeusSession(JeusConnection connection, long id, boolean transacted, int acknowledgeMode, boolean xa) {
        this.connection = connection;
        this.id = id;
        this.transacted = transacted;
        // Example: transacted true with AUTO_ACKNOWLEDGE passed stores SESSION_TRANSACTED, so
        // later checks treat the session as transacted.
        this.acknowledgeMode = transacted ? Session.SESSION_TRANSACTED : acknowledgeMode;
        this.xa = xa;
    }

    long getId() {
        return id;
    }

    JeusConnection getConnection() {
        return connection;
    }

    /**
     * Public operations call this first; the internal acknowledgement paths send through the
     * connection directly and skip it.
     */
    void checkClosed() throws IllegalStateException {
        if (closed)
            throw new IllegalStateException("the session is closed");
    }

    /**
     * Same as connection.request, but refuses once the session is closed.
     */
    AdminMessage request(AdminMessage request) throws JMSException {
        checkClosed();
        return connection.request(request);
    }

    void enqueue(JeusMessageConsumer consumer, MessageContainer message) {
        // The array layout must match the casts in the dispatcher's process: consumer first,
        // container second.
        ClientEntry.executor.execute(dispatcher, new Object[] { consumer, message });
    }

    /**
     * The session of a connection consumer: every message goes to a server session.
     */
    void setConnectionConsumer(JeusConnectionConsumer connectionConsumer, JeusMessageConsumer consumer)
            throws JMSException {
        // Set before the request is sent, so the dispatcher routes every item it processes from
        // here on to the connection consumer.
        this.connectionConsumer = connectionConsumer;
        AdminMessage request = new AdminMessage(AdminMessage.RECEIVE);
        // This request is addressed by the consumer's ID, not the session's.
        request.setID(consumer.getId());
        request.setIntFlag(1);
        request(request);
    }

    /**
     * A consumer's message was consumed (its listener returned or receive gave it out).
     */
    void consumed(JeusMessageConsumer consumer, MessageID messageID) throws JMSException {
        // In deferred modes the pair is parked. Auto and dups-ok acknowledge right away with
        // session ID 0, as does an XA session whose mode is neither client nor transacted.
        if (acknowledgeMode == Session.CLIENT_ACKNOWLEDGE || transacted) {
            synchronized (unacknowledged) {
                unacknowledged.add(new Object[] { consumer, messageID });
            }
        } else {
            acknowledge(consumer.getId(), messageID, 0L);
        }
    }

    private void acknowledge(long consumerID, MessageID messageID, long sessionID) throws JMSException {
        AdminMessage request = new AdminMessage(AdminMessage.ACKNOWLEDGE);
        request.setID(consumerID);
        request.setObject(messageID);
        // Ordinary acknowledgements pass 0 here; run passes the session's own ID instead.
        request.setLongFlag(sessionID);
        // Sent through the connection rather than request, so no closed check applies.
        connection.request(request);
    }

    /**
     * Acknowledges every message consumed in the session so far.
     */
    void acknowledgeAll() throws JMSException {
        List<Object[]> list;
        // Copy and clear under the lock, then send outside it. Network calls never hold the lock,
        // and entries consumed meanwhile land in the emptied list for the next call. Example: two
        // parked pairs produce two ACKNOWLEDGE requests in consumption order.
        synchronized (unacknowledged) {
            list = new ArrayList<Object[]>(unacknowledged);
            unacknowledged.clear();
        }
        for (Object[] item : list)
            acknowledge(((JeusMessageConsumer) item[0]).getId(), (MessageID) item[1], 0L);
    }

    JeusMessage.Acknowledger getAcknowledger() {
        // Only client-acknowledge sessions hand out an acknowledger; every other mode gets null.
        if (acknowledgeMode != Session.CLIENT_ACKNOWLEDGE)
            return null;
        return new JeusMessage.Acknowledger() {
            public void acknowledge() throws JMSException {
                // Acknowledges everything parked in the session, not only the message it was
                // called on. Three messages received, then acknowledge on the first, sends all
                // three.
                acknowledgeAll();
            }
        };
    }

    // -- messages ---------------------------------------------------------------------------

    public BytesMessage createBytesMessage() throws JMSException {
        checkClosed();
        return new JeusBytesMessage();
    }

    public MapMessage createMapMessage() throws JMSException {
        checkClosed();
        return new JeusMapMessage();
    }

    public Message createMessage() throws JMSException {
        checkClosed();
        return new JeusMessage();
    }

    public ObjectMessage createObjectMessage() throws JMSException {
        checkClosed();
        return new JeusObjectMessage();
    }

    public ObjectMessage createObjectMessage(Serializable object) throws JMSException {
        // Goes through the no-argument form so the closed check still runs;
        // createTextMessage(String) works the same way.
        ObjectMessage message = createObjectMessage();
        message.setObject(object);
        return message;
    }

    public StreamMessage createStreamMessage() throws JMSException {
        checkClosed();
        return new JeusStreamMessage();
    }

    public TextMessage createTextMessage() throws JMSException {
        checkClosed();
        return new JeusTextMessage();
    }

    public TextMessage createTextMessage(String text) throws JMSException {
        TextMessage message = createTextMessage();
        message.setText(text);
        return message;
    }

    // -- destinations -----------------------------------------------------------------------

    public Queue createQueue(String queueName) throws JMSException {
        checkClosed();
        return new JeusQueue(queueName, null);
    }

    public Topic createTopic(String topicName) throws JMSException {
        checkClosed();
        return new JeusTopic(topicName, null);
    }

    public TemporaryQueue createTemporaryQueue() throws JMSException {
        checkClosed();
        // The cast relies on createTemporary returning a TemporaryQueue for
        // DestinationIdentity.QUEUE; the topic variant below relies on a TemporaryTopic for TOPIC.
        return (TemporaryQueue) connection.createTemporary(DestinationIdentity.QUEUE);
    }

    public TemporaryTopic createTemporaryTopic() throws JMSException {
        checkClosed();
        return (TemporaryTopic) connection.createTemporary(DestinationIdentity.TOPIC);
    }

    // -- producers and consumers ------------------------------------------------------------

    public MessageProducer createProducer(Destination destination) throws JMSException {
        checkClosed();
        // Senders and publishers are the same producer class, only typed differently.
        return new JeusMessageProducer(this, destination);
    }

    public QueueSender createSender(Queue queue) throws JMSException {
        checkClosed();
        return new JeusMessageProducer(this, queue);
    }

    public TopicPublisher createPublisher(Topic topic) throws JMSException {
        checkClosed();
        return new JeusMessageProducer(this, topic);
    }

    public MessageConsumer createConsumer(Destination destination) throws JMSException {
        return createConsumer(destination, null, false);
    }

    public MessageConsumer createConsumer(Destination destination, String messageSelector) throws JMSException {
        return createConsumer(destination, messageSelector, false);
    }

    public MessageConsumer createConsumer(Destination destination, String messageSelector, boolean noLocal)
            throws JMSException {
        return newConsumer(destination, messageSelector, null, noLocal);
    }

    JeusMessageConsumer newConsumer(Destination destination, String messageSelector, String durableName, boolean noLocal)
            throws JMSException {
        checkClosed();
        // A non-null durableName marks a durable subscription; createConsumer, createReceiver and
        // createSubscriber all pass null.
        JeusMessageConsumer consumer = new JeusMessageConsumer(this, destination, messageSelector, durableName, noLocal);
        // Registered so clearBuffers and close can reach the consumer; consumerClosed takes it out
        // again.
        synchronized (consumers) {
            consumers.add(consumer);
        }
        return consumer;
    }

    void consumerClosed(JeusMessageConsumer consumer) {
        synchronized (consumers) {
            consumers.remove(consumer);
        }
    }

    public QueueReceiver createReceiver(Queue queue) throws JMSException {
        return newConsumer(queue, null, null, false);
    }

    public QueueReceiver createReceiver(Queue queue, String messageSelector) throws JMSException {
        return newConsumer(queue, messageSelector, null, false);
    }

    public TopicSubscriber createSubscriber(Topic topic) throws JMSException {
        return newConsumer(topic, null, null, false);
    }

    public TopicSubscriber createSubscriber(Topic topic, String messageSelector, boolean noLocal) throws JMSException {
        return newConsumer(topic, messageSelector, null, noLocal);
    }

    public TopicSubscriber createDurableSubscriber(Topic topic, String name) throws JMSException {
        return newConsumer(topic, null, name, false);
    }

    public TopicSubscriber createDurableSubscriber(Topic topic, String name, String messageSelector, boolean noLocal)
            throws JMSException {
        return newConsumer(topic, messageSelector, name, noLocal);
    }

    public MessageConsumer createDurableConsumer(Topic topic, String name) throws JMSException {
        return newConsumer(topic, null, name, false);
    }

    public MessageConsumer createDurableConsumer(Topic topic, String name, String messageSelector, boolean noLocal)
            throws JMSException {
        return newConsumer(topic, messageSelector, name, noLocal);
    }

    public MessageConsumer createSharedConsumer(Topic topic, String sharedSubscriptionName) throws JMSException {
        // Every shared-subscription variant and both browser variants throw instead of creating
        // anything.
        throw new JMSException("shared subscriptions are not supported");
    }

    public MessageConsumer createSharedConsumer(Topic topic, String sharedSubscriptionName, String messageSelector)
            throws JMSException {
        throw new JMSException("shared subscriptions are not supported");
    }

    public MessageConsumer createSharedDurableConsumer(Topic topic, String name) throws JMSException {
        throw new JMSException("shared subscriptions are not supported");
    }

    public MessageConsumer createSharedDurableConsumer(Topic topic, String name, String messageSelector)
            throws JMSException {
        throw new JMSException("shared subscriptions are not supported");
    }

    public QueueBrowser createBrowser(Queue queue) throws JMSException {
        throw new JMSException("queue browsers are not supported");
    }

    public QueueBrowser createBrowser(Queue queue, String messageSelector) throws JMSException {
        throw new JMSException("queue browsers are not supported");
    }

    public void unsubscribe(String name) throws JMSException {
        AdminMessage request = new AdminMessage(AdminMessage.UNSUBSCRIBE);
        // The subscription is named by the connection's client ID together with the durable name.
        request.setStringFlag(connection.getClientID());
        request.setStringFlag2(name);
        // Goes through request, so a closed session throws before anything is sent.
        request(request);
    }

    // -- transactions -----------------------------------------------------------------------

    public boolean getTransacted() throws JMSException {
        checkClosed();
        return transacted;
    }

    public int getAcknowledgeMode() throws JMSException {
        checkClosed();
        return acknowledgeMode;
    }

    public void commit() throws JMSException {
        if (!transacted)
            throw new IllegalStateException("the session is not transacted");
        // Parked acknowledgements are sent before COMMIT, so they fall inside the work being
        // committed.
        acknowledgeAll();
        AdminMessage request = new AdminMessage(AdminMessage.COMMIT);
        request.setID(id);
        request(request);
    }

    public void rollback() throws JMSException {
        if (!transacted)
            throw new IllegalStateException("the session is not transacted");
        // Parked entries are dropped without being sent, so the broker still sees them
        // unacknowledged when the rollback arrives.
        synchronized (unacknowledged) {
            unacknowledged.clear();
        }
        // clearBuffer runs on every open consumer before the broker is told of the rollback.
        clearBuffers();
        AdminMessage request = new AdminMessage(AdminMessage.ROLLBACK);
        request.setID(id);
        request(request);
    }

    public void recover() throws JMSException {
        // The non-transacted counterpart of rollback; it follows the same steps with RECOVER.
        if (transacted)
            throw new IllegalStateException("the session is transacted");
        synchronized (unacknowledged) {
            unacknowledged.clear();
        }
        clearBuffers();
        AdminMessage request = new AdminMessage(AdminMessage.RECOVER);
        request.setID(id);
        request(request);
    }

    private void clearBuffers() {
        List<JeusMessageConsumer> list;
        synchronized (consumers) {
            // Copied so clearBuffer runs without holding the consumers lock.
            list = new ArrayList<JeusMessageConsumer>(consumers);
        }
        for (JeusMessageConsumer consumer : list)
            consumer.clearBuffer();
    }

    /**
     * Synchronized so concurrent callers share one resource, created on first use.
     */
    public synchronized XAResource getXAResource() {
        if (xaResource == null)
            xaResource = new JeusXAResource(this);
        return xaResource;
    }

    public Session getSession() {
        return this;
    }

    public QueueSession getQueueSession() {
        return this;
    }

    public TopicSession getTopicSession() {
        return this;
    }

    boolean isXA() {
        return xa;
    }

    // -- server session ---------------------------------------------------------------------

    public MessageListener getMessageListener() {
        return messageListener;
    }

    public void setMessageListener(MessageListener listener) {
        this.messageListener = listener;
    }

    /**
     * A message a connection consumer handed to this session for its run.
     */
    void load(JeusMessageConsumer consumer, MessageContainer message) {
        // Appended at the tail; run takes from the head.
        synchronized (serverSessionMessages) {
            serverSessionMessages.add(new Object[] { consumer, message });
        }
    }

    /**
     * Gives the loaded messages to the session's listener; each is acknowledged through this
     * session, so within its transaction when it has one.
     */
    public void run() {
        while (true) {
            Object[] item;
            synchronized (serverSessionMessages) {
                // Polled under the lock but handled outside it, so load can add messages while a
                // listener runs. On an empty list poll gives null, which ends the run.
                item = serverSessionMessages.poll();
            }
            if (item == null)
                return;
            JeusMessageConsumer consumer = (JeusMessageConsumer) item[0];
            MessageContainer container = (MessageContainer) item[1];
            JeusMessage message = JeusMessage.create(container);
            // Read once per message, so a listener changed mid-run applies from the next message
            // on.
            MessageListener listener = messageListener;
            // With no listener the message is still acknowledged below.
            if (listener != null)
                listener.onMessage(message);
            try {
                // Acknowledges right after the listener returns, whatever the acknowledge mode,
                // using the session's ID instead of 0.
                acknowledge(consumer.getId(), container.getMessageID(), id);
            } catch (JMSException e) {
                // the message stays unacknowledged and is delivered again
            }
        }
    }

    public void close() throws JMSException {
        // A second close returns at once.
        if (closed)
            return;
        // Consumers close before the broker hears of the session closing. Iterating a copy keeps
        // the loop unaffected by any change to the list during the closes.
        List<JeusMessageConsumer> list;
        synchronized (consumers) {
            list = new ArrayList<JeusMessageConsumer>(consumers);
        }
        for (JeusMessageConsumer consumer : list)
            consumer.close();
        AdminMessage request = new AdminMessage(AdminMessage.CLOSE_SESSION);
        request.setID(id);
        try {
            connection.request(request);
        } finally {
            // Runs even if the CLOSE_SESSION request throws, so a failed close still marks the
            // session closed and removes it from the connection.
            closed = true;
            connection.sessionClosed(this);
        }
    }

    public String toString() {
        return "JeusSession[" + id + "@" + connection + "]";
    }
}
