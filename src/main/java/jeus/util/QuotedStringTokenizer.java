package jeus.util;

import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/**
 * A StringTokenizer that keeps text in double or single quotes together as one token, so that
 * -Dname="a b" stays one argument.
 */
public class QuotedStringTokenizer extends StringTokenizer {
	private final String str;
	private final String delims;
	private final boolean returnDelims;
	private final boolean returnQuotes;
	private int pos = 0;

	/**
	 * @param returnDelims whether the delimiters are tokens too
	 * @param returnQuotes whether the quote characters stay in the tokens
	 */
	public QuotedStringTokenizer(String str, String delims, boolean returnDelims, boolean returnQuotes) {
		super("");
		this.str = str;
		this.delims = delims;
		this.returnDelims = returnDelims;
		this.returnQuotes = returnQuotes;
	}

	private boolean isDelim(char c) {
		return delims.indexOf(c) >= 0;
	}

	private int skipDelims(int p) {
		if (returnDelims)
			return p;
		while (p < str.length() && isDelim(str.charAt(p)))
			p++;
		return p;
	}

	public boolean hasMoreTokens() {
		return skipDelims(pos) < str.length();
	}

	public boolean hasMoreElements() {
		return hasMoreTokens();
	}

	public String nextToken() {
		pos = skipDelims(pos);
		if (pos >= str.length())
			throw new NoSuchElementException();
		if (isDelim(str.charAt(pos)))
			return str.substring(pos, ++pos);
		StringBuilder token = new StringBuilder();
		char quote = 0;
		while (pos < str.length()) {
			char c = str.charAt(pos);
			if (quote != 0) {
				if (c == quote) {
					quote = 0;
					if (returnQuotes)
						token.append(c);
				} else {
					token.append(c);
				}
			} else if (c == '"' || c == '\'') {
				quote = c;
				if (returnQuotes)
					token.append(c);
			} else if (isDelim(c)) {
				break;
			} else {
				token.append(c);
			}
			pos++;
		}
		return token.toString();
	}

	public Object nextElement() {
		return nextToken();
	}

	public int countTokens() {
		int saved = pos;
		int count = 0;
		try {
			while (hasMoreTokens()) {
				nextToken();
				count++;
			}
		} finally {
			pos = saved;
		}
		return count;
	}
}
