package jeus.servlet.testapp;

import java.nio.ByteBuffer;

import jeus.servlet.tcp.TCPDispatcherConfig;

/**
 * The protocol of the test TCP listener: a 4-byte header holding the body length; every message
 * goes to /tcp of the test module, and the connection stays open.
 */
public class TcpTestDispatcher implements TCPDispatcherConfig {
    @Override
    public void init() {
    }

    @Override
    public int getHeaderLength() {
        return 4;
    }

    @Override
    public int getBodyLength(byte[] header) {
        return ByteBuffer.wrap(header).getInt();
    }

    @Override
    public String getContextPath(byte[] header) {
        return "/webtest";
    }

    @Override
    public String getServletPath(byte[] header) {
        return "/tcp";
    }

    @Override
    public String getPathInfo(byte[] header) {
        return null;
    }

    @Override
    public boolean isPersistentConnection() {
        return true;
    }
}
