package jeus.servlet.tcp;

import jeus.servlet.common.WebContainerManager;
import jeus.servlet.engine.io.WebServerOutputStream;

/**
 * The reply of a Tmax service call. The output stream sends what the servlet writes behind a
 * Tmax reply header made from the header of the call.
 */
public class TmaxServletResponse extends TCPServletResponseImpl {
	private static final long serialVersionUID = 70L;

	private byte[] tmaxHeader;

	public TmaxServletResponse(WebContainerManager webContainerMngr, TCPDispatcherConfig config,
			WebServerOutputStream out) {
		super(webContainerMngr, out, config);
	}

	/** The header of the call this response answers. */
	public void setTmaxHeader(byte[] tmaxHeader) {
		this.tmaxHeader = tmaxHeader;
	}

	public byte[] getTmaxHeader() {
		return tmaxHeader;
	}
}
