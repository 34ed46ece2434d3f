package jeus.jms.server.cluster;

// SKELETON
public interface MessageCollator  {
}
