package jeus.jms.server.mbean;

// SKELETON
public class JMSDestinationResource  {
}
