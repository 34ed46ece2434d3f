package jeus.jms.server.manager;

// SKELETON
public class TopicDurableSubscriptionManager extends TopicSubscriptionManager {
}
