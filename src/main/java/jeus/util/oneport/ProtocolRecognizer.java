package jeus.util.oneport;

import java.io.IOException;
import java.net.Socket;

/**
 * A protocol served on the one port: it tells from a connection's first bytes whether the
 * connection is its own, and then takes the socket. Recognizers are asked in their order.
 */
public interface ProtocolRecognizer extends Comparable {
	String getProtocol();

	/**
	 * Whether the bytes the connection starts with are of this protocol.
	 */
	boolean accept(OnePortInputStream inputStream) throws IOException;

	/**
	 * Takes a connection of this protocol; its input still starts with the bytes accept read.
	 */
	void recognized(Socket socket) throws IOException;
}
