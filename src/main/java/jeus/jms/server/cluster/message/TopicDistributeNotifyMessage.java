package jeus.jms.server.cluster.message;

// SKELETON
public class TopicDistributeNotifyMessage extends jeus.jms.server.cluster.ClusterMessage {
}
