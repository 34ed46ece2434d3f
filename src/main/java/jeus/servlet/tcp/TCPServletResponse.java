package jeus.servlet.tcp;

import javax.servlet.http.HttpServletResponse;

/**
 * The response of a TCP listener request: whatever the servlet writes goes back to the client as
 * it is, without an HTTP status line or headers.
 */
public interface TCPServletResponse extends HttpServletResponse {
	TCPDispatcherConfig getDispatcherConfig();
}
