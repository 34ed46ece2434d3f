/*
 * Writes a servlet response as AJP 1.3 packets. On the first flush, prepareHeader builds a
 * send-headers packet in httpHeader: status code, status text, then header pairs with well-known
 * names sent as 16-bit codes. Every flush then wraps the buffered content of httpBody in a
 * send-body-chunk packet, and a last flush adds the end-response packet. httpBody keeps its first
 * webServerHeaderSize bytes for the packet prefix, so bufferCount starts there and returns there
 * after each flush. The buffers and counters come from ProtocolOutputAdaptor, and header growth is
 * delegated to the owning WebServerOutputStream.
 */
package jeus.servlet.engine.io;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Iterator;
import java.util.List;

import jeus.servlet.ServletLoggers;
import jeus.servlet.engine.ApplicationCallTrace;
import jeus.servlet.engine.RequestUtil;
import jeus.servlet.logger.message.JeusMessage_WebContainer2;
import jeus.util.ErrorMsgManager;
import jeus.util.StringUtil;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessageBundles;

/**
 * Output adaptor implementation for AJP 1.3
 */
public class Ajp13OutputAdaptor extends ProtocolOutputAdaptor implements Ajp13Constants {
	private static final JeusLogger logger = ServletLoggers.getLogger("jeus.servlet.engine.response.ajp");

	public static final int SC_RESP_CONTENT_TYPE = 0xA001;
	public static final int SC_RESP_CONTENT_LANGUAGE = 0xA002;
	public static final int SC_RESP_CONTENT_LENGTH = 0xA003;
	public static final int SC_RESP_DATE = 0xA004;
	public static final int SC_RESP_LAST_MODIFIED = 0xA005;
	public static final int SC_RESP_LOCATION = 0xA006;
	public static final int SC_RESP_SET_COOKIE = 0xA007;
	public static final int SC_RESP_SET_COOKIE2 = 0xA008;
	public static final int SC_RESP_SERVLET_ENGINE = 0xA009;
	public static final int SC_RESP_STATUS = 0xA00A;
	public static final int SC_RESP_WWW_AUTHENTICATE = 0xA00B;

	/**
	 * Written after the final body packet when internalFlush runs with last=true.
	 */
	public static final byte[] END_RESPONSE_ARRAY = new byte[] { 65, 66, 0, 2, JK_AJP13_END_RESPONSE, 1 };

	/**
	 * constructor
	 */
	public Ajp13OutputAdaptor(OutputStream out, WebServerOutputStream webServerOutputStream, byte[] header,
			byte[] body) {
		super(out, webServerOutputStream, header, body, 0, null, false);
	}

	@Override
	protected int prepareBuffer(int min, long max) throws IOException {
		// The -1 keeps one byte free for the 0 that internalFlush appends after the content.
		int freeSpace = bufferSize - bufferCount - 1;

		if (freeSpace < min) {
			// If the minimum size is inside the buffer
			// we simply flush (if not done recently)
			flush(true, false);
		}

		freeSpace = bufferSize - bufferCount - 1;

		// Even an emptied buffer cannot hold min bytes.
		if ((freeSpace < min)) {
			throw new IOException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3100, min));
		}

		return freeSpace;
	}

	@Override
	protected void prepareHeader(boolean last) throws IOException {
		// A header packet is already built; reset puts headerCount back to webServerHeaderSize,
		// which allows a rebuild.
		if (headerCount > webServerHeaderSize) {
			return;
		}

		headerCount = 0;

		appendHeaderShort(TX_MAGIC);
		// Placeholder, patched once the whole packet length is known.
		appendHeaderShort(0); // packet length, set after the headers are written
		httpHeader[headerCount++] = JK_AJP13_SEND_HEADERS;

		ResponseHeaderInfo header = webServerOutputStream.getResponseHeaderInfo(false);
		String encoding = header.encoding;

		String resh;

		appendHeaderShort(header.status);
		// status message
		resh = RequestUtil.getStatusString(header.status);

		appendHeaderString(resh, encoding);

		// name/value pairs of the response headers
		List<String> resh0 = header.getResponseHeadersAsList();
		// The list alternates name, value, so a list of 6 entries gives 3 headers.
		int num_hdr = resh0.size() / 2;
		appendHeaderShort(num_hdr);

		String name;
		String value;
		int sc;

		Iterator it = resh0.iterator();
		while (it.hasNext()) {

			name = (String) it.next();
			value = (String) it.next();

			sc = headerNameToSc(name);
			if (sc != -1) {
				appendHeaderShort(sc);
			} else {
				appendHeaderString(name, encoding);
			}
			appendHeaderString(value, encoding);

		}

		// The length excludes the 4-byte magic-and-length prefix itself.
		setShort(httpHeader, 2, headerCount - 4);

		if (logger.isLoggable(JeusMessage_WebContainer2._3270_LEVEL)) {
			StringBuilder buf = new StringBuilder("\n");
			buf.append("\tSTATUS : ").append(header.status).append(' ')
					.append(RequestUtil.getStatusString(header.status))
					.append(StringUtil.lineSeparator);
			buf.append("\tHEADERS :\n");
			it = resh0.iterator();
			while (it.hasNext()) {
				name = (String) it.next();
				value = (String) it.next();
				buf.append('\t').append(name).append(": ").append(value).append(StringUtil.lineSeparator);
			}
			logger.log(JeusMessage_WebContainer2._3270_LEVEL, JeusMessage_WebContainer2._3270, buf.toString());
		}
	}

	/**
	 * Switches on the first letter so each name is compared with at most three candidates.
	 * Matching ignores case, and -1 means the name is sent as a string.
	 */
	private int headerNameToSc(String name) {
		switch (name.charAt(0)) {
		case 'C':
		case 'c':
			if (name.equalsIgnoreCase("Content-Type"))
				return SC_RESP_CONTENT_TYPE;
			if (name.equalsIgnoreCase("Content-Language"))
				return SC_RESP_CONTENT_LANGUAGE;
			if (name.equalsIgnoreCase("Content-Length"))
				return SC_RESP_CONTENT_LENGTH;
			break;
		case 'D':
		case 'd':
			if (name.equalsIgnoreCase("Date"))
				return SC_RESP_DATE;
			break;
		case 'L':
		case 'l':
			if (name.equalsIgnoreCase("Last-Modified"))
				return SC_RESP_LAST_MODIFIED;
			if (name.equalsIgnoreCase("Location"))
				return SC_RESP_LOCATION;
			break;
		case 'S':
		case 's':
			if (name.equalsIgnoreCase("Set-Cookie"))
				return SC_RESP_SET_COOKIE;
			if (name.equalsIgnoreCase("Set-Cookie2"))
				return SC_RESP_SET_COOKIE2;
			break;
		case 'W':
		case 'w':
			if (name.equalsIgnoreCase("WWW-Authenticate"))
				return SC_RESP_WWW_AUTHENTICATE;
			break;
		}
		return -1;
	}

	@Override
	public boolean internalFlush(boolean forced, boolean last) throws IOException {
		// Content bytes buffered after the reserved prefix.
		int contLen = bufferCount - webServerHeaderSize;

		// With nothing to send and neither forced nor last, returns false without writing.
		if (!forced && !last && contLen <= 0) {
			return false;
		}

		boolean flushed = false;
		WebServerOutputStream webServerOutputStream = this.webServerOutputStream;

		boolean sendContent = true;
		// For a no-content status the body is never written, but flushed=true still empties the
		// buffer.
		if (webServerOutputStream.hasNoContentStatus()) {
			sendContent = false;
			flushed = true;
		}

		boolean isTraceLoggable = logger.isLoggable(JeusMessage_WebContainer2._3740_LEVEL);
		OutputStream out = this.out;

		try {
			// The header packet always goes out once, before any body packet.
			if (!committed) {
				prepareHeader(last);
				out.write(httpHeader, 0, headerCount);
				committed = true;
			}

			if (sendContent && contLen > 0) {
				// Example with a 7-byte prefix and 100 content bytes: bufferCount goes from 107 to
				// 108 with the 0. The packet length is 108 - 4 = 104, and the chunk length is 108
				// - 7 - 1 = 100.
				httpBody[bufferCount++] = 0;
				setShort(httpBody, 0, TX_MAGIC);
				setShort(httpBody, 2, bufferCount - 4);
				httpBody[4] = JK_AJP13_SEND_BODY_CHUNK;
				setShort(httpBody, 5, bufferCount - webServerHeaderSize - 1);
				out.write(httpBody, 0, bufferCount);
				out.flush();
				flushed = true;
			}

			// The end-response packet is written only after any body packet.
			if (last) {
				out.flush();
				out.write(END_RESPONSE_ARRAY); // end response byte
			}

			out.flush();
			if (flushed) {
				bufferCount = webServerHeaderSize;
			}

			if (isTraceLoggable) {
				logger.log(JeusMessage_WebContainer2._3740_LEVEL, JeusMessage_WebContainer2._3740,
						webServerOutputStream.getRequest().getRequestURI(), committed, last,
						new ApplicationCallTrace(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3103))
				);
			}
		} catch (IOException ioe) {
			// committed must be cleared first, because reset throws IllegalStateException while
			// committed.
			committed = false;
			reset();
			throw ioe;
		}
		return true;
	}

	@Override
	protected void reset() throws IllegalStateException {
		if (committed)
			throw new IllegalStateException(ErrorMsgManager.getLocalizedString(JeusMessage_WebContainer2._3452));
		bufferCount = webServerHeaderSize;
		// Unlike resetContent, this also discards any built header packet.
		headerCount = webServerHeaderSize;
		contentCount = 0;
	}

	@Override
	protected void resetContent() throws IllegalStateException {
		if (committed)
			throw new IllegalStateException(ErrorMsgManager.getLocalizedString(JeusMessage_WebContainer2._3452));
		bufferCount = webServerHeaderSize;
		contentCount = 0;
	}

	/**
	 * Writes val big-endian into two bytes at bPos and returns the count written.
	 */
	private int setShort(byte[] buff, int bPos, int val) {
		buff[bPos] = (byte) ((val >>> 8) & 0xFF);
		buff[bPos + 1] = (byte) (val & 0xFF);
		return 2;
	}

	private void appendHeaderShort(int val) {
		checkHeaderBufferSize(2);
		httpHeader[headerCount++] = (byte) ((val >>> 8) & 0xFF);
		httpHeader[headerCount++] = (byte) (val & 0xFF);
	}

	private void appendHeaderString(String str, String encoding) throws IOException {
		// A null string is written as length 0 followed by a 0 terminator.
		if (str == null) {
			checkHeaderBufferSize(3);
			appendHeaderShort(0);
			httpHeader[headerCount++] = (byte) 0;
			return;
		}

		byte[] bytes;
		try {
			bytes = str.getBytes(encoding);
		} catch (UnsupportedEncodingException uee) {
			bytes = str.getBytes();
		}

		// 2-byte length, the encoded bytes, and a 0 terminator. For example, "OK" in a one-byte
		// charset takes 5 bytes.
		int toWrite = 2 + bytes.length + 1;
		checkHeaderBufferSize(toWrite);
		appendHeaderShort(bytes.length);
		System.arraycopy(bytes, 0, httpHeader, headerCount, bytes.length);
		headerCount += bytes.length;
		httpHeader[headerCount++] = (byte) 0; // 0 is included
	}

	private void checkHeaderBufferSize(int toWrite) {
		// Grows in steps of 1024. For example, a 512-byte array with headerCount 500 and 40 bytes
		// to write becomes 1536 bytes. The bytes written so far are copied into the array from
		// resizeHttpHeader.
		if (headerCount + toWrite > httpHeader.length) {
			byte[] org = httpHeader;
			int newsize = httpHeader.length;
			while (headerCount + toWrite > newsize) {
				newsize += 1024;
			}

			httpHeader = webServerOutputStream.resizeHttpHeader(newsize);
			System.arraycopy(org, 0, httpHeader, 0, headerCount);
		}
	}
}
