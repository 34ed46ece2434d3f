package jeus.jms.common.comm;

import jeus.io.protocol.message.ContentHandlerCreator;

/**
 * The framing of JMS connections: the endpoints' frames, each JMS message or request a
 * serialized object.
 */
public class JMSContentHandlerCreator extends ContentHandlerCreator {
}
