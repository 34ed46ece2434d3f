package jeus.jms.server;

// SKELETON
public abstract class AbstractConsumer  {
}
