package jeus.jms.server.cluster.message;

// SKELETON
public class SyncReplyMessage extends jeus.jms.server.cluster.ClusterMessage {
}
