package jeus.jms.server.cluster;

// SKELETON
public class DurableSubscriptionInfo implements java.io.Serializable {
}
