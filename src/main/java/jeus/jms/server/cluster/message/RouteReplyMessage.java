package jeus.jms.server.cluster.message;

// SKELETON
public class RouteReplyMessage extends jeus.jms.server.cluster.ClusterMessage {
}
