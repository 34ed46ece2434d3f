/*
 * doStart opens a socket through SocketProxy, then three threads share it. Callers write through
 * oneway, a daemon reader runs readLoop, and an optional ping task runs on a shared timer.
 * lastAnswerTime links the reader and the ping task: each frame read refreshes it, and the task
 * compares it with the clock. Both the reader and the task end the connection through fail. doStop
 * cancels the task and closes the socket.
 */
package jeus.transport.jeus;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.Socket;
import java.util.Timer;
import java.util.TimerTask;

import javax.net.ssl.SSLContext;

import jeus.net.SocketProxy;
import jeus.transport.LifeCycleSupport;
import jeus.transport.MessageTransport;
import jeus.transport.MessageTransportListener;
import jeus.transport.TransportConfig;
import jeus.transport.TransportException;
import jeus.transport.TransportListener;

/**
 * A client connection to a virtual listener, carrying objects in MessageFrames. A reader thread
 * hands each received object to the listener. With ping enabled, a ping goes out every period
 * and the connection fails when no answer came within period plus timeout.
 */
public class JEUSMessageTransport extends LifeCycleSupport implements MessageTransport {
    /**
     * A single daemon timer thread runs the ping tasks of all transports in this JVM one after
     * another, so a slow ping write delays the rest.
     */
    private static final Timer pingTimer = new Timer("JEUSMessageTransport-ping", true);

    private final JEUSTransportConfig config;
    private volatile TransportListener transportListener;
    private Socket socket;
    private DataOutputStream out;
    private TimerTask pingTask;
    /**
     * Volatile because the reader thread writes it while the timer thread reads it.
     */
    private volatile long lastAnswerTime;

    public JEUSMessageTransport(JEUSTransportConfig config) {
        this.config = config;
    }

    @Override
    protected void doStart(Object... params) throws Throwable {
        SSLContext sslContext = config.getSSLConfig() != null ? config.getSSLConfig().getSSLContext() : null;
        socket = SocketProxy.getConnection(config.getHost(), config.getPort(), config.getVirtualID(), config.getConnectTimeout(),
                config.getIoType() == IoType.NON_BLOCKING, sslContext);
        // A read timeout of 0, the config default, lets reads block without limit. A nonzero one
        // makes a silent peer end the reader, through fail, with a SocketTimeoutException.
        socket.setSoTimeout(config.getReadTimeout());
        out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
        final DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
        // Set before the reader and the ping task start. With a zero time, the first ping check
        // would see a huge gap and fail at once.
        lastAnswerTime = System.currentTimeMillis();

        Thread reader = new Thread(new Runnable() {
            public void run() {
                readLoop(in);
            }
        }, "JEUSMessageTransport[" + config.getName() + "]");
        reader.setDaemon(true);
        reader.start();

        if (config.isEnablePing()) {
            final long period = config.getPingPeriod();
            final long timeout = config.getPingTimeout();
            pingTask = new TimerTask() {
                public void run() {
                    // With the defaults of 30000 ms each, a connection that has read nothing for
                    // more than 60000 ms fails at the next tick. Ticks come every period, the
                    // first after one period.
                    if (System.currentTimeMillis() - lastAnswerTime > period + timeout) {
                        fail(new TransportException("no answer to ping from " + config.getHost() + ":" + config.getPort()));
                        return;
                    }
                    try {
                        MessageFrames.write(out, MessageFrames.PING);
                    } catch (IOException e) {
                        fail(e);
                    }
                }
            };
            pingTimer.schedule(pingTask, period, period);
        }
    }

    private void readLoop(DataInputStream in) {
        Exception failure = null;
        try {
            while (isRunning()) {
                Object[] frame = MessageFrames.read(in);
                // Any frame counts as an answer here, not only PONG.
                lastAnswerTime = System.currentTimeMillis();
                byte type = (Byte) frame[0];
                if (type == MessageFrames.OBJECT) {
                    ClassLoader loader = config.getContentHandlerClassLoader();
                    // A configured loader is used whenever it is set; the context class loader is
                    // used only when none is configured.
                    if (loader == null) {
                        loader = Thread.currentThread().getContextClassLoader();
                    }
                    Object message = MessageFrames.readObject((byte[]) frame[1], loader);
                    TransportListener listener = transportListener;
                    if (listener instanceof MessageTransportListener) {
                        ((MessageTransportListener) listener).onMessage(this, message);
                    }
                } else if (type == MessageFrames.PING) {
                    // The reader answers pings itself, on the same stream that oneway writes to.
                    MessageFrames.write(out, MessageFrames.PONG);
                } else if (type == MessageFrames.CLOSE) {
                    // Leaving the loop on CLOSE goes to fail with a null failure, which the
                    // listener reads as a closed transport.
                    break;
                }
            }
        } catch (EOFException e) {
            // closed by the peer
        } catch (Exception e) {
            failure = e;
        }
        // Reached on CLOSE, end of stream or error; CLOSE and EOF pass null, and other exceptions
        // pass themselves.
        fail(failure);
    }

    /**
     * Stops the transport and tells the listener, unless it was stopped already.
     */
    private void fail(Exception failure) {
        if (!isRunning()) {
            return;
        }
        try {
            // Anything thrown by stop is swallowed, so the listener is still told.
            stop();
        } catch (Throwable ignore) {
        }
        TransportListener listener = transportListener;
        if (listener != null) {
            listener.onException(this, failure);
        }
    }

    public void oneway(Object message) throws IOException {
        if (out == null || !isRunning()) {
            throw new IOException("transport not running: " + this);
        }
        MessageFrames.writeObject(out, message);
    }

    @Override
    protected void doPreStop(Object... params) throws Throwable {
    }

    @Override
    protected void doStop(Object... params) throws Throwable {
        if (pingTask != null) {
            pingTask.cancel();
        }
        if (socket != null) {
            // The CLOSE frame is best effort: a write error is ignored and the socket closes
            // anyway.
            if (config.isGracefulClose() && out != null) {
                try {
                    MessageFrames.write(out, MessageFrames.CLOSE);
                } catch (IOException ignore) {
                }
            }
            socket.close();
        }
    }

    public TransportConfig getTransportConfig() {
        return config;
    }

    public void setTransportListener(TransportListener transportListener) {
        this.transportListener = transportListener;
    }

    public TransportListener getTransportListener() {
        return transportListener;
    }

    public String toString() {
        return "JEUSMessageTransport[" + config.getName() + "]";
    }
}
