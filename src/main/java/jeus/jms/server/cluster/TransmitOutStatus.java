package jeus.jms.server.cluster;

// SKELETON
public class TransmitOutStatus extends TransmitStatus {
}
