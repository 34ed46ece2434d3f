package jeus.servlet.engine.io;

public class NonBlockingTCPOutputAdaptor extends TCPOutputAdaptor {
}
