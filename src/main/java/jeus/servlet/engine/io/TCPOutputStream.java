/*
 * Always selects one TCPOutputAdaptor, created on first use and reused, with buffered mode off.
 * The stream reserves no header bytes and writes no header, so each flush sends only the servlet's
 * bytes.
 */
package jeus.servlet.engine.io;

import java.io.OutputStream;

/**
 * The response stream of a TCP listener: the servlet's bytes, with no header and no framing.
 */
public class TCPOutputStream extends WebServerOutputStream {

	public TCPOutputStream(OutputStream out, int bufferSize, int timeout) {
		super(out, bufferSize, timeout, false, false);
	}

	@Override
	public boolean selectOutputAdaptor() {
		// Returns false when an adaptor is already chosen.
		if (adaptor != null) {
			return false;
		}

		if (tcpAdaptor == null) {
			tcpAdaptor = new TCPOutputAdaptor(out, this, httpHeader, httpBody, null, false);
		}
		adaptor = tcpAdaptor;
		bufferedMode = false;
		adaptor.setBodyBuffer(httpBody);
		adaptor.setOutputStream(out);
		return true;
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
}
