/*
 * Abstract byte buffer with an API shaped like java.nio.ByteBuffer, whose static factory methods
 * all forward to the ByteBufferWrapperFactory singleton to choose heap or direct storage. Concrete
 * subclasses supply the buffer operations and the backing array. copy, array and compactArray
 * build on these to take out the remaining bytes, copying them unless a heap array can be handed
 * over.
 */
package jeus.nio;

import jeus.util.ByteArray;

public abstract class ByteBufferWrapper {

	/* Factory Method Section Begin */
	public static ByteBufferWrapper allocate(boolean direct, int capacity) {
		// The flag only selects between the direct and heap factory calls.
		if (direct) {
			return allocateDirect(capacity);
		} else {
			return allocate(capacity);
		}
	}
	
	public static ByteBufferWrapper allocate(int capacity) {
		return ByteBufferWrapperFactory.getFactory().allocate(capacity);
	}

	public static ByteBufferWrapper allocateDirect(int capacity) {
		return ByteBufferWrapperFactory.getFactory().allocateDirect(capacity);
	}
	
	public static void free(ByteBufferWrapper buffer) {
		ByteBufferWrapperFactory.getFactory().free(buffer);
	}

	public static ByteBufferWrapper wrapDirect(byte[] array) {
		// Wraps the whole array, with offset 0 and length array.length; a null array throws
		// NullPointerException here before the factory is reached.
		return ByteBufferWrapperFactory.getFactory().wrapDirect(array, 0, array.length);
	}

	public static ByteBufferWrapper wrapDirect(byte[] array, int offset, int length) {
		return ByteBufferWrapperFactory.getFactory().wrapDirect(array, offset, length);
	}
	
	public static ByteBufferWrapper wrap(byte[] array) {
		return ByteBufferWrapperFactory.getFactory().wrap(array, 0, array.length);
	}

	public static ByteBufferWrapper wrap(byte[] array, int offset, int length) {
		return ByteBufferWrapperFactory.getFactory().wrap(array, offset, length);
	}
	
	public static ByteBufferWrapper wrap(boolean direct, byte[] array) {
		return wrap(direct, array, 0, array.length);
	}

	public static ByteBufferWrapper wrap(boolean direct, byte[] array, int offset, int length) {
		if (direct) {
			return wrapDirect(array, offset, length);
		} else {
			return wrap(array, offset, length);
		}
	}
	/* Factory Method Section End */
	
	public ByteBufferWrapper copy() {
		// The copy keeps this buffer's directness and is sized to exactly the remaining bytes.
		ByteBufferWrapper packet = null;

		if (isDirect()) {
			packet = ByteBufferWrapper.allocateDirect(this.remaining());
		} else {
			packet = ByteBufferWrapper.allocate(this.remaining());
		}
		// put(this) takes this buffer's remaining bytes, then flip readies the copy: with 10 bytes
		// remaining, the copy ends with position 0 and limit 10.
		packet.put(this);
		packet.flip();
		return packet;
	}
	
	public ByteArray array() {
		// Direct and read-only buffers give no usable backing array, so their remaining bytes are
		// read into a new array; get moves this buffer's position to its limit, and flip then
		// makes that the limit with position zero.
		if (isDirect() || isReadOnly()) {
			byte[] data = new byte[this.remaining()];
			this.get(data).flip();
			return new ByteArray(data);
		} else {
			// Heap buffers are handed over as the backing array with its offset and the remaining
			// length, without allocating a new byte array here.
			return new ByteArray(this._array(), this._arrayOffset(), this.remaining());
		}
	}
	
	/*
	 * Packet이 자신의 data 영역을 가지고 있는 것이 확실한 경우, 일반적인 Packet은 제외
	 */
	public byte[] compactArray() {
		// The backing array itself is returned only when it holds exactly the readable bytes. For
		// an 8-byte heap array at offset 0, position 0 and limit 8, the array itself comes back;
		// at position 2, a 6-byte copy is made.
		if (isDirect() || isReadOnly() || _arrayOffset() != 0 || remaining() != _array().length 
				|| limit() != capacity()) {
			byte[] data = new byte[this.remaining()];
			this.get(data).flip();
			return data;
		} else {
			return _array();
		}
	}
	
	/**
	 * Subclasses expose their backing array and its offset here; array and compactArray call these
	 * only for heap buffers that are not read-only.
	 */
	protected abstract byte[] _array();

	protected abstract int _arrayOffset();
	
	public abstract ByteBufferWrapper asReadOnlyBuffer();
	
	public abstract ByteBufferWrapper compact();

	public abstract int compareTo(Object o);

	public abstract ByteBufferWrapper duplicate();

	public abstract boolean equals(Object obj);

	public abstract byte get();

	public abstract ByteBufferWrapper get(byte[] data);

	public abstract ByteBufferWrapper get(byte[] b, int offset, int length);

	public abstract byte get(int index);

	public abstract char getChar();

	public abstract char getChar(int index);

	public abstract double getDouble();

	public abstract double getDouble(int index);

	public abstract float getFloat();

	public abstract float getFloat(int index);

	public abstract int getInt();

	public abstract int getInt(int index);

	public abstract long getLong();

	public abstract long getLong(int index);

	public abstract short getShort();

	public abstract short getShort(int index);

	public abstract boolean hasArray();

	public abstract boolean isDirect();

	public abstract ByteBufferWrapper put(byte x);

	public abstract ByteBufferWrapper put(int index, byte x);

	public abstract ByteBufferWrapper put(byte[] src);

	public abstract ByteBufferWrapper put(byte[] src, int offset, int length);

	public abstract ByteBufferWrapper put(ByteBufferWrapper src);

	public abstract ByteBufferWrapper putChar(int index, char value);

	public abstract ByteBufferWrapper putChar(char value);

	public abstract ByteBufferWrapper putDouble(int index, double value);

	public abstract ByteBufferWrapper putDouble(double d);

	public abstract ByteBufferWrapper putFloat(int index, float value);

	public abstract ByteBufferWrapper putFloat(float f);

	public abstract ByteBufferWrapper putInt(int index, int value);

	public abstract ByteBufferWrapper putInt(int a);

	public abstract ByteBufferWrapper putLong(int index, long value);

	public abstract ByteBufferWrapper putLong(long l);

	public abstract ByteBufferWrapper putShort(int index, short value);

	public abstract ByteBufferWrapper putShort(short a);

	public abstract ByteBufferWrapper slice();

	public abstract int capacity();

	public abstract ByteBufferWrapper clear();

	public abstract ByteBufferWrapper flip();

	public abstract boolean hasRemaining();

	public abstract boolean isReadOnly();

	public abstract int limit();
	
	public abstract ByteBufferWrapper limit(int newLimit);

	public abstract ByteBufferWrapper mark();

	public abstract int position();

	public abstract ByteBufferWrapper position(int newPosition);

	public abstract int remaining();

	public abstract ByteBufferWrapper reset();

	public abstract ByteBufferWrapper rewind();
	
	public abstract Object getSource();
}
