package jeus.servlet.util;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

/**
 * A print writer that collects what is printed into it (stack traces of an error page), so the
 * text can be escaped before it is written to the response.
 */
public class JeusStackTraceWriter extends PrintWriter {
	private final StringWriter buffer;

	/**
	 * @param out the response writer the collected text is meant for; nothing is written to it here
	 */
	public JeusStackTraceWriter(Writer out) {
		this(new StringWriter());
	}

	private JeusStackTraceWriter(StringWriter buffer) {
		super(buffer);
		this.buffer = buffer;
	}

	public String getString() {
		flush();
		return buffer.toString();
	}

	public void clear() {
		flush();
		buffer.getBuffer().setLength(0);
	}
}
