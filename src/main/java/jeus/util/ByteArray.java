package jeus.util;

/**
 * A slice of a byte array, handed to writers without copying it.
 */
public class ByteArray {
	private final byte[] array;
	private final int offset;
	private final int length;

	public ByteArray(byte[] array) {
		this(array, 0, array.length);
	}

	public ByteArray(byte[] array, int offset, int length) {
		this.array = array;
		this.offset = offset;
		this.length = length;
	}

	public byte[] getArray() {
		return array;
	}

	public int getOffset() {
		return offset;
	}

	public int getLength() {
		return length;
	}
}
