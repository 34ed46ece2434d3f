/*
 * `doSend` is the single path behind every `send` and `publish` overload, which pass either the
 * producer's defaults or the given values. It converts the message, stamps its headers, sends it
 * as the object of a SEND request through the session, and waits for the broker's reply. The
 * reply's MessageID becomes the message ID. When conversion yields a different object, the headers
 * are copied back onto the caller's message. The overloads that take a `CompletionListener` finish
 * the send and call the listener before returning.
 */
package jeus.jms.client;

import javax.jms.CompletionListener;
import javax.jms.DeliveryMode;
import javax.jms.Destination;
import javax.jms.IllegalStateException;
import javax.jms.InvalidDestinationException;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.Queue;
import javax.jms.QueueSender;
import javax.jms.Topic;
import javax.jms.TopicPublisher;

import jeus.jms.client.message.JeusMessage;
import jeus.jms.common.message.MessageContainer;
import jeus.jms.common.message.MessageID;
import jeus.jms.common.message.admin.AdminMessage;

/**
 * Sends messages to the broker; the broker gives each its message ID.
 */
public class JeusMessageProducer implements QueueSender, TopicPublisher {
    private final JeusSession session;
    private final Destination destination;
    /**
     * Producer defaults, used by the overloads that take no explicit values. `deliveryDelay`
     * applies to every send.
     */
    private int deliveryMode = DeliveryMode.PERSISTENT;
    private int priority = Message.DEFAULT_PRIORITY;
    private long timeToLive = Message.DEFAULT_TIME_TO_LIVE;
    private long deliveryDelay = Message.DEFAULT_DELIVERY_DELAY;
    private boolean disableMessageID;
    private boolean disableMessageTimestamp;
    private volatile boolean closed;

    JeusMessageProducer(JeusSession session, Destination destination) {
        this.session = session;
        this.destination = destination;
    }

    private void checkClosed() throws IllegalStateException {
        if (closed)
            throw new IllegalStateException("the producer is closed");
    }

    private void doSend(Destination target, Message message, int mode, int prio, long ttl) throws JMSException {
        checkClosed();
        if (target == null)
            throw new InvalidDestinationException("no destination");
        // When the result is a different object from `message`, the caller's message is updated at
        // the end.
        JeusMessage jeusMessage = JeusMessage.convert(message);
        long now = System.currentTimeMillis();
        jeusMessage.setJMSDestination(target);
        jeusMessage.setJMSDeliveryMode(mode);
        jeusMessage.setJMSPriority(prio);
        // With timestamps disabled, the timestamp is 0.
        jeusMessage.setJMSTimestamp(disableMessageTimestamp ? 0L : now);
        // `ttl` is relative to this send. With `now` 1000 and `ttl` 500, expiration is 1500. A
        // `ttl` of 0 or less gives 0, meaning no expiry.
        jeusMessage.setJMSExpiration(ttl > 0 ? now + ttl : 0L);
        // Delivery time is computed the same way from the producer's delay. With `now` 1000 and a
        // delay of 200 it is 1200; a delay of 0 or less gives 0.
        jeusMessage.setJMSDeliveryTime(deliveryDelay > 0 ? now + deliveryDelay : 0L);
        MessageContainer container = new MessageContainer(jeusMessage.getContainer());
        AdminMessage request = new AdminMessage(AdminMessage.SEND);
        request.setID(session.getId());
        request.setObject(container);
        // The reply's object is the broker-assigned ID. A null ID leaves the JMS message ID null.
        MessageID id = (MessageID) session.request(request).getObject();
        String text = id == null ? null : id.toString();
        jeusMessage.setJMSMessageID(text);
        // Only these headers are copied back. Delivery time stays only on the converted message.
        if (message != jeusMessage) {
            message.setJMSMessageID(text);
            message.setJMSDestination(target);
            message.setJMSDeliveryMode(mode);
            message.setJMSPriority(prio);
            message.setJMSTimestamp(jeusMessage.getJMSTimestamp());
            message.setJMSExpiration(jeusMessage.getJMSExpiration());
        }
    }

    public void send(Message message) throws JMSException {
        doSend(destination, message, deliveryMode, priority, timeToLive);
    }

    public void send(Message message, int deliveryMode, int priority, long timeToLive) throws JMSException {
        doSend(destination, message, deliveryMode, priority, timeToLive);
    }

    public void send(Destination target, Message message) throws JMSException {
        doSend(target, message, deliveryMode, priority, timeToLive);
    }

    public void send(Destination target, Message message, int deliveryMode, int priority, long timeToLive)
            throws JMSException {
        doSend(target, message, deliveryMode, priority, timeToLive);
    }

    public void send(Message message, CompletionListener listener) throws JMSException {
        send(destination, message, deliveryMode, priority, timeToLive, listener);
    }

    public void send(Message message, int deliveryMode, int priority, long timeToLive, CompletionListener listener)
            throws JMSException {
        send(destination, message, deliveryMode, priority, timeToLive, listener);
    }

    public void send(Destination target, Message message, CompletionListener listener) throws JMSException {
        send(target, message, deliveryMode, priority, timeToLive, listener);
    }

    /**
     * Sent at once; the listener hears the outcome before this returns.
     */
    public void send(Destination target, Message message, int deliveryMode, int priority, long timeToLive,
                     CompletionListener listener) throws JMSException {
        // A failed send is reported to the listener rather than thrown. Both callbacks run on the
        // calling thread before this method returns.
        try {
            doSend(target, message, deliveryMode, priority, timeToLive);
        } catch (JMSException e) {
            listener.onException(message, e);
            return;
        }
        listener.onCompletion(message);
    }

    public void send(Queue queue, Message message) throws JMSException {
        doSend(queue, message, deliveryMode, priority, timeToLive);
    }

    public void send(Queue queue, Message message, int deliveryMode, int priority, long timeToLive) throws JMSException {
        doSend(queue, message, deliveryMode, priority, timeToLive);
    }

    /**
     * The `publish` overloads take the same path as the `send` overloads.
     */
    public void publish(Message message) throws JMSException {
        doSend(destination, message, deliveryMode, priority, timeToLive);
    }

    public void publish(Message message, int deliveryMode, int priority, long timeToLive) throws JMSException {
        doSend(destination, message, deliveryMode, priority, timeToLive);
    }

    public void publish(Topic topic, Message message) throws JMSException {
        doSend(topic, message, deliveryMode, priority, timeToLive);
    }

    public void publish(Topic topic, Message message, int deliveryMode, int priority, long timeToLive)
            throws JMSException {
        doSend(topic, message, deliveryMode, priority, timeToLive);
    }

    /**
     * The cast fails with `ClassCastException` when the destination is of the other kind.
     */
    public Queue getQueue() {
        return (Queue) destination;
    }

    public Topic getTopic() {
        return (Topic) destination;
    }

    public Destination getDestination() {
        return destination;
    }

    public void setDisableMessageID(boolean value) {
        disableMessageID = value;
    }

    public boolean getDisableMessageID() {
        return disableMessageID;
    }

    public void setDisableMessageTimestamp(boolean value) {
        disableMessageTimestamp = value;
    }

    public boolean getDisableMessageTimestamp() {
        return disableMessageTimestamp;
    }

    public void setDeliveryMode(int deliveryMode) {
        this.deliveryMode = deliveryMode;
    }

    public int getDeliveryMode() {
        return deliveryMode;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getPriority() {
        return priority;
    }

    public void setTimeToLive(long timeToLive) {
        this.timeToLive = timeToLive;
    }

    public long getTimeToLive() {
        return timeToLive;
    }

    public void setDeliveryDelay(long deliveryDelay) {
        this.deliveryDelay = deliveryDelay;
    }

    public long getDeliveryDelay() {
        return deliveryDelay;
    }

    public void close() {
        // Only marks the producer closed, with no broker request. Later sends throw
        // `IllegalStateException`, while the setters still work.
        closed = true;
    }
}
