/*
 * Represents one consumer's pending synchronous receive on a subscription queue, built from the
 * admin request's observer ID, no-wait flag and wait time. When a message is handed over, it is
 * tagged with the observer ID and run through the queue. The atomic invalid flag lets exactly one
 * caller end the request. Every message is accepted.
 */
package jeus.jms.server.manager;

import java.util.Date;
import java.util.concurrent.atomic.AtomicBoolean;

import jeus.jms.common.message.admin.AdminMessage;
import jeus.jms.server.message.ServerMessage;
import jeus.jms.server.message.SubscriptionMessage;

class SubscriptionSyncMessageRequest implements SyncMessageRequest<SubscriptionMessage> {
    private AtomicBoolean invalid = new AtomicBoolean(false);    
    private final boolean noWait;
    private final long timeoutDue;
    private final int observerID;
    private final SubscriptionQueue msgQueue;
    
    public SubscriptionSyncMessageRequest(SubscriptionQueue msgQueue, AdminMessage request) {
        this.msgQueue = msgQueue;
        this.observerID = request.getObserverID();
        this.noWait = request.getBooleanFlag();
        
        long waitTime = request.getLongFlag();
        
        // A wait time of 0 means no deadline. With 5000 ms requested at time T, timeoutDue is
        // T+5000.
        timeoutDue = (waitTime == 0L)? 0 : System.currentTimeMillis() + waitTime;
    }
    
    public void execute(SubscriptionMessage message) {
        message.setObserverID(observerID);
        msgQueue.execute(message);
    }
    
    public boolean isValid() {
        return !invalid.get();
    }

    public boolean isWait() {
        return !noWait;
    }
    
    public boolean isSelectedMessage(ServerMessage message) {
        return true;
    }
    
    /**
     * True while still valid with no deadline, or while current has not passed timeoutDue. At
     * T+6000, a deadline of T+5000 gives false.
     */
    public boolean checkTimeout(long current) {
        return (!invalid.get() && timeoutDue == 0L) || timeoutDue >= current;
    }

    public boolean invalidate() {
        // Only the first call returns true; later calls find the flag already set.
        return invalid.compareAndSet(false, true);
    }
    
    public String toString() {
        // Prints "7" for a no-wait request, otherwise "7-->infinite" or "7-->" followed by the
        // deadline date.
        return observerID + ((noWait)?"":"-->"+((timeoutDue == 0L)?"infinite":(new Date(timeoutDue)).toString()));
    } 
}
