package jeus.servlet.async;

import javax.servlet.GenericServlet;

/**
 * The base of the servlets that answer Tmax service calls (see
 * jeus.servlet.tcp.AbstractTmaxAsyncServlet): a protocol-independent servlet whose service
 * method the subclass narrows to its own request and response types.
 */
public abstract class AbstractAsyncServlet extends GenericServlet {
	private static final long serialVersionUID = 1L;
}
