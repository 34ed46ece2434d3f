/*
 * Holds one subscription's pending messages and the ones already dispatched but not yet
 * acknowledged, and moves each message between the two. A message goes through preProcess, which
 * records it in ackQueue, then process, which hands it to the SubscriptionManager, then
 * postProcess, which keeps, recovers or drops it by result code. Acknowledging removes the message
 * from ackQueue and reports DELIVERED to the manager. Recovering or returning puts it back for
 * dispatch unless it has expired. In this class the inherited queue map is read or changed only
 * while holding its monitor.
 */
package jeus.jms.server.manager;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeSet;

import javax.jms.JMSException;

import jeus.jms.common.message.MessageContainer;
import jeus.jms.common.message.MessageID;
import jeus.jms.server.AbstractConsumer;
import jeus.jms.server.JMSMessageConsumer;
import jeus.jms.server.message.ServerMessage;
import jeus.jms.server.message.SubscriptionEvent;
import jeus.jms.server.message.SubscriptionMessage;
import jeus.util.logging.LogUtils;
import jeus.util.message.JeusMessage_JMS5;

class SubscriptionQueue extends DispatchMessageQueue<SubscriptionMessage> {
    /**
     * Messages that have been dispatched but not acknowledged, keyed by MessageID. It is sized by
     * the manager's pending limit and resume factor when the queue is built.
     */
    final AcknowledgeQueue ackQueue;
    
    private final SubscriptionManager manager;
    
    SubscriptionQueue(SubscriptionManager subscription) {
        this.manager = subscription;

        this.ackQueue = new AcknowledgeQueue(this, 
                subscription.getMaxPendingLimit(), subscription.getResumeDispatchFactor());
    }

    void enqueueAcknowledge(SubscriptionMessage message) {
        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._6225_LEVEL)) {
            LogUtils.log(logger, JeusMessage_JMS5._6225_LEVEL, JeusMessage_JMS5._6225, message.getMessageID());
        }
        ackQueue.put(message.getMessageID(), message);
    }
    
    public SubscriptionMessage findAcknowledge(MessageID messageID) {
        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._6227_LEVEL)) {
            LogUtils.log(logger, JeusMessage_JMS5._6227_LEVEL, JeusMessage_JMS5._6227, messageID);
        }
        return ackQueue.get(messageID);
    }
    
    SubscriptionMessage removeAcknowledge(MessageID messageID) {
        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._6228_LEVEL)) {
            LogUtils.log(logger, JeusMessage_JMS5._6228_LEVEL, JeusMessage_JMS5._6228, messageID);
        }
        return ackQueue.remove(messageID);
    }
    
    /**
     * Puts every unacknowledged message back for dispatch. The TreeSet sorts them by the messages'
     * natural ordering, so they are recovered in that order and not in ackQueue's order.
     */
    void returnUnackedMessages() {
        TreeSet<SubscriptionMessage> unackedSet = new TreeSet<SubscriptionMessage>();
        
        for(SubscriptionMessage m : ackQueue.values()) {
            unackedSet.add(m);
        }
        // Clearing before recovery matters: preProcess adds each message back to ackQueue when it
        // is dispatched again, so it must not still be listed from the earlier delivery.
        ackQueue.clear();
        
        for(SubscriptionMessage m : unackedSet) {
            recoverMessage(m);
        }
    }
    
    void clearAcknowledges() {
        ackQueue.clear();
    }
    
    void dispatchMessage(SubscriptionMessage message, EnqueueType enqueueType) {
        // When acquireSyncRequest yields a waiting synchronous request, the message goes straight
        // to that request. Otherwise the ordinary dispatcher run is started.
        SyncMessageRequest<SubscriptionMessage> request = acquireSyncRequest(message, enqueueType);
        if (request != null) {
            request.execute(message);
        } else {
            startExecution();
        }
    }
    
    /**
     * Returns null, and reports nothing, when the ID is no longer in ackQueue, for example after
     * an earlier acknowledge or recover.
     */
    SubscriptionMessage acknowledge(final MessageID messageID) {
        SubscriptionMessage message = removeAcknowledge(messageID);
        if (message != null) {
            manager.onSubscriptionEvent(message, SubscriptionEvent.DELIVERED);
        }
        return message;
    }
    
    @Override
    SubscriptionMessage enqueueMessage(SubscriptionMessage message) {
        // Clears the observed flag so that a message queued again is treated as not yet seen.
        message.setObserved(false);
        return super.enqueueMessage(message);
    }
    
    /**
     * Expired messages are reported as EXPIRED instead of being queued again. Live ones go back to
     * ARRIVED status with the given redelivered flag.
     */
    void recover(MessageID messageID, boolean redelivered) {
        SubscriptionMessage message = removeAcknowledge(messageID);
        if (message == null) {
            return;
        }
        if (message.isExpired()) {
            message.onSubscriptionEvent(SubscriptionEvent.EXPIRED);
        } else {
            message.getSubscriptionStatus().setCurrent(SubscriptionStatus.ARRIVED);
            message.setJMSRedelivered(redelivered);
            recoverMessage(message);
        }
    }

    /**
     * Unlike recover, this leaves status and redelivered flag unchanged and re-dispatches through
     * dispatchMessage with EnqueueType.RECOVER, so a waiting synchronous request can take the
     * message at once.
     */
    void returnBack(MessageID messageID) {
        SubscriptionMessage message = removeAcknowledge(messageID);
        if (message == null) {
            return;
        }
        if (message.isExpired()) {
            message.onSubscriptionEvent(SubscriptionEvent.EXPIRED);
        } else {
            dispatchMessage(message, EnqueueType.RECOVER);
        }
    }
    
    /**
     * Reports DELIVERED first for every unacknowledged message and then for every queued one, and
     * empties both. The queued pass holds the queue monitor so the dispatcher cannot change the
     * map during it.
     */
    void acknowledgeAll() {
        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._6701_LEVEL)) {
            LogUtils.log(logger, JeusMessage_JMS5._6701_LEVEL, JeusMessage_JMS5._6701);
        }

        Iterator it = ackQueue.values().iterator();
        while (it.hasNext()) {
            SubscriptionMessage message = (SubscriptionMessage)it.next();
            manager.onSubscriptionEvent(message, SubscriptionEvent.DELIVERED);
        }
        clearAcknowledges();
        
        synchronized(queue) {
            it = queue.values().iterator();
            while (it.hasNext()) {
                SubscriptionMessage message = (SubscriptionMessage)it.next();
                manager.onSubscriptionEvent(message, SubscriptionEvent.DELIVERED);
            }
            clearQueuedMessage();
        }
    }
    
    //
    // related to Dispatcher
    //
    @Override
    public boolean isExecutable() {
        // Dispatch runs only while the manager allows it and the base queue is also ready.
        return manager.isDispatchable() && super.isExecutable();
    }
    @Override
    void preProcess(SubscriptionMessage message) {
        message.setRequestFlag(false);
        
        AbstractConsumer consumer = manager.getMessageConsumer();
        
        if (consumer != null && consumer instanceof JMSMessageConsumer) {
            int ackMode = ((JMSMessageConsumer)consumer).getSession().getAcknowledgeMode();
            // A message is marked direct only when the consumer's session uses ack mode -1 and the
            // message is not a FILE message. postProcess applies the same test before
            // auto-acknowledging.
            message.setDirect(ackMode == -1 && message.getMessageType() != MessageContainer.FILE);
        }
        
        message.increaseDeliveryCount();
        
        // The message is put in ackQueue before process hands it out, so an acknowledge or recover
        // that arrives during delivery can find it.
        enqueueAcknowledge(message);
    }
    
    @Override
    boolean process(SubscriptionMessage message) throws JMSException {
        return manager.dispatch(message);
    }

    @Override
    void exception(SubscriptionMessage message, JMSException jme) {
        manager.dispatchFailed(message);
    }
    
    @Override
    void failed(SubscriptionMessage message, Throwable t) {
        manager.dispatchFailed(message);
    }
    
    @Override
    boolean postProcess(SubscriptionMessage message, int result) {
        // Any nonzero result undoes the delivery-count increment from preProcess. For example, a
        // count of 2 after preProcess falls back to 1 when result is 1.
        if (0 != result) {
            message.decreaseDeliveryCount();
        }
        
        switch(result) {
        case 1:
            // Result 1 puts the message back without the redelivered flag. Returning false is the
            // only case that reports the message as not handled.
            recover(message.getMessageID(), false);
            return false;

        case 2:
        case 3:
            // Results 2 and 3 drop the message from ackQueue without reporting DELIVERED.
            removeAcknowledge(message.getMessageID());
            break;

        default:
            break;
        }
        
        AbstractConsumer consumer = manager.getMessageConsumer();
        // Only a successful result (0) under ack mode -1 for a non-FILE message is acknowledged at
        // once. In every other case the entry stays in ackQueue until an explicit acknowledge.
        if (result == 0 && consumer != null && consumer instanceof JMSMessageConsumer) {
            int ackMode = ((JMSMessageConsumer)consumer).getSession().getAcknowledgeMode();
            if (ackMode == -1 && message.getMessageType() != MessageContainer.FILE) {
                try {
                    // acknowledge on a pool thread; fall back to acknowledging here
                    ThreadPoolManager.execute(new AcknowledgeTask(message.getMessageID()));
                } catch (InterruptedException ie) {
                    acknowledge(message.getMessageID());                    
                }
            }
        }
        return true;
    }
    
    @Override
    void executeCompleted() {
        manager.dispatchCompleted();
    }
    
    /**
     * Removes from the queue each message that the new selector no longer selects, and returns
     * those messages under their queue keys in iteration order.
     */
    public LinkedHashMap selectorUpdated(MessageSelector selector) {
        LinkedHashMap banned = new LinkedHashMap();
        synchronized(queue) {
            Iterator it = queue.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry)it.next();
                if (!selector.isSelectedMessage((ServerMessage)entry.getValue())) {
                    banned.put(entry.getKey(), entry.getValue());
                    it.remove();
                }
            }
        }
        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._6702_LEVEL)) {
            LogUtils.log(logger, JeusMessage_JMS5._6702_LEVEL, JeusMessage_JMS5._6702, banned);
        }
        return banned;
    }
    
    @Override
    int clearAll() {
        // Unacknowledged messages are discarded too. The count returned is whatever the base
        // clearAll returns.
        clearAcknowledges();
        return super.clearAll();
    }
    
    /**
     * Runs acknowledge for one message ID on a pool thread.
     */
    private class AcknowledgeTask implements Runnable {
        private MessageID messageID;
        
        public AcknowledgeTask(MessageID messageID) {
            this.messageID = messageID;
        }
        
        public void run() {
            SubscriptionQueue.this.acknowledge(messageID);
        }
    }
}
