package jeus.servlet.engine.io;

import java.io.IOException;
import java.io.OutputStream;

import jeus.servlet.engine.ApplicationCallTrace;
import jeus.servlet.engine.WJPHeader;
import jeus.servlet.logger.message.JeusMessage_WebContainer2;
import jeus.util.message.JeusMessageBundles;

/**
 * The Class UnlimitedlyBufferedOutputAdaptor.
 *
 */
public class UnlimitedlyBufferedOutputAdaptor extends ProtocolOutputAdaptor {
	/** The response header info. */
	protected ResponseHeaderInfo responseHeaderInfo;

	/**
	 * Instantiates a new unlimitedly buffered output adaptor.
	 *
	 * @param out
	 *            the out
	 * @param webServerOutputStream
	 *            the web server output stream
	 * @param httpHeader
	 *            the http header
	 * @param httpBody
	 *            the http body
	 */
	protected UnlimitedlyBufferedOutputAdaptor(OutputStream out, WebServerOutputStream webServerOutputStream,
			byte[] httpHeader, byte[] httpBody) {
		// The super buffer size is 0 because the body array grows on demand in prepareBuffer.
		super(out, webServerOutputStream, httpHeader, httpBody, 0, null, false);
		bufferCount = 0;
	}

	@Override
	public void setBodyBuffer(byte[] content) {
		// The given array becomes the body buffer. Body count restarts at 0, and the header
		// restarts right after the web server header.
		httpBody = content;
		bufferSize = content.length;
		headerCount = webServerHeaderSize;
		bufferCount = 0;
	}

	/**
	 * Checks if is empty.
	 *
	 * @return true, if is empty
	 */
	@Override
	boolean isEmpty() {
		return !committed && bufferCount == 0;
	}

	/**
	 * Gets the buffer size.
	 *
	 * @return the buffer size
	 */
	@Override
	public int getBufferSize() {
		// There is no flush threshold, because the body grows instead of being written out when
		// full.
		return Integer.MAX_VALUE;
	}

	/**
	 * Prepare buffer.
	 *
	 * @param arrayPreLength
	 *            the array pre length
	 * @param totalRequiredLength
	 *            the total required length
	 * @return the int
	 * @throws IOException
	 *             Signals that an I/O exception has occurred.
	 */
	@Override
	protected int prepareBuffer(int arrayPreLength, long totalRequiredLength) throws IOException {
		// Doubles the array at most once per call. Example: length 8192 with 8000 used and 500
		// needed gives length 16384 and returns 8384. The returned space can still be below
		// totalRequiredLength.
		int freeSpace = httpBody.length - bufferCount;
		if (freeSpace < (int) totalRequiredLength) {
			byte[] tmpBuffer = new byte[httpBody.length * 2];
			System.arraycopy(httpBody, 0, tmpBuffer, 0, bufferCount);
			httpBody = tmpBuffer;
			return httpBody.length - bufferCount;
		}
		return freeSpace;
	}

	/**
	 * Prepare header.
	 *
	 * @param direct
	 *            the direct
	 */
	@Override
	protected void prepareHeader(boolean direct) {
		final int webServerHeaderSize = webServerOutputStream.getWebServerHeaderSize();
		// A headerCount past the web server header means the header is already serialized, so
		// headers such as Content-Encoding are never appended twice.
		if (headerCount > webServerHeaderSize)
			return;

		// Add Content-Encoding to the response header and serialize it.
		ResponseHeaderInfo responseHeaderInfo = webServerOutputStream.getResponseHeaderInfo(true);

		StringBuilder responseHeader = responseHeaderInfo.responseHeader;
		if (webServerOutputStream.isCompressionStream) {
			responseHeader.append("Content-Encoding: gzip\r\n");
		}
		serializeHeader(responseHeaderInfo);
		this.responseHeaderInfo = responseHeaderInfo;
	}

	/**
	 * Write content length.
	 *
	 * @param contentLength
	 *            the content length
	 */
	protected void writeContentLength(long contentLength) {
		StringBuilder builder = new StringBuilder(40);
		// The blank line that ends the header block follows Content-Length, so it must be the last
		// header written.
		builder.append("Content-Length: ").append(contentLength).append("\r\n\r\n");
		byte[] b = builder.toString().getBytes();

		System.arraycopy(b, 0, httpHeader, headerCount, b.length);
		headerCount += b.length;

		if (logger.isLoggable(JeusMessage_WebContainer2._3273_LEVEL)) {
			// Logs only the HTTP header text, skipping the web server header and any WJP response
			// attributes.
			int length = headerCount - webServerHeaderSize;
			WJPHeader wjpHeader = this.wjpHeader;
			int offset = webServerHeaderSize;
			if (wjpHeader != null) {
				int responseAttributesLen = wjpHeader.getResponseAttributesLen();
				length -= responseAttributesLen;
				offset += responseAttributesLen;
			}

			logger.log(JeusMessage_WebContainer2._3273_LEVEL, JeusMessage_WebContainer2._3273,
					new String(httpHeader, offset, length));
		}
	}

	/**
	 * Internal flush.
	 *
	 * @param keepAfterFlush
	 *            the keep after flush
	 * @param finished
	 *            the finished
	 * @return true, if successful
	 * @throws IOException
	 *             Signals that an I/O exception has occurred.
	 */
	@Override
	public boolean internalFlush(boolean keepAfterFlush, boolean finished) throws IOException {
		boolean hasContinuation = false;
		try {
			// The response goes out only on finish: the header with a Content-Length equal to the
			// whole buffered body, then the body.
			if (finished) {
				prepareHeader(finished);
				// Add Content-Length into HTTP-Header
				writeContentLength(bufferCount);
				committed = false;

				// The length given to the web server header is body plus HTTP header.
				webServerOutputStream.setWebServerHeader(true, bufferCount + headerCount, 0, httpHeader);
				out.write(httpHeader, 0, headerCount);
				out.write(httpBody, 0, bufferCount);
				out.flush();
				// Set only once the header and body have both been written and flushed.
				hasContinuation = true;
				committed = true;

				if (logger.isLoggable(JeusMessage_WebContainer2._3274_LEVEL)) {
					logger.log(JeusMessage_WebContainer2._3274_LEVEL, JeusMessage_WebContainer2._3274, this,
							new ApplicationCallTrace(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3101)));
				}
			} else {
				// A non-final flush sends nothing; at most it serializes the header.
				if (keepAfterFlush) {
					prepareHeader(finished);
					if (logger.isLoggable(JeusMessage_WebContainer2._3274_LEVEL)) {
						logger.log(JeusMessage_WebContainer2._3274_LEVEL, JeusMessage_WebContainer2._3274, this,
								new ApplicationCallTrace(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3101)));
					}
				}
				if (!committed) {
					// Marks the response committed without writing, so resetContent later throws;
					// compressed responses stay resettable.
					if (!webServerOutputStream.isCompressionStream) {
						committed = true;
					}
				}
			}
		} catch (IOException ioe) {
			// Cleared first so that reset() does not throw IllegalStateException from resetContent
			// before the I/O error is rethrown.
			committed = false;
			// Discard the buffered content and header before rethrowing.
			reset();
			throw ioe; // Throw the cause.
		}
		return hasContinuation;
	}

	/**
	 * Rollback uncommited data.
	 *
	 * @throws IllegalStateException
	 *             the illegal state exception
	 */
	@Override
	protected void reset() throws IllegalStateException {
		resetContent();
		// The header shrinks back to just the web server header.
		headerCount = webServerHeaderSize;
	}

	/**
	 * Reset content.
	 *
	 * @throws IllegalStateException
	 *             the illegal state exception
	 */
	@Override
	protected void resetContent() throws IllegalStateException {
		if (committed) {
			throw new IllegalStateException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3452)); // Commited /
																// Cannot clear
																// Buffer
		}
		bufferCount = 0;
		contentCount = 0;
	}

}
