/*
 * Passes each CharSequence call straight to the wrapped String, so a null string fails at its
 * first use, not at construction.
 */
package jeus.util.regex;

/**
 * A String as the CharSequence a java.util.regex.Matcher reads.
 */
public class StringCharSequence implements CharSequence {
	private final String s;

	public StringCharSequence(String s) {
		this.s = s;
	}

	public int length() {
		return s.length();
	}

	public char charAt(int index) {
		return s.charAt(index);
	}

	public CharSequence subSequence(int start, int end) {
		return s.subSequence(start, end);
	}

	public String toString() {
		return s;
	}
}
