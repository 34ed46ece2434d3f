package jeus.jms.server.cluster;

// SKELETON
public class TransmitInStatus extends TransmitStatus {
}
