/*
 * Decides what the HTTP listener does when a connection's timeout fires, based on the state number
 * held in the inherited timeout action. While the request header is still being read (state 1), it
 * passes a 408 error task to a worker, with the connector's read timeout in the message. While
 * post data is read (state 2), it passes a 500 task carrying the post-data read timeout. States 1,
 * 2 and 3 (request processing, where nothing is done) return false; any other state is logged and
 * returns true.
 */
package jeus.servlet.connection.unified;

import static jeus.servlet.logger.message.JeusMessage_WebContainer2.*;

import javax.servlet.http.HttpServletResponse;

import jeus.io.handler.StreamHandler;
import jeus.servlet.ServletLoggers;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessageBundles;

public class HTTPUnifiedConnectorTimeoutAction extends UnifiedConnectorTimeoutAction {
    private static final JeusLogger logger = ServletLoggers.getLogger("jeus.servlet.listener.http");

    public HTTPUnifiedConnectorTimeoutAction(String listenerId, UnifiedConnector unifiedConnector) {
        super(listenerId, unifiedConnector);
    }

    @Override
    public boolean runTimeout(StreamHandler streamHandler) {
        switch (state) {
            case 1: // request header parsing
                if (logger.isLoggable(_3368_LEVEL)) {
                    logger.log(_3368_LEVEL, _3368, listenerId, streamHandler.toString());
                }
                passErrorTaskToWorker(streamHandler, HttpServletResponse.SC_REQUEST_TIMEOUT, JeusMessageBundles.getMessage(_3334,
                        unifiedConnector.getConnectionDescriptor().getReadTimeout()));
                return false;
            case 2: // post data reading
                if (logger.isLoggable(_3369_LEVEL)) {
                    logger.log(_3369_LEVEL, _3369, listenerId, streamHandler.toString());
                }
                passErrorTaskToWorker(streamHandler, HttpServletResponse.SC_INTERNAL_SERVER_ERROR,
                        JeusMessageBundles.getMessage(_3333, unifiedConnector.getConnectionDescriptor().getPostdataReadTimeout()));
                return false;
            case 3: // request processing
                return false;
            default:
                if (logger.isLoggable(_3367_LEVEL)) {
                    logger.log(_3367_LEVEL, _3367, listenerId, streamHandler.toString());
                }
                return true;
        }
    }
}
