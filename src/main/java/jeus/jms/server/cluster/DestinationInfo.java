package jeus.jms.server.cluster;

// SKELETON
public class DestinationInfo implements java.io.Serializable {
}
