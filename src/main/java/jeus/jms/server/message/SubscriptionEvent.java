package jeus.jms.server.message;

/**
 * What happens to a message in one subscription: it arrives, is written to the consumer
 * (dispatched), is acknowledged (delivered), and is done once its message completes; or it
 * expires, is removed, fails to be written, or is given up after too many deliveries (poisoned).
 */
public enum SubscriptionEvent {
    ARRIVED, DISPATCHED, DELIVERED, DONE, EXPIRED, REMOVED, EXCEPTION, POISONED
}
