package jeus.jms.server.cluster.message;

// SKELETON
public class DurableSubscriptionChangeNotifyMessage extends jeus.jms.server.cluster.ClusterMessage {
}
