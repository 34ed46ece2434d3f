/*
 * Wraps a response and, when the included flag is set, drops every call that would change its
 * status, headers, cookies, length, type, encoding, locale or buffer size. Body writes are not
 * overridden and go straight to the wrapped response.
 */
package jeus.servlet.engine;

import java.io.IOException;
import java.util.Locale;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpServletResponseWrapper;

/**
 * The wrapper a request dispatcher puts around the response of an include. The included
 * resource may write the body but cannot change the status, the headers or the other settings
 * of the response (Servlet specification, 9.3); those calls are ignored.
 */
public class ApplicationHttpResponse extends HttpServletResponseWrapper {
	/**
	 * Fixed at construction; when false, every overridden call passes through unchanged.
	 */
	private final boolean included;

	public ApplicationHttpResponse(HttpServletResponse response, boolean included) {
		super(response);
		this.included = included;
	}

	@Override
	public void setContentLength(int len) {
		if (!included) {
			super.setContentLength(len);
		}
	}

	@Override
	public void setContentLengthLong(long len) {
		if (!included) {
			super.setContentLengthLong(len);
		}
	}

	@Override
	public void setContentType(String type) {
		if (!included) {
			super.setContentType(type);
		}
	}

	@Override
	public void setCharacterEncoding(String charset) {
		if (!included) {
			super.setCharacterEncoding(charset);
		}
	}

	@Override
	public void setBufferSize(int size) {
		if (!included) {
			super.setBufferSize(size);
		}
	}

	/**
	 * A committed response still fails as the API says.
	 */
	@Override
	public void reset() {
		// For an included, uncommitted response the reset is dropped, so the output the caller
		// already buffered stays.
		if (!included || isCommitted()) {
			super.reset();
		}
	}

	@Override
	public void setLocale(Locale locale) {
		if (!included) {
			super.setLocale(locale);
		}
	}

	@Override
	public void addCookie(Cookie cookie) {
		if (!included) {
			super.addCookie(cookie);
		}
	}

	@Override
	public void addDateHeader(String name, long value) {
		if (!included) {
			super.addDateHeader(name, value);
		}
	}

	@Override
	public void addHeader(String name, String value) {
		if (!included) {
			super.addHeader(name, value);
		}
	}

	@Override
	public void addIntHeader(String name, int value) {
		if (!included) {
			super.addIntHeader(name, value);
		}
	}

	@Override
	public void setDateHeader(String name, long value) {
		if (!included) {
			super.setDateHeader(name, value);
		}
	}

	@Override
	public void setHeader(String name, String value) {
		if (!included) {
			super.setHeader(name, value);
		}
	}

	@Override
	public void setIntHeader(String name, int value) {
		if (!included) {
			super.setIntHeader(name, value);
		}
	}

	/**
	 * In an include, the error is dropped without an exception, so the status and body remain what
	 * the caller set.
	 */
	@Override
	public void sendError(int sc) throws IOException {
		if (!included) {
			super.sendError(sc);
		}
	}

	@Override
	public void sendError(int sc, String msg) throws IOException {
		if (!included) {
			super.sendError(sc, msg);
		}
	}

	@Override
	public void sendRedirect(String location) throws IOException {
		// In an include, the redirect is dropped and the included resource keeps running as if it
		// had been sent.
		if (!included) {
			super.sendRedirect(location);
		}
	}

	@Override
	public void setStatus(int sc) {
		if (!included) {
			super.setStatus(sc);
		}
	}

	@Override
	@Deprecated
	public void setStatus(int sc, String sm) {
		if (!included) {
			super.setStatus(sc, sm);
		}
	}
}
