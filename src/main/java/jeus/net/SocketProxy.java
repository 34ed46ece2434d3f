package jeus.net;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.channels.SocketChannel;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLSocket;

import jeus.transport.unification.WrappedSSLSocket;

/**
 * Opens connections to listeners that share a port: after connecting (and the SSL handshake) it
 * names the virtual listener wanted and returns the socket once that listener has taken it.
 */
public final class SocketProxy {
    private static final ExecutorService sslTaskExecutor = Executors.newCachedThreadPool(new ThreadFactory() {
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "SocketProxy-SSLEngineTask");
            thread.setDaemon(true);
            return thread;
        }
    });

    private SocketProxy() {
    }

    /**
     * @param virtualID  the listener on the port; null connects to the port itself
     * @param timeout    for connecting and for the answer, in ms; 0 or less waits without limit
     * @param useChannel whether the socket is to be used with NIO (it then has a channel)
     * @param sslContext for an SSL port; null for a plain one
     */
    public static Socket getConnection(String host, int port, String virtualID, int timeout, boolean useChannel,
                                       SSLContext sslContext) throws IOException {
        int wait = timeout > 0 ? timeout : 0;
        InetSocketAddress address = new InetSocketAddress(host, port);
        Socket socket;
        if (useChannel) {
            SocketChannel channel = SocketChannel.open();
            try {
                channel.socket().connect(address, wait);
                channel.socket().setTcpNoDelay(true);
                if (sslContext != null) {
                    SSLEngine engine = sslContext.createSSLEngine(host, port);
                    engine.setUseClientMode(true);
                    socket = new WrappedSSLSocket(channel, engine, sslTaskExecutor);
                } else {
                    socket = channel.socket();
                }
            } catch (IOException e) {
                channel.close();
                throw e;
            }
        } else if (sslContext != null) {
            SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket();
            try {
                sslSocket.connect(address, wait);
                sslSocket.setSoTimeout(wait);
                sslSocket.startHandshake();
                sslSocket.setSoTimeout(0);
            } catch (IOException e) {
                sslSocket.close();
                throw e;
            }
            socket = sslSocket;
        } else {
            socket = new Socket();
            try {
                socket.connect(address, wait);
            } catch (IOException e) {
                socket.close();
                throw e;
            }
        }
        if (virtualID != null) {
            try {
                passTo(socket, virtualID, wait);
            } catch (IOException e) {
                socket.close();
                throw e;
            }
        }
        return socket;
    }

    private static void passTo(Socket socket, String virtualID, int timeout) throws IOException {
        byte[] id = virtualID.getBytes(StandardCharsets.UTF_8);
        byte[] header = new byte[SockPassConstants.MAGIC.length + 2 + id.length];
        System.arraycopy(SockPassConstants.MAGIC, 0, header, 0, SockPassConstants.MAGIC.length);
        header[SockPassConstants.MAGIC.length] = (byte) (id.length >> 8);
        header[SockPassConstants.MAGIC.length + 1] = (byte) id.length;
        System.arraycopy(id, 0, header, SockPassConstants.MAGIC.length + 2, id.length);

        int oldTimeout = socket.getSoTimeout();
        socket.setSoTimeout(timeout);
        OutputStream out = socket.getOutputStream();
        out.write(header);
        out.flush();
        InputStream in = socket.getInputStream();
        int status = in.read();
        socket.setSoTimeout(oldTimeout);
        if (status != SockPassConstants.SUCCESS) {
            throw new IOException(status < 0 ? "connection closed by " + socket.getRemoteSocketAddress()
                    : "no active listener '" + virtualID + "' on " + socket.getRemoteSocketAddress());
        }
    }
}
