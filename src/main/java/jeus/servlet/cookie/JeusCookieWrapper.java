package jeus.servlet.cookie;

import javax.servlet.http.Cookie;

/**
 * A JeusCookie made from a cookie the application added to the response: it takes all of its
 * attributes.
 */
public class JeusCookieWrapper extends JeusCookie {
	private static final long serialVersionUID = 1L;

	public JeusCookieWrapper(Cookie cookie) {
		super(cookie.getName(), cookie.getValue());
		setVersion(cookie.getVersion());
		if (cookie.getComment() != null) {
			setComment(cookie.getComment());
		}
		if (cookie.getDomain() != null) {
			setDomain(cookie.getDomain());
		}
		if (cookie.getPath() != null) {
			setPath(cookie.getPath());
		}
		setMaxAge(cookie.getMaxAge());
		setSecure(cookie.getSecure());
		setHttpOnly(cookie.isHttpOnly());
		if (cookie instanceof JeusCookie) {
			setSameSite(((JeusCookie) cookie).getSameSite());
		}
	}
}
