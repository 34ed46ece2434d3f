package jeus.servlet.engine.io;

import java.io.IOException;
import java.io.Writer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CodingErrorAction;

import jeus.servlet.engine.HttpServletRequestImpl;

/**
 * Turns the characters a servlet writes into bytes of the response encoding. Characters are
 * encoded straight into the response stream, whose buffer holds them until it is flushed or the
 * response ends; flushing also flushes the response stream.
 */
public class ServletOutputStreamWriter extends Writer {
	private final WebServerOutputStream out;

	private String encoding;
	private CharsetEncoder encoder;
	private boolean closed;

	public ServletOutputStreamWriter(WebServerOutputStream out) {
		this.out = out;
		setEncoding(HttpServletRequestImpl.DEFAULT_HTTP_CHARSET);
	}

	/**
	 * Null means ISO-8859-1.
	 */
	public void setEncoding(String encoding) {
		if (encoding == null) {
			encoding = HttpServletRequestImpl.DEFAULT_HTTP_CHARSET;
		}
		if (encoding.equals(this.encoding)) {
			return;
		}

		Charset charset;
		try {
			charset = Charset.forName(encoding);
		} catch (RuntimeException e) {
			charset = Charset.forName(HttpServletRequestImpl.DEFAULT_HTTP_CHARSET);
		}
		this.encoder = charset.newEncoder().onMalformedInput(CodingErrorAction.REPLACE)
				.onUnmappableCharacter(CodingErrorAction.REPLACE);
		this.encoding = encoding;
	}

	public String getEncoding() {
		return encoding;
	}

	public CharsetEncoder getCharsetEncoder() {
		return encoder;
	}

	@Override
	public void write(int c) throws IOException {
		if (closed) {
			return;
		}
		out.write(new char[] { (char) c }, 0, 1, encoder);
	}

	@Override
	public void write(char[] cbuf, int off, int len) throws IOException {
		if (closed || len <= 0) {
			return;
		}
		out.write(cbuf, off, len, encoder);
	}

	@Override
	public void write(String str, int off, int len) throws IOException {
		if (closed || len <= 0) {
			return;
		}
		char[] chars = new char[len];
		str.getChars(off, off + len, chars, 0);
		out.write(chars, 0, len, encoder);
	}

	/**
	 * Nothing is held here: written characters are already in the response stream.
	 */
	public void flushBuffer() throws IOException {
	}

	@Override
	public void flush() throws IOException {
		if (closed) {
			return;
		}
		out.flush();
	}

	/**
	 * Starts the encoding afresh, as after a reset of the response.
	 */
	public void clear() throws IOException {
		encoder.reset();
	}

	/**
	 * Later writes are dropped until unclose.
	 */
	@Override
	public void close() throws IOException {
		closed = true;
	}

	public void unclose() {
		closed = false;
	}
}
