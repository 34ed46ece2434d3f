package jeus.servlet.engine.io;

import java.io.OutputStream;

/**
 * The chunked adaptor for a servlet that writes in non-blocking mode.
 */
public class NonBlockingChunkedOutputAdaptor extends ChunkedOutputAdaptor {

	NonBlockingChunkedOutputAdaptor(OutputStream out, WebServerOutputStream webServer, byte[] header, byte[] body,
			WriteListenerWrapper writeListenerWrapper) {
		super(out, webServer, header, body, writeListenerWrapper);
		enableNonBlockingWrite();
	}
}
