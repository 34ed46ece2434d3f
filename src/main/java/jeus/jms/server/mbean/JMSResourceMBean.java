package jeus.jms.server.mbean;

// SKELETON
public interface JMSResourceMBean  {
}
