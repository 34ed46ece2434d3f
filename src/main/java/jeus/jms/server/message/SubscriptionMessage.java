/*
 * Wraps one ServerMessage for one subscription. The content is copied through the super
 * constructor, but the original is kept as serverMessage. The id, store reference, destination
 * manager, completion, distribution, length, body, expiry and reference-count methods all delegate
 * to it, so that state is shared by every subscription's copy. Delivery count and the observed,
 * request and direct flags belong to this copy alone. Message events go to the shared message.
 * Subscription events go to the subscription manager and are dropped while it is null.
 */
package jeus.jms.server.message;

import jeus.jms.server.manager.DestinationManager;
import jeus.jms.server.manager.QueueManager;
import jeus.jms.server.manager.SubscriptionManager;
import jeus.jms.server.manager.SubscriptionStatus;
import jeus.jms.server.store.MessageStoreReference;

/**
 * A message as one subscription holds it: it shares the content and the store state of its
 * message and has its own delivery state (status, redelivered flag, delivery count, the receive
 * request it answers). Message events go to the message; subscription events to the
 * subscription.
 */
public class SubscriptionMessage extends ServerMessage {
    private static final long serialVersionUID = 1L;

    private static volatile SubscriptionMessageEventListener subscriptionMessageEventListener;

    /**
     * The shared message; final, so the delegating methods below always reach the same object.
     */
    private final transient ServerMessage serverMessage;
    private transient SubscriptionManager subscriptionManager;
    private final transient SubscriptionStatus subscriptionStatus;
    /**
     * Changed only under this object's lock, but read without it.
     */
    private transient int deliveryCount;
    private transient volatile boolean observed;
    private transient volatile boolean requestFlag;
    private transient volatile boolean direct;

    /**
     * A queue message; its subscription is the queue's.
     */
    public SubscriptionMessage(ServerMessage message, SubscriptionStatus status) {
        // For a message whose destination manager is not a QueueManager, the manager is null. The
        // consumer ID then stays as copied, and subscription events are dropped until
        // setSubscriptionManager is called.
        this(message, message.getDestinationManager() instanceof QueueManager
                ? ((QueueManager) message.getDestinationManager()).getQueueSubscriptionManager() : null, status);
    }

    public SubscriptionMessage(ServerMessage message, SubscriptionManager subscriptionManager, SubscriptionStatus status) {
        super(message);
        this.serverMessage = message;
        this.subscriptionManager = subscriptionManager;
        this.subscriptionStatus = status;
        if (subscriptionManager != null)
            setConsumerID(subscriptionManager.getId());
    }

    public static SubscriptionMessageEventListener getSubscriptionMessageEventListener() {
        return subscriptionMessageEventListener;
    }

    public static void setSubscriptionMessageEventListener(SubscriptionMessageEventListener listener) {
        subscriptionMessageEventListener = listener;
    }

    public ServerMessage getServerMessage() {
        return serverMessage;
    }

    public SubscriptionManager getSubscriptionManager() {
        return subscriptionManager;
    }

    public void setSubscriptionManager(SubscriptionManager subscriptionManager) {
        this.subscriptionManager = subscriptionManager;
        // Reads the manager's id, so a null manager throws here; unlike the constructor, this
        // method does not check for null.
        setConsumerID(subscriptionManager.getId());
    }

    public SubscriptionStatus getSubscriptionStatus() {
        return subscriptionStatus;
    }

    public void onSubscriptionEvent(SubscriptionEvent event) {
        if (subscriptionManager != null)
            subscriptionManager.onSubscriptionEvent(this, event);
    }

    public boolean isSubscriptionMessage() {
        return true;
    }

    public int getDeliveryCount() {
        return deliveryCount;
    }

    public synchronized void increaseDeliveryCount() {
        deliveryCount++;
    }

    public synchronized void decreaseDeliveryCount() {
        deliveryCount--;
    }

    public boolean isObserved() {
        return observed;
    }

    public void setObserved(boolean observed) {
        this.observed = observed;
    }

    public boolean isRequestFlag() {
        return requestFlag;
    }

    public void setRequestFlag(boolean requestFlag) {
        this.requestFlag = requestFlag;
    }

    /**
     * Acknowledged by the broker as soon as it is written.
     */
    public boolean isDirect() {
        return direct;
    }

    public void setDirect(boolean direct) {
        this.direct = direct;
    }

    // the message's own state

    public long getId() {
        // These read through to the shared message, so the copy reports its store id and state
        // rather than the defaults its own inherited fields got, such as an id of -1.
        return serverMessage.getId();
    }

    public MessageStoreReference getStoreReference() {
        return serverMessage.getStoreReference();
    }

    public boolean isPersisted() {
        return serverMessage.isPersisted();
    }

    public DestinationManager getDestinationManager() {
        return serverMessage.getDestinationManager();
    }

    public boolean isCompleted() {
        return serverMessage.isCompleted();
    }

    public boolean isDistributed() {
        return serverMessage.isDistributed();
    }

    public int getLength() {
        return serverMessage.getLength();
    }

    public byte[] getBody() {
        return serverMessage.getBody();
    }

    public boolean isExpired() {
        return serverMessage.isExpired();
    }

    /**
     * Counts down the reference count that addSubscriptionMessage raised on the shared message;
     * returns true once no subscription holds it.
     */
    public boolean decreaseReference() {
        return serverMessage.decreaseReference();
    }

    public boolean checkReference() {
        return serverMessage.checkReference();
    }

    public void onMessageEvent(MessageEvent event) {
        // The destination manager receives the shared ServerMessage, not this copy, because the
        // shared message passes itself along.
        serverMessage.onMessageEvent(event);
    }

    public String toString() {
        // The status part is empty when no status was given.
        return "SubscriptionMessage[" + getId() + "/" + getMessageID() + " in " + subscriptionManager + " "
                + (subscriptionStatus == null ? "" : SubscriptionStatus.getStatusString(subscriptionStatus.getCurrent()))
                + "]";
    }
}
