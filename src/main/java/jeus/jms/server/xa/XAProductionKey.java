package jeus.jms.server.xa;

// SKELETON
public class XAProductionKey extends XAObjectKey {
}
