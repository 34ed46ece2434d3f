package jeus.jms.server.xa;

// SKELETON
public class XAQueueConsumption extends XAObject {
}
