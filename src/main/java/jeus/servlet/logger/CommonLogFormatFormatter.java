package jeus.servlet.logger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpSession;

import jeus.servlet.engine.HttpServletRequestImpl;
import jeus.servlet.engine.HttpServletResponseImpl;

/**
 * Writes one access log line per request in an Apache-like format. Items: %h remote address (or
 * host with host name lookup), %l "-", %u remote user, %t time in brackets, %r request line, %s
 * status, %b bytes sent, %D processing time in ms, %T in seconds, and %{name}i, %{name}c,
 * %{name}r, %{name}s for a request header, cookie, request attribute and session attribute.
 * jeus.util.logging.AccessFormatter reads these lines back.
 */
public class CommonLogFormatFormatter extends Formatter {
	public static final String DEFAULT_PATTERN = "%h %l %u %t \"%r\" %s %b %D";

	private static final Pattern ITEM = Pattern.compile("%(?:\\{([^}]*)\\})?([a-zA-Z])");
	private static final String LINE_SEPARATOR = System.getProperty("line.separator");

	private volatile String pattern;
	private volatile boolean resolveHosts;

	public CommonLogFormatFormatter(String pattern, boolean resolveHosts) {
		setPattern(pattern);
		this.resolveHosts = resolveHosts;
	}

	public void setPattern(String pattern) {
		this.pattern = (pattern == null || pattern.trim().isEmpty()) ? DEFAULT_PATTERN : pattern;
	}

	public void setResolveHosts(Boolean resolveHosts) {
		this.resolveHosts = resolveHosts != null && resolveHosts.booleanValue();
	}

	/**
	 * @param record a record whose parameters are the request, the response, the processing time
	 *            and the time the request completed
	 */
	@Override
	public String format(LogRecord record) {
		Object[] parameters = record.getParameters();
		if (parameters == null || parameters.length < 3 || !(parameters[0] instanceof HttpServletRequestImpl)) {
			return formatMessage(record) + LINE_SEPARATOR;
		}
		HttpServletRequestImpl request = (HttpServletRequestImpl) parameters[0];
		HttpServletResponseImpl response = (HttpServletResponseImpl) parameters[1];
		long processingTime = ((Number) parameters[2]).longValue();

		StringBuilder line = new StringBuilder();
		String format = pattern;
		Matcher m = ITEM.matcher(format);
		int last = 0;
		while (m.find()) {
			line.append(format, last, m.start());
			line.append(item(m.group(2).charAt(0), m.group(1), request, response, processingTime, record.getMillis()));
			last = m.end();
		}
		line.append(format.substring(last)).append(LINE_SEPARATOR);
		return line.toString();
	}

	private String item(char item, String name, HttpServletRequestImpl request, HttpServletResponseImpl response,
			long processingTime, long millis) {
		switch (item) {
		case 'h':
			return dash(resolveHosts ? request.getRemoteHost() : request.getRemoteAddr());
		case 'l':
			return "-";
		case 'u':
			return dash(request.getRemoteUser());
		case 't':
			return "[" + new SimpleDateFormat("dd/MMM/yyyy:HH:mm:ss Z", Locale.US).format(new Date(millis)) + "]";
		case 'r':
			if (name != null) {
				Object value = request.getAttribute(name);
				return dash(value == null ? null : value.toString());
			}
			String query = request.getQueryString();
			return request.getMethod() + " " + request.getRequestURI() + (query == null ? "" : "?" + query) + " "
					+ request.getProtocol();
		case 's':
			if (name != null) {
				HttpSession session = request.getSession(false);
				Object value = (session == null) ? null : session.getAttribute(name);
				return dash(value == null ? null : value.toString());
			}
			return String.valueOf(response.getStatus());
		case 'b':
			long bytes = response.getCurrentContentCount();
			return bytes > 0 ? String.valueOf(bytes) : "-";
		case 'D':
			return String.valueOf(processingTime);
		case 'T':
			return String.valueOf(processingTime / 1000);
		case 'i':
			return dash(request.getHeader(name));
		case 'c':
			Cookie[] cookies = request.getCookies();
			if (cookies != null) {
				for (Cookie cookie : cookies) {
					if (cookie.getName().equals(name)) {
						return dash(cookie.getValue());
					}
				}
			}
			return "-";
		default:
			return "%" + item;
		}
	}

	private static String dash(String value) {
		return (value == null || value.isEmpty()) ? "-" : value;
	}
}
