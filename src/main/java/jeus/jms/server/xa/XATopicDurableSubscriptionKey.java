package jeus.jms.server.xa;

// SKELETON
public class XATopicDurableSubscriptionKey extends XAObjectKey {
}
