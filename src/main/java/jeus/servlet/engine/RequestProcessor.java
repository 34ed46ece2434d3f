/*
 * Runs one HTTP request on a worker thread. run() first lets a subclass prepare the connection,
 * then reads the request and checks client counts and the address filter. It normalizes the
 * protocol and connection headers, resolves an ExecutionWrapper, handles welcome-file and
 * trailing-slash redirects and login, and finally executes the wrapper. Any throwable goes through
 * handleThrowable, which logs it and maps it to an HTTP status in sendError. Once preparation
 * succeeds, the finally block either hands the request to asynchronous processing or runs
 * cleanupRequest, then clears thread-bound transaction, security and work-area state in
 * cleanupThread. Shared per-request state lives in instance fields that finalizeProcessing resets
 * for the next request on blocking connectors.
 */
package jeus.servlet.engine;

import java.io.EOFException;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;

import javax.net.ssl.SSLSocket;
import javax.security.auth.message.AuthException;
import javax.servlet.ServletException;
import javax.servlet.UnavailableException;
import javax.servlet.http.HttpServletResponse;
import javax.transaction.Transaction;

import jeus.deploy.deployer.state.ApplicationState;
import jeus.security.base.SecurityCommonService;
import jeus.security.container.web.ServletSecurity;
import jeus.server.ResourceLeakManager;
import jeus.servlet.ServletLoggers;
import jeus.servlet.common.NoStackTraceException;
import jeus.servlet.common.WebContainerManager;
import jeus.servlet.connection.SSLSupport;
import jeus.servlet.connection.unified.UnifiedConnectorSocket;
import jeus.servlet.deployment.descriptor.ContextDescriptor;
import jeus.servlet.engine.descriptor.ConnectionDescriptor;
import jeus.servlet.engine.io.RequestBufferedInputStream;
import jeus.servlet.engine.io.WebServerOutputStream;
import jeus.servlet.loader.ClassLoaderManager;
import jeus.servlet.loader.WebAppContextSwitch;
import jeus.servlet.logger.AccessLogger;
import jeus.servlet.logger.message.JeusMessage_WebContainer2;
import jeus.servlet.logger.message.JeusMessage_WebContainer4;
import jeus.servlet.property.ContainerProperties;
import jeus.servlet.property.WebProperties;
import jeus.servlet.security.WebModuleSecurityUtil;
import jeus.servlet.util.NotAllowedAddressException;
import jeus.servlet.util.NotAllowedPostRequestException;
import jeus.servlet.util.NotAllowedRequestException;
import jeus.transaction.ThreadContexts;
import jeus.transaction.TxHelper;
import jeus.util.JeusProperties;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessageBundles;
import jeus.webservices.server.EjbEndpointRegistry;
import jeus.workarea.WorkAreaServiceHelper;

/**
 * Subclasses supply prepareProcessing and the request, response and output-stream factories, and
 * may override the protocol hooks around reading, cleanup and error handling. setThreadInformation
 * binds an instance to the first WebThread that calls run(), and later runs keep that binding.
 */
public abstract class RequestProcessor implements GeneralRequestProcessor {
    protected static final JeusLogger logger = ServletLoggers.getLogger("jeus.servlet.threadpool");

    protected static final JeusLogger requestLogger = ServletLoggers.getLogger("jeus.servlet.engine.request");

    /**
     * mixedly used byte array.
     */
    public static final ThreadLocal<byte[]> reusedByteArray = new ThreadLocal<byte[]>() {
        // Each thread lazily gets its own 4096-byte buffer on its first get(), so callers share it
        // without synchronization. Code that uses it must not hold it across other code on the
        // same thread that may also use it.
        protected byte[] initialValue() {
            return new byte[4096];
        }
    };

    protected final WebContainerManager webContainerMngr;
    protected final ThreadPoolManager poolManager;
    protected final ConnectionDescriptor connectionDescriptor;
    /**
     * Read once at construction from the container properties. In cleanupRequest it gates
     * processing-time measurement and the per-wrapper, per-context and per-thread counters.
     */
    private final boolean collectStatistics;

    /**
     * client information.
     */
    protected String clientInfo;

    /**
     * HttpServletRequest to be serviced.
     */
    protected HttpServletRequestImpl request;

    /**
     * HttpServletResponse to be serviced.
     */
    protected HttpServletResponseImpl response;

    /**
     * Passed to cleanupRequest as socketReused, which tells response.clearing whether the
     * connection will serve another request. It starts as true.
     */
    protected boolean keepAlive = true;

    /**
     * A flag that keep telling this thread should run or not
     */
    volatile boolean running = true;
    /**
     * Exposed through isReconnecting. It is volatile because it can be read from threads other
     * than the worker.
     */
    volatile boolean reconnecting;

    /**
     * Address filter flag.
     */
    protected final boolean enableAccessControl;

    /**
     * Exact addresses and wildcard patterns taken from the connection descriptor and consulted by
     * filterSocket. An empty collection lets every address through.
     */
    protected Collection<String> allowedServers;

    /**
     * Whether the request has been read successfully. Used to choose the correct error handling
     * whenever the processing fails.
     */
    protected volatile boolean requestSuccessfullyRead;


    /**
     * Set to true only after wrapper.execute returns normally, or when a welcome file is forwarded
     * instead of redirected. cleanupRequest uses it to choose between the successful and
     * unsuccessful statistics.
     */
    protected boolean executionCompleted;

    /**
     * Cached by setThreadInformation from the current WebThread. Its RequestProcessorState drives
     * both the error-status choice in sendError and the context-pop decision in run().
     */
    protected WebThreadStatistic webThreadStatistic;

    protected WebThread thread;

    /**
     * thread id for debugging
     */
    protected String threadId;

    /**
     * Null for plain connections. setSSLSupport sets it, and setSSLAttribute does nothing while it
     * is null.
     */
    private SSLSupport sslSupport;

    /**
     * When true, the cleanup in run() blocks in awaitAsyncCompletion before checking whether an
     * async context is still active. It also stops cleanupForAsynchronousProcessing from setting
     * asyncProcessingStarted.
     */
    protected boolean needAwaitAsyncCompletion;

    boolean terminated;

    /**
     * Set only by cleanupForAsynchronousProcessing and reported through isAsyncProcessingStarted.
     */
    private boolean asyncProcessingStarted;

    /**
     * Configuration is read from the pool manager's connection descriptor once, here.
     * allowedServers, enableAccessControl and collectStatistics keep the values seen at
     * construction.
     */
    protected RequestProcessor(ThreadPoolManager manager) {
        poolManager = manager;
        webContainerMngr = manager.getWebContainerManager();
        allowedServers = poolManager.getConnectionDescriptor().getAllowedServers();
        enableAccessControl = poolManager.getConnectionDescriptor().isAccessControlEnabled();

        connectionDescriptor = poolManager.getConnectionDescriptor();
        ContainerProperties containerProperties = webContainerMngr.getContainerProperties();
        collectStatistics = containerProperties.COLLECT_STATISTICS.value;
    }

    public void run() {
        // Must come first: threadId and webThreadStatistic are used by every log call and state
        // change below.
        setThreadInformation();

        try {
            // A false result means there is no request to process. Returning here, or after a
            // preparation failure, skips the cleanup in the finally block below, which only guards
            // the code after this point.
            if (!prepareProcessing()) {
                return;
            }
        } catch (Throwable th) {
            if (logger.isLoggable(Level.FINE)) {
                logger.log(Level.FINE, JeusMessage_WebContainer2._3320, threadId, th.toString(), th);
            } else if (logger.isLoggable(JeusMessage_WebContainer2._3320_LEVEL)) {
                logger.log(JeusMessage_WebContainer2._3320_LEVEL, JeusMessage_WebContainer2._3320, threadId, th.toString());
            }

            // No request has been read yet, so no error response is attempted. The processor is
            // terminated instead.
            terminate();
            return;
        }

        // Copies are taken only after prepareProcessing, because preparation may have replaced the
        // request and response fields through initializeRequestAndResponse.
        HttpServletRequestImpl request = this.request;
        HttpServletResponseImpl response = this.response;
        Socket socket = request.getSocket();

        WebThreadStatistic webThreadStatistic = this.webThreadStatistic;
        try {
            // request read phase
            webThreadStatistic.setRequestProcessorState(GeneralRequestProcessor.RequestProcessorState.READ);
            int readTimeout = connectionDescriptor.getReadTimeout();
            int postdataReadTimeout = connectionDescriptor.getPostdataReadTimeout();
            // Equal timeouts make a separate post-data timeout redundant, so -1 marks it unused.
            // For example, 30000 and 30000 are passed as (30000, -1), while 30000 and 60000 are
            // passed unchanged.
            if (readTimeout == postdataReadTimeout) {
                postdataReadTimeout = -1; // not used.
            }
            int requestType = request.readRequest(readTimeout, postdataReadTimeout);

            // With the default check, a negative request type stops here. The start time is still
            // stamped so the statistics stay consistent, and the finally block still cleans up.
            if (checkIfRequestTypeNeedsToStop(requestType)) {
                setStartTimeToRequest(request, webThreadStatistic);
                return;
            }

            // From here on, handleThrowable treats failures as post-read failures and answers the
            // client with an error response instead of mostly just logging.
            requestSuccessfullyRead = true;

            // checkInterruptedUnderMainLock is evaluated only while the pool is shut down, because
            // of short-circuit evaluation. The message is logged when it reports true, and the
            // request is still processed.
            if (poolManager.isShutdown() && poolManager.checkInterruptedUnderMainLock() && logger.isLoggable(JeusMessage_WebContainer2._3329_LEVEL)) {
                logger.log(JeusMessage_WebContainer2._3329_LEVEL, JeusMessage_WebContainer2._3329, threadId);
            }

            // The timestamp is taken after the request has been read, so the measured processing
            // time excludes the read phase.
            setStartTimeToRequest(request, webThreadStatistic);

            requestStarted();

            // request initializing phase
            webThreadStatistic.setRequestProcessorState(GeneralRequestProcessor.RequestProcessorState.PREPARE);
            // Throws NotAllowedAddressException when the client count limit is exceeded. The
            // request is already read, so handleThrowable turns this into an error response.
            checkAllowedClientCounts(request);

            if (enableAccessControl) {
                filterSocket(socket);
            }

            // Runs before wrapper lookup: an oversized urlencoded POST body is rejected here, and
            // the protocol version is fixed before any servlet code can read it.
            prepareRequest();


            // find execution wrapper
            ExecutionWrapper wrapper = findExecutionWrapper(request);

            // Reaching this state or a later one makes the finally block pop the execution
            // context, which prepareExecutionWrapper sets up through
            // WebAppContextSwitch.preContextSwitch.
            webThreadStatistic.setRequestProcessorState(GeneralRequestProcessor.RequestProcessorState.EXECUTION_WRAPPER_FOUND);

            // prepare execution wrapper
            if (!prepareExecutionWrapper(wrapper)) {
                return;
            }

            if (logger.isLoggable(JeusMessage_WebContainer2._3850_LEVEL)) {
                logger.log(JeusMessage_WebContainer2._3850_LEVEL,
                        JeusMessage_WebContainer2._3850,
                        threadId,
                        request.getRequestInfo());
            }


            // Starts resource-leak tracking for this request. It is paired with
            // ResourceLeakManager.postInvoke in cleanupThread.
            prepareDataSourceConnections();

            request.accessSession();

            // real servlet execution.
            webThreadStatistic.setRequestProcessorState(GeneralRequestProcessor.RequestProcessorState.SERVICE);

            request.requestInitialized();

            if (requestLogger.isLoggable(JeusMessage_WebContainer2._3852_LEVEL)) {
                requestLogger.log(JeusMessage_WebContainer2._3852_LEVEL, JeusMessage_WebContainer2._3852,
                        threadId, wrapper.getName(), wrapper.getClassName());
            }

            wrapper.execute(request, response);
            // Skipped when execute throws, so a failed servlet is counted as an unsuccessful
            // request in cleanupRequest.
            executionCompleted = true;
        } catch (Throwable th) {
            // Catching Throwable means Errors are also classified and answered here, and the
            // finally block always runs with a status already sent or logged.
            handleThrowable(th, clientInfo);
        } finally {
            GeneralRequestProcessor.RequestProcessorState currentState = webThreadStatistic.getRequestProcessorState();
            // Computed before the state is overwritten with CLEANUP. It is true when processing
            // reached EXECUTION_WRAPPER_FOUND or any later state, which is when a context switch
            // may have happened.
            boolean popExecutionContext = !currentState.isPreviousThan(GeneralRequestProcessor.RequestProcessorState.EXECUTION_WRAPPER_FOUND);
            webThreadStatistic.setRequestProcessorState(GeneralRequestProcessor.RequestProcessorState.CLEANUP);

            if (needAwaitAsyncCompletion) {
                request.awaitAsyncCompletion();
            }

            // An async context still in progress owns the request and response, so cleanupRequest
            // is not run here. Only the async counters are updated, and the thread's reusable
            // output objects are detached.
            if (request.checkAsyncContext()) {
                if (logger.isLoggable(JeusMessage_WebContainer2._3851_LEVEL)) {
                    logger.log(JeusMessage_WebContainer2._3851_LEVEL,
                            JeusMessage_WebContainer2._3851,
                            threadId,
                            request);
                }

                webThreadStatistic.updateAsynchronousProcessingCount();

                Context context = request.getContext();
                if (context != null) {
                    context.updateAsynchronousProcessingCount();
                }

                // Clearing the thread-local keeps the next request on this thread from reusing
                // output objects that the async request is still writing through.
                WebServerOutputStream.REUSABLE_RESPONSE_OBJECTS_THREAD_LOCAL.set(null);

                cleanupForAsynchronousProcessing();
            } else {
                beforeCleanupRequest();

                // Finishes the response, writes the access log, updates statistics and clears the
                // request and response. The result's value and error are then classified for
                // logging below.
                RequestCleanupResult cleanupStatus = cleanupRequest();

                Throwable cleanupError = cleanupStatus.getError();

                // OKAY and OKAY_BUT_DO_NOT_HANDLE_CONNECTION match no case, so they are not
                // logged. The error, which may be null, is still passed to afterCleanupRequest.
                switch (cleanupStatus.getValue()) {
                    case IO_EXCEPTION:
                        if (logger.isLoggable(JeusMessage_WebContainer4._4009_LEVEL)) {
                            // A closed socket or a SocketException means the client connection is
                            // gone, so only the short message with the error's text is logged.
                            if (socket.isClosed() || cleanupError instanceof SocketException) {
                                logger.log(JeusMessage_WebContainer4._4014_LEVEL,
                                        JeusMessage_WebContainer4._4014,
                                        threadId,
                                        clientInfo,
                                        cleanupError.toString());
                            } else {
                                // An HttpRequestProcessor that is not at FINE level logs only the
                                // error's text. Other processors, or FINE logging, get the full
                                // throwable with its stack trace.
                                if (this instanceof HttpRequestProcessor && !logger.isLoggable(Level.FINE)) {
                                    logger.log(JeusMessage_WebContainer4._4011_LEVEL,
                                            JeusMessage_WebContainer4._4011,
                                            threadId,
                                            clientInfo,
                                            cleanupError.toString());
                                } else {
                                    logger.log(JeusMessage_WebContainer4._4009_LEVEL,
                                            JeusMessage_WebContainer4._4009,
                                            threadId,
                                            clientInfo,
                                            cleanupError);
                                }
                            }
                        }
                        break;

                    case SYSTEM_ERROR:
                        if (logger.isLoggable(JeusMessage_WebContainer4._4010_LEVEL)) {
                            logger.log(JeusMessage_WebContainer4._4010_LEVEL,
                                    JeusMessage_WebContainer4._4010,
                                    threadId,
                                    clientInfo,
                                    cleanupError);
                        }
                        break;
                }

                afterCleanupRequest(cleanupError);
            }

            // Runs on both the synchronous and the asynchronous path, so the transaction, security
            // and work-area state is cleared from this thread before it takes another request.
            cleanupThread(popExecutionContext);

            webThreadStatistic.setRequestProcessorState(GeneralRequestProcessor.RequestProcessorState.IDLE);

            // Runs after the state is back at IDLE. On blocking connectors it resets the
            // per-request flags for the next request.
            finalizeProcessing();
        }
    }

    protected void checkAllowedClientCounts(HttpServletRequestImpl request) throws NotAllowedAddressException {
        // The false argument is passed through unchanged. Subclasses may override this to use a
        // different check.
        webContainerMngr.checkAllowedClientCounts(request, false);
    }

    private void setStartTimeToRequest(HttpServletRequestImpl request,
                                       WebThreadStatistic webThreadStatistic) {
        // A single timestamp is shared by the thread statistic and the request, so both report the
        // same start time.
        long startTime = System.currentTimeMillis();
        webThreadStatistic.setStartTime(startTime);
        request.setStartTime(startTime);
    }

    protected void setThreadInformation() {
        if (thread == null) {
            // The cast requires run() to execute on a WebThread. Any other thread fails here with
            // a ClassCastException.
            WebThread thread = (WebThread) Thread.currentThread();
            threadId = thread.getWebThreadName();
            webThreadStatistic = thread.getStatistic();
            this.thread = thread;
        }
    }

    protected abstract boolean prepareProcessing() throws IOException;

    /**
     * @return true if request processing at run() should stop.
     */
    protected boolean checkIfRequestTypeNeedsToStop(int requestType) {
        // Any negative value from readRequest ends processing. Zero and positive values continue.
        return requestType < 0;
    }

    protected void requestStarted() {
    }

    /**
     * @return Returns the ExecutionWrapper.
     */
    protected ExecutionWrapper findExecutionWrapper(HttpServletRequestImpl request) throws FileNotFoundException, UnavailableException {
        // Resolution order: a missing or unservable context goes to the EJB endpoint registry or
        // to a 404, a suspended module gets the 503 check, auto-reload bookkeeping follows, and
        // finally the servlet is looked up by path.
        Context context = request.getContext();

        ApplicationState state = context == null ? null : context.getState();
        // && binds tighter than ||, so this reads: no context, or a context that is neither
        // servable nor unavailable. A suspended context therefore skips this block and reaches the
        // unavailable check below.
        if (context == null || !ApplicationState.isServiceProvidable(state) && !ApplicationState.isServiceUnavailable(state)) {
            // an EJB endpoint has no web module: the endpoints' registry routes its requests
            String uri = request.getDecodedRequestURI();
            // The registry is consulted only when there is no context at all. A context in any
            // other state, for example a stopped one, goes straight to FileNotFoundException,
            // which sendError maps to 404 in this phase.
            ExecutionWrapper ejbEndpoint = context == null && uri != null
                    ? EjbEndpointRegistry.getRegistry().getExecutionWrapper(uri) : null;
            if (ejbEndpoint != null) {
                return ejbEndpoint;
            }
            throw new FileNotFoundException(request.getRequestURI());
        }
        if (ApplicationState.isServiceUnavailable(state)) {
            // a suspended module answers 503, except on the admin listener
            checkServletContextState(request, context);
        }

        ContextDescriptor contextDescriptor = context.getContextDescriptor();
        boolean isReloadConfigured = (contextDescriptor != null) && contextDescriptor.isAutoReload();

        // The first time the request passes here, the context access count is incremented and the
        // read-lock flag is set. cleanupRequest decrements the count only when that flag is set,
        // so each increment is undone exactly once.
        if (isReloadConfigured) {
            if (!request.hasServletContextReadLock()) {
                context.incrementAccessCount();
                request.setHasServletContextReadLock();
            } else {
                if (contextDescriptor.isCheckOnDemand()) {
                    // When the request already holds the lock and check-on-demand is configured, a
                    // reload that happened may leave the module unavailable or stopped, so its
                    // state is checked again.
                    if (ClassLoaderManager.reloadContextLoader(context.getContextLoader(), true)) {
                        checkServletContextState(request, context);
                    }
                }
            }
        }

        return context.getServletByPath(request);
    }

    private void checkServletContextState(HttpServletRequestImpl request, Context servletContext) throws UnavailableException, FileNotFoundException {
        // For a non-servable state, the access count is released and the context detached. Because
        // cleanupRequest only decrements when the request still has a context, this keeps the
        // count from being decremented twice.
        ApplicationState currentState = servletContext.getState();
        if (ApplicationState.isServiceUnavailable(currentState)) {
            if (!poolManager.getConnectionDescriptor().isAdminHttp()) {
                // Zero seconds makes this a temporary unavailability with no estimate. sendError
                // therefore answers 503 without a Retry-After header.
                throw new UnavailableException(
                        JeusMessageBundles.getMessage(
                                JeusMessage_WebContainer2._3150,
                                servletContext.getContextPath(),
                                servletContext.getMappedApplicationIndex()),
                        0);
            }
        } else if (!ApplicationState.isServiceProvidable(currentState)) {
            servletContext.decrementAccessCount();
            request.setContext(null);
            throw new FileNotFoundException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3151));
        }
    }

    protected final void prepareDataSourceConnections() {
        // prepare for datasource availability awareness.
        ResourceLeakManager.preInvoke(true);
    }

    /**
     * The protocol hook gets the first chance. If a request was read, the error is logged and
     * always answered. Before the read completes, the error is logged at lower levels, and only
     * AbnormalRequestException and EOFException produce a response.
     */
    protected final void handleThrowable(Throwable throwable, String clientInfo) {

        if (handleThrowableByProtocol(throwable)) {
            return;
        }

        if (requestSuccessfullyRead) {
            // A SocketException after the read usually means trouble on the client connection.
            // With the detailed level on, the full throwable is logged; otherwise only its text
            // is.
            if (throwable instanceof SocketException) {
                if (logger.isLoggable(JeusMessage_WebContainer2._3336_LEVEL)) {
                    logger.log(JeusMessage_WebContainer2._3336_LEVEL,
                            JeusMessage_WebContainer2._3336,
                            threadId,
                            clientInfo,
                            throwable);
                } else {
                    logger.log(JeusMessage_WebContainer2._3337_LEVEL,
                            JeusMessage_WebContainer2._3337,
                            threadId,
                            clientInfo,
                            throwable.toString());
                }
            } else if (logger.isLoggable(JeusMessage_WebContainer2._3323_LEVEL)
                    && !isExceptionLoggingIgnorable(throwable)) {
                logger.log(JeusMessage_WebContainer2._3323_LEVEL,
                        JeusMessage_WebContainer2._3323,
                        threadId,
                        throwable);
            }

            // The message is non-null, so sendError uses it instead of the throwable's own
            // message. The exception is the AbnormalRequestException, NotAllowedRequestException
            // and EOFException branches, which use their own message.
            sendError(throwable, JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3323, threadId));
        } else {
            // Stays empty only when the throwable is null. It is used both as the logged cause and
            // as the error message sent below.
            String cause = "";

            if (throwable != null) {
                cause = throwable.toString();
            }

            // An EOF before a complete request is routine when a client disconnects, so it is
            // logged only at FINE.
            if (throwable instanceof EOFException) {
                if (logger.isLoggable(Level.FINE)) {
                    logger.log(Level.FINE,
                            JeusMessage_WebContainer2._3322,
                            threadId,
                            clientInfo,
                            cause,
                            throwable);
                }
            } else if (throwable instanceof RuntimeException || logger.isLoggable(Level.FINE)) {
                logger.log(Level.FINE,
                        JeusMessage_WebContainer2._3322,
                        threadId,
                        clientInfo,
                        cause,
                        throwable);
            } else if (logger.isLoggable(JeusMessage_WebContainer2._3322_LEVEL)) {
                logger.log(JeusMessage_WebContainer2._3322_LEVEL, JeusMessage_WebContainer2._3322,
                        threadId, clientInfo, cause);
            }

            // Other pre-read failures, such as timeouts, get no response at all. The connection is
            // simply cleaned up.
            if (throwable instanceof AbnormalRequestException || throwable instanceof EOFException) {
                sendError(throwable, cause);
            }
        }
    }

    private boolean isExceptionLoggingIgnorable(Throwable throwable) {
        // When the development flag is on and the URI contains that servlet path, logging is never
        // suppressed for the request.
        if (JeusProperties.DVT_ENABLED) {
            String requestURI = request.getRequestURI();
            if (requestURI != null && requestURI.contains("/web_no_hotswap/HelloServlet")) {
                return false;
            }
        }

        // Logging is suppressed for a NoStackTraceException, whether thrown directly or as the
        // immediate cause. It is also suppressed for a FileNotFoundException raised in a prepare
        // state, such as an unmapped URI. The error response is still sent either way.
        return (throwable instanceof NoStackTraceException
                || (throwable.getCause() != null && throwable.getCause() instanceof NoStackTraceException))
                || (GeneralRequestProcessor.RequestProcessorState.isPrepareState(webThreadStatistic.getRequestProcessorState())
                && throwable instanceof FileNotFoundException);
    }

    protected boolean handleThrowableByProtocol(Throwable throwable) {
        // Returning true tells handleThrowable the protocol layer has fully handled the error, so
        // no generic logging or response follows.
        return false;
    }

    protected void cleanupForAsynchronousProcessing() {
        // With NIO, or when this thread already awaited async completion, the flag is left
        // unchanged.
        if (!needAwaitAsyncCompletion && !connectionDescriptor.isUseNio()) {
            // this means, the this thread is not notified.
            // so caller thread must wait.
            asyncProcessingStarted = true;
        }
    }

    protected void beforeCleanupRequest() {
    }

    protected void afterCleanupRequest(Throwable throwable) {
    }

    protected void finalizeProcessing() {
        // Blocking connectors reuse this processor for the next request on the same connection, so
        // the flags must start false. NIO processors keep their values.
        if (!connectionDescriptor.isUseNio()) {
            executionCompleted = false;
            requestSuccessfullyRead = false; // for next processing.
        }
    }

    /**
     * Returns whether this thread should keep running.
     */
    public boolean isRunning() {
        return running;
    }

    /**
     * Closes the given socket, ignoring any failure.
     */
    protected void closeSocket(Socket socket) {
        // Null and already-closed sockets are skipped. A failure on close is swallowed because the
        // connection is being discarded anyway.
        if (socket != null && !socket.isClosed()) {
            try {
                socket.close();
            } catch (Exception ex) {
                // ignore
            }
        }
    }

    /**
     * Sends an error response matching the given throwable.
     */
    protected void sendError(Throwable throwable, String msg) {
        try {
            // A null message falls back to the throwable's message, so callers may pass null. A
            // null throwable would then fail inside the try and only be logged.
            if (msg == null) {
                msg = throwable.getMessage();
            }
            // Checked first so its own 500-or-404 choice applies before the general
            // FileNotFoundException branch.
            if (throwable instanceof WebEngineFileNotFoundException) {
                WebEngineFileNotFoundException fe = (WebEngineFileNotFoundException) throwable;
                if (fe.is500Error()) {
                    response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, msg, throwable);
                } else {
                    response.sendError(HttpServletResponse.SC_NOT_FOUND, msg, throwable);
                }
            } else if (throwable instanceof FileNotFoundException) {
                // A missing file during SERVICE comes from servlet code and is answered with 500.
                // In the earlier phases it means an unmapped resource and is answered with 404.
                if (GeneralRequestProcessor.RequestProcessorState.SERVICE == webThreadStatistic.getRequestProcessorState()) {
                    response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, msg, throwable);
                } else {
                    response.sendError(HttpServletResponse.SC_NOT_FOUND, msg, throwable);
                }
            } else if (throwable instanceof AbnormalRequestException) {
                AbnormalRequestException abnormalRequestException = (AbnormalRequestException) throwable;
                response.sendError(
                        abnormalRequestException.getErrorCode(),
                        abnormalRequestException.getMessage(),
                        throwable);
            } else if (throwable instanceof NotAllowedRequestException) {
                // a request beyond the container's limits is the client's fault, not the server's
                response.sendError(HttpServletResponse.SC_BAD_REQUEST, throwable.getMessage(), throwable);
            } else if (throwable instanceof EOFException) {
                // Sends 400 only while the socket still reports itself connected. Otherwise no
                // response is written.
                if (request.getSocket().isConnected()) {
                    response.sendError(HttpServletResponse.SC_BAD_REQUEST, throwable.getMessage(), throwable);
                }
            } else if (throwable instanceof UnavailableException) {
                UnavailableException unavailableException = (UnavailableException) throwable;
                if (unavailableException.isPermanent()) {
                    response.sendError(HttpServletResponse.SC_NOT_FOUND, msg, throwable);
                } else {
                    int unavailableSeconds = unavailableException.getUnavailableSeconds();

                    // A temporary unavailability with a positive estimate adds the header. For
                    // example, 30 seconds produces Retry-After: 30 with status 503, and 0 seconds
                    // produces the 503 alone.
                    if (unavailableSeconds > 0) {
                        response.setHeader("Retry-After", String.valueOf(unavailableSeconds));
                    }

                    response.sendError(HttpServletResponse.SC_SERVICE_UNAVAILABLE, msg, throwable);
                }
            } else if (throwable instanceof ServletException) {
                ServletException e = (ServletException) throwable;
                // The root cause picks the status: FileNotFoundException gives 404,
                // NotAllowedPostRequestException gives 413 with the cause's message, anything else
                // gives 500.
                Throwable rc = e.getRootCause();
                if (rc != null) {
                    if (rc instanceof FileNotFoundException) {
                        response.sendError(HttpServletResponse.SC_NOT_FOUND, msg, e);
                    } else if (rc instanceof NotAllowedPostRequestException) {
                        response.sendError(HttpServletResponse.SC_REQUEST_ENTITY_TOO_LARGE, rc.getMessage(), e);
                    } else {
                        response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, msg, e);
                    }
                } else {
                    response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, msg, e);
                }
            } else {
                response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, msg, throwable);
            }
        } catch (Throwable sendErrorFailed) {
            if (logger.isLoggable(JeusMessage_WebContainer2._3830_LEVEL)) {
                logger.log(JeusMessage_WebContainer2._3830_LEVEL, JeusMessage_WebContainer2._3830,
                        Thread.currentThread().getName(),
                        sendErrorFailed);
            } else if (logger.isLoggable(Level.WARNING) && (sendErrorFailed instanceof RuntimeException || sendErrorFailed instanceof Error)) {
                logger.log(Level.WARNING, JeusMessage_WebContainer2._3830, Thread.currentThread().getName(), sendErrorFailed);
            } else if (logger.isLoggable(JeusMessage_WebContainer2._3829_LEVEL)) {
                logger.log(JeusMessage_WebContainer2._3829_LEVEL,
                        JeusMessage_WebContainer2._3829,
                        Thread.currentThread().getName(),
                        sendErrorFailed.toString());
            }
        }
    }

    /**
     * Exposes the SSL session to servlets under the standard javax.servlet.request attribute
     * names. Each attribute is set only when its value is non-null, and the certificate chain only
     * when the connector requires client authentication. Any failure is logged and leaves the
     * remaining attributes unset.
     */
    protected void setSSLAttribute() {
        if (sslSupport == null) {
            return;
        }

        try {
            Object sslO = sslSupport.getCipherSuite();
            if (sslO != null) {
                request.setAttribute("javax.servlet.request.cipher_suite", sslO);
            }

            // in case of ssl-enabled connector,
            // client authentication flag has the same management over all
            // connectons.
            if (connectionDescriptor.isClientAuth()) {
                sslO = sslSupport.getPeerCertificateChain(false);
                if (sslO != null) {
                    request.setAttribute("javax.servlet.request.X509Certificate", sslO);
                }
            }

            sslO = sslSupport.getKeySize();
            if (sslO != null) {
                request.setAttribute("javax.servlet.request.key_size", sslO);
            }
            sslO = sslSupport.getSessionId();
            if (sslO != null) {
                request.setAttribute("javax.servlet.request.ssl_session", sslO);
            }
        } catch (Throwable th) {
            if (logger.isLoggable(JeusMessage_WebContainer2._3827_LEVEL)) {
                logger.log(JeusMessage_WebContainer2._3827_LEVEL,
                        JeusMessage_WebContainer2._3827,
                        clientInfo, th);
            }
        }
    }

    protected void setSSLSupport(Socket socket, HttpServletRequestImpl request) {
        SSLSupport sslSupport;

        // A unified connector socket wraps the real socket, so the inner SSLSocket is used when it
        // reports itself secure. A plain connection yields null.
        if (socket instanceof UnifiedConnectorSocket) {
            sslSupport = (((UnifiedConnectorSocket) socket).isSecure()) ? new SSLSupport((SSLSocket) ((UnifiedConnectorSocket) socket).getSocket()) : null;
        } else {
            sslSupport = (socket instanceof SSLSocket) ? new SSLSupport((SSLSocket) socket) : null;
        }

        // Stored on both the processor and the request. When it is null, setSSLAttribute returns
        // immediately.
        this.sslSupport = sslSupport;
        request.setSslSupport(sslSupport);
    }

    /**
     * @param soc socket accepted from the real client.
     * @throws NotAllowedAddressException if the InetAddress of the socket is not acceptable
     */
    protected void filterSocket(Socket soc) throws NotAllowedAddressException {
        InetAddress inetAddr = soc.getInetAddress();
        String addr = inetAddr.getHostAddress();

        if (!allowedServers.isEmpty() && !allowedServers.contains(addr)) {
            byte[] elements = inetAddr.getAddress();

            // Java bytes are signed, so octets above 127 arrive negative and are shifted back. For
            // example, 192 is stored as -64, and 256 + (-64) gives 192.
            int el1 = (elements[0] < 0) ? (256 + elements[0]) : elements[0];
            int el2 = (elements[1] < 0) ? (256 + elements[1]) : elements[1];
            int el3 = (elements[2] < 0) ? (256 + elements[2]) : elements[2];

            String part1 = String.valueOf(el1);
            String part2 = String.valueOf(el2);
            String part3 = String.valueOf(el3);

            StringBuilder netAddr =
                    new StringBuilder(part1).append(".").append(part2).append(".").append(part3).append(".*");

            // "aa.bb.cc.*"
            if (allowedServers.contains(netAddr.toString())) {
                return;
            }

            netAddr.setLength(0);
            netAddr.append(part1).append(".").append(part2).append(".*.*");
            // "aa.bb.*.*"
            if (allowedServers.contains(netAddr.toString())) {
                return;
            }

            netAddr.setLength(0);
            netAddr.append(part1).append(".*.*.*");

            // "aa.*.*.*"
            if (allowedServers.contains(netAddr.toString())) {
                return;
            }

            if (logger.isLoggable(JeusMessage_WebContainer2._3327_LEVEL)) {
                logger.log(JeusMessage_WebContainer2._3327_LEVEL, JeusMessage_WebContainer2._3327,
                        threadId,
                        addr);
            }

            // Thrown after the log call. handleThrowable then answers the client, because the
            // request has already been read.
            throw new NotAllowedAddressException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3983, addr));
        }
    }

    /**
     * Checks the form body length and sets the protocol version and the connection headers of the request before
     * the ExecutionWrapper is obtained.
     */
    protected void prepareRequest() throws AbnormalRequestException {
        checkPostFormBodyLength();

        HttpServletRequestImpl request = this.request;
        // No protocol string means a request line without a version, which is treated as HTTP/0.9.
        // An empty string becomes EMPTY, and any unrecognized text becomes UNKNOWN.
        String protocol = request.getProtocol();

        if (protocol == null) {
            request.setProtocolVersion(ProtocolVersion.HTTP09);
        } else if (protocol.equals(ProtocolVersion.HTTP11.getString())) {
            request.setProtocolVersion(ProtocolVersion.HTTP11);
        } else if (protocol.equals(ProtocolVersion.HTTP10.getString())) {
            request.setProtocolVersion(ProtocolVersion.HTTP10);
        } else if (protocol.equals(ProtocolVersion.HTTP09.getString())) {
            request.setProtocolVersion(ProtocolVersion.HTTP09);
        } else if (protocol.isEmpty()) {
            request.setProtocolVersion(ProtocolVersion.EMPTY);
        } else
            request.setProtocolVersion(ProtocolVersion.UNKNOWN);

        // Null leaves the client's Connection tokens as sent. True forces keep-alive and false
        // forces close, each removing the opposite token first so both are never present.
        Boolean keepAlive = poolManager.getConnectionDescriptor().getKeepAlive();
        if (keepAlive != null) {
            Set<String> connectionHeaders = request.getConnectionHeaders();

            if (keepAlive) {
                connectionHeaders.remove("close");
                connectionHeaders.add("keep-alive");
            } else {
                connectionHeaders.remove("keep-alive");
                connectionHeaders.add("close");
            }
        }
    }

    final void checkPostFormBodyLength() throws RequestBodyTooLargeException {
        String method = request.getMethod();
        // Only urlencoded POST forms are checked, since their body is parsed as parameters. A
        // Content-Length of 2147483648 is rejected, while the unknown-length value -1 passes.
        if (method != null && "POST".equalsIgnoreCase(method)) {
            String contentType = request.getContentType();
            if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
                long contentLengthLong = request.getContentLengthLong();
                // prevent overflow
                if (contentLengthLong > Integer.MAX_VALUE) {
                    throw new RequestBodyTooLargeException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3328));
                }
            }
        }
    }

    /**
     * @return false if you want to return.
     */
    protected boolean prepareExecutionWrapper(ExecutionWrapper wrapper) throws IOException, AuthException, ServletException {
        assert wrapper != null;

        Context context = request.getContext();

        // The matching WebAppContextSwitch.postContextSwitch runs in cleanupThread when run() has
        // reached EXECUTION_WRAPPER_FOUND.
        WebAppContextSwitch.preContextSwitch(context, request, response, wrapper);

        String contextPath = request.getContextPath();
        String requestURI = request.getDecodedRequestURI();

        if (requestURI.endsWith("/")) {
            // this statement checks that requested resource is root path
            // or not.
            //
            // if not root path, its contextPath will not be equal to uri
            if (contextPath != null) {
                // A welcome-file forward counts as a completed execution. A redirect leaves
                // executionCompleted false unless already set. Either way run() stops here,
                // because the response is already produced.
                if (redirectWithWelcomeFile()) {
                    WebProperties contextProperties = context.getContextProperties();

                    if (!(contextProperties.WELCOMEFILE_SENDREDIRECT.value)) {
                        executionCompleted = true;
                    }

                    return false;
                }
            }
        } else if (contextPath != null && contextPath.equals(requestURI)) {
            sendRedirectWithSlash();
            return false;
        }

        if (wrapper.isResourceServlet()) {
            String pathInfo = request.getPathInfo();
            String servletPath = request.getServletPath();

            // For example, servletPath /docs with no pathInfo, naming a directory under the
            // document base, is redirected to /docs/ instead of being served.
            String checkPath = (pathInfo != null) ? (servletPath + pathInfo) : servletPath;
            if (checkPath != null && !checkPath.endsWith("/")) {
                File file = new File(context.getDocumentBase() + Context.normPath(checkPath));
                if (file.exists() && file.isDirectory()) {
                    sendRedirectWithSlash();
                    return false;
                }
            }
        }

        // prepare for targeted resources.
        return WebModuleSecurityUtil.processLogin(request, response, wrapper, false);
    }

    private void sendRedirectWithSlash() throws IOException {
        String requestPath = request.getDecodedRequestURI();
        String remainPath = "";

        // Path parameters after the first ';' are moved behind the new slash. For example, a
        // decoded URI of /app;x=1 with query y=2 becomes /app/;x=1?y=2 after encoding.
        int index = requestPath.indexOf(';');
        if (index > -1) {
            remainPath = requestPath.substring(index);
            requestPath = requestPath.substring(0, index);
        }
        String redirectPath = requestPath + "/";

        redirectPath = RequestUtil.encodePath(redirectPath + remainPath, request.getRequestQueryEncoding(false));

        // A session ID carried in the URI is appended again after encoding, so URL-rewritten
        // sessions survive the redirect.
        String jsessionid = request.getJsessionIDFromUri();
        if (jsessionid != null) {
            redirectPath = redirectPath + ";jsessionid=" + jsessionid;
        }

        String query = request.getQueryString();
        if (query != null) {
            redirectPath += "?" + query;
        }

        response.sendRedirect(redirectPath);
    }

    /**
     * Returns false when no welcome file applies, so normal processing continues. True means a
     * redirect or forward has already handled the request.
     */
    private boolean redirectWithWelcomeFile() throws ServletException, IOException {
        ServletManager servletManager = request.getContext().getServletManager();

        List<String> welcomeFiles = servletManager.getWelcomeFiles();

        if (welcomeFiles.isEmpty()) {
            // Not welcome list.
            return false;
        }

        // Has welcome list.
        String requestPathWithWelcome = request.getDecodedRequestURI();
        String remainPath = "";

        int index = requestPathWithWelcome.indexOf(';');
        if (index > -1) {
            remainPath = requestPathWithWelcome.substring(index);
            requestPathWithWelcome = requestPathWithWelcome.substring(0, index);
        }

        // strip the context path from the request path
        int contextPathLen = request.getContextPath().length();
        // Strips the context path so the candidate paths are relative to the document base. For
        // example, /app/test/ with context /app gives /test/.
        String requestUriPath = requestPathWithWelcome.substring(contextPathLen);
        String targetWelcomeFileName = null;
        // Find resource file matching context.
        // http://host.example/context/       ---->  xxxxx/context/welcome.jsp
        // http://host.example/context/test   ---->  xxxxx/context/test/welcome.jsp
        List<String> relativeFilePaths = new ArrayList<>();
        for (String welcomeFileName : welcomeFiles) {
            relativeFilePaths.add(RequestUtil.canonicalPath(requestUriPath + "/" + welcomeFileName));
        }

        // The welcome files keep their configured order: the first one that exists as a file wins.
        // Only when none exists is the first one mapped to a servlet used.
        for (int i = 0; i < relativeFilePaths.size(); i++) {
            String relativeFilePath = relativeFilePaths.get(i);
            File f = new File(request.getContext().getDocumentBase(), relativeFilePath);
            if (f.exists()) {
                targetWelcomeFileName = welcomeFiles.get(i);
                break;
            }
        }

        if (targetWelcomeFileName == null) {
            // No resource file
            for (int i = 0; i < relativeFilePaths.size(); i++) {
                if (servletManager.lookupPathMappedServlet(relativeFilePaths.get(i)) != null) {
                    targetWelcomeFileName = welcomeFiles.get(i);
                    break;
                }
            }

            if (targetWelcomeFileName == null) {
                // No resource file and No servlet Mapping.
                return false;
            }
        }

        // Recreate uri.
        requestPathWithWelcome = requestPathWithWelcome + targetWelcomeFileName;

        requestPathWithWelcome += remainPath;

        // Redirect or forward welcome file.
        RequestUtil.redirectOrForwardToWelcomeFile(requestPathWithWelcome,
                request.getRequestQueryEncoding(false), request, response);

        return true;
    }

    /**
     * Initialize request and response.
     */
    protected void initializeRequestAndResponse(boolean keepAlive, Socket socket) throws IOException {
        // Builds the output stream and then cross-links the new request and response so each can
        // reach the other and the stream.
        WebServerOutputStream servletOutputStream = createOutputStream(socket.getOutputStream(), poolManager.getOutputBufferSize());
        servletOutputStream.setRequestProcessor(this);

        HttpServletRequestImpl newRequest = createRequest(poolManager, getHttpRequestHeader(socket), servletOutputStream);
        HttpServletRequestImpl prevRequest = this.request;
        // On a kept-alive connection the new request takes over the previous request's socket
        // state instead of starting without it.
        if (prevRequest != null && keepAlive) {
            newRequest.copySocket(prevRequest);
        }

        HttpServletResponseImpl newResponse = createResponse(webContainerMngr, servletOutputStream);

        newRequest.setResponse(newResponse);
        newResponse.setRequest(newRequest);

        servletOutputStream.setRequestAndResponse(newRequest, newResponse);

        thread.setCurrentRequest(newRequest);

        webThreadStatistic.initializeProcessingTime();

        // swapping
        request = newRequest;
        response = newResponse;
    }

    private RequestHeader getHttpRequestHeader(Socket socket) throws IOException {
        InputStream inputStream = socket.getInputStream();
        InputStream realInputStream = inputStream;
        // A buffered stream supplies the header object it already holds. Any other stream gets a
        // fresh RequestHeader.
        if (realInputStream instanceof RequestBufferedInputStream) {
            RequestBufferedInputStream requestBufferedInputStream = (RequestBufferedInputStream) realInputStream;
            return requestBufferedInputStream.getRequestHeader();
        } else {
            return new RequestHeader();
        }
    }

    protected abstract HttpServletRequestImpl createRequest(ThreadPoolManager poolManager, RequestHeader header, WebServerOutputStream wos);

    protected abstract HttpServletResponseImpl createResponse(WebContainerManager webContainerMngr, WebServerOutputStream wos);

    protected abstract WebServerOutputStream createOutputStream(OutputStream out, int bufferSize);

    /**
     * Rolls back any transaction still associated with the thread after a request, logging the
     * rollback. Failures are only logged, and the next transaction timeout is reset in every case.
     */
    private static void doTransactionRollback() {
        try {
            Transaction tx = TxHelper.getTransactionManager().getTransaction();
            if (tx != null) {
                if (logger.isLoggable(JeusMessage_WebContainer2._3961_LEVEL)) {
                    logger.log(JeusMessage_WebContainer2._3961_LEVEL,
                            JeusMessage_WebContainer2._3961,
                            Thread.currentThread().getName());
                }

                tx.rollback();
            }
        } catch (Throwable th) {
            if (logger.isLoggable(JeusMessage_WebContainer2._3960_LEVEL)) {
                logger.log(JeusMessage_WebContainer2._3960_LEVEL,
                        JeusMessage_WebContainer2._3960,
                        Thread.currentThread().getName(),
                        th);
            }
        } finally {
            ThreadContexts.initNextTimeout();
        }
    }

    /**
     * Order: the execution context is popped first when requested, then leftover transactions are
     * rolled back, leak tracking is closed, and the work area, subject stack and servlet security
     * context are cleared. The last two run in separate try blocks so one failure does not skip
     * the other.
     */
    public static void cleanupThread(boolean popExecutionContext) {
        if (popExecutionContext) {
            WebAppContextSwitch.postContextSwitch();
        }

        doTransactionRollback();

        // resource availability awareness related jobs.
        ResourceLeakManager.postInvoke();

        WorkAreaServiceHelper.clearUserWorkArea();

        try {
            SecurityCommonService.clearSubjectStack();
        } catch (Throwable t) {
            if (logger.isLoggable(JeusMessage_WebContainer4._4016_LEVEL)) {
                logger.log(JeusMessage_WebContainer4._4016_LEVEL,
                        JeusMessage_WebContainer4._4016,
                        Thread.currentThread().getName(),
                        t);
            }
        }

        try {
            ServletSecurity.clearServletSecurityContext();
        } catch (Throwable t) {
            if (logger.isLoggable(JeusMessage_WebContainer4._4017_LEVEL)) {
                logger.log(JeusMessage_WebContainer4._4017_LEVEL,
                        JeusMessage_WebContainer4._4017,
                        Thread.currentThread().getName(),
                        t);
            }
        }
    }

    /**
     * Cleanup HttpServletRequest, HttpServletResponse object.
     */
    protected final RequestCleanupResult cleanupRequest() {
        // requestSuccessfullyRead is passed as requestPrepared and keepAlive as socketReused.
        return cleanupRequest(webThreadStatistic,
                request,
                response,
                requestSuccessfullyRead,
                keepAlive,
                executionCompleted,
                collectStatistics);
    }

    public static RequestCleanupResult cleanupRequest(WebThreadStatistic threadStatistic,
                                                      HttpServletRequestImpl request,
                                                      HttpServletResponseImpl response,
                                                      boolean requestPrepared,
                                                      boolean socketReused,
                                                      boolean executionCompleted,
                                                      boolean collectStatistics) {

        // Starts as OKAY and is replaced only when the response does not finish, or when finishing
        // throws.
        RequestCleanupResult status = RequestCleanupResult.OKAY;

        // post processing. if needed.
        try {
            // postProcess failures are only logged, so finishing, statistics and clearing still
            // run.
            request.postProcess();
        } catch (Throwable t) {
            if (logger.isLoggable(JeusMessage_WebContainer4._4008_LEVEL)) {
                logger.log(JeusMessage_WebContainer4._4008_LEVEL, JeusMessage_WebContainer4._4008,
                        threadStatistic.getThreadName(), t);
            }
        }

        boolean isProcessingTimeCalculated = false;
        Context context = request.getContext();
        ExecutionWrapper executionWrapper = request.getExecutionWrapper();

        // The request and response are finished only if the request was read or an error response
        // was already sent. Otherwise there is no response to flush.
        if (requestPrepared || response.errorSent()) {
            boolean requestFinished = false;

            try {
                // request must be finished first.
                request.finish();
                requestFinished = true;

                response.beforeFinish();
                boolean finished = response.finish();
                // An unfinished response returns OKAY_BUT_DO_NOT_HANDLE_CONNECTION instead of
                // OKAY.
                if (!finished) {
                    status = RequestCleanupResult.OKAY_BUT_DO_NOT_HANDLE_CONNECTION;
                }

                long lastCompletionTime, processingTime;
                // With statistics off, the access log receives 0 for both the processing time and
                // the completion time.
                if (collectStatistics) {
                    lastCompletionTime = threadStatistic.updateProcessingTime();
                    processingTime = threadStatistic.getProcessingTime();
                    isProcessingTimeCalculated = true;
                } else {
                    processingTime = 0L;
                    lastCompletionTime = 0L;
                }

                response.afterFinish();

                // Log request session statistics before request object is
                // cleared.
                AccessLogger accessLogger = request.getAccessLogger();
                if (accessLogger != null && accessLogger.isLoggable(Level.INFO)) {
                    accessLogger.log(request, response, processingTime, lastCompletionTime);
                }

                // if an upgrade of the connection is requested, detach the output buffer
                // from reusable response objects and perform the upgrade in this thread.
                if (request.isUpgradeRequested()) {
                    WebServerOutputStream.REUSABLE_RESPONSE_OBJECTS_THREAD_LOCAL.set(null);
                    request.performUpgrade();
                }

                if (logger.isLoggable(JeusMessage_WebContainer4._4005_LEVEL)) {
                    logger.log(JeusMessage_WebContainer4._4005_LEVEL,
                            JeusMessage_WebContainer4._4005,
                            threadStatistic.getThreadName(),
                            response.getResponseInfo());
                }
            } catch (IOException ioe) {
                // The output stream is cleaned up only when request.finish itself failed, before
                // any of the response finishing steps ran.
                if (!requestFinished) {
                    response.cleanUpOutputStream(true);
                }

                status = new RequestCleanupResult(RequestCleanupResultValues.IO_EXCEPTION, ioe);
            } catch (Throwable th) {
                if (!requestFinished) {
                    response.cleanUpOutputStream(true);
                }
                // Unexpected errors also detach the thread's reusable response objects, so they
                // are not reused for the next request.
                WebServerOutputStream.REUSABLE_RESPONSE_OBJECTS_THREAD_LOCAL.set(null);

                status = new RequestCleanupResult(RequestCleanupResultValues.SYSTEM_ERROR, th);
            }
        }

        // Pairs with incrementAccessCount in findExecutionWrapper, where the read-lock flag is
        // set. The retiring-state access count is released first when the request holds it.
        if (context != null && request.hasServletContextReadLock()) {
            if (request.hasRetiringStateCheckerAccess()) {
                context.getWebModuleDeployer().decrementRetiringStateCheckerAccessCount();
            }

            context.decrementAccessCount();
        }

        if (request.isUpgraded()) {
            // evaluate the delayed event processors after upgrading is done.
            request.executeDelayedNIOEventProcessors();
        }

        /*
         * Write statistics into EXECUTION_WRAPPER and CONTEXT.
         */
        if (collectStatistics && !request.isClientJustClosed()) {
            if (!isProcessingTimeCalculated) {
                // Measured here when the finish block did not get that far, for example because
                // the request was never read or finishing failed earlier.
                threadStatistic.updateProcessingTime();
            }

            // attempt to update thread statistics just once.
            boolean isSetSuccessfulThreadStat = false;

            long processingTime = threadStatistic.getProcessingTime();
            if (context != null) {
                if (executionCompleted) {
                    if (executionWrapper != null) {
                        executionWrapper.updateSuccessfulRequestStatistic(processingTime);
                    }

                    context.updateSuccessfulRequestStatistic(processingTime);
                    threadStatistic.updateCountersForSuccessfulRequest(processingTime);
                    isSetSuccessfulThreadStat = true;
                } else {
                    if (executionWrapper != null) {
                        executionWrapper.updateUnsuccessfulRequestStatistic();
                    }

                    context.updateUnsuccessfulRequestStatistic();
                }
            }

            if (!isSetSuccessfulThreadStat) {
                threadStatistic.updateCountersForUnsuccessfulRequest(processingTime);
            }
        }

        // Errors while clearing are ignored, so the cleanup status is still returned to run() for
        // logging.
        try {
            request.clearing();

            response.clearing(socketReused);
        } catch (Throwable ignored) {
            // ignore
        }

        return status;
    }

    @Override
    public void threadExitCallback() {
        // there is nothing to do here
    }

    @Override
    public boolean isTerminated() {
        return terminated;
    }

    @Override
    public boolean isRequestSuccessfullyRead() {
        return requestSuccessfullyRead;
    }

    @Override
    public boolean isReconnecting() {
        return reconnecting;
    }

    @Override
    public boolean isAsyncProcessingStarted() {
        return asyncProcessingStarted;
    }
}
