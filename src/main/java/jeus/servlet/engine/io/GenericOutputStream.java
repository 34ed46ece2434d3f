package jeus.servlet.engine.io;

import java.io.OutputStream;

import jeus.servlet.engine.descriptor.ConnectionDescriptor;

/**
 * The response stream of an HTTP listener: the response goes straight to the client, with no
 * segment header in front.
 */
public class GenericOutputStream extends WebServerOutputStream {

	public GenericOutputStream(OutputStream out, int bufferSize, int timeout, ConnectionDescriptor connectionDescriptor,
			boolean useForCompression) {
		super(out, bufferSize, timeout, false, useForCompression);
		setCompressionMimeTypeList(connectionDescriptor);
		initializeAdaptor();
	}

	@Override
	public int getWebServerHeaderSize() {
		return 0;
	}

	@Override
	public void setWebServerHeader(boolean isKeepAlive, int headerSize, int bodySize, byte[] header) {
	}

	@Override
	protected void webServerFinish() {
	}

	/**
	 * The body is compressed into a second stream of the same kind, which sends it with
	 * Content-Encoding set.
	 */
	@Override
	OutputStream makeGzipOutputStream() {
		return makeRealGzipOutputStream(new GenericOutputStream(out, bufsize, timeout, connectionDescriptor, true));
	}
}
