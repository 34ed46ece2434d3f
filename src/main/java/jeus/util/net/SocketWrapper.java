package jeus.util.net;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;

/**
 * A socket not yet connected, with where it is to connect: a host and port, a Windows IPC port
 * on this host, or the path of a Unix domain socket (PipeSocket).
 */
public class SocketWrapper {
	private final Socket socket;
	private final String host;
	private final int port;
	private final boolean windowIpc;

	public SocketWrapper(Socket socket, String host, int port) {
		this(socket, host, port, false);
	}

	SocketWrapper(Socket socket, String host, int port, boolean windowIpc) {
		this.socket = socket;
		this.host = host;
		this.port = port;
		this.windowIpc = windowIpc;
	}

	public Socket getSocket() {
		return socket;
	}

	/**
	 * Whether the socket goes to the Windows IPC port of the web server, whose messages are
	 * little-endian.
	 */
	public boolean isWindowIpc() {
		return windowIpc;
	}

	/**
	 * Where the socket connects: "host:port", or the path of a Unix domain socket.
	 */
	public String getAddress() {
		if (socket instanceof PipeSocket)
			return ((PipeSocket) socket).getPath();
		return host + ":" + port;
	}

	public void connect(int timeout) throws IOException {
		SocketAddress address = socket instanceof PipeSocket ? null : new InetSocketAddress(host, port);
		socket.connect(address, timeout);
	}

	public String toString() {
		return getAddress();
	}
}
