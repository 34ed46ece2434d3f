package jeus.jms.server.cluster.message;

// SKELETON
public class SyncRequestMessage extends jeus.jms.server.cluster.ClusterMessage {
}
