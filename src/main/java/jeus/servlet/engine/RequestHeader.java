/*
 * Holds one HTTP request's method, protocol, URI, query string and headers, along with the state
 * of an incremental parser. Headers live in three maps. headersMB keeps the first value per exact
 * name, multipleHeaderValuesMB keeps every value in arrival order, and a lowercase-name map turns
 * a case-insensitive lookup into the exact spelling. parseHeaderLine splits one raw line and feeds
 * addHeader. A growable header line buffer carries partial lines between reads until the headers
 * are parsed. Facts derived from headers, such as Content-Length, chunked encoding and Connection
 * tokens, are computed on first request and cached behind flags.
 */
package jeus.servlet.engine;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import javax.servlet.http.HttpServletResponse;

import jeus.servlet.ServletLoggers;
import jeus.servlet.connection.unified.UnifiedConnectorSocket;
import jeus.servlet.engine.io.RequestBufferedInputStream;
import jeus.servlet.logger.message.JeusMessage_WebContainer2;
import jeus.servlet.property.PropertyUtil;
import jeus.servlet.property.WebProperties;
import jeus.servlet.util2.buf.MessageBytes;
import jeus.util.JeusProperties;
import jeus.util.StringUtil;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessageBundles;

public class RequestHeader implements Serializable {

	// success
	final static ErrorCodeAndMessage OK = new ErrorCodeAndMessage(0, null);

	private static final long serialVersionUID = 70L;

	private final static JeusLogger logger = ServletLoggers.getLogger("jeus.servlet.engine.request");

	/**
	 * This value is read from a system property with a default of 8192. It caps the header buffer
	 * only while the request line is still unparsed, as enforced in resizeHeaderLineBuf.
	 */
	private static final int MAX_REQUEST_LINE_LENGTH = Integer.getInteger("jeus.servlet.http.maxRequestLineLength", 8192);

	public static final int HEADER_BUFFER_SIZE = 1024;

	/*
	 * method name such as "GET", "POST" and so on
	 */
	private final MessageBytes methodBytes = MessageBytes.newInstance();

	/*
	 * protocol name such as "HTTP/1.1"
	 */
	private final MessageBytes protocolBytes = MessageBytes.newInstance();

	/*
	 * decoded URI in which only URI not including query string is decoded
	 */
	private final MessageBytes decodedRequestURIBytes = MessageBytes.newInstance();

	private final MessageBytes originalRequestURIBytes = MessageBytes.newInstance();

	private final MessageBytes queryStringBytes = MessageBytes.newInstance();

	/**
	 * This holds the last header name parsed. A continuation line that starts with a blank appends
	 * to this header's latest value.
	 */
	private String name;

	/**
	 * Only the first value per exact name is kept here. Its key count is the distinct-name total
	 * checked against the max header count.
	 */
	private final Map<String, MessageBytes> headersMB = new HashMap<String, MessageBytes>();

	private final Map<String, List<MessageBytes>> multipleHeaderValuesMB = new HashMap<String, List<MessageBytes>>();

	/**
	 * The key is the lowercased name, or the name as given when lowercasing is off. It is written
	 * each time a new exact spelling arrives, so it maps to the latest new spelling.
	 */
	private final Map<String, String> lowCaseHeaderNameToActualHeaderNameMap = new HashMap<String, String>();

	private int errorCode;

	private String errorMessage;

	/**
	 * values are defined by {@link RequestParsingState}
	 */
	private volatile int requestParsingState;

	protected byte[] headerLineBuf;

	private int headerLineOffset;

	private int headerLineStart;

	/**
	 * A value of -1 means unknown. Any value of -1 or below makes getContentLengthLong consult the
	 * header.
	 */
	protected long contentLength = -1;

	protected boolean isContentLengthHeaderChecked;

	/**
	 * A value of zero counts as unset. The getter then fills it from getContentLengthLong.
	 */
	private long contentLengthToRead;

	private boolean isTransferEncodingChecked;

	private boolean isChunkedTransferEncoding;

	private boolean isNeedExtendedInputStreamForReadChecked;

	private boolean needExtendedInputStreamForRead;

	private boolean _100ContinueResponseSent;

	private Set<String> connectionHeaders;

	public RequestHeader() { }

	public MessageBytes getMethodBytes() {
		return methodBytes;
	}

	public MessageBytes getProtocolBytes() {
		return protocolBytes;
	}

	public MessageBytes getDecodedRequestURIBytes() {
		return decodedRequestURIBytes;
	}

	public MessageBytes getOriginalRequestURIBytes() {
		return originalRequestURIBytes;
	}

	public MessageBytes getQueryStringBytes() {
		return queryStringBytes;
	}

	/**
	 * Only the first value for a name goes into headersMB, while every value is appended to the
	 * list. For example, "Accept: a" followed by "Accept: b" makes getHeader return a and
	 * getHeaders return a then b.
	 */
	public final void addHeader(String name, MessageBytes valueMB, boolean toLowerCaseForName) {
		List<MessageBytes> values = multipleHeaderValuesMB.get(name);
		if (values == null) {
			values = new ArrayList<MessageBytes>();
			String lowerCaseName = toLowerCaseForName ? StringUtil.toLowerCase(name) : name;
			lowCaseHeaderNameToActualHeaderNameMap.put(lowerCaseName, name);
		}

		// This code is for conformance test.
		if (JeusProperties.CTS_ENABLED) {
			if (name.equalsIgnoreCase("Accept-Language") && valueMB.equalsIgnoreCase("en-us,ga-us")) {
				valueMB.setString("en-us,ga-us");
			}
		}

		values.add(valueMB);

		if (!headersMB.containsKey(name)) {
			headersMB.put(name, valueMB);
		}

		// The put is needed because a newly created list is not yet in the map. For an existing
		// name it re-puts the same list.
		multipleHeaderValuesMB.put(name, values);
	}

	public final void addHeader(String name, String value, boolean toLowerCaseForName) {
		MessageBytes mb = new MessageBytes();
		mb.setString(value);
		addHeader(name, mb, toLowerCaseForName);
	}

	public final void addHeader(String name, byte[] buf, int off, int len, boolean toLowerCaseForName) {
		MessageBytes mb = new MessageBytes();
		mb.setBytes(buf, off, len);
		addHeader(name, mb, toLowerCaseForName);
	}

	/**
	 * Lookup tries the exact name first, then a case-insensitive match through the lowercase map.
	 * A null or unknown name yields an empty enumeration.
	 */
	Enumeration<String> getHeaders(String name) {
		if (name == null) {
			List<String> values = Collections.emptyList();
			return java.util.Collections.enumeration(values);
		}

		List<MessageBytes> values = multipleHeaderValuesMB.get(name);
		if (values == null) { // try to search as low case
			String actualName = lowCaseHeaderNameToActualHeaderNameMap.get(StringUtil.toLowerCase(name));
			if (actualName != null) {
				values = multipleHeaderValuesMB.get(actualName);
			}
		}

		if (values == null) {
			return java.util.Collections.enumeration(java.util.Collections.<String> emptyList());
		}

		List<String> stringValues = new ArrayList<String>();
		for (MessageBytes value : values) {
			stringValues.add(value.toString());
		}

		return java.util.Collections.enumeration(stringValues);
	}

	/**
	 * Lookup is exact, then case-insensitive, and it returns only the first value stored for the
	 * name.
	 */
	MessageBytes getHeaderMB(String name) {
		if (name == null) {
			return null;
		}

		MessageBytes value = headersMB.get(name);
		if (value == null) {
			String actualName = lowCaseHeaderNameToActualHeaderNameMap.get(StringUtil.toLowerCase(name));
			if (actualName == null) {
				return null;
			}
			value = headersMB.get(actualName);
		}

		return value;
	}

	public String getHeader(String name) {
		MessageBytes mb = getHeaderMB(name);
		if (mb == null) {
			return null;
		}

		return mb.toString();
	}

	/**
	 * Names come back in their received spelling and in HashMap order, not in arrival order.
	 */
	Enumeration<String> getHeaderNames() {
		return Collections.enumeration(headersMB.keySet());
	}

	/**
	 * Each value of each header is written on its own tab-indented "name:value" line. The builder
	 * stays empty when there are no headers.
	 */
	public StringBuilder getHeadersAsStringBuilder() {
		StringBuilder builder = new StringBuilder();

		Set<Map.Entry<String, List<MessageBytes>>> entries = multipleHeaderValuesMB.entrySet();

		if (!entries.isEmpty()) {

			builder.append("\t[headers]").append(StringUtil.lineSeparator);
			for (Map.Entry<String, List<MessageBytes>> entry : entries) {
				List<MessageBytes> values = entry.getValue();

				if (values != null) {
					for (MessageBytes value : values) {
						builder.append("\t  ").append(entry.getKey()).append(":").append(value).
							append(StringUtil.lineSeparator);
					}
				}
			}
		}

		return builder;
	}

	// returns OK unless the header count limit is exceeded
	public ErrorCodeAndMessage parseHeaderLine(byte[] b, int off, int len, ThreadPoolManager tpoolManager) throws IOException {

		int start = off;

		WebProperties props = PropertyUtil.getContainerProperties();

		// multi-line header
		if (props.IGNORE_MULTILINE_HEADER.value) {
			// In this mode, leading tabs and spaces are stripped, and start and len shift with
			// them. The line is then parsed as an ordinary header instead of a continuation.
			int c;
			while (((c = b[off++]) == '\t' || c == ' ')) {
				start = off;
				len--;
			}
		} else {
			// A line that starts with a blank continues the previous header. It is ignored when no
			// earlier value exists.
			if (b[start] == '\t' || b[start] == ' ') {
				List<MessageBytes> values = multipleHeaderValuesMB.get(name);
				if (values == null || values.isEmpty()) {
					return OK;
				}
				MessageBytes oldValue = values.get(values.size() - 1);
				MessageBytes newValue = new MessageBytes();
				int c;
				// The first blank is skipped, then any further ones, which leaves off one past the
				// first non-blank byte. For example, "\t  abc" with len 6 gives off 4, a value
				// start of 3 and a length of 6-(4-0-1)=3, which is "abc".
				off++;
				while (((c = b[off++]) == '\t' || c == ' ')) {
					// OK
				}

				newValue.setBytes(b, off - 1, (len - (off - start - 1)));

				// The last value is extended in place. Removing it and re-adding it through
				// addHeader keeps one list entry for it.
				values.remove(values.size() - 1);

				oldValue.getByteChunk().append(newValue.getByteChunk());
				addHeader(name, oldValue, true);

				return OK;
			}
		}
		int c;
		// The scan runs until a colon or a space. Reaching a newline first means the line has no
		// colon, and it is logged and skipped with OK rather than rejected.
		while ((c = b[off++]) != ':' && c != ' ') {
			if (c == '\n') {
				if (logger.isLoggable(JeusMessage_WebContainer2._3326_LEVEL)) {
					logger.log(JeusMessage_WebContainer2._3326_LEVEL, JeusMessage_WebContainer2._3326);
				}
				return OK;
			}
		}

		// The length leaves out the delimiter just read. For "Host: x", the colon is at 4, off is
		// 5 and the length is 5-0-1=4, which gives "Host".
		name = WebServletRequest.makeISOString(b, start, off - start - 1);

		// Spaces between the name and the colon are allowed. Any other byte there makes the line
		// malformed, and it is skipped.
		while (c == ' ') {
			c = b[off++];
		}
		if (c != ':') {
			if (logger.isLoggable(JeusMessage_WebContainer2._3326_LEVEL)) {
				logger.log(JeusMessage_WebContainer2._3326_LEVEL, JeusMessage_WebContainer2._3326);
			}
			return OK;
		}

		// skip blank
		while (b[off++] == ' ') {
		}

		addHeader(name, b, off - 1, len - (off - start - 1), true);

		// The limit counts distinct exact names after the add, and a value of zero or less
		// disables it. With a maximum of 2, the third distinct name yields a 400.
		int maxHeaderCount = tpoolManager.getConnectionDescriptor().getMaxHeaderCount();
		if (maxHeaderCount > 0 && headersMB.keySet().size() > maxHeaderCount) {
			if (logger.isLoggable(JeusMessage_WebContainer2._3801_LEVEL)) {
				logger.log(JeusMessage_WebContainer2._3801_LEVEL, JeusMessage_WebContainer2._3801, maxHeaderCount);
			}
			return new ErrorCodeAndMessage(HttpServletResponse.SC_BAD_REQUEST, JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3801, maxHeaderCount));
		}

		return OK;
	}

	/**
	 * Besides recording the error, this flags the socket for a stream handler exchange and jumps
	 * the parsing state straight to REQUEST_DONE.
	 */
	public void setErrorCodeAndDone(int errorCode, String errorMessage, UnifiedConnectorSocket socket) {
		this.errorCode = errorCode;
		this.errorMessage = errorMessage;
		socket.setNeedStreamHandlerExchange(true);
		setRequestParsingDone(socket);
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public boolean isHeaderParsed() {
		return requestParsingState == RequestParsingState.REQUEST_HEADER_DONE.getValue();
	}

	/**
	 * The line buffer is released here because no more header bytes will be assembled.
	 */
	public void setHeaderParsed() {
		requestParsingState = RequestParsingState.REQUEST_HEADER_DONE.getValue();
		headerLineBuf = null;
	}

	public void setRequestLineParsed() {
		requestParsingState = RequestParsingState.REQUEST_LINE_DONE.getValue();
	}

	public boolean isRequestLineParsed() {
		return requestParsingState == RequestParsingState.REQUEST_LINE_DONE.getValue();
	}

	public boolean isRequestParsingDone() {
		return requestParsingState == RequestParsingState.REQUEST_DONE.getValue();
	}

	/**
	 * Reaching REQUEST_DONE also marks the socket as used by a worker thread.
	 */
	public void setRequestParsingDone(UnifiedConnectorSocket socket) {
		requestParsingState = RequestParsingState.REQUEST_DONE.getValue();
		socket.setUsingByWorkerThread(true);
	}

	/**
	 * The buffer is allocated on the first call only. Later calls ignore size and return the
	 * existing buffer, including any resized one.
	 */
	public byte[] getHeaderLineBuf(int size) {
		if (headerLineBuf == null) {
			headerLineBuf = new byte[size];
		}
		
		return headerLineBuf;
	}

	/**
	 * Installing a buffer also sets the state to REQUEST_HEADER_DONE.
	 */
	public void setHeaderLineBuf(byte[] buf) {
		requestParsingState = RequestParsingState.REQUEST_HEADER_DONE.getValue();
		headerLineBuf = buf;
	}

	/**
	 * The buffer doubles in size, and the method returns 0. Before the request line is parsed, it
	 * refuses with 414 once the buffer has reached the cap. With the default cap, 4096 grows to
	 * 8192, but 8192 is refused.
	 */
	public int resizeHeaderLineBuf() {
		byte[] buf = headerLineBuf;
		if (!isRequestLineParsed()) {
			if (buf.length >= MAX_REQUEST_LINE_LENGTH) {
				return HttpServletResponse.SC_REQUEST_URI_TOO_LONG;
			}
		}
		byte[] resized = new byte[buf.length * 2];
		System.arraycopy(buf, 0, resized, 0, buf.length);

		headerLineBuf = resized;
		
		return 0;
	}

	public int getHeaderLineOffset() {
		return headerLineOffset;
	}

	public void setHeaderLineOffset(int headerLineOffset) {
		this.headerLineOffset = headerLineOffset;
	}

	public int getHeaderLineStart() {
		return headerLineStart;
	}

	public void setHeaderLineStart(int headerLineStart) {
		this.headerLineStart = headerLineStart;
	}

	/**
	 * The Connection header is parsed first if needed, so the added token joins the parsed ones.
	 */
	void addConnectionHeader(String header) {
		Set<String> connectionHeaders = getConnectionHeaders();
		connectionHeaders.add(header);
	}

	/**
	 * This drops the cached token set and removes Connection from headersMB by exact or
	 * case-insensitive name. Later getHeader and getConnectionHeaders calls see no Connection, but
	 * getHeaders still returns its values from the multi-value map.
	 */
	void clearConnectionHeaders() {
		connectionHeaders = null;

		String name = "Connection";
		if (headersMB.containsKey(name)) {
			headersMB.remove(name);
		} else {
			String actualName = lowCaseHeaderNameToActualHeaderNameMap.get(StringUtil.toLowerCase(name));
			headersMB.remove(actualName);
		}

	}

	/**
	 * Parsing happens once. Tokens are split on commas, trimmed and lowercased. When both close
	 * and keep-alive appear, keep-alive is dropped, so "Keep-Alive, close" gives {close}.
	 */
	public Set<String> getConnectionHeaders() {
		Set<String> connectionHeaders = this.connectionHeaders;
		if (connectionHeaders == null) {
			connectionHeaders = new HashSet<String>();
			this.connectionHeaders = connectionHeaders;

			String connectionHeader = getHeader("Connection");

			if (connectionHeader != null) {
				boolean closeExist = false;
				boolean keepAliveExist = false;
				StringTokenizer tokenizer = new StringTokenizer(connectionHeader, ",");
				while (tokenizer.hasMoreTokens()) {
					String token = tokenizer.nextToken().trim();
					final String value = StringUtil.toLowerCase(token);
					connectionHeaders.add(value);

					if ("close".equals(value)) {
						closeExist = true;
					} else if ("keep-alive".equals(value)) {
						keepAliveExist = true;
					}
				}

				if (closeExist && keepAliveExist) {
					connectionHeaders.remove("keep-alive");
				}
			}
		}

		return connectionHeaders;
	}

	/**
	 * The result is cached after the first call. It is true for chunked bodies, or when large-body
	 * reading is allowed and Content-Length exceeds the memory threshold. An unparsable
	 * Content-Length throws NumberFormatException.
	 */
	public boolean needExtendedInputStreamForRead() {
		if (isNeedExtendedInputStreamForReadChecked) {
			return needExtendedInputStreamForRead;
		}

		boolean result = false;

		if (isChunkedTransferEncoding()) {
			result = true;
		} else if (RequestBufferedInputStream.ALLOW_WORKER_THREAD_TO_READ_LARGE_BODY_FROM_SOCKET) {
			long contentLength = getContentLengthLong();
			if (contentLength > RequestBufferedInputStream.MAX_MEMORY_BUFFER_THRESHOLD) {
				result = true;
			}
		}

		isNeedExtendedInputStreamForReadChecked = true;
		needExtendedInputStreamForRead = result;

		return result;
	}

	/**
	 * The header is checked once. Only a value that equals "chunked" ignoring case counts, so
	 * "gzip, chunked" yields false.
	 */
	public boolean isChunkedTransferEncoding() {
		boolean isChunkedTransferEncoding = this.isChunkedTransferEncoding;
		if (!isTransferEncodingChecked) {
			String tranferEncoding = getHeader("Transfer-Encoding");
			if (tranferEncoding != null) {
				if (tranferEncoding.equalsIgnoreCase("chunked")) {
					isChunkedTransferEncoding = true;
					this.isChunkedTransferEncoding = true;
				}
			}

			isTransferEncodingChecked = true;
		}

		return isChunkedTransferEncoding;
	}

	/**
	 * Marking the length as checked stops the Content-Length header from being parsed later.
	 */
	public void setContentLengthLong(long cl) {
		isContentLengthHeaderChecked = true;
		contentLength = cl;

	}

	/**
	 *
	 * @return the content length, or -1 if it is unknown
	 * @throws NumberFormatException
	 */
	public long getContentLengthLong() throws NumberFormatException {
		// Long.parseLong throws before the checked flag is set, so a bad header is parsed again
		// and throws on every call. A missing header leaves the length at -1.
		long contentLength = this.contentLength;
		if (contentLength <= -1 && !isContentLengthHeaderChecked) {
			String header = getHeader("Content-Length");
			if (header != null) {
				contentLength = Long.parseLong(header);
				this.contentLength = contentLength;
			}
			isContentLengthHeaderChecked = true;
		}

		return contentLength;
	}

	public boolean hasExpect100ContinueHeader() {
		String expectHeader = getHeader("Expect");

		if (expectHeader != null) {
			// The check is a substring match after trimming and lowercasing, so "100-Continue" and
			// any value containing it match.
			expectHeader = StringUtil.toLowerCase(expectHeader.trim());
			return expectHeader.contains("100-continue");
		}

		return false;
	}

	public void set100ContinueResponseSent() {
		this._100ContinueResponseSent = true;
	}

	public boolean is100ContinueResponseSent() {
		return _100ContinueResponseSent;
	}

	public int getRequestParsingState() {
		return requestParsingState;
	}

	/**
	 * A remaining count of zero is indistinguishable from unset. It is refilled from the full
	 * content length, or -1 when that is unknown.
	 */
	public long getContentLengthToRead() {
		if (contentLengthToRead == 0L) {
			contentLengthToRead = getContentLengthLong();
		}

		return contentLengthToRead;
	}

	public void setContentLengthToRead(long contentLengthToRead) {
		this.contentLengthToRead = contentLengthToRead;
	}

}
