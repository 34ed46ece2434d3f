/*
 * Each setter calls checkContextStatus before writing, so a rejected call changes neither the
 * value nor its flag. Callers pair a getter with its isXxxSet method to tell an application-set
 * value from the field's default.
 */
package jeus.servlet.engine;

import javax.servlet.SessionCookieConfig;

import jeus.servlet.logger.message.JeusMessage_WebContainer2;
import jeus.util.message.JeusMessageBundles;

/**
 * The session cookie settings a context's application made through the Servlet 3.0 API. Each
 * value remembers whether it was set, so that the descriptor's value applies otherwise. The
 * setters work only until the context is initialized.
 */
public class SessionCookieConfigImpl implements SessionCookieConfig {
	private final Context context;

	private String name;
	private String domain;
	private String path;
	private String comment;
	private boolean httpOnly;
	private boolean secure;
	/**
	 * Starts at -1, which the Servlet API treats as a cookie that lasts only for the browser
	 * session; maxAgeSet stays false until setMaxAge runs.
	 */
	private int maxAge = -1;

	/**
	 * The flags separate an explicit value from a default, e.g. setSecure(false) leaves secure
	 * false but makes secureSet true.
	 */
	private boolean domainSet;
	private boolean pathSet;
	private boolean commentSet;
	private boolean httpOnlySet;
	private boolean secureSet;
	private boolean maxAgeSet;

	public SessionCookieConfigImpl(Context context) {
		this.context = context;
	}

	private void checkContextStatus() {
		// Throws once the context reports it is initialized, so any setter called after startup
		// fails before touching its fields.
		if (context.isContextInitialized()) {
			throw new IllegalStateException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3004,
					context.getContextName()));
		}
	}

	/** @return the name set by the application, or null */
	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setName(String name) {
		checkContextStatus();
		// Unlike the other attributes, name has no set flag; a null name means none was set or
		// null was set.
		this.name = name;
	}

	@Override
	public String getDomain() {
		return domain;
	}

	@Override
	public void setDomain(String domain) {
		checkContextStatus();
		this.domain = domain;
		// The flag is raised even for a null argument, so isDomainSet separates an explicit null
		// from no call at all.
		this.domainSet = true;
	}

	public boolean isDomainSet() {
		return domainSet;
	}

	@Override
	public String getPath() {
		return path;
	}

	@Override
	public void setPath(String path) {
		checkContextStatus();
		this.path = path;
		this.pathSet = true;
	}

	public boolean isPathSet() {
		return pathSet;
	}

	@Override
	public String getComment() {
		return comment;
	}

	@Override
	public void setComment(String comment) {
		checkContextStatus();
		this.comment = comment;
		this.commentSet = true;
	}

	public boolean isCommentSet() {
		return commentSet;
	}

	@Override
	public boolean isHttpOnly() {
		return httpOnly;
	}

	@Override
	public void setHttpOnly(boolean httpOnly) {
		checkContextStatus();
		this.httpOnly = httpOnly;
		this.httpOnlySet = true;
	}

	public boolean isHttpOnlySet() {
		return httpOnlySet;
	}

	@Override
	public boolean isSecure() {
		return secure;
	}

	@Override
	public void setSecure(boolean secure) {
		checkContextStatus();
		this.secure = secure;
		this.secureSet = true;
	}

	public boolean isSecureSet() {
		return secureSet;
	}

	@Override
	public int getMaxAge() {
		return maxAge;
	}

	@Override
	public void setMaxAge(int maxAge) {
		checkContextStatus();
		this.maxAge = maxAge;
		this.maxAgeSet = true;
	}

	public boolean isMaxAgeSet() {
		return maxAgeSet;
	}
}
