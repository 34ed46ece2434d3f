package jeus.servlet.engine.io;

public class HeadOutputAdaptor extends ProtocolOutputAdaptor {
}
