/*
 * Sends a connection's outgoing containers through a SerialExecutor: write passes this writer and
 * the message to the executor the subclass supplies, and process is the step that puts a message
 * on the socket stream. The hooks before and after processing, on failure and on expiry do nothing
 * here.
 */
package jeus.jms.common.comm;

import java.io.IOException;

import javax.jms.JMSException;

import jeus.jms.common.JMSRemoteEntry;
import jeus.jms.common.message.MessageContainer;
import jeus.jms.common.util.JMSExceptionFactory;
import jeus.jms.common.util.SerialExecutable;
import jeus.jms.common.util.SerialExecutor;
import jeus.net.SocketStream;

/**
 * Writes the messages of one connection to its socket stream, one after the other on a pool
 * thread. A message that expired while waiting is not written.
 */
public abstract class MessageWriter extends SerialExecutable<MessageContainer> {
    protected final JMSRemoteEntry entry;
    protected final SocketStream stream;

    protected MessageWriter(JMSRemoteEntry entry, SocketStream stream) {
        this.entry = entry;
        this.stream = stream;
    }

    protected abstract SerialExecutor getExecutor();

    public void write(MessageContainer message) {
        getExecutor().execute(this, message);
    }

    protected boolean process(MessageContainer message) throws JMSException {
        // Only subscription messages are checked for expiry, and a plain MessageContainer reports
        // false there, so it is always written; an expired one goes to handleExpired and still
        // counts as processed.
        if (message.isSubscriptionMessage() && message.isExpired()) {
            handleExpired(message);
            return true;
        }
        try {
            stream.write(message);
        } catch (IOException e) {
            throw JMSExceptionFactory.createJMSException("failed to write to " + stream.getSocketID(), e);
        }
        return true;
    }

    public void preProcess(MessageContainer message) {
    }

    public boolean postProcess(MessageContainer message, int result) {
        return true;
    }

    public void exceptionOccurred(MessageContainer message, JMSException e) {
    }

    public void handleExpired(MessageContainer message) {
    }
}
