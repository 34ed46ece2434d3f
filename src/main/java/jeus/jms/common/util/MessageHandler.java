package jeus.jms.common.util;

import javax.jms.JMSException;

import jeus.jms.common.message.MessageContainer;

/**
 * Told the outcome of a request: the reply, or the exception that failed it.
 */
public interface MessageHandler {
    void handleMessage(MessageContainer packet) throws JMSException;

    void handleException(MessageContainer packet, JMSException e);
}
