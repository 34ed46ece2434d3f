package jeus.jms.server.manager;

// SKELETON
public class QueueSubscriptionManager extends SubscriptionManager {
}
