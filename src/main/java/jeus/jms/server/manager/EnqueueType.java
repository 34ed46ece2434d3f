package jeus.jms.server.manager;

// SKELETON
public enum EnqueueType  {
    ;
}
