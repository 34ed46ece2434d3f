/*
 * Runs one async dispatch on the current web thread: it binds the thread to the original request,
 * switches into the target context, performs login, fires the request-initialized listener event
 * and executes the servlet wrapper with the dispatched request and response. A flag in the
 * execution context pairs that event with a request-destroyed event in the finally block.
 * Afterwards an error is handed to the request's current async context. With no error, that
 * context is completed unless the servlet started a new async cycle. Thread cleanup runs last even
 * when that step throws.
 */
package jeus.servlet.engine;

import javax.servlet.ServletRequest;
import javax.servlet.ServletRequestEvent;
import javax.servlet.ServletResponse;

import jeus.server.ResourceLeakManager;
import jeus.servlet.listener.ListenerManager;
import jeus.servlet.loader.WebAppContextSwitch;
import jeus.servlet.logger.message.JeusMessage_WebContainer4;
import jeus.servlet.security.WebModuleSecurityUtil;
import jeus.util.ExecutionContext;
import jeus.util.logging.JeusLogger;

/**
 * Request processor that runs an async dispatch on a web thread.
 */
class AsyncDispatcher extends AsyncRequestProcessor {
    private static final JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.servlet.async");

    private final Context context;
    private final AsyncContextImpl asyncContext;
    private final ServletResponse response;
    private final ExecutionWrapper wrapper;
    private final String inputPath;

    AsyncDispatcher(Context context, AsyncContextImpl asyncContext, ServletRequest request, ServletResponse response, ExecutionWrapper wrapper, String inputPath) {
        super(request, asyncContext.getOriginalRequest());
        this.context = context;
        this.asyncContext = asyncContext;
        this.response = response;
        this.wrapper = wrapper;
        this.inputPath = inputPath;
    }

    public void run() {

        // the current thread is expected to be a web thread.
        WebThread thread = (WebThread) Thread.currentThread();

        // Must run before the log call below, because setupWebThread is what assigns threadName.
        setupWebThread(thread);

        if (logger.isLoggable(JeusMessage_WebContainer4._4035_LEVEL)) {
            logger.log(JeusMessage_WebContainer4._4035_LEVEL, JeusMessage_WebContainer4._4035, threadName, inputPath);
        }

        Throwable error = null;
        // The context switch uses the original request and response, not the possibly wrapped ones
        // passed to the servlet.
        ExecutionContext executionContext = WebAppContextSwitch.preContextSwitch(context, originalRequest, asyncContext.getOriginalResponse(), wrapper);
        executionContext.put("jeus.servlet.async.dispatch-mode", Boolean.TRUE);

        asyncContext.setReinitializable(true);

        ServletRequestEvent servletRequestEvent = null;
        try {
            // If login or preInvoke throws, servletRequestEvent stays null, so the finally block
            // fires no destroyed event for an event that was never initialized.
            WebModuleSecurityUtil.processLogin(originalRequest, asyncContext.getOriginalResponse(), wrapper, false);
            ResourceLeakManager.preInvoke(true);

            servletRequestEvent = new ServletRequestEvent(context, request);
            ListenerManager listenerManager = context.getListenerManager();
            listenerManager.fireRequestInitializedEvent(servletRequestEvent);
            // mark that requestDestroyed event has to be fired after the dispatch.
            executionContext.put("jeus.servlet.async.requestInitializedOnDispatch", Boolean.TRUE);

            wrapper.execute(request, response);
        } catch (Throwable e) {
            if (logger.isLoggable(JeusMessage_WebContainer4._4026_LEVEL))
                logger.log(JeusMessage_WebContainer4._4026_LEVEL, JeusMessage_WebContainer4._4026, threadName, e);
            // Kept so the finally block routes it to processDispatchError instead of completing
            // the async context.
            error = e;
        } finally {
            // Identity comparison works because only the Boolean.TRUE constant is stored under
            // this key.
            if (servletRequestEvent != null && Boolean.TRUE == executionContext.get("jeus.servlet.async.requestInitializedOnDispatch")) {
                // fire the destroyed event for the initialized event fired above.
                ListenerManager listenerManager = context.getListenerManager();
                listenerManager.fireRequestDestroyedEvent(servletRequestEvent);
                // Reset in the shared execution context so the initialized/destroyed pair is not
                // closed a second time.
                executionContext.put("jeus.servlet.async.requestInitializedOnDispatch", Boolean.FALSE);
            }

            try {
                // Read from the original request rather than the asyncContext field, because the
                // dispatched servlet may have started a new async cycle that replaced it.
                AsyncContextImpl currentAsyncContext = originalRequest.getAsyncContextImpl();

                if (error != null) {
                    currentAsyncContext.processDispatchError(error);
                } else {
                    // if an async context is not started, or new async has not been set
                    boolean asyncStarted = request.isAsyncStarted();
                    // Completes when the servlet did not call startAsync, or when
                    // checkAsyncContext reports that no new async context was set; otherwise the
                    // new cycle keeps the request open.
                    if (!asyncStarted || !originalRequest.checkAsyncContext()) {
                        currentAsyncContext.doComplete();
                    }
                }

            } finally {
                // Inner finally, so thread cleanup still runs if processDispatchError or
                // doComplete throws.
                RequestProcessor.cleanupThread(true);
                cleanupWebThread(thread);
            }
        }
    }
}
