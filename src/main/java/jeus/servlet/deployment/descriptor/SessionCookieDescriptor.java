/*
 * Holds the session cookie's attributes as mutable fields with defaults: the name JSESSIONID,
 * version 0, max age -1, not secure, and HttpOnly on. The copy constructor lets a caller change a
 * copy without touching a shared instance. equals compares every field, while hashCode uses only
 * the name and the max age.
 */
package jeus.servlet.deployment.descriptor;

import java.io.Serializable;

/**
 * The settings of the session id cookie: from the cookie-config of web.xml, the session-cookie
 * of the jeus descriptors, or both merged with what the application set through
 * SessionCookieConfig. The defaults are those of the schema.
 */
public class SessionCookieDescriptor implements Serializable {
	private static final long serialVersionUID = 1L;

	public static final String DEFAULT_COOKIE_NAME = "JSESSIONID";

	private String cookieName = DEFAULT_COOKIE_NAME;
	private int version = 0;
	private String domain;
	private String path;
	private String comment;
	/**
	 * Any int is kept as given; no range is checked.
	 */
	private int maxAge = -1;
	private boolean secure = false;
	private boolean httpOnly = true;
	private String sameSite;

	public SessionCookieDescriptor() {
	}

	/**
	 * Copies every field, sameSite included, so the copy equals its source until one of them
	 * changes; other must not be null.
	 */
	public SessionCookieDescriptor(SessionCookieDescriptor other) {
		this.cookieName = other.cookieName;
		this.version = other.version;
		this.domain = other.domain;
		this.path = other.path;
		this.comment = other.comment;
		this.maxAge = other.maxAge;
		this.secure = other.secure;
		this.httpOnly = other.httpOnly;
		this.sameSite = other.sameSite;
	}

	public String getCookieName() {
		return cookieName;
	}

	public void setCookieName(String cookieName) {
		this.cookieName = cookieName;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public String getDomain() {
		return domain;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public int getMaxAge() {
		return maxAge;
	}

	public void setMaxAge(int maxAge) {
		this.maxAge = maxAge;
	}

	public boolean isSecure() {
		return secure;
	}

	public void setSecure(boolean secure) {
		this.secure = secure;
	}

	public boolean isHttpOnly() {
		return httpOnly;
	}

	public void setHttpOnly(boolean httpOnly) {
		this.httpOnly = httpOnly;
	}

	/**
	 * @return the SameSite attribute of the cookie, or null for none
	 */
	public String getSameSite() {
		return sameSite;
	}

	/**
	 * Equality that allows null: two nulls match, and a null never matches a non-null.
	 */
	private static boolean same(Object a, Object b) {
		return (a == null) ? (b == null) : a.equals(b);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof SessionCookieDescriptor)) {
			return false;
		}
		SessionCookieDescriptor other = (SessionCookieDescriptor) o;
		// Every field counts, so two descriptors that differ only in comment are not equal.
		return same(cookieName, other.cookieName) && version == other.version && same(domain, other.domain)
				&& same(path, other.path) && same(comment, other.comment) && maxAge == other.maxAge
				&& secure == other.secure && httpOnly == other.httpOnly && same(sameSite, other.sameSite);
	}

	@Override
	public int hashCode() {
		// Equal objects always share the name and max age, so leaving the other fields out keeps
		// the equals contract. For example, a null name with max age -1 gives 0 * 31 + -1 = -1;
		// the int arithmetic wraps on overflow.
		return (cookieName == null ? 0 : cookieName.hashCode()) * 31 + maxAge;
	}

	@Override
	public String toString() {
		// The comment and sameSite fields are not printed.
		return "SessionCookie[name=" + cookieName + ", version=" + version + ", domain=" + domain + ", path=" + path
				+ ", max-age=" + maxAge + ", secure=" + secure + ", http-only=" + httpOnly + "]";
	}
}
