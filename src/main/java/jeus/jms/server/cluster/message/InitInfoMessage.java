package jeus.jms.server.cluster.message;

// SKELETON
public class InitInfoMessage extends jeus.jms.server.cluster.ClusterMessage {
}
