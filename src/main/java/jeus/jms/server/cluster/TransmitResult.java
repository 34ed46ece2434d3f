package jeus.jms.server.cluster;

// SKELETON
public class TransmitResult implements java.io.Serializable {
}
