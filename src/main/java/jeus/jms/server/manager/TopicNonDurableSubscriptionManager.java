package jeus.jms.server.manager;

// SKELETON
public class TopicNonDurableSubscriptionManager extends TopicSubscriptionManager {
}
