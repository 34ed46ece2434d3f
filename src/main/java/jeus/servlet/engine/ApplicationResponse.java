package jeus.servlet.engine;

import java.util.Locale;

import javax.servlet.ServletResponse;
import javax.servlet.ServletResponseWrapper;

/**
 * The wrapper a request dispatcher puts around a response that is not an HTTP response. While
 * an include runs, the included resource may write the body but not change the response's
 * settings, so those calls are ignored.
 */
public class ApplicationResponse extends ServletResponseWrapper {
	private final boolean included;

	public ApplicationResponse(ServletResponse response, boolean included) {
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

	@Override
	public void reset() {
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
}
