package jeus.jms.server.cluster;

// SKELETON
public class ConnectionFactoryInfo implements java.io.Serializable {
}
