package jeus.jms.server.cluster;

// SKELETON
public abstract class ClusterMessage implements java.io.Serializable {
}
