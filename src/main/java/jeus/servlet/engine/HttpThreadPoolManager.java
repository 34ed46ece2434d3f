/*
 * Thread pool manager for HTTP listeners. It creates an HttpRequestProcessor for each socket and
 * passes processors to the web thread pool. When the pool rejects work, the handler writes a
 * canned 503 response to an HTTP processor's socket and closes it. Any other processor is
 * terminated instead. The 503 bytes are built once, when the manager is constructed.
 */
package jeus.servlet.engine;

import java.io.IOException;
import java.net.Socket;
import java.util.concurrent.Future;
import javax.servlet.http.HttpServletResponse;

import jeus.servlet.common.WebContainerManager;
import jeus.servlet.engine.descriptor.ConnectionDescriptor;
import jeus.servlet.logger.message.JeusMessage_WebContainer2;
import jeus.util.RejectedExecutionHandler;
import jeus.util.ThreadPoolExecutor;

public class HttpThreadPoolManager extends ThreadPoolManager {
    public HttpThreadPoolManager(WebContainerManager webContainerManager, ConnectionDescriptor desc) {
        super(webContainerManager, desc, desc.getListenerId(), !desc.isUseNio(), new _503ResponseRejectedExecutionHandler(webContainerManager, desc.getListenerId()));
    }

    protected RequestProcessor newRequestProcessor(Socket socket) {
        HttpRequestProcessor processor = new HttpRequestProcessor(this, socket);
        // The keep-alive request limit is applied only in non-nio mode, and
        // setMaxKeepAliveRequests ignores values of zero or less.
        if (!connectionDescriptor.isUseNio()) {
            processor.setMaxKeepAliveRequests(connectionDescriptor.getMaxKeepAliveRequests());
        }
        return processor;
    }

    /**
     * submit returns a Future the caller can track; execute returns nothing.
     */
    Future<?> submit(GeneralRequestProcessor processor) {
        return webThreadPoolExecutor.submit(processor);
    }

    void execute(GeneralRequestProcessor processor) {
        webThreadPoolExecutor.execute(processor);
    }

    /**
     * Handles rejected execution for the HTTP thread pool.
     *
     * For an HTTP request processor, a prepared 503 response is written to its socket
     * and the socket is closed. Other processors are terminated.
     */
    private static class _503ResponseRejectedExecutionHandler implements RejectedExecutionHandler {
        private final String listenerId;
        /**
         * Built once in the constructor and reused for every rejected request.
         */
        private final byte[] errorResponse;

        public _503ResponseRejectedExecutionHandler(WebContainerManager webContainerManager, String listenerId) {
            this.listenerId = listenerId;
            final String CR = "\r\n";
            final int status = HttpServletResponse.SC_SERVICE_UNAVAILABLE;

            // The status line takes the container's default HTTP version, giving "<version> 503
            // <reason>" followed by CRLF.
            String responseProtocol = webContainerManager.getDefaultHttpVersion();
            StringBuilder responseBuilder = new StringBuilder();
            String message = RequestUtil.getStatusString(status);

            // response status-line
            responseBuilder.append(responseProtocol).append(' ').append(status);
            // The reason phrase is omitted when no status string is known.
            if (message != null) {
                responseBuilder.append(' ').append(message);
            }
            responseBuilder.append(CR);

            // response header
            responseBuilder.append("Content-Type").append(": ").append("text/html").append(CR);
            // add body.
            String msg = "Server is unable to accept more request since it is busy handling previous requests";
            String body = HttpServletResponseImpl.getHtmlBody(HttpServletResponse.SC_SERVICE_UNAVAILABLE, msg).toString();
            // Content-Length counts the characters of the body; the empty line after it ends the
            // headers.
            responseBuilder.append("Content-Length").append(": ").append(body.length()).append(CR).append(CR);
            responseBuilder.append(body);
            errorResponse = responseBuilder.toString().getBytes();
        }

        @Override
        public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
            // Non-HTTP processors have no socket here, so they are only terminated.
            if (!(r instanceof HttpRequestProcessor)) {
                GeneralRequestProcessor generalRequestProcessor = (GeneralRequestProcessor) r;
                generalRequestProcessor.terminate();
                return;
            }

            HttpRequestProcessor processor = (HttpRequestProcessor) r;
            final Socket socket = processor.getSocket();

            try {
                /* keep the write timeout short. */
                socket.setSoTimeout(1000);
                socket.getOutputStream().write(errorResponse);
            } catch (IOException e) {
                if (logger.isLoggable(JeusMessage_WebContainer2._3044_LEVEL)) {
                    logger.log(JeusMessage_WebContainer2._3044_LEVEL, JeusMessage_WebContainer2._3044, listenerId, r);
                }
            } finally {
                try {
                    // A failure while closing is ignored, so the rejection handler never throws
                    // from this step.
                    socket.close();
                } catch (IOException e) {}
            }
        }
    }

}
