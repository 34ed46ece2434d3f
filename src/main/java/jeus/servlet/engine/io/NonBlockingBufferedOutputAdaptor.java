package jeus.servlet.engine.io;

import java.io.OutputStream;

/**
 * The buffered adaptor for a servlet that writes in non-blocking mode; also the adaptor of an
 * upgraded connection, which carries raw bytes.
 */
public class NonBlockingBufferedOutputAdaptor extends BufferedOutputAdaptor {

	NonBlockingBufferedOutputAdaptor(OutputStream out, WebServerOutputStream webServer, byte[] header, byte[] body,
			WriteListenerWrapper writeListenerWrapper, boolean isUpgrade) {
		super(out, webServer, header, body, writeListenerWrapper, isUpgrade);
		enableNonBlockingWrite();
	}
}
