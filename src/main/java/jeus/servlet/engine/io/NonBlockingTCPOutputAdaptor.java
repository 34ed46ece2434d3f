package jeus.servlet.engine.io;

import java.io.OutputStream;

/**
 * The raw adaptor for a servlet that writes in non-blocking mode.
 */
public class NonBlockingTCPOutputAdaptor extends TCPOutputAdaptor {

	NonBlockingTCPOutputAdaptor(OutputStream out, WebServerOutputStream webServer, byte[] header, byte[] body,
			WriteListenerWrapper writeListenerWrapper) {
		super(out, webServer, header, body, writeListenerWrapper, false);
		enableNonBlockingWrite();
	}
}
