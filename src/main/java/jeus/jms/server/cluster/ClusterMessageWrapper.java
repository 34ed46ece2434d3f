package jeus.jms.server.cluster;

// SKELETON
public class ClusterMessageWrapper implements java.io.Serializable {
}
