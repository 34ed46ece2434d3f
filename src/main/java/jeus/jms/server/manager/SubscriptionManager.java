package jeus.jms.server.manager;

// SKELETON
public abstract class SubscriptionManager  {
}
