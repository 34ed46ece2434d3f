/*
 * The non-blocking (NIO) version of the server message writer, with the same subscription handling
 * as the blocking one. Subscription messages trigger the global listener's before-dispatch hook
 * ahead of the base preProcess. After a send, non-routed, unexpired messages at EOF are marked
 * dispatched and passed to the after-dispatch hook. Sends go through the local broker's serial
 * executor.
 */
package jeus.jms.server.comm;

import javax.jms.JMSException;

import jeus.jms.common.JMSRemoteEntry;
import jeus.jms.common.comm.NIOMessageWriter;
import jeus.jms.common.message.MessageContainer;
import jeus.jms.common.util.SerialExecutor;
import jeus.jms.server.message.SubscriptionEvent;
import jeus.jms.server.message.SubscriptionMessage;
import jeus.jms.server.message.SubscriptionMessageEventListener;
import jeus.net.SocketStream;

public class ServerNIOMessageWriter extends NIOMessageWriter {
    public ServerNIOMessageWriter(JMSRemoteEntry entry, SocketStream stream) {
        super(entry, stream);
    }

    @Override
    protected SerialExecutor getExecutor() {
        // The broker's executor is fetched on each call instead of being held in a field.
        return JMSBroker.getLocalBroker().getSerialExecutor();
    }

    @Override
    public void exceptionOccurred(MessageContainer message, JMSException e) {
        // On an error, only subscription messages receive an EXCEPTION event; other messages are
        // ignored here.
        if (message instanceof SubscriptionMessage) {
            ((SubscriptionMessage) message).onSubscriptionEvent(SubscriptionEvent.EXCEPTION);
        }
    }

    @Override
    public void preProcess(MessageContainer message) {
        // The before-dispatch hook fires before the base writer's own preProcess. A null global
        // listener skips it.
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
        // Routed or expired subscription messages are skipped. The DISPATCHED event waits for the
        // message's EOF.
        if (message.isSubscriptionMessage() && !message.isRouting() && !message.isExpired()) {
            if (message.isEOF()) {
                ((SubscriptionMessage) message).onSubscriptionEvent(SubscriptionEvent.DISPATCHED);
                SubscriptionMessageEventListener eventListener = SubscriptionMessage.getSubscriptionMessageEventListener();
                if (eventListener != null) {
                    eventListener.onAfterDispatch((SubscriptionMessage) message);
                }
            }
        }
        // The send result is ignored, and true is always returned.
        return true;
    }
}
