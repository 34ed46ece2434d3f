/*
 * Tracks unacknowledged messages in delivery order, keyed by message id. A paused flag gives
 * hysteresis: put sets it when the count reaches the limit, and it stays set until remove drops
 * the count to the resume size or clear empties the queue. Resuming calls the owning
 * SubscriptionQueue's startExecution outside this queue's lock.
 */
package jeus.jms.server.manager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;

import jeus.jms.common.message.MessageID;
import jeus.jms.server.message.SubscriptionMessage;

/**
 * The messages of a subscription that were handed to the consumer and wait for its
 * acknowledgement. Holding maxPendingLimit of them stops dispatch; dispatch resumes once they are
 * down to limit times the resume factor.
 */
class AcknowledgeQueue {
    private final SubscriptionQueue owner;
    private final int limit;
    private final int resumeSize;
    private final LinkedHashMap<MessageID, SubscriptionMessage> pending = new LinkedHashMap<MessageID, SubscriptionMessage>();
    private boolean paused;

    AcknowledgeQueue(SubscriptionQueue owner, int limit, float resumeFactor) {
        this.owner = owner;
        // A limit of zero or less means no limit. The resume size is truncated to an int: limit 10
        // with factor 0.5 gives 5, and factor 0.75 gives 7.
        this.limit = limit <= 0 ? Integer.MAX_VALUE : limit;
        this.resumeSize = (int) (this.limit * resumeFactor);
    }

    synchronized void put(MessageID id, SubscriptionMessage message) {
        pending.put(id, message);
        if (pending.size() >= limit)
            paused = true;
    }

    synchronized SubscriptionMessage get(MessageID id) {
        return pending.get(id);
    }

    SubscriptionMessage remove(MessageID id) {
        SubscriptionMessage message;
        boolean resume = false;
        synchronized (this) {
            message = pending.remove(id);
            // Only a paused queue resumes. For example, with limit 10 and factor 0.5, it pauses
            // when the tenth message is put and resumes when a removal leaves 5.
            if (paused && pending.size() <= resumeSize) {
                paused = false;
                resume = true;
            }
        }
        // Called after leaving the lock, so startExecution never runs while this queue is locked.
        if (resume)
            owner.startExecution();
        return message;
    }

    synchronized Collection<SubscriptionMessage> values() {
        // A copy; later puts and removes do not change it.
        return new ArrayList<SubscriptionMessage>(pending.values());
    }

    synchronized int size() {
        return pending.size();
    }

    /**
     * True while dispatch waits for acknowledgements.
     */
    synchronized boolean isFull() {
        // Also true while the count sits between the resume size and the limit after a pause, not
        // only at the limit.
        return paused || pending.size() >= limit;
    }

    void clear() {
        boolean resume;
        synchronized (this) {
            pending.clear();
            // Clearing resumes a paused queue regardless of the resume size.
            resume = paused;
            paused = false;
        }
        if (resume)
            owner.startExecution();
    }
}
