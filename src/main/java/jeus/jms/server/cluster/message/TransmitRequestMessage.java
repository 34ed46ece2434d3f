package jeus.jms.server.cluster.message;

// SKELETON
public class TransmitRequestMessage extends jeus.jms.server.cluster.ClusterMessage {
}
