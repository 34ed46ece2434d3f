package jeus.servlet.cookie;

import javax.servlet.http.Cookie;

/**
 * A cookie of the container: a servlet Cookie that also carries the SameSite attribute, which
 * CookieUtil writes into the Set-Cookie header.
 */
public class JeusCookie extends Cookie {
	private static final long serialVersionUID = 1L;

	private String sameSite;

	public JeusCookie(String name, String value) {
		super(name, value);
	}

	public String getSameSite() {
		return sameSite;
	}

	public void setSameSite(String sameSite) {
		this.sameSite = sameSite;
	}
}
