/*
 * Encodes one value as a tag byte followed by its data in DataOutput form, and decodes it back;
 * write and read share the same tags, so a value written by write comes back from read with its
 * type, except that an object of an unlisted type comes back as the String of its toString.
 * isValid names the types a map or stream message accepts.
 */
package jeus.jms.client.message;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * Writes and reads the values of map and stream messages with their type.
 */
final class TypedValues {
    private TypedValues() {
    }

    /**
     * Example: Integer 7 gives five bytes, tag 5 then 00 00 00 07; null is the single tag 0 with
     * no data after it.
     */
    static void write(DataOutput out, Object value) throws IOException {
        if (value == null) {
            out.writeByte(0);
        } else if (value instanceof Boolean) {
            out.writeByte(1);
            out.writeBoolean((Boolean) value);
        } else if (value instanceof Byte) {
            out.writeByte(2);
            out.writeByte((Byte) value);
        } else if (value instanceof Short) {
            out.writeByte(3);
            out.writeShort((Short) value);
        } else if (value instanceof Character) {
            out.writeByte(4);
            out.writeChar((Character) value);
        } else if (value instanceof Integer) {
            out.writeByte(5);
            out.writeInt((Integer) value);
        } else if (value instanceof Long) {
            out.writeByte(6);
            out.writeLong((Long) value);
        } else if (value instanceof Float) {
            out.writeByte(7);
            out.writeFloat((Float) value);
        } else if (value instanceof Double) {
            out.writeByte(8);
            out.writeDouble((Double) value);
        } else if (value instanceof byte[]) {
            out.writeByte(9);
            // Arrays carry an int length first so read knows how many bytes follow; text does the
            // same with its UTF-8 bytes, so strings are not held to the 65535-byte limit of
            // writeUTF.
            out.writeInt(((byte[]) value).length);
            out.write((byte[]) value);
        } else {
            out.writeByte(10);
            byte[] text = value.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8);
            out.writeInt(text.length);
            out.write(text);
        }
    }

    static Object read(DataInput in) throws IOException {
        // Tag 0 and any tag not listed give null, with no further bytes consumed.
        switch (in.readByte()) {
        case 1:
            return in.readBoolean();
        case 2:
            return in.readByte();
        case 3:
            return in.readShort();
        case 4:
            return in.readChar();
        case 5:
            return in.readInt();
        case 6:
            return in.readLong();
        case 7:
            return in.readFloat();
        case 8:
            return in.readDouble();
        case 9: {
            // A negative length throws NegativeArraySizeException, and a stream that ends early
            // makes readFully throw EOFException.
            byte[] bytes = new byte[in.readInt()];
            in.readFully(bytes);
            return bytes;
        }
        case 10: {
            byte[] text = new byte[in.readInt()];
            in.readFully(text);
            return new String(text, java.nio.charset.StandardCharsets.UTF_8);
        }
        default:
            return null;
        }
    }

    static boolean isValid(Object value) {
        return value == null || value instanceof Boolean || value instanceof Byte || value instanceof Short
                || value instanceof Integer || value instanceof Long || value instanceof Float
                || value instanceof Double || value instanceof Character
                || value instanceof String || value instanceof byte[];
    }
}
