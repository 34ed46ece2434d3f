package jeus.jms.server.cluster.message;

// SKELETON
public class DemandNotifyMessage extends jeus.jms.server.cluster.ClusterMessage {
}
