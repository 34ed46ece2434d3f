package jeus.jms.common;

// SKELETON
public abstract class JMSRemoteEntry implements jeus.net.ConnectionListener, LifeCycle {
}
