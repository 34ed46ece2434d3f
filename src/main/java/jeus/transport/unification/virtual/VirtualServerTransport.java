/*
 * Handles one connection that the shared-port server passed to a virtual listener. If the listener
 * calls separate, the transport leaves the socket alone: start reads nothing and stop does not
 * close it. Otherwise, when the transport listener is a MessageTransportListener, start opens
 * buffered data streams on the socket and a daemon thread reads frames, handing each object to the
 * listener and answering pings, while oneway writes objects on the same output stream.
 * setTransportListener and separate take effect only when called before start.
 */
package jeus.transport.unification.virtual;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.Socket;

import jeus.transport.LifeCycleSupport;
import jeus.transport.MessageTransport;
import jeus.transport.MessageTransportListener;
import jeus.transport.TransportConfig;
import jeus.transport.TransportListener;
import jeus.transport.jeus.JEUSTransportConfig;
import jeus.transport.jeus.MessageFrames;
import jeus.transport.unification.UnifiedTransportServer;
import jeus.transport.unification.UnifiedTransportSocket;

/**
 * A connection passed to a virtual listener of the shared port. The listener either takes the
 * socket (separate, getSocket) or uses the transport for messages: after start, each object that
 * the peer's "jeus" transport sends goes to the MessageTransportListener, and oneway sends one
 * back.
 */
public class VirtualServerTransport extends LifeCycleSupport implements MessageTransport {
    private final UnifiedTransportServer server;
    private final UnifiedTransportSocket socket;
    private final String virtualID;
    private volatile boolean separated;
    private volatile TransportListener transportListener;
    private DataOutputStream out;

    public VirtualServerTransport(UnifiedTransportServer server, UnifiedTransportSocket socket, String virtualID) {
        this.server = server;
        this.socket = socket;
        this.virtualID = virtualID;
    }

    public Socket getSocket() {
        return socket;
    }

    public String getVirtualID() {
        return virtualID;
    }

    /**
     * The listener owns the socket from now on.
     */
    public void separate() {
        separated = true;
    }

    @Override
    protected void doStart(Object... params) throws Throwable {
        // Without a MessageTransportListener, out stays null, so oneway fails with an IOException.
        if (separated || !(transportListener instanceof MessageTransportListener)) {
            return;
        }
        out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
        final DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
        // The reader thread inherits the context class loader of the thread that calls start, and
        // readLoop uses that loader to deserialize objects.
        Thread reader = new Thread(new Runnable() {
            public void run() {
                readLoop(in);
            }
        }, "VirtualServerTransport[" + virtualID + "]" + socket.getRemoteSocketAddress());
        // As a daemon, the reader does not keep the JVM alive while it is blocked on a read.
        reader.setDaemon(true);
        reader.start();
    }

    private void readLoop(DataInputStream in) {
        // The listener is read only once, so a later setTransportListener does not reach a loop
        // that is already running.
        MessageTransportListener listener = (MessageTransportListener) transportListener;
        Exception failure = null;
        try {
            while (isRunning()) {
                Object[] frame = MessageFrames.read(in);
                byte type = (Byte) frame[0];
                if (type == MessageFrames.OBJECT) {
                    listener.onMessage(this, MessageFrames.readObject((byte[]) frame[1],
                            Thread.currentThread().getContextClassLoader()));
                } else if (type == MessageFrames.PING) {
                    // A ping is answered on the same stream that oneway writes to.
                    MessageFrames.write(out, MessageFrames.PONG);
                } else if (type == MessageFrames.CLOSE) {
                    // Frame types other than object, ping and close are skipped.
                    break;
                }
            }
        } catch (EOFException e) {
            // the peer closed the connection
        } catch (Exception e) {
            failure = e;
        }
        // The loop stops the transport and reports only when it is still running. After a CLOSE
        // frame or end of stream the failure passed is null; after any other exception it is that
        // exception.
        if (isRunning()) {
            try {
                stop();
            } catch (Throwable ignore) {
            }
            listener.onException(this, failure);
        }
    }

    public void oneway(Object message) throws IOException {
        if (out == null) {
            throw new IOException("transport not started: " + this);
        }
        MessageFrames.writeObject(out, message);
    }

    @Override
    protected void doPreStop(Object... params) throws Throwable {
    }

    @Override
    protected void doStop(Object... params) throws Throwable {
        if (!separated) {
            // Closing the socket also closes its channel input stream, which wakes the reader
            // thread blocked there.
            socket.close();
        }
    }

    /**
     * The connection as a "jeus" transport sees it: the peer's host and port and the virtual id.
     */
    public TransportConfig getTransportConfig() {
        // A new config is built on each call from the socket's remote address.
        JEUSTransportConfig config = new JEUSTransportConfig();
        config.setHost(socket.getInetAddress().getHostAddress());
        config.setPort(socket.getPort());
        config.setVirtualID(virtualID);
        return config;
    }

    public void setTransportListener(TransportListener transportListener) {
        this.transportListener = transportListener;
    }

    public TransportListener getTransportListener() {
        return transportListener;
    }

    public String toString() {
        return "VirtualServerTransport[" + virtualID + ", " + socket + "]";
    }
}
