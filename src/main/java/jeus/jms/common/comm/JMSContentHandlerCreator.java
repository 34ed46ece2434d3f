package jeus.jms.common.comm;

// SKELETON
public class JMSContentHandlerCreator extends jeus.io.protocol.message.ContentHandlerCreator {
}
