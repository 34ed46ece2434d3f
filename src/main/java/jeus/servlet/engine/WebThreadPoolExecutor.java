/*
 * Runs web request processors on WebThreads and keeps each thread's current work and idle time up
 * to date around every task. A worker whose thread has dedicated work keeps getting the same
 * GeneralRequestProcessor from getTask while it runs, and only other workers pull from the queue.
 * Before a task it records the work on the thread. When the thread is flagged, it uses reflection
 * on the JDK's ThreadLocalMap to remove entries whose value class name does not start with java,
 * jeus or sun.nio.ch.Util. newTaskFor wraps futures in WebFutureTask so beforeExecute can still
 * find the submitted processor.
 */
package jeus.servlet.engine;

import java.lang.ref.Reference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import jeus.servlet.ServletLoggers;
import jeus.util.RejectedExecutionHandler;
import jeus.util.StuckThreadHandlingActionType;
import jeus.util.ThreadPoolExecutor;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessageBundles;

import static jeus.servlet.logger.message.JeusMessage_WebContainer2.*;

public class WebThreadPoolExecutor extends ThreadPoolExecutor {
	private final static JeusLogger logger = ServletLoggers.getLogger("jeus.servlet.threadpool");

	public WebThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, BlockingQueue<Runnable> workQueue,
			WebThreadPoolThreadFactory threadFactory) {
		super(corePoolSize, maximumPoolSize, keepAliveTime, TimeUnit.MILLISECONDS, workQueue, threadFactory);
	}

	public WebThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, BlockingQueue<Runnable> workQueue,
			WebThreadPoolThreadFactory threadFactory, RejectedExecutionHandler handler) {
		super(corePoolSize, maximumPoolSize, keepAliveTime, TimeUnit.MILLISECONDS, workQueue, threadFactory, handler);
	}

    public WebThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, BlockingQueue<Runnable> workQueue,
                                 WebThreadPoolThreadFactory threadFactory, RejectedExecutionHandler handler, long maxStuckThreadTime, StuckThreadHandlingActionType stuckThreadHandlingAction, long stuckThreadCheckPeriod) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, TimeUnit.MILLISECONDS,
                workQueue, threadFactory, handler, maxStuckThreadTime,
                stuckThreadHandlingAction, stuckThreadCheckPeriod);
    }

	/**
	 * Every worker is a WebRequestWorker; getTask casts to it without checking.
	 */
	protected Worker createWorker(Runnable firstTask) {
		return new WebRequestWorker(firstTask);
	}
	
	/**
	 * Marks when the thread starts waiting; WebThread.getThreadStateInfo measures elapsed time
	 * from this value.
	 */
	protected void beforeGettingTask(Thread t) {
		WebThread webThread = (WebThread) t;
		webThread.setIdleStartedTime(System.currentTimeMillis());
	}
	
	@Override
	protected Runnable getTask(Worker worker) {
		// for permanent work
		WebRequestWorker webRequestWorker = (WebRequestWorker) worker;
		// Dedicated work is returned again while isRunning; once it stops, null is returned and
		// the queue is not consulted for this worker.
		GeneralRequestProcessor work = webRequestWorker.getDedicatedWork();
		if (work != null) {
			return work.isRunning() ? work : null;
		} else {
			return super.getTask(worker);
		}
	}

	protected void beforeExecute(Thread t, Runnable r) {
		WebThread webThread = (WebThread) t;
		
		// Futures from submit arrive as WebFutureTask, so the wrapped processor is recorded
		// instead of the wrapper; any other task must itself be a GeneralRequestProcessor or the
		// cast throws ClassCastException.
		if (r instanceof WebFutureTask) {
			Runnable original = ((WebFutureTask<?>)r).getOriginal();
			webThread.setCurrentWork((GeneralRequestProcessor) original);
		} else {
			webThread.setCurrentWork((GeneralRequestProcessor) r);
		}
		
		if (webThread.isNeededThreadLocalRemove()) {
			AccessController.doPrivileged(new PrivilegedAction<Object>() {
				public Object run() {
					checkThreadLocalsForLeaks(t);
					return null;
				}
			});
			// Cleared even when the purge ended quietly on an error, so each flag triggers at most
			// one purge.
			webThread.setNeededThreadLocalRemove(false);
		}
	}
	
	/**
	 * Looks up private members of Thread and ThreadLocalMap by name, then for both the plain and
	 * the inheritable map removes non-common entries and expunges stale ones. Any Throwable ends
	 * the method; only the listed reflection exceptions are logged, and others are dropped
	 * silently.
	 */
	private void checkThreadLocalsForLeaks(Thread webThread) {
		try {
			Field threadLocalsField = Thread.class.getDeclaredField("threadLocals");
			threadLocalsField.setAccessible(true);
			Field inheritableThreadLocalsField = Thread.class.getDeclaredField("inheritableThreadLocals");
			inheritableThreadLocalsField.setAccessible(true);
			Class<?> tlmClass = Class.forName("java.lang.ThreadLocal$ThreadLocalMap");
			Field tableFieldInThreadLocalMap = tlmClass.getDeclaredField("table");
			tableFieldInThreadLocalMap.setAccessible(true);
			Method expungeStaleEntriesMethod = tlmClass.getDeclaredMethod("expungeStaleEntries");
			expungeStaleEntriesMethod.setAccessible(true);
			Class<?>[] parameters = new Class[1];
			parameters[0] = ThreadLocal.class;
			Method removeKey = tlmClass.getDeclaredMethod("remove", parameters);
			removeKey.setAccessible(true);
			if (webThread != null) {
				Object threadLocalMap = threadLocalsField.get(webThread);
				if (threadLocalMap != null) {
					nullifyForciblyThreadLocalMapForProtectionLeaks(threadLocalMap, tableFieldInThreadLocalMap, removeKey, parameters);
					// Expunging after removal also clears entries whose ThreadLocal keys were
					// already collected.
					expungeStaleEntriesMethod.invoke(threadLocalMap);
				}
				threadLocalMap = inheritableThreadLocalsField.get(webThread);
				if (threadLocalMap != null) {
					nullifyForciblyThreadLocalMapForProtectionLeaks(threadLocalMap, tableFieldInThreadLocalMap, removeKey, parameters);
					expungeStaleEntriesMethod.invoke(threadLocalMap);
				}
			}
		} catch (Throwable t) {
			// NoSuchFieldException, ClassNotFoundException, NoSuchMethodException, IllegalAccessException, InvocationTargetException, SecurityException, IllegalArgumentException
			// fail quietly.
			if (t instanceof NoSuchFieldException 				||
				t instanceof ClassNotFoundException 			||
				t instanceof NoSuchMethodException 			||
				t instanceof IllegalAccessException 			||
				t instanceof InvocationTargetException		||
				t instanceof SecurityException 				||
				t instanceof IllegalArgumentException ) {
				if (logger.isLoggable(_3201_LEVEL)) {
					logger.log(_3201_LEVEL, _3201, webThread.getName(), t);
				}
			}
		}
	}

	/**
	 * Walks every slot of the map's entry table; each entry is a WeakReference to its ThreadLocal
	 * key with a value field holding the stored object. args gathers thread name, key class, key
	 * text, value class and value text for the log messages.
	 */
	private void nullifyForciblyThreadLocalMapForProtectionLeaks(Object threadlocalMap, Field internalTableField, Method removeMethod, Class<?>[] parameters) throws IllegalAccessException, NoSuchFieldException {
		if (threadlocalMap != null) {
			Object[] table = (Object[]) internalTableField.get(threadlocalMap);
			if (table != null) {
				for (Object threadLocalEntry : table) {
					if (threadLocalEntry != null) {
						// Null when the ThreadLocal key has been garbage-collected; the key fields
						// in args then stay null.
						Object threadLocalKey = ((Reference<?>) threadLocalEntry).get();
						Field threadLocalValueField = threadLocalEntry.getClass().getDeclaredField("value");
						threadLocalValueField.setAccessible(true);
						Object value=threadLocalValueField.get(threadLocalEntry);
						Object[] args = new Object[5];
						args[0] = Thread.currentThread().getName();
						if (threadLocalKey!=null) {
							args[1] = getPrettyClassName(threadLocalKey.getClass());
							try {
								args[2] = threadLocalKey.toString();
							} catch (Exception e) {
								if (logger.isLoggable(_3202_LEVEL)) {
									logger.log(_3202_LEVEL, _3202, args[1], e);
									args[2] = JeusMessageBundles.getMessage(_3203);
								}
							}
						}
						// Entries with a null value are never removed, only logged.
						if (value != null) {
							args[3] = getPrettyClassName(value.getClass());
							try {
								// The common-library check runs only when toString succeeds; if
								// toString throws, the entry is removed whatever its class.
								args[4] = value.toString();
								/*
								 if the class is part of common libraries like Java, Jeus etc. , do not remove thread local objects
								 */
								if (checkCommonClassName((String)args[3]))
									continue;
							} catch (Exception e) {
								if (logger.isLoggable(_3204_LEVEL)) {
									logger.log(_3204_LEVEL, _3204, args[3], e);
									args[4] = JeusMessageBundles.getMessage(_3203);
								}
							}
							try {
								// On success value is nulled, so the branch below picks the _3207
								// message; an InvocationTargetException leaves value set and picks
								// _3206.
								removeMethod.invoke(threadlocalMap, threadLocalKey);
								value = null;
								if (logger.isLoggable(_3205_LEVEL)) {
									logger.log(_3205_LEVEL, _3205, args);
								}

							} catch (InvocationTargetException ie) {}
						}
						if (value == null) {
							if (logger.isLoggable(_3207_LEVEL))
								logger.log(_3207_LEVEL, _3207, args);
						} else {
							if (logger.isLoggable(_3206_LEVEL))
								logger.log(_3206_LEVEL, _3206, args);
						}
					}
				}
			}
		}
	}
	
	/**
	 * Prefix match only, so any name beginning with java (javax too) or jeus counts as common; for
	 * example, javax.servlet.Filter gives true and org.sample.Holder gives false.
	 */
	private boolean checkCommonClassName(String className) {
		if (className.startsWith("java")
				|| className.startsWith("jeus")
				|| className.startsWith("sun.nio.ch.Util")) 
			return true;
		return false;
	}
	
	/**
	 * getCanonicalName returns null for anonymous and local classes, so the binary name such as
	 * Outer$1 is used instead.
	 */
	private String getPrettyClassName(Class<?> clazz) {
		String name = clazz.getCanonicalName();
		
		// anonymous class etc
		if (name == null) {
			name = clazz.getName();
		}
		return name;
	}
	
	/**
	 * Runs on the worker thread, so Thread.currentThread is the WebThread; dedicated threads keep
	 * their work so getTask can resume it, and every thread drops its current request.
	 */
	protected void afterExecute(Runnable r, Throwable t) {
		WebThread webThread = (WebThread) Thread.currentThread();
		if (!webThread.hasDedicatedWork()) {
			webThread.setCurrentWork(null);
		}
		
		webThread.setCurrentRequest(null);
	}

	public final class WebRequestWorker extends Worker {
		WebRequestWorker(Runnable firstTask) {
			super(firstTask);
		}

		/**
		 * Returns the thread's work only while it is neither terminated nor in async processing,
		 * so a processor that started async handling is not rerun by this thread.
		 */
		GeneralRequestProcessor getDedicatedWork() {
			WebThread webThread = (WebThread) thread;
			if (webThread.hasDedicatedWork()) {
				GeneralRequestProcessor currentWork = webThread.getCurrentWork();
				if (currentWork != null && !currentWork.isTerminated() && !currentWork.isAsyncProcessingStarted()) {
					return currentWork;
				}
			}
			return null;
		}

		protected void interruptIfIdle() {
			// A worker counts as idle when either the base worker or its WebThread reports
			// inactive, so a dedicated thread whose processor has not read a request yet can be
			// interrupted; the calling thread never interrupts itself.
			if (!isActive() && thread != Thread.currentThread()) {
				thread.interrupt();
			}
		}

		protected void workerExitCallback() {
			WebThread webThread = (WebThread) thread;
			// For a dedicated thread this is its permanent processor; for a shared thread it is
			// null once afterExecute has cleared it.
			GeneralRequestProcessor permanentWork = webThread.getCurrentWork();
			if (permanentWork != null) {
				permanentWork.threadExitCallback();
			}
			if (logger.isLoggable(_3324_LEVEL))
				logger.log(_3324_LEVEL, _3324, webThread.getWebThreadName());
		}

		@Override
		public long getBeginningTime() {
			WebThread webThread = (WebThread) thread;
			// An active dedicated thread reports the statistic's start time as its beginning; all
			// other threads defer to the base worker.
			if (webThread.hasDedicatedWork() && webThread.isActive()) {
				return webThread.getStatistic().getStartTime();
			} else {
				return super.getBeginningTime();
			}
		}

		@Override
		protected boolean isActive() {
			return super.isActive() && ((WebThread) thread).isActive();
		}

		protected void changeStuckStatus(boolean stuck) {
			((WebThread)thread).changeStuckStatus(stuck);
		}
	}

	@Override
	protected <T> RunnableFuture<T> newTaskFor(Runnable runnable, T value) {
		// The base future does the work; the wrapper only adds getOriginal so beforeExecute can
		// see the submitted processor.
		final RunnableFuture<T> runnableFuture = super.newTaskFor(runnable, value);
		return new WebFutureTask<T>(runnable, runnableFuture);
	}
	
	private final class WebFutureTask<V> implements RunnableFuture<V> {
		private final Runnable original;
		private final RunnableFuture<V> runnableFuture;

		WebFutureTask(Runnable original, RunnableFuture<V> runnableFuture) {
			this.original = original;
			this.runnableFuture = runnableFuture;
		}

		public void run() {
			runnableFuture.run();
		}

		public boolean cancel(boolean mayInterruptIfRunning) {
			return runnableFuture.cancel(mayInterruptIfRunning);
		}

		public boolean isCancelled() {
			return runnableFuture.isCancelled();
		}

		public boolean isDone() {
			return runnableFuture.isDone();
		}

		public V get() throws InterruptedException, ExecutionException {
			return runnableFuture.get();
		}

		public V get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
			return runnableFuture.get(timeout, unit);
		}

		public Runnable getOriginal() {
			return original;
		}
	}
}
