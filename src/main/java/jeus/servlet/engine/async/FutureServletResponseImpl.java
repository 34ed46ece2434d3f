package jeus.servlet.engine.async;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.SocketException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.Vector;
import java.util.logging.Level;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import jeus.servlet.async.FutureServletResponse;
import jeus.servlet.engine.Context;
import jeus.servlet.engine.ContextGroup;
import jeus.servlet.engine.ExecutionWrapper;
import jeus.servlet.engine.HttpServletRequestImpl;
import jeus.servlet.engine.IncludedResponse;
import jeus.servlet.engine.RequestDispatcherImpl;
import jeus.servlet.engine.RequestUtil;
import jeus.servlet.engine.io.ResponseHeaderInfo;
import jeus.servlet.engine.io.ServletOutputStreamWriter;
import jeus.servlet.engine.io.ServletPrintWriter;
import jeus.servlet.engine.io.WebServerOutputStream;
import jeus.servlet.filter.FilterFactory;
import jeus.servlet.jsp2.Jsp2EngineException;
import jeus.servlet.property.WebProperties;
import jeus.servlet.util.CharsetMap;
import jeus.servlet.util.JeusPrintWriter;
import jeus.sessionmanager.WebSessionConfigImpl;
import jeus.util.ErrorMsgManager;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessage_WebContainer2;

/**
 * FutureServletResponseImpl is the response object for asynchronous request.
 * 
 */
public class FutureServletResponseImpl implements FutureServletResponse {

	protected static final JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.servlet.engine");

	public static final String DEFAULT_HTTP_CHARSET = "ISO-8859-1";
	public static final String LOCALE_DEFAULT = "en";
	public static final byte[] CRLF = {13, 10};

	// context group this response belongs to
	private transient ContextGroup contextGroup;

	// request which this response is corresponding to
	private HttpServletRequestImpl request;

	private HashMap headers = new HashMap();
	private Vector userCookies = new Vector();
	private String contentType = null;
	private String forcedResponseEncoding;
	private String defaultResponseEncoding;
	private String characterEncoding;
	private int contentLength = -1;
	protected int status = HttpServletResponse.SC_OK;
	private int accessLogStatus = -1;
	private String statusMessage = null;

	// set locale
	private Locale locale;

	// stream between client and server 
	protected transient WebServerOutputStream out;

	// output stream object
	private transient ServletOutputStreamWriter swriter;
	// writer object(PrintWriter = ServletPrintWriter in JEUS)
	private transient ServletPrintWriter writer;

	// user application use outputstream or not
	private boolean usingStream = false;
	// user application use writer or not
	private boolean usingWriter = false;

	private boolean errorSent = false;
	private boolean isErrorPage = false;
	private boolean sendRedirected = false;
	private IncludedResponse included = null;

	private boolean contentTypeSetFlag = false;
	private boolean setCharacterEncodingFlag = false;
	private boolean flushedBuffer = false;

	// simple date format used for date headers
	private static final SimpleDateFormat sdf;

	// simple date format in US locale and GMT time zone
	static {
		// RFC 1123 style date in GMT with English names; e.g. 0 formats as "Thu, 01 Jan 1970
		// 00:00:00 GMT".
		sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
		TimeZone tz = TimeZone.getTimeZone("GMT");
		sdf.setTimeZone(tz);
	}

	/**
	 * Default constructor in server side
	 * 
	 * @param   ctxGroup  {@link ContextGroup} object
	 * @param   out               {@link WebServerOutputStream} object
	 */
	public FutureServletResponseImpl(ContextGroup ctxGroup, WebServerOutputStream out) {
		contextGroup = ctxGroup;
		this.out = out;
		// request is not set here; setRequest must be called before any method that reads the
		// request, such as encodeURL, sendError or setLocale.
		this.swriter = new ServletOutputStreamWriter(out);
		this.forcedResponseEncoding = ctxGroup.getForcedResponseEncoding();
		this.defaultResponseEncoding = ctxGroup.getDefaultResponseEncoding();
		// The default falls back to ISO-8859-1, and a forced encoding always overrides it.
		if (defaultResponseEncoding == null) {
			defaultResponseEncoding = DEFAULT_HTTP_CHARSET;
		}
		if (forcedResponseEncoding != null) {
			characterEncoding = forcedResponseEncoding;
		} else {
			characterEncoding = defaultResponseEncoding;
		}
		this.contentType = null;
		locale = getDefaultLocale();
	}

	/**
	 * This method is used for setting Socket.
	 * 
	 * @param 	soc	{@link Socket} object
	 */
	public void setSocket(Socket soc) throws IOException {
		OutputStream os;
		try {
			os = soc.getOutputStream();
			out.setOutputStream(os);
		} catch (IOException ioe) {
			// The original IOException is replaced by one carrying only the localized message.
			String msg = ErrorMsgManager.getLocalizedString(JeusMessage_WebContainer2._3424);
			throw new IOException(msg);
		}
	}

	//
	// FutureServletResponseImpl specific method. not a api method
	//

	public void setRequest(HttpServletRequestImpl request) {
		this.request = request;
	}

	HttpServletRequestImpl getRequest() {
		return request;
	}

	public int getStatus() {
		return this.status;
	}

	public int getContentLength() {
		return this.contentLength;
	}

	IncludedResponse getIncludedResponse() {
		return this.included;
	}

	void setIncludedResponse(IncludedResponse value) {
		this.included = value;
	}

	void setJspErrorPageForwarded() {
		this.accessLogStatus = HttpServletResponse.SC_INTERNAL_SERVER_ERROR;
	}

	public int getAccessLogStatus() {
		// A status recorded by sendError or a forwarded JSP error page (500) takes precedence over
		// the response status in the access log.
		return (accessLogStatus > 0 ? accessLogStatus : status);
	}

	//****************************************
	// javax related method
	//****************************************

	/**
	 * Sets a response header with the given name and value. If the header had already been set, the new value overwrites the previous one. The containsHeader
	 * method can be used to test for the presence of a header before setting its value.
	 * 
	 * @param  name               the name of the header
	 * @param  value              the header value
	 * @see    #containsHeader
	 * @see    #addHeader
	 */
	public void setHeader(String name, String value) {
		// Header changes are ignored while including, after a redirect, after commit, or once the
		// declared Content-Length has been reached.
		if ((included != null) || sendRedirected) {
			return;
		}
		if (isCommitted()) {
			return;
		}
		if (isContentLengthReached()) {
			return;
		}
		// set value of header
		ArrayList values = new ArrayList();
		values.add(value);
		synchronized (headers) {
			headers.put(name, values);
		}
	}

	/**
	 * Sets a response header with the given name and date-value. The date is specified in terms of milliseconds since the epoch. If the header had already
	 * been set, the new value overwrites the previous one. The containsHeader method can be used to test for the presence of a header before setting its
	 * value.
	 * 
	 * @param  name              the name of the header to set
	 * @param  date              the assigned date value
	 * @see    #containsHeader
	 * @see    #addDateHeader
	 */
	public void setDateHeader(String name, long date) {
		if ((included != null) || sendRedirected) {
			return;
		}
		if (isCommitted()) {
			return;
		}

		// delegate to setHeader method after changing long date value to string date value
		setHeader(name, formatDate(date));
	}

	private static String formatDate(long date) {
		synchronized (sdf) {
			return sdf.format(new java.util.Date(date));
		}
	}

	/**
	 * Adds a response header with the given name and value. This method allows response headers to have multiple values.
	 * 
	 * @param  name               the name of the header
	 * @param  value              the additional header value
	 * @see    #setHeader
	 */
	public void addHeader(String name, String value) {
		if ((included != null) || sendRedirected) {
			return;
		}
		if (isCommitted()) {
			return;
		}
		if (isContentLengthReached()) {
			return;
		}
		
		//
		// append to the existing value list or create it
		//
		ArrayList values;
		synchronized (headers) {
			values = (ArrayList) headers.get(name);
			if (values != null) {
				values.add(value);
				headers.put(name, values);
			} else {
				values = new ArrayList();
				values.add(value);
				headers.put(name, values);
			}
		}
	}

	/**
	 * Appends the value to the first value of the header, separated by a comma.
	 * 
	 * @param  name
	 * @param  value
	 */
	public void concatHeaderValue(String name, String value) {
		// Merges into the first value with ", ", e.g. "ko-KR" then "en-US" gives "ko-KR, en-US";
		// any further values in the list are dropped. It is not blocked by include, redirect or
		// commit.
		if (isContentLengthReached()) {
			return;
		}
		synchronized (headers) {
			ArrayList values = (ArrayList) headers.get(name);
			if (values == null) {
				values = new ArrayList();
				values.add(value);
				headers.put(name, values);
			} else {
				String oldValue = null;
				if (values.size() > 0) {
					oldValue = (String) values.get(0);
				}
				values = new ArrayList();
				if (oldValue != null) {
					String newValue = oldValue + ", " + value;
					values.add(newValue);
					headers.put(name, values);
				} else {
					values.add(value);
					headers.put(name, values);
				}
			}
		}
	}

	/**
	 * 
	 * @param  name
	 * @param  date
	 */
	public void addDateHeader(String name, long date) {
		if ((included != null) || sendRedirected) {
			return;
		}
		if (isCommitted()) {
			return;
		}
		String dateValue = formatDate(date);
		addHeader(name, dateValue);
	}

	/**
	 * 
	 * @param  name
	 * @param  value
	 */
	public void setIntHeader(String name, int value) {
		if ((included != null) || sendRedirected) {
			return;
		}
		if (isCommitted()) {
			return;
		}
		setHeader(name, value + "");
	}

	/**
	 * 
	 * @param  name
	 * @param  value
	 */
	public void addIntHeader(String name, int value) {
		if ((included != null) || sendRedirected) {
			return;
		}
		if (isCommitted()) {
			return;
		}
		addHeader(name, value + "");
	}

	/**
	 * Checks whether a header with the given name is set, ignoring case.
	 * 
	 * @param  name
	 */
	public boolean containsHeader(String name) {
		// Names are compared ignoring case over a snapshot copy; name must not be null.
		Hashtable headersCopy = new Hashtable(headers);
		Enumeration keys = headersCopy.keys();
		while (keys.hasMoreElements()) {
			String key = (String) keys.nextElement();
			if (key.toLowerCase().equals(name.toLowerCase())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Removes a header already set on this response. (jeus specific)
	 * 
	 * @param  name
	 */
	void removeHeader(String name) {
		if (isContentLengthReached()) {
			return;
		}

		// Removes only the exact-case key, unlike containsHeader, which ignores case.
		headers.remove(name);
	}

	/**
	 * Sets the status code for this response. This method is used to set the return status code when there is no error (e.g. for the status codes SC_OK
	 * or SC_MOVED_TEMPORARILY). If there is an error, and the caller wishes to invoke an error-page defined in the web application, the sendError method
	 * should be used instead.
	 * 
	 * @param  status             the status code
	 * @see    #sendError
	 */
	public void setStatus(int status) {
		if ((included != null) || sendRedirected) {
			return;
		}
		if (isCommitted()) {
			return;
		}
		if (isContentLengthReached()) {
			return;
		}
		this.status = status;
		// Clearing the custom message makes the status line fall back to the standard reason for
		// the new code.
		statusMessage = null;
	}

	/**
	 * Sets the status code and message for this response.
	 * 
	 * @param  sc                 the status code
	 * @param  msg                the status message
	 */
	public void setStatus(int sc, final String msg) {
		// Unlike setStatus(int), this one is not blocked by a committed response.
		if ((included != null) || sendRedirected) {
			return;
		}
		if (isContentLengthReached()) {
			return;
		}
		this.status = sc;
		statusMessage = msg;
	}

	/**
	 * Adds the specified cookie to the response. This method can be called multiple times to set more than one cookie.
	 * 
	 * @param  cookie             the Cookie to return to the client
	 */
	public void addCookie(Cookie cookie) {
		if ((included != null) || sendRedirected) {
			// Cookies follow the same rules as headers: ignored while including, after a redirect,
			// after commit, or once the Content-Length has been reached.
			return;
		}
		if (isCommitted()) {
			return;
		}
		if (isContentLengthReached()) {
			return;
		}
		userCookies.addElement(cookie);
	}

	/*
	 * This method encodes the specified URL by including the session ID in it, or, if encoding is not needed, returns the URL unchanged. The
	 * implementation of this method should include the logic to determine whether the session ID needs to be encoded in the URL. For example, if the
	 * browser supports cookies, or session tracking is turned off, URL encoding is unnecessary.
	 * 
	 * All URLs emitted by a Servlet should be run through this method. Otherwise, URL rewriting cannot be used with browsers which do not support
	 * cookies.
	 * 
	 * @param  url                the url to be encoded
	 */
	public String encodeURL(String url) {
		// The URL is checked in absolute form but returned in its original form, with the session
		// id placed before any query string or fragment; e.g. "/app/a.jsp?x=1" becomes
		// "/app/a.jsp;jsessionid=<id>?x=1". isEncodeable has already ensured the session exists.
		if (isEncodeable(makeAbsolute(url))) {
			HttpSession session = request.getSession(false);
			String appended = ";jsessionid=" + session.getId();
			int question = url.indexOf("?");
			int anchor = url.indexOf('#');
			if (anchor >= 0 && (question < 0 || anchor < question)) {
				question = anchor;
			}
			String path = url;
			String query = "";
			if (question >= 0) {
				path = url.substring(0, question);
				query = url.substring(question);
			}
			StringBuffer sb = new StringBuffer(path);
			sb.append(appended);
			sb.append(query);
			return (sb.toString());
		}
		return (url);
	}

	/*
	 * Encodes the specified URL by including the session ID in it, or, if encoding is not needed, returns the URL unchanged. The implementation of this
	 * method should include the logic to determine whether the session ID needs to be encoded in the URL. For example, if the browser supports cookies,
	 * or session tracking is turned off, URL rewriting is unnecessary.
	 * 
	 * All URLs emitted by a Servlet should be run through this method. Otherwise, URL rewriting cannot be used with browsers which do not support
	 * cookies.
	 * 
	 * @param  url              the url to be encoded
	 */
	public String encodeUrl(String url) {
		return encodeURL(url);
	}

	/*
	 * This method encodes the specified URL for use in the sendRedirect method or, if encoding is not needed, returns the URL unchanged. The
	 * implementation of this method should include the logic to determine whether the session ID needs to be encoded in the URL. Because the rules for
	 * making this determination can differ from those used to decide whether to encode a normal link, this method is seperated from the encodeURL method.
	 * 
	 * All URLs sent to the HttpServletResponse.sendRedirect method should be run through this method. Otherwise, URL rewriting cannot be used with
	 * browsers which do not support cookies.
	 * 
	 * @param   url             the url to be encoded
	 */
	public String encodeRedirectURL(String url) {
		return (encodeURL(url));
	}

	/*
	 * Encodes the specified URL for use in the sendRedirect method or, if encoding is not needed, returns the URL unchanged. The implementation of this
	 * method should include the logic to determine whether the session ID needs to be encoded in the URL. Because the rules for making this
	 * determination can differ from those used to decide whether to encode a normal link, this method is seperated from the encodeURL method.
	 * 
	 * All URLs sent to the HttpServletResponse.sendRedirect method should be run through this method. Otherwise, URL rewriting cannot be used with
	 * browsers which do not support cookies.
	 * 
	 * @param   location        the url to be encoded
	 */
	public String encodeRedirectUrl(String location) {
		return (encodeRedirectURL(location));
	}

	
	public String getCharacterEncoding() {
		return characterEncoding;
	}

	public String getContentType() {
		return contentType;
	}

	/**
	 * 
	 * @param   charset String value of charset
	 */
	public void setCharacterEncoding(String charset) {
		// cannot set charset once the writer is in use or the buffer is flushed
		if (usingWriter || flushedBuffer) {
			return;
		}
		setEncodingInternal(charset, true);

		// if content type is not set then set content type with charset
		if (contentType != null) {
			String _previous = contentType;
			int _pos;
			// Only the exact spelling ";charset=" is rewritten, e.g. "text/html;charset=UTF-8"
			// with "EUC-KR" becomes "text/html;charset=EUC-KR"; a content type without that text
			// keeps its header unchanged.
			if ((_pos = contentType.indexOf(";charset=")) >= 0) {
				contentType = contentType.substring(0, _pos) + ";charset=" + charset;
				if (!_previous.equalsIgnoreCase(contentType)) {
					setHeader("Content-Type", contentType);
				}
			}
		} else {
			// With no content type yet, one is built from the context's default content type plus
			// this charset, so the header always carries the charset.
			WebProperties props = getContextProperties();
			contentType = props.DEFAULT_CONTENT_TYPE.value + ";charset=" + charset;
			setHeader("Content-Type", contentType);
		}
		// Marks the encoding as explicit so setLocale and content-type driven changes that are not
		// enforced leave it alone.
		setCharacterEncodingFlag = true;
	}

	/**
	 * 
	 * @param   contentType String format of content type
	 */
	public void setContentType(String contentType) {
		setContentType(contentType, false);
	}

	/**
	 * _internal is true only for the call from setLocale. An internal charset does not override an
	 * explicit setCharacterEncoding, while a caller's charset does and sets contentTypeSetFlag
	 * when the encoding actually changed, which stops later setLocale calls from rewriting the
	 * content type.
	 */
	private void setContentType(String contentType, boolean _internal) {
		if ((included != null) || sendRedirected) {
			return;
		}
		if (isCommitted()) {
			return;
		}
		if (isContentLengthReached()) {
			return;
		}
		this.contentType = contentType;

		// set character encoding if encoding is included
		String encoding = RequestUtil.getCharsetFromContentType(contentType);
		// With a forced response encoding the charset in the content type never changes the writer
		// encoding, although the header still carries the content type exactly as given.
		if (encoding != null && forcedResponseEncoding == null) {
			if (_internal) {
				setEncodingInternal(encoding, false);
			} else {
				String _beforeCharEncoding = characterEncoding;
				setEncodingInternal(encoding, true);
				if ((_beforeCharEncoding != null && !_beforeCharEncoding.equalsIgnoreCase(characterEncoding))
						|| (_beforeCharEncoding == null && characterEncoding != null)) {
					contentTypeSetFlag = true;
				}
			}
		}
		setHeader("Content-Type", contentType);
	}

	/**
	 * Rules for changing the writer encoding: nothing changes after a flush, a non-enforced change
	 * loses to an explicit setCharacterEncoding, and characterEncoding is updated only if swriter
	 * accepts the name, so an unknown charset leaves the previous one in effect.
	 */
	private void setEncodingInternal(String encoding, boolean _enforce) {
		if (flushedBuffer) {
			return;
		}

		if (!_enforce && setCharacterEncodingFlag) {
			return;
		}

		try {
			swriter.setEncoding(encoding);
			characterEncoding = encoding;
		} catch (Exception e) {
			// do nothing
		}
	}

	/**
	 * Sets the length of the content body in the response In HTTP servlets, this method sets the HTTP Content-Length header.
	 * 
	 * @param   contentLength An integer specifying the length of the content being returned to the client; sets the Content-Length header
	 */
	public void setContentLength(int contentLength) {
		// A negative length is rejected and only logged; at FINE the log carries an exception for
		// a stack trace, at INFO only the value.
		if (contentLength < 0) {
			// contentLength is wrong parameter value
			if (logger.isLoggable(Level.FINE)) {
				logger.log(Level.FINE, JeusMessage_WebContainer2._3610, new Integer(contentLength), new IllegalArgumentException(
						"Invalid argument value in ServletResponse.setContentLength()"));
			} else if (logger.isLoggable(Level.INFO)) {
				logger.log(Level.INFO, JeusMessage_WebContainer2._3610, new Integer(contentLength));
			}
			return;
		}
		if ((included != null) || sendRedirected) {
			return;
		}
		if (isCommitted()) {
			return;
		}
		if (isContentLengthReached()) {
			return;
		}
		this.contentLength = contentLength;
		setHeader("Content-Length", (new Integer(contentLength)).toString());
	}

	public Locale getLocale() {
		return locale;
	}

	public void setLocale(Locale loc) {
		// ignored for included or redirected responses
		if ((included != null) || sendRedirected) {
			return;
		}
		if (isCommitted()) {
			return;
		}
		// Under a forced response encoding the locale is ignored completely and is not even
		// stored.
		if (contextGroup.getForcedResponseEncoding() != null) {
			return;
		}
		if (loc == null) {
			return;
		}
		if (isCommitted()) {
			return;
		}
		if (isContentLengthReached()) {
			return;
		}

		// The locale is stored before the writer check, so getLocale reflects it even when the
		// content type, encoding and Content-Language can no longer change.
		locale = loc;

		// once the writer is in use, the encoding can no longer be changed
		if (usingWriter) {
			return;
		}

		String contentLanguage = loc.getLanguage() + "-" + loc.getCountry();
		// Only rewrite the content type and encoding if the application has not already chosen a
		// charset through setContentType.
		if (!contentTypeSetFlag) {
			String newType = getLocalizedContentType(contentType, loc);
			setContentType(newType, true);
			setLocaleEncoding(loc);
		}
		// Joined onto the first existing Content-Language value with a comma instead of replacing
		// it; e.g. Locale.KOREA adds "ko-KR".
		concatHeaderValue("Content-Language", contentLanguage);
	}

	/**
	 * Check if all the content is written out.
	 *
	 */
	private boolean isContentLengthReached() {
		// if not j2ee compatible just return
		if (!WebProperties.J2EE_COMPATIBLE.value) {
			return false;
		}
		// not use content length mechanism
		if (contentLength < 0) {
			return false;
		}
		int count = 0;
		if (writer != null) {
			count = writer.getCharCount();
		}
		count += out.getContentCount();
		if (count >= contentLength) {
			return true;
		}
		return false;
	}

	/**
	 * Uses the context's locale-to-encoding mapping, looked up by language and by the full locale
	 * string such as "ko_KR". The change is not enforced, so an explicit setCharacterEncoding
	 * wins.
	 */
	private void setLocaleEncoding(Locale loc) {
		Context context = request.getContext();
		if (context == null) {
			return;
		}
		String _encoding = context.getEncoding(loc.getLanguage(), loc.toString());
		if (_encoding == null) {
			return;
		}
		setEncodingInternal(_encoding, false);
	}

	/**
	 * Drops every parameter after the first ';' and appends the CharsetMap charset for the locale;
	 * e.g. "text/html;charset=UTF-8" becomes "text/html; charset=" plus that charset, or plain
	 * "text/html" when CharsetMap returns null.
	 */
	private String getLocalizedContentType(String type, Locale loc) {
		if (type == null) {
			WebProperties props = getContextProperties();
			type = props.DEFAULT_CONTENT_TYPE.value;
		}
		// remove content type parameter
		int semi = type.indexOf(";");
		if (semi != -1) {
			type = type.substring(0, semi);
		}
		String charset = CharsetMap.getCharset(loc);
		if (charset != null) {
			type = type + "; charset=" + charset;
		}
		return type;
	}

	//==================================================================================
	//
	// output related method
	//
	//==================================================================================
	
	/**
	 * This method is getter for buffer.
	 * 
	 */
	public int getBufferSize() {
		return out.getBufferSize();
	}

	/**
	 * This method is setter for buffer size.
	 * 
	 * @param   size              size of buffer. unit byte
	 * @exception IllegalStateException if the response is already committed
	 */
	public void setBufferSize(int size) throws IllegalStateException {
		// An included response silently keeps the current buffer size instead of throwing.
		if (included != null) {
			return; // return because no return value
		}
		if (isCommitted()) {
			throw new IllegalStateException(ErrorMsgManager.getLocalizedString(JeusMessage_WebContainer2._3472));
		}
		out.setBufferSize(size);
	}

	/**
	 * This method is for flushing buffer. This method is used for explicitly flushing buffer.
	 * 
	 * @exception IOException if buffer is not flushed properly
	 */
	public void flushBuffer() throws IOException {
		// After a redirect the response has already been written, so flushing is skipped.
		if (sendRedirected) {
			return;
		}

		swriter.flushBuffer();
		out.forceFlush();
		this.flushedBuffer = true;
	}

	/**
	 * Delegates the start of a forward flush to the output stream.
	 */
	final void beginForwardFlush() {
		out.beginForwardFlush();
	}

	/**
	 * Delegates the end of a forward flush to the output stream.
	 */
	final void endForwardFlush() {
		out.endForwardFlush();
	}

	/**
	 * This method checks whether the response is already committed to the client.
	 */
	public boolean isCommitted() {
		return out.isCommitted();
	}

	/**
	 * This method is for getting buffer to initialized state. reset all header information and clear buffer. this method can be called only when content is
	 * not sent to client. this method include resetBuffer method.
	 */
	public void reset() throws IllegalStateException {
		// Ignored while including. Clears headers, cookies, status, content type and encoding, but
		// leaves the writer, usingWriter and usingStream, isErrorPage and accessLogStatus as they
		// were.
		if (included != null) {
			return;
		}
		if (isCommitted()) {
			throw new IllegalStateException(ErrorMsgManager.getLocalizedString(JeusMessage_WebContainer2._3473));
		}
		userCookies.removeAllElements();
		contentType = null;
		locale = getDefaultLocale();
		if (forcedResponseEncoding != null) {
			characterEncoding = forcedResponseEncoding;
		} else {
			characterEncoding = defaultResponseEncoding;
		}
		contentLength = -1;
		status = HttpServletResponse.SC_OK;
		statusMessage = null;
		headers.clear();
		out.reset();
		try {
			swriter.clear();
		} catch (IOException ioe) {
			// ignored
		}
	}

	private static Locale getDefaultLocale() {
		return Locale.getDefault();
	}

	/**
	 * This method is for clearing buffer.
	 * 
	 * @exception IllegalStateException if the response is already committed
	 */
	public void resetBuffer() throws IllegalStateException {
		// Throws if committed; otherwise drops both the characters held by swriter and the bytes
		// held by the stream, keeping headers and status.
		if (isCommitted()) {
			throw new IllegalStateException(ErrorMsgManager.getLocalizedString(JeusMessage_WebContainer2._3452));
		}
		try {
			swriter.clear();
		} catch (IOException ioe) {
			// ignored
		}
		out.resetContent();
	}

	//****************************************
	// end of javax.servlet.http.HttpServletResponse related method
	//****************************************

	//****************************************
	// javax.servlet related method
	//****************************************

	private ServletOutputStream getUnderlyingStream() {
		return out;
	}

	/**
	 * delegate outputstream method
	 */
	public ServletOutputStream getOutputStream() {
		// In J2EE-compatible mode a response that already handed out a writer cannot also hand out
		// the stream.
		if (WebProperties.J2EE_COMPATIBLE.value) {
			if (usingWriter) {
				throw new IllegalStateException(ErrorMsgManager.getLocalizedString(JeusMessage_WebContainer2._3426));
			}
		}
		usingStream = true;
		return getUnderlyingStream();
	}

	private PrintWriter getUnderlyingWriter() throws IOException {
		String encoding = getCharacterEncoding();
		writer = new ServletPrintWriter(swriter);

		if (logger.isLoggable(JeusMessage_WebContainer2._3609_LEVEL)) {
			logger.log(JeusMessage_WebContainer2._3609_LEVEL, JeusMessage_WebContainer2._3609, encoding);
		}

		// A null encoding, or the name "Default", sets a null encoding on swriter. An unsupported
		// encoding falls back to ISO-8859-1, or to null if that also fails or was already the one
		// requested.
		if (encoding != null && !"Default".equals(encoding)) {
			try {
				swriter.setEncoding(encoding);
			} catch (UnsupportedEncodingException ex) {
				if (encoding.equals("8859_1") || encoding.equals("ISO-8859-1")) {
					swriter.setEncoding(null);
				} else {
					try {
						swriter.setEncoding("ISO-8859-1");
					} catch (UnsupportedEncodingException ex2) {
						swriter.setEncoding(null);
					}
				}
				System.out.println("Unsupported encoding: " + encoding);
			}
		} else {
			swriter.setEncoding(null);
		}
		// Tells the output stream that output now goes through swriter.
		out.setUsingWriter(swriter);
		return (writer);
	}

	public void setUsingWriter(boolean usingWriter) {
		this.usingWriter = usingWriter;
	}

	/**
	 * delegate getWriter() method
	 */
	public PrintWriter getWriter() throws IOException {
		// The same writer is returned on every call; the stream/writer exclusion applies only in
		// J2EE-compatible mode.
		if (writer != null) {
			return writer;
		}

		if (WebProperties.J2EE_COMPATIBLE.value) {
			if (usingStream) {
				throw new IllegalStateException(ErrorMsgManager.getLocalizedString(JeusMessage_WebContainer2._3427));
			}
		}
		usingWriter = true;
		return getUnderlyingWriter();
	}


	/**
	 * delegate sendError method : sendError(int), sendError(int, String)
	 */
	public void sendError(int sc) throws IOException {
		sendError(sc, null);
	}

	public void sendError(int sc, String msg) throws IOException {
		if (included != null) {
			return;
		}
		if (isCommitted()) {
			throw new IllegalStateException(ErrorMsgManager.getLocalizedString(JeusMessage_WebContainer2._3470));
		}

		this.accessLogStatus = sc;
		errorSent = true;
		status = sc;

		String path = null;
		Context context = request.getContext();
		if (context == null) {
			printErrorToBrowser(sc, msg, true);
			flushBuffer();
			close();
			return;
		}

		// look up the error page for the status code
		if (!isErrorPage) {
			path = context.getErrorPage(String.valueOf(sc), null);
		}

		if (path != null) {
			isErrorPage = true;
			RequestDispatcher rd = context.getRequestDispatcher(path);

			// set error page attributes
			request.setAttribute("jeus.web.DISPATCHER_TYPE", FilterFactory.ERROR_INTEGER);
			request.setAttribute("jeus.web.DISPATCHER_REQUEST_PATH", ((RequestDispatcherImpl) rd).getPath());
			request.setAttribute("javax.servlet.error.status_code", new Integer(sc));
			request.setAttribute("javax.servlet.error.message", msg);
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
				reset();

				status = sc;
				// reset() puts status back to SC_OK, so the error code is assigned again just
				// before forwarding; otherwise the error page would go out as 200.
				rd.forward(request, this);
			} catch (IllegalStateException ise) {
				try {
					rd.include(request, this);
				} catch (ServletException se) {
					printErrorToBrowser(sc, msg, true);
				}
			} catch (ServletException se) {
				printErrorToBrowser(sc, msg, true);
			}
		} else {
			printErrorToBrowser(sc, msg, true);
		}
		// The response is always flushed and closed after sendError, so nothing written by the
		// caller afterwards reaches the client.
		flushBuffer();
		close();
	}

	public void sendError(int sc, String msg, Throwable t) throws IOException {
		if (included != null)
			return;

		if (isCommitted()) {
			throw new IllegalStateException(ErrorMsgManager.getLocalizedString(JeusMessage_WebContainer2._3470));
		}

		this.accessLogStatus = sc;
		errorSent = true;
		status = sc;

		String path = null;
		Context context = request.getContext();

		if (context == null) {
			printErrorToBrowser(sc, msg, t);
			flushBuffer();
			close();
			return;
		}
		if (!isErrorPage) {
			path = context.getErrorPage(String.valueOf(sc), t);
		}

		if (path != null) {
			isErrorPage = true;

			RequestDispatcher rd = context.getRequestDispatcher(path);

			// set error page attributes
			request.setAttribute("jeus.web.DISPATCHER_TYPE", FilterFactory.ERROR_INTEGER);
			request.setAttribute("jeus.web.DISPATCHER_REQUEST_PATH", ((RequestDispatcherImpl) rd).getPath());
			request.setAttribute("javax.servlet.error.status_code", new Integer(sc));
			if (t != null) {
				// For a ServletException the root cause, when present, is exposed to the error
				// page as the exception and supplies the message; the caller's msg is used only
				// when there is no root cause.
				if (t instanceof ServletException) {
					Throwable t2;
					t2 = ((ServletException) t).getRootCause();
					if (t2 != null) {
						request.setAttribute("javax.servlet.error.exception_type", t2.getClass());
						request.setAttribute("javax.servlet.error.exception", t2);
						request.setAttribute("javax.servlet.error.message", t2.getMessage());
					} else {
						request.setAttribute("javax.servlet.error.exception_type", t.getClass());
						request.setAttribute("javax.servlet.error.exception", t);
						request.setAttribute("javax.servlet.error.message", msg);
					}
				} else {
					request.setAttribute("javax.servlet.error.exception_type", t.getClass());
					request.setAttribute("javax.servlet.error.exception", t);
					request.setAttribute("javax.servlet.error.message", msg);
				}
			}
			request.setAttribute("javax.servlet.error.request_uri", request.getRequestURI());
			String servletName = null;
			ExecutionWrapper wrapper = request.getExecutionWrapper();
			if(wrapper != null) {
				servletName = wrapper.getName();
			}
			if (servletName != null) {
				request.setAttribute("javax.servlet.error.servlet_name", servletName);
			}

			try {
				reset();

				status = sc;
				rd.forward(request, this);
			} catch (IllegalStateException ise) {
				try {
					rd.include(request, this);
				} catch (ServletException se) {
					printErrorToBrowser(sc, msg, t);
				}

			} catch (ServletException se) {
				printErrorToBrowser(sc, msg, t);
			}
		} else {
			printErrorToBrowser(sc, msg, t);
		}
		flushBuffer();
		close();
	}

	private void printErrorToBrowser(int sc, String msg, boolean showMessage) throws IOException {
		// discard buffered content
		resetBuffer();

		this.setContentType("text/html;charset=ISO-8859-1");

		StringBuffer buf = new StringBuffer();
		String statusStr = RequestUtil.getStatusString(sc);
		String title = sc + " " + statusStr;
		// make buf contents for error message
		boolean attachStacktraceOnError = contextGroup.isAttachStacktraceOnError();
		if (!attachStacktraceOnError) {
			if (request.getContext() != null) {
				attachStacktraceOnError = request.getContext().isAttachStacktrace();
			}
		}
		if (attachStacktraceOnError) {
			buf.append("<!DOCTYPE HTML PUBLIC \"-//IETF//DTD HTML 2.0//EN\">\r\n");
			buf.append("<HTML>\r\n" + "	<HEAD>\r\n" + "		<TITLE>" + title + "</TITLE>\r\n");
			buf.append(
					"<!--style> <H1 {font-family:Courier,Tahoma,Arial,sans-serif;color:white;background-color:#525D76;font-size:22px;} H2 {font-family:Courier,Tahoma,Arial,sans-serif;color:white;background-color:#525D76;font-size:16px;} H3 {font-family:Courier,Tahoma,Arial,sans-serif;color:white;background-color:#525D76;font-size:14px;} BODY {font-family:Courier,Tahoma,Arial,sans-serif;color:black;background-color:white;} B {font-family:Courier,Tahoma,Arial,sans-serif;color:white;background-color:#525D76;} P {font-family:Courier,Tahoma,Arial,sans-serif;background:white;color:black;font-size:12px;}A {color : black;}A.name {color : black;}HR {color : #525D76;}></style-->\r\n");
			buf.append("	</HEAD>\r\n");
			buf.append("	<BODY>\r\n" + "		<hr align=\"center\" noShade>\r\n" + "		<br>\r\n");
			buf.append("		<TABLE cellSpacing=\"5\" cellPadding=\"5\" width=\"100%\" bgColor=\"#ffffff\" border=\"0\">\r\n"
					+ "			<TR>\r\n" + "				<TD bgColor=\"#b2b2b2\">\r\n");
			buf.append("					<STRONG><FONT size=\"5\"><FONT face=\"Courier\">&nbsp; </FONT><FONT face=\"Arial\">HTTP Status&nbsp;<FONT color=\"#6600cc\">:&nbsp;"
					+ sc + " - " + title + "</FONT></FONT></FONT></STRONG>\r\n");
			buf.append("				</TD>\r\n" + "			</TR>\r\n" + "		</TABLE>\r\n");
			buf.append("		<br>\r\n" + "		<hr align=\"center\" noShade>\r\n" + "		<br>\r\n");
			// Only '<' is escaped in the message shown on the error page.
			if (msg != null) {
				msg = replaceScriptStart(msg);
				buf.append("		<TABLE cellSpacing=\"5\" cellPadding=\"5\" width=\"100%\" bgColor=\"#ffffff\" border=\"0\">\r\n");
				buf.append("			<TR>\r\n"
						+ "				<TD vAlign=\"top\" align=\"right\" width=\"140\" bgColor=\"#e0e0e0\">\r\n"
						+ "					<P align=\"center\"><FONT face=\"Courier\" color=\"#0a246a\" size=\"4\"><STRONG>Description</STRONG></FONT></P>\r\n"
						+ "				</TD>\r\n" + "				<TD bgColor=\"#f0e0e0\">\r\n");
				buf.append("					<DIV align=\"left\"><PRE><FONT face=Courier size=4>" + msg + "</FONT></PRE></DIV>\r\n"
						+ "				</TD>\r\n" + "			</TR>\r\n");
				buf.append("		</TABLE>\r\n");
			}
			buf.append("	</BODY>\r\n" + "</HTML>");
		} else {
			buf.append("<!DOCTYPE HTML PUBLIC \"-//IETF//DTD HTML 2.0//EN\">\r\n");
			buf.append("<HTML>\r\n" + "	<HEAD>\r\n" + "		<TITLE>" + title + "</TITLE>\r\n");
			buf.append(
					"<!--style> <H1 {font-family:Courier,Tahoma,Arial,sans-serif;color:white;background-color:#525D76;font-size:22px;} H2 {font-family:Courier,Tahoma,Arial,sans-serif;color:white;background-color:#525D76;font-size:16px;} H3 {font-family:Courier,Tahoma,Arial,sans-serif;color:white;background-color:#525D76;font-size:14px;} BODY {font-family:Courier,Tahoma,Arial,sans-serif;color:black;background-color:white;} B {font-family:Courier,Tahoma,Arial,sans-serif;color:white;background-color:#525D76;} P {font-family:Courier,Tahoma,Arial,sans-serif;background:white;color:black;font-size:12px;}A {color : black;}A.name {color : black;}HR {color : #525D76;}></style-->\r\n");
			buf.append("	</HEAD>\r\n");
			buf.append("	<BODY>\r\n" + "		<hr align=\"center\" noShade>\r\n" + "		<br>\r\n");
			buf.append("		<H1>" + statusStr + "</H1>\r\n");
			// showMessage only matters when stack traces are off; with them on, a non-null message
			// is always shown.
			if (showMessage) {
				buf.append("		<br>\r\n" + "		<hr align=\"center\" noShade>\r\n" + "		<br>\r\n");
				if (msg != null) {
					msg = replaceScriptStart(msg);
					buf.append("		<TABLE cellSpacing=\"5\" cellPadding=\"5\" width=\"100%\" bgColor=\"#ffffff\" border=\"0\">\r\n");
					buf.append(
							"			<TR>\r\n"
									+ "				<TD vAlign=\"top\" align=\"right\" width=\"140\" bgColor=\"#e0e0e0\">\r\n"
									+ "					<P align=\"center\"><FONT face=\"Courier\" color=\"#0a246a\" size=\"4\"><STRONG>Description</STRONG></FONT></P>\r\n"
									+ "				</TD>\r\n" + "				<TD bgColor=\"#f0e0e0\">\r\n");
					buf.append("					<DIV align=\"left\"><PRE><FONT face=Courier size=4>" + msg+ "</FONT></PRE></DIV>\r\n"
									+ "				</TD>\r\n" + "			</TR>\r\n");
					buf.append("		</TABLE>\r\n");
				}
			}
			buf.append("	</BODY>\r\n" + "</HTML>");
		}
		sendBodyText(buf.toString());
	}

	private void printErrorToBrowser(int sc, String msg, Throwable t) throws IOException {
		// discard buffered content
		resetBuffer();

		this.setContentType("text/html;charset=ISO-8859-1");

		StringBuffer buf = new StringBuffer();
		String statusStr = RequestUtil.getStatusString(sc);
		String title = sc + " " + statusStr;
		// make buf contents for error message
		boolean attachStacktraceOnError = contextGroup.isAttachStacktraceOnError();
		if (!attachStacktraceOnError) {
			if (request.getContext() != null) {
				attachStacktraceOnError = request.getContext().isAttachStacktrace();
			}
		}
		if (attachStacktraceOnError) {
			buf.append("<!DOCTYPE HTML PUBLIC \"-//IETF//DTD HTML 2.0//EN\">\r\n");
			buf.append("<HTML>\r\n" + "	<HEAD>\r\n" + "		<TITLE>" + title + "</TITLE>\r\n");
			buf
					.append("<!--style> <H1 {font-family:Courier,Tahoma,Arial,sans-serif;color:white;background-color:#525D76;font-size:22px;} H2 {font-family:Courier,Tahoma,Arial,sans-serif;color:white;background-color:#525D76;font-size:16px;} H3 {font-family:Courier,Tahoma,Arial,sans-serif;color:white;background-color:#525D76;font-size:14px;} BODY {font-family:Courier,Tahoma,Arial,sans-serif;color:black;background-color:white;} B {font-family:Courier,Tahoma,Arial,sans-serif;color:white;background-color:#525D76;} P {font-family:Courier,Tahoma,Arial,sans-serif;background:white;color:black;font-size:12px;}A {color : black;}A.name {color : black;}HR {color : #525D76;}></style-->\r\n");
			buf.append("	</HEAD>\r\n");
			buf.append("	<BODY>\r\n" + "		<hr align=\"center\" noShade>\r\n" + "		<br>\r\n");
			buf.append("		<TABLE cellSpacing=\"5\" cellPadding=\"5\" width=\"100%\" bgColor=\"#ffffff\" border=\"0\">\r\n"
					+ "			<TR>\r\n" + "				<TD bgColor=\"#b2b2b2\">\r\n");
			buf.append("					<STRONG><FONT size=\"5\"><FONT face=\"Courier\">&nbsp; </FONT><FONT face=\"Arial\">HTTP Status&nbsp;<FONT color=\"#6600cc\">:&nbsp;"
					+ sc + " - " + title + "</FONT></FONT></FONT></STRONG>\r\n");
			buf.append("				</TD>\r\n" + "			</TR>\r\n" + "		</TABLE>\r\n");
			buf.append("		<br>\r\n" + "		<hr align=\"center\" noShade>\r\n" + "		<br>\r\n");
			buf.append("		<TABLE cellSpacing=\"5\" cellPadding=\"5\" width=\"100%\" bgColor=\"#ffffff\" border=\"0\">\r\n");
			if (msg != null) {
				msg = replaceScriptStart(msg);
				buf.append("			<TR>\r\n"
						+ "				<TD vAlign=\"top\" align=\"right\" width=\"140\" bgColor=\"#e0e0e0\">\r\n"
						+ "					<P align=\"center\"><FONT face=\"Courier\" color=\"#0a246a\" size=\"4\"><STRONG>Description</STRONG></FONT></P>\r\n"
						+ "				</TD>\r\n" + "				<TD bgColor=\"#f0e0e0\">\r\n");
				buf.append("					<DIV align=\"left\"><PRE><FONT face=Courier size=4>" + msg + "</FONT></PRE></DIV>\r\n"
						+ "				</TD>\r\n" + "			</TR>\r\n");
			}
			// In stack-trace mode the table is left open here; sendErrorText appends the trace
			// rows and closes the table and the document.
			sendErrorText(buf.toString(), t);
		} else {
			buf.append("<!DOCTYPE HTML PUBLIC \"-//IETF//DTD HTML 2.0//EN\">\r\n");
			buf.append("<HTML>\r\n" + "	<HEAD>\r\n" + "		<TITLE>" + title + "</TITLE>\r\n");
			buf
					.append("<!--style> <H1 {font-family:Courier,Tahoma,Arial,sans-serif;color:white;background-color:#525D76;font-size:22px;} H2 {font-family:Courier,Tahoma,Arial,sans-serif;color:white;background-color:#525D76;font-size:16px;} H3 {font-family:Courier,Tahoma,Arial,sans-serif;color:white;background-color:#525D76;font-size:14px;} BODY {font-family:Courier,Tahoma,Arial,sans-serif;color:black;background-color:white;} B {font-family:Courier,Tahoma,Arial,sans-serif;color:white;background-color:#525D76;} P {font-family:Courier,Tahoma,Arial,sans-serif;background:white;color:black;font-size:12px;}A {color : black;}A.name {color : black;}HR {color : #525D76;}></style-->\r\n");
			buf.append("	</HEAD>\r\n");
			buf.append("	<BODY>\r\n" + "		<hr align=\"center\" noShade>\r\n" + "		<br>\r\n");
			buf.append("		<H1>" + statusStr + "</H1>\r\n");
			buf.append("		<br>\r\n" + "		<hr align=\"center\" noShade>\r\n" + "		<br>\r\n");
			buf.append("	</BODY>\r\n" + "</HTML>");
			sendBodyText(buf.toString());
		}
	}

	/**
	 * reset() runs first and throws if the response is already committed. The response is flushed
	 * and closed at the end, like sendError.
	 */
	public void sendAuthRequest(int sc, String resname, String msg) throws IOException {
		reset();

		status = sc;
		StringBuffer buf = new StringBuffer();
		String statusStr = RequestUtil.getStatusString(sc);
		String title = sc + " " + statusStr;
		// make buf contents for error message
		setContentType("text/html");
		// resname is placed inside the quoted realm exactly as given.
		setHeader("WWW-Authenticate", "Basic realm=\"" + resname + "\"");

		boolean attachStacktraceOnError = contextGroup.isAttachStacktraceOnError();
		if (!attachStacktraceOnError) {
			if (request.getContext() != null) {
				attachStacktraceOnError = request.getContext().isAttachStacktrace();
			}
		}
		if (attachStacktraceOnError) {
			buf.append("<!DOCTYPE HTML PUBLIC \"-//IETF//DTD HTML 2.0//EN\">\r\n");
			buf.append("<HTML>\r\n" + "	<HEAD>\r\n" + "		<TITLE>" + title + "</TITLE>\r\n");
			buf.append("<!--style> <H1 {font-family:Courier,Tahoma,Arial,sans-serif;color:white;background-color:#525D76;font-size:22px;} H2 {font-family:Courier,Tahoma,Arial,sans-serif;color:white;background-color:#525D76;font-size:16px;} H3 {font-family:Courier,Tahoma,Arial,sans-serif;color:white;background-color:#525D76;font-size:14px;} BODY {font-family:Courier,Tahoma,Arial,sans-serif;color:black;background-color:white;} B {font-family:Courier,Tahoma,Arial,sans-serif;color:white;background-color:#525D76;} P {font-family:Courier,Tahoma,Arial,sans-serif;background:white;color:black;font-size:12px;}A {color : black;}A.name {color : black;}HR {color : #525D76;}></style-->\r\n");
			buf.append("	</HEAD>\r\n");
			buf.append("	<BODY>\r\n" + "		<hr align=\"center\" noShade>\r\n" + "		<br>\r\n");
			buf.append("		<TABLE cellSpacing=\"5\" cellPadding=\"5\" width=\"100%\" bgColor=\"#ffffff\" border=\"0\">\r\n"
					+ "			<TR>\r\n" + "				<TD bgColor=\"#b2b2b2\">\r\n");
			buf.append("					<STRONG><FONT size=\"5\"><FONT face=\"Courier\">&nbsp; </FONT><FONT face=\"Arial\">HTTP Status&nbsp;<FONT color=\"#6600cc\">:&nbsp;"
					+ sc + " - " + title + "</FONT></FONT></FONT></STRONG>\r\n");
			buf.append("				</TD>\r\n" + "			</TR>\r\n" + "		</TABLE>\r\n");
			buf.append("		<br>\r\n" + "		<hr align=\"center\" noShade>\r\n" + "		<br>\r\n");
			if (msg != null) {
				msg = replaceScriptStart(msg);
				buf.append("		<TABLE cellSpacing=\"5\" cellPadding=\"5\" width=\"100%\" bgColor=\"#ffffff\" border=\"0\">\r\n");
				buf.append("			<TR>\r\n"
						+ "				<TD vAlign=\"top\" align=\"right\" width=\"140\" bgColor=\"#e0e0e0\">\r\n"
						+ "					<P align=\"center\"><FONT face=\"Courier\" color=\"#0a246a\" size=\"4\"><STRONG>Description</STRONG></FONT></P>\r\n"
						+ "				</TD>\r\n" + "				<TD bgColor=\"#f0e0e0\">\r\n");
				buf.append("					<DIV align=\"left\"><PRE><FONT face=Courier size=4>" + msg + "</FONT></PRE></DIV>\r\n"
						+ "				</TD>\r\n" + "			</TR>\r\n");
				buf.append("		</TABLE>\r\n");
			}
			buf.append("	</BODY>\r\n" + "</HTML>");
		} else {
			buf.append("<!DOCTYPE HTML PUBLIC \"-//IETF//DTD HTML 2.0//EN\">\r\n");
			buf.append("<HTML>\r\n" + "	<HEAD>\r\n" + "		<TITLE>" + title + "</TITLE>\r\n");
			buf
					.append("<!--style> <H1 {font-family:Courier,Tahoma,Arial,sans-serif;color:white;background-color:#525D76;font-size:22px;} H2 {font-family:Courier,Tahoma,Arial,sans-serif;color:white;background-color:#525D76;font-size:16px;} H3 {font-family:Courier,Tahoma,Arial,sans-serif;color:white;background-color:#525D76;font-size:14px;} BODY {font-family:Courier,Tahoma,Arial,sans-serif;color:black;background-color:white;} B {font-family:Courier,Tahoma,Arial,sans-serif;color:white;background-color:#525D76;} P {font-family:Courier,Tahoma,Arial,sans-serif;background:white;color:black;font-size:12px;}A {color : black;}A.name {color : black;}HR {color : #525D76;}></style-->\r\n");
			buf.append("	</HEAD>\r\n");
			buf.append("	<BODY>\r\n" + "		<hr align=\"center\" noShade>\r\n" + "		<br>\r\n");
			buf.append("		<H1>" + statusStr + "</H1>\r\n");
			buf.append("		<br>\r\n" + "		<hr align=\"center\" noShade>\r\n" + "		<br>\r\n");
			if (msg != null) {
				msg = replaceScriptStart(msg);
				buf.append("		<TABLE cellSpacing=\"5\" cellPadding=\"5\" width=\"100%\" bgColor=\"#ffffff\" border=\"0\">\r\n");
				buf.append("			<TR>\r\n"
						+ "				<TD vAlign=\"top\" align=\"right\" width=\"140\" bgColor=\"#e0e0e0\">\r\n"
						+ "					<P align=\"center\"><FONT face=\"Courier\" color=\"#0a246a\" size=\"4\"><STRONG>Description</STRONG></FONT></P>\r\n"
						+ "				</TD>\r\n" + "				<TD bgColor=\"#f0e0e0\">\r\n");
				buf.append("					<DIV align=\"left\"><PRE><FONT face=Courier size=4>" + msg + "</FONT></PRE></DIV>\r\n"
						+ "				</TD>\r\n" + "			</TR>\r\n");
				buf.append("		</TABLE>\r\n");
			}
			buf.append("	</BODY>\r\n" + "</HTML>");
		}
		sendBodyText(buf.toString());
		flushBuffer();
		close();
	}

	/**
	 * delegate sendRedirect method
	 */
	public void sendRedirect(String location) throws IOException {
		if (!(sendRedirected || included != null)) {
			if (isCommitted()) {
				throw new IllegalStateException(ErrorMsgManager.getLocalizedString(JeusMessage_WebContainer2._3469));
			}
			// Discards anything already buffered so the redirect body is the only content sent.
			out.reset();
			try {
				swriter.clear();
			} catch (IOException ioe) {
				throw ioe;
			}
			setStatus(HttpServletResponse.SC_MOVED_TEMPORARILY);
			setContentType("text/html");
			location = makeAbsolute(location);
			setHeader("Location", location);

			StringBuffer buf = new StringBuffer();
			buf.append("<head><title>Document moved</title>");
			buf.append(
					"<!--style> <H1 {font-family:Courier,Tahoma,Arial,sans-serif;color:white;background-color:#525D76;font-size:22px;} H2 {font-family:Courier,Tahoma,Arial,sans-serif;color:white;background-color:#525D76;font-size:16px;} H3 {font-family:Courier,Tahoma,Arial,sans-serif;color:white;background-color:#525D76;font-size:14px;} BODY {font-family:Courier,Tahoma,Arial,sans-serif;color:black;background-color:white;} B {font-family:Courier,Tahoma,Arial,sans-serif;color:white;background-color:#525D76;} P {font-family:Courier,Tahoma,Arial,sans-serif;background:white;color:black;font-size:12px;}A {color : black;}A.name {color : black;}HR {color : #525D76;}></style-->\r\n");
			buf.append("</head>\r\n");
			buf.append("<body><h1>Document moved</h1>\r\n");
			buf.append("This document has moved <a href=\"");
			// escape the location so it cannot break out of the attribute
			String escapedLocation = replaceScriptEnd(replaceScriptStart(location));
			buf.append(escapedLocation == null ? null : escapedLocation.replace("\"", "&quot;"));
			buf.append("\">here</a>.<p>\r\n");
			buf.append("</body>\r\n");

			sendBodyText(buf.toString());
			// Set only after sendBodyText, because setHeader and setContentLength return early
			// once sendRedirected is true, so the Content-Length of the redirect body would
			// otherwise be dropped.
			sendRedirected = true;
			flushBuffer();
			close();
		}
	}

	//****************************************
	// text formating to be sent to client
	//****************************************
	private void sendBodyText(String s) throws IOException {
		// The body is encoded with the current response encoding, and Content-Length is the byte
		// count, not the character count; e.g. "é" in UTF-8 counts 2. An unknown encoding falls
		// back to the platform default.
		byte[] b = null;
		try {
			b = s.getBytes(getCharacterEncoding());
		} catch (UnsupportedEncodingException uee) {
			uee.printStackTrace(System.out);
			b = s.getBytes();
		}
		try {
			setContentLength(b.length);
			this.out.write(b);
		} catch (IllegalStateException ise) {
			ServletOutputStream out = getOutputStream();
			out.write(b);
		}
	}

	/**
	 * tempsw collects each stack trace so it can be escaped before being appended to sw; the
	 * finished page is written once through pw. All three wrap the same swriter.
	 */
	private void sendErrorText(String s, Throwable t) throws IOException {
		PrintWriter pw = new ServletPrintWriter(swriter);
		JeusPrintWriter sw = new JeusPrintWriter(swriter);
		JeusPrintWriter tempsw = new JeusPrintWriter(swriter);
		try {
			swriter.setEncoding(getCharacterEncoding());
		} catch (UnsupportedEncodingException uee) {
			swriter.setEncoding(null);
		}
		try {
			sw.write(s);
			sw.write("<TR><TD ALIGN=RIGHT VALIGN=TOP BGCOLOR=#F0F0F0><B>error dump</B></TD><TD><PRE>\n");
			t.printStackTrace(tempsw);
			String msg = tempsw.getString();
			msg = replaceScriptStart(msg);
			msg = replaceScriptEnd(msg);
			sw.write(msg);
			tempsw.clear();
			sw.write("</PRE></TD></TR>\n");
			if (t instanceof ServletException) {
				Throwable root;
				root = ((ServletException) t).getRootCause();
				if (root != null) {
					sw.write("<TR><TD ALIGN=RIGHT VALIGN=TOP BGCOLOR=#F0F0F0><B>root cause</B></TD><TD><PRE>\n");
					root.printStackTrace(tempsw);
					msg = tempsw.getString();
					msg = replaceScriptStart(msg);
					msg = replaceScriptEnd(msg);
					sw.write(msg);
					tempsw.clear();
					sw.write("</PRE></TD></TR>\n");
				}
				// if the root cause is a jsp engine error,
				// print the cause of the exception too
				if(root != null) {
					if (root instanceof Jsp2EngineException) {
						Throwable cause = ((Jsp2EngineException) root).getRootCause();
						if (cause != null) {
							sw.write("<TR><TD ALIGN=RIGHT VALIGN=TOP BGCOLOR=#F0F0F0><B>cause</B></TD><TD><PRE>\n");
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
			}
			sw.write("</TABLE>\n");
			sw.write("</BODY></HTML>\n");
			msg = sw.getString();
			pw.println(msg);
			pw.flush();
		} catch (IllegalStateException ise) {
			PrintWriter pw2 = new ServletPrintWriter(swriter);
			sw.write(s);
			sw.write("<TR><TD ALIGN=RIGHT VALIGN=TOP BGCOLOR=#F0F0F0><B>error dump</B></TD><TD><PRE>\n");
			t.printStackTrace(tempsw);
			String msg = tempsw.getString();
			msg = replaceScriptStart(msg);
			msg = replaceScriptEnd(msg);
			sw.write(msg);
			tempsw.clear();
			sw.write("</PRE></TD></TR>\n");
			if (t instanceof ServletException) {
				Throwable root;
				root = ((ServletException) t).getRootCause();
				if (root != null) {
					sw.write("<TR><TD ALIGN=RIGHT VALIGN=TOP BGCOLOR=#F0F0F0><B>root cause</B></TD><TD><PRE>\n");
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

	private void close() throws IOException {
		// close output stream.
		if (out != null) {
			out.close();
		}
		// close writer
		if (writer != null) {
			writer.close();
		}
	}

	/**
	 * Only one layer is reopened: the writer if one exists, otherwise swriter, otherwise the
	 * stream.
	 */
	public final void unclose() {
		if (writer != null) {
			writer.unclose();
		} else if (swriter != null) {
			swriter.unclose();
		} else if (out != null) {
			out.unclose();
		}
	}

	// method used for replacing error message
	private String replaceScriptStart(String msg) {
		// Every '<' becomes "&lt;", e.g. "a<b" becomes "a&lt;b"; null or text without '<' is
		// returned unchanged.
		if (msg != null && msg.indexOf("<") >= 0) {
			StringTokenizer tok = new StringTokenizer(msg, "<", true);
			StringBuffer buf = new StringBuffer();
			while (tok.hasMoreTokens()) {
				String token = tok.nextToken();
				if (token.equals("<")) {
					buf.append("&lt;");
				} else {
					buf.append(token);
				}
			}
			return buf.toString();
		}
		return msg;
	}

	private String replaceScriptEnd(String msg) {
		// Every '>' becomes "&gt;"; null or text without '>' is returned unchanged.
		if (msg != null && msg.indexOf(">") >= 0) {
			StringTokenizer tok = new StringTokenizer(msg, ">", true);
			StringBuffer buf = new StringBuffer();
			while (tok.hasMoreTokens()) {
				String token = tok.nextToken();
				if (token.equals(">")) {
					buf.append("&gt;");
				} else {
					buf.append(token);
				}
			}
			return buf.toString();
		}
		return msg;
	}

	// method used for getting status line for response code
	private StringBuffer getStatusLine() {
		StringBuffer statusSB = new StringBuffer();

		String message = statusMessage;

		if (message == null) {
			message = RequestUtil.getStatusString(status);
		}
		statusSB.append("HTTP/1.1 ").append(status);

		if (message != null) {
			statusSB.append(" ").append(message);
		}
		statusSB.append("\r\n");

		return statusSB;
	}

	//----------------------------------------------
	//  method used for header information
	//----------------------------------------------

	public ResponseHeaderInfo getResponseHeader() {
		String sessionId = request.getCreatedSessionId();
		if (sessionId != null) {
			userCookies.addElement(WebSessionConfigImpl.getJeusJSessionIdCookie(request, sessionId));
		}
		return new ResponseHeaderInfo(getStatus(), getStatusLine(), headers, userCookies, contextGroup.getCustomHeader(), contextGroup
				.getCustomHeaderVector(), getContentLength(), getCharacterEncoding());
	}

	//==================================================================================
	//
	// state reset method
	//
	//==================================================================================

	public void clearing() {
		this.headers.clear();

		this.userCookies.removeAllElements();

		this.contentType = null;
		if (forcedResponseEncoding != null) {
			characterEncoding = forcedResponseEncoding;
		} else {
			characterEncoding = defaultResponseEncoding;
		}
		this.contentLength = -1;
		this.status = HttpServletResponse.SC_OK;
		this.accessLogStatus = -1;
		this.statusMessage = null;
		this.locale = getDefaultLocale();
		this.writer = null;
		this.usingStream = false;
		this.usingWriter = false;
		this.isErrorPage = false;
		this.sendRedirected = false;
		this.included = null;
		this.contentTypeSetFlag = false;
		this.setCharacterEncodingFlag = false;
		this.flushedBuffer = false;
		this.errorSent = false;
	}

	//==================================================================================
	//
	//				flushes and finishes the response
	//
	//==================================================================================

	public void finish() throws IOException {
		try {
			if (usingWriter && writer != null) {
				writer.flush();
			}
			if (out != null) {
				out.finalFlush();
			}
		} catch (SocketException se) { // ignored
		} catch (IOException ie) {
			throw ie;
		} finally {
			if (usingWriter && writer != null) {
				writer.reset();
			}
			if (out != null) {
				// When no Content-Length was set, the number of bytes the stream actually counted
				// is recorded so getContentLength and getResponseInfo report it.
				if (contentLength == -1) {
					contentLength = out.getContentCount();
				}
				out.finish();
			}
		}
	}

	//==================================================================================
	//
	//								response description
	//
	//==================================================================================
	public String getResponseInfo() {
		ExecutionWrapper wrapper = request.getExecutionWrapper();
		String servletName = "unknown";
		if (wrapper != null) {
			servletName = wrapper.getClassName();
		}
		return "response to " + request.getRemoteAddr() + ":" + request.getRemotePort() + ". servlet = " + servletName + ", contentLength = "
				+ contentLength;
	}

	//==================================================================================
	//
	// etc method
	//
	//==================================================================================

	public HashMap getHeaders() {
		return headers;
	}

	public boolean isRedirected() {
		return sendRedirected;
	}

	public boolean errorSent() {
		return errorSent;
	}

	//==================================================================================
	//
	// keep-alive related method
	//
	//==================================================================================

	public void setKeepAlive() {
		out.setKeepAlive();
	}

	public void unsetKeepAlive() {
		out.unsetKeepAlive();
	}

	public void send() throws IOException {
		// nothing to do
	}

	//==================================================================================
	//
	//private method
	//
	//==================================================================================

	private WebProperties getContextProperties() {
		// Context properties are preferred; the group's properties are used when the request has
		// no context.
		Context context = request.getContext();
		if (context != null) {
			return context.getContextProperties();
		} else {
			return contextGroup.getContextGroupProperties();
		}
	}

	/**
	 * No rewriting for null, a pure "#anchor", a request without a session, or a session id that
	 * came from a cookie, unless the request forces URL rewriting.
	 */
	private boolean isEncodeable(String location) {
		if (location == null) {
			return false;
		}

		// check if anchor query
		if (location.startsWith("#")) {
			return false;
		}

		// check if there is a session
		HttpSession session = request.getSession(false);
		if (session == null) {
			return false;
		}

		// check if sessionid is in cookie (not url)
		if ((!request.forceURLRewriting()) && (request.isRequestedSessionIdFromCookie())) {
			return false;
		}
		return doIsEncodeable(session, location);
	}

	/*
	 * Runs the sequence of tests that must already have passed
	 * in order for this URL to be encoded with the specified
	 * session's session ID.
	 *
	 * @param	session    the named session
	 * @param	location   URL to be (possibly) encoded
	 */
	private boolean doIsEncodeable(HttpSession session, String location) {
		// context configuration for session shared
		Context context = request.getContext();
		// A shared-session context rewrites any URL, skipping the scheme, host, port and path
		// checks below.
		if (context != null && context.isSessionShared()) {
			return true;
		}

		URL url = null;
		try {
			url = new URL(location);
		} catch (MalformedURLException e) {
			return false;
		}

		// check protocol
		if (!request.getScheme().equalsIgnoreCase(url.getProtocol())) {
			return false;
		}

		// check host
		if (!request.getServerName().equalsIgnoreCase(url.getHost())) {
			return false;
		}

		// check port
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

		if (contextPath != null) {
			String file = url.getFile();
			if ((file == null) || (!file.startsWith(contextPath))) {
				return false;
			}
			// A URL that already carries this session's id is not encoded again.
			if (file.indexOf(";jsessionid=" + session.getId()) >= 0) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Return the specified location as an absolute URL based on the current request.
	 *
	 * @param location location to be made absolute
	 */
	private String makeAbsolute(String location) {
		boolean leadingSlash = true;
		if (location == null) {
			return location;
		} else {
			leadingSlash = location.startsWith("/");
		}

		// a location with a scheme is already absolute
		if (!leadingSlash && hasScheme(location)) {
			return location;
		}

		StringBuffer redirectURL = new StringBuffer(128);
		String scheme = request.getScheme();
		String name = request.getServerName();
		int port = request.getServerPort();

		try {
			redirectURL.append(scheme);
			redirectURL.append("://");
			redirectURL.append(name);
			if ((scheme.equals("http") && port != 80) || (scheme.equals("https") && port != 443)) {
				redirectURL.append(':');
				String portS = port + "";
				redirectURL.append(portS);
			}
			if (!leadingSlash) {
				String relativePath = request.getRequestURI();
				// A null request URI is treated as "/", which yields an empty directory followed
				// by a single '/'.
				if (relativePath == null) {
					relativePath = "/";
				}
				int pos = relativePath.lastIndexOf('/');
				relativePath = relativePath.substring(0, pos);
				redirectURL.append(relativePath);
				redirectURL.append('/');
			}
			redirectURL.append(location);
		} catch (Exception e) {
			throw new IllegalArgumentException(location);
		}
		return redirectURL.toString();
	}

	/**
	 * True only when a ':' is reached after at least one scheme character with no other character
	 * before it; a leading ':' or no ':' at all gives false.
	 */
	private boolean hasScheme(String uri) {
		int len = uri.length();
		for (int i = 0; i < len; i++) {
			char c = uri.charAt(i);
			if (c == ':') {
				return i > 0;
			} else if (!RequestUtil.isSchemeChar(c)) {
				return false;
			}
		}
		return false;
	}
}
