package jeus.servlet.engine.io;

public class SocketChannelByteBuffer implements ServletNIOByteBuffer {
}
