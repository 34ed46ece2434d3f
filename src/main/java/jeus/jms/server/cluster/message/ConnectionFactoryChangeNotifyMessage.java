package jeus.jms.server.cluster.message;

// SKELETON
public class ConnectionFactoryChangeNotifyMessage extends jeus.jms.server.cluster.ClusterMessage {
}
