/*
 * Binds a listener to one socket stream: connectionAccepted records the stream and builds the
 * writer that write hands messages to, receiveMessage passes incoming containers to handleMessage,
 * and a closed connection leads to shutdown. The shutdown flag, stream and writer are volatile
 * because they are read without a lock.
 */
package jeus.jms.common;

import java.net.SocketException;

import javax.jms.JMSException;

import jeus.jms.common.comm.MessageWriter;
import jeus.jms.common.message.MessageContainer;
import jeus.net.ConnectionListener;
import jeus.net.SocketStream;

/**
 * One end of a JMS connection over the network: messages arrive through the endpoint's
 * listener calls and go out through a message writer, in order. Closing the connection shuts the
 * entry down.
 */
public abstract class JMSRemoteEntry implements ConnectionListener, LifeCycle {
    protected volatile SocketStream stream;
    protected volatile MessageWriter writer;
    private volatile boolean shutdown;

    protected abstract MessageWriter createMessageWriter(SocketStream stream);

    /**
     * A message the other end sent.
     */
    protected abstract void handleMessage(MessageContainer message) throws Exception;

    /**
     * Runs once when the entry shuts down.
     */
    protected void onShutdown() {
    }

    /**
     * Reads the writer once into a local so a concurrent change cannot make it null between the
     * check and the call; before connectionAccepted or after shutdown the call throws the JMS
     * IllegalStateException.
     */
    public void write(MessageContainer message) throws JMSException {
        MessageWriter w = writer;
        if (w == null || shutdown)
            throw new javax.jms.IllegalStateException("connection is closed");
        w.write(message);
    }

    public Object getRemoteAddress() {
        SocketStream s = stream;
        return s == null ? null : s.getSocketID();
    }

    public boolean isShutdown() {
        return shutdown;
    }

    // -- ConnectionListener -----------------------------------------------------------------

    public void connectionConnected(SocketStream sockStream) throws SocketException {
        // Only the stream is kept here and no writer is created, so write keeps throwing on an
        // entry set up through this callback alone.
        this.stream = sockStream;
    }

    public void connectionAccepted(SocketStream sockStream, int connectionType, Object piggybackedData) throws Exception {
        this.stream = sockStream;
        this.writer = createMessageWriter(sockStream);
    }

    public void runDelegatedTask(Runnable messageProcessor, boolean isReplyPacket, Object message) {
        // Runs the task on the calling thread rather than handing it off.
        messageProcessor.run();
    }

    public Object getPiggybackData(int msgType, SocketStream sockStream, Object piggybackedData) {
        return null;
    }

    public void writeDone(SocketStream sockStream) {
    }

    public void receiveMessage(Object message, SocketStream sockStream, Object controlInfo) throws Exception {
        // Objects other than MessageContainer are dropped silently.
        if (message instanceof MessageContainer)
            handleMessage((MessageContainer) message);
    }

    public void connectionClosed(Exception exception, SocketStream sockStream) {
        shutdownAll();
    }

    // -- LifeCycle --------------------------------------------------------------------------

    public void init() {
    }

    public void start() {
    }

    public void prepareShutdown() {
    }

    public void shutdown() {
        // The flag is tested and set under the lock, so of concurrent or repeated calls only the
        // first goes on to destroy the stream and run onShutdown.
        synchronized (this) {
            if (shutdown)
                return;
            shutdown = true;
        }
        SocketStream s = stream;
        if (s != null && !s.isClosed())
            s.destroy();
        onShutdown();
    }

    public void shutdownAll() {
        shutdown();
    }
}
