package jeus.servlet.engine.io;

import java.io.OutputStream;

import jeus.servlet.engine.WJPHeader;
import jeus.servlet.engine.WJPRegistration;
import jeus.servlet.engine.WebtoBServletRequest;
import jeus.servlet.engine.WebtoBSocketInfo;
import jeus.servlet.engine.descriptor.ConnectionDescriptor;

/**
 * The response stream of a WebtoB connector. Every segment the adaptors write starts with the WJP
 * header of the connector's WJP version, which this stream fills in; the control messages that
 * ask WebtoB to suspend, resume or shut the connection down go out through the same stream.
 */
public class WebtoBOutputStream extends WebServerOutputStream {
	private final WJPRegistration wjpRegistration;
	private final ConnectionDescriptor webtoBConnectionDescriptor;

	public WebtoBOutputStream(OutputStream out, int bufferSize, int timeout, WJPRegistration wjpRegistration,
			ConnectionDescriptor connectionDescriptor, boolean useForCompression) {
		super(out, bufferSize, timeout, true, useForCompression);
		this.wjpRegistration = wjpRegistration;
		this.webtoBConnectionDescriptor = connectionDescriptor;
		setCompressionMimeTypeList(connectionDescriptor);
		initializeAdaptor();
	}

	/**
	 * The chosen adaptor also gets the request's WJP header, whose response attributes precede
	 * the HTTP header.
	 */
	@Override
	public boolean selectOutputAdaptor() {
		boolean selected = super.selectOutputAdaptor();
		if (selected && adaptor != null) {
			adaptor.setWJPHeader(getWjpHeader());
		}
		return selected;
	}

	private WJPHeader getWjpHeader() {
		return (request instanceof WebtoBServletRequest) ? ((WebtoBServletRequest) request).getWjpHeader() : null;
	}

	@Override
	public int getWebServerHeaderSize() {
		return wjpRegistration.getHeaderSize();
	}

	/**
	 * Fills the WJP header at the start of {@code header}; {@code totalCount} counts the segment
	 * with its header.
	 */
	@Override
	public void setWebServerHeader(boolean last, int totalCount, int bodySize, byte[] header) {
		WJPHeader wjpHeader = getWjpHeader();
		if (wjpHeader == null) {
			return;
		}
		wjpHeader.writeWjpResponseHeader(header, 0, totalCount - getWebServerHeaderSize(), getContentCount(), last,
				isCommitted(), (WebtoBServletRequest) request, this);
	}

	@Override
	protected void webServerFinish() {
	}

	/**
	 * The body is compressed into a second stream of the same kind, which frames it for WebtoB.
	 */
	@Override
	OutputStream makeGzipOutputStream() {
		return makeRealGzipOutputStream(new WebtoBOutputStream(out, bufsize, timeout, wjpRegistration,
				webtoBConnectionDescriptor, true));
	}

	public boolean isBufferedMode() {
		return bufferedMode;
	}

	/**
	 * WebtoB closes the client connection after this response when the connection is not kept
	 * alive or the response says so.
	 */
	public boolean needClientClosed() {
		if (!keepAlive) {
			return true;
		}
		return response != null && "close".equalsIgnoreCase(response.getHeader(CONNECTION_HEADER_NAME));
	}

	public void requestSuspend(WebtoBSocketInfo socketInfo) {
		setUrgentMessage(wjpRegistration.makeSuspendRequest(socketInfo));
		sendUrgentMessage();
	}

	public void requestResume(WebtoBSocketInfo socketInfo) {
		setUrgentMessage(wjpRegistration.makeResumeRequest(socketInfo));
		sendUrgentMessage();
	}

	public void requestShutdown() {
		setUrgentMessage(wjpRegistration.makeShutdownRequest());
		sendUrgentMessage();
	}
}
