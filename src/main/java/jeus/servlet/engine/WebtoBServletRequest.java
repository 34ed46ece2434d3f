package jeus.servlet.engine;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.security.cert.X509Certificate;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import jeus.annotation.Published;
import jeus.servlet.connection.SSLSupport;
import jeus.servlet.engine.descriptor.WebtoBConnectionDescriptor;
import jeus.servlet.engine.io.ServletInputStreamImpl;
import jeus.servlet.engine.io.WJPInputStream;
import jeus.servlet.logger.message.JeusMessage_WebContainer2;
import jeus.servlet.util.NotAllowedRequestException;
import jeus.util.StringUtil;
import jeus.util.message.JeusMessageBundles;
import jeus.util.trace.GID;

/**
 * Servlet HTTP request for WebtoB.
 */
public class WebtoBServletRequest extends HttpServletRequestImpl {

	/**
	 * The buffer size of the input stream wrapping the socket in non-NIO mode.
	 */
	static final int INPUT_BUFFER_SIZE = Integer.getInteger("jeus.servlet.engine.inputBufferSizeForWJP", 8192);

	/**
	 * To indicate whether WJP version is bigger than 1.
	 */
	private final boolean biggerThanWJPv1;

	/**
	 * Contains WJP header information.
	 */
	private WJPHeader wjpHeader;

	/**
	 * The socket information about WebtoB.
	 */
	private WebtoBSocketInfo webtobSocketInfo;

	private int webServerPort;

	private boolean isSSLAttributeProcessed;

	private String clientCertificates;

	private final Map<String, Object> sslAttributes = new HashMap<String, Object>();

	WebtoBServletRequest(ThreadPoolManager threadPoolManager,
			RequestHeader requestHeader) {
		super(threadPoolManager, requestHeader);
		WebtoBThreadPoolManager manager = (WebtoBThreadPoolManager) threadPoolManager;
		WebtoBConnectionDescriptor descriptor = (WebtoBConnectionDescriptor) manager.getConnectionDescriptor();
		// Fixed at construction. WJP version 2 or higher selects WJPInputStream and message-style
		// bodies, while version 1 uses a plain ServletInputStreamImpl.
		this.biggerThanWJPv1 = descriptor.getWjpVersion() > 1;
	}

	@Override public void setSocket(Socket socket) throws IOException {
		super.socket = socket;

		InputStream in;
		if (socket instanceof WebtoBStreamHandlerSocket) {
			// In NIO mode, buffered input stream is initialized in WebtoBStreamHandlerSocket.
			WebtoBStreamHandlerSocket webtoBNonblockingSocket = (WebtoBStreamHandlerSocket ) socket;
			in = webtoBNonblockingSocket.getSocketInfo().getWebtoBBufferedInputStream();
		} else {
			// But in non-NIO mode, buffered input stream isn't initialized yet.
			in = new BufferedInputStream(socket.getInputStream(), INPUT_BUFFER_SIZE);
		}

		makeWJPInputStream(in);
	}

	private void makeWJPInputStream(InputStream in) {
		// WJPInputStream is a ServletInputStreamImpl that has WJP message decoder.
		if (biggerThanWJPv1) {
			servletInputStreamImpl = new WJPInputStream(in);
		} else {
			servletInputStreamImpl = new ServletInputStreamImpl(in);
		}
	}

	/**
	 * Takes over the socket and the input stream of the given request.
	 * @param request the request to initialize input stream with.
	 */
	@Override public void copySocket(HttpServletRequestImpl request) {
		// The other request's underlying stream is reused, but it is wrapped in a new decoder
		// chosen by this request's WJP version.
		super.socket = request.socket;

		InputStream in = request.servletInputStreamImpl.getInputStream();
		makeWJPInputStream(in);
	}

	/**
	 * @return the remote port of the client, or -1 if it is unknown.
	 */
	@Override public int getRemotePort() {
		// for the WJPs that don't send it correctly.
		return remotePort <= 0 ? -1 : remotePort;
	}

	/**
	 * @return the remote host of the web server client
	 */
	@Override public String getRemoteHost() {
		return getRemoteHostOfWebServerClient();
	}

	/**
	 * Read the protocol header(WJP header) and its body.
	 * @return message type
	 * @throws IOException I/O error.
	 */
	@Override public int readRequest(int socketReadTimeout, int postdataReadTimeout) throws IOException,
			NotAllowedRequestException {
		// A negative timeout leaves the socket's current timeout unchanged. Per
		// Socket.setSoTimeout, 0 means wait without limit.
		if (socketReadTimeout >= 0) {
			socket.setSoTimeout(socketReadTimeout);
		}
		ServletInputStreamImpl servletInputStreamImpl = this.servletInputStreamImpl;
		int msgType;

		WJPHeader wjpHeader;

		// In NIO mode the socket handler has already parsed the header, so no ping loop runs here.
		if (socket instanceof WebtoBStreamHandlerSocket) {
			// The wjp header was already read.
			WebtoBStreamHandlerSocket webtoBNonblockingSocket = (WebtoBStreamHandlerSocket ) socket;
			wjpHeader = webtoBNonblockingSocket.getCurrentWJPHeader();
			msgType = wjpHeader.getMessageType();
			this.wjpHeader = wjpHeader;
		} else {
			// read WJP headers until a non-ping message arrives, answering pings with pongs.
			WebtoBThreadPoolManager manager = (WebtoBThreadPoolManager) tpoolManager;
			wjpHeader = manager.createWJPHeader();
			// One array serves both for reading each header and for building the pong reply.
			byte[] header = new byte[wjpHeader.getHeaderSize()];
			for (;;) {
				int size = servletInputStreamImpl.readFully(header);
				// A short header is fatal. A negative size means end of stream; otherwise the
				// error reports the byte count, e.g. 5 when only 5 header bytes arrived.
				if (size < header.length) {
					if (size < 0) {
						if (logger.isLoggable(JeusMessage_WebContainer2._3377_LEVEL)) {
							logger.log(JeusMessage_WebContainer2._3377_LEVEL, JeusMessage_WebContainer2._3377);
						}
						throw new IOException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3377));
					} else {
						if (logger.isLoggable(JeusMessage_WebContainer2._3360_LEVEL)) {
							logger.log(JeusMessage_WebContainer2._3360_LEVEL, JeusMessage_WebContainer2._3360,
									Integer.valueOf(size));
						}
						throw new IOException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3360,
								Integer.valueOf(size)));
					}
				}
				wjpHeader.parseHeader(header, manager.isLongTypeLengthBodySupported());
				// When GID tracing is on, every parsed header, pings included, binds a new GID to
				// the current thread.
				if (GID.useGID) {
					GID gid = new GID();
					GID.setCurrentGID(gid);
					GID.increaseSeqNumber();
				}

				msgType = wjpHeader.getMessageType();
				if (wjpHeader.isPing()) {
					// answer the ping message
					wjpHeader.makePongMessage(header, false);
					OutputStream os = socket.getOutputStream();
					os.write(header);
					os.flush();
					if (logger.isLoggable(JeusMessage_WebContainer2._3265_LEVEL)) {
						logger.log(JeusMessage_WebContainer2._3265_LEVEL, JeusMessage_WebContainer2._3265,
								Thread.currentThread().getName());
					}
				} else {
					this.wjpHeader = wjpHeader;
					// System messages return straight after the header, without reading an HTTP
					// request or setting a body limit.
					if (!wjpHeader.isSystemMessage()) {
						break;
					}

					return msgType;
				}
			}
		}
		wjpHeader.readHttpRequest(servletInputStreamImpl, this);

		// set the content length of the request by getting value in wjp header,
		// because its source is not from an HTTP header.
		long contentLength = wjpHeader.getContentLength();
		// The body length comes from the WJP header rather than from an HTTP Content-Length
		// header.
		setContentLengthLong(contentLength);

		// limit the body read to the content length
		servletInputStreamImpl.setLimit(contentLength);

		processCommonRequest(requestHeader.getOriginalRequestURIBytes());

		// The dump is built only when the level is enabled, because it copies every header.
		if (logger.isLoggable(JeusMessage_WebContainer2._3264_LEVEL)) {
			StringBuilder builder = new StringBuilder();
			builder.append("\tmethod       : ")
					   .append(requestHeader.getMethodBytes()).append(StringUtil.lineSeparator);
			builder.append("\tprotocol     : ")
				       .append(requestHeader.getProtocolBytes()).append(StringUtil.lineSeparator);
			builder.append("\tcontext-path : ")
				       .append(contextPath).append(StringUtil.lineSeparator);
			builder.append("\trequest-uri  : ")
			      .append(requestHeader.getOriginalRequestURIBytes()).append(StringUtil.lineSeparator);
			builder.append("\tquery-string : ")
			      .append(requestHeader.getQueryStringBytes()).append(StringUtil.lineSeparator);
			builder.append("\tcontent-len  : ")
				   .append(getContentLengthLong()).append(StringUtil.lineSeparator);
			builder.append(requestHeader.getHeadersAsStringBuilder());
			logger.log(JeusMessage_WebContainer2._3264_LEVEL, JeusMessage_WebContainer2._3264, this, builder.toString());
		}

		// The header read used socketReadTimeout. From here on, body reads use the postdata
		// timeout, and a value of 0 or less keeps the earlier timeout.
		if (postdataReadTimeout > 0) {
			socket.setSoTimeout(postdataReadTimeout);
		}

		return msgType;
	}

	/**
	 * @return the request sequence number of the WJP header.
	 */
	@Published
	public int getWebtobSequenceNumber() {
		return wjpHeader.getRequestSequenceNumber();
	}

	public int getRequestSequenceNumber() {
		return wjpHeader.getRequestSequenceNumber();
	}

	/**
	 * @return the client ID of the WJP header.
	 * @see #getWJPConnectionId()
	 */
	@Published
	public int getWebtobClientId() {
		return wjpHeader.getClientId();
	}

	public int getWebtobSvciFlags() {
		return wjpHeader.getSvciFlags();
	}

	public int getWebtobEtc() {
		return wjpHeader.getEtcFlag();
	}

	public int getWebtobSvciCd() {
		return wjpHeader.getSvciCd();
	}

	public WJPHeader getWjpHeader() {
		return wjpHeader;
	}

	/**
	 * @param webtobSocketInfo the current socket information about WebtoB.
	 */
	public void setWebtobSocketInfo(WebtoBSocketInfo webtobSocketInfo) {
		this.webtobSocketInfo = webtobSocketInfo;
	}

	/**
	 * @return the ID of current socket with WebtoB.
	 * @see #getWebtobClientId()
	 */
	@Published
	public int getWJPConnectionId() {
		return webtobSocketInfo.getConnectionId();
	}

	@Override protected void returnConnection() {
		// In NIO mode the superclass returns the connection. In blocking mode a new thread is
		// created and the socket info is put back into the pool manager, presumably for that
		// thread to take.
		WebtoBThreadPoolManager threadPoolManager = (WebtoBThreadPoolManager) tpoolManager;
		if (threadPoolManager.getConnectionDescriptor().isUseNio()) {
			super.returnConnection();
		} else {
			threadPoolManager.createThread();
			threadPoolManager.putWebtobSocketInfo(webtobSocketInfo);
			if (asyncLogger.isLoggable(JeusMessage_WebContainer2._3176_LEVEL)) {
				asyncLogger.log(JeusMessage_WebContainer2._3176_LEVEL, JeusMessage_WebContainer2._3176,
						Thread.currentThread().getName(), webtobSocketInfo.toString());
			}
		}
	}

	@Override protected void closeConnection() {
		WebtoBThreadPoolManager threadPoolManager = (WebtoBThreadPoolManager) tpoolManager;
		// The socket is destroyed, and a replacement is requested with the same connection id and
		// svri.
		webtobSocketInfo.destroy();
		threadPoolManager.requestNewConnection(webtobSocketInfo.getConnectionId(), webtobSocketInfo.getSvri());
		if (asyncLogger.isLoggable(JeusMessage_WebContainer2._3175_LEVEL)) {
			asyncLogger.log(JeusMessage_WebContainer2._3175_LEVEL, JeusMessage_WebContainer2._3175,
					Thread.currentThread().getName(), webtobSocketInfo.toString());
		}
	}

	@Override public boolean supportMessageStyleBody() {
		return biggerThanWJPv1;
	}

	@Override public Object getAttribute(String name) {
		// SSL attributes are copied into the request attributes only once, on the first lookup of
		// an SSL attribute name. After that they are ordinary attributes. Certificates are decoded
		// from the string's bytes in the platform default charset.
		if (!isSSLAttributeProcessed && SSLSupport.isSSLAttribute(name)) {
			attributes.putAll(sslAttributes);

			if (clientCertificates != null) {
				byte[] bytes = clientCertificates.getBytes();
				X509Certificate[] jsseCerts = makeX509CertificateFromByteArray(bytes, 0, bytes.length);
				attributes.put("javax.servlet.request.X509Certificate", jsseCerts);
			}

			isSSLAttributeProcessed = true;
		}

		return super.getAttribute(name);
	}

	@Override public Enumeration<String> getAttributeNames() {
		// the ssl attributes are loaded before the names are listed
		if (!isSSLAttributeProcessed && isSecure()) {
			getAttribute("javax.servlet.request.X509Certificate");
		}

		return super.getAttributeNames();
	}

	@Override protected int getInnerServerPort() {
		return webServerPort;
	}

	/**
	 * Returns 0 when there is no pool manager, as do the header size and count getters below.
	 */
	int getMaxQueryStringSize() {
		if (tpoolManager != null) {
			return tpoolManager.getConnectionDescriptor().getMaxQueryStringSize();
		} else {
			return 0;
		}
	}

	int getMaxHeaderSize() {
		if (tpoolManager != null) {
			return tpoolManager.getConnectionDescriptor().getMaxHeaderSize();
		} else {
			return 0;
		}
	}

	int getMaxHeaderCount() {
		if (tpoolManager != null) {
			return tpoolManager.getConnectionDescriptor().getMaxHeaderCount();
		} else {
			return 0;
		}
	}

	void setServerName(String serverName) {
		this.serverName = serverName;
	}

	void setOriginalRequestURI(String requestUri)  {
		requestHeader.getOriginalRequestURIBytes().setString(requestUri);
	}

	void setQueryString(String queryString) {
		requestHeader.getQueryStringBytes().setString(queryString);
	}

	void setRemoteAddr(String removeAddr) {
		this.remoteAddr = removeAddr;
	}

	void setRemoteHost(String remoteHost) {
		this.remoteHost = remoteHost;
	}

	void setRemotePort(int remotePort) {
		this.remotePort = remotePort;
	}

	void setWebServerPort(int webServerPort) {
		this.webServerPort = webServerPort;
	}

	void setScheme(String scheme) {
		this.scheme = scheme;
	}

	Map<String, Object> getSSLAttributes() {
		return sslAttributes;
	}

	void setClientCertificates(String clientCertificates) {
		this.clientCertificates = clientCertificates;
	}

	void setRemoteUser(String remoteUser) {
		this.remoteUser = remoteUser;
	}

	public boolean isBiggerThanWJPv1() {
		return biggerThanWJPv1;
	}
}
