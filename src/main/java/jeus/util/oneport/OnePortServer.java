/*
 * Runs one accept thread that starts a dispatch thread per connection. A dispatch thread reads up
 * to 32 bytes in rounds, and after each read asks every registered recognizer, in sorted order,
 * through a rewound OnePortInputStream; the first to accept gets a ReplaySocket that replays those
 * bytes. export, getInstance and unexport share the one instance under the class lock, while
 * register and unregister guard the recognizer list, which dispatch copies before use.
 */
package jeus.util.oneport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.SequenceInputStream;
import java.io.ByteArrayInputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * One listening port that several protocols share. It reads the first bytes of each connection
 * and hands the socket to the first registered recognizer (in their order) that accepts them;
 * a connection no one accepts is closed.
 */
public class OnePortServer implements Runnable {
	private static final Logger logger = Logger.getLogger("jeus.oneport");
	/**
	 * Once this many bytes are buffered, no more are read and the recognizers get one last round.
	 */
	private static final int PEEK_SIZE = 32;
	/**
	 * A read that waits this long (ms) ends the reading, and the bytes read so far get one last
	 * round.
	 */
	private static final int PEEK_TIMEOUT = 30 * 1000;

	private static OnePortServer instance;

	private final ServerSocket serverSocket;
	private final List<ProtocolRecognizer> recognizers = new ArrayList<ProtocolRecognizer>();
	/**
	 * Volatile so the accept loop sees the false that unexport sets from another thread.
	 */
	private volatile boolean running = true;

	private OnePortServer(InetSocketAddress address) throws IOException {
		serverSocket = new ServerSocket();
		// Set before bind, since the option affects how the address is bound.
		serverSocket.setReuseAddress(true);
		serverSocket.bind(address);
	}

	/**
	 * Starts listening at the address, once in a process.
	 */
	public static synchronized OnePortServer export(InetSocketAddress address) throws IOException {
		// A later call returns the running server, and its address argument has no effect.
		if (instance == null) {
			instance = new OnePortServer(address);
			Thread t = new Thread(instance, "OnePortServer-" + instance.serverSocket.getLocalPort());
			t.setDaemon(true);
			t.start();
		}
		return instance;
	}

	/**
	 * @throws IllegalStateException when the server has not been exported
	 */
	public static synchronized OnePortServer getInstance() {
		if (instance == null)
			throw new IllegalStateException("the one-port server is not exported");
		return instance;
	}

	/**
	 * Stops listening; the connections handed on stay open.
	 */
	public static synchronized void unexport() {
		if (instance == null)
			return;
		// Cleared before the close so that the accept failure the close causes is not logged and
		// the loop ends.
		instance.running = false;
		try {
			instance.serverSocket.close();
		} catch (IOException ignore) {
		}
		instance = null;
	}

	public InetSocketAddress getAddress() {
		InetAddress address = serverSocket.getInetAddress();
		return new InetSocketAddress(address, serverSocket.getLocalPort());
	}

	/**
	 * @return false when a recognizer of the same protocol is registered already
	 */
	public boolean register(ProtocolRecognizer recognizer) {
		synchronized (recognizers) {
			for (ProtocolRecognizer r : recognizers) {
				if (r.getProtocol().equals(recognizer.getProtocol()))
					return false;
			}
			recognizers.add(recognizer);
			// Sorted by the recognizers' compareTo, which sets the order in which dispatch asks
			// them.
			Collections.sort(recognizers);
			return true;
		}
	}

	public void unregister(ProtocolRecognizer recognizer) {
		synchronized (recognizers) {
			recognizers.remove(recognizer);
		}
	}

	public void run() {
		while (running) {
			final Socket socket;
			try {
				socket = serverSocket.accept();
			} catch (IOException e) {
				if (running && logger.isLoggable(Level.WARNING))
					logger.log(Level.WARNING, "the one-port server failed to accept a connection", e);
				continue;
			}
			// A thread per connection, so a client slow to send its first bytes never holds up
			// accept.
			Thread t = new Thread(new Runnable() {
				public void run() {
					dispatch(socket);
				}
			}, "OnePortServer-dispatch");
			t.setDaemon(true);
			t.start();
		}
	}

	private void dispatch(Socket socket) {
		try {
			byte[] first = new byte[PEEK_SIZE];
			int length = 0;
			int oldTimeout = socket.getSoTimeout();
			socket.setSoTimeout(PEEK_TIMEOUT);
			InputStream in = socket.getInputStream();
			List<ProtocolRecognizer> list;
			synchronized (recognizers) {
				// A copy, so that register or unregister during dispatch does not disturb the loop
				// and the lock is not held while recognizers run.
				list = new ArrayList<ProtocolRecognizer>(recognizers);
			}
			boolean more = true;
			// E.g. a client sends 4 bytes, then 20 more: the first round shows 4 bytes, and a
			// recognizer needing more meets EOFException and counts as rejecting; the second round
			// shows 24.
			while (more) {
				try {
					// the mark may come in more than one read; read more while no recognizer accepts
					int n = in.read(first, length, first.length - length);
					// On end of stream (-1) reading stops, but the bytes already read still get a
					// last round.
					if (n > 0)
						length += n;
					else
						more = false;
				} catch (SocketTimeoutException e) {
					// nothing more sent: recognize what was read
					more = false;
				}
				if (length == first.length)
					more = false;
				OnePortInputStream peek = new OnePortInputStream(first, length);
				for (ProtocolRecognizer recognizer : list) {
					peek.rewind();
					boolean accepted;
					try {
						// Any IOException, including the EOFException of reading past the bytes
						// received, means the recognizer does not accept.
						accepted = recognizer.accept(peek);
					} catch (IOException e) {
						accepted = false;
					}
					if (accepted) {
						// The timeout used for peeking is undone before the socket is handed on.
						socket.setSoTimeout(oldTimeout);
						recognizer.recognized(new ReplaySocket(socket, first, length));
						return;
					}
				}
			}
			// No recognizer accepted, even in the last round.
			socket.close();
		} catch (IOException e) {
			try {
				socket.close();
			} catch (IOException ignore) {
			}
		}
	}

	/**
	 * A connection whose input starts again with the bytes read to recognize it.
	 */
	private static class ReplaySocket extends Socket {
		private final Socket socket;
		private final InputStream in;

		ReplaySocket(Socket socket, byte[] first, int length) throws IOException {
			this.socket = socket;
			// Reads the buffered bytes first, then continues with the socket's own stream.
			this.in = new SequenceInputStream(new ByteArrayInputStream(first, 0, length), socket.getInputStream());
		}

		public InputStream getInputStream() {
			return in;
		}

		public OutputStream getOutputStream() throws IOException {
			return socket.getOutputStream();
		}

		public InetAddress getInetAddress() {
			return socket.getInetAddress();
		}

		public InetAddress getLocalAddress() {
			return socket.getLocalAddress();
		}

		public int getPort() {
			return socket.getPort();
		}

		public int getLocalPort() {
			return socket.getLocalPort();
		}

		public java.net.SocketAddress getRemoteSocketAddress() {
			return socket.getRemoteSocketAddress();
		}

		public java.net.SocketAddress getLocalSocketAddress() {
			return socket.getLocalSocketAddress();
		}

		public boolean isConnected() {
			return socket.isConnected();
		}

		public boolean isClosed() {
			return socket.isClosed();
		}

		public void setSoTimeout(int timeout) throws SocketException {
			socket.setSoTimeout(timeout);
		}

		public int getSoTimeout() throws SocketException {
			return socket.getSoTimeout();
		}

		public void setTcpNoDelay(boolean on) throws SocketException {
			socket.setTcpNoDelay(on);
		}

		public void setKeepAlive(boolean on) throws SocketException {
			socket.setKeepAlive(on);
		}

		public void shutdownInput() throws IOException {
			socket.shutdownInput();
		}

		public void shutdownOutput() throws IOException {
			socket.shutdownOutput();
		}

		public void close() throws IOException {
			socket.close();
		}

		public String toString() {
			return socket.toString();
		}
	}
}
