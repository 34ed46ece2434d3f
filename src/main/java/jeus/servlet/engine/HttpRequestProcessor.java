package jeus.servlet.engine;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Set;

import javax.security.auth.message.AuthException;
import javax.servlet.ServletException;

import jeus.servlet.ServletLoggers;
import jeus.servlet.common.WebContainerManager;
import jeus.servlet.deployment.descriptor.ContextDescriptor;
import jeus.servlet.engine.io.GenericOutputStream;
import jeus.servlet.engine.io.WebServerOutputStream;
import jeus.servlet.logger.message.JeusMessage_WebContainer4;
import jeus.servlet.util.NotAllowedAddressException;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessageBundles;

public class HttpRequestProcessor extends RequestProcessor {
    private final static JeusLogger logger = ServletLoggers.getLogger("jeus.servlet.threadpool.http");
    private final Socket socket;
    /**
     * Counts down once per keep-alive request, and only while checkKeepAliveRequestNum is set.
     */
    private int keepAliveRequestNumLeft;
    private boolean checkKeepAliveRequestNum;

    public HttpRequestProcessor(ThreadPoolManager manager, Socket socket) {
        super(manager);
        this.socket = socket;
        // Captured once at construction for log messages and toString().
        clientInfo = socket.toString();
    }

    protected HttpServletRequestImpl createRequest(ThreadPoolManager threadPoolManager, RequestHeader requestHeader, WebServerOutputStream outputStream) {
        return new WebServletRequest(threadPoolManager, requestHeader);
    }

    protected HttpServletResponseImpl createResponse(WebContainerManager webContainerMngr, WebServerOutputStream outputStream) {
        if (poolManager.getConnectionDescriptor().isUseNio()) {
            return new WebServletResponse(webContainerMngr, outputStream);
        } else {
            return new HttpServletResponseImpl(webContainerMngr, outputStream);
        }
    }

    protected WebServerOutputStream createOutputStream(OutputStream outStream, int bufferSize) {
        return new GenericOutputStream(outStream, bufferSize, connectionDescriptor.getPostdataReadTimeout(), connectionDescriptor, false);
    }

    public void terminate() {
        terminated = true;
        closeSocket(socket);
    }

    public void threadExitCallback() {
        // In NIO mode the socket is not closed when the thread exits.
        if (!connectionDescriptor.isUseNio()) {
            terminate(); // for use in non-nio mode.
        }
    }

    @Override
    protected void checkAllowedClientCounts(HttpServletRequestImpl request) throws NotAllowedAddressException {
        webContainerMngr.checkAllowedClientCounts(request, true);
    }

    protected boolean prepareProcessing() throws IOException {
        initializeRequestAndResponse(false, this.socket);
        final Socket socket = this.socket;
        request.setSocket(socket);
        response.setSocket(socket);
        setSSLSupport(socket, request);
        setSSLAttribute();
        return true;
    }

    public void prepareRequest() throws AbnormalRequestException {
        super.prepareRequest();

        /*
         * Set keep-aliveness according to following rules.
         * If request is http1.1, then keep-alive. else if request is http/1.0 or 0.9, then not keep-alive
         * check connection header if it's keep-alive or close, and set it.
         */
        boolean keepAlivenessAlreadyDetermined = false;

        switch (request.getProtocolVersion()) {
            case HTTP11:
                /*
                 * check if its is a bad request according to rfc spec.
                 * 14.23 All Internet-based HTTP/1.1 servers MUST respond with a 400 (Bad Request) status code if an HTTP/1.1
                 * request does not include a Host request-header field.
                 */
                if (request.getHeader("Host") == null) {
                    // Keep-alive is turned off before the throw, so the connection closes after
                    // the error response.
                    unsetKeepAlive();
                    throw new BadRequestException(JeusMessageBundles.getMessage(JeusMessage_WebContainer4._4012));
                } else {
                    setKeepAlive();
                }
                break;

            case HTTP10:
            case HTTP09:
            case EMPTY:
                // set not-keep-alive, which will automatically close connection after processing the request.
                keepAlivenessAlreadyDetermined = true;
                unsetKeepAlive();
                break;

            default:
                throw new HttpVersionNotSupportedException(JeusMessageBundles.getMessage(JeusMessage_WebContainer4._4013));
        }

        if (!keepAlivenessAlreadyDetermined) {
            /*
             * As a Connection header may contain multiple tokens, ex) keep-alive, foo, close, so handle them.
             */
            Set<String> connectionHeaders = request.getConnectionHeaders();

            // close is checked first, so it wins when both tokens are present. Example:
            // "keep-alive, foo, close" closes the connection. With neither token, HTTP/1.1 keeps
            // the value set in the switch.
            if (connectionHeaders.contains(ConnectionHeader.CLOSE)) {
                unsetKeepAlive();
            } else if (connectionHeaders.contains(ConnectionHeader.KEEP_ALIVE)) {
                setKeepAlive();
            }
        }

        // Only requests that would keep the connection count against the limit.
        if (keepAlive && checkKeepAliveRequestNum) {
            checkKeepAliveRequestsNumberLeft();
        }
    }

    protected boolean prepareExecutionWrapper(ExecutionWrapper wrapper) throws IOException, AuthException, ServletException {
        boolean result = super.prepareExecutionWrapper(wrapper);
        if (!result) {
            return false;
        }

        /* Expect: 100-continue handling. [rfc 2616 sec. 8.2.3]
        In non-nio mode, a 100 Continue response is written directly to the socket
        when the request has an Expect: 100-continue header.
         */
        if (!connectionDescriptor.isUseNio()) {
            if (request.hasExpect100ContinueHeader()) {
                // Sent only after the wrapper was prepared successfully, so a request that fails
                // earlier never gets a 100 response.
                socket.getOutputStream().write(webContainerMngr.get100ContinueByteArray());
            }
        }

        return true;
    }

    @Override
    protected void beforeCleanupRequest() {
         /* If an error response is going to be sent, determine if keep-alive
            is allowed. If not, keep-alive should not be allowed. */
        if (response.errorSent()) {
            // A protocol value below 11 or a close token always drops the connection after an
            // error response.
            boolean needToDrop = request.getProtocolVersion().getValue() < 11 || request.getConnectionHeaders().contains(ConnectionHeader.CLOSE);
            if (!needToDrop) {
                Context context = request.getContext();
                // With no context, or execution not completed, needToDrop stays false and the
                // connection is kept.
                if (context != null && executionCompleted) {
                    // keep the connection only for the configured error response codes.
                    ContextDescriptor contextDescriptor = context.getContextDescriptor();
                    Set<Integer> keepAliveErrorCodes = contextDescriptor.getKeepAliveErrorResponseCodes();
                    needToDrop = !keepAliveErrorCodes.contains(response.getStatus());
                }
            }
            if (needToDrop) {
                unsetKeepAlive();
            } else {
                // if not needToDrop, then we should write 'keep-alive'.
                setKeepAlive();
            }
        }
    }

    @Override
    protected void afterCleanupRequest(Throwable throwable) {
        // An upgraded connection is neither closed nor returned to the pool here.
        if (request.isUpgraded()) {
            return;
        }
        if (!requestSuccessfullyRead || !keepAlive || throwable != null) {
            terminate();
            if (checkKeepAliveRequestNum) {
                // The limit is restored once the connection closes, so the next connection starts
                // with the full count.
                keepAliveRequestNumLeft = connectionDescriptor.getMaxKeepAliveRequests();
            }
        } else {
            // keep-alive.
            // free to thread pool to read other requests
            poolManager.free(socket, false);
        }
    }

    @Override
    protected boolean handleThrowableByProtocol(Throwable throwable) {
        // Any throwable handled here turns off keep-alive, so afterCleanupRequest closes the
        // connection.
        unsetKeepAlive();
        if (throwable instanceof AbnormalRequestException) {
            ((WebServletRequest)request).setAsAbnormal();
        }
        return false;
    }

    /**
     * Unsets keep-alive on this processor and the response.
     */
    private void unsetKeepAlive() {
        // The field decides whether the socket is closed after cleanup; the response decides the
        // header that is written. Both must change together.
        keepAlive = false;
        response.unsetKeepAlive();
    }

    private void setKeepAlive() {
        keepAlive = true;
        response.setKeepAlive();
    }

    public void setMaxKeepAliveRequests(int maxKeepAliveRequests) {
        // the number of keep-alive requests is checked only when a positive limit is given.
        if (maxKeepAliveRequests > 0) {
            keepAliveRequestNumLeft = maxKeepAliveRequests;
            checkKeepAliveRequestNum = true;
        }
    }

    private void checkKeepAliveRequestsNumberLeft() {
        // Pre-decrement. Example: with a limit of 3, requests 1 and 2 keep alive, and the third
        // turns keep-alive off, so the connection closes after it.
        if (--keepAliveRequestNumLeft == 0) {
            if (logger.isLoggable(JeusMessage_WebContainer4._4001_LEVEL)) {
                logger.log(JeusMessage_WebContainer4._4001_LEVEL, JeusMessage_WebContainer4._4001, threadId, clientInfo);
            }
            unsetKeepAlive();
        }
    }

    public String toString() {
        return "http:" + clientInfo;
    }

    protected Socket getSocket() {
        return socket;
    }
}
