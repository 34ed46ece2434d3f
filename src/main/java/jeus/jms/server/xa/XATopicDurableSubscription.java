package jeus.jms.server.xa;

// SKELETON
public class XATopicDurableSubscription extends XAObject {
}
