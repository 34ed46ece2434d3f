package jeus.jms.server.xa;

// SKELETON
public class XAParticipant  {
}
