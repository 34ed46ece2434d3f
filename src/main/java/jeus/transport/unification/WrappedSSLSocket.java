/*
 * Presents a non-blocking SocketChannel and an SSLEngine as an SSLSocket. Engine settings go
 * straight to the SSLEngine, addresses and TCP options go to the channel's plain socket, and
 * reading and writing go through streams over a SecureChannelStreamHandler built on this socket.
 * Those streams call startHandshake before each transfer; it drives the handshake on the calling
 * thread and waits for the channel between steps. SO_TIMEOUT is held in a field rather than on the
 * plain socket, and it bounds each of those waits.
 */
package jeus.transport.unification;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.SocketChannel;
import java.util.concurrent.ExecutorService;

import javax.net.ssl.HandshakeCompletedListener;
import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;

import jeus.io.impl.nio.handler.SecureNIOStreamHandler;
import jeus.transport.unification.channel.ChannelWaiter;
import jeus.transport.unification.channel.SecureChannelStreamHandler;
import jeus.transport.unification.channel.SocketChannelUnifiedTransportInputStream;
import jeus.transport.unification.channel.SocketChannelUnifiedTransportOutputStream;

/**
 * An SSLSocket over a non-blocking SocketChannel and an SSLEngine, so that the connection can be
 * handed to NIO stream handlers after SSL. Its streams block (up to SO_TIMEOUT) on top of the
 * engine's stream handler; the first read or write, or startHandshake, does the handshake.
 */
public class WrappedSSLSocket extends SSLSocket {
    /**
     * Passed to doHandshake so that the handshake steps are given no application buffers.
     */
    private static final ByteBuffer[] NO_BUFFERS = new ByteBuffer[0];

    private final SocketChannel channel;
    private final Socket plainSocket;
    private final SSLEngine sslEngine;
    private final SecureChannelStreamHandler streamHandler;
    private final Object handshakeLock = new Object();
    /**
     * Set once the handshake loop finishes; it is volatile so the fast check in startHandshake
     * sees it without taking handshakeLock.
     */
    private volatile boolean handshakeDone;
    /**
     * Kept here rather than on the plain socket, because reads on a non-blocking channel do not
     * use the socket's SO_TIMEOUT; 0 means a wait has no limit.
     */
    private volatile int soTimeout;
    private HandshakeCompletedListener handshakeCompletedListener;
    private InputStream inputStream;
    private OutputStream outputStream;

    public WrappedSSLSocket(SocketChannel channel, SSLEngine sslEngine, ExecutorService executor) throws IOException {
        this.channel = channel;
        this.plainSocket = channel.socket();
        this.sslEngine = sslEngine;
        // Non-blocking mode must be set before any waiting, because a ChannelWaiter only waits on
        // a non-blocking channel and returns at once for a blocking one.
        channel.configureBlocking(false);
        // The engine is put into handshaking here; the exchange itself happens later, in
        // startHandshake.
        sslEngine.beginHandshake();
        // The handler is given this object as its socket.
        this.streamHandler = new SecureChannelStreamHandler(this, sslEngine, executor);
    }

    public SecureNIOStreamHandler getStreamHandler() {
        return streamHandler;
    }

    public SSLEngine getSSLEngine() {
        return sslEngine;
    }

    public HandshakeCompletedListener getHandshakeCompletedListener() {
        return handshakeCompletedListener;
    }

    public void addHandshakeCompletedListener(HandshakeCompletedListener listener) {
        // Only one listener is kept: adding replaces any earlier one, and removing clears it only
        // when the same instance is passed.
        this.handshakeCompletedListener = listener;
    }

    public void removeHandshakeCompletedListener(HandshakeCompletedListener listener) {
        if (handshakeCompletedListener == listener) {
            handshakeCompletedListener = null;
        }
    }

    /**
     * Does the handshake here unless it is done already.
     */
    public void startHandshake() throws IOException {
        if (handshakeDone) {
            return;
        }
        synchronized (handshakeLock) {
            // Each call uses its own waiter with its own selector, which is closed in the finally
            // block whether the handshake ends, times out or fails.
            ChannelWaiter waiter = new ChannelWaiter(channel);
            try {
                // A negative result means the handshake is not finished. The loop then waits for
                // the channel to accept writes when the handler still has outgoing data pending,
                // otherwise for incoming data, and calls doHandshake again.
                while (streamHandler.doHandshake(NO_BUFFERS, null, 0).getResult() < 0) {
                    int ops = streamHandler.isWritePending() ? SelectionKey.OP_WRITE : SelectionKey.OP_READ;
                    // The timeout applies to each wait, not to the whole handshake; with soTimeout
                    // 0 a wait has no limit.
                    if (!waiter.await(ops, soTimeout)) {
                        throw new SocketTimeoutException("SSL handshake timed out on " + this);
                    }
                }
                handshakeDone = true;
            } finally {
                waiter.close();
            }
        }
    }

    public synchronized InputStream getInputStream() throws IOException {
        if (inputStream == null) {
            // The streams are given this socket, so they call startHandshake here and take their
            // timeout from soTimeout.
            inputStream = new SocketChannelUnifiedTransportInputStream(streamHandler, this);
        }
        return inputStream;
    }

    public synchronized OutputStream getOutputStream() throws IOException {
        if (outputStream == null) {
            outputStream = new SocketChannelUnifiedTransportOutputStream(streamHandler, this);
        }
        return outputStream;
    }

    public SocketChannel getChannel() {
        return channel;
    }

    public SSLSession getSession() {
        // Returns the engine's current session without starting a handshake, unlike
        // SSLSocket.getSession; before the handshake completes it may not be the negotiated one.
        return sslEngine.getSession();
    }

    public String[] getSupportedCipherSuites() {
        return sslEngine.getSupportedCipherSuites();
    }

    public String[] getEnabledCipherSuites() {
        return sslEngine.getEnabledCipherSuites();
    }

    public void setEnabledCipherSuites(String[] suites) {
        sslEngine.setEnabledCipherSuites(suites);
    }

    public String[] getSupportedProtocols() {
        return sslEngine.getSupportedProtocols();
    }

    public String[] getEnabledProtocols() {
        return sslEngine.getEnabledProtocols();
    }

    public void setEnabledProtocols(String[] protocols) {
        sslEngine.setEnabledProtocols(protocols);
    }

    public void setUseClientMode(boolean mode) {
        sslEngine.setUseClientMode(mode);
    }

    public boolean getUseClientMode() {
        return sslEngine.getUseClientMode();
    }

    public void setNeedClientAuth(boolean need) {
        sslEngine.setNeedClientAuth(need);
    }

    public boolean getNeedClientAuth() {
        return sslEngine.getNeedClientAuth();
    }

    public void setWantClientAuth(boolean want) {
        sslEngine.setWantClientAuth(want);
    }

    public boolean getWantClientAuth() {
        return sslEngine.getWantClientAuth();
    }

    public void setEnableSessionCreation(boolean flag) {
        sslEngine.setEnableSessionCreation(flag);
    }

    public boolean getEnableSessionCreation() {
        return sslEngine.getEnableSessionCreation();
    }

    public void setSoTimeout(int timeout) {
        this.soTimeout = timeout;
    }

    public int getSoTimeout() {
        return soTimeout;
    }

    public InetAddress getInetAddress() {
        return plainSocket.getInetAddress();
    }

    public int getPort() {
        return plainSocket.getPort();
    }

    public InetAddress getLocalAddress() {
        return plainSocket.getLocalAddress();
    }

    public int getLocalPort() {
        return plainSocket.getLocalPort();
    }

    public SocketAddress getRemoteSocketAddress() {
        return plainSocket.getRemoteSocketAddress();
    }

    public SocketAddress getLocalSocketAddress() {
        return plainSocket.getLocalSocketAddress();
    }

    public void setTcpNoDelay(boolean on) throws SocketException {
        plainSocket.setTcpNoDelay(on);
    }

    public boolean getTcpNoDelay() throws SocketException {
        return plainSocket.getTcpNoDelay();
    }

    public void setKeepAlive(boolean on) throws SocketException {
        plainSocket.setKeepAlive(on);
    }

    public void setSoLinger(boolean on, int linger) throws SocketException {
        plainSocket.setSoLinger(on, linger);
    }

    public boolean isConnected() {
        return plainSocket.isConnected();
    }

    public boolean isBound() {
        return plainSocket.isBound();
    }

    public boolean isClosed() {
        // The closed state is read from the channel, because close closes the channel rather than
        // the plain socket object itself.
        return !channel.isOpen();
    }

    public void shutdownInput() throws IOException {
        plainSocket.shutdownInput();
    }

    public void shutdownOutput() throws IOException {
        plainSocket.shutdownOutput();
    }

    public void close() throws IOException {
        try {
            // The handler is closed first, and the channel is closed even if that throws.
            streamHandler.close(null);
        } finally {
            channel.close();
        }
    }

    public String toString() {
        return "WrappedSSLSocket[" + plainSocket + "]";
    }
}
