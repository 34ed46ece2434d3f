package jeus.jms.server.manager;

// SKELETON
public abstract class TopicSubscriptionManager extends SubscriptionManager {
}
