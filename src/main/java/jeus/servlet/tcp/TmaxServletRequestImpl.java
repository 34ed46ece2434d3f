package jeus.servlet.tcp;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import jeus.servlet.engine.RequestHeader;
import jeus.servlet.engine.ThreadPoolManager;
import jeus.servlet.engine.TmaxThreadPoolManager;
import jeus.servlet.engine.io.TmaxHeader;
import jeus.servlet.engine.io.TmaxUtil;

/**
 * A service call that a Tmax CLH sends over a servant connection. The Tmax message header is
 * read; control messages are answered here, and a service call is served by the servlet the
 * dispatcher config names (by default the servlet mapped to "/" + the service name in the root
 * context), with the service's input data as the body.
 */
public class TmaxServletRequestImpl extends TCPServletRequestImpl implements TmaxServletRequest {
	private static final long serialVersionUID = 70L;

	/** the CLH closes the connection */
	public static final int MSG_CLOSE = 108;
	/** a notification that needs no reply */
	public static final int MSG_NOTIFY = 109;
	/** a liveness check; answered with 1203 */
	public static final int MSG_PING = 203;

	private final transient TmaxHeader tmaxHeader;
	private String serviceName;
	private int messageType;

	public TmaxServletRequestImpl(ThreadPoolManager threadPoolManager, TCPDispatcherConfig config,
			RequestHeader requestHeader) {
		super(threadPoolManager, config, requestHeader);
		this.tmaxHeader = threadPoolManager instanceof TmaxThreadPoolManager
				? ((TmaxThreadPoolManager) threadPoolManager).getTmaxHeader() : TmaxUtil.VER3_HEADER;
	}

	@Override
	public String getServiceName() {
		return serviceName;
	}

	@Override
	public int getMessageType() {
		return messageType;
	}

	/**
	 * @return 0 for a service call, {@link #MSG_CLOSE} when the CLH closes the connection, -1
	 *         for a control message that was answered here (or the connection ended)
	 */
	@Override
	public int readRequest(int readTimeout, int postdataReadTimeout) throws IOException {
		InputStream in = servletInputStreamImpl.getInputStream();
		// a servant connection waits for calls as long as the CLH keeps it
		if (socket != null) {
			socket.setSoTimeout(0);
		}
		byte[] received = new byte[tmaxHeader.TMAX_HEADER_SIZE()];
		if (readFully(in, received) < 0) {
			setClientJustClosed(true);
			return MSG_CLOSE;
		}
		int magic = TmaxUtil.readInt(received, 0);
		if (magic != tmaxHeader.MAGIC_NUMBER()) {
			throw new IOException("unexpected Tmax magic number " + Integer.toHexString(magic));
		}
		header = received;
		messageType = TmaxUtil.readInt(received, tmaxHeader.MSGTYPE_OFFSET());
		int dataLength = TmaxUtil.readInt(received, tmaxHeader.SVCILEN_OFFSET());

		switch (messageType) {
		case MSG_CLOSE:
			return MSG_CLOSE;
		case MSG_NOTIFY:
			skip(in, dataLength);
			return -1;
		case MSG_PING:
			skip(in, dataLength);
			reply(received, 1203);
			return -1;
		default:
			break;
		}

		if (postdataReadTimeout > 0 && socket != null) {
			socket.setSoTimeout(postdataReadTimeout);
		}
		serviceName = readName(received, tmaxHeader.SVCINAME_OFFSET(), tmaxHeader.TMAX_NAME_LENGTH() + 1);
		requestHeader.getMethodBytes().setString("POST");
		requestHeader.getProtocolBytes().setString("HTTP/0.9");
		requestHeader.setContentLengthLong(Math.max(0, dataLength));
		servletInputStreamImpl.setLimit(Math.max(0, dataLength));

		String contextPath = config == null ? null : config.getContextPath(received);
		String servletPath = config == null ? null : config.getServletPath(received);
		String pathInfo = config == null ? null : config.getPathInfo(received);
		if (servletPath == null && serviceName != null) {
			servletPath = "/" + serviceName.trim();
		}
		String uri = makeRequestURI(contextPath, servletPath, pathInfo);
		requestHeader.getOriginalRequestURIBytes().setString(uri);
		processCommonRequest(uri);
		return 0;
	}

	/** A zero-terminated name field. */
	private static String readName(byte[] buf, int offset, int length) {
		int end = offset;
		int limit = Math.min(buf.length, offset + length);
		while (end < limit && buf[end] != 0) {
			end++;
		}
		return end == offset ? null : TmaxUtil.readString(buf, offset, end - offset);
	}

	private void reply(byte[] received, int messageType) throws IOException {
		if (socket == null) {
			return;
		}
		byte[] reply = received.clone();
		TmaxUtil.writeInt(reply, messageType, tmaxHeader.MSGTYPE_OFFSET());
		TmaxUtil.writeInt(reply, 0, tmaxHeader.SVCILEN_OFFSET());
		OutputStream out = socket.getOutputStream();
		synchronized (socket) {
			out.write(reply);
			out.flush();
		}
	}

	private static void skip(InputStream in, int length) throws IOException {
		long left = length;
		while (left > 0) {
			long n = in.skip(left);
			if (n <= 0) {
				if (in.read() < 0) {
					throw new EOFException();
				}
				n = 1;
			}
			left -= n;
		}
	}
}
