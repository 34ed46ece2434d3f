package jeus.external.tmax;

/**
 * Builds fixed-width text rows for console tables: each value is padded to its column width,
 * aligned left, right or centered. A value longer than its width is kept whole.
 */
public class Printer {
	private static final String ls = System.getProperty("line.separator");

	private final StringBuilder buffer;

	public Printer(int capacity) {
		buffer = new StringBuilder(capacity);
	}

	public Printer left(String value, int width) {
		String s = String.valueOf(value);
		buffer.append(s);
		pad(width - s.length());
		return this;
	}

	public Printer right(String value, int width) {
		String s = String.valueOf(value);
		pad(width - s.length());
		buffer.append(s);
		return this;
	}

	public Printer right(int value, int width) {
		return right(String.valueOf(value), width);
	}

	public Printer right(long value, int width) {
		return right(String.valueOf(value), width);
	}

	public Printer right(double value, int width) {
		return right(String.valueOf(value), width);
	}

	public Printer center(String value, int width) {
		String s = String.valueOf(value);
		int space = width - s.length();
		pad(space / 2);
		buffer.append(s);
		pad(space - space / 2);
		return this;
	}

	public Printer center(int value, int width) {
		return center(String.valueOf(value), width);
	}

	public Printer skip(int count) {
		pad(count);
		return this;
	}

	public Printer append(String s) {
		buffer.append(s);
		return this;
	}

	public Printer append(char c) {
		buffer.append(c);
		return this;
	}

	public Printer append(long value) {
		buffer.append(value);
		return this;
	}

	/** Ends the current row. */
	public Printer next() {
		buffer.append(ls);
		return this;
	}

	/** Appends count copies of c. */
	public Printer fill(int count, char c) {
		for (int i = 0; i < count; i++) {
			buffer.append(c);
		}
		return this;
	}

	/** Puts a row of count copies of c at offset. */
	public Printer fill(int offset, int count, char c) {
		StringBuilder row = new StringBuilder(count + ls.length());
		for (int i = 0; i < count; i++) {
			row.append(c);
		}
		buffer.insert(offset, row.append(ls));
		return this;
	}

	/** Puts a row holding s at offset. */
	public Printer insert(int offset, String s) {
		buffer.insert(offset, s + ls);
		return this;
	}

	public int length() {
		return buffer.length();
	}

	private void pad(int count) {
		for (int i = 0; i < count; i++) {
			buffer.append(' ');
		}
	}

	public String toString() {
		return buffer.toString();
	}
}
