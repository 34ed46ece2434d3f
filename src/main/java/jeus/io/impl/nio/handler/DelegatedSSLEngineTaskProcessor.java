package jeus.io.impl.nio.handler;

import java.io.IOException;
import java.nio.ByteBuffer;

import javax.net.ssl.SSLEngine;

/**
 * Runs the SSL engine's delegated tasks off the selector thread, then resumes the handshake from
 * the engine's new status. A failure closes the handler.
 */
class DelegatedSSLEngineTaskProcessor implements Runnable {
    private static final ByteBuffer[] NO_BUFFERS = new ByteBuffer[0];

    private final SecureNIOStreamHandler handler;

    DelegatedSSLEngineTaskProcessor(SecureNIOStreamHandler handler) {
        this.handler = handler;
    }

    public void run() {
        SSLEngine engine = handler.getSSLEngine();
        Runnable task;
        while ((task = engine.getDelegatedTask()) != null) {
            task.run();
        }
        handler.setHandshakeStatus(engine.getHandshakeStatus());
        try {
            handler.doHandshake(NO_BUFFERS, null, 0);
        } catch (IOException e) {
            handler.close(e);
        }
    }
}
