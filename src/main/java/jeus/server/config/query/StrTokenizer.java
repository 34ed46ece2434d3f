/*
 * Splits an input string into tokens on one delimiter character (a space by default), keeping
 * delimiters that fall inside double- or single-quoted sections. reset must be called first to
 * supply the input, and blank input becomes the empty string. getTokens walks the characters and
 * asks checkQuote whether each delimiter is outside quotes. Each raw token then passes through
 * addToken and convertToken: it is trimmed, one surrounding quote pair is removed, and it is
 * trimmed again. Tokens without text are dropped, or kept as "" or null depending on the flags.
 */
package jeus.server.config.query;

import java.util.ArrayList;
import java.util.List;

import jeus.server.config.Utils;

public class StrTokenizer {
	private char delimiter = ' ';
	private String[] quotes = new String[]{"\"", "'"};
	private boolean isEmptyTokenAsNull = false;
	private boolean isIgnoreEmptyTokens = true;
	private boolean isTrim = true;
	private String input;

	// Returns false when pos lies inside a quoted section that starts after the given start index.
	private boolean checkQuote(int pos, int start, int end, String buff) {
		// Finds the earliest opening quote between start and pos, then the next occurrence of that
		// same quote character as its close. Example: in `a "b c" d` the space at index 4 lies
		// between the quotes at 2 and 6, so the result is false. For the space at 7, the search
		// recurses from index 7, finds no quote and returns true.
		int quoteStart = Integer.MAX_VALUE;
		int quoteEnd = end;
		String endQuote = null;
		for (String quote : quotes) {
			int index = buff.indexOf(quote, start);
			if (index > -1 && index < pos) {
				quoteStart = Math.min(quoteStart, index);
				// Remembers which quote character opened the earliest section, so that only the
				// same character can close it.
				if (index == quoteStart) endQuote = quote;
			}
		}
		if (endQuote != null) {
			int index = buff.indexOf(endQuote, quoteStart + 1);
			// An unmatched opening quote leaves quoteEnd at the end of the buffer, so every later
			// delimiter stays inside the token.
			if (index > -1) quoteEnd = index;
		}
		if (quoteStart < pos && pos < quoteEnd) return false;
		if (pos > quoteEnd) return checkQuote(pos, quoteEnd + 1, end, buff);
		return true;
	}

	public void setDelimiter(char delimiter) {
		this.delimiter = delimiter;
	}

	public void setEmptyTokenAsNull(boolean emptyTokenAsNull) {
		isEmptyTokenAsNull = emptyTokenAsNull;
	}

	public void setIgnoreEmptyTokens(boolean ignoreEmptyTokens) {
		isIgnoreEmptyTokens = ignoreEmptyTokens;
	}

	public void reset(String input) {
		if (Utils.hasText(input)) this.input = input;
		else this.input = "";
	}

	public String[] getTokenArray() {
		List<String> tokens = getTokens();
		return tokens.toArray(new String[tokens.size()]);
	}

	public List<String> getTokens() {
		List<String> tokens = new ArrayList<>();
		StringBuilder sbToken = new StringBuilder();
		char[] buff = input.toCharArray();
		for (int i = 0, lastDelimiter = 0, size = buff.length; i < size; i++) {
			char c = buff[i];
			// lastDelimiter limits the quote scan to the text after the previous split point.
			if (c == delimiter && checkQuote(i, lastDelimiter, size, input)) {
				addToken(tokens, sbToken.toString());
				sbToken = new StringBuilder();
				lastDelimiter = i;
			} else sbToken.append(c);
		}
		// Flushes the text after the last delimiter. Empty input therefore yields one empty token,
		// which is dropped under the default flags.
		addToken(tokens, sbToken.toString());
		return tokens;
	}

	String convertToken(String token) {
		token = isTrim ? token.trim() : token;
		token = removeQuote(token);
		return isTrim ? token.trim() : token;

	}

	private String removeQuote(String token) {
		String selected = null;
		for (String quote : quotes) {
			if (token.startsWith(quote)) selected = quote;
		}
		if (selected != null) {
			int length = token.length();
			// `"abc"` becomes `abc`, and an unclosed `"abc` loses only its leading quote. A lone
			// `"` becomes the empty string.
			if (length > 1 && token.endsWith(selected)) token = token.substring(1, length - 1);
			else token = token.substring(1);
		}
		return token;
	}

	private void addToken(List<String> tokens, String token) {
		token = convertToken(token);
		// Blank tokens are appended only when isIgnoreEmptyTokens is false, as null or ""
		// depending on isEmptyTokenAsNull.
		if (Utils.hasText(token)) tokens.add(token);
		else if (!isIgnoreEmptyTokens) tokens.add(isEmptyTokenAsNull ? null : "");
	}

	public void setTrim(boolean trim) {
		isTrim = trim;
	}
}
