package jeus.servlet.util2.buf;

import org.apache.tomcat.util.buf.ByteChunk;
import org.apache.tomcat.util.buf.CharChunk;

/**
 * A request value (method, URI, protocol, header) kept either as the bytes it came in or as a
 * string. The bytes are decoded as ISO-8859-1 when the string is first asked for. The bytes are
 * copied out of the reading buffer, since that buffer is reused for the next request.
 */
public class MessageBytes {
	private final ByteChunk byteC = new ByteChunk();
	private final CharChunk charC = new CharChunk();
	private String strValue;
	private boolean hasBytes;

	public MessageBytes() {
	}

	public static MessageBytes newInstance() {
		return new MessageBytes();
	}

	public void setBytes(byte[] b, int off, int len) {
		byte[] copy = new byte[len];
		System.arraycopy(b, off, copy, 0, len);
		byteC.setBytes(copy, 0, len);
		strValue = null;
		hasBytes = true;
	}

	public void setString(String s) {
		strValue = s;
		hasBytes = false;
		byteC.recycle();
	}

	public ByteChunk getByteChunk() {
		return byteC;
	}

	public CharChunk getCharChunk() {
		return charC;
	}

	public int getLength() {
		if (hasBytes) {
			return byteC.getLength();
		}
		return (strValue == null) ? 0 : strValue.length();
	}

	public int indexOf(String s) {
		String value = toString();
		return (value == null) ? -1 : value.indexOf(s);
	}

	public boolean equalsIgnoreCase(String s) {
		String value = toString();
		return (value == null) ? (s == null) : value.equalsIgnoreCase(s);
	}

	public void recycle() {
		strValue = null;
		hasBytes = false;
		byteC.recycle();
		charC.recycle();
	}

	/**
	 * @return the value, or null when none is set
	 */
	@Override
	public String toString() {
		if (hasBytes) {
			// a chunk appended to after setBytes is decoded anew each time
			return byteC.toString();
		}
		return strValue;
	}
}
