package jeus.jms.server.manager;

// SKELETON
public interface MessageSelector  {
}
