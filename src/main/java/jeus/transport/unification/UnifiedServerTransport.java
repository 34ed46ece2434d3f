package jeus.transport.unification;

import java.io.IOException;
import java.io.InputStream;

import jeus.io.handler.StreamHandler;
import jeus.transport.LifeCycleSupport;
import jeus.transport.Transport;
import jeus.transport.TransportConfig;
import jeus.transport.TransportListener;

/**
 * A connection accepted by a unified transport server, offered to its listeners. The listener
 * that takes it calls separate and then owns the socket; otherwise stopping the transport closes
 * the socket.
 */
public class UnifiedServerTransport extends LifeCycleSupport implements Transport {
    private final UnifiedTransportServer server;
    private final UnifiedTransportSocket socket;
    private volatile boolean separated;
    private volatile TransportListener transportListener;

    UnifiedServerTransport(UnifiedTransportServer server, UnifiedTransportSocket socket) {
        this.server = server;
        this.socket = socket;
    }

    public UnifiedTransportSocket getSocket() {
        return socket;
    }

    /**
     * Reads from the first byte of the connection on; what one listener reads while recognizing
     * is read again by the next.
     */
    public InputStream getInputStream() throws IOException {
        return socket.getInputStream();
    }

    public StreamHandler getStreamHandler() {
        return socket.getStreamHandler();
    }

    public UnifiedTransportServer getServer() {
        return server;
    }

    public void separate() {
        separated = true;
    }

    public boolean isSeparated() {
        return separated;
    }

    @Override
    protected void doStart(Object... params) throws Throwable {
    }

    @Override
    protected void doPreStop(Object... params) throws Throwable {
    }

    @Override
    protected void doStop(Object... params) throws Throwable {
        if (!separated) {
            socket.close();
        }
    }

    public TransportConfig getTransportConfig() {
        return server.getConfig();
    }

    public void setTransportListener(TransportListener transportListener) {
        this.transportListener = transportListener;
    }

    public TransportListener getTransportListener() {
        return transportListener;
    }

    public String toString() {
        return "UnifiedServerTransport[" + socket + " on " + server.getName() + "]";
    }
}
