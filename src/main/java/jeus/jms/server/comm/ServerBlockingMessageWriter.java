/*
 * Writes server-side messages over a blocking socket for a remote entry, and adds subscription
 * notifications around each send. preProcess notifies the global subscription listener before
 * dispatch and then hands over to the base writer. postProcess marks finished subscription
 * messages as dispatched and notifies the listener again. Ordering comes from the local broker's
 * serial executor.
 */
package jeus.jms.server.comm;

import javax.jms.JMSException;

import jeus.jms.common.JMSRemoteEntry;
import jeus.jms.common.comm.BlockingMessageWriter;
import jeus.jms.common.message.MessageContainer;
import jeus.jms.common.util.SerialExecutor;
import jeus.jms.server.message.SubscriptionEvent;
import jeus.jms.server.message.SubscriptionMessage;
import jeus.jms.server.message.SubscriptionMessageEventListener;
import jeus.net.SocketStream;

public class ServerBlockingMessageWriter extends BlockingMessageWriter {
    public ServerBlockingMessageWriter(JMSRemoteEntry entry, SocketStream stream) {
        super(entry, stream);
    }

    @Override
    protected SerialExecutor getExecutor() {
        // The executor is looked up from the local broker on each call instead of being cached in
        // the writer.
        return JMSBroker.getLocalBroker().getSerialExecutor();
    }

    @Override
    public void exceptionOccurred(MessageContainer message, JMSException e) {
        // Only subscription messages are told about a failure; the exception itself is not passed
        // on.
        if (message instanceof SubscriptionMessage) {
            ((SubscriptionMessage) message).onSubscriptionEvent(SubscriptionEvent.EXCEPTION);
        }
    }

    @Override
    public void handleExpired(MessageContainer message) {
        // Nothing to do.
    }

    @Override
    public void preProcess(MessageContainer message) {
        // The listener is static and may be null, so it is checked on every call. Its before hook
        // runs before the base preProcess.
        if (message.isSubscriptionMessage()) {
            SubscriptionMessageEventListener eventListener = SubscriptionMessage.getSubscriptionMessageEventListener();
            if (eventListener != null) {
                eventListener.onBeforeDispatch((SubscriptionMessage) message);
            }
        }
        super.preProcess(message);
    }

    @Override
    public boolean postProcess(MessageContainer message, int result) {
        // Routed and expired messages get no dispatch event. A message that passes this check has
        // its event fired only once its EOF is reached.
        if (message.isSubscriptionMessage() && !message.isRouting() && !message.isExpired()) {
            if (message.isEOF()) {
                ((SubscriptionMessage) message).onSubscriptionEvent(SubscriptionEvent.DISPATCHED);
                SubscriptionMessageEventListener eventListener = SubscriptionMessage.getSubscriptionMessageEventListener();
                if (eventListener != null) {
                    eventListener.onAfterDispatch((SubscriptionMessage) message);
                }
            }
        }
        // This always returns true, whatever the send result.
        return true;
    }
}
