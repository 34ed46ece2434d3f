package jeus.servlet.engine;

import javax.servlet.ServletRequest;
import javax.servlet.ServletRequestWrapper;

/**
 * The wrapper a request dispatcher puts around a request that is not an HTTP request.
 */
public class ApplicationRequest extends ServletRequestWrapper {

	public ApplicationRequest(ServletRequest request) {
		super(request);
	}
}
