package jeus.jms.server.message;

/**
 * What happens to a message in its destination: arrival (or scheduling for later arrival),
 * distribution to subscriptions and its undoing, completion once every subscription is done,
 * removal, expiry, poisoning, and a failure.
 */
public enum MessageEvent {
    ARRIVED, SCHEDULING, SCHEDULED, DISTRIBUTED, UNDISTRIBUTED, LOCAL_UNDISTRIBUTED, COMPLETED, REMOVED,
    RECOVERY_REMOVED, EXPIRED, POISONED, EXCEPTION
}
