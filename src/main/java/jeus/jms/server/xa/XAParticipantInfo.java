package jeus.jms.server.xa;

// SKELETON
public class XAParticipantInfo implements java.io.Serializable {
}
