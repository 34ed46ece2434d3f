/*
 * Implements the servlet response. Status, headers, cookies, content type and character encoding
 * are kept in memory, and the body goes into one WebServerOutputStream. Two character writers
 * encode into that stream: one feeds getWriter and error stack pages, the other is attached when
 * getOutputStream is first called. Encoding starts from container settings, is replaced once by
 * the bound context's settings, then may change through setCharacterEncoding, a charset in
 * setContentType, or setLocale. Most setters quietly do nothing after commit or redirect, and
 * throw once clearing marks the response finished. sendError and sendRedirect write a page and
 * close the streams.
 */
package jeus.servlet.engine;

import static jeus.servlet.logger.message.JeusMessage_WebContainer2.*;
import static jeus.servlet.logger.message.JeusMessage_WebContainer10._10102;
import static jeus.servlet.logger.message.JeusMessage_WebContainer10._10102_LEVEL;
import static jeus.util.message.JeusMessageBundles.getMessage;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.SocketException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.logging.Level;

import javax.security.auth.message.MessageInfo;
import javax.security.auth.message.config.ServerAuthContext;
import javax.servlet.DispatcherType;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import jeus.io.impl.nio.handler.NIOStreamHandler;
import jeus.servlet.ServletLoggers;
import jeus.servlet.common.WebContainerManager;
import jeus.servlet.cookie.JeusCookie;
import jeus.servlet.cookie.JeusCookieWrapper;
import jeus.servlet.deployment.descriptor.ContextDescriptor;
import jeus.servlet.deployment.descriptor.SessionCookieDescriptor;
import jeus.servlet.engine.io.ResponseHeaderInfo;
import jeus.servlet.engine.io.ServletOutputStreamWriter;
import jeus.servlet.engine.io.ServletPrintWriter;
import jeus.servlet.engine.io.WebServerOutputStream;
import jeus.servlet.property.PropertyUtil;
import jeus.servlet.property.WebProperties;
import jeus.servlet.security.RedirectStrategy;
import jeus.servlet.util.CharsetMap;
import jeus.servlet.util.CookieUtil;
import jeus.servlet.util.JeusStackTraceWriter;
import jeus.util.HostInfo;
import jeus.util.JeusProperties;
import jeus.util.StringUtil;
import jeus.util.logging.JeusLogger;

import org.apache.jasper.JasperException;

/**
 * HttpServletResponse implementation of JEUS
 *
 */
public class HttpServletResponseImpl implements HttpServletResponse, Serializable {
	private static final long serialVersionUID = 70L;

	protected static final JeusLogger logger = ServletLoggers.getLogger("jeus.servlet.engine.response");
	private static final JeusLogger encodingLogger = ServletLoggers.getLogger("jeus.servlet.encoding");

	/**
	 * Size in bytes at or above which setBufferSize logs a warning. It defaults to 10*1024*1024 =
	 * 10485760 and is read once from the system property of the same name when the class loads.
	 */
	private static final int SET_BUFFER_SIZE_WANRING_THRESHOLD = Integer.getInteger("jeus.servlet.engine.SET_BUFFER_SIZE_WANRING_THRESHOLD", 10*1024*1024);
	/**
	 * Read once when the class loads. The constructor and reset() restore the locale to this
	 * value, so a later change of the JVM default does not affect new responses.
	 */
	private static final Locale jvmDefaultLocale = Locale.getDefault();

	private static final String CHARSET_STRING = "charset=";
	private static final char PARAMETER_IN_HEADER_VALUE_SEPARATOR = ';';
	/**
	 * Evaluates to ";charset=". For example, "text/html" + this + "UTF-8" gives
	 * "text/html;charset=UTF-8".
	 */
	private static final String CHARSET_STRING_WITH_SEPARATOR = PARAMETER_IN_HEADER_VALUE_SEPARATOR + CHARSET_STRING;

	public static final String CONTENT_TYPE_STRING = "Content-Type";
	public static final String CONTENT_LENGTH_STRING = "Content-Length";
	private static final String SET_COOKIE_STRING = "Set-Cookie";

	/**
	 * Fallback when nothing is configured. getCharacterEncoding reports it while characterEncoding
	 * is null, and getWriter records it explicitly in that case.
	 */
	public static final String DEFAULT_HTTP_CHARSET = "ISO-8859-1";
	public static final String CHAR_CONVERSION_THRESHOLD_ATTR_NAME = "jeus.servlet.response.characterConversionSizeThreshold";
	public static final String TEST_FORCE_SELECTOR_TO_WRITE_ATTR_NAME = "jeus.test.servlet.forceSelectorToWrite";

	/**
	 * Supplies the container-wide encodings, the default HTTP version, the default error page, the
	 * stack-trace setting, and the properties used when the request has no context.
	 */
	private final transient WebContainerManager webContainerMngr;

	/**
	 * Bound by setRequest. Cookie, encoding, error, redirect and URL-encoding code all dereference
	 * it or its context, so it must be set before those methods run.
	 */
	protected HttpServletRequestImpl request;

	/**
	 * Values are keyed by the spelling under which a header was first stored. This map and the
	 * next one are kept in step: each key here has an entry there whose key is its lowercase form.
	 */
	private final Map<String, List<String>> headers = new HashMap<>();
	/**
	 * Maps a lowercase name to its stored spelling, so a lookup of "content-type" finds a header
	 * stored as "Content-Type". removeHeader deletes from both maps.
	 */
	private final Map<String, String> lowCaseHeaderNameToActualHeaderNameMap = new HashMap<>();
	private String contentType;

	/**
	 * When non-null, this overrides charsets from setCharacterEncoding, setContentType and
	 * setLocale, unless canIgnoreForcedResponseEncoding allows them.
	 */
	private String forcedResponseEncoding;
	private String defaultResponseEncoding;
	/**
	 * The effective encoding applied to both writers. It may be null when neither a forced nor a
	 * default encoding is configured.
	 */
	private String characterEncoding;

	/**
	 * -1 means no length was declared. setContentLengthLong stores only values of zero or more,
	 * and cleanUpOutputStream replaces -1 with the byte count actually written.
	 */
	private long contentLength = -1;
	protected int status = SC_OK;
	/**
	 * Null means getStatusLine uses the standard reason phrase for the status.
	 */
	private String statusMessage;
	private Locale locale;

	/**
	 * The single byte sink; cwriter and swriter encode into it. Commit state, buffer size and body
	 * byte count are all read from it.
	 */
	protected final transient WebServerOutputStream out;
	/**
	 * Attached to out as its char writer on the first getOutputStream call.
	 */
	protected final transient ServletOutputStreamWriter cwriter;
	/**
	 * Backs the PrintWriter from getWriter and the stack-trace error page.
	 */
	protected final transient ServletOutputStreamWriter swriter;
	/**
	 * Created on the first getWriter call and returned unchanged afterwards.
	 */
	private transient ServletPrintWriter writer;

	private boolean usingStream;
	private boolean usingWriter;
	protected boolean errorSent;
	protected boolean isErrorPage;
	/**
	 * Set by clearing(). From then on checkIfFinished throws, unless the request-level check is
	 * disabled.
	 */
	private boolean finished;

	private Socket socket;

	/**
	 * Passed to every ServletPrintWriter created here, together with authContext.
	 */
	private transient MessageInfo messageInfo;
	private transient ServerAuthContext authContext;

	/**
	 * Set only at the end of sendRedirect. After that, header, status, content and cookie setters
	 * and flushBuffer return without effect, and a second sendRedirect is ignored.
	 */
	protected boolean sendRedirected;

	/**
	 * Set when a charset in an API call to setContentType changes the effective encoding. Together
	 * with isSetCharacterEncodingCalled, it stops setLocale from overriding that charset.
	 */
	private boolean hasSetContentTypeChangedCharacterEncoding;
	private boolean isSetCharacterEncodingCalled;
	/**
	 * Set by flushBuffer. After it, setCharacterEncoding and setCharacterEncodingInternal leave
	 * the encoding unchanged.
	 */
	private boolean flushedBuffer;
	/**
	 * Makes loadCharacterEncodingConfiguration copy the context encodings only once. reset()
	 * clears it so they are read again.
	 */
	private boolean characterEncodingConfigLoaded;
	static final String CHECK_OUTPUT_STREAM_AND_WRITER_CONTEXT_NAME = "jeus.servlet.response.checkWriterAndOutputStream";

	// make DateFormat per-thread and support for writing date headers
	private static final ThreadLocal<SimpleDateFormat> tlResponseSdf = new ThreadLocal<SimpleDateFormat>() {
		@Override
		protected SimpleDateFormat initialValue() {
			// SimpleDateFormat is not thread-safe, so each thread gets its own. A US locale and
			// the GMT zone give values such as "Sun, 06 Nov 1994 08:49:37 GMT".
			SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
			sdf.setTimeZone(RequestUtil.GMT_TIMEZONE.get()); // refer to RFC-1123
			return sdf;
		}
	};

	/**
	 * Both writers wrap the same out. The initial encoding is the container's forced encoding if
	 * set, otherwise its default, which may be null. The bound context's settings replace these
	 * later.
	 */
	public HttpServletResponseImpl(WebContainerManager webContainerMngr, WebServerOutputStream out) {
		this.webContainerMngr = webContainerMngr;
		this.out = out;
		cwriter = new ServletOutputStreamWriter(out);
		swriter = new ServletOutputStreamWriter(out);

		forcedResponseEncoding = webContainerMngr.getForcedResponseEncoding();
		defaultResponseEncoding = webContainerMngr.getDefaultResponseEncoding();
		if (forcedResponseEncoding != null) {
			characterEncoding = forcedResponseEncoding;
		} else {
			characterEncoding = defaultResponseEncoding;
		}

		locale = jvmDefaultLocale;
	}

	public void setSocket(Socket soc) throws IOException {
		socket = soc;
	}

	public Socket getSocket() {
		return socket;
	}

	public void setRequest(HttpServletRequestImpl request) {
		this.request = request;
	}

	public HttpServletRequestImpl getRequest() {
		return this.request;
	}

	public int getStatus() {
		return status;
	}

	///////////////////////////////////
	// HTTP Servlet Response Methods
	///////////////////////////////////

	public String getHeader(String name) {
		if (name == null || name.isEmpty()) {
			return null;
		}

		// Lookup ignores case. When addHeader stored several values, only the first is returned.
		String actualName = lowCaseHeaderNameToActualHeaderNameMap.get(StringUtil.toLowerCase(name));
		if (actualName == null) {
			return null;
		}
		List<String> values = headers.get(actualName);
		if (values == null || values.isEmpty()) {
			return null;
		}
		return values.get(0);
	}

	public Collection<String> getHeaderNames() {
		// Returns HashMap's live key view, with names in their stored spelling, so changes to the
		// headers show through it.
		return headers.keySet();
	}

	@Override
	public Collection<String> getHeaders(String name) {
		if (name == null || name.isEmpty()) {
			return Collections.emptyList();
		}

		String actualName = lowCaseHeaderNameToActualHeaderNameMap.get(StringUtil.toLowerCase(name));
		if (actualName == null) {
			return Collections.emptyList();
		}
		// Returns a copy, so changes by the caller do not reach the stored list.
		return new ArrayList<>(headers.get(actualName));
	}

	/**
	 * Skips the committed, redirect and Content-Length checks but not the finished check. Any
	 * earlier spelling is removed first, so the new spelling becomes the key: setting "x-a" and
	 * then "X-A" leaves only "X-A".
	 */
	public void setHeaderInternal(String name, String value) {
		checkIfFinished();

		removeHeader(name);
		List<String> values = new ArrayList<>();
		values.add(value);
		headers.put(name, values);

		// a.k.a header names are case insensitive
		lowCaseHeaderNameToActualHeaderNameMap.put(StringUtil.toLowerCase(name), name);
	}

	/**
	 * Sets the Header 'name' to the given value, replacing any value set before.
	 * <p>
	 * When setting the Header 'Content-Type' or 'Content-Length', internally setContentType(String) or setContentLengthLong(long) method
	 * is called instead.
	 *
	 * @param name
	 *            name of the Header to set
	 * @param value
	 *            value of the Header to set
	 */
	public void setHeader(String name, String value) {
		// A null value is ignored; it does not remove the header.
		if (name == null || name.isEmpty() || value == null) {
			return;
		}

		if (sendRedirected || isCommitted()) {
			return;
		}

		if (isContentLengthReached()) {
			return;
		}

		// The first-character test is a cheap filter, so only names starting with C pay for the
		// equalsIgnoreCase checks. When setContentHeaders declines a name such as "Cache-Control",
		// it is stored as given.
		char cc = name.charAt(0);
		if ((cc != 'C' && cc != 'c') || !setContentHeaders(name, value)) {
			setHeaderInternal(name, value);
		}
	}

	/**
	 * Sets the date header of the key passed in.
	 *
	 * @param name
	 *            name of the Header set
	 * @param date
	 *            milliseconds of date
	 */
	public void setDateHeader(String name, long date) {
		if (name == null || name.isEmpty()) {
			return;
		}

		if (sendRedirected || isCommitted()) {
			return;
		}

		SimpleDateFormat sdf = tlResponseSdf.get();
		// The date is formatted with this thread's RFC 1123 formatter and replaces any earlier
		// value.
		setHeaderInternal(name, sdf.format(new Date(date)));
	}

	/**
	 * Sets the int header of the key passed in.
	 *
	 * @param name
	 *            name of the Header
	 * @param value
	 *            value of the Header
	 */
	public void setIntHeader(String name, int value) {
		if (name == null || name.isEmpty()) {
			return;
		}

		if (sendRedirected || isCommitted()) {
			return;
		}

		setHeaderInternal(name, String.valueOf(value));
	}

	/**
	 * Returns true when the header was consumed, even if the value does not parse. For example,
	 * Content-Length "abc" is logged and nothing is stored. Content-Type goes through
	 * setContentType, so charset handling applies.
	 */
	private boolean setContentHeaders(String name, String value) {
		checkIfFinished();

		if (name.equalsIgnoreCase(CONTENT_LENGTH_STRING)) {
			try {
				setContentLengthLong(Long.parseLong(value));
			} catch (NumberFormatException ignored) {
				if (logger.isLoggable(_3615_LEVEL)) {
					logger.log(_3615_LEVEL, _3615, value);
				}
			}
			return true;
		}

		if (name.equalsIgnoreCase(CONTENT_TYPE_STRING)) {
			setContentType(value);
			return true;
		}

		return false;
	}

	/**
	 * Appends to an existing list under its stored spelling. A new name is stored with the
	 * spelling given and registered in the lowercase map.
	 */
	public void addHeaderInternal(String name, String value) {
		checkIfFinished();

		String actualName = lowCaseHeaderNameToActualHeaderNameMap.get(StringUtil.toLowerCase(name));
		List<String> values = actualName == null ? null : headers.get(actualName);
		if (values != null) {
			values.add(value);
		} else {
			values = new ArrayList<>();
			values.add(value);
			headers.put(name, values);

			// a.k.a header names are case insensitive
			lowCaseHeaderNameToActualHeaderNameMap.put(StringUtil.toLowerCase(name), name);
		}
	}

	/**
	 * Adds a value to the Header 'name'.
	 * <p>
	 * When setting the Header 'Content-Type' or 'Content-Length', internally setContentType(String) or setContentLengthLong(long) method
	 * is called instead.
	 *
	 * @param name
	 *            Header name
	 * @param value
	 *            value of Header to add
	 */
	public void addHeader(String name, String value) {
		if (name == null || name.isEmpty() || value == null) {
			return;
		}

		if (sendRedirected || isCommitted()) {
			return;
		}

		if (isContentLengthReached()) {
			return;
		}

		// Same filter as setHeader. Content-Type and Content-Length added this way replace the
		// earlier value rather than adding a second one, because setContentHeaders sets them.
		char cc = name.charAt(0);
		if ((cc != 'C' && cc != 'c') || !setContentHeaders(name, value)) {
			addHeaderInternal(name, value);
		}
	}

	/**
	 * Adds the date header of the key passed in.
	 *
	 * @param name
	 *            name of the Header set
	 * @param date
	 *            milliseconds of date
	 */
	public void addDateHeader(String name, long date) {
		if (name == null || name.isEmpty()) {
			return;
		}

		if (sendRedirected || isCommitted()) {
			return;
		}

		SimpleDateFormat sdf = tlResponseSdf.get();
		// Formats with the per-thread RFC 1123 formatter and appends alongside any existing
		// values.
		String dateValue = sdf.format(new Date(date));
		addHeaderInternal(name, dateValue);
	}

	/**
	 * Adds the int header of the key passed in.
	 *
	 * @param name
	 *            name of the Header
	 * @param value
	 *            value of the Header
	 */
	public void addIntHeader(String name, int value) {
		if (name == null || name.isEmpty()) {
			return;
		}

		if (sendRedirected || isCommitted()) {
			return;
		}

		addHeaderInternal(name, String.valueOf(value));
	}

	public boolean containsHeader(String name) {
		if (name == null || name.isEmpty()) {
			return false;
		}

		// Checks only the lowercase map, so the test ignores case.
		return lowCaseHeaderNameToActualHeaderNameMap.containsKey(StringUtil.toLowerCase(name));
	}

	/**
	 * Returns the removed list, or null when the name is absent. No finished or committed check is
	 * made here.
	 */
	public List<String> removeHeader(String name) {
		List<String> removed = null;
		String actualHeaderName = lowCaseHeaderNameToActualHeaderNameMap.remove(StringUtil.toLowerCase(name));
		if (actualHeaderName != null) {
			removed = headers.remove(actualHeaderName);
		}
		return removed;
	}

	/**
	 * Set the status code of the Status Line.
	 *
	 * @param sc
	 *            the status code of the response
	 */
	public void setStatus(int sc) {
		setStatus(sc, null);
	}

	/**
	 * Set the status code and message of the Status Line.
	 *
	 * @param sc
	 *            the status code of the response
	 * @param msg
	 *            the status message of the response
	 */
	@Deprecated
	public void setStatus(int sc, String msg) {
		// The finished check runs first and throws. After that, a redirected or committed
		// response, or one that reached the Content-Length under CTS, is left unchanged without
		// error.
		checkIfFinished();

		if (sendRedirected) {
			return;
		}
		if (isCommitted()) {
			return;
		}

		if (isContentLengthReached()) {
			return;
		}

		this.status = sc;
		this.statusMessage = msg;
	}

	/**
	 * Adds the Set-Cookie headers for the given cookie.
	 *
	 * @param cookie
	 *            cookie to be added
	 */
	public void addCookie(Cookie cookie) {
		checkIfFinished();

		if (sendRedirected) {
			return;
		}
		if (isCommitted()) {
			return;
		}

		if (isContentLengthReached()) {
			return;
		}

		if (cookie == null) {
			return;
		}

		// The cookie charset comes from the context descriptor and the request's query encoding.
		ContextDescriptor contextDescriptor = request.getContext().getContextDescriptor();

		String cookieCharsetEncoding = CookieUtil.getCookieCharsetEncoding(contextDescriptor, request.getRequestQueryEncoding(true));
		boolean cookieUrlDecode = contextDescriptor.getCookieValueApplyEncodingRule();

		Context context = request.getContext();
		SessionCookieDescriptor cookieDescriptor = context.getSessionCookieDescriptor();
		JeusCookie jeusCookie = new JeusCookieWrapper(cookie);
		// The context's session-cookie SameSite value is set on every cookie added here, replacing
		// whatever the wrapper reported before.
		jeusCookie.setSameSite(cookieDescriptor.getSameSite());

		// CookieUtil may produce several header names and values. Each one is appended, so earlier
		// Set-Cookie values are kept.
		Map<String, List<String>> cookieHeaders = CookieUtil.getCookieHeaders(jeusCookie, cookieCharsetEncoding, cookieUrlDecode);
		for (Map.Entry<String, List<String>> entry : cookieHeaders.entrySet()) {
			for (String value : entry.getValue()) {
				addHeaderInternal(entry.getKey(), value);
			}
		}
	}

	@Override
	public String encodeURL(String url) {
		checkIfFinished();

		// The check runs on the absolute form, but the id is inserted into the URL as given,
		// before any query or fragment. For example, "/a.jsp?x=1" becomes "/a.jsp;jsessionid=ID?x=1".
		if (isEncodeable(makeAbsolute(url))) {
			int question = url.indexOf('?');
			int anchor = url.indexOf('#');
			// The cut point is the first '?' or '#', whichever comes earlier. For example,
			// "/a#x?y" splits into path "/a" and suffix "#x?y".
			if (anchor >= 0 && (question < 0 || anchor < question)) {
				question = anchor;
			}
			String path = url;
			String query = "";
			if (question >= 0) {
				path = url.substring(0, question);
				query = url.substring(question);
			}
			StringBuilder sb = new StringBuilder(path);
			HttpSession session = request.getSession(false);
			// If the session disappeared after the encodeability check, the URL is rebuilt without
			// an id.
			if (session != null) { // in case of 'session.invalidate()' or time out
				sb.append(";jsessionid=").append(session.getId());
			}
			sb.append(query);

			return sb.toString();
		} else {
			return url;
		}
	}

	@Override
	@Deprecated
	public String encodeUrl(String url) {
		return encodeURL(url);
	}

	@Override
	public String encodeRedirectURL(String url) {
		// Redirect URLs follow the same rules as encodeURL.
		return encodeURL(url);
	}

	@Override
	@Deprecated
	public String encodeRedirectUrl(String location) {
		return encodeRedirectURL(location);
	}

	@Override
	public String getCharacterEncoding() {
		checkIfFinished();

		// Loads the context encodings first, so the result reflects context configuration even
		// before any setter ran.
		loadCharacterEncodingConfiguration();

		String characterEncoding = this.characterEncoding;
		if (characterEncoding == null) {
			characterEncoding = DEFAULT_HTTP_CHARSET;
		}
		if (encodingLogger.isLoggable(_3404_LEVEL)) {
			encodingLogger.log(_3404_LEVEL, _3404, characterEncoding);
		}
		return characterEncoding;
	}

	@Override
	public String getContentType() {
		checkIfFinished();

		loadCharacterEncodingConfiguration();

		String newContentType = contentType;

		WebProperties props = getContextProperties();
		// The charset is added only when the property is on and "charset=" is not already present.
		// For example, "text/html" with UTF-8 is reported as "text/html;charset=UTF-8". The stored
		// contentType is not changed.
		if (props.RESPONSE_HEADER_INCLUDE_CONTENT_TYPE_CHARSET.value && this.characterEncoding != null) {
			String characterEncoding = this.characterEncoding;
			if (newContentType != null && !newContentType.contains(CHARSET_STRING)) {
				StringBuilder builder = new StringBuilder(newContentType.length() + CHARSET_STRING_WITH_SEPARATOR.length() + characterEncoding.length());
				builder.append(newContentType).append(CHARSET_STRING_WITH_SEPARATOR).append(characterEncoding);
				newContentType = builder.toString();
			}
		}

		return newContentType;
	}

	@Override
	public void setCharacterEncoding(String charset) {
		checkIfFinished();

		// The early returns after getWriter or flushBuffer also leave isSetCharacterEncodingCalled
		// unset.
		if (usingWriter) {
			return;
		}

		if (flushedBuffer) {
			return;
		}

		loadCharacterEncodingConfiguration();

		WebProperties props = this.getContextProperties();
		// With a forced encoding and both compatibility properties off, the encoding stays as it
		// is, but the flag at the end is still set.
		if (props.V6_COMPATIABLE_RESPONSE_SET_CHARACTER_ENCODING.value || canIgnoreForcedResponseEncoding()) {
			setCharacterEncodingInternal(charset, true);

			if (contentType != null) {
				// If it already set content type,  charset is added to the value of contentType.
				String prevContentType = contentType;

				// If CharSet String already exists, replace
				int pos;
				if ((pos = contentType.indexOf(CHARSET_STRING)) >= 0) {
					// Everything after "charset=" is replaced, including later parameters. For
					// example, "text/html;charset=A;x=1" with "UTF-8" becomes
					// "text/html;charset=UTF-8".
					contentType = contentType.substring(0, pos + CHARSET_STRING.length()) + charset;
					if (!prevContentType.equalsIgnoreCase(contentType)) {
						setHeaderInternal(CONTENT_TYPE_STRING, contentType);
					}
				} else {
					// There is no charset in the type yet. getContentType adds one when the
					// property is on; otherwise the header is just refreshed.
					setHeaderInternal(CONTENT_TYPE_STRING, getContentType());
				}
			} else {
				if (props.DEFAULT_CONTENT_TYPE.value != null) {
					// There is no type yet, so the configured default type is used with this
					// charset. Without a default type, no header is set.
					contentType = props.DEFAULT_CONTENT_TYPE.value + CHARSET_STRING_WITH_SEPARATOR + charset;
					setHeaderInternal(CONTENT_TYPE_STRING, contentType);
				}
			}
		}

		// Set even when the encoding itself was not changed. This stops
		// loadCharacterEncodingConfiguration and setLocale from replacing it later.
		isSetCharacterEncodingCalled = true;
	}

	@Override
	public void setContentType(String contentType) {
		checkIfFinished();

		// Null clears both the stored type and the header, with no committed or redirect check.
		if (contentType == null) {
			this.contentType = null;
			removeHeader(CONTENT_TYPE_STRING);
			return;
		}

		setContentType(contentType, true);
	}

	/**
	 * calledByAPI is false only when called from setLocale. In that case the encoding change is
	 * not enforced over an explicit setCharacterEncoding, and
	 * hasSetContentTypeChangedCharacterEncoding is not touched.
	 */
	private void setContentType(String contentType, boolean calledByAPI) {
		assert contentType != null;

		if (sendRedirected) {
			return;
		}
		if (isCommitted()) {
			return;
		}

		if (isContentLengthReached()) {
			return;
		}

		// set encoding with charset parameter, ignore setting if charset is already set.
		loadCharacterEncodingConfiguration();
		String encoding = null;
		// Once getWriter was called, a charset in the argument does not change the encoding. The
		// charset parameter is still rewritten below to the current encoding.
		if (!usingWriter) {
			encoding = RequestUtil.getCharsetFromContentType(contentType);
		}

		if (encoding != null && canIgnoreForcedResponseEncoding()) {
			if (calledByAPI) {
				String prevCharEncoding = this.characterEncoding;

				setCharacterEncodingInternal(encoding, true);
				// Flagged only when the encoding really changed, compared without case, including
				// a change from null to a value.
				if (prevCharEncoding != null && !prevCharEncoding.equalsIgnoreCase(this.characterEncoding)
						|| (prevCharEncoding == null && this.characterEncoding != null)) {
					hasSetContentTypeChangedCharacterEncoding = true;
				}
			} else {
				setCharacterEncodingInternal(encoding, false);
			}
		}

		/**
		 * change the charset parameter of contentType argument every time if contentType is set.
		 */
		int targetIndex;
		// Any charset value is replaced with the effective encoding and the other parameters are
		// kept. For example, "text/html; charset=foo; q=1" with UTF-8 becomes "text/html;
		// charset=UTF-8; q=1".
		if ((targetIndex = contentType.indexOf(CHARSET_STRING)) >= 0 && this.characterEncoding != null) {
			targetIndex += CHARSET_STRING.length();
			String beforeCharset = contentType.substring(0, targetIndex);
			/**
			 * change between charset parameter and parameter followed.
			 */
			String afterCharset = contentType.substring(targetIndex);

			String otherParameters;
			int end = afterCharset.indexOf(PARAMETER_IN_HEADER_VALUE_SEPARATOR);
			if (end >= 0) {
				otherParameters = afterCharset.substring(end);
			} else {
				otherParameters = null;
			}

			StringBuilder builder = new StringBuilder(32);
			builder.append(beforeCharset).append(this.characterEncoding);
			if (otherParameters != null) {
				builder.append(otherParameters);
			}
			contentType = builder.toString();
		}

		this.contentType = contentType;

		// The header value comes from getContentType, which may append the charset.
		setHeaderInternal(CONTENT_TYPE_STRING, getContentType());
	}


	private void loadCharacterEncodingConfiguration() {
		// It runs once per response. Without a request or context it returns without setting the
		// flag, so a later call tries again.
		if (characterEncodingConfigLoaded) {
			return;
		}

		if (request == null) {
			return; // no binding Request
		}

		Context context = request.getContext();
		if (context == null) {
			return; // If not included in Context and not bind to Context
		}

		// The context's values replace the container's values read in the constructor, even when
		// the context gives null.
		if (context.getForcedResponseEncoding() != null) {
			forcedResponseEncoding = context.getForcedResponseEncoding();
		} else {
			forcedResponseEncoding = null;
		}

		if (context.getDefaultResponseEncoding() != null) {
			defaultResponseEncoding = context.getDefaultResponseEncoding();
		} else {
			defaultResponseEncoding = null;
		}

		/**
		 * whether setCharacterEncoding() has been called, characterEncoding with the default value should be selected; unless it has been
		 * called.
		 */
		if (!isSetCharacterEncodingCalled) {
			// The effective encoding is reset only when setCharacterEncoding has not been called,
			// so an explicit choice survives this load.
			if (forcedResponseEncoding != null) {
				characterEncoding = forcedResponseEncoding;
			} else {
				characterEncoding = defaultResponseEncoding;
			}
		}

		characterEncodingConfigLoaded = true;
	}

	/**
	 * Every encoding change passes through here, and it updates both writers and the field
	 * together. enforce=false comes from locale-based sources, which must not override an explicit
	 * setCharacterEncoding.
	 */
	private void setCharacterEncodingInternal(String encoding, boolean enforce) {
		// after flushBuffer() or flush(), 'encoding' cannot be changed.
		if (flushedBuffer) {
			return;
		}

		// do nothing if force == false and 'characterEncoding' is alaready set with 'setCharacterEncoding'.
		if (!enforce && isSetCharacterEncodingCalled) {
			return;
		}

		if (encodingLogger.isLoggable(Level.FINEST)) {
			// At FINEST the caller's stack is logged as well, through ApplicationCallTrace.
			encodingLogger.log(Level.FINEST, _3405, encoding, new ApplicationCallTrace());
		} else if (encodingLogger.isLoggable(_3405_LEVEL)) {
			encodingLogger.log(_3405_LEVEL, _3405, encoding);
		}

		swriter.setEncoding(encoding);
		cwriter.setEncoding(encoding);
		characterEncoding = encoding;
	}

	// whether the forced response encoding may be overridden in 'setContentType' or 'setCharacterEncoding'
	private boolean canIgnoreForcedResponseEncoding() {
		// Without a forced encoding, callers may always set their own. With one, only the V6
		// forced-encoding compatibility property allows it.
		if (forcedResponseEncoding == null) {
			return true;
		} else {
			WebProperties contextProperties = getContextProperties();
			return contextProperties.V6_COMPATIABLE_RESPONSE_FORCED_ENCODING.value;
		}
	}

	public void setContentLength(int len) {
		// The int is widened to long, so a negative int stays negative and is rejected below.
		setContentLengthLong(len);
	}

	@Override
	public void setContentLengthLong(long len) {
		checkIfFinished();

		// Negative lengths are logged and ignored. At FINE an exception is attached so the log
		// shows a stack trace.
		if (len < 0) {
			if (logger.isLoggable(Level.FINE)) {
				logger.log(Level.FINE, _3610, len,
						new IllegalArgumentException(getMessage(_3660)));
			} else if (logger.isLoggable(_3610_LEVEL)) {
				logger.log(_3610_LEVEL, _3610, len);
			}
			return;
		}

		if (sendRedirected) {
			return;
		}
		if (isCommitted()) {
			return;
		}

		if (isContentLengthReached()) {
			return;
		}

		// Zero is stored too, but isContentLengthReached treats a length of zero or less as no
		// limit.
		contentLength = len;
		setHeaderInternal(CONTENT_LENGTH_STRING, String.valueOf(len));
	}

	public long getContentLengthLong() {
		return contentLength;
	}

	public Locale getLocale() {
		return locale;
	}

	public void setLocale(Locale loc) {
		checkIfFinished();

		if (loc == null) {
			return;
		}

		if (sendRedirected) {
			return;
		}
		if (isCommitted()) {
			return;
		}

		if (isContentLengthReached()) {
			return;
		}

		// The locale is stored before the writer check, so it changes even after getWriter.
		this.locale = loc;

		WebProperties props = getContextProperties();
		// With this property on, Content-Language is set before the encoding step and so even when
		// the writer is in use. With it off, the header is set at the end, and only when the
		// writer is not in use.
		if (props.APPLY_CONTENT_LANGUAGE_HEADER_PROPERLY_WITH_SET_LOCALE.value) {
			String contentLanguage = getContentLanguage(loc);
			setHeaderInternal("Content-Language", contentLanguage);
		}

		// the charset can no longer be changed once the writer is in use
		if (usingWriter) {
			return;
		}
		loadCharacterEncodingConfiguration();
		// If neither 'setCharacterEncoding' nor a charset in 'setContentType' has set the encoding and no forced response encoding is
		// configured, apply the charset mapped to the locale.
		if (!hasSetContentTypeChangedCharacterEncoding && !isSetCharacterEncodingCalled && forcedResponseEncoding == null) {
			// If an explicit or default content type exists, it is rewritten with the locale's
			// charset through the non-API path. Otherwise only the encoding is changed, if a
			// mapping exists.
			String localizedContentType = getLocalizedContentType(this.contentType, loc);
			if (localizedContentType == null) {
				String mappedCharsetEncoding = getMappedCharsetEncoding(loc);
				if (mappedCharsetEncoding != null) {
					setCharacterEncodingInternal(mappedCharsetEncoding, false);
				}
			} else {
				setContentType(localizedContentType, false);
			}
		}

		if (!props.APPLY_CONTENT_LANGUAGE_HEADER_PROPERLY_WITH_SET_LOCALE.value) {
			String contentLanguage = getContentLanguage(loc);
			setHeaderInternal("Content-Language", contentLanguage);
		}
	}

	/**
	 * All parameters are dropped, then the mapped charset is appended. For example, "text/html;
	 * q=1" becomes "text/html;charset=" plus the mapped name. When no mapping exists, the bare
	 * type is returned.
	 */
	private String getLocalizedContentType(String type, Locale loc) {
		if (type == null) {
			WebProperties props = getContextProperties();
			if (props.DEFAULT_CONTENT_TYPE.value == null) {
				return null;
			} else {
				type = props.DEFAULT_CONTENT_TYPE.value;
			}
		}

		int semi = type.indexOf(PARAMETER_IN_HEADER_VALUE_SEPARATOR);
		if (semi != -1) {
			type = type.substring(0, semi);
		}

		String mappedCharset = getMappedCharsetEncoding(loc);
		if (mappedCharset != null)
			type = type + CHARSET_STRING_WITH_SEPARATOR + mappedCharset;

		return type;
	}

	/**
	 * The context's mapping is tried first, keyed by language and full locale string, such as "ko"
	 * and "ko_KR". CharsetMap is the fallback. The result may be null.
	 */
	private String getMappedCharsetEncoding(Locale loc) {
		String mappedCharset = null;
		Context context = request.getContext();
		if (context != null) {
			mappedCharset = context.getEncoding(loc.getLanguage(), loc.toString());
		}
		if (mappedCharset == null) {
			mappedCharset = CharsetMap.getCharset(loc);
		}
		return mappedCharset;
	}

	/**
	 * For example, Locale.US gives "en-US" and Locale.FRENCH gives "fr".
	 */
	protected final String getContentLanguage(final Locale loc) {
		String countryName = loc.getCountry();
		String contentLanguage;
		if (countryName.length() > 0) {
			contentLanguage = loc.getLanguage() + '-' + countryName;
		} else {
			contentLanguage = loc.getLanguage();
		}
		return contentLanguage;
	}

	/**
	 * This applies only when CTS is enabled. Once the body written reaches the declared
	 * Content-Length, further header, status, cookie and locale changes are silently dropped. For
	 * example, with a length of 100 and 60 bytes through the writer plus 40 through the stream,
	 * the limit is reached.
	 */
	private boolean isContentLengthReached() {
		if (!JeusProperties.CTS_ENABLED) {
			return false;
		}
		if (contentLength <= 0) {
			return false;
		}

		long count = getCurrentContentCount();
		if (count >= contentLength) {
			return true;
		}

		return false;
	}

	/**
	 * The body bytes written so far. The writer encodes into the same stream, so its output is
	 * counted there once.
	 */
	public long getCurrentContentCount() {
		return out.getContentCount();
	}

	public int getBufferSize() {
		return out.getBufferSize();
	}

	/**
	 * A committed response throws. Large sizes are only logged, never refused.
	 */
	public void setBufferSize(int size) throws IllegalStateException {
		checkIfFinished();

		if (isCommitted()) {
			throw new IllegalStateException(getMessage(_3472));
		}

		if (size >= SET_BUFFER_SIZE_WANRING_THRESHOLD) {
			if (logger.isLoggable(_3474_LEVEL)) {
				logger.log(_3474_LEVEL, _3474, size);
			}
		}

		out.setBufferSize(size);
	}

	/**
	 * After a redirect this does nothing. Otherwise out is forced to flush and the encoding is
	 * frozen.
	 */
	public void flushBuffer() throws IOException {
		checkIfFinished();

		if (sendRedirected) {
			return;
		}

		out.forceFlush();

		flushedBuffer = true;
	}

	/**
	 * Only return whether committed or not.
	 *
	 * @return committed or not
	 */
	public boolean isCommitted() {
		return out.isCommitted();
	}

	/**
	 * Clears status, headers, body, writers and encoding state. flushedBuffer, errorSent,
	 * isErrorPage and sendRedirected are kept.
	 */
	public void reset() throws IllegalStateException {
		checkIfFinished();

		if (isCommitted()) {
			throw new IllegalStateException(getMessage(_3473));
		}

		status = SC_OK;
		statusMessage = null;
		headers.clear();
		lowCaseHeaderNameToActualHeaderNameMap.clear();

		out.reset();

		resetWriters();

		contentLength = -1;
		contentType = null;
		locale = jvmDefaultLocale;

		// Falls back to the values loaded last. Clearing characterEncodingConfigLoaded below makes
		// the next access read the context values again.
		if (forcedResponseEncoding != null) {
			characterEncoding = forcedResponseEncoding;
		} else {
			characterEncoding = defaultResponseEncoding;
		}

		usingWriter = false;
		usingStream = false;
		isSetCharacterEncodingCalled = false;
		hasSetContentTypeChangedCharacterEncoding = false;
		characterEncodingConfigLoaded = false;
	}

	/**
	 * Failures to clear are ignored, so reset and resetBuffer still complete.
	 */
	private void resetWriters() {
		try {
			swriter.clear();
		} catch (IOException ioe) {
			// ignored
		}

		try {
			cwriter.clear();
		} catch (IOException e) {
			// ignored
		}
	}

	/**
	 * Discards only buffered body bytes and pending writer characters; status and headers stay.
	 */
	public void resetBuffer() throws IllegalStateException {
		checkIfFinished();

		if (isCommitted()) {
			throw new IllegalStateException(getMessage(_3452));
		}

		resetWriters();

		out.resetContent();
	}

	public WebServerOutputStream getOutputStream() {
		checkIfFinished();

		// Mixing with the writer is refused here only under CTS.
		if (JeusProperties.CTS_ENABLED) {
			if (usingWriter) {
				throw new IllegalStateException(getMessage(_3426));
			}
		}

		// On the first call, cwriter takes the current encoding, which is never null because of
		// the ISO-8859-1 fallback, and is attached to out. Later calls return the same stream
		// without applying the encoding again.
		if (!usingStream) {
			String encoding = getCharacterEncoding();
			assert encoding != null;

			cwriter.setEncoding(encoding);
			out.setCharWriter(cwriter);
			if (logger.isLoggable(_3609_LEVEL)) {
				logger.log(_3609_LEVEL, _3609, encoding, cwriter.getEncoding());
			}

			usingStream = true;
		}
		return out;
	}

	/**
	 * Returns the writer of this response. Fails if the output stream is already in use and the stream is in non-blocking mode or CTS is
	 * enabled.
	 */
	public PrintWriter getWriter() throws IOException {
		checkIfFinished();

		// The cached writer is returned without the checks below.
		if (writer != null) {
			return writer;
		}

		// Outside CTS and non-blocking mode, getWriter after getOutputStream is allowed.
		if ((out.isNonblockingMode() || JeusProperties.CTS_ENABLED) && usingStream) {
			throw new IllegalStateException(getMessage(_3427));
		}

		writer = new ServletPrintWriter(swriter, messageInfo, authContext);

		String encoding = getCharacterEncoding();
		assert encoding != null;

		// apply the current character encoding to the writer.
		swriter.setEncoding(encoding);

		// With no configured encoding, ISO-8859-1 is recorded explicitly. This must happen before
		// usingWriter is set, because setCharacterEncoding returns early once the writer is in
		// use.
		if (characterEncoding == null) {
			setCharacterEncoding(DEFAULT_HTTP_CHARSET);
		}
		this.usingWriter = true;

		if (logger.isLoggable(_3609_LEVEL)) {
			logger.log(_3609_LEVEL, _3609, encoding, swriter.getEncoding());
		}
		return writer;
	}

	/**
	 * Sends an error with the given status code, using the configured error page or a standard html error page.
	 *
	 * @param sc
	 *            status code
	 * @throws IOException
	 *             error if it occurs when using writer
	 */
	public void sendError(int sc) throws IOException {
		sendError(sc, null);
	}

	/**
	 * Sends an error with the given status code and message, using the configured error page or a standard html error page.
	 *
	 * @param sc
	 *            status code
	 * @param msg
	 *            error message
	 * @throws IOException
	 *             error if it occurs when using writer
	 */
	public void sendError(int sc, String msg) throws IOException {
		checkIfFinished();

		internalSendError(sc, msg, null);
	}

	/**
	 * Sends an error with the given status code, message and cause, using the configured error page or a standard html error page.
	 *
	 * @param sc
	 *            status code
	 * @param msg
	 *            error message
	 * @param t
	 *            the cause of the error, may be null
	 * @throws IOException
	 *             error if it occurs when using writer for sending page
	 */
	public void sendError(int sc, String msg, Throwable t) throws IOException {
		// This overload goes straight to internalSendError without the finished check.
		internalSendError(sc, msg, t);
	}

	private void internalSendError(int sc, String msg, Throwable t) throws IOException {
		if (isCommitted()) {
			throw new IllegalStateException(getMessage(_3470));
		}

		// The status is set before the error page is looked up, so each fallback also reports sc.
		errorSent = true;
		status = sc;

		Context context = request.getContext();
		// Without a context there is no error-page mapping, so the built-in page is written,
		// flushed and closed.
		if (context == null) {
			sendHtmlErrorPage(sc, msg, t);
			flushBuffer();
			close();
			return;
		}

		String path = null;
		// isErrorPage is set before dispatching. An error raised while the error page runs then
		// skips the lookup and gets the built-in page.
		if (!isErrorPage) {
			path = context.getErrorPage(String.valueOf(sc), t);
		}

		if (path != null) {
			isErrorPage = true;

			RequestDispatcherImpl rd = context.getRequestDispatcher(path);

			// Along with the two dispatcher attributes, the standard javax.servlet.error.*
			// attributes are filled for the error page.
			request.setAttribute("jeus.servlet.filter.DISPATCHER_TYPE", DispatcherType.ERROR);
			request.setAttribute("jeus.servlet.filter.DISPATCHER_REQUEST_PATH", rd.getPath());
			request.setAttribute("javax.servlet.error.status_code", sc);
			Class typeAttr;
			Throwable throwableAttr;
			String msgAttr;
			if (t != null) {
				if (t instanceof ServletException) {
					// For a ServletException with a root cause, the root cause's type, object and
					// message replace t and msg.
					Throwable t2 = ((ServletException) t).getRootCause();
					if (t2 != null) {
						typeAttr = t2.getClass();
						throwableAttr = t2;
						msgAttr = t2.getMessage();
					} else {
						typeAttr = t.getClass();
						throwableAttr = t;
						msgAttr = msg;
					}
				} else {
					typeAttr = t.getClass();
					throwableAttr = t;
					msgAttr = msg;
				}
				request.setAttribute("javax.servlet.error.exception_type", typeAttr);
				request.setAttribute("javax.servlet.error.exception", throwableAttr);
				request.setAttribute("javax.servlet.error.message", msgAttr);
			} else {
				request.setAttribute("javax.servlet.error.message", msg);
			}
			request.setAttribute("javax.servlet.error.request_uri", request.getRequestURI());
			String servletName = null;
			ExecutionWrapper wrapper = request.getExecutionWrapper();
			if (wrapper != null) {
				servletName = wrapper.getName();
			}
			if (servletName != null) {
				request.setAttribute("javax.servlet.error.servlet_name", servletName);
			}

			try {
				// reset() wipes all headers, so Set-Cookie values are captured first and put back
				// afterwards. Only a list stored under the exact spelling "Set-Cookie" is kept.
				List<String> setCookieValues = headers.get(SET_COOKIE_STRING);
				reset();
				// reset() restores SC_OK, so sc is applied again.
				status = sc;
				if (setCookieValues != null) {
					headers.put(SET_COOKIE_STRING, setCookieValues);
					lowCaseHeaderNameToActualHeaderNameMap.put(StringUtil.toLowerCase(SET_COOKIE_STRING), SET_COOKIE_STRING);
				}

				// If forward throws IllegalStateException, the page is included instead. A
				// ServletException from either call falls back to the built-in page.
				rd.forward(request, this);
			} catch (IllegalStateException ise) {
				try {
					rd.include(request, this);
				} catch (ServletException se) {
					sendHtmlErrorPage(sc, msg, t);
				}
			} catch (ServletException se) {
				sendHtmlErrorPage(sc, msg, t);
			}
		} else {
			sendHtmlErrorPage(sc, msg, t);
		}

		// Each context branch ends by flushing and closing, so nothing more can be written to the
		// body.
		flushBuffer();
		close();
	}

	/**
	 * Adds the closing table and document tags to the partial page.
	 */
	protected static StringBuilder getHtmlBody(int sc, String msg) {
		StringBuilder htmlBody = getPartialHtmlBody(sc, msg);
		htmlBody.append("\t\t</TABLE>\r\n");
		htmlBody.append("\t</BODY>\r\n</HTML>");

		return htmlBody;
	}

	/**
	 * msg is appended as given. sendHtmlErrorPage replaces '<' in it before calling here.
	 */
	private static StringBuilder getPartialHtmlBody(int sc, String msg) {
		String statusStr = RequestUtil.getStatusString(sc);
		StringBuilder buf = new StringBuilder();
		buf.append("<!DOCTYPE HTML PUBLIC \"-//IETF//DTD HTML 2.0//EN\">\r\n");
		// sc and its reason phrase appear in both the title and the heading.
		buf.append("<HTML>\r\n" + "\t<HEAD>\r\n" + "\t\t<TITLE>").append(sc).append(" ").append(statusStr).append("</TITLE>\r\n");
		buf.append("<!--style> <H1 {font-family:Courier,Tahoma,Arial,sans-serif;color:white;background-color:#525D76;font-size:22px;} H2 {font-family:Courier,Tahoma,Arial,sans-serif;color:white;background-color:#525D76;font-size:16px;} H3 {font-family:Courier,Tahoma,Arial,sans-serif;color:white;background-color:#525D76;font-size:14px;} BODY {font-family:Courier,Tahoma,Arial,sans-serif;color:black;background-color:white;} B {font-family:Courier,Tahoma,Arial,sans-serif;color:white;background-color:#525D76;} P {font-family:Courier,Tahoma,Arial,sans-serif;background:white;color:black;font-size:12px;}A {color : black;}A.name {color : black;}HR {color : #525D76;}></style-->\r\n");
		buf.append("\t</HEAD>\r\n");
		buf.append("\t<BODY>\r\n\t\t<hr align=\"center\" noShade>\r\n\t\t<br>\r\n");
		buf.append("\t\t<TABLE cellSpacing=\"5\" cellPadding=\"5\" width=\"100%\" bgColor=\"#ffffff\" border=\"0\">\r\n"
				+ "\t\t\t<TR>\r\n" + "\t\t\t\t<TD bgColor=\"#b2b2b2\">\r\n");
		buf.append("\t\t\t\t\t<STRONG><FONT size=\"5\"><FONT face=\"Courier\">&nbsp; </FONT>"
				+ "<FONT face=\"Arial\">HTTP Status&nbsp;<FONT color=\"#6600cc\">:&nbsp;").append(sc).append(" - ").append(sc).append(" ")
				.append(statusStr).append("</FONT></FONT></FONT></STRONG>\r\n");
		buf.append("\t\t\t\t</TD>\r\n" + "\t\t\t</TR>\r\n\t\t</TABLE>\r\n");
		buf.append("\t\t<br>\r\n\t\t<hr align=\"center\" noShade>\r\n\t\t<br>\r\n");
		buf.append("\t\t<TABLE cellSpacing=\"5\" cellPadding=\"5\" width=\"100%\" bgColor=\"#ffffff\" border=\"0\">\r\n");
		if (msg != null) {
			buf.append("\t\t\t<TR>\r\n" + "\t\t\t\t<TD vAlign=\"top\" align=\"right\" width=\"140\" bgColor=\"#e0e0e0\">\r\n"
					+ "\t\t\t\t\t<P align=\"center\"><FONT face=\"Courier\" color=\"#0a246a\" size=\"4\"><STRONG>"
					+ "Description</STRONG></FONT></P>\r\n" + "\t\t\t\t</TD>\r\n" + "\t\t\t\t<TD bgColor=\"#f0e0e0\">\r\n");
			buf.append("\t\t\t\t\t<DIV align=\"left\"><PRE><FONT face=Courier size=4>").append(msg).append("</FONT></PRE></DIV>\r\n"
					+ "\t\t\t\t</TD>\r\n" + "\t\t\t</TR>\r\n");
		}

		return buf;
	}

	protected void sendHtmlErrorPage(int sc, String msg, Throwable t) throws IOException {
		// resetBuffer throws IllegalStateException if the response is already committed.
		resetBuffer(); // reset buffer

		byte[] defaultErrorPage = webContainerMngr.getWebContainerDescriptor().getDefaultErrorPage();
		// A configured default page takes precedence over the generated page and any stack trace.
		// It is sent as text/html with no charset.
		if (defaultErrorPage != null) {
			setContentType("text/html");
			sendBodyText(defaultErrorPage);
			return;
		}

		// The UTF-8 charset in the type switches the encoding unless a forced encoding prevents
		// it. sendBodyText then encodes with whatever encoding results.
		setContentType("text/html;charset=UTF-8"); // ContentType: UTF-8.

		boolean attachStacktraceOnError;
		// The context's stack-trace setting wins; the container setting applies only when there is
		// no context.
		if (request.getContext() != null) {
			attachStacktraceOnError = request.getContext().isAttachStacktrace();
		} else {
			attachStacktraceOnError = webContainerMngr.isAttachStacktraceOnError();
		}
		RequestUtil.getStatusString(sc);
		// Only '<' is replaced in msg, while stack traces have both '<' and '>' replaced.
		msg = replaceScriptStart(msg);

		StringBuilder buf = getPartialHtmlBody(sc, msg);

		// Begin to add stack trace information.
		if (attachStacktraceOnError && t != null) {
			// sendErrorText appends the trace rows and closes the table and document itself.
			sendErrorText(buf.toString(), t);
		} else {
			buf.append("\t\t</TABLE>\r\n");
			buf.append("\t</BODY>\r\n</HTML>");
			sendBodyText(buf.toString());
		}
	}

	public void sendRedirect(String location) throws IOException {
		// Order of checks: finished throws, an earlier redirect is ignored, commit throws, and a
		// null location is ignored.
		checkIfFinished();

		if (sendRedirected) {
			return;
		}

		if (isCommitted()) {
			throw new IllegalStateException(getMessage(_3469));
		}

		if (location == null) {
			return;
		}

		// Support others location with RedirectStrategyService.
		RedirectStrategy redirectStrategy = request.getContext().getRedirectStrategy();

		// The context's strategy builds the URL, and any exception it throws is wrapped in
		// IllegalStateException. Without a strategy, the location is made absolute against this
		// request.
		if (redirectStrategy != null) {
			try {
				location = redirectStrategy.makeRedirectURL(request, location);
			} catch (Exception e) {
				throw new IllegalStateException(getMessage(_3149), e);
			}
		} else {
			location = makeAbsolute(location);
		}

		// Buffered body bytes and pending writer characters are discarded, but headers set earlier
		// stay.
		out.reset();
		swriter.clear();
		cwriter.clear();

		request.postProcessSession();

		// These setters run before sendRedirected is set, because once it is true they would do
		// nothing.
		setStatus(SC_FOUND); // 302
		setContentType("text/html");
		setHeaderInternal("Location", location);

		StringBuilder buf = new StringBuilder();
		buf.append("<head><title>");
		buf.append(getMessage(_3661));
		buf.append("</title>");

		buf.append("<!--style> <H1 {font-family:Courier,Tahoma,Arial,sans-serif;color:white;background-color:#525D76;font-size:22px;} "
				+ "H2 {font-family:Courier,Tahoma,Arial,sans-serif;color:white;background-color:#525D76;font-size:16px;} "
				+ "H3 {font-family:Courier,Tahoma,Arial,sans-serif;color:white;background-color:#525D76;font-size:14px;} "
				+ "BODY {font-family:Courier,Tahoma,Arial,sans-serif;color:black;background-color:white;} "
				+ "B {font-family:Courier,Tahoma,Arial,sans-serif;color:white;background-color:#525D76;} "
				+ "P {font-family:Courier,Tahoma,Arial,sans-serif;background:white;color:black;font-size:12px;}"
				+ "A {color : black;}A.name {color : black;}HR {color : #525D76;}></style-->\r\n");

		buf.append("</head>\r\n");
		buf.append("<body><h1>");
		buf.append(getMessage(_3661));
		buf.append("</h1>\r\n");
		buf.append(getMessage(_3662)).append(" <a href=\"");
		// The location is escaped for the href attribute. The Location header carries it raw.
		buf.append(escapeHtmlAttribute(location));
		buf.append("\">here</a>.<p>\r\n");
		buf.append("</body>\r\n");

		sendBodyText(buf.toString());
		// The body is written and the streams closed before sendRedirected is set.
		close();

		sendRedirected = true;
	}

	/**
	 * Escapes the five characters that can end or break a quoted attribute. For example, a"b
	 * becomes a&quot;b.
	 */
	private static String escapeHtmlAttribute(String value) {
		StringBuilder sb = new StringBuilder(value.length() + 16);
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&#39;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

	private void sendBodyText(byte[] text) throws IOException {
		try {
			// Content-Length is the byte length. If either step throws IllegalStateException, the
			// bytes are written through getOutputStream() instead.
			setContentLength(text.length);
			out.write(text);
		} catch (IllegalStateException ise) {
			ServletOutputStream out = getOutputStream();
			out.write(text);
		}
	}

	private void sendBodyText(String s) throws IOException {
		byte[] b;

		try {
			// Encodes with the current response encoding. An unsupported name falls back to the
			// platform default charset. The length set below is in bytes, so "é" in UTF-8 counts
			// as 2.
			b = s.getBytes(getCharacterEncoding());
		} catch (UnsupportedEncodingException uee) {
			b = s.getBytes();
		}

		try {
			setContentLength(b.length);
			out.write(b);
		} catch (IllegalStateException ise) {
			ServletOutputStream out = getOutputStream();
			out.write(b);
		}
	}

	/**
	 * Writes through swriter. sw collects the whole page, and tempsw captures each stack trace so
	 * its '<' and '>' are replaced before it is appended.
	 */
	private void sendErrorText(String s, Throwable t) throws IOException {
		ServletPrintWriter pw = new ServletPrintWriter(swriter, messageInfo, authContext);
		JeusStackTraceWriter sw = new JeusStackTraceWriter(swriter);
		JeusStackTraceWriter tempsw = new JeusStackTraceWriter(swriter);

		String contentEncoding = getCharacterEncoding();
		swriter.setEncoding(contentEncoding);

		try {
			sw.write(s);
			sw.write("<TR><TD ALIGN=RIGHT VALIGN=TOP BGCOLOR=#F0F0F0><B>" + "error dump</B></TD><TD><PRE>\n");
			t.printStackTrace(tempsw);
			String msg = tempsw.getString();
			msg = replaceScriptStart(msg);
			msg = replaceScriptEnd(msg);
			sw.write(msg);
			tempsw.clear();
			sw.write("</PRE></TD></TR>\n");
			// Rows follow for the ServletException root cause and, when that root is a
			// JasperException, for its own root cause.
			if (t instanceof ServletException) {
				Throwable root = ((ServletException) t).getRootCause();
				if (root != null) {
					sw.write("<TR><TD ALIGN=RIGHT VALIGN=TOP BGCOLOR=#F0F0F0>"
							+ "<B>root cause</B></TD><TD><PRE>\n");
					root.printStackTrace(tempsw);
					msg = tempsw.getString();
					msg = replaceScriptStart(msg);
					msg = replaceScriptEnd(msg);
					sw.write(msg);
					tempsw.clear();
					sw.write("</PRE></TD></TR>\n");
				}
				if (root != null && root instanceof JasperException) {
					Throwable cause = ((JasperException) root).getRootCause();
					if (cause != null) {
						sw.write("<TR><TD ALIGN=RIGHT VALIGN=TOP " + "BGCOLOR=#F0F0F0><B>cause</B></TD><TD><PRE>\n");
						cause.printStackTrace(tempsw);
						msg = tempsw.getString();
						msg = replaceScriptStart(msg);
						msg = replaceScriptEnd(msg);
						sw.write(msg);
						tempsw.clear();
						sw.write("</PRE></TD></TR>\n");
					}
				}
			}
			sw.write("</TABLE>\n");
			sw.write("</BODY></HTML>\n");
			msg = sw.getString();
			// The page is printed and flushed through a new ServletPrintWriter over swriter.
			pw.println(msg);
			pw.flush();
		} catch (IllegalStateException ise) {
			// The fallback builds the page again with a new PrintWriter. It includes the throwable
			// and ServletException root-cause rows but no JasperException cause row.
			PrintWriter pw2 = new ServletPrintWriter(swriter, messageInfo, authContext);
			sw.write(s);
			sw.write("<TR><TD ALIGN=RIGHT VALIGN=TOP BGCOLOR=#F0F0F0><B>" + "error dump</B></TD><TD><PRE>\n");
			t.printStackTrace(tempsw);
			String msg = tempsw.getString();
			msg = replaceScriptStart(msg);
			msg = replaceScriptEnd(msg);
			sw.write(msg);
			tempsw.clear();
			sw.write("</PRE></TD></TR>\n");
			if (t instanceof ServletException) {
				Throwable root = ((ServletException) t).getRootCause();
				if (root != null) {
					sw.write("<TR><TD ALIGN=RIGHT VALIGN=TOP BGCOLOR=#F0F0F0>"
							+ "<B>root cause</B></TD><TD><PRE>\n");
					root.printStackTrace(tempsw);
					msg = tempsw.getString();
					msg = replaceScriptStart(msg);
					msg = replaceScriptEnd(msg);
					sw.write(msg);
					tempsw.clear();
					sw.write("</PRE></TD></TR>\n");
				}
			}
			sw.write("</TABLE>\n");
			sw.write("</BODY></HTML>\n");
			msg = sw.getString();
			pw2.println(msg);
			pw2.flush();
		}
	}

	// internal methods, it protected to make the override access
	protected void close() throws IOException {

		// Closes out first, then the writer and both encoding writers that wrap it.
		if (out != null)
			out.close();

		if (writer != null)
			writer.close();

		if (swriter != null)
			swriter.close();

		if (cwriter != null)
			cwriter.close();
	}

	public final void unclose() {
		// Reopens only the first non-null of writer, swriter, cwriter and out, in that order.
		if (writer != null)
			writer.unclose();
		else if (swriter != null)
			swriter.unclose();
		else if (cwriter != null)
			cwriter.unclose();
		else if (out != null)
			out.unclose();
	}

	public void finishConnection(String msg, Throwable t) {
		// Closes the bound socket if there is one and logs it. Any failure is printed, not thrown.
		final Socket socket = getSocket();
		try {
			if (socket != null) {
				socket.close();
				if (logger.isLoggable(_10102_LEVEL)) {
					logger.log(_10102_LEVEL, _10102, socket.toString());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public Object getConnection() {
		return socket;
	}

	/**
	 * For example, "<script>" becomes "&lt;script>". Text without '<' is returned as is, including
	 * null.
	 */
	private String replaceScriptStart(String msg) {
		if (msg == null || !msg.contains("<")) {
			return msg;
		}

		String token;
		StringTokenizer tok;
		StringBuilder buf;
		tok = new StringTokenizer(msg, "<", true);
		buf = new StringBuilder();
		while (tok.hasMoreTokens()) {
			token = tok.nextToken();
			if (token.equals("<")) {
				buf.append("&lt;");
			} else {
				buf.append(token);
			}
		}

		return buf.toString();
	}

	/**
	 * For example, "a>b" becomes "a&gt;b". Null and text without '>' are returned as is.
	 */
	private String replaceScriptEnd(String msg) {
		if (msg == null || !msg.contains(">")) {
			return msg;
		}

		String token;
		StringTokenizer tok;
		StringBuilder buf;
		tok = new StringTokenizer(msg, ">", true);
		buf = new StringBuilder();
		while (tok.hasMoreTokens()) {
			token = tok.nextToken();
			if (token.equals(">")) {
				buf.append("&gt;");
			} else {
				buf.append(token);
			}
		}

		return buf.toString();
	}

	public StringBuilder getStatusLine() {
		StringBuilder statusSB = new StringBuilder();

		// With no message set, the standard reason phrase is used; a null phrase is left out.
		String message = statusMessage;
		if (message == null) {
			message = RequestUtil.getStatusString(status);
		}

		String responseProtocol = webContainerMngr.getDefaultHttpVersion();
		WebProperties props = PropertyUtil.getContextPropertiesFromCurrentThread();
		// If either property is on, the request's protocol replaces the container default.
		// Properties are read from the current thread's context. Example: status 404 gives the
		// protocol, a space, "404", the phrase, then CRLF.
		if (props.USE_HTTP_REQUEST_VERSION_FOR_RESPONSE.value || props.FORCE_RESPONSE_HTTP_10.value) {
			String requestProtocol = request.getProtocol();

			if (requestProtocol != null) {
				responseProtocol = requestProtocol;
			}
		}

		statusSB.append(responseProtocol).append(' ').append(status);
		if (message != null) {
			statusSB.append(' ').append(message);
		}
		statusSB.append("\r\n");

		return statusSB;
	}

	public ResponseHeaderInfo getResponseHeaderInfo() {
		// The session cookie is added at most once per response. It is skipped when the request
		// has a "proxyServer" attribute, and added only for cookie-based tracking with a newly
		// created session id.
		if (this.request.getAttribute("proxyServer") == null && !isJSessionIdCookieGenerated) {
			isJSessionIdCookieGenerated = true;
			HttpServletRequestImpl request = this.request;
			Context context = request.getContext();
			if (context != null && context.isEnabledSessionTrackingByCookie()) {
				String sessionId = request.getCreatedSessionId();
				if (sessionId != null) {
					ContextDescriptor contextDescriptor = context.getContextDescriptor();
					String cookieCharsetEncoding = CookieUtil.getCookieCharsetEncoding(contextDescriptor, request.getRequestQueryEncoding(true));
					boolean cookieUrlDecode = contextDescriptor.getCookieValueApplyEncodingRule();

					JeusCookie jeusCookie = CookieUtil.getJeusJSessionIdCookie(context.getSessionCookieDescriptor(), sessionId);
					Map<String, List<String>> cookieHeaders = CookieUtil.getCookieHeaders(jeusCookie, cookieCharsetEncoding, cookieUrlDecode);
					for (Map.Entry<String, List<String>> entry : cookieHeaders.entrySet()) {
						for (String value : entry.getValue()) {
							addHeaderInternal(entry.getKey(), value);
						}
					}
				}
			}
		}

		// This runs after the session cookie is added, so the returned info sees the full header
		// set.
		return new ResponseHeaderInfo(this, webContainerMngr);
	}

	public boolean finish() throws IOException {
		boolean finished = true;

		// finished starts as true. If finalFlush throws SocketException, it stays true, and the
		// finally block finishes out anyway. The exception is rethrown only when the target is an
		// intermediary; otherwise true is returned.
		try {
			if (out != null) {
				finished = this.out.finalFlush();
			}
		} catch (SocketException se) {
			if (out.isTargetIntermediary()) {
				throw se;
			}
			return finished;
		} finally {
			cleanUpOutputStream(finished);
		}

		return finished;
	}

	/**
	 * With no declared length, the bytes written are recorded as the content length. out is
	 * finished only when the flush completed.
	 */
	void cleanUpOutputStream(boolean finished) {
		if (out != null) {
			if (contentLength == -1) {
				contentLength = out.getContentCount();
			}

			if (finished) {
				this.out.finish();
			}
		}
	}

	public boolean isFinished() {
		return finished;
	}

	/**
	 * Builds text of the form "response to <addr>:<port>. servlet = <class>, contentLength = <n>".
	 * The servlet is "unknown" when there is no execution wrapper.
	 */
	protected String getResponseInfo() {
		String servletName;
		String servletArg;

		ExecutionWrapper wrapper = request.getExecutionWrapper();

		servletName = "unknown";

		if (wrapper != null) {
			servletName = wrapper.getClassName();
		}

		StringBuilder builder = new StringBuilder();
		builder.append("response to ").append(request.getRemoteAddr())
				.append(":").append(request.getRemotePort())
				.append(". servlet = ").append(servletName)
				.append(", contentLength = ").append(contentLength);

		servletArg = builder.toString();

		return servletArg;
	}

	public Map<String, List<String>> getHeaders() {
		// Returns the internal map itself, so changes by callers bypass the lowercase name map.
		return headers;
	}

	public boolean errorSent() {
		return errorSent;
	}

	public void setKeepAlive() {
		out.setKeepAlive();
	}

	public void unsetKeepAlive() {
		out.unsetKeepAlive();
	}

	/**
	 * Uses the context's properties, or the container's when there is no context. The request must
	 * be bound.
	 */
	private WebProperties getContextProperties() {
		final Context context = request.getContext();
		if (context != null) {
			return context.getContextProperties();
		} else {
			return webContainerMngr.getContainerProperties();
		}
	}

	/**
	 * A URL is encodeable only when a session exists, its id did not come from a cookie, URL
	 * rewriting is forced, and the location is not fragment-only.
	 */
	private boolean isEncodeable(String location) {
		if (location == null) {
			return false;
		}

		if (location.startsWith("#")) {
			return false;
		}

		final HttpSession session = request.getSession(false);
		if (session == null) {
			return false;
		}

		if (request.isRequestedSessionIdFromCookie()) {
			return false;
		}
		if (!request.forceURLRewriting()) {
			return false;
		}

		return doIsEncodeable(session, location);
	}

	private boolean doIsEncodeable(final HttpSession session, final String location) {
		Context context = request.getContext();
		if (context != null) {
			// A shared session makes any URL encodeable, with no host, port or path check.
			if (context.isSessionShared()) {
				return true;
			}
		}

		URL url = null;
		try {
			// The location must be absolute; encodeURL passes the makeAbsolute form. A malformed
			// URL is not encoded.
			url = new URL(location);
		} catch (MalformedURLException e) {
			return false;
		}

		if (!request.getScheme().equalsIgnoreCase(url.getProtocol())) {
			return false;
		}
		if (!request.getServerName().equalsIgnoreCase(url.getHost())) {
			return false;
		}

		int serverPort = request.getServerPort();
		int urlPort = url.getPort();
		if (urlPort == -1) {
			if ("https".equals(url.getProtocol())) {
				urlPort = 443;
			} else {
				urlPort = 80;
			}
		}
		if (serverPort != urlPort) {
			return false;
		}

		String contextPath = null;
		if (context != null) {
			contextPath = context.getContextPath();
		}
		// The path must start with the context path and must not already carry this session's id.
		// Without a context, the path is not checked.
		if (contextPath != null) {
			String file = url.getFile();
			if (file == null || !file.startsWith(contextPath)) {
				return false;
			}
			if (file.contains(";jsessionid=" + session.getId())) {
				return false;
			}
		}

		return true;
	}

	public String makeAbsolute(String location) {
		if (location == null) {
			return location;
		}

		boolean leadingSlash = location.startsWith("/");
		if (!leadingSlash && hasScheme(location)) {
			return location;
		}

		final StringBuilder redirectURL = new StringBuilder();

		String scheme = request.getScheme();
		String hostName = request.getServerName();
		int portInt = request.getServerPort();
		HostInfo hostInfo = new HostInfo(hostName, portInt);

		try {
			redirectURL.append(scheme).append("://");

			// Non-default ports go through HostInfo so the port is included; default ports use the
			// bare host name.
			if ((scheme.equals("http") && (portInt != 80)) || (scheme.equals("https") && (portInt != 443))) {
				redirectURL.append(hostInfo.composeServerAddress());
			} else {
				redirectURL.append(hostName);
			}

			// A relative location is resolved against the directory of the request URI. With URI
			// "/app/dir/p.jsp", "c.jsp" becomes ".../app/dir/c.jsp". A null URI gives "/", cut to
			// "", so the result is ".../" plus the location.
			if (!leadingSlash) {
				String relativePath = request.getRequestURI();

				if (relativePath == null) {
					relativePath = "/";
				}

				int pos = relativePath.lastIndexOf('/');
				relativePath = relativePath.substring(0, pos);

				redirectURL.append(relativePath).append('/');
			}

			redirectURL.append(location);
		} catch (Exception e) {
			// Any failure while building, such as a null scheme, is reported as
			// IllegalArgumentException carrying the location.
			throw new IllegalArgumentException(location);
		}

		return redirectURL.toString();
	}

	private boolean hasScheme(String uri) {
		int len = uri.length();

		// True only when the first ':' comes after at least one character and every character
		// before it is a scheme character. ":x" and text with no colon give false.
		for (int i = 0; i < len; i++) {
			char c = uri.charAt(i);

			if (c == ':') {
				return i > 0;
			}

			if (!RequestUtil.isSchemeChar(c)) {
				return false;
			}
		}

		return false;
	}

	public void setMessageInfo(MessageInfo messageInfo) {
		this.messageInfo = messageInfo;
	}

	public void setAuthContext(ServerAuthContext authContext) {
		this.authContext = authContext;
	}

	public boolean isCloseOnExit() {
		// Always false in this class.
		return false;
	}

	/**
	 * Defaults to true until the container sets it.
	 */
	private boolean hasPersistentConnection = true;

	public void setHasPersistentConnection(boolean hasPersistentConnection) {
		this.hasPersistentConnection = hasPersistentConnection;
	}

	public boolean hasPersistentConnection() {
		return hasPersistentConnection;
	}

	/**
	 * Marks this response as finished.
	 *
	 * @param socketReused
	 *            indicates whether the associated socket is reused or not.
	 */
	public void clearing(boolean socketReused) {
		// After this, every method that calls checkIfFinished throws IllegalStateException.
		// socketReused does not affect it.
		finished = true;
	}

	/**
	 * Empty hooks that subclasses may override.
	 */
	protected void afterFinish() {
	}

	protected void beforeFinish() {
	}

	/**
	 * Set by getResponseHeaderInfo, so the session cookie is added at most once.
	 */
	private boolean isJSessionIdCookieGenerated;

	protected final void checkIfFinished() {
		// The request-level switch turns this check off for every response.
		if (!HttpServletRequestImpl.DISABLE_REQUEST_FINISH_CHECK && finished) {
			throw new IllegalStateException(getMessage(_3071));
		}
	}

	public void prepareEmulatedBlockingWrite(NIOStreamHandler nonBlockingModeStreamHandler) {
		// Hands the non-blocking handler to out.
		out.prepareEmulatedBlockingWrite(nonBlockingModeStreamHandler);
	}

	public boolean isUsingWriter() {
		return usingWriter;
	}
}
