package jeus.jms.server.comm;

// SKELETON
public class JMSBroker  {
}
