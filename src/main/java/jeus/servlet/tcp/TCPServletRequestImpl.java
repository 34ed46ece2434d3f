package jeus.servlet.tcp;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

import jeus.servlet.engine.AbnormalRequestException;
import jeus.servlet.engine.HttpServletRequestImpl;
import jeus.servlet.engine.RequestHeader;
import jeus.servlet.engine.TCPThreadPoolManager;
import jeus.servlet.engine.ThreadPoolManager;
import jeus.servlet.engine.io.RequestBufferedInputStream;
import jeus.servlet.engine.io.ServletInputStreamImpl;
import jeus.servlet.logger.message.JeusMessage_WebContainer0;
import jeus.servlet.logger.message.JeusMessage_WebContainer2;
import jeus.util.message.JeusMessageBundles;
import javax.servlet.http.HttpServletResponse;

/**
 * A request of a TCP listener. The message header is read (or, on a non-blocking connection,
 * was already read by the selector side into the request header's line buffer), the dispatcher
 * config tells the body length and the servlet, and the body is left in the input stream.
 */
public class TCPServletRequestImpl extends HttpServletRequestImpl implements TCPServletRequest {
	private static final long serialVersionUID = 70L;

	protected final transient TCPDispatcherConfig config;
	protected byte[] header;

	public TCPServletRequestImpl(ThreadPoolManager threadPoolManager, TCPDispatcherConfig config,
			RequestHeader requestHeader) {
		super(threadPoolManager, requestHeader);
		this.config = config;
	}

	@Override
	public byte[] getHeader() {
		return header;
	}

	@Override
	public TCPDispatcherConfig getDispatcherConfig() {
		return config;
	}

	/**
	 * @return 0 for a message to serve, -1 when the client closed the connection between
	 *         messages
	 */
	@Override
	public int readRequest(int readTimeout, int postdataReadTimeout) throws IOException {
		ServletInputStreamImpl servletInputStreamImpl = this.servletInputStreamImpl;
		InputStream in = servletInputStreamImpl.getInputStream();
		int headerLength = Math.max(0, config.getHeaderLength());

		long contentLength;
		if (in instanceof RequestBufferedInputStream) {
			// the selector side has read the header and taken the body length
			byte[] buf = requestHeader.getHeaderLineBuf(headerLength);
			header = new byte[headerLength];
			System.arraycopy(buf, 0, header, 0, Math.min(headerLength, buf.length));
			contentLength = requestHeader.getContentLengthLong();
		} else {
			if (readTimeout >= 0 && socket != null) {
				socket.setSoTimeout(readTimeout);
			}
			header = new byte[headerLength];
			int read = readFully(in, header);
			if (read < 0) {
				setClientJustClosed(true);
				return -1;
			}
			if (postdataReadTimeout > 0 && socket != null) {
				socket.setSoTimeout(postdataReadTimeout);
			}
			contentLength = bodyLength(header);
			requestHeader.setContentLengthLong(contentLength);
			requestHeader.getMethodBytes().setString("GET");
			requestHeader.getProtocolBytes().setString("HTTP/0.9");

			long maxPostSize = tpoolManager == null ? -1 : tpoolManager.getConnectionDescriptor().getMaxPostSize();
			if (maxPostSize >= 0 && contentLength > maxPostSize) {
				throw new AbnormalRequestException(HttpServletResponse.SC_REQUEST_ENTITY_TOO_LARGE, JeusMessageBundles.getMessage(
						JeusMessage_WebContainer0._1718, String.valueOf(socket), contentLength, maxPostSize));
			}
		}
		servletInputStreamImpl.setLimit(contentLength >= 0 ? contentLength : 0);

		String uri = makeRequestURI(header);
		requestHeader.getOriginalRequestURIBytes().setString(uri);
		processCommonRequest(uri);
		return 0;
	}

	/** The body length from the header, by the long form when the dispatcher declares it. */
	protected long bodyLength(byte[] header) {
		if (tpoolManager instanceof TCPThreadPoolManager
				&& !((TCPThreadPoolManager) tpoolManager).hasGetBodyLengthLongMethod()) {
			return config.getBodyLength(header);
		}
		return config.getBodyLengthLong(header);
	}

	/** context path + servlet path + path info, as the dispatcher config names them. */
	protected String makeRequestURI(byte[] header) {
		return makeRequestURI(config.getContextPath(header), config.getServletPath(header),
				config.getPathInfo(header));
	}

	protected static String makeRequestURI(String contextPath, String servletPath, String pathInfo) {
		StringBuilder uri = new StringBuilder();
		if (contextPath != null && !contextPath.isEmpty() && !contextPath.equals("/")) {
			if (!contextPath.startsWith("/")) {
				uri.append('/');
			}
			uri.append(contextPath);
		}
		if (servletPath != null && !servletPath.isEmpty() && !servletPath.equals("/")) {
			if (!servletPath.startsWith("/")) {
				uri.append('/');
			}
			uri.append(servletPath);
		}
		if (pathInfo != null && !pathInfo.isEmpty()) {
			if (!pathInfo.startsWith("/")) {
				uri.append('/');
			}
			uri.append(pathInfo);
		}
		if (uri.length() == 0) {
			uri.append('/');
		}
		return uri.toString();
	}

	/**
	 * Fills the buffer.
	 *
	 * @return the buffer length, or -1 when the stream ended before the first byte
	 */
	protected static int readFully(InputStream in, byte[] buf) throws IOException {
		int n = 0;
		while (n < buf.length) {
			int count = in.read(buf, n, buf.length - n);
			if (count < 0) {
				if (n == 0) {
					return -1;
				}
				throw new EOFException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3331));
			}
			n += count;
		}
		return n;
	}
}
