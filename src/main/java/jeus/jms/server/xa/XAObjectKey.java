package jeus.jms.server.xa;

// SKELETON
public abstract class XAObjectKey implements java.io.Serializable {
}
