/*
 * Buffers the body in httpBody behind a reserved area of webServerHeaderSize bytes. On each flush
 * the owning WebServerOutputStream fills that area through setWebServerHeader, and then the whole
 * range is written out. prepareBuffer makes room by flushing, and internalFlush writes the buffer
 * and marks the response committed. reset and resetContent rewind the buffer to just past the
 * reserved area, which resetContent refuses once the response is committed.
 */
package jeus.servlet.engine.io;

import java.io.IOException;
import java.io.OutputStream;

import jeus.servlet.logger.message.JeusMessage_WebContainer2;
import jeus.util.message.JeusMessageBundles;

/**
 * Writes the body as it is, with no header and no framing: for HTTP/0.9 requests, for raw TCP
 * responses, and in front of a gzip stream whose inner stream frames the compressed bytes.
 */
public class TCPOutputAdaptor extends ProtocolOutputAdaptor {
	private final boolean compressing;

	TCPOutputAdaptor(OutputStream out, WebServerOutputStream webServer, byte[] header, byte[] body,
			WriteListenerWrapper writeListenerWrapper, boolean compressing) {
		super(out, webServer, header, body, 0, writeListenerWrapper, false);
		this.compressing = compressing;
	}

	@Override
	protected int prepareBuffer(int minSize, long bodyLength) throws IOException {
		int free = bufferSize - bufferCount;
		if (free < minSize) {
			flush(true, false);
		}

		free = bufferSize - bufferCount;
		// Even a freshly flushed buffer cannot hold minSize bytes, so the write cannot be served.
		if (free < minSize) {
			throw new IOException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3100, Integer.valueOf(minSize)));
		}
		return free;
	}

	/**
	 * There is no header.
	 */
	@Override
	protected void prepareHeader(boolean lastSegment) {
	}

	@Override
	public boolean internalFlush(boolean webConnFlush, boolean lastSegment) throws IOException {
		int dataSize = bufferCount - webServerHeaderSize;
		// Only a forced or last flush goes ahead with an empty buffer; otherwise false reports
		// that nothing went out.
		if (!webConnFlush && !lastSegment && dataSize <= 0) {
			return false;
		}

		OutputStream out = this.out;
		try {
			if (dataSize > 0 || lastSegment) {
				webServerOutputStream.setWebServerHeader(lastSegment, bufferCount, 0, httpBody);
				out.write(httpBody, 0, bufferCount);
			}
			out.flush();
			committed = true;
			// Back to just after the reserved header area.
			bufferCount = webServerHeaderSize;

			if (lastSegment && compressing && out instanceof FlushableGZIPOutputStream) {
				((FlushableGZIPOutputStream) out).finish();
			}
			return true;
		} catch (IOException e) {
			// Cleared first because resetContent throws while committed.
			committed = false;
			reset();
			throw e;
		}
	}

	@Override
	protected void reset() throws IllegalStateException {
		resetContent();
		headerCount = webServerHeaderSize;
	}

	@Override
	protected void resetContent() throws IllegalStateException {
		if (committed) {
			throw new IllegalStateException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3452));
		}
		bufferCount = webServerHeaderSize;
		contentCount = 0;
	}
}
