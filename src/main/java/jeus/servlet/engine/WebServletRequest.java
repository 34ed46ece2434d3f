package jeus.servlet.engine;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import jeus.servlet.engine.io.RequestBufferedInputStream;
import jeus.servlet.engine.io.ServletInputStreamImpl;
import jeus.servlet.logger.message.JeusMessage_WebContainer2;
import jeus.servlet.logger.message.JeusMessage_WebContainer4;
import jeus.util.message.JeusMessageBundles;
import javax.servlet.http.HttpServletResponse;

/**
 * A request of an HTTP listener. On a non-blocking connection the selector side has already
 * parsed the request line and headers into the RequestHeader; on a blocking one they are read
 * here from the socket.
 */
public class WebServletRequest extends HttpServletRequestImpl {
	private static final long serialVersionUID = 70L;

	private static final int MAX_REQUEST_LINE_LENGTH = Integer.getInteger("jeus.servlet.http.maxRequestLineLength", 8192);

	/** a request found malformed is not drained or kept alive */
	private boolean abnormal;

	public WebServletRequest(ThreadPoolManager threadPoolManager, RequestHeader requestHeader) {
		super(threadPoolManager, requestHeader);
	}

	/**
	 * @return the bytes as ISO-8859-1 text, one character per byte
	 */
	public static String makeISOString(byte[] b, int off, int len) {
		return new String(b, off, len, StandardCharsets.ISO_8859_1);
	}

	/**
	 * Parses a request line ("GET /a/b?x=1 HTTP/1.1") into the header. A line without a protocol
	 * is an HTTP/0.9 request.
	 *
	 * @param length the bytes of the line, with its line end
	 */
	public static ErrorCodeAndMessage parseRequestLine(byte[] line, int length, RequestHeader requestHeader,
			ThreadPoolManager threadPoolManager) {
		int end = length;
		while (end > 0 && (line[end - 1] == '\n' || line[end - 1] == '\r')) {
			end--;
		}
		int start = 0;
		while (start < end && line[start] == ' ') {
			start++;
		}

		int methodEnd = start;
		while (methodEnd < end && line[methodEnd] != ' ') {
			if (!isTokenChar(line[methodEnd])) {
				return malformed(line, end);
			}
			methodEnd++;
		}
		if (methodEnd == start || methodEnd == end) {
			return malformed(line, end);
		}

		int uriStart = methodEnd;
		while (uriStart < end && line[uriStart] == ' ') {
			uriStart++;
		}
		int uriEnd = uriStart;
		while (uriEnd < end && line[uriEnd] != ' ') {
			uriEnd++;
		}
		if (uriEnd == uriStart) {
			return malformed(line, end);
		}

		int protocolStart = uriEnd;
		while (protocolStart < end && line[protocolStart] == ' ') {
			protocolStart++;
		}

		int queryStart = uriStart;
		while (queryStart < uriEnd && line[queryStart] != '?') {
			queryStart++;
		}

		if (queryStart < uriEnd) {
			int queryLength = uriEnd - queryStart - 1;
			int maxQueryStringSize = threadPoolManager.getConnectionDescriptor().getMaxQueryStringSize();
			if (maxQueryStringSize > 0 && queryLength > maxQueryStringSize) {
				return new ErrorCodeAndMessage(HttpServletResponse.SC_REQUEST_URI_TOO_LONG, JeusMessageBundles.getMessage(JeusMessage_WebContainer4._4110,
						queryLength, maxQueryStringSize));
			}
			requestHeader.getQueryStringBytes().setString(makeISOString(line, queryStart + 1, queryLength));
		}

		requestHeader.getMethodBytes().setString(makeISOString(line, start, methodEnd - start));
		requestHeader.getOriginalRequestURIBytes().setString(makeISOString(line, uriStart, queryStart - uriStart));
		if (protocolStart < end) {
			requestHeader.getProtocolBytes().setString(makeISOString(line, protocolStart, end - protocolStart));
		}

		return RequestHeader.OK;
	}

	private static boolean isTokenChar(byte b) {
		return b > 0x20 && b < 0x7F && "()<>@,;:\\\"/[]?={}".indexOf(b) < 0;
	}

	private static ErrorCodeAndMessage malformed(byte[] line, int length) {
		return new ErrorCodeAndMessage(HttpServletResponse.SC_BAD_REQUEST, JeusMessageBundles.getMessage(JeusMessage_WebContainer4._4109,
				makeISOString(line, 0, Math.min(length, 256))));
	}

	/**
	 * Marks the request as one that failed to be read properly.
	 */
	public void setAsAbnormal() {
		this.abnormal = true;
	}

	@Override
	protected boolean needToCloseConnection() {
		return abnormal;
	}

	@Override
	public void finish() throws IOException, javax.servlet.ServletException {
		if (abnormal) {
			// the rest of a malformed request cannot be told from the next one
			servletInputStreamImpl.setLimit(-1);
			return;
		}
		super.finish();
	}

	/**
	 * @return 0 for a request to serve, -1 when the client closed the connection between
	 *         requests
	 */
	@Override
	public int readRequest(int readTimeout, int postdataReadTimeout) throws IOException {
		ServletInputStreamImpl servletInputStreamImpl = this.servletInputStreamImpl;
		InputStream in = servletInputStreamImpl.getInputStream();

		if (!(in instanceof RequestBufferedInputStream)) {
			if (readTimeout >= 0) {
				socket.setSoTimeout(readTimeout);
			}
			if (!readHeader(in)) {
				setClientJustClosed(true);
				return -1;
			}
			if (postdataReadTimeout > 0) {
				socket.setSoTimeout(postdataReadTimeout);
			}
		}

		if (requestHeader.getErrorCode() > 0) {
			throw new AbnormalRequestException(requestHeader.getErrorCode(), requestHeader.getErrorMessage());
		}

		long contentLength;
		try {
			contentLength = requestHeader.getContentLengthLong();
		} catch (NumberFormatException e) {
			throw new BadRequestException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3332, e.getMessage()));
		}

		if (requestHeader.isChunkedTransferEncoding()) {
			if (in instanceof RequestBufferedInputStream) {
				// the buffered stream decodes the chunks itself
				servletInputStreamImpl.setLimit(-1);
			} else {
				this.servletInputStreamImpl = new ServletInputStreamImpl(new ChunkedInputStream(in), this);
			}
		} else {
			// a request with neither a length nor chunks has no body
			servletInputStreamImpl.setLimit(contentLength >= 0 ? contentLength : 0);
		}

		processCommonRequest(requestHeader.getOriginalRequestURIBytes());
		return 0;
	}

	/**
	 * Reads the request line and the headers from a blocking stream.
	 *
	 * @return false when the stream ended before a request began
	 */
	private boolean readHeader(InputStream in) throws IOException {
		int maxHeaderSize = tpoolManager.getConnectionDescriptor().getMaxHeaderSize();
		byte[] line = requestHeader.getHeaderLineBuf(RequestHeader.HEADER_BUFFER_SIZE);

		// empty lines in front of a request are ignored
		int length;
		do {
			line = requestHeader.getHeaderLineBuf(RequestHeader.HEADER_BUFFER_SIZE);
			length = readLine(in, line, MAX_REQUEST_LINE_LENGTH, true);
			if (length < 0) {
				return false;
			}
		} while (length <= 2 && (length == 0 || line[0] == '\n' || line[0] == '\r'));

		ErrorCodeAndMessage result = parseRequestLine(requestHeader.getHeaderLineBuf(RequestHeader.HEADER_BUFFER_SIZE), length, requestHeader, tpoolManager);
		if (result.getCode() > 0) {
			throw new AbnormalRequestException(result.getCode(), result.getMessage());
		}
		requestHeader.setRequestLineParsed();

		for (;;) {
			byte[] headerLine = requestHeader.getHeaderLineBuf(RequestHeader.HEADER_BUFFER_SIZE);
			length = readLine(in, headerLine, maxHeaderSize > 0 ? maxHeaderSize : Integer.MAX_VALUE, false);
			if (length < 0) {
				throw new EOFException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3331));
			}
			headerLine = requestHeader.getHeaderLineBuf(RequestHeader.HEADER_BUFFER_SIZE);

			int contentLength = length;
			while (contentLength > 0 && (headerLine[contentLength - 1] == '\n' || headerLine[contentLength - 1] == '\r')) {
				contentLength--;
			}
			if (contentLength == 0) {
				requestHeader.setHeaderParsed();
				return true;
			}

			result = requestHeader.parseHeaderLine(headerLine, 0, contentLength, tpoolManager);
			if (result.getCode() > 0) {
				throw new AbnormalRequestException(result.getCode(), result.getMessage());
			}
		}
	}

	/**
	 * Reads one line, with its line end, into the header's line buffer, growing it as needed.
	 *
	 * @return the bytes read, or -1 when the stream ended before any
	 */
	private int readLine(InputStream in, byte[] buffer, int maxLength, boolean requestLine) throws IOException {
		int count = 0;
		for (;;) {
			int b = in.read();
			if (b < 0) {
				if (count == 0) {
					return -1;
				}
				throw new EOFException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3331));
			}

			if (count >= maxLength || (count == buffer.length && requestHeader.resizeHeaderLineBuf() == HttpServletResponse.SC_REQUEST_URI_TOO_LONG)) {
				throw new AbnormalRequestException(requestLine ? HttpServletResponse.SC_REQUEST_URI_TOO_LONG : HttpServletResponse.SC_BAD_REQUEST,
						JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3803, count, maxLength));
			}
			if (count == buffer.length) {
				buffer = requestHeader.getHeaderLineBuf(RequestHeader.HEADER_BUFFER_SIZE);
			}
			buffer[count++] = (byte) b;
			if (b == '\n') {
				return count;
			}
		}
	}

	/**
	 * Decodes a body sent with chunked transfer coding on a blocking connection.
	 */
	private static final class ChunkedInputStream extends InputStream {
		private final InputStream in;
		private long chunkLeft = -1;
		private boolean lastChunkRead;

		ChunkedInputStream(InputStream in) {
			this.in = in;
		}

		@Override
		public int read() throws IOException {
			byte[] one = new byte[1];
			int n = read(one, 0, 1);
			return (n <= 0) ? -1 : (one[0] & 0xFF);
		}

		@Override
		public int read(byte[] b, int off, int len) throws IOException {
			if (lastChunkRead) {
				return -1;
			}
			if (len == 0) {
				return 0;
			}

			if (chunkLeft <= 0) {
				if (chunkLeft == 0) {
					readChunkLine();
				}
				String sizeLine = readChunkLine();
				int extension = sizeLine.indexOf(';');
				if (extension >= 0) {
					sizeLine = sizeLine.substring(0, extension);
				}
				try {
					chunkLeft = Long.parseLong(sizeLine.trim(), 16);
				} catch (NumberFormatException e) {
					throw new BadRequestException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3332, sizeLine));
				}
				if (chunkLeft == 0) {
					while (!readChunkLine().isEmpty()) {
						// trailers are not passed on
					}
					lastChunkRead = true;
					return -1;
				}
			}

			int n = in.read(b, off, (int) Math.min(len, chunkLeft));
			if (n < 0) {
				throw new EOFException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3331));
			}
			chunkLeft -= n;
			return n;
		}

		private String readChunkLine() throws IOException {
			StringBuilder line = new StringBuilder();
			for (;;) {
				int c = in.read();
				if (c < 0) {
					throw new EOFException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3331));
				}
				if (c == '\n') {
					int length = line.length();
					if (length > 0 && line.charAt(length - 1) == '\r') {
						line.setLength(length - 1);
					}
					return line.toString();
				}
				if (line.length() >= MAX_REQUEST_LINE_LENGTH) {
					throw new BadRequestException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3803,
							line.length(), MAX_REQUEST_LINE_LENGTH));
				}
				line.append((char) c);
			}
		}
	}
}
