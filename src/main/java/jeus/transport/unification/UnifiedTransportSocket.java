/*
 * Wraps a socket accepted by a unified transport server, together with its stream handler, and
 * gives it blocking streams built on that handler. A WrappedSSLSocket supplies its own decrypting
 * streams; any other socket gets channel streams over the handler cast to NIOStreamHandler. The
 * input stream is wrapped so that every byte read from the channel between startRecording and
 * stopRecording is also kept, and rewind and stopRecording let later reads return those kept bytes
 * before going back to the channel. close shuts the handler, then the streams, then the socket.
 * Address and option calls go to the wrapped socket.
 */
package jeus.transport.unification;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.SocketException;
import java.nio.channels.SocketChannel;

import jeus.io.impl.nio.handler.NIOStreamHandler;
import jeus.transport.unification.channel.SocketChannelUnifiedTransportInputStream;
import jeus.transport.unification.channel.SocketChannelUnifiedTransportOutputStream;

/**
 * A socket accepted by a unified transport server, with its NIO stream handler. Its streams block
 * on top of the handler (decrypting on an SSL listener). While the server finds out which
 * listener a connection is for, what is read is kept, and the listener that takes the connection
 * reads it again from the start.
 */
public class UnifiedTransportSocket extends Socket {
    private final Socket socket;
    private final UnifiedTransportStreamHandler streamHandler;
    private InputStream inputStream;
    private InputStream channelInputStream;
    private OutputStream outputStream;

    private final Object replayLock = new Object();
    private boolean recording;
    /**
     * recorded collects bytes while recording; replay is the copy of it that reads serve, and
     * replayPosition is the next index to serve.
     */
    private ByteArrayOutputStream recorded;
    private byte[] replay;
    private int replayPosition;

    public UnifiedTransportSocket(Socket socket, UnifiedTransportStreamHandler streamHandler) throws IOException {
        this.socket = socket;
        this.streamHandler = streamHandler;
    }

    public Socket getSocket() {
        return socket;
    }

    public UnifiedTransportStreamHandler getStreamHandler() {
        return streamHandler;
    }

    public SocketChannel getChannel() {
        return socket.getChannel();
    }

    public synchronized InputStream getInputStream() throws IOException {
        if (inputStream == null) {
            // The underlying stream is built once and also kept in channelInputStream, because
            // close must close it directly: closing the wrapper below would call this socket's
            // close again.
            final InputStream in = socket instanceof WrappedSSLSocket ? socket.getInputStream()
                    : new SocketChannelUnifiedTransportInputStream((NIOStreamHandler) streamHandler, socket);
            channelInputStream = in;
            inputStream = new InputStream() {
                public int read() throws IOException {
                    byte[] one = new byte[1];
                    int read = read(one, 0, 1);
                    return read < 0 ? -1 : one[0] & 0xFF;
                }

                public int read(byte[] b, int off, int len) throws IOException {
                    synchronized (replayLock) {
                        // Kept bytes are served first, and a read never mixes them with channel
                        // bytes: with 5 kept bytes at position 3 and len 10, it returns only the 2
                        // left, and the next read goes to the channel.
                        if (replay != null && replayPosition < replay.length) {
                            int count = Math.min(len, replay.length - replayPosition);
                            System.arraycopy(replay, replayPosition, b, off, count);
                            replayPosition += count;
                            return count;
                        }
                    }
                    // The channel read runs outside replayLock, so a read blocked here does not
                    // hold up startRecording, rewind or the other recording calls.
                    int read = in.read(b, off, len);
                    synchronized (replayLock) {
                        // While recording, replay is refreshed to all bytes kept so far, with the
                        // position at its end, so nothing is served again until rewind or
                        // stopRecording moves it back to 0.
                        if (recording && read > 0) {
                            recorded.write(b, off, read);
                            replay = recorded.toByteArray();
                            replayPosition = replay.length;
                        }
                    }
                    return read;
                }

                public int available() throws IOException {
                    synchronized (replayLock) {
                        // Only kept bytes are counted while any remain; otherwise the count comes
                        // from the channel stream.
                        if (replay != null && replayPosition < replay.length) {
                            return replay.length - replayPosition;
                        }
                    }
                    return in.available();
                }

                // Closing the wrapper closes the whole socket, not just its input side.
                public void close() throws IOException {
                    UnifiedTransportSocket.this.close();
                }
            };
        }
        return inputStream;
    }

    public synchronized OutputStream getOutputStream() throws IOException {
        if (outputStream == null) {
            // Built once, like the input stream, but not wrapped, so written bytes are never
            // recorded.
            outputStream = socket instanceof WrappedSSLSocket ? socket.getOutputStream()
                    : new SocketChannelUnifiedTransportOutputStream((NIOStreamHandler) streamHandler, socket);
        }
        return outputStream;
    }

    /**
     * From now on what is read is kept until stopRecording.
     */
    void startRecording() {
        synchronized (replayLock) {
            recording = true;
            recorded = new ByteArrayOutputStream();
            replay = null;
            replayPosition = 0;
        }
    }

    /**
     * The next reads return what was kept, from the start.
     */
    void rewind() {
        // Only the position moves and recording goes on, so once the kept bytes have been read
        // again, new channel bytes are still added to them.
        synchronized (replayLock) {
            replayPosition = 0;
        }
    }

    /**
     * Keeps what was read for reading again, from the start, and keeps nothing more.
     */
    void stopRecording() {
        synchronized (replayLock) {
            // replay is kept, so the bytes read while recording are served once more before the
            // channel; recorded is dropped, so nothing further is added.
            recording = false;
            replayPosition = 0;
            recorded = null;
        }
    }

    /**
     * Forgets what was read so far.
     */
    void discardRecorded() {
        synchronized (replayLock) {
            recording = false;
            recorded = null;
            replay = null;
            replayPosition = 0;
        }
    }

    /**
     * Closes the handler and the socket, and the streams with the selectors they wait on.
     */
    public void close() throws IOException {
        try {
            // The handler is closed first; the finally blocks make sure the streams and then the
            // socket are closed even if an earlier step throws.
            streamHandler.close(null);
        } finally {
            InputStream in;
            OutputStream out;
            // The stream fields are read under this object's lock because getInputStream and
            // getOutputStream set them under it; a stream that was never requested is null and is
            // skipped.
            synchronized (this) {
                in = channelInputStream;
                out = outputStream;
            }
            try {
                if (in != null) {
                    // Closing a channel stream closes its waiter's selector, so a thread blocked
                    // in a read or write wakes up instead of waiting out its timeout.
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } finally {
                socket.close();
            }
        }
    }

    public boolean isClosed() {
        return socket.isClosed();
    }

    public boolean isConnected() {
        return socket.isConnected();
    }

    public boolean isBound() {
        return socket.isBound();
    }

    public InetAddress getInetAddress() {
        return socket.getInetAddress();
    }

    public int getPort() {
        return socket.getPort();
    }

    public InetAddress getLocalAddress() {
        return socket.getLocalAddress();
    }

    public int getLocalPort() {
        return socket.getLocalPort();
    }

    public SocketAddress getRemoteSocketAddress() {
        return socket.getRemoteSocketAddress();
    }

    public SocketAddress getLocalSocketAddress() {
        return socket.getLocalSocketAddress();
    }

    /**
     * The timeout goes to the wrapped socket, which is the object the channel streams ask for
     * SO_TIMEOUT before each wait.
     */
    public void setSoTimeout(int timeout) throws SocketException {
        socket.setSoTimeout(timeout);
    }

    public int getSoTimeout() throws SocketException {
        return socket.getSoTimeout();
    }

    public void setTcpNoDelay(boolean on) throws SocketException {
        socket.setTcpNoDelay(on);
    }

    public boolean getTcpNoDelay() throws SocketException {
        return socket.getTcpNoDelay();
    }

    public void setKeepAlive(boolean on) throws SocketException {
        socket.setKeepAlive(on);
    }

    public boolean getKeepAlive() throws SocketException {
        return socket.getKeepAlive();
    }

    public void setSoLinger(boolean on, int linger) throws SocketException {
        socket.setSoLinger(on, linger);
    }

    public void setSendBufferSize(int size) throws SocketException {
        socket.setSendBufferSize(size);
    }

    public void setReceiveBufferSize(int size) throws SocketException {
        socket.setReceiveBufferSize(size);
    }

    public void shutdownInput() throws IOException {
        socket.shutdownInput();
    }

    public void shutdownOutput() throws IOException {
        socket.shutdownOutput();
    }

    public String toString() {
        return "UnifiedTransportSocket[" + socket + "]";
    }
}
