/*
 * Supplies the NIO stream handler for plain accepted sockets, together with the receiver and
 * content-handler creator that SecureChannelStreamHandler reuses. Its reader consumes no bytes: on
 * a read event it only removes read interest, so incoming data stays in the socket for the
 * blocking channel streams or for a later handler. Its writer passes raw bytes through as a single
 * ByteBuffer and refuses objects.
 */
package jeus.transport.unification.channel;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;

import jeus.io.Selector;
import jeus.io.buffer.Buffer;
import jeus.io.handler.StreamContentHandlerCreator;
import jeus.io.handler.StreamContentReader;
import jeus.io.handler.StreamContentReceiver;
import jeus.io.handler.StreamContentWriter;
import jeus.io.handler.StreamHandler;
import jeus.io.handler.TimeoutAction;
import jeus.io.impl.nio.handler.NIOStreamHandler;
import jeus.transport.unification.UnifiedTransportStreamHandler;

/**
 * The stream handler of a plain accepted socket. It reads nothing itself: a read event only
 * turns read interest off again, so that the socket's streams (or a handler that takes the
 * socket over) do the reading. Written byte buffers and arrays are sent as they are.
 */
public class ChannelStreamHandler extends NIOStreamHandler implements UnifiedTransportStreamHandler {

    /**
     * Drops any content and exceptions, since this handler's reader never produces messages.
     */
    static final StreamContentReceiver RECEIVER = new StreamContentReceiver() {
        public void receiveContent(Object content, StreamHandler streamHandler, byte[] header) {
        }

        public void receiveException(Exception exception, StreamHandler streamHandler) {
        }
    };

    static final StreamContentHandlerCreator CREATOR = new StreamContentHandlerCreator() {
        public StreamContentReader createContentReader(final StreamHandler streamHandler, int selectorType) {
            return new StreamContentReader() {
                // Removing OP_READ stops the selector from reporting the same unread data again,
                // and returning null hands no message to the receiver.
                public Object readMessage() {
                    ((NIOStreamHandler) streamHandler).removeEventOp(SelectionKey.OP_READ);
                    return null;
                }

                public void close() {
                }
            };
        }

        public StreamContentWriter createContentWriter(int selectorType, StreamHandler streamHandler) {
            return new StreamContentWriter() {
                public Object[] getBufferToBeWrite(Object toBeWritten, byte[] header) throws IOException {
                    // Only byte content can be sent; writing an object fails with this
                    // IOException.
                    throw new IOException("only bytes can be written to " + streamHandler);
                }

                // The header argument is not sent; the bytes go out as one buffer, as they do in
                // the Buffer and byte-array overloads.
                public Object[] getBufferToBeWrite(ByteBuffer toBeWritten, byte[] header) {
                    return new ByteBuffer[] {toBeWritten};
                }

                public Object[] getBufferToBeWrite(Buffer toBeWritten, byte[] header) {
                    return new ByteBuffer[] {toBeWritten.getByteBuffer()};
                }

                public Object[] getBufferToBeWrite(byte[] buffer, int offset, int length, byte[] header) {
                    // wrap shares the caller's array, so those bytes must stay unchanged until the
                    // write completes.
                    return new ByteBuffer[] {ByteBuffer.wrap(buffer, offset, length)};
                }

                public ObjectOutput makeObjectOutput(OutputStream os) throws IOException {
                    return new ObjectOutputStream(os);
                }

                public ObjectInput makeObjectInput(InputStream is) throws IOException {
                    return new ObjectInputStream(is);
                }
            };
        }

        public TimeoutAction createTimeoutAction() {
            // No timeout action is created.
            return null;
        }

        public ByteBuffer createByteBuffer(int capacity) {
            return ByteBuffer.allocate(capacity);
        }

        public Buffer createBuffer(int capacity) {
            return Buffer.allocate(capacity);
        }
    };

    public ChannelStreamHandler(Socket socket) throws IOException {
        super(socket, RECEIVER, CREATOR, 0, 0, 0);
    }

    public void register(Selector selector) throws IOException {
        registerTo(selector);
    }
}
