package jeus.jms.server.xa;

// SKELETON
public abstract class XAObject  {
}
