package jeus.jms.common.comm;

// SKELETON
public abstract class MessageWriter extends jeus.jms.common.util.SerialExecutable<jeus.jms.common.message.MessageContainer> {
}
