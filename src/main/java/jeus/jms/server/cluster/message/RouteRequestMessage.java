package jeus.jms.server.cluster.message;

// SKELETON
public class RouteRequestMessage extends jeus.jms.server.cluster.ClusterMessage {
}
