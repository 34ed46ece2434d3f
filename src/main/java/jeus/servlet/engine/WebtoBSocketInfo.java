/*
 * Holds the state of one WebtoB socket connection: its identifiers, the reusable header buffer and
 * buffered input stream, the request processor now attached and when its state last changed. A
 * processor reports itself through setStateTransitionTime. getAsWJPConnectionInfo reads that to
 * build a monitoring snapshot, and requestShutdownToWebtoB uses it to choose between stopping the
 * processor and writing a shutdown packet. destroy takes effect at most once: it removes the
 * connection from the pool manager, decrements the shared count and closes the socket.
 * prepareReadBuffer must run before the buffer and stream getters return non-null values.
 */
package jeus.servlet.engine;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import jeus.management.j2ee.servlet.WJPConnectionInfo;
import jeus.servlet.ServletLoggers;
import jeus.servlet.engine.io.WebtoBBufferedInputStream;
import jeus.servlet.logger.message.JeusMessage_WebContainer2;
import jeus.util.logging.JeusLogger;

public final class WebtoBSocketInfo {

	protected final static JeusLogger logger = ServletLoggers.getLogger("jeus.servlet.engine");

	private final int connectionId;
	private final int hthId;
	/**
	 * Counter shared with the caller across connections; destroy decrements it exactly once per
	 * instance.
	 */
	private final AtomicInteger currentConnectionCountRef;
	private final WebtoBThreadPoolManager poolManager;

	private final String socketInfo;
	private Socket socket;
	/**
	 * Set by the first destroy call so that list removal and the count decrement are not repeated
	 * by later or concurrent calls.
	 */
	private final AtomicBoolean destroyed = new AtomicBoolean();
	private int svri;
	@Deprecated
	private int clid;
	@Deprecated
	private int spri;
	@Deprecated
	private int rflag;

	private byte[] wjpHeaderBuffer;
	private ByteBuffer wjpHeaderByteBuffer;

	private WJPHeader currentWJPHeader;
	private WebtoBBufferedInputStream webtoBBufferedInputStream;

	/**
	 * Volatile because monitoring reads it in getAsWJPConnectionInfo while the thread calling
	 * setStateTransitionTime writes it.
	 */
	private volatile long stateTransitionTime;

	/**
	 * Null when no processor is attached; requestShutdownToWebtoB then writes to the socket
	 * itself.
	 */
	private volatile WebtoBRequestProcessor currentWebtoBRequestProcessor;
	private OutputStream socketOutputStream;


	WebtoBSocketInfo(Socket newSocket, String socketInfoString, int connectionId, int hthId,
			AtomicInteger currentConnectionCount, WebtoBThreadPoolManager poolManager) {
		this.socket = newSocket;
		this.socketInfo = socketInfoString;
		this.connectionId = connectionId;
		this.hthId = hthId;

		this.currentConnectionCountRef = currentConnectionCount;

		this.poolManager = poolManager;

		// Until a processor reports a transition, the snapshot shows the construction time.
		this.stateTransitionTime = System.currentTimeMillis();
	}

	void setSocketInfo(int svri)
	{
		this.svri = svri;
	}

	void setSocketInfo(int svri, int clid, int spri, int rflag)
	{
		this.svri = svri;
		this.clid = clid;
		this.spri = spri;
		this.rflag = rflag;
	}

	public int getConnectionId() {
		return connectionId;
	}

	Socket getSocket()
	{
		return socket;
	}

	public int getSvri()
	{
		return svri;
	}

	public int getClid()
	{
		return clid;
	}

	public int getSpri()
	{
		return spri;
	}

	public String toString()
	{
		return socketInfo;
	}

	public void destroy() {
		if(!destroyed.compareAndSet(false, true)) { return; } //already destroyed.
		poolManager.removeFromWJPConnectionList(this);
		currentConnectionCountRef.decrementAndGet();
		// A close failure is ignored because the connection has already been removed and counted
		// down.
		try {socket.close();} catch (Exception e) {/*ignore*/}
	}

	public boolean isClosed(){
		return socket.isClosed();
	}

	public void prepareReadBuffer(WebtoBStreamHandlerSocket streamHandlerSocket, int headerSize) throws IOException {
		this.webtoBBufferedInputStream = new WebtoBBufferedInputStream(streamHandlerSocket.getInputStream(), WebtoBServletRequest.INPUT_BUFFER_SIZE);
		// The array is allocated only on the first call, so later calls reuse it at the first
		// headerSize even if a different size is passed.
		if(wjpHeaderBuffer == null) wjpHeaderBuffer = new byte[headerSize];
		// A fresh wrapper on each call starts at position 0 with limit equal to the array length.
		wjpHeaderByteBuffer = ByteBuffer.wrap(wjpHeaderBuffer);
	}

	public WebtoBBufferedInputStream getWebtoBBufferedInputStream() {
		return this.webtoBBufferedInputStream;
	}

	public byte[] getWJPHeaderBuffer() {
		return wjpHeaderBuffer;
	}

	public ByteBuffer getWJPHeaderByteBuffer() {
		return wjpHeaderByteBuffer;
	}

	public void setCurrentWJPHeader(WJPHeader currentWJPHeader) {
		this.currentWJPHeader = currentWJPHeader;
	}

	public WJPHeader getCurrentWJPHeader() {
		return currentWJPHeader;
	}

	public WJPConnectionInfo getAsWJPConnectionInfo() {
		WJPConnectionInfo result = new WJPConnectionInfo(hthId, connectionId);
		result.setStateTransitionTime(stateTransitionTime);

		// Reads the volatile field once, so the null check and the later use see the same
		// processor.
		WebtoBRequestProcessor requestProcessor = currentWebtoBRequestProcessor;
		if(requestProcessor != null) {
			WebThread webThread = requestProcessor.currentWebThread();
			if(webThread != null) {
				String subject = webThread.getSubject();
				// thread name and URI are only reported while a request subject is set
				if(subject != null) {
					result.setAssociatedThreadName(webThread.getWebThreadName());
					result.setRequestURI(subject);
				}
			}
		}
		return result;
	}

	public void setStateTransitionTime(long startTime, WebtoBRequestProcessor processor) {
		this.currentWebtoBRequestProcessor = processor;
		this.stateTransitionTime = startTime;
	}

	public int getRflag() {
		return rflag;
	}

	public void requestShutdownToWebtoB() {
		WebtoBRequestProcessor requestProcessor = this.currentWebtoBRequestProcessor;
		if(requestProcessor == null) {
			// no processor attached: send the shutdown request over the socket directly
			WJPRegistration wjpRegistration = poolManager.getWjpRegistrationMessageParser();
			byte[] shutdownPacket = wjpRegistration.makeShutdownRequest();
			try {
				// Relies on setSocketOutputStream having been called; a failed write is only
				// logged.
				socketOutputStream.write(shutdownPacket);
			} catch (IOException e) {
				if(logger.isLoggable(JeusMessage_WebContainer2._3136_LEVEL)) {
					logger.log(JeusMessage_WebContainer2._3136_LEVEL, JeusMessage_WebContainer2._3136, socketInfo, e);
				}
			}
		} else {
			// With a processor attached, the processor is asked to stop instead of a packet being
			// written.
			requestProcessor.setRunningToFalse();
		}
	}

	public void setSocketOutputStream(OutputStream handlerOutputStream) {
		this.socketOutputStream = handlerOutputStream;
	}
}
