/*
 * Builds, serializes and parses the binary messages exchanged with the session server: a fixed
 * 16-byte header, then optional name, key and value sections whose lengths are stored in the
 * header. Factory methods and setters fill the header and the section arrays together, so each
 * length field matches the bytes it describes. send, send with a listener and sendReply copy the
 * header and sections into a buffer obtained from the socket stream, while receive rebuilds the
 * fields from one complete message array. Bulk backup uses the value section as a growing record
 * buffer: setEmptyValue reserves a leading count, dumpEntry appends records, setValueIndex stores
 * the count, and getEntryList parses the records back into Entry objects.
 */
package jeus.sessionserver.central.network;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Vector;

import jeus.net.ReplyListener;
import jeus.net.impl.SocketStream14;
import jeus.sessionserver.central.Entry;
import jeus.util.ErrorMsgManager;
import jeus.util.cnet.NetUtil;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessage_Session0;
import jeus.util.message.JeusMessage_Session1;

/**
 * Implements SMCode so opcode constants such as SHUTDOWN_REQUEST can be used unqualified;
 * instances are mutable and each setter overwrites its header field, so one packet is built per
 * message.
 */
final public class Packet implements SMCode {
    private static final JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.session");

    /* Header Structure
     2 bytes
     MAGIC
     2 bytes
     OPCODE
     4 bytes
     SEQNO
     2 bytes
     NAMELEN
     2 bytes
     KEYLEN
     4 bytes
     VALUELEN
     */
    private static final int HEADER_SIZE = 16;
    /**
     * Written into every new header by the constructor and checked by receive, which rejects any
     * message whose first two bytes do not read back as this value.
     */
    private static final int MAGIC_NUMBER = 1204;

    // Indexes in the buffer..
    private static final int MAGIC_OFFSET = 0;
    /**
     * Each offset is the sum of the field widths before it in the layout above, e.g. NAMELEN at 2
     * + 2 + 4 = 8; the widths 2+2+4+2+2+4 add up to HEADER_SIZE.
     */
    private static final int OPCODE_OFFSET = 2;
    private static final int SEQNO_OFFSET = 4;
    private static final int NAMELEN_OFFSET = 8;
    private static final int KEYLEN_OFFSET = 10;
    private static final int VALUELEN_OFFSET = 12;

    /////////////////////////////////////////////////////////////////////////
    // Variables

    // Fixed header
    private byte[] header;
    /**
     * Name and key hold bytes from String.getBytes in the platform default charset, and
     * getName/getKey decode with the default charset too, so round trips depend on both sides
     * using the same one.
     */
    private byte[] smName;
    private byte[] key;

    // Holds both the value and value length..
    private byte[] value;
    /**
     * Number of value bytes to send; it can be less than value.length, as when dumpEntry fills a
     * preallocated array, and each setter keeps it equal to the VALUELEN header field.
     */
    private int valueLength; // gets set, when value is set...

    /**
     * Selects which SocketStream14 buffer getter getByteBufferSessionMsg uses: a plain send, a
     * request that expects a reply, or the reply itself.
     */
    private static final int SEND_REQUEST = 1; // SocketStream14.getByteBuffer
    private static final int SEND_REPLY_REQUEST = 2; // SocketStream14.getReqeustByteBuffer
    private static final int SEND_REPLY_RESPONSE = 3; // SocketStream14.getReplyByteBuffer

    // End of variables..

    public Packet() {
        // Same length as HEADER_SIZE; every header field starts at zero except the magic written
        // below.
        this.header = new byte[16]; // Header size.
        this.smName = null;
        this.key = null;
        this.value = null;
        this.valueLength = 0;
        NetUtil.writeShort(this.header, MAGIC_OFFSET, MAGIC_NUMBER);
    }

    public Packet(int opcode) {
        this();
        setOpcode(opcode);
    }

    public static Packet makePacket(int opcode, int seqno, String name, Object key, byte[] value) {
        Packet packet = new Packet(opcode);
        packet.setSequenceNumber(seqno);
        packet.setName(name);
        packet.setKey(key);
        packet.setValue(value);
        return packet;
    }

    /**
     * Unlike the first overload, len goes into the header as given, so buf may be a larger
     * preallocated array of which only len bytes are meant to be sent.
     */
    public static Packet makePacket(int opcode, int seqno, String name, Object key, byte[] value, int len) {
        Packet packet = new Packet(opcode);
        packet.setSequenceNumber(seqno);
        packet.setName(name);
        packet.setKey(key);
        packet.setValue(value, len);
        return packet;
    }

    /**
     * The value is the 4-byte encoding of the int; no key is set, so KEYLEN stays 0.
     */
    public static Packet makePacket(int opcode, int seqno, String name, int value) {
        Packet packet = new Packet(opcode);
        packet.setSequenceNumber(seqno);
        packet.setName(name);

        byte[] valueBytes = new byte[4];
        NetUtil.writeInt(valueBytes, 0, value);

        packet.setValue(valueBytes);
        return packet;
    }

    /**
     * The value section is 12 bytes: the long at offset 0 followed by the int at offset 8.
     */
    public static Packet makePacket(int opcode, int seqno, String name, Object key, long longValue, int intValue) {
        Packet packet = new Packet(opcode);
        packet.setSequenceNumber(seqno);
        packet.setName(name);
        packet.setKey(key);

        byte[] buf = new byte[8 + 4];
        NetUtil.writeLong(buf, 0, longValue);
        NetUtil.writeInt(buf, 8, intValue);
        packet.setValue(buf);
        return packet;
    }

    //////////////////////////////////////////////////////////////
    // Setters
    // Once we set it.. it stays set in the packet...
    // For a new usage, a new packet instance should be used..
    // We can directly set the value[] also.. but that will
    // make sure you set the valuelength also...
    //
    //
    public void setOpcode(int op) {
        NetUtil.writeShort(this.header, OPCODE_OFFSET, op);
    }

    private void setSequenceNumber(int seqno) {
        NetUtil.writeInt(this.header, SEQNO_OFFSET, seqno);
    }

    private void setName(String name) {
        if (name != null) {
            this.smName = name.getBytes();
            NetUtil.writeShort(this.header, NAMELEN_OFFSET, smName.length);
        } else {
            this.smName = null;
            NetUtil.writeShort(this.header, NAMELEN_OFFSET, 0);
        }
    }

    public void setKey(Object k) {
        if (k != null) {
            // Keys must be Strings; any other non-null object fails this cast with
            // ClassCastException.
            this.key = ((String) k).getBytes();
            NetUtil.writeShort(this.header, KEYLEN_OFFSET, this.key.length);
        } else {
            this.key = null;
            NetUtil.writeShort(this.header, KEYLEN_OFFSET, 0);
        }
    }

    public void setValue(byte[] buf) {
        // A null or zero-length array counts as no value: VALUELEN becomes 0 and value is cleared,
        // so send writes no value bytes.
        if (buf != null && buf.length != 0) {
            NetUtil.writeInt(this.header, Packet.VALUELEN_OFFSET, buf.length);
            this.value = buf;
            this.valueLength = buf.length;
        } else {
            NetUtil.writeInt(this.header, Packet.VALUELEN_OFFSET, 0);
            this.value = null;
            this.valueLength = 0;
        }
    }

    public void setValue(byte[] buf, int len) {
        // len is not compared with buf.length here; the send path clamps the copied bytes to the
        // array size, e.g. len 100 with a 64-byte buf copies 64 value bytes.
        NetUtil.writeInt(this.header, Packet.VALUELEN_OFFSET, len);
        this.valueLength = len;
        this.value = buf;
    }

    public void setValue(int val) {
        // This is used to set the value   == val and length = 4 bytes
        this.value = new byte[4];
        NetUtil.writeInt(this.value, 0, val);
        this.valueLength = this.value.length;
        NetUtil.writeInt(this.header, VALUELEN_OFFSET, 4);
    }

    /**
     * Sets the header field and the send length together without touching value, so callers write
     * the bytes first, as setEmptyValue does.
     */
    private void setValueLength(int size) {
        NetUtil.writeInt(this.header, VALUELEN_OFFSET, size);
        this.valueLength = size;
    }

    //////////////////////////////////////////////////////////////
    // Checkers
    public boolean isShutdownMessage() {
        // Shutdown requests and replies share this check so callers need not test both opcodes.
        int c = getOpcode();
        return (c == SHUTDOWN_REQUEST || c == SHUTDOWN_REPLY);
    }

    public boolean hasMoreBackupData() {
        int op = getOpcode();
        return (op == BACKUP_DATA_MORE);
    }

    public boolean hasMoreBackupDataDB() {
        int op = getOpcode();
        return (op == BACKUP_DATA_DB_MORE);
    }
    //////////////////////////////////////////////////////////////
    // Getters

    private short getMagic() {
        return NetUtil.readShort(this.header, MAGIC_OFFSET);
    }

    public short getOpcode() {
        return NetUtil.readShort(this.header, OPCODE_OFFSET);
    }

    public int getSequenceNumber() {
        return NetUtil.readInt(this.header, SEQNO_OFFSET);
    }

    private short getNameLength() {
        return NetUtil.readShort(this.header, NAMELEN_OFFSET);
    }

    private short getKeyLength() {
        return NetUtil.readShort(this.header, KEYLEN_OFFSET);
    }

    private int getValueLength() {
        return NetUtil.readInt(this.header, VALUELEN_OFFSET);
    }

    public String getName() {
        if (this.smName == null) {
            return null;
        }
        return new String(this.smName);
    }

    public Object getKey() {
        if (this.key == null) {
            return null;
        }
        return new String(key);
    }

    public byte[] getValue() {
        return this.value;
    }

    /**
     * Appends one record at the current valueLength of a preallocated value array and updates
     * VALUELEN; when the record would not fit it returns false and writes nothing. The record is
     * access time (8 bytes), key length (4), key bytes, content length (4), content bytes.
     */
    public boolean dumpEntry(Entry entry) {
        long accessTime = entry.lastAccessTime;
        byte[] keyBytes = ((String) entry.key).getBytes();
        byte[] contents = entry.contents;
        int contlen = (contents == null) ? 0 : contents.length;

        if (keyBytes != null) {
            int total = (4 + 8 + 4) + keyBytes.length + contlen;
            // Example: key "abc" (3 bytes) with 10 content bytes needs 16 + 3 + 10 = 29 bytes;
            // with valueLength 4 and a 32-byte array, 33 > 32, so the entry is refused.
            if ((total + this.valueLength) > this.value.length) {
                return false;
            }

            // Size: 8 (long) + 4 (keylen) + keybytes + 4 (contlen) +
            //       contents
            NetUtil.writeLong(this.value, this.valueLength, accessTime);
            this.valueLength += 8;
            NetUtil.writeInt(this.value, this.valueLength, keyBytes.length);
            this.valueLength += 4;
            System.arraycopy(keyBytes, 0, this.value, this.valueLength, keyBytes.length);
            this.valueLength += keyBytes.length;
            // Null contents are written as a zero length with no bytes, which getEntryList reads
            // back as null contents.
            if (contents != null) {
                NetUtil.writeInt(this.value, this.valueLength, contlen);
                this.valueLength += 4;
                System.arraycopy(contents, 0, this.value, this.valueLength, contlen);
                this.valueLength += contlen;
            } else {
                //write 0
                NetUtil.writeInt(this.value, this.valueLength, 0);
                this.valueLength += 4;
            }
            // Updating VALUELEN after every append lets the packet be sent at any point with
            // exactly the records written so far.
            NetUtil.writeInt(this.header, Packet.VALUELEN_OFFSET, this.valueLength); //write total length.
            return true;
        }
        return true;
    }

    /**
     * Parses the layout built by setEmptyValue, dumpEntry and setValueIndex: an int record count
     * at offset 0, then records from offset 4 in dumpEntry's format. A null value or a count of
     * zero or less yields an empty list.
     */
    public Vector getEntryList() {
        if (this.value == null) {
            return new Vector();
        }
        int size = NetUtil.readInt(this.value, 0);
        int bufcnt = 4;

        if (size <= 0) {
            return new Vector();
        }

        // The capacity is capped by the smallest possible record of 16 bytes, so a corrupt count
        // cannot force a huge allocation; e.g. a 160-byte value caps it at 10.
        Vector list = new Vector(Math.min(size, this.value.length / (8 + 4 + 4)));
        for (int i = 0; i < size; i++) {
            long accessTime = NetUtil.readLong(this.value, bufcnt);
            bufcnt += 8;
            int keylen = NetUtil.readInt(this.value, bufcnt);
            bufcnt += 4;
            // Negative or oversized lengths throw IndexOutOfBoundsException naming the length and
            // offset instead of letting arraycopy read past the array.
            if (keylen < 0 || keylen > this.value.length - bufcnt) {
                throw new IndexOutOfBoundsException("key length " + keylen + " at offset " + bufcnt);
            }
            byte[] keyBytes = new byte[keylen];
            System.arraycopy(this.value, bufcnt, keyBytes, 0, keylen);
            bufcnt += keylen;

            int contlen = NetUtil.readInt(this.value, bufcnt);
            bufcnt += 4;
            byte[] cont = null;
            // A content length of zero or below means no contents and consumes no bytes.
            if (contlen > 0) {
                if (contlen > this.value.length - bufcnt) {
                    throw new IndexOutOfBoundsException("content length " + contlen + " at offset " + bufcnt);
                }
                cont = new byte[contlen];
                System.arraycopy(this.value, bufcnt, cont, 0, contlen);
                bufcnt += contlen;
            }

            Entry entry = new Entry(new String(keyBytes), cont, accessTime);

            list.add(entry);
        }
        return list;
    }

    /**
     * Bounds-checked access to an int in the value section: a null value and one shorter than off
     * + 4 raise different localized IOExceptions.
     */
    private void writeValueInt(int off, int val) throws IOException {
        if (this.value == null) {
            throw new IOException(ErrorMsgManager.getLocalizedString(JeusMessage_Session1._2000));
        }

        if (this.value.length < (off + 4)) {
            throw new IOException(ErrorMsgManager.getLocalizedString(JeusMessage_Session1._2001));
        }
        NetUtil.writeInt(this.value, off, val);
    }

    private int readValueInt(int off) throws IOException {
        if (this.value == null) {
            throw new IOException(ErrorMsgManager.getLocalizedString(JeusMessage_Session1._2000));
        }

        if (this.value.length < (off + 4)) {
            throw new IOException(ErrorMsgManager.getLocalizedString(JeusMessage_Session1._2001));
        }

        return NetUtil.readInt(this.value, off);
    }

    //////////////////////////////////////////////////////////////
    // Network operations..

    public void send(SocketStream14 out) throws IOException {
        out.write(getByteBufferSessionMsg(out, SEND_REQUEST));
    }

    public void send(SocketStream14 out, ReplyListener reply) throws IOException {
        out.write(getByteBufferSessionMsg(out, SEND_REPLY_REQUEST), reply);
    }

    public void sendReply(SocketStream14 out) throws IOException {
        out.writeReply(getByteBufferSessionMsg(out, SEND_REPLY_RESPONSE), null);
    }

    /**
     * Assembles the header, name, key and value into one buffer taken from the stream; each
     * section is clamped to its array so a length field larger than the array never reads past it,
     * and a section of size zero is skipped.
     */
    private ByteBuffer getByteBufferSessionMsg(SocketStream14 out, int sendType) {
        int smNameSize = 0;
        int keySize = 0;
        int valueSize = 0;

        // Send(wire) only the requested size if specified.. otherwise the full size
        if (this.smName != null) {
            // The header length may ask for fewer bytes than the array holds; only that many are
            // sent.
            smNameSize = getNameLength();
            if (smNameSize > this.smName.length) {
                smNameSize = this.smName.length;
            }
        }

        if (this.key != null) {
            keySize = getKeyLength();
            // Only logged: a reply request whose key array exists but whose header key length is 0
            // is still sent, with no key bytes.
            if (sendType == SEND_REPLY_REQUEST && keySize == 0 && logger.isLoggable(JeusMessage_Session0._1343_LEVEL)) {
                logger.log(JeusMessage_Session0._1343_LEVEL, "Requested session key is empty string");
            }

            if (keySize > this.key.length) {
                keySize = this.key.length;
            }
        }

        if (this.value != null) {
            valueSize = this.valueLength;
            if (valueSize > this.value.length) {
                valueSize = this.value.length;
            }
        }

        // Example: a 4-byte name, an 8-byte key and a 12-byte value give 16 + 4 + 8 + 12 = 40
        // bytes.
        int totalSize = Packet.HEADER_SIZE + smNameSize + keySize + valueSize;

        ByteBuffer buffer = null;
        switch (sendType) {
            case SEND_REQUEST:
                buffer = out.getByteBuffer(totalSize);
                break;
            case SEND_REPLY_REQUEST:
                buffer = out.getReqeustByteBuffer(totalSize);
                break;
            case SEND_REPLY_RESPONSE:
                buffer = out.getReplyByteBuffer(totalSize);
                break;
            // Any other send type falls back to the plain request buffer.
            default:
                buffer = out.getByteBuffer(totalSize);
        }

        buffer.put(this.header, 0, Packet.HEADER_SIZE);
        if (smNameSize > 0) {
            buffer.put(this.smName, 0, smNameSize);
        }
        if (keySize > 0) {
            buffer.put(this.key, 0, keySize);
        }

        if (valueSize > 0) {
            buffer.put(this.value, 0, valueSize);
        }

        return buffer;
    }

    /* Receive. The network receive is done somewhere else..
     * The packet receive must be called with the byte[] of the full packet.
     * After this the packet variables will be set.
     */
    public void receive(byte[] message) throws IOException {
        int offset = 0;

        // The message must hold at least the 16-byte header, or arraycopy throws
        // IndexOutOfBoundsException.
        System.arraycopy(message, offset, this.header, 0, Packet.HEADER_SIZE);
        offset += Packet.HEADER_SIZE;

        // The received header has already replaced this packet's header when the magic is checked,
        // so a rejected message still leaves its header here.
        short magic = getMagic();
        if (magic != Packet.MAGIC_NUMBER) {
            throw new IOException(ErrorMsgManager.getLocalizedString(JeusMessage_Session1._2002, String.valueOf(magic)));
        }

        // Lengths are read as signed shorts; zero or negative leaves the section null, and each
        // positive length is checked against the bytes remaining before copying.
        short namelen = getNameLength();
        if (namelen > 0) {
            checkRemaining(message, offset, namelen);
            this.smName = new byte[namelen];
            System.arraycopy(message, offset, this.smName, 0, namelen);
            offset += namelen;
        } else {
            this.smName = null;
        }

        short keylen = getKeyLength();
        if (keylen > 0) {
            checkRemaining(message, offset, keylen);
            this.key = new byte[keylen];
            System.arraycopy(message, offset, this.key, 0, keylen);
            offset += keylen;
        } else {
            this.key = null;
        }

        int valuelen = getValueLength();
        if (valuelen > 0) {
            checkRemaining(message, offset, valuelen);
            // The value is copied into a new array of exact size, so after receive valueLength
            // equals value.length.
            this.value = new byte[valuelen];
            System.arraycopy(message, offset, this.value, 0, valuelen);
            this.valueLength = valuelen;
            offset += valuelen;
        } else {
            this.value = null;
            this.valueLength = 0;
        }
    }

    /**
     * Throws when fewer than len bytes remain after offset, e.g. a 20-byte message read from
     * offset 16 cannot hold a 5-byte name.
     */
    private static void checkRemaining(byte[] message, int offset, int len) throws IOException {
        if (len > message.length - offset) {
            throw new IOException(ErrorMsgManager.getLocalizedString(JeusMessage_Session1._2001));
        }
    }

    /**
     * Prepares a batch buffer for dumpEntry: a zero count at offset 0 and valueLength 4, so
     * records are appended after the count. If buffer is null or empty there is no value array;
     * the IOException from writeValueInt is discarded and only the length is set.
     */
    public void setEmptyValue(byte[] buffer) {
        setValue(buffer);
        try {
            writeValueInt(0, 0);
        } catch (IOException e) {
        }
        setValueLength(4);
    }

    /**
     * Resets the existing value array in the same way, so dumpEntry writes from offset 4 again.
     */
    public void setEmptyValue() {
        try {
            writeValueInt(0, 0);
        } catch (IOException e) {
        }
        setValueLength(4);
    }

    /**
     * Reads the int at offset 0, which getEntryList treats as the record count.
     */
    public int getValueIndex() throws IOException {
        return readValueInt(0);
    }

    /**
     * Overwrites the leading count without changing valueLength or VALUELEN.
     */
    public void setValueIndex(int index) throws IOException {
        writeValueInt(0, index);
    }
}
