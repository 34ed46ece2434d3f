/*
 * Base of the packets exchanged between nodes. Each packet owns a fixed-size SCPacketHeader, and
 * subclasses define how the body is built, read and written to a socket stream. recv validates the
 * header of a received byte array and wraps the array in an SCSimplePacket. send passes the stream
 * to the subclass's sendBody.
 */
package jeus.servlet.session2.distributed.network;

import java.io.IOException;

import jeus.net.impl.SocketStream14;
import jeus.util.ErrorMsgManager;
import jeus.util.message.JeusMessage_WebContainer7;

public abstract class SCPacket implements SCConstants {
    public final SCPacketHeader header;

    SCPacket() {
	header = new SCPacketHeader();
    }

    protected SCPacket(SCPacketHeader header) {
	this.header = header;
    }

    static String getErrorMessage(int no) {
	// Codes 0 to 3 map to their names in ERRCODE; anything else, including EMAX, is reported as
	// "unknown : n".
	if (no >= 0 && no < EMAX) {
	    return ERRCODE[no];
	} else {
	    return "unknown : " + no;
	}
    }

    void send(SocketStream14 outorg) throws IOException {
	if (outorg == null) {
	    return;
	}

	sendBody(outorg);
    }

    public static SCPacket recv(byte[] message) throws IOException {
	// A message shorter than the 24-byte header cannot be parsed and is rejected before any copy.
	if (message == null || message.length < SCConstants.HEADER_SIZE) {
	    throw new IOException(ErrorMsgManager.getLocalizedString(JeusMessage_WebContainer7._7106));
	}

	SCPacketHeader header = new SCPacketHeader();
	// Throws IOException when the magic number does not match.
	header.recv(message);
	return new SCSimplePacket(header, message);

    }

    void reset() {
	header.reset();
	resetBody();
    }

    public abstract void resetBody();

    abstract void sendBody(SocketStream14 out) throws IOException;

    abstract void addBodyInt(int value);

    abstract void addBodyLong(long value);

    public abstract void addBodyString(String value);

    public abstract void addBody(byte[] value);

    void setBody(byte[] value) {
	setBody(value, 0, value.length);
    }

    public abstract void setBody(byte[] value, int off, int len);

    abstract int getBodyInt();

    abstract long getBodyLong();

    public abstract String getBodyString();

    abstract byte[] getBody(int len);

    public abstract byte[] getBody();

    public String toString() {
	// For example, opcode 0x10101 with sequence number 7 prints "Packet[0x10101,7]".
	return ("Packet[" + (header == null ? "" : ("0x" + Integer
		.toHexString(header.getOpcode()) + "," + header.getSeqno())) + "]");
    }
}
