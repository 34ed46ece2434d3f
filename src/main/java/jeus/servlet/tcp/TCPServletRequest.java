package jeus.servlet.tcp;

import javax.servlet.http.HttpServletRequest;

/**
 * The request a servlet gets from a TCP listener: the message header as read, and the body as
 * the input stream.
 */
public interface TCPServletRequest extends HttpServletRequest {
	/** The fixed-length header of the message. */
	byte[] getHeader();

	TCPDispatcherConfig getDispatcherConfig();
}
