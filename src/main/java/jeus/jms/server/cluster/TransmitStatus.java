package jeus.jms.server.cluster;

// SKELETON
public abstract class TransmitStatus  {
}
