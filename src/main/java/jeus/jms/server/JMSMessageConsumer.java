package jeus.jms.server;

// SKELETON
public class JMSMessageConsumer extends AbstractConsumer {
}
