package jeus.servlet.engine;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.SocketException;
import java.nio.channels.SocketChannel;

import jeus.io.Selector;
import jeus.io.handler.StreamHandler;
import jeus.io.impl.nio.handler.NIOStreamHandler;
import jeus.servlet.engine.io.EmulatedBlockingInputStream;
import jeus.servlet.engine.io.EmulatedBlockingOutputStream;

/**
 * A WJP connection in NIO mode. The connection is served by two stream handlers over the same
 * channel, only one of them registered on the WJP selector at a time:
 * <ul>
 * <li>the WJP stream handler (with a {@link WJPMessageHeaderReceiver}) waits for the next message
 * header between requests and answers pings;</li>
 * <li>the blocking-mode emulation handler (with a {@link WJPMessageBodyReadWriter}) lets a request
 * processor read the body and write the response with ordinary blocking streams.</li>
 * </ul>
 * The header receiver switches to the emulation handler when a request header arrives; the pool
 * manager switches back with {@link #returnToWJPStreamHandler()} when the request is done.
 */
public class WebtoBStreamHandlerSocket extends Socket implements StreamHandlerSocket {
	private final Socket socket;

	private volatile NIOStreamHandler blockingModeEmulationStreamHandler;
	private volatile StreamHandler wjpStreamHandler;
	private volatile WebtoBSocketInfo socketInfo;

	private EmulatedBlockingInputStream inputStream;
	private EmulatedBlockingOutputStream outputStream;

	public WebtoBStreamHandlerSocket(Socket socket) {
		this.socket = socket;
	}

	public Socket getSocket() {
		return socket;
	}

	/**
	 * Sets the handler that emulates blocking IO and builds the blocking streams over it.
	 */
	public synchronized void setBlockingModeEmulationStreamHandler(NIOStreamHandler handler) {
		this.blockingModeEmulationStreamHandler = handler;
		if (inputStream == null) {
			inputStream = new EmulatedBlockingInputStream(handler);
		}
		if (outputStream == null) {
			outputStream = new EmulatedBlockingOutputStream(handler);
		} else {
			outputStream.changeStreamHandler(handler);
		}
	}

	public NIOStreamHandler getBlockingModeEmulationStreamHandler() {
		return blockingModeEmulationStreamHandler;
	}

	/**
	 * Puts the emulation handler on the given selector so that a request processor can read the
	 * body and write the response. Reading interest is set only while a reader waits.
	 */
	public void registerBlockingModeEmulationStreamHandler(Selector selector) throws IOException {
		NIOStreamHandler handler = blockingModeEmulationStreamHandler;
		handler.removeEventOp(java.nio.channels.SelectionKey.OP_READ);
		handler.registerTo(selector);
	}

	@Override
	public void deregisterBlockingModeEmulationStreamHandler() {
		NIOStreamHandler handler = blockingModeEmulationStreamHandler;
		if (handler != null) {
			handler.deregister();
		}
	}

	public void setWJPStreamHandler(StreamHandler wjpStreamHandler) {
		this.wjpStreamHandler = wjpStreamHandler;
	}

	public StreamHandler getWJPStreamHandler() {
		return wjpStreamHandler;
	}

	/**
	 * Called when a request on this connection is done and the connection stays open: the
	 * emulation handler leaves the selector and the WJP handler waits for the next header again.
	 * Bytes of the next message that were already read into the buffered stream are parsed at
	 * once.
	 */
	public void returnToWJPStreamHandler() throws IOException {
		StreamHandler wjpHandler = this.wjpStreamHandler;
		NIOStreamHandler emulation = this.blockingModeEmulationStreamHandler;
		if (wjpHandler == null || emulation == null) {
			return;
		}
		Selector selector = emulation.getSelector();
		emulation.deregister();
		if (selector == null) {
			selector = wjpHandler.getSelector();
		}
		wjpHandler.registerTo(selector);

		WebtoBSocketInfo info = this.socketInfo;
		if (info != null && info.getWebtoBBufferedInputStream() != null
				&& info.getWebtoBBufferedInputStream().available() > 0
				&& wjpHandler instanceof NIOStreamHandler) {
			((NIOStreamHandler) wjpHandler).notifySelectorAboutPendingRead();
		}
	}

	public void setWebtoBSocketInfo(WebtoBSocketInfo socketInfo) {
		this.socketInfo = socketInfo;
	}

	public WebtoBSocketInfo getSocketInfo() {
		return socketInfo;
	}

	/**
	 * The header the WJP handler parsed for the request being handed to a processor.
	 */
	public WJPHeader getCurrentWJPHeader() {
		WebtoBSocketInfo info = socketInfo;
		return info == null ? null : info.getCurrentWJPHeader();
	}

	@Override
	public synchronized InputStream getInputStream() throws IOException {
		if (inputStream == null) {
			throw new SocketException("no stream handler is set on " + this);
		}
		return inputStream;
	}

	@Override
	public synchronized OutputStream getOutputStream() throws IOException {
		if (outputStream == null) {
			throw new SocketException("no stream handler is set on " + this);
		}
		return outputStream;
	}

	/**
	 * Closes both handlers and the socket.
	 */
	@Override
	public void close() throws IOException {
		try {
			StreamHandler wjpHandler = this.wjpStreamHandler;
			if (wjpHandler != null) {
				wjpHandler.close(null);
			}
			NIOStreamHandler emulation = this.blockingModeEmulationStreamHandler;
			if (emulation != null) {
				emulation.close(null);
			}
		} finally {
			socket.close();
		}
	}

	// ---------------------------------------------------------------- delegation

	@Override
	public SocketChannel getChannel() {
		return socket.getChannel();
	}

	@Override
	public void connect(SocketAddress endpoint) throws IOException {
		socket.connect(endpoint);
	}

	@Override
	public void connect(SocketAddress endpoint, int timeout) throws IOException {
		socket.connect(endpoint, timeout);
	}

	@Override
	public void bind(SocketAddress bindpoint) throws IOException {
		socket.bind(bindpoint);
	}

	@Override
	public boolean isClosed() {
		return socket.isClosed();
	}

	@Override
	public boolean isConnected() {
		return socket.isConnected();
	}

	@Override
	public boolean isBound() {
		return socket.isBound();
	}

	@Override
	public boolean isInputShutdown() {
		return socket.isInputShutdown();
	}

	@Override
	public boolean isOutputShutdown() {
		return socket.isOutputShutdown();
	}

	@Override
	public void shutdownInput() throws IOException {
		socket.shutdownInput();
	}

	@Override
	public void shutdownOutput() throws IOException {
		socket.shutdownOutput();
	}

	@Override
	public InetAddress getInetAddress() {
		return socket.getInetAddress();
	}

	@Override
	public int getPort() {
		return socket.getPort();
	}

	@Override
	public InetAddress getLocalAddress() {
		return socket.getLocalAddress();
	}

	@Override
	public int getLocalPort() {
		return socket.getLocalPort();
	}

	@Override
	public SocketAddress getRemoteSocketAddress() {
		return socket.getRemoteSocketAddress();
	}

	@Override
	public SocketAddress getLocalSocketAddress() {
		return socket.getLocalSocketAddress();
	}

	@Override
	public void setSoTimeout(int timeout) throws SocketException {
		socket.setSoTimeout(timeout);
	}

	@Override
	public int getSoTimeout() throws SocketException {
		return socket.getSoTimeout();
	}

	@Override
	public void setTcpNoDelay(boolean on) throws SocketException {
		socket.setTcpNoDelay(on);
	}

	@Override
	public boolean getTcpNoDelay() throws SocketException {
		return socket.getTcpNoDelay();
	}

	@Override
	public void setKeepAlive(boolean on) throws SocketException {
		socket.setKeepAlive(on);
	}

	@Override
	public boolean getKeepAlive() throws SocketException {
		return socket.getKeepAlive();
	}

	@Override
	public void setSoLinger(boolean on, int linger) throws SocketException {
		socket.setSoLinger(on, linger);
	}

	@Override
	public int getSoLinger() throws SocketException {
		return socket.getSoLinger();
	}

	@Override
	public void setSendBufferSize(int size) throws SocketException {
		socket.setSendBufferSize(size);
	}

	@Override
	public int getSendBufferSize() throws SocketException {
		return socket.getSendBufferSize();
	}

	@Override
	public void setReceiveBufferSize(int size) throws SocketException {
		socket.setReceiveBufferSize(size);
	}

	@Override
	public int getReceiveBufferSize() throws SocketException {
		return socket.getReceiveBufferSize();
	}

	@Override
	public void setReuseAddress(boolean on) throws SocketException {
		socket.setReuseAddress(on);
	}

	@Override
	public boolean getReuseAddress() throws SocketException {
		return socket.getReuseAddress();
	}

	@Override
	public String toString() {
		return "WebtoBStreamHandlerSocket[" + socket + ']';
	}
}
