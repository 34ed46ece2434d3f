package jeus.jms.server.manager;

/**
 * Why a message enters a subscription's queue: it is new, or it comes back (recovered,
 * returned, undelivered).
 */
public enum EnqueueType {
    NEW, RECOVER
}
