package jeus.io.handler;

import java.io.IOException;
import java.net.Socket;
import java.nio.ByteBuffer;

import jeus.io.Selector;

/**
 * One socket's reading and writing. Reading is driven by the selector the handler is registered
 * to (or by a thread of its own for blocking IO); what is read goes through the content reader to
 * the receiver, and what is written goes through the content writer.
 */
public interface StreamHandler {

    void registerTo(Selector selector) throws IOException;

    void deregister();

    /**
     * Closes the socket once; a non-null cause is reported to the receiver first.
     */
    void close(Exception cause);

    boolean isClosed();

    boolean isRegistered();

    void setRegistered(boolean registered);

    Socket getSocket();

    Selector getSelector();

    void setSelector(Selector selector);

    void write(Object message) throws IOException;

    void write(ByteBuffer buffer) throws IOException;

    void write(byte[] bytes) throws IOException;

    void attach(Object attachment);

    Object attachment();

    /**
     * With false, one message at most is read per readiness event.
     */
    void setContinuousMessageRead(boolean continuousMessageRead);
}
