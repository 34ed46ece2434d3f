package jeus.servlet.engine.io;

public class EmptySocketChannelByteBuffer implements ServletNIOByteBuffer {
}
