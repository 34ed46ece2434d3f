package jeus.jms.common.comm;

// SKELETON
public abstract class NIOMessageWriter extends MessageWriter {
}
