package jeus.transport.jeus;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;

/**
 * The frames of a message transport: payload length (int), type (byte), payload. An OBJECT frame
 * holds one serialized object; PING asks for a PONG; CLOSE ends the connection.
 */
public final class MessageFrames {
    public static final byte OBJECT = 1;
    public static final byte PING = 2;
    public static final byte PONG = 3;
    public static final byte CLOSE = 4;

    private static final byte[] EMPTY = new byte[0];

    private MessageFrames() {
    }

    public static void writeObject(DataOutputStream out, Object message) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(bytes);
        oos.writeObject(message);
        oos.flush();
        write(out, OBJECT, bytes.toByteArray());
    }

    public static void write(DataOutputStream out, byte type) throws IOException {
        write(out, type, EMPTY);
    }

    private static void write(DataOutputStream out, byte type, byte[] payload) throws IOException {
        synchronized (out) {
            out.writeInt(payload.length);
            out.writeByte(type);
            out.write(payload);
            out.flush();
        }
    }

    /**
     * Reads one frame: [0] is the type as a Byte, [1] the payload.
     */
    public static Object[] read(DataInputStream in) throws IOException {
        int length = in.readInt();
        byte type = in.readByte();
        if (length < 0) {
            throw new IOException("invalid frame length " + length);
        }
        byte[] payload = new byte[length];
        in.readFully(payload);
        return new Object[] {type, payload};
    }

    /**
     * Reads the object of an OBJECT frame, finding classes through the given loader first.
     */
    public static Object readObject(byte[] payload, final ClassLoader loader) throws IOException {
        InputStream bytes = new ByteArrayInputStream(payload);
        try (ObjectInputStream in = new ObjectInputStream(bytes) {
            protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                if (loader != null) {
                    try {
                        return Class.forName(desc.getName(), false, loader);
                    } catch (ClassNotFoundException ignore) {
                    }
                }
                return super.resolveClass(desc);
            }
        }) {
            return in.readObject();
        } catch (ClassNotFoundException e) {
            throw new IOException(e);
        }
    }
}
