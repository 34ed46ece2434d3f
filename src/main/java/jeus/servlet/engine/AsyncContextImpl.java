/*
 * Implements the servlet asynchronous context for one request: it holds the request and response
 * given to startAsync beside the container's own originals, runs start() work on a background
 * pool, and ends the async cycle by dispatching, completing or timing out. A dispatch() or
 * complete() call first records its intent. The isThreadCompleted flag then decides whether that
 * caller or checkAndDoAsynchronousJob, run when the initiating thread returns, performs doDispatch
 * or doComplete. That return also schedules an AsyncTimeoutWork. doDispatch and doComplete cancel
 * it under asyncContextLock, and the timeout task claims the request under the same lock only if
 * neither intent is recorded. Listeners are notified through callAsyncListener, and per-thread
 * ExecutionContext flags let internal callers skip the state checks.
 */
package jeus.servlet.engine;

import static jeus.servlet.logger.message.JeusMessage_WebContainer4.*;

import java.io.FileNotFoundException;
import java.net.Socket;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RunnableScheduledFuture;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import javax.servlet.AsyncContext;
import javax.servlet.AsyncEvent;
import javax.servlet.AsyncListener;
import javax.servlet.DispatcherType;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletRequestWrapper;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jeus.servlet.loader.WebAppContextSwitch;
import jeus.util.ExecutionContext;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessageBundles;

public class AsyncContextImpl implements AsyncContext {
	private static final JeusLogger logger = (JeusLogger)JeusLogger.getLogger("jeus.servlet.async");
	/**
	 * Key of a per-thread ExecutionContext Boolean which, when true, makes dispatch and complete
	 * skip both the timeout check and the already-called check.
	 */
	private static final String DO_COMPLETE_OR_DISPATCH_FORCIBLY_FLAG = "jeus.servlet.async.completeOrDispatchForcibly";
	/**
	 * Key of a per-thread Boolean which, when true, makes the checks ignore isTimeoutCalled. The
	 * timeout task sets it before notifying listeners, so their own complete or dispatch calls are
	 * not dropped.
	 */
	private static final String IGNORE_TIMEOUT_FLAG = "jeus.servlet.async.ignoreTimeoutFlag";
	/**
	 * Execution context key marking that the request is processed in async dispatch mode.
	 */
	public static final String DISPATCH_MODE_INDICATOR_FLAG = "jeus.servlet.async.dispatch-mode";
	public static final String REQUEST_INITIALIZED_ON_DISPATCH_MODE = "jeus.servlet.async.requestInitializedOnDispatch";
	
	/**
	 * Runs the Runnables passed to start(), and is taken from the request's web context.
	 */
	private final ExecutorService asyncProcessorPool;
	/**
	 * Handed to RequestDispatcherImpl so that the async dispatch runs on this pool.
	 */
	private final ExecutorService asyncDispatcherPool;
	/**
	 * Container-wide scheduler for timeout tasks. Cancelled tasks are also removed from its queue
	 * explicitly.
	 */
	private final ScheduledThreadPoolExecutor asyncTimeoutProcessorPool;
	/**
	 * The container's own request object, used for the socket, the web context, the error
	 * attribute and the final asyncCompleted call.
	 */
	private final HttpServletRequestImpl originalRequest;
	/**
	 * The request as passed in, possibly wrapped. getRequest returns it, and it is the request
	 * that gets dispatched.
	 */
	private final ServletRequest servletRequest;
	private final HttpServletResponseImpl originalResponse;
	private final ServletResponse servletResponse;
	/**
	 * Captured from the thread's current web context at construction; the zero-arg and one-arg
	 * dispatch overloads target it.
	 */
	private Context context;
	/**
	 * Captured at construction so that pool threads can switch into the same web application
	 * environment.
	 */
	private final ExecutionWrapper executionWrapper;
	
	/**
	 * True only when both passed objects are the very originals, compared by reference, so any
	 * wrapper makes it false.
	 */
	private boolean hasOriginalRequestAndResponse;
	/**
	 * Servlet path followed by path info, fixed at construction and used by the zero-arg dispatch.
	 */
	private String zeroArgDispatchTarget;
	/**
	 * Guards scheduledFuture and makes the timeout claim and the dispatch or complete cancellation
	 * exclude each other.
	 */
	private final Lock asyncContextLock = new ReentrantLock();
	/**
	 * The handoff flag. Whichever of the initiating thread's return and a dispatch or complete
	 * sets it first only records; the second one does the work.
	 */
	private AtomicBoolean isThreadCompleted = new AtomicBoolean(false);
	/**
	 * Recorded intents. A second dispatch or complete call sees them and throws, and
	 * processDispatchError clears both.
	 */
	private boolean isDispatchCalled;
	private boolean isCompleteCalled;
	/**
	 * Set once the timeout task claims the request. After that, dispatch and complete are only
	 * logged and ignored unless a flag overrides this.
	 */
	private final AtomicBoolean isTimeoutCalled = new AtomicBoolean();
	/* dispatch target kept until the initiating thread returns to the container */
	private ServletContext dispatchTargetContext;
	/**
	 * Paired with dispatchTargetContext and read by checkAndDoAsynchronousJob when the dispatch
	 * call came first.
	 */
	private String dispatchTargetUrlpath;
	/**
	 * Listeners in registration order. callAsyncListener iterates over a snapshot copy of this
	 * list.
	 */
	private final List<AsyncListenerWrapper> asyncListenerList = new ArrayList<>();
	/**
	 * The pending timeout task, or null when none is scheduled or after cancellation.
	 */
	private ScheduledFuture<?> scheduledFuture;
	/**
	 * Milliseconds, read from the deployment descriptor. A value of zero or less schedules no
	 * timeout task.
	 */
	private long timeout;
	/**
	 * Set by asyncTimeoutStart; from then on, addListener and setTimeout throw
	 * IllegalStateException.
	 */
	private boolean hasRequestInitiatorReturnedToTheContainer;
	private boolean reinitializable;
	/**
	 * Once any listener has received onError, later COMPLETE notifications skip onComplete for
	 * every listener.
	 */
	private boolean onErrorCalled;
	
	/**
	 * Must run on the thread that starts async processing, because it reads the current web
	 * context and execution wrapper from WebAppContextSwitch.
	 */
	public AsyncContextImpl(
			HttpServletRequestImpl originalRequest, ServletRequest servletRequest,
			HttpServletResponseImpl originalResponse, ServletResponse servletResponse) {
		this.originalRequest = originalRequest;
		this.originalResponse = originalResponse;
		this.servletRequest = servletRequest;
		this.servletResponse = servletResponse;
		this.context = WebAppContextSwitch.getCurrentWebContext();
		this.executionWrapper = WebAppContextSwitch.getCurrentExecutionWrapper();
		
		if(originalRequest == servletRequest && originalResponse == servletResponse) {
			this.hasOriginalRequestAndResponse = true;
		}
		
		// For example, servlet path "/app" and path info "/x" give "/app/x"; if both are null the
		// target is the empty string.
		this.zeroArgDispatchTarget = getZeroArgDispatchTarget(originalRequest);
		
		this.asyncProcessorPool = (ExecutorService) originalRequest.getContext().getAsyncBackgroundProcessorPool();
		this.asyncDispatcherPool = (ExecutorService) originalRequest.getContext().getAsyncDispatcherPool();
		this.asyncTimeoutProcessorPool = WebContainer.getInstance().getAsyncTimeoutProcessorPool();
		// This descriptor value can be replaced through setTimeout until the initiating thread
		// returns.
		this.timeout = originalRequest.getContext().getContextDescriptor().getAsyncTimeoutMillis();
	}
	
	/**
	 * Builds the target of the zero-argument dispatch from the servlet path
	 * and the path info of the request.
	 * 
	 * @param req
	 *			  The request for which to get the zero-arg dispatch target
	 */
	private String getZeroArgDispatchTarget(HttpServletRequest req) {
		// Null parts are skipped, and the servlet path always comes before the path info.
		StringBuilder sb = new StringBuilder(); 

		if(req.getServletPath() != null) {
			sb.append(req.getServletPath());
		}

		if(req.getPathInfo() != null) {
			sb.append(req.getPathInfo());
		}

		return sb.toString();
	}
	
	public Context getContext() {
		return this.context;
	}
	
	@Override 
	public ServletRequest getRequest() {
		return this.servletRequest;
	}

	@Override 
	public ServletResponse getResponse() {
		return this.servletResponse;
	}
	
	@Override 
	public boolean hasOriginalRequestAndResponse() {
		return this.hasOriginalRequestAndResponse;
	}
	
	public List<AsyncListenerWrapper> getAsyncListenerList() {
		return this.asyncListenerList;
	}
	
	public void addAsyncListeners(List<AsyncListenerWrapper> olds) {
		this.asyncListenerList.addAll(olds);
	}
	
	public void clearAsyncListeners() {
		this.asyncListenerList.clear();
	}

	/**
	 * Returns true, telling the caller to return silently, when a timeout occurred that is not
	 * being ignored. Otherwise it throws if complete or dispatch was already recorded. The timeout
	 * test comes first, so after a timeout a repeated call is logged, not thrown.
	 */
	private boolean checkTimeoutOrIllegalState(String method) throws IllegalStateException { 
		if ( !needToIgnoreTimeoutFlag() && isTimeoutCalled.get()) {
			if (logger.isLoggable(_4022_LEVEL)) {
				logger.log(_4022_LEVEL, _4022, Thread.currentThread().getName(), method);
			}
			
			return true;
		}
		
		if (this.isCompleteCalled) {
			throw new IllegalStateException(JeusMessageBundles.getMessage(_4028, method));
		}
		
		if (this.isDispatchCalled) {
			throw new IllegalStateException(JeusMessageBundles.getMessage(_4029, method));
		}  
		
		return false; 
	}

	/**
	 * A null target is routed to processDispatchError with a FileNotFoundException instead of
	 * being dispatched. A valid target goes through the three-arg overload, which repeats the
	 * state check.
	 */
	@Override
	public void dispatch() {
		// If completeOrDispatch() context has been forcibly set, skip the checking
		boolean dispatchForcibly = needToCompleteOrDispatchForcibly();
		if ( !dispatchForcibly && this.checkTimeoutOrIllegalState("dispatch")) {
			return;
		}

		if (this.zeroArgDispatchTarget == null) {
			String threadName = Thread.currentThread().getName();
			if (logger.isLoggable(_4018_LEVEL)) {
				logger.log(_4018_LEVEL, _4018, threadName);
			}

			processDispatchError(new FileNotFoundException(JeusMessageBundles.getMessage(_4018, threadName)));
		} else {
			this.dispatch(this.context, this.zeroArgDispatchTarget);
		}
	}

	/**
	 * Dispatches the given path within the context captured at construction.
	 */
	@Override
	public void dispatch(String urlPath) {
		this.dispatch(this.context, urlPath);
	}

	@Override
	public void dispatch(ServletContext context, String urlPath) {
		// If completeOrDispatch() context has been forcibly set, skip the checking
		boolean dispatchForcibly = needToCompleteOrDispatchForcibly();
		if ( !dispatchForcibly && this.checkTimeoutOrIllegalState("dispatch")) {
			return;
		}  
		
		// These fields must be written before the compareAndSet below. If that call wins, the
		// initiating thread reads them later in checkAndDoAsynchronousJob.
		this.isDispatchCalled = true;
		this.dispatchTargetContext = context;
		this.dispatchTargetUrlpath = urlPath;
		// Whichever of this call and checkAndDoAsynchronousJob flips the flag first loses the
		// race. If it flips here, the initiating thread is still in the container, so that thread
		// performs the dispatch on return with the stored target. Otherwise the dispatch
		// runs now.
		if(!this.isThreadCompleted.compareAndSet(false, true)) {
			this.doDispatch(context, urlPath);
		}
	}
	
	/**
	 * Under the lock, it either gives up because the timeout already claimed the request, or it
	 * cancels the pending timeout so that it cannot fire after the dispatch. The dispatch itself
	 * runs outside the lock.
	 */
	public void doDispatch(ServletContext context, String urlPath) {
		// If completeOrDispatch() context has been forcibly set, skip the checking
		boolean dispatchForcibly = needToCompleteOrDispatchForcibly();
		this.asyncContextLock.lock();
		try { 
			if ( !dispatchForcibly && !needToIgnoreTimeoutFlag() && isTimeoutCalled.get()) {
				if (logger.isLoggable(_4022_LEVEL)) {
					logger.log(_4022_LEVEL, _4022, Thread.currentThread().getName(), "dispatch");
				}
				return ;
			} else { 
				if (this.scheduledFuture != null) {
					cancelAndRemoveScheduledFuture(this.scheduledFuture);
					this.scheduledFuture = null;
				}
			}
		} finally {
			this.asyncContextLock.unlock();
		}

		this.dispatchRequestAndResponse(context, urlPath);
	}
	
	/**
	 * Removes this context from the web context's async list before dispatching. A null context or
	 * path goes to error handling with an IllegalArgumentException instead.
	 */
	private void dispatchRequestAndResponse(ServletContext context, String urlPath) {
		if (urlPath != null && context != null) {
			this.originalRequest.getContext().removeAsyncContextList(this);
			RequestDispatcherImpl requestDispatcher = (RequestDispatcherImpl)context.getRequestDispatcher(urlPath);
			requestDispatcher.asynchronousDispatch(this, this.asyncDispatcherPool, 
					this.servletRequest, this.servletResponse);
		} else {
			this.processDispatchError(new IllegalArgumentException(JeusMessageBundles.getMessage(_4023)));
		}
	}

	/**
	 * Clears both intents so that listeners receiving onError may call complete or dispatch again.
	 * If none does, it sets the ERROR dispatcher type, sends a 500 response and completes the
	 * cycle.
	 */
	void processDispatchError(Throwable th) {
		this.isDispatchCalled = false; 
		this.isCompleteCalled = false;
		try {
			this.callAsyncListener(AsyncEventType.ERROR, th);
		} catch (Throwable other) {
			if (logger.isLoggable(_4027_LEVEL)) {
				logger.log(_4027_LEVEL, _4027, Thread.currentThread().getName(), other);
			}
		}

		// Skipped when an onError listener already ended the cycle by calling complete or
		// dispatch.
		if (!isCompleteOrDispatchCalled()) {
			ExecutionContext executionContext = ExecutionContext.getExecutionContext();
			executionContext.put(DISPATCH_MODE_INDICATOR_FLAG, Boolean.TRUE);
			try {
				originalRequest.setAttribute("jeus.servlet.filter.DISPATCHER_TYPE",
						DispatcherType.ERROR);
				try { 
					originalResponse.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, JeusMessageBundles.getMessage(_4030), th);
				} finally {
					// Sits in finally so the cycle completes even if sendError throws, unless a
					// dispatch was started during the error handling.
					if(!isDispatchCalled()) {
						this.complete();
					}
				}
			} catch(Throwable other) {
				if (logger.isLoggable(_4021_LEVEL)) {
					logger.log(_4021_LEVEL, _4021, Thread.currentThread().getName(), other);
					logger.log(_4031_LEVEL, _4031, th);
				}
			}
		}
	}

	private ExecutionWrapper getExecutionWrapper() {
		return this.executionWrapper;
	}
	
	/**
	 * Runs when the initiating thread returns. If it sets the flag first, nothing is recorded yet,
	 * so it returns true and a later dispatch or complete does its own work. Otherwise it performs
	 * the recorded dispatch, which takes precedence over complete. It returns false when the flag
	 * was already set but neither intent is recorded.
	 */
	public boolean checkAndDoAsynchronousJob() {
		// The timer is started before the handoff, so a recorded dispatch or complete performed
		// next cancels it at once in doDispatch or doComplete.
		this.asyncTimeoutStart();
		if (this.isThreadCompleted.compareAndSet(false, true)) {
			return true;
		} else if (this.isDispatchCalled) {
			this.doDispatch(this.dispatchTargetContext, this.dispatchTargetUrlpath);
			return true;
		} else if (this.isCompleteCalled) {
			this.doComplete();
			return true;
		}
		
		return false;
	}

	@Override
	public void complete() {
		// If completeOrDispatch() context has been forcibly set, skip the checking
		boolean completeForcibly = needToCompleteOrDispatchForcibly();
		// Sets isCompleteCalled and then uses the same handoff on isThreadCompleted as the
		// dispatch overload.
		if ( !completeForcibly && this.checkTimeoutOrIllegalState("complete")) {
			return;
		}

		this.isCompleteCalled = true;
		if (!this.isThreadCompleted.compareAndSet(false, true)) {
			this.doComplete();
		}
	}
	
	/**
	 * Like doDispatch, it cancels the timeout under the lock or gives up if the timeout won. The
	 * COMPLETE listeners and asyncCompleted run outside the lock.
	 */
	public void doComplete() {
		// If completeOrDispatch() context has been forcibly set, skip the checking
		boolean completeForcibly = needToCompleteOrDispatchForcibly();
		this.asyncContextLock.lock();
		try { 
			if ( !completeForcibly && !needToIgnoreTimeoutFlag() && isTimeoutCalled.get()) {
				if (logger.isLoggable(_4022_LEVEL)) {
					logger.log(_4022_LEVEL, _4022, Thread.currentThread().getName(), "complete");
				}
				return ;
			} else { 
				if (this.scheduledFuture != null) {
					cancelAndRemoveScheduledFuture(this.scheduledFuture);
					this.scheduledFuture = null;
				}
			}
		} finally {
			this.asyncContextLock.unlock();
		}
		
		this.callAsyncListener(AsyncEventType.COMPLETE, null);
		this.originalRequest.asyncCompleted();
	}
	
	/**
	 * cancel(false) does not interrupt a timeout task that is already running. Returns false if
	 * the task could not be cancelled, for example because it already started;
	 * removeFromTimeOutThreadPool relies on this.
	 */
	private boolean cancelAndRemoveScheduledFuture(ScheduledFuture<?> scheduledFuture) {
		boolean result = false; 
		boolean cancelled = scheduledFuture.cancel(false);
		if (cancelled) {
			if (scheduledFuture instanceof RunnableScheduledFuture) {
				asyncTimeoutProcessorPool.remove((RunnableScheduledFuture<?>)scheduledFuture);
				result = true;
			}
		}
		
		return result;
	}
	
	/**
	 * Each listener gets an event built from the request and response registered with it. A
	 * listener's exception is logged, so the remaining listeners are still notified. For ERROR,
	 * onErrorCalled is set before each call, so any later COMPLETE notification is suppressed.
	 */
	public void callAsyncListener(AsyncEventType eventType, Throwable error) {
		List<AsyncListenerWrapper> listenerWrappers = new ArrayList<>(this.asyncListenerList);
		for (AsyncListenerWrapper asyncListenerWrapper : listenerWrappers) {
			AsyncEvent event = new AsyncEvent(this, asyncListenerWrapper.getRequest(), asyncListenerWrapper.getResponse(), error);
			try {
				switch(eventType) {
				case COMPLETE:
					if (!this.onErrorCalled) {
						asyncListenerWrapper.getListener().onComplete(event);
					}
					
					break;
				case TIMEOUT:
					asyncListenerWrapper.getListener().onTimeout(event);
					break;
				case ERROR:
					this.onErrorCalled = true;
					asyncListenerWrapper.getListener().onError(event);
					break;
				case START:
					asyncListenerWrapper.getListener().onStartAsync(event);
					break;
				}
			} catch (Throwable th) {
				if (logger.isLoggable(_4019_LEVEL)) {
					logger.log(_4019_LEVEL, _4019, Thread.currentThread().getName(), th);
				}
			}
		}
	}

	/**
	 * AsyncWork switches the pool thread into this web context before running the given Runnable.
	 */
	@Override
	public void start(Runnable run) {
		this.asyncProcessorPool.execute(new AsyncWork(run, this, this.servletRequest, 
				this.originalRequest, this.originalResponse, this.executionWrapper));
	}

	@Override
	public void addListener(AsyncListener listener) {
		this.addListener(listener, this.servletRequest, this.servletResponse);
	}

	/**
	 * Allowed only until the initiating thread returns to the container; the pair given here is
	 * used in every event for this listener.
	 */
	@Override
	public void addListener(AsyncListener listener, ServletRequest servletRequest, ServletResponse servletResponse) {
		if(this.hasRequestInitiatorReturnedToTheContainer) {
			throw new IllegalStateException(JeusMessageBundles.getMessage(_4020));
		}

		this.asyncListenerList.add(new AsyncListenerWrapper(listener, servletRequest, servletResponse));
	}

	/**
	 * Gets the instance from the web context's managed instance factory and wraps any failure in a
	 * ServletException.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public <T extends AsyncListener> T createListener(Class<T> clazz) throws ServletException {
		try {
			return (T) this.originalRequest.getContext().getManagedInstance(clazz);
		} catch (Throwable th) {
			throw new ServletException(JeusMessageBundles.getMessage(_4032), th);
		}
	}

	@Override
	public long getTimeout() {
		return this.timeout;
	}

	/**
	 * Allowed only before the initiating thread returns, because asyncTimeoutStart reads the value
	 * at that point.
	 */
	@Override
	public void setTimeout(long timeout) {
		if (this.hasRequestInitiatorReturnedToTheContainer) {
			throw new IllegalStateException(JeusMessageBundles.getMessage(_4020));
		}
		
		this.timeout = timeout;
	}
	
	/**
	 * The null check means a repeated call never schedules a second task. For example, a timeout
	 * of 30000 runs AsyncTimeoutWork 30000 ms after the initiating thread returns.
	 */
	private void asyncTimeoutStart() {
		this.hasRequestInitiatorReturnedToTheContainer = true;
		
		if (this.timeout > 0 && this.scheduledFuture == null) {
			this.scheduledFuture = this.asyncTimeoutProcessorPool.schedule(
					new AsyncTimeoutWork(this), this.timeout, TimeUnit.MILLISECONDS);
		}
	}

	HttpServletRequestImpl getOriginalRequest() {
		return this.originalRequest;
	}
	
	HttpServletResponseImpl getOriginalResponse() {
		return this.originalResponse;
	}
	
	/**
	 * Decides atomically, under the lock that doDispatch and doComplete use, whether the timeout
	 * may proceed. A recorded dispatch or complete wins; otherwise the timeout claims the request.
	 */
	private boolean needTimeoutProcessing() {
		this.asyncContextLock.lock();
		try {
			if (this.isCompleteOrDispatchCalled()) {
				return false;
			}
			
			this.isTimeoutCalled.set(true);
			return true;
		} finally {
			this.asyncContextLock.unlock();
		}
	}
	
	private boolean isCompleteOrDispatchCalled() {
		return this.isDispatchCalled || this.isCompleteCalled;
	}
	
	private boolean isDispatchCalled() {
		return this.isDispatchCalled;
	}
	
	void setReinitializable(boolean reinitializable) {
		this.reinitializable = reinitializable;
	}
	
	public boolean isReinitializable() {
		return this.reinitializable;
	}
	
	/*
	 * This Flag is used to decide if complete() or dispatch() skips the state checking.
	 * Must be used only for this context.
	 */
	private boolean needToCompleteOrDispatchForcibly() {
		// An absent key means false. A present value is unboxed, so it must be a non-null Boolean.
		boolean b = false;
		ExecutionContext executionContext = ExecutionContext.getExecutionContext();
		if (executionContext.containsKey(DO_COMPLETE_OR_DISPATCH_FORCIBLY_FLAG)) {
			b = (Boolean)executionContext.get(DO_COMPLETE_OR_DISPATCH_FORCIBLY_FLAG);
		}
		return b;
	}
	
	/*
	 * This Flag is used to decide if the timeout state is ignored.
	 * Must be used only for this context.
	 */
	private boolean needToIgnoreTimeoutFlag() {
		// Follows the same rules as the forcible flag: an absent key means false, and a present
		// value must be a non-null Boolean.
		boolean b = false;
		ExecutionContext executionContext = ExecutionContext.getExecutionContext();
		if (executionContext.containsKey(IGNORE_TIMEOUT_FLAG)) {
			b = (Boolean)executionContext.get(IGNORE_TIMEOUT_FLAG);
		}
		return b;
	}
	
	/*
	 * This Flag is used to decide if the timeout state is ignored.
	 * Must be used only for this context.
	 */
	private void setIgnoreTimeoutFlag() {
		// Only the current thread's context is marked, so other threads still see the timeout
		// state.
		ExecutionContext executionContext = ExecutionContext.getExecutionContext();
		if (executionContext != null) {
			executionContext.put(IGNORE_TIMEOUT_FLAG, Boolean.TRUE);
		}
	}

	/**
	 * Unwraps the ServletRequestWrapper chain down to the innermost request. That gives the URI
	 * for HTTP requests and toString otherwise, and it is used only in log messages.
	 */
	private static String extractRequestInfo(ServletRequest request) {
		for (; request instanceof ServletRequestWrapper; request = ((ServletRequestWrapper)request).getRequest());
		String requestInfo;
		if (request instanceof HttpServletRequest) {
			requestInfo = ((HttpServletRequest) request).getRequestURI();
		} else {
			requestInfo = request.toString();
		}
		return requestInfo;
	}

	/**
	 * 비동기 쓰레드 풀 에서 실행을 대기하고 있는 AsyncTimeoutWork 를 Executor 에서 제거 한다.
	 *  
	 * @return 성공 적으로 스케쥴 테스크를 큐에서 빼내면 true, 실패 하면  false
	 */
	boolean removeFromTimeOutThreadPool() { 
		// Starts as true, so with no pending task the method succeeds. With a pending task it
		// succeeds only if the task was cancelled before it started. On success isCompleteCalled
		// is set, so a timeout check made later sees the cycle as ended.
		boolean result = true; 
		this.asyncContextLock.lock();
		
		try {
			if (this.scheduledFuture != null) {
				result = cancelAndRemoveScheduledFuture(this.scheduledFuture);
				this.scheduledFuture = null;
			}
			
			if ( result ) {
				this.isCompleteCalled = true;
			}
		} finally {
			this.asyncContextLock.unlock();
		}
		
		return result;
	}
	
	/**
	 * Runs on a pool thread, which must be a WebThread because of the cast. It prepares the
	 * thread, enters the web context with the original request and response, and runs the user's
	 * Runnable. On every path it switches back and cleans up the thread.
	 */
	private static class AsyncWork extends AsyncRequestProcessor {
		private final Runnable runnable;
		private final AsyncContextImpl asyncContext;
		private final HttpServletResponseImpl originalResponse;
		private final ExecutionWrapper executionWrapper;
		
		private AsyncWork(Runnable runnable, AsyncContextImpl asyncContext, 
				ServletRequest servletRequest, HttpServletRequestImpl originalRequest, HttpServletResponseImpl originalResponse,
				ExecutionWrapper executionWrapper) {
			super(servletRequest, originalRequest);
			this.runnable = runnable;
			this.asyncContext = asyncContext;
			this.originalResponse = originalResponse;
			this.executionWrapper = executionWrapper;
		}
		
		@Override
		public void run() {
			WebThread thread = (WebThread)Thread.currentThread();
			String requestInfo = extractRequestInfo(request);
			
			setupWebThread(thread);
			if (logger.isLoggable(_4034_LEVEL)) {
				logger.log(_4034_LEVEL, _4034, this.threadName, requestInfo);
			}
			
			WebAppContextSwitch.preContextSwitch(originalRequest.getContext(), 
					originalRequest, originalResponse, this.executionWrapper);
			try {
				runnable.run();
			} catch (Throwable th) {
				// To print out a root cause.
				if (logger.isLoggable(_4025_LEVEL)) {
					logger.log(_4025_LEVEL, _4025, this.threadName, requestInfo, th);
				}
				
				// Once complete or dispatch is recorded, an exception is only logged, because the
				// cycle is already ending.
				if ( !asyncContext.isCompleteOrDispatchCalled() ) {
					asyncContext.processDispatchError(th);
				}
			} finally {
				WebAppContextSwitch.postContextSwitch();
				cleanupWebThread(thread);
			}
		}
	}
	
	/**
	 * Scheduled by asyncTimeoutStart, and stopped through cancelAndRemoveScheduledFuture when
	 * dispatch or complete wins first.
	 */
	private static class AsyncTimeoutWork implements Runnable {
		private final AsyncContextImpl asyncContext;
		
		private AsyncTimeoutWork(AsyncContextImpl asyncContext) {
			this.asyncContext = asyncContext;
		}
		
		@Override
		public void run() {
			// Does nothing when a dispatch or complete was recorded first.
			if (!this.asyncContext.needTimeoutProcessing()) {
				return ;
			}
			
			HttpServletRequestImpl request = this.asyncContext.getOriginalRequest();
			HttpServletResponseImpl response = this.asyncContext.getOriginalResponse();
			
			if (logger.isLoggable(_4024_LEVEL)) {
				StringBuilder builder = new StringBuilder(request.getRequestURI());
				String queryString = request.getQueryString();
				if ( queryString != null ) {
					builder.append('?').append(queryString);
				}

				logger.log(_4024_LEVEL, _4024, Thread.currentThread().getName(), builder.toString());
			}

			WebAppContextSwitch.preContextSwitch(this.asyncContext.getContext(), 
					request, response, this.asyncContext.getExecutionWrapper());
			try {
				// Set before onTimeout runs, so listeners calling complete or dispatch on this
				// thread pass the isTimeoutCalled check.
				this.asyncContext.setIgnoreTimeoutFlag();
				this.asyncContext.callAsyncListener(AsyncEventType.TIMEOUT, null);
	
				// When no listener ended the cycle, it sends a 500 response, logging any failure,
				// and then completes unless a dispatch started meanwhile.
				if (!this.asyncContext.isCompleteOrDispatchCalled() ) {
					try { 
						response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, JeusMessageBundles.getMessage(_4033));
					} catch(Throwable other) {
						if (logger.isLoggable(_4021_LEVEL)) {
							logger.log(_4021_LEVEL, _4021, Thread.currentThread().getName(), other);
						}
					}
					
					/*
					 * Complete the request unless it has been dispatched in the meantime.
					 */
					if ( !this.asyncContext.isDispatchCalled() ) { 
						this.asyncContext.doComplete();
					} 
				}
			} finally {
				WebAppContextSwitch.postContextSwitch();
			}
		}
	}
	
	/**
	 * Selects which listener callback callAsyncListener invokes.
	 */
	public enum AsyncEventType {
		COMPLETE, ERROR, TIMEOUT, START
	}
	
	/**
	 * Inner class pairing a listener with the request and response used to build its AsyncEvent.
	 */
	public class AsyncListenerWrapper {
		private final AsyncListener listener;
		private final ServletRequest request;
		private final ServletResponse response;
		
		private AsyncListenerWrapper(AsyncListener listener, ServletRequest request, ServletResponse response) {
			this.listener = listener;
			this.request = request;
			this.response = response;
		}
		
		public AsyncListener getListener() {
			return listener;
		}
		
		public ServletRequest getRequest() {
			return request;
		}
		
		public ServletResponse getResponse() {
			return response;
		}
	}

	/**
	 * Sets a 3000 ms read timeout on the socket before closing the connection. A SocketException
	 * is ignored so that the close still happens.
	 */
	void asyncContextCloseConnection() {
		Socket socket = getOriginalRequest().getSocket();
		if (logger.isLoggable(_4036_LEVEL)) {
			String requestInfo = extractRequestInfo(getRequest());

			logger.log(_4036_LEVEL, _4036, requestInfo, socket);
		}
		try { 
			socket.setSoTimeout(3000);
		} catch (SocketException e) {
			// ignored
		}
		getOriginalRequest().closeConnection();
	}
}
