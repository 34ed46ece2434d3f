/*
 * A nonblocking write-event processor for an upgraded connection; it keeps the connection's
 * HttpUpgradeHandler so that terminate can destroy it, while the write stream and listener are
 * passed to the parent class.
 */
package jeus.servlet.engine;

import java.util.concurrent.Executor;

import jeus.servlet.engine.io.WebServerOutputStream;
import jeus.servlet.engine.io.WriteListenerWrapper;
import javax.servlet.http.HttpUpgradeHandler;

public class UpgradeWriteRequestProcessor extends NonblockingWriteEventProcessor {

    private final HttpUpgradeHandler httpUpgradeHandler;

    public UpgradeWriteRequestProcessor(WebServerOutputStream webServerOutputStream, Executor executor, HttpUpgradeHandler httpUpgradeHandler,
                                        WriteListenerWrapper writeListenerWrapper, NIO_EVENT_TYPE eventType, boolean useSelectorThreadStrategy,
                                        Throwable postponedException) {
        super(webServerOutputStream, executor, writeListenerWrapper, eventType, useSelectorThreadStrategy, postponedException);
        this.httpUpgradeHandler = httpUpgradeHandler;
    }

    @Override
    public void terminate() {
        // Any Throwable from the handler's destroy is caught and dropped, so terminate never
        // throws.
        try {
            httpUpgradeHandler.destroy();
        } catch(Throwable ignore) { }
    }
}
