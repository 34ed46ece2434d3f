/*
 * Serves one request that arrives on a raw TCP socket by plugging TCP-specific request, response
 * and output stream types into the RequestProcessor flow. prepareProcessing binds the socket to
 * the request and response and applies the SSL settings. After cleanup, the socket either goes
 * back to the pool manager for reuse or is closed. The keepAlive flag decides which of the two
 * happens, and it is cleared on request types that must stop and on any throwable.
 */
package jeus.servlet.engine;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;

import jeus.servlet.common.WebContainerManager;
import jeus.servlet.engine.io.TCPOutputStream;
import jeus.servlet.engine.io.WebServerOutputStream;
import jeus.servlet.tcp.TCPDispatcherConfig;
import jeus.servlet.tcp.TCPServletRequestImpl;
import jeus.servlet.tcp.TCPServletResponseImpl;

public final class TCPRequestProcessor extends RequestProcessor {
    private final Socket socket;
    private final TCPDispatcherConfig config;

    public TCPRequestProcessor(ThreadPoolManager pool, Socket socket, TCPDispatcherConfig config) {
        super(pool);
        this.socket = socket;
        // clientInfo feeds toString, which gives "tcp:" followed by the socket's own text.
        this.clientInfo = socket.toString();
        this.config = config;
    }

    @Override
    protected HttpServletRequestImpl createRequest(ThreadPoolManager threadPoolManager, RequestHeader requestHeader, WebServerOutputStream outputStream) {
        return new TCPServletRequestImpl(threadPoolManager, config, requestHeader);
    }

    @Override
    protected HttpServletResponseImpl createResponse(WebContainerManager webContainerMngr, WebServerOutputStream outputStream) {
        return new TCPServletResponseImpl(webContainerMngr, outputStream, config);
    }

    @Override
    protected WebServerOutputStream createOutputStream(OutputStream outputStream, int bufferSize) {
        // The listener's post-data read timeout from connectionDescriptor is passed to the stream
        // along with the buffer size.
        return new TCPOutputStream(outputStream, bufferSize, connectionDescriptor.getPostdataReadTimeout());
    }

    @Override
    protected boolean prepareProcessing() throws IOException {
        initializeRequestAndResponse(false, socket);
        request.setSocket(socket);
        response.setSocket(socket);
        // Only the dispatcher config decides whether the response is marked as having a persistent
        // connection.
        response.setHasPersistentConnection(config.isPersistentConnection());
        setSSLSupport(socket, request);
        setSSLAttribute();
        return true;
    }

    @Override
    protected boolean checkIfRequestTypeNeedsToStop(int requestType) {
        boolean result = super.checkIfRequestTypeNeedsToStop(requestType);
        if (result) {
            keepAlive = false;
        }
        return result;
    }

    @Override
    protected boolean handleThrowableByProtocol(Throwable throwable) {
        // Any throwable marks the connection to be closed in afterCleanupRequest. This method
        // returns false in every case.
        keepAlive = false;
        return false;
    }

    @Override
    protected void afterCleanupRequest(Throwable throwable) {
        // The socket is reused only if all five conditions hold: the request was fully read, the
        // response did not ask to close, the config allows persistence, keepAlive is still set,
        // and no throwable occurred. Failing any one of them closes the socket.
        if (requestSuccessfullyRead && !response.isCloseOnExit() && config.isPersistentConnection() && keepAlive && throwable == null) {
            // return this connection
            poolManager.free(socket, false);
        } else {
            // close TCP connection
            terminate();
        }
    }

    @Override
    public String toString() {
        return "tcp:" + clientInfo;
    }

    @Override
    public void terminate() {
        terminated = true;
        closeSocket(socket);
    }

    @Override
    public void threadExitCallback() {
        // With blocking I/O the socket is closed when the worker thread exits. With NIO it is left
        // open.
        if (!connectionDescriptor.isUseNio()) {
            terminate();
        }
    }
}
