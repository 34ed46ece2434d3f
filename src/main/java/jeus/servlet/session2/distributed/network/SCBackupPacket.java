/*
 * Outgoing packet that carries a batch of serialized backup sessions taken straight from a
 * byte-array stream. The session count travels in the header's flag field. Only sendBody does real
 * work: the add methods do nothing and every body getter throws IllegalStateException.
 */
package jeus.servlet.session2.distributed.network;

import java.io.IOException;
import java.nio.ByteBuffer;

import jeus.net.impl.SocketStream14;
import jeus.servlet.util.JSVByteArrayOutputStream;
import jeus.util.ErrorMsgManager;
import jeus.util.message.JeusMessage_WebContainer7;

public final class SCBackupPacket extends SCPacket {
	private byte[] body;
	private int wrcnt;
	private int sessionCount;

	public SCBackupPacket(int sessionCount, JSVByteArrayOutputStream jbaos) {
		resetBody();

		this.sessionCount = sessionCount;
		// Keeps the stream's array and its count, so only the first wrcnt bytes of that array are
		// sent.
		this.body = jbaos.getByteArray();
		this.wrcnt = jbaos.getCount();
		this.header.setOpcode(BACKUP_SESSION);
	}

	public void resetBody() {
		body = null;
		wrcnt = 0;
		sessionCount = 0;
	}

	void sendBody(SocketStream14 out) throws IOException {
		if (wrcnt < 0) {
			throw new IOException("backup packet's body size is invalid. body size = " + wrcnt);
		}

		// For example, a 100-byte body gives a 124-byte buffer: the 24-byte header followed by the
		// body.
		int totalSize = HEADER_SIZE + wrcnt;

		ByteBuffer buffer = out.getByteBuffer(totalSize);
		header.setMagic();
		// setFlag ORs the count into whatever the flag field already holds.
		header.setFlag(sessionCount);
		header.setBodyLength(wrcnt);
		buffer.put(header.getHeader(), 0, HEADER_SIZE);

		if (wrcnt > 0) {
			buffer.put(body, 0, wrcnt);
		}

		out.write(buffer);
	}

	void addBodyInt(int value) {
	}

	void addBodyLong(long value) {
	}

	public void addBodyString(String value) {
	}

	public void addBody(byte[] value) {
	}

	public void setBody(byte[] value, int off, int len) {
	}

	int getBodyInt() {
		throw new IllegalStateException(ErrorMsgManager.getLocalizedString(JeusMessage_WebContainer7._7024));
	}

	long getBodyLong() {
		throw new IllegalStateException(ErrorMsgManager.getLocalizedString(JeusMessage_WebContainer7._7024));
	}

	public String getBodyString() {
		throw new IllegalStateException(ErrorMsgManager.getLocalizedString(JeusMessage_WebContainer7._7024));
	}

	byte[] getBody(int len) {
		throw new IllegalStateException(ErrorMsgManager.getLocalizedString(JeusMessage_WebContainer7._7024));
	}

	public byte[] getBody() {
		throw new IllegalStateException(ErrorMsgManager.getLocalizedString(JeusMessage_WebContainer7._7024));
	}

}
