package jeus.jms.server.comm;

// SKELETON
public interface JMSEntryRegistry  {
}
