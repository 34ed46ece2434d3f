/*
 * An AJP 1.3 WebServerOutputStream holding one Ajp13OutputAdaptor, which shares its header and
 * body buffers; selectOutputAdaptor installs that adaptor. writeCommand sends fixed packets, such
 * as those Ajp13InputStream writes, straight to the underlying stream.
 */
package jeus.servlet.engine.io;

import java.io.IOException;
import java.io.OutputStream;

public class Ajp13OutputStream extends WebServerOutputStream implements Ajp13Constants {
	private final Ajp13OutputAdaptor ajp13OutputAdaptor;

	public Ajp13OutputStream(OutputStream out, int bufsize, int timeout) {
		super(out, bufsize, timeout, true, false);
		ajp13OutputAdaptor = new Ajp13OutputAdaptor(out, this, httpHeader, httpBody);
	}

	public boolean selectOutputAdaptor() {
		// Returns false and keeps the existing adaptor once one is set.
		if (adaptor != null)
			return false;

		adaptor = ajp13OutputAdaptor;
		adaptor.setOutputStream(out);
		return true;
	}

	public int getWebServerHeaderSize() {
		// 2 magic + 2 length + 1 opcode + 2 chunk length, the offsets internalFlush fills in.
		return 7; // AB.<2byte for total packet length>3<2byte http-body packet length>
	}

	public void setWebServerHeader(boolean last, int totalCount, int bufferCount, byte[] buf) {
		// Nothing to do now
	}

	@Override
	public ResponseHeaderInfo getResponseHeaderInfo(boolean isUnlimitedBufferedMode) {
		return response.getResponseHeaderInfo();
	}

	@Override
	protected final void webServerFinish() {
	}

	public void writeCommand(byte[] b) throws IOException {
		out.write(b);
		// Flushed at once, so the peer receives the command without waiting for buffered output.
		out.flush();
	}
}
