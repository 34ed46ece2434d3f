package jeus.jms.server.xa;

// SKELETON
public class XAProduction extends XAObject {
}
