/*
 * Base for processors that continue an async request on a web thread. Subclasses call
 * setupWebThread at the start of run. It records the thread name and binds the thread to the
 * original request. The status methods return fixed answers: read succeeded, not reconnecting,
 * running, not terminated, async not started. threadExitCallback and terminate do nothing.
 */
package jeus.servlet.engine;

import javax.servlet.ServletRequest;

public abstract class AsyncRequestProcessor implements GeneralRequestProcessor {
    protected final ServletRequest request;
    protected final HttpServletRequestImpl originalRequest;
    /**
     * Null until setupWebThread runs.
     */
    protected String threadName;

    public AsyncRequestProcessor(ServletRequest request, HttpServletRequestImpl originalHttpServletRequest) {
        this.request = request;
        this.originalRequest = originalHttpServletRequest;
    }

    protected final void setupWebThread(WebThread thread) {
        threadName = thread.getName();

        thread.setCurrentRequest(originalRequest);

        WebThreadStatistic statistic = thread.getStatistic();
        // The original request's start time is used, so the thread statistic measures from when
        // the request first arrived, not from this dispatch.
        statistic.setStartTime(originalRequest.getStartTime());
    }

    protected final void cleanupWebThread(WebThread thread) {
    }

    public boolean isRequestSuccessfullyRead() { return true; }

    public boolean isReconnecting() { return false; }

    public boolean isRunning() { return true; }

    public void threadExitCallback() { /* no op. */ }

    public void terminate() { /* no op. */ }

    public boolean isTerminated() { return false; }

    public boolean isAsyncProcessingStarted() { return false; }
}
