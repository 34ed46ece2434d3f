package jeus.io.handler;

import java.io.IOException;

import jeus.io.buffer.Buffer;
import jeus.io.impl.nio.handler.NIOStreamHandler;

/**
 * Turns bytes into messages. A reader with its own buffer reads from the handler itself in
 * readMessage; otherwise the handler reads into a Buffer and parseMessage takes what it can from
 * it, or answers ParseResult.underflow(n) when n more bytes are needed.
 */
public interface StreamContentReader {

    default boolean hasOwnBuffer() {
        return true;
    }

    /**
     * Returns the next message, or null when none is complete yet.
     */
    default Object readMessage() throws Exception {
        throw new IOException(getClass().getName() + " reads only from a handler buffer");
    }

    /**
     * Called with the buffer in write mode; returns a message, a ParseResult or null.
     */
    default Object parseMessage(Buffer readBuffer) throws IOException {
        throw new IOException(getClass().getName() + " reads only by itself");
    }

    default void eventOccurred(NIOStreamHandler.SELECTION_KEY_EVENT selectionKeyEvent) {
    }

    void close();
}
