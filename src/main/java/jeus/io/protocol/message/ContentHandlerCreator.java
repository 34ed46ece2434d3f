/*
 * Reader and writer for a length-prefixed frame protocol on stream handlers. The reader flips the
 * handler's read Buffer, returns an underflow with the missing byte count until a whole frame is
 * present, and then returns it as a Frame. It always compacts the buffer, so bytes of the next
 * frame remain for the next call. The writer serializes an object into an OBJECT frame, or wraps a
 * byte slice as a BYTES frame with request id 0. It passes ByteBuffer and Buffer arguments through
 * as already-framed data. readObject decodes OBJECT payloads with the same filtered,
 * context-loader-aware stream that makeObjectInput returns.
 */
package jeus.io.protocol.message;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.OutputStream;
import java.nio.ByteBuffer;

import jeus.io.buffer.Buffer;
import jeus.io.handler.ParseResult;
import jeus.io.handler.StreamContentHandlerCreator;
import jeus.io.handler.StreamContentReader;
import jeus.io.handler.StreamContentWriter;
import jeus.io.handler.StreamHandler;
import jeus.io.handler.TimeoutAction;
import jeus.transport.udp.UDPReceiverTransport;

/**
 * The framing of the network endpoints. Each frame is a 9-byte header (payload length as int,
 * type byte, request id as int) and the payload: a serialized object, or bytes that are plain,
 * a request awaiting a reply, or the reply to the request with the same id.
 */
public class ContentHandlerCreator implements StreamContentHandlerCreator {
    public static final int HEADER_SIZE = 9;

    public static final byte OBJECT = 1;
    public static final byte BYTES = 2;
    public static final byte BYTES_REQUEST = 3;
    public static final byte BYTES_REPLY = 4;

    /**
     * One frame as read.
     */
    public static final class Frame {
        /**
         * Carried as received: the reader does not check the type against the four constants.
         */
        public final byte type;
        public final int requestId;
        public final byte[] payload;

        Frame(byte type, int requestId, byte[] payload) {
            this.type = type;
            this.requestId = requestId;
            this.payload = payload;
        }
    }

    public StreamContentReader createContentReader(StreamHandler streamHandler, int selectorType) {
        return new StreamContentReader() {
            public boolean hasOwnBuffer() {
                return false;
            }

            public Object parseMessage(Buffer readBuffer) throws IOException {
                ByteBuffer buffer = readBuffer.getByteBuffer();
                // The buffer arrives in write mode; flip exposes the bytes received so far, and
                // the finally compact returns it to write mode while keeping any unread bytes.
                buffer.flip();
                try {
                    if (buffer.remaining() < HEADER_SIZE) {
                        // The underflow carries how many more bytes are needed; with 4 bytes
                        // present it is 9 - 4 = 5.
                        return ParseResult.underflow(HEADER_SIZE - buffer.remaining());
                    }
                    int start = buffer.position();
                    // Absolute gets read the header without moving the position, so an underflow
                    // return leaves every byte in place for compact to keep.
                    int length = buffer.getInt(start);
                    if (length < 0) {
                        throw new IOException("invalid frame length: " + length);
                    }
                    // A 100-byte payload with 50 bytes present in total needs 9 + 100 - 50 = 59
                    // more.
                    if (buffer.remaining() < HEADER_SIZE + length) {
                        return ParseResult.underflow(HEADER_SIZE + length - buffer.remaining());
                    }
                    byte type = buffer.get(start + 4);
                    int requestId = buffer.getInt(start + 5);
                    byte[] payload = new byte[length];
                    // The position moves past exactly one frame, and compact then shifts any
                    // following frame's bytes to the front.
                    buffer.position(start + HEADER_SIZE);
                    buffer.get(payload);
                    return new Frame(type, requestId, payload);
                } finally {
                    buffer.compact();
                }
            }

            public void close() {
            }
        };
    }

    public StreamContentWriter createContentWriter(int selectorType, StreamHandler streamHandler) {
        return new StreamContentWriter() {
            public Object[] getBufferToBeWrite(Object toBeWritten, byte[] header) throws IOException {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                // Nine zero bytes reserve the header, which is filled in once the serialized size
                // is known; the request id stays 0.
                out.write(new byte[HEADER_SIZE]);
                ObjectOutput oos = makeObjectOutput(out);
                oos.writeObject(toBeWritten);
                oos.flush();
                ByteBuffer frame = ByteBuffer.wrap(out.toByteArray());
                // The payload length is the whole array minus the header, and it includes the
                // stream header written by ObjectOutputStream.
                frame.putInt(0, frame.limit() - HEADER_SIZE);
                frame.put(4, OBJECT);
                return new ByteBuffer[] {frame};
            }

            /**
             * The buffer holds a whole frame and is ready to be drained.
             */
            public Object[] getBufferToBeWrite(ByteBuffer toBeWritten, byte[] header) {
                return new ByteBuffer[] {toBeWritten};
            }

            public Object[] getBufferToBeWrite(Buffer toBeWritten, byte[] header) {
                return new ByteBuffer[] {toBeWritten.getByteBuffer()};
            }

            public Object[] getBufferToBeWrite(byte[] buffer, int offset, int length, byte[] header) {
                ByteBuffer frame = ByteBuffer.allocate(HEADER_SIZE + length);
                // The fields are put in wire order (length, BYTES type, request id 0, then the
                // slice), and flip leaves the frame ready to drain.
                frame.putInt(length).put(BYTES).putInt(0).put(buffer, offset, length).flip();
                return new ByteBuffer[] {frame};
            }

            public ObjectOutput makeObjectOutput(OutputStream os) throws IOException {
                return new ObjectOutputStream(os);
            }

            public ObjectInput makeObjectInput(InputStream is) throws IOException {
                return new ContextClassLoaderObjectInputStream(is);
            }
        };
    }

    public TimeoutAction createTimeoutAction() {
        return null;
    }

    public ByteBuffer createByteBuffer(int capacity) {
        return ByteBuffer.allocate(capacity);
    }

    public Buffer createBuffer(int capacity) {
        return Buffer.allocate(capacity);
    }

    /**
     * Reads the object of an OBJECT frame through UDPReceiverTransport.MESSAGE_FILTER, finding
     * classes through the thread's context class loader first.
     */
    public static Object readObject(byte[] payload) throws IOException {
        try (ObjectInputStream in = new ContextClassLoaderObjectInputStream(new ByteArrayInputStream(payload))) {
            return in.readObject();
        } catch (ClassNotFoundException e) {
            throw new IOException(e);
        }
    }

    private static final class ContextClassLoaderObjectInputStream extends ObjectInputStream {
        ContextClassLoaderObjectInputStream(InputStream in) throws IOException {
            super(in);
            // The filter is set in the constructor, before any readObject, so it covers every
            // object read from the stream, both in readObject above and through makeObjectInput.
            setObjectInputFilter(UDPReceiverTransport.MESSAGE_FILTER);
        }

        protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
            ClassLoader loader = Thread.currentThread().getContextClassLoader();
            // When there is no context loader, or it does not know the class, the default
            // ObjectInputStream resolution is used.
            if (loader != null) {
                try {
                    // false: the class is looked up but not initialized here.
                    return Class.forName(desc.getName(), false, loader);
                } catch (ClassNotFoundException ignore) {
                }
            }
            return super.resolveClass(desc);
        }
    }
}
