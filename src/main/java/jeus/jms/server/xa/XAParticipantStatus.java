package jeus.jms.server.xa;

// SKELETON
public enum XAParticipantStatus  {
    ;
}
