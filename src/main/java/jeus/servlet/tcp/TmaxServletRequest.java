package jeus.servlet.tcp;

/**
 * The request of a Tmax service call: the Tmax message header and the service's input data.
 */
public interface TmaxServletRequest extends TCPServletRequest {
	/** The name of the called service. */
	String getServiceName();

	/** The message type of the call. */
	int getMessageType();
}
