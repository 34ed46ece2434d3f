package jeus.jms.server.config;

// SKELETON
public class DurableSubscriptionIdentity implements java.io.Serializable {
}
