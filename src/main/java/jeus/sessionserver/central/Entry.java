/*
 * Holds one stored session: its key, its raw bytes and its last access time. The max inactive
 * interval is read from the bytes once at construction and can be overridden later. Equality and
 * hashing use only the key, and the natural order puts larger entries first.
 */
package jeus.sessionserver.central;

import java.io.Serializable;

import jeus.util.cnet.NetUtil;

public class Entry implements Serializable, Comparable {

	public Object key;
	public byte[] contents;
	public long lastAccessTime;

	private int maxInactiveTime;

	public Entry(Object key, byte[] contents, long lastAccessTime) {
		this.key = key;
		this.contents = contents;
		this.lastAccessTime = lastAccessTime;
		this.maxInactiveTime = readMaxInactiveInterval();
	}

	private int readMaxInactiveInterval() {
		// At least 20 bytes are needed so that the four bytes of the int starting at offset 16
		// exist. Null or shorter contents give 0.
		if (contents != null && contents.length >= 20) {
			return NetUtil.readInt(contents, 16);
		}
		return 0;
	}

	public int getMaxInactiveInterval() {
		return maxInactiveTime;
	}

	/**
	 * Changes only the cached field. The bytes in contents are left as they were.
	 */
	public void setMaxInactiveInterval(int interval) {
		this.maxInactiveTime = interval;
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof Entry && key.equals(((Entry) obj).key);
	}

	/**
	 * Estimates 8 plus the key's character count when the key is a String, plus the length of
	 * contents. For example, key "abc" with 100 bytes gives 111.
	 */
	public int getSize() {
		String key = null;
		if (this.key instanceof String) {
			key = (String) this.key;
		}
		return 8 + (key != null ? key.length() : 0) + (contents != null ? contents.length : 0);
	}

	@Override
	public int hashCode() {
		return key.hashCode();
	}

	@Override
	public String toString() {
		return "[" + key + " : " + contents + "]";
	}

	/**
	 * Subtracts this size from the other's size, which gives descending order. An entry of size
	 * 111 compared with one of size 50 returns -61, so the larger comes first. A non-Entry
	 * argument compares as 0.
	 */
	public int compareTo(Object other) {
		if (!(other instanceof Entry))
			return 0;
		Entry otherEntry = (Entry) other;
		return otherEntry.getSize() - getSize(); // desc order
	}
}
