package jeus.servlet.engine.io;

public interface ServletNIOByteBuffer  {
}
