package jeus.jms.server.cluster.message;

// SKELETON
public class DestinationChangeNotifyMessage extends jeus.jms.server.cluster.ClusterMessage {
}
