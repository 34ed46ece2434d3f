package jeus.jms.server.cluster;

// SKELETON
public class PeerState  {
}
