package jeus.ejb.util;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;

/**
 * Writes generated source one line at a time to a stream. Each line goes through to the stream at
 * once, so the caller may flush and close the stream itself. A write error is remembered rather
 * than thrown; checkError tells it.
 */
public class CodeWriter {
	private final PrintWriter out;

	public CodeWriter(OutputStream outputStream) {
		out = new PrintWriter(new OutputStreamWriter(outputStream, StandardCharsets.UTF_8));
	}

	/**
	 * Writes the line and a line separator.
	 */
	public void write(String line) throws IOException {
		out.println(line);
		out.flush();
		if (out.checkError()) {
			throw new IOException("the generated source could not be written");
		}
	}

	public boolean checkError() {
		return out.checkError();
	}
}
