package jeus.servlet.engine;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;

import jeus.servlet.cookie.JeusCookie;
import jeus.servlet.engine.io.ServletInputStreamImpl;
import jeus.servlet.logger.message.JeusMessage_WebContainer2;
import jeus.servlet.property.WebProperties;
import jeus.servlet.util.NotAllowedPostRequestException;
import jeus.servlet.util.RequestParameterMap;
import jeus.util.HostInfo;
import jeus.util.StringUtil;
import jeus.util.message.JeusMessageBundles;

/**
 * Helpers for reading requests: paths, URL decoding, parameters, cookies, locales and dates, and
 * the reason phrases of status codes.
 */
public final class RequestUtil {

	public static final ThreadLocal<TimeZone> GMT_TIMEZONE = new ThreadLocal<TimeZone>() {
		@Override
		protected TimeZone initialValue() {
			return TimeZone.getTimeZone("GMT");
		}
	};

	public static final ThreadLocal<Calendar> GREGORIAN_CALENDAR = new ThreadLocal<Calendar>() {
		@Override
		protected Calendar initialValue() {
			return new GregorianCalendar(GMT_TIMEZONE.get(), Locale.US);
		}
	};

	/** RFC 1123, RFC 1036 and asctime, the date forms HTTP allows */
	private static final ThreadLocal<SimpleDateFormat[]> DATE_FORMATS = new ThreadLocal<SimpleDateFormat[]>() {
		@Override
		protected SimpleDateFormat[] initialValue() {
			String[] patterns = { "EEE, dd MMM yyyy HH:mm:ss zzz", "EEEEEE, dd-MMM-yy HH:mm:ss zzz", "EEE MMMM d HH:mm:ss yyyy" };
			SimpleDateFormat[] formats = new SimpleDateFormat[patterns.length];
			for (int i = 0; i < patterns.length; i++) {
				formats[i] = new SimpleDateFormat(patterns[i], Locale.US);
				formats[i].setTimeZone(GMT_TIMEZONE.get());
			}
			return formats;
		}
	};

	private RequestUtil() {
	}

	/**
	 * Collapses repeated slashes and drops "." segments. ".." segments are left to
	 * removeDotDotInURI.
	 */
	public static String canonicalPath(String path) {
		if (path == null) {
			return null;
		}

		StringBuilder builder = new StringBuilder(path.length());
		int length = path.length();
		int i = 0;
		while (i < length) {
			char c = path.charAt(i);
			if (c == '/') {
				// skip repeated slashes
				while (i + 1 < length && path.charAt(i + 1) == '/') {
					i++;
				}
				// skip "/." followed by a slash or the end
				if (i + 1 < length && path.charAt(i + 1) == '.' && (i + 2 == length || path.charAt(i + 2) == '/')) {
					i += 2;
					if (i == length) {
						builder.append('/');
					}
					continue;
				}
			}
			builder.append(c);
			i++;
		}
		return builder.toString();
	}

	/**
	 * Resolves ".." segments of a request URI.
	 *
	 * @param refuseEscape whether a URI that climbs above its root is refused
	 * @return the resolved URI; null when it climbs above its root and that is refused
	 */
	public static String removeDotDotInURI(String uri, boolean refuseEscape) {
		if (uri == null) {
			return null;
		}

		if (!uri.contains("/..")) {
			return uri;
		}

		List<String> segments = new ArrayList<String>();
		boolean trailingSlash = uri.endsWith("/") || uri.endsWith("/..");
		for (String segment : uri.split("/")) {
			if (segment.isEmpty() || segment.equals(".")) {
				continue;
			}
			if (segment.equals("..")) {
				if (segments.isEmpty()) {
					if (refuseEscape) {
						return null;
					}
					continue;
				}
				segments.remove(segments.size() - 1);
			} else {
				segments.add(segment);
			}
		}

		StringBuilder builder = new StringBuilder();
		for (String segment : segments) {
			builder.append('/').append(segment);
		}
		if (builder.length() == 0 || trailingSlash) {
			builder.append('/');
		}
		return builder.toString();
	}

	/**
	 * Normalizes a dispatcher path; ".." above the context root stays at the root.
	 */
	public static String removeDotDot(String path) {
		if (path == null) {
			return null;
		}
		return removeDotDotInURI(canonicalPath(path), false);
	}

	public static String simpleDecodeUrl(String url) {
		return simpleDecodeUrl(url, false);
	}

	/**
	 * Decodes %XX escapes into one character per byte, so that the result can be decoded again
	 * in the right charset through its ISO-8859-1 bytes. Malformed escapes are kept as they are.
	 *
	 * @param plusAsSpace whether '+' stands for a space, as in query strings
	 */
	public static String simpleDecodeUrl(String url, boolean plusAsSpace) {
		if (url == null) {
			return null;
		}
		if (url.indexOf('%') < 0 && (!plusAsSpace || url.indexOf('+') < 0)) {
			return url;
		}

		StringBuilder builder = new StringBuilder(url.length());
		int length = url.length();
		for (int i = 0; i < length; i++) {
			char c = url.charAt(i);
			if (c == '%' && i + 2 < length) {
				int high = Character.digit(url.charAt(i + 1), 16);
				int low = Character.digit(url.charAt(i + 2), 16);
				if (high >= 0 && low >= 0) {
					builder.append((char) ((high << 4) | low));
					i += 2;
					continue;
				}
			} else if (c == '+' && plusAsSpace) {
				c = ' ';
			}
			builder.append(c);
		}
		return builder.toString();
	}

	/**
	 * @return the charset parameter of a Content-Type value, or null
	 */
	public static String getCharsetFromContentType(String contentType) {
		if (contentType == null) {
			return null;
		}

		int start = StringUtil.toLowerCase(contentType).indexOf("charset=");
		if (start < 0) {
			return null;
		}

		String encoding = contentType.substring(start + "charset=".length());
		int end = encoding.indexOf(';');
		if (end >= 0) {
			encoding = encoding.substring(0, end);
		}
		encoding = encoding.trim();
		if (encoding.length() > 2 && encoding.startsWith("\"") && encoding.endsWith("\"")) {
			encoding = encoding.substring(1, encoding.length() - 1).trim();
		}
		return encoding.isEmpty() ? null : encoding;
	}

	/**
	 * The locales of the Accept-Language headers, most preferred first; the server's default
	 * locale when there are none.
	 */
	public static Enumeration<Locale> getLocales(HttpServletRequestImpl request) {
		List<Locale> locales = new ArrayList<Locale>();
		List<Double> qualities = new ArrayList<Double>();

		Enumeration<String> values = request.getHeaders("Accept-Language");
		while (values.hasMoreElements()) {
			for (String entry : values.nextElement().split(",")) {
				String tag = entry.trim();
				double quality = 1.0;
				int semicolon = tag.indexOf(';');
				if (semicolon >= 0) {
					String parameter = tag.substring(semicolon + 1).trim();
					tag = tag.substring(0, semicolon).trim();
					if (parameter.startsWith("q=")) {
						try {
							quality = Double.parseDouble(parameter.substring(2));
						} catch (NumberFormatException e) {
							quality = 0.0;
						}
					}
				}
				if (tag.isEmpty() || tag.equals("*") || quality <= 0.0) {
					continue;
				}

				Locale locale = toLocale(tag);
				int position = 0;
				while (position < qualities.size() && qualities.get(position) >= quality) {
					position++;
				}
				locales.add(position, locale);
				qualities.add(position, quality);
			}
		}

		if (locales.isEmpty()) {
			locales.add(Locale.getDefault());
		}
		return Collections.enumeration(locales);
	}

	private static Locale toLocale(String tag) {
		String[] parts = tag.split("[-_]", -1);
		if (parts.length == 1) {
			return new Locale(parts[0]);
		} else if (parts.length == 2) {
			return new Locale(parts[0], parts[1]);
		}
		return new Locale(parts[0], parts[1], parts[2]);
	}

	public static BufferedReader getReader(HttpServletRequestImpl request, ServletInputStreamImpl inputStream)
			throws UnsupportedEncodingException {
		String encoding = request.getRequestBodyEncoding(false, null);
		return new BufferedReader(new InputStreamReader(inputStream, encoding));
	}

	/**
	 * Reads the parameters of a form posted as application/x-www-form-urlencoded.
	 *
	 * @param anyMethod whether a form body sent with another method than POST is read too
	 * @return the parameters, or null when the request carries no such form
	 */
	public static RequestParameterMap readFormData(HttpServletRequestImpl request, ServletInputStreamImpl inputStream,
			String encoding, boolean anyMethod) throws IOException {
		if (!anyMethod && !"POST".equalsIgnoreCase(request.getMethod())) {
			return null;
		}

		String contentType = request.getContentType();
		if (contentType == null
				|| !StringUtil.toLowerCase(contentType).startsWith(HttpServletRequestImpl.CONTENT_TYPE_FORM_URLENCODED)) {
			return null;
		}

		long contentLength = request.getContentLengthLong();
		long maxPostSize = request.getMaxPostSize();
		if (maxPostSize > 0 && contentLength > maxPostSize) {
			throw new NotAllowedPostRequestException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3328));
		}

		ByteArrayOutputStream body = new ByteArrayOutputStream(contentLength > 0 ? (int) Math.min(contentLength, 65536) : 1024);
		byte[] buffer = new byte[4096];
		int n;
		while ((n = inputStream.read(buffer, 0, buffer.length)) > 0) {
			body.write(buffer, 0, n);
			if (maxPostSize > 0 && body.size() > maxPostSize) {
				throw new NotAllowedPostRequestException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3328));
			}
		}

		RequestParameterMap parameters = new RequestParameterMap();
		parameters.setMaxParameterCount(request.getMaxParameterCount());
		processQueryString(body.toByteArray(), encoding, parameters);
		return parameters;
	}

	/**
	 * Adds the name=value pairs of a query string or form body to the parameters. An encoding that
	 * this JVM does not know decodes as ISO-8859-1.
	 */
	public static void processQueryString(byte[] query, String encoding, RequestParameterMap parameters) {
		Charset charset;
		try {
			charset = (encoding == null) ? StandardCharsets.ISO_8859_1 : Charset.forName(encoding);
		} catch (IllegalArgumentException e) {
			charset = StandardCharsets.ISO_8859_1;
		}
		int length = query.length;
		int start = 0;
		while (start < length) {
			int end = start;
			while (end < length && query[end] != '&') {
				end++;
			}

			if (end > start) {
				int equals = start;
				while (equals < end && query[equals] != '=') {
					equals++;
				}
				String name = decodeParameter(query, start, equals, charset);
				String value = (equals < end) ? decodeParameter(query, equals + 1, end, charset) : "";
				if (!name.isEmpty()) {
					parameters.add(name, value);
				}
			}
			start = end + 1;
		}
	}

	private static String decodeParameter(byte[] bytes, int start, int end, Charset charset) {
		byte[] decoded = new byte[end - start];
		int count = 0;
		for (int i = start; i < end; i++) {
			byte b = bytes[i];
			if (b == '+') {
				decoded[count++] = ' ';
			} else if (b == '%' && i + 2 < end) {
				int high = Character.digit(bytes[i + 1], 16);
				int low = Character.digit(bytes[i + 2], 16);
				if (high >= 0 && low >= 0) {
					decoded[count++] = (byte) ((high << 4) | low);
					i += 2;
				} else {
					decoded[count++] = b;
				}
			} else {
				decoded[count++] = b;
			}
		}
		return new String(decoded, 0, count, charset);
	}

	/**
	 * Adds the cookies of the Cookie headers. RFC 2109 attributes ($Path, $Domain) apply to the
	 * cookie before them; $Version is skipped.
	 *
	 * @param urlDecode whether cookie values are URL-encoded
	 */
	public static void processCookies(HttpServletRequestImpl request, List<JeusCookie> cookies, String charsetEncoding,
			boolean urlDecode) {
		Enumeration<String> headers = request.getHeaders("Cookie");
		while (headers.hasMoreElements()) {
			String header = headers.nextElement();
			JeusCookie previous = null;
			for (String pair : header.split("[;,]")) {
				int equals = pair.indexOf('=');
				String name = ((equals < 0) ? pair : pair.substring(0, equals)).trim();
				String value = (equals < 0) ? "" : unquote(pair.substring(equals + 1).trim());
				if (name.isEmpty()) {
					continue;
				}

				if (name.charAt(0) == '$') {
					if (previous != null) {
						if (name.equalsIgnoreCase("$Path")) {
							previous.setPath(value);
						} else if (name.equalsIgnoreCase("$Domain")) {
							previous.setDomain(value);
						}
					}
					continue;
				}

				try {
					JeusCookie cookie = new JeusCookie(name, decodeCookieValue(value, charsetEncoding, urlDecode));
					cookies.add(cookie);
					previous = cookie;
				} catch (IllegalArgumentException e) {
					// a name the Cookie class refuses is skipped
					previous = null;
				}
			}
		}
	}

	private static String unquote(String value) {
		if (value.length() >= 2 && value.charAt(0) == '"' && value.charAt(value.length() - 1) == '"') {
			return value.substring(1, value.length() - 1);
		}
		return value;
	}

	private static String decodeCookieValue(String value, String charsetEncoding, boolean urlDecode) {
		String encoding = (charsetEncoding != null) ? charsetEncoding : HttpServletRequestImpl.DEFAULT_HTTP_CHARSET;
		try {
			if (urlDecode) {
				return URLDecoder.decode(value, encoding);
			}
			return new String(value.getBytes(StandardCharsets.ISO_8859_1), encoding);
		} catch (UnsupportedEncodingException e) {
			return value;
		} catch (IllegalArgumentException e) {
			return value;
		}
	}

	/**
	 * @return the time of an HTTP date, or -1 when it is not one
	 */
	public static long toDate(String value) {
		for (SimpleDateFormat format : DATE_FORMATS.get()) {
			try {
				return format.parse(value.trim()).getTime();
			} catch (ParseException e) {
				// try the next form
			}
		}
		return -1L;
	}

	public static boolean isSchemeChar(char c) {
		return Character.isLetterOrDigit(c) || c == '+' || c == '-' || c == '.';
	}

	/**
	 * @return the client of the first element of a Forwarded header, or null
	 */
	public static HostInfo parseForwardedHeader(String forwarded) {
		String first = forwarded.split(",")[0];
		for (String pair : first.split(";")) {
			int equals = pair.indexOf('=');
			if (equals > 0 && pair.substring(0, equals).trim().equalsIgnoreCase("for")) {
				return HostInfo.fromServerAddressToHostInfo(unquote(pair.substring(equals + 1).trim()), 0);
			}
		}
		return null;
	}

	/**
	 * @return the client, the first address of an X-Forwarded-For header, or null
	 */
	public static HostInfo parseXForwardedForHeader(String xForwardedFor) {
		String first = xForwardedFor.split(",")[0].trim();
		if (first.isEmpty()) {
			return null;
		}
		return HostInfo.fromServerAddressToHostInfo(first, 0);
	}

	/**
	 * Serves the welcome file of a directory request: by a redirect, or by a forward within the
	 * context, as the context's properties say.
	 *
	 * @param pathWithWelcome the request URI with the welcome file name
	 * @param queryEncoding the encoding of the query, used for the redirect location
	 */
	public static void redirectOrForwardToWelcomeFile(String pathWithWelcome, String queryEncoding,
			HttpServletRequestImpl request, HttpServletResponseImpl response) throws ServletException, IOException {
		Context context = request.getContext();
		WebProperties properties = context.getContextProperties();
		String query = request.getQueryString();

		if (properties.WELCOMEFILE_SENDREDIRECT.value) {
			StringBuilder location = new StringBuilder(encodePath(pathWithWelcome, queryEncoding));
			if (query != null) {
				location.append('?').append(query);
			}
			response.sendRedirect(location.toString());
			return;
		}

		String contextPath = request.getContextPath();
		String path = pathWithWelcome.startsWith(contextPath) ? pathWithWelcome.substring(contextPath.length()) : pathWithWelcome;
		if (query != null) {
			path = path + "?" + query;
		}

		if (properties.WELCOMEFILE_CONTEXTROOT_REQUEST_WITH_FILTER.value) {
			request.setAttribute("jeus.servlet.filter.IS_WELCOME_FILE_REQUEST", Boolean.TRUE);
		}

		RequestDispatcher dispatcher = context.getRequestDispatcher(path);
		dispatcher.forward(request, response);
	}

	/**
	 * Percent-encodes the characters of a path that may not stand in a URL as they are.
	 */
	static String encodePath(String path, String encoding) throws UnsupportedEncodingException {
		StringBuilder builder = new StringBuilder(path.length());
		for (int i = 0; i < path.length(); i++) {
			char c = path.charAt(i);
			if (c > 0x20 && c < 0x7F && c != '%' && c != '"' && c != '<' && c != '>' && c != '#') {
				builder.append(c);
			} else {
				for (byte b : String.valueOf(c).getBytes(encoding)) {
					builder.append('%').append(Character.toUpperCase(Character.forDigit((b >> 4) & 0xF, 16)))
							.append(Character.toUpperCase(Character.forDigit(b & 0xF, 16)));
				}
			}
		}
		return builder.toString();
	}

	/**
	 * @return the reason phrase of a status code, or null for an unknown one
	 */
	public static String getStatusString(int status) {
		switch (status) {
		case 100: return "Continue";
		case 101: return "Switching Protocols";
		case 200: return "OK";
		case 201: return "Created";
		case 202: return "Accepted";
		case 203: return "Non-Authoritative Information";
		case 204: return "No Content";
		case 205: return "Reset Content";
		case 206: return "Partial Content";
		case 300: return "Multiple Choices";
		case 301: return "Moved Permanently";
		case 302: return "Found";
		case 303: return "See Other";
		case 304: return "Not Modified";
		case 305: return "Use Proxy";
		case 307: return "Temporary Redirect";
		case 308: return "Permanent Redirect";
		case 400: return "Bad Request";
		case 401: return "Unauthorized";
		case 402: return "Payment Required";
		case 403: return "Forbidden";
		case 404: return "Not Found";
		case 405: return "Method Not Allowed";
		case 406: return "Not Acceptable";
		case 407: return "Proxy Authentication Required";
		case 408: return "Request Timeout";
		case 409: return "Conflict";
		case 410: return "Gone";
		case 411: return "Length Required";
		case 412: return "Precondition Failed";
		case 413: return "Request Entity Too Large";
		case 414: return "Request-URI Too Long";
		case 415: return "Unsupported Media Type";
		case 416: return "Requested Range Not Satisfiable";
		case 417: return "Expectation Failed";
		case 426: return "Upgrade Required";
		case 500: return "Internal Server Error";
		case 501: return "Not Implemented";
		case 502: return "Bad Gateway";
		case 503: return "Service Unavailable";
		case 504: return "Gateway Timeout";
		case 505: return "HTTP Version Not Supported";
		default: return null;
		}
	}
}
