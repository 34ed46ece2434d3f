package jeus.servlet.engine.io;

import java.io.IOException;
import java.util.zip.GZIPOutputStream;

/**
 * Compresses a response body into the inner response stream, which frames and sends the
 * compressed bytes. A flush pushes out what was compressed so far.
 */
public class FlushableGZIPOutputStream extends GZIPOutputStream {
	private final WebServerOutputStream innerWebServerOutputStream;

	public FlushableGZIPOutputStream(WebServerOutputStream innerWebServerOutputStream) throws IOException {
		super(innerWebServerOutputStream, true);
		this.innerWebServerOutputStream = innerWebServerOutputStream;
	}

	public WebServerOutputStream getInnerWebServerOutputStream() {
		return innerWebServerOutputStream;
	}

	/**
	 * Ends the compressed data and ends the inner response with it.
	 */
	@Override
	public void finish() throws IOException {
		super.finish();
		innerWebServerOutputStream.finalFlush();
	}
}
