package jeus.util;

import java.io.IOException;
import java.io.Serializable;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.rmi.server.RMIClientSocketFactory;

/**
 * Client sockets for remote calls that give up when the peer does not answer within the time.
 */
public class JeusRMIClientSocketFactory implements RMIClientSocketFactory, Serializable {
	private static final long serialVersionUID = 1L;

	private final int timeout;

	/**
	 * @param timeout the time in milliseconds to connect and to wait for each read; 0 waits
	 *                without limit
	 */
	public JeusRMIClientSocketFactory(int timeout) {
		this.timeout = timeout;
	}

	public Socket createSocket(String host, int port) throws IOException {
		Socket socket = new Socket();
		socket.connect(new InetSocketAddress(host, port), timeout);
		socket.setSoTimeout(timeout);
		return socket;
	}

	public boolean equals(Object o) {
		return o instanceof JeusRMIClientSocketFactory && ((JeusRMIClientSocketFactory) o).timeout == timeout;
	}

	public int hashCode() {
		return timeout;
	}
}
