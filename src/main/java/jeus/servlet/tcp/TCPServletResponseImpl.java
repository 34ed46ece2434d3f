package jeus.servlet.tcp;

import jeus.servlet.common.WebContainerManager;
import jeus.servlet.engine.WebServletResponse;
import jeus.servlet.engine.io.WebServerOutputStream;

/**
 * The response of a TCP listener request; its output stream writes the servlet's bytes without
 * any HTTP framing.
 */
public class TCPServletResponseImpl extends WebServletResponse implements TCPServletResponse {
	private static final long serialVersionUID = 70L;

	protected final transient TCPDispatcherConfig config;

	public TCPServletResponseImpl(WebContainerManager webContainerMngr, WebServerOutputStream out,
			TCPDispatcherConfig config) {
		super(webContainerMngr, out);
		this.config = config;
	}

	@Override
	public TCPDispatcherConfig getDispatcherConfig() {
		return config;
	}
}
