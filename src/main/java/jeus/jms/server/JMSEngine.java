package jeus.jms.server;

// SKELETON
public class JMSEngine  {
}
