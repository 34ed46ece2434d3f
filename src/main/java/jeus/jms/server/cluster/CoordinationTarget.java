package jeus.jms.server.cluster;

// SKELETON
public interface CoordinationTarget extends java.io.Serializable {
}
