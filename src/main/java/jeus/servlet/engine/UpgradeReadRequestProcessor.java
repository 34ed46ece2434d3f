/*
 * A nonblocking read-event processor for an upgraded connection that also holds the connection's
 * HttpUpgradeHandler, so that terminating the processor destroys the handler.
 */
package jeus.servlet.engine;

import java.util.concurrent.Executor;

import jeus.servlet.engine.io.ServletInputStreamImpl;
import javax.servlet.http.HttpUpgradeHandler;

public class UpgradeReadRequestProcessor extends NonblockingReadEventProcessor {

    private final HttpUpgradeHandler httpUpgradeHandler;

    public UpgradeReadRequestProcessor(Executor executor, HttpUpgradeHandler httpUpgradeHandler,
                                       ServletInputStreamImpl servletInputStream, NIO_EVENT_TYPE eventType,
                                       boolean useSelectorThreadStrategy, Throwable postponedException) {
        super(executor, servletInputStream, eventType, useSelectorThreadStrategy, postponedException);
        this.httpUpgradeHandler = httpUpgradeHandler;
    }

    @Override
    public void terminate() {
       // Any Throwable from destroy is swallowed, so terminate never throws.
       try {
           httpUpgradeHandler.destroy();
       } catch(Throwable ignore) { }
    }
}
