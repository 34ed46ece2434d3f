package jeus.servlet.engine.io;

public class TCPOutputAdaptor extends ProtocolOutputAdaptor {
}
