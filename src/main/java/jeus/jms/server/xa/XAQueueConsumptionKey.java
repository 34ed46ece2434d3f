package jeus.jms.server.xa;

// SKELETON
public class XAQueueConsumptionKey extends XAObjectKey {
}
