package jeus.jms.server.xa;

// SKELETON
public class JMSTransactionManager  {
}
