package jeus.util.net;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.SocketException;
import java.net.StandardProtocolFamily;
import java.net.UnixDomainSocketAddress;
import java.nio.ByteOrder;
import java.nio.channels.Channels;
import java.nio.channels.SocketChannel;

/**
 * A Socket over a Unix domain socket of this host (a "pipe"), for a web server on the same
 * machine. The address given to connect is ignored: the socket connects to its path.
 */
public class PipeSocket extends Socket {
	/**
	 * Whether the messages on a pipe are big-endian: they are in the byte order of this machine.
	 */
	public static final boolean BIG_ENDIAN = ByteOrder.nativeOrder() == ByteOrder.BIG_ENDIAN;

	private final String path;
	private final SocketChannel channel;
	private InputStream in;
	private OutputStream out;

	public PipeSocket(String path) throws IOException {
		this.path = path;
		this.channel = SocketChannel.open(StandardProtocolFamily.UNIX);
	}

	public String getPath() {
		return path;
	}

	/**
	 * Connects to the path. A Unix domain socket connects at once or fails, so the timeout does
	 * not apply.
	 */
	public void connect(SocketAddress ignored, int timeout) throws IOException {
		channel.connect(UnixDomainSocketAddress.of(path));
	}

	public void connect(SocketAddress ignored) throws IOException {
		connect(ignored, 0);
	}

	public SocketChannel getChannel() {
		return channel;
	}

	public boolean isConnected() {
		return channel.isConnected();
	}

	public boolean isClosed() {
		return !channel.isOpen();
	}

	public synchronized InputStream getInputStream() throws IOException {
		if (!channel.isConnected())
			throw new SocketException("the pipe " + path + " is not connected");
		if (in == null)
			in = Channels.newInputStream(channel);
		return in;
	}

	public synchronized OutputStream getOutputStream() throws IOException {
		if (!channel.isConnected())
			throw new SocketException("the pipe " + path + " is not connected");
		if (out == null)
			out = Channels.newOutputStream(channel);
		return out;
	}

	public void shutdownInput() throws IOException {
		channel.shutdownInput();
	}

	public void shutdownOutput() throws IOException {
		channel.shutdownOutput();
	}

	public synchronized void close() throws IOException {
		channel.close();
		super.close();
	}

	public String toString() {
		return "PipeSocket[" + path + "]";
	}
}
