/*
 * Builds the response to a HEAD request: body writes only add to contentCount, and the first
 * forced or final flush writes just the header. Its Content-Length is the servlet's declared
 * length or, on the last segment, the counted bytes. After commit, a final flush sends only the
 * web server segment header when one is in use, and both resets refuse once committed.
 */
package jeus.servlet.engine.io;

import java.io.IOException;
import java.io.OutputStream;

import jeus.servlet.logger.message.JeusMessage_WebContainer2;
import jeus.util.message.JeusMessageBundles;

/**
 * The response to a HEAD request: its header, as a GET would have it, and no body. Body bytes are
 * only counted, so that the Content-Length matches what the servlet wrote.
 */
public class HeadOutputAdaptor extends ProtocolOutputAdaptor {

	HeadOutputAdaptor(OutputStream out, WebServerOutputStream webServer, byte[] header, byte[] body) {
		super(out, webServer, header, body, 0, null, false);
	}

	@Override
	public void write(byte[] b, int off, int len) throws IOException {
		if (len > 0) {
			// Bytes are counted, never stored; a negative len changes nothing.
			contentCount += len;
		}
	}

	@Override
	protected int prepareBuffer(int minSize, long bodyLength) {
		// Reports all free space, since nothing is ever buffered.
		return bufferSize - bufferCount;
	}

	@Override
	protected void prepareHeader(boolean lastSegment) {
		if (headerCount > webServerHeaderSize) {
			return;
		}

		ResponseHeaderInfo responseHeaderInfo = webServerOutputStream.getResponseHeaderInfo(false);
		StringBuilder responseHeader = responseHeaderInfo.responseHeader;
		long contentLength = responseHeaderInfo.contentLength;
		// Example: a servlet that wrote 120 bytes without setting a length gets "Content-Length:
		// 120" on the last flush; on an earlier forced flush no length is sent.
		if (contentLength < 0 && lastSegment) {
			contentLength = contentCount;
		}
		if (contentLength >= 0) {
			responseHeader.append("Content-Length: ").append(contentLength).append("\r\n");
		}
		responseHeader.append("\r\n");

		serializeHeader(responseHeaderInfo);
	}

	@Override
	public boolean internalFlush(boolean webConnFlush, boolean lastSegment) throws IOException {
		if (committed) {
			if (lastSegment && webServerHeaderSize > 0) {
				// a web server still learns that the response ended
				webServerOutputStream.setWebServerHeader(true, webServerHeaderSize, 0, httpBody);
				out.write(httpBody, 0, webServerHeaderSize);
				out.flush();
			}
			return lastSegment;
		}

		if (!webConnFlush && !lastSegment) {
			return false;
		}

		try {
			prepareHeader(lastSegment);
			webServerOutputStream.setWebServerHeader(lastSegment, headerCount, 0, httpHeader);
			out.write(httpHeader, 0, headerCount);
			out.flush();
			committed = true;
			return true;
		} catch (IOException e) {
			// Resetting lets a later flush rebuild the header from the start.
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
		contentCount = 0;
	}
}
