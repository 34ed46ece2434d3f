package jeus.jms.server.cluster.message;

// SKELETON
public class TransmitReplyMessage extends jeus.jms.server.cluster.ClusterMessage {
}
