package jeus.servlet.engine.io;

import java.io.OutputStream;

import jeus.servlet.tcp.TmaxServletRequestImpl;

/**
 * The reply stream of a Tmax service call. The servlet's bytes go out as they are (no HTTP
 * header), each flushed segment behind a Tmax header made from the header of the call: the same
 * ids, the reply message type (the call's type plus 2000), return code 0 and the segment's data
 * length.
 */
public class TmaxOutputStream extends WebServerOutputStream {
	private final TmaxHeader tmaxHeader;

	public TmaxOutputStream(TmaxHeader tmaxHeader, OutputStream out, int timeout) {
		super(out, DEFAULT_OUTPUT_BUFFER_SIZE, timeout, true, false);
		this.tmaxHeader = tmaxHeader;
	}

	@Override
	public boolean selectOutputAdaptor() {
		if (adaptor != null) {
			return false;
		}

		if (tcpAdaptor == null) {
			tcpAdaptor = new TCPOutputAdaptor(out, this, httpHeader, httpBody, null, false);
		}
		adaptor = tcpAdaptor;
		bufferedMode = false;
		adaptor.setBodyBuffer(httpBody);
		adaptor.setOutputStream(out);
		return true;
	}

	@Override
	public int getWebServerHeaderSize() {
		return tmaxHeader.TMAX_HEADER_SIZE();
	}

	/**
	 * Fills the reply header at the start of {@code header}; {@code totalCount} counts the
	 * segment with its header.
	 */
	@Override
	public void setWebServerHeader(boolean last, int totalCount, int bodySize, byte[] header) {
		int headerSize = tmaxHeader.TMAX_HEADER_SIZE();
		byte[] callHeader = (request instanceof TmaxServletRequestImpl) ? ((TmaxServletRequestImpl) request).getHeader()
				: null;
		int msgType = 0;
		if (callHeader != null && callHeader.length >= headerSize) {
			System.arraycopy(callHeader, 0, header, 0, headerSize);
			msgType = TmaxUtil.readInt(callHeader, tmaxHeader.MSGTYPE_OFFSET());
		} else {
			TmaxUtil.writeInt(header, tmaxHeader.MAGIC_NUMBER(), 0);
		}
		TmaxUtil.writeInt(header, msgType + 2000, tmaxHeader.MSGTYPE_OFFSET());
		TmaxUtil.writeInt(header, 0, tmaxHeader.RCODE_OFFSET());
		TmaxUtil.writeInt(header, totalCount - headerSize, tmaxHeader.SVCILEN_OFFSET());
	}

	@Override
	protected void webServerFinish() {
	}
}
