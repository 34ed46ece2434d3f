/*
 * Creates the consumer on the broker with a CREATE_CONSUMER request and registers it with the
 * connection under the broker's ID, so pushed messages are routed back to `deliver`. While a
 * listener is set and a message is not a receive reply, `deliver` runs the listener. Otherwise the
 * message is buffered. `receive` takes from the buffer or sends a RECEIVE request and polls the
 * buffer in one-second steps. Every message handed out is reported to the session through
 * `consumed`.
 */
package jeus.jms.client;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.jms.Destination;
import javax.jms.IllegalStateException;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.Queue;
import javax.jms.QueueReceiver;
import javax.jms.Topic;
import javax.jms.TopicSubscriber;

import jeus.jms.client.message.JeusMessage;
import jeus.jms.common.message.MessageContainer;
import jeus.jms.common.message.admin.AdminMessage;

/**
 * A consumer on the broker: with a listener, messages are pushed to it; without one, each receive
 * asks the broker for a message and waits for it.
 */
public class JeusMessageConsumer implements QueueReceiver, TopicSubscriber {
    private final JeusSession session;
    private final Destination destination;
    private final String messageSelector;
    private final boolean noLocal;
    private final long id;
    /**
     * Holds messages waiting for a `receive` call, or ones that arrived before a listener was set.
     */
    private final LinkedBlockingQueue<MessageContainer> buffer = new LinkedBlockingQueue<MessageContainer>();
    private volatile MessageListener listener;
    private volatile boolean closed;

    JeusMessageConsumer(JeusSession session, Destination destination, String messageSelector, String durableName,
                        boolean noLocal) throws JMSException {
        this.session = session;
        this.destination = destination;
        this.messageSelector = messageSelector;
        this.noLocal = noLocal;
        AdminMessage request = new AdminMessage(AdminMessage.CREATE_CONSUMER);
        request.setID(session.getId());
        request.setObject(JeusMessage.toIdentity(destination));
        request.setStringFlag(messageSelector);
        request.setStringFlag2(durableName);
        request.setBooleanFlag(noLocal);
        // The broker's reply ID becomes this consumer's ID, and routing depends on it.
        this.id = session.request(request).getID();
        session.getConnection().addConsumer(this);
    }

    long getId() {
        return id;
    }

    JeusSession getSession() {
        return session;
    }

    void clearBuffer() {
        buffer.clear();
    }

    /**
     * A message the broker delivered, on the session's thread.
     */
    void deliver(MessageContainer message) {
        MessageListener l = listener;
        // A message with a nonnegative observer ID answers a RECEIVE request made by
        // `requestMessage`, so it is buffered for the waiting receive even if a listener has been
        // set since.
        if (l == null || message.getObserverID() >= 0) {
            buffer.offer(message);
            return;
        }
        JeusMessage jeusMessage = JeusMessage.create(message);
        jeusMessage.setAcknowledger(session.getAcknowledger());
        try {
            l.onMessage(jeusMessage);
            // Marked consumed only when the listener returns normally. A thrown exception leaves
            // the message unconsumed.
            session.consumed(this, message.getMessageID());
        } catch (JMSException e) {
            // left unacknowledged; the broker delivers it again
        } catch (RuntimeException e) {
            // a listener that fails does not consume the message
        }
    }

    private Message consume(MessageContainer message) throws JMSException {
        if (message == null)
            return null;
        JeusMessage jeusMessage = JeusMessage.create(message);
        jeusMessage.setAcknowledger(session.getAcknowledger());
        session.consumed(this, message.getMessageID());
        return jeusMessage;
    }

    /**
     * Synchronous receives are refused while a listener is set.
     */
    private void checkClosed() throws IllegalStateException {
        if (closed)
            throw new IllegalStateException("the consumer is closed");
        if (listener != null)
            throw new IllegalStateException("the consumer has a message listener");
    }

    private void requestMessage(boolean noWait, long timeout) throws JMSException {
        AdminMessage request = new AdminMessage(AdminMessage.RECEIVE);
        request.setID(id);
        // Masking to 31 bits makes the observer ID a nonnegative int. For example, ID
        // `0x100000005` gives 5. `deliver` relies on this to recognise receive replies.
        request.setObserverID((int) (id & 0x7fffffff));
        request.setBooleanFlag(noWait);
        request.setLongFlag(timeout);
        session.request(request);
    }

    public Message receive() throws JMSException {
        return receive(0L);
    }

    public Message receive(long timeout) throws JMSException {
        checkClosed();
        MessageContainer message = buffer.poll();
        if (message != null)
            return consume(message);
        requestMessage(false, timeout);
        // A timeout of 0 or less waits with no end. A timeout of 2500 polls for 1000, 1000 and
        // then 500 ms before returning null.
        long due = timeout > 0 ? System.currentTimeMillis() + timeout : Long.MAX_VALUE;
        try {
            // Closing the consumer ends the wait within a second, and receive then returns null.
            while (!closed) {
                long wait = Math.min(1000L, due - System.currentTimeMillis());
                if (wait <= 0)
                    break;
                message = buffer.poll(wait, TimeUnit.MILLISECONDS);
                if (message != null)
                    return consume(message);
            }
        } catch (InterruptedException e) {
            // An interrupt is kept on the thread, and the receive returns null.
            Thread.currentThread().interrupt();
        }
        return null;
    }

    public Message receiveNoWait() throws JMSException {
        checkClosed();
        MessageContainer message = buffer.poll();
        if (message == null) {
            requestMessage(true, 0L);
            try {
                // Even without waiting on the broker side, the reply needs a round trip, so up to
                // 100 ms is allowed for it before returning null.
                message = buffer.poll(100L, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return consume(message);
    }

    public MessageListener getMessageListener() {
        return listener;
    }

    /**
     * The broker pushes messages while a listener is set; what was received for receive before is
     * given to the new listener first.
     */
    public void setMessageListener(MessageListener listener) throws JMSException {
        if (closed)
            throw new IllegalStateException("the consumer is closed");
        this.listener = listener;
        AdminMessage request = new AdminMessage(AdminMessage.RECEIVE);
        request.setID(id);
        // Int flag 1 asks the broker to start pushing messages; 2, sent for a null listener, asks
        // it to stop.
        request.setIntFlag(listener != null ? 1 : 2);
        session.request(request);
        if (listener != null) {
            MessageContainer message;
            // Buffered messages are moved to the session's queue so the new listener receives
            // them.
            while ((message = buffer.poll()) != null)
                session.enqueue(this, message);
        }
    }

    public String getMessageSelector() {
        return messageSelector;
    }

    public Queue getQueue() {
        return (Queue) destination;
    }

    public Topic getTopic() {
        return (Topic) destination;
    }

    public boolean getNoLocal() {
        return noLocal;
    }

    public void close() throws JMSException {
        if (closed)
            return;
        // Set first so a blocked `receive` sees it and leaves its loop. Routing and session
        // bookkeeping are dropped before the broker is told.
        closed = true;
        session.getConnection().removeConsumer(this);
        session.consumerClosed(this);
        AdminMessage request = new AdminMessage(AdminMessage.CLOSE_CONSUMER);
        request.setID(id);
        session.getConnection().request(request);
    }
}
