package jeus.io.handler;

import java.io.IOException;
import java.nio.ByteBuffer;

import jeus.io.buffer.Buffer;

/**
 * Makes the reader, writer and timeout action of each stream handler. The selector type is 1 for
 * NIO and 2 for blocking IO.
 */
public interface StreamContentHandlerCreator {

    StreamContentReader createContentReader(StreamHandler streamHandler, int selectorType) throws IOException;

    StreamContentWriter createContentWriter(int selectorType, StreamHandler streamHandler);

    /**
     * Null when the handler has no idle timeout.
     */
    TimeoutAction createTimeoutAction();

    ByteBuffer createByteBuffer(int capacity);

    Buffer createBuffer(int capacity);
}
