package jeus.servlet.tcp;

/**
 * The application's description of a custom binary protocol served by a TCP listener (or a Tmax
 * connector). Every message is a fixed-length header followed by a body; the listener reads the
 * header, asks this object how long the body is and which servlet serves it, and hands the body
 * to that servlet as the request's input stream. The servlet's output goes back unframed.
 * <p>
 * The class is named in the listener's dispatcher-config-class and loaded by the server class
 * loader; it needs a public no-argument constructor.
 */
public interface TCPDispatcherConfig {
	/** Called once before the listener starts. */
	void init();

	/** Length of the fixed message header, in bytes. */
	int getHeaderLength();

	/** Length of the body that follows the header. */
	int getBodyLength(byte[] header);

	/**
	 * Length of the body that follows the header, for bodies of 2GB or more. A dispatcher that
	 * declares this method itself is asked this one instead of {@link #getBodyLength(byte[])}.
	 */
	default long getBodyLengthLong(byte[] header) {
		return getBodyLength(header);
	}

	/** Context path of the web module that serves the message ("" or null for the root). */
	String getContextPath(byte[] header);

	/** Servlet path (the url-pattern of the servlet) that serves the message. */
	String getServletPath(byte[] header);

	/** Extra path info, or null. */
	String getPathInfo(byte[] header);

	/** Whether a connection stays open for the next message after a reply. */
	boolean isPersistentConnection();
}
