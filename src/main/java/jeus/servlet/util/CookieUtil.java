package jeus.servlet.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import jeus.servlet.cookie.JeusCookie;
import jeus.servlet.deployment.descriptor.ContextDescriptor;
import jeus.servlet.deployment.descriptor.SessionCookieDescriptor;
import jeus.servlet.engine.SessionCookieConfigImpl;

/**
 * Builds the Set-Cookie headers of the container and the session id cookie.
 */
public class CookieUtil {
	public static final String SET_COOKIE = "Set-Cookie";

	private static final String EXPIRES_PATTERN = "EEE, dd-MMM-yyyy HH:mm:ss zzz";

	private CookieUtil() {
	}

	/**
	 * @return the charset cookie values are written and read in: the one of the context's cookie
	 *         policy, else the given request query encoding
	 */
	public static String getCookieCharsetEncoding(ContextDescriptor contextDescriptor, String requestQueryEncoding) {
		if (contextDescriptor != null) {
			String charset = contextDescriptor.getCookieValueCharsetEncoding();
			if (charset != null && charset.length() > 0) {
				return charset;
			}
		}
		return requestQueryEncoding;
	}

	/**
	 * The headers for one cookie, keyed by header name. The value is URL-encoded in the charset
	 * when urlEncode is set; otherwise its bytes in the charset are written as they are.
	 */
	public static Map<String, List<String>> getCookieHeaders(JeusCookie cookie, String charsetEncoding, boolean urlEncode) {
		StringBuilder header = new StringBuilder();
		header.append(cookie.getName()).append('=');
		String value = cookie.getValue();
		if (value != null) {
			header.append(encodeValue(value, charsetEncoding, urlEncode));
		}

		int version = cookie.getVersion();
		if (version > 0) {
			header.append("; Version=").append(version);
			if (cookie.getComment() != null) {
				header.append("; Comment=").append(quote(cookie.getComment()));
			}
		}
		if (cookie.getDomain() != null) {
			header.append("; Domain=").append(cookie.getDomain());
		}

		int maxAge = cookie.getMaxAge();
		if (maxAge >= 0) {
			if (version > 0) {
				header.append("; Max-Age=").append(maxAge);
			}
			SimpleDateFormat format = new SimpleDateFormat(EXPIRES_PATTERN, Locale.US);
			format.setTimeZone(TimeZone.getTimeZone("GMT"));
			long expires = (maxAge == 0) ? 10000L : System.currentTimeMillis() + maxAge * 1000L;
			header.append("; Expires=").append(format.format(new Date(expires)));
		}
		if (cookie.getPath() != null) {
			header.append("; Path=").append(cookie.getPath());
		}
		if (cookie.getSecure()) {
			header.append("; Secure");
		}
		if (cookie.isHttpOnly()) {
			header.append("; HttpOnly");
		}
		if (cookie.getSameSite() != null) {
			header.append("; SameSite=").append(cookie.getSameSite());
		}

		List<String> values = new ArrayList<String>(1);
		values.add(header.toString());
		Map<String, List<String>> headers = new LinkedHashMap<String, List<String>>();
		headers.put(SET_COOKIE, values);
		return headers;
	}

	private static String encodeValue(String value, String charsetEncoding, boolean urlEncode) {
		if (charsetEncoding == null) {
			return value;
		}
		try {
			if (urlEncode) {
				return URLEncoder.encode(value, charsetEncoding);
			}
			// the header is written in ISO-8859-1, which carries each byte as it is
			return new String(value.getBytes(charsetEncoding), "ISO-8859-1");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}

	private static String quote(String value) {
		return '"' + value.replace("\"", "\\\"") + '"';
	}

	/**
	 * @return the session id cookie of a context, with the attributes of its descriptor
	 */
	public static JeusCookie getJeusJSessionIdCookie(SessionCookieDescriptor descriptor, String sessionId) {
		if (descriptor == null) {
			descriptor = new SessionCookieDescriptor();
		}
		JeusCookie cookie = new JeusCookie(descriptor.getCookieName(), sessionId);
		cookie.setVersion(descriptor.getVersion());
		if (descriptor.getComment() != null) {
			cookie.setComment(descriptor.getComment());
		}
		if (descriptor.getDomain() != null && descriptor.getDomain().length() > 0) {
			cookie.setDomain(descriptor.getDomain());
		}
		if (descriptor.getPath() != null && descriptor.getPath().length() > 0) {
			cookie.setPath(descriptor.getPath());
		}
		cookie.setMaxAge(descriptor.getMaxAge());
		cookie.setSecure(descriptor.isSecure());
		cookie.setHttpOnly(descriptor.isHttpOnly());
		cookie.setSameSite(descriptor.getSameSite());
		return cookie;
	}

	/**
	 * The session cookie settings a context runs with: those of its descriptors, with what the
	 * application set through SessionCookieConfig laid over them, and the given path.
	 */
	public static SessionCookieDescriptor getMergedSessionCookieDescriptor(SessionCookieConfigImpl config,
			SessionCookieDescriptor descriptor, String cookiePath) {
		SessionCookieDescriptor merged = (descriptor == null) ? new SessionCookieDescriptor()
				: new SessionCookieDescriptor(descriptor);
		merged.setCookieName(getJeusSessionCookieName(config, descriptor));
		merged.setPath(cookiePath);
		if (config != null) {
			if (config.isDomainSet()) {
				merged.setDomain(config.getDomain());
			}
			if (config.isCommentSet()) {
				merged.setComment(config.getComment());
			}
			if (config.isHttpOnlySet()) {
				merged.setHttpOnly(config.isHttpOnly());
			}
			if (config.isSecureSet()) {
				merged.setSecure(config.isSecure());
			}
			if (config.isMaxAgeSet()) {
				merged.setMaxAge(config.getMaxAge());
			}
		}
		return merged;
	}

	/**
	 * @return the name the application set, else the name of the descriptor, else JSESSIONID
	 */
	public static String getJeusSessionCookieName(SessionCookieConfigImpl config, SessionCookieDescriptor descriptor) {
		if (config != null && config.getName() != null) {
			return config.getName();
		}
		if (descriptor != null && descriptor.getCookieName() != null) {
			return descriptor.getCookieName();
		}
		return SessionCookieDescriptor.DEFAULT_COOKIE_NAME;
	}
}
