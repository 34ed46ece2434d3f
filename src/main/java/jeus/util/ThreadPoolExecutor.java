package jeus.util;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A pool of worker threads that run the tasks given to execute, like
 * java.util.concurrent.ThreadPoolExecutor, with hooks for pools that keep work of their own on
 * their threads: subclasses make their own workers (createWorker) and may hand a worker its next
 * task (getTask).
 * <p>
 * The pool can watch for stuck threads: a worker that runs one task longer than the maximum
 * stuck time is marked stuck, and, as the action says, interrupted and/or left out of the pool
 * so that another thread takes its place.
 */
public class ThreadPoolExecutor extends AbstractExecutorService {
	private static final Logger logger = Logger.getLogger("jeus.threadpool");

	private static final int RUNNING = 0;
	private static final int SHUTDOWN = 1;
	private static final int STOP = 2;
	private static final int TERMINATED = 3;

	private final ReentrantLock mainLock = new ReentrantLock();
	private final Condition termination = mainLock.newCondition();
	private final HashSet<Worker> workers = new HashSet<Worker>();
	private final BlockingQueue<Runnable> workQueue;

	private volatile ThreadFactory threadFactory;
	private volatile RejectedExecutionHandler handler;
	private volatile long keepAliveTime;
	private volatile int corePoolSize;
	/**
	 * The workers waiting for a task.
	 */
	private final AtomicInteger idleWorkers = new AtomicInteger();
	private volatile int maximumPoolSize;
	private volatile int poolSize;
	private volatile int runState;
	private int largestPoolSize;
	private long completedTaskCount;

	private volatile long maxStuckThreadTime;
	private volatile StuckThreadHandlingActionType stuckThreadHandlingAction;
	private ScheduledFuture<?> stuckThreadChecker;

	public ThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit,
			BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory) {
		this(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory, new AbortPolicy());
	}

	public ThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit,
			BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory, RejectedExecutionHandler handler) {
		if (corePoolSize < 0 || maximumPoolSize <= 0 || maximumPoolSize < corePoolSize || keepAliveTime < 0)
			throw new IllegalArgumentException();
		if (workQueue == null || threadFactory == null || handler == null)
			throw new NullPointerException();
		this.corePoolSize = corePoolSize;
		this.maximumPoolSize = maximumPoolSize;
		this.workQueue = workQueue;
		this.keepAliveTime = unit.toNanos(keepAliveTime);
		this.threadFactory = threadFactory;
		this.handler = handler;
	}

	public ThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit,
			BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory, RejectedExecutionHandler handler,
			long maxStuckThreadTime, StuckThreadHandlingActionType stuckThreadHandlingAction, long stuckThreadCheckPeriod) {
		this(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory, handler);
		startStuckThreadChecker(maxStuckThreadTime, stuckThreadHandlingAction, stuckThreadCheckPeriod);
	}

	public void execute(Runnable command) {
		if (command == null)
			throw new NullPointerException();
		if (runState != RUNNING) {
			reject(command);
			return;
		}
		if (poolSize < corePoolSize && addWorker(command))
			return;
		// with no thread free to take it, a task gets a new thread (up to the maximum) rather than
		// waiting in the queue behind the running ones
		if (idleWorkers.get() == 0 && addWorker(command))
			return;
		if (workQueue.offer(command)) {
			if (runState != RUNNING && workQueue.remove(command))
				reject(command);
			else if (poolSize < Math.max(1, Math.min(corePoolSize, maximumPoolSize)))
				addWorker(null);
			return;
		}
		if (!addWorker(command))
			reject(command);
	}

	private void reject(Runnable command) {
		handler.rejectedExecution(command, this);
	}

	private boolean addWorker(Runnable firstTask) {
		mainLock.lock();
		try {
			if (runState != RUNNING || poolSize >= maximumPoolSize)
				return false;
			Worker w = createWorker(firstTask);
			return w != null && w.thread != null;
		} finally {
			mainLock.unlock();
		}
	}

	/**
	 * Makes a worker that runs the given task first; the worker gets its thread from the thread
	 * factory, joins the pool and starts at once.
	 */
	protected Worker createWorker(Runnable firstTask) {
		return new Worker(firstTask);
	}

	/**
	 * Called on the worker thread each time before it waits for a task.
	 */
	protected void beforeGettingTask(Thread t) {
	}

	/**
	 * The next task of a worker, or null when the worker is to end.
	 */
	protected Runnable getTask(Worker worker) {
		for (;;) {
			try {
				int state = runState;
				if (state > SHUTDOWN || worker.replaced)
					return null;
				beforeGettingTask(worker.thread);
				Runnable r;
				idleWorkers.incrementAndGet();
				try {
					if (state == SHUTDOWN)
						r = workQueue.poll();
					else if (poolSize > corePoolSize)
						r = workQueue.poll(keepAliveTime, TimeUnit.NANOSECONDS);
					else
						r = workQueue.take();
				} finally {
					idleWorkers.decrementAndGet();
				}
				if (r != null)
					return r;
				if (workerCanExit()) {
					if (runState >= SHUTDOWN)
						interruptIdleWorkers();
					return null;
				}
			} catch (InterruptedException ie) {
				// the state is checked again
			}
		}
	}

	private boolean workerCanExit() {
		mainLock.lock();
		try {
			return runState >= STOP || workQueue.isEmpty() || poolSize > Math.max(1, corePoolSize);
		} finally {
			mainLock.unlock();
		}
	}

	private void interruptIdleWorkers() {
		mainLock.lock();
		try {
			for (Worker w : workers)
				w.interruptIfIdle();
		} finally {
			mainLock.unlock();
		}
	}

	private void workerDone(Worker w) {
		mainLock.lock();
		try {
			completedTaskCount += w.completedTasks;
			workers.remove(w);
			if (!w.replaced)
				poolSize--;
			if (poolSize == 0 && runState >= SHUTDOWN)
				tryTerminate();
			else if (runState == RUNNING && !w.replaced && poolSize < Math.max(1, corePoolSize) && !workQueue.isEmpty())
				createWorker(null);
		} finally {
			mainLock.unlock();
		}
		w.workerExitCallback();
	}

	private void tryTerminate() {
		if (poolSize == 0 && (runState == STOP || (runState == SHUTDOWN && workQueue.isEmpty()))) {
			runState = TERMINATED;
			stopStuckThreadChecker();
			termination.signalAll();
			terminated();
		}
	}

	/**
	 * Called on the thread that runs the task, before it runs.
	 */
	protected void beforeExecute(Thread t, Runnable r) {
	}

	/**
	 * Called on the thread that ran the task; t is what the task threw, or null.
	 */
	protected void afterExecute(Runnable r, Throwable t) {
	}

	protected void terminated() {
	}

	public void shutdown() {
		mainLock.lock();
		try {
			if (runState == RUNNING)
				runState = SHUTDOWN;
			for (Worker w : workers)
				w.interruptIfIdle();
			tryTerminate();
		} finally {
			mainLock.unlock();
		}
	}

	public List<Runnable> shutdownNow() {
		mainLock.lock();
		try {
			if (runState < STOP)
				runState = STOP;
			for (Worker w : workers)
				w.interruptNow();
			List<Runnable> tasks = new ArrayList<Runnable>();
			workQueue.drainTo(tasks);
			tryTerminate();
			return tasks;
		} finally {
			mainLock.unlock();
		}
	}

	public boolean isShutdown() {
		return runState != RUNNING;
	}

	public boolean isTerminating() {
		int state = runState;
		return state == SHUTDOWN || state == STOP;
	}

	public boolean isTerminated() {
		return runState == TERMINATED;
	}

	public boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
		long nanos = unit.toNanos(timeout);
		mainLock.lock();
		try {
			while (runState != TERMINATED) {
				if (nanos <= 0)
					return false;
				nanos = termination.awaitNanos(nanos);
			}
			return true;
		} finally {
			mainLock.unlock();
		}
	}

	public boolean remove(Runnable task) {
		return workQueue.remove(task);
	}

	public BlockingQueue<Runnable> getQueue() {
		return workQueue;
	}

	public ThreadFactory getThreadFactory() {
		return threadFactory;
	}

	public void setThreadFactory(ThreadFactory threadFactory) {
		if (threadFactory == null)
			throw new NullPointerException();
		this.threadFactory = threadFactory;
	}

	public RejectedExecutionHandler getRejectedExecutionHandler() {
		return handler;
	}

	public void setRejectedExecutionHandler(RejectedExecutionHandler handler) {
		if (handler == null)
			throw new NullPointerException();
		this.handler = handler;
	}

	public int getCorePoolSize() {
		return corePoolSize;
	}

	/**
	 * A larger core size starts threads for the waiting tasks; a smaller one lets idle threads
	 * end.
	 */
	public void setCorePoolSize(int corePoolSize) {
		if (corePoolSize < 0)
			throw new IllegalArgumentException();
		mainLock.lock();
		try {
			int extra = this.corePoolSize - corePoolSize;
			this.corePoolSize = corePoolSize;
			if (extra < 0) {
				int n = workQueue.size();
				while (extra++ < 0 && n-- > 0 && poolSize < corePoolSize && runState == RUNNING) {
					Worker w = createWorker(null);
					if (w == null || w.thread == null)
						break;
				}
			} else if (extra > 0 && poolSize > corePoolSize) {
				for (Worker w : workers) {
					if (extra-- <= 0)
						break;
					w.interruptIfIdle();
				}
			}
		} finally {
			mainLock.unlock();
		}
	}

	public int getMaximumPoolSize() {
		return maximumPoolSize;
	}

	public void setMaximumPoolSize(int maximumPoolSize) {
		if (maximumPoolSize <= 0 || maximumPoolSize < corePoolSize)
			throw new IllegalArgumentException();
		mainLock.lock();
		try {
			int extra = this.maximumPoolSize - maximumPoolSize;
			this.maximumPoolSize = maximumPoolSize;
			if (extra > 0 && poolSize > maximumPoolSize) {
				for (Worker w : workers) {
					if (extra-- <= 0)
						break;
					w.interruptIfIdle();
				}
			}
		} finally {
			mainLock.unlock();
		}
	}

	public void setKeepAliveTime(long time, TimeUnit unit) {
		if (time < 0)
			throw new IllegalArgumentException();
		this.keepAliveTime = unit.toNanos(time);
	}

	public long getKeepAliveTime(TimeUnit unit) {
		return unit.convert(keepAliveTime, TimeUnit.NANOSECONDS);
	}

	public int getPoolSize() {
		return poolSize;
	}

	public int getActiveCount() {
		mainLock.lock();
		try {
			int n = 0;
			for (Worker w : workers) {
				if (w.isActive())
					++n;
			}
			return n;
		} finally {
			mainLock.unlock();
		}
	}

	public int getLargestPoolSize() {
		mainLock.lock();
		try {
			return largestPoolSize;
		} finally {
			mainLock.unlock();
		}
	}

	public long getTaskCount() {
		mainLock.lock();
		try {
			long n = completedTaskCount;
			for (Worker w : workers) {
				n += w.completedTasks;
				if (w.isActive())
					++n;
			}
			return n + workQueue.size();
		} finally {
			mainLock.unlock();
		}
	}

	public long getCompletedTaskCount() {
		mainLock.lock();
		try {
			long n = completedTaskCount;
			for (Worker w : workers)
				n += w.completedTasks;
			return n;
		} finally {
			mainLock.unlock();
		}
	}

	/**
	 * The threads of the pool now.
	 */
	public Set<Thread> getWorkerThreadsSnapshot() {
		mainLock.lock();
		try {
			Set<Thread> threads = new HashSet<Thread>();
			for (Worker w : workers)
				threads.add(w.thread);
			return threads;
		} finally {
			mainLock.unlock();
		}
	}

	/**
	 * The workers of the pool now.
	 */
	protected List<Worker> getWorkersSnapshot() {
		mainLock.lock();
		try {
			return new ArrayList<Worker>(workers);
		} finally {
			mainLock.unlock();
		}
	}

	public long getMaxStuckThreadTime() {
		return maxStuckThreadTime;
	}

	public StuckThreadHandlingActionType getStuckThreadHandlingAction() {
		return stuckThreadHandlingAction;
	}

	/**
	 * Watches the workers every period: one that has run its task for maxStuckThreadTime or
	 * longer is stuck and handled as the action says. A time of 0 or less stops the watch.
	 */
	public void startStuckThreadChecker(long maxStuckThreadTime, StuckThreadHandlingActionType action, long period) {
		mainLock.lock();
		try {
			stopStuckThreadChecker();
			this.maxStuckThreadTime = maxStuckThreadTime;
			this.stuckThreadHandlingAction = action == null ? StuckThreadHandlingActionType.ACTION_NONE : action;
			if (maxStuckThreadTime <= 0)
				return;
			if (period <= 0)
				period = maxStuckThreadTime;
			stuckThreadChecker = ScheduledExecutor.getInstance().scheduleWithFixedDelay(new Runnable() {
				public void run() {
					checkStuckThreads();
				}
			}, period, period, TimeUnit.MILLISECONDS);
		} finally {
			mainLock.unlock();
		}
	}

	private void stopStuckThreadChecker() {
		if (stuckThreadChecker != null) {
			stuckThreadChecker.cancel(false);
			stuckThreadChecker = null;
		}
	}

	private void checkStuckThreads() {
		long now = System.currentTimeMillis();
		List<Worker> stuck = new ArrayList<Worker>();
		mainLock.lock();
		try {
			for (Worker w : workers) {
				long begin = w.getBeginningTime();
				if (!w.stuck && w.isActive() && begin > 0 && now - begin >= maxStuckThreadTime)
					stuck.add(w);
			}
		} finally {
			mainLock.unlock();
		}
		StuckThreadHandlingActionType action = stuckThreadHandlingAction;
		for (Worker w : stuck) {
			long elapsed;
			synchronized (w) {
				long begin = w.getBeginningTime();
				if (w.stuck || begin <= 0 || now - begin < maxStuckThreadTime)
					continue;
				w.stuck = true;
				w.changeStuckStatus(true);
				elapsed = now - begin;
			}
			if (logger.isLoggable(Level.WARNING))
				logger.log(Level.WARNING, "The thread [" + w.thread.getName() + "] has run one task for " + elapsed
						+ " ms, longer than " + maxStuckThreadTime + " ms; it is stuck (action " + action + ").");
			stuckThreadDetected(w.thread, elapsed);
			if (action == StuckThreadHandlingActionType.ACTION_IGNORE_AND_REPLACE || action == StuckThreadHandlingActionType.ACTION_ALL)
				replace(w);
			if (action == StuckThreadHandlingActionType.ACTION_INTERRUPT || action == StuckThreadHandlingActionType.ACTION_ALL)
				w.thread.interrupt();
		}
	}

	/**
	 * Called when a thread is found stuck, after it is marked.
	 */
	protected void stuckThreadDetected(Thread thread, long runningTime) {
	}

	/**
	 * Counts the worker out of the pool, so that a new thread may take its place; the worker ends
	 * when its task returns.
	 */
	private void replace(Worker w) {
		mainLock.lock();
		try {
			if (w.replaced || !workers.contains(w))
				return;
			w.replaced = true;
			poolSize--;
			if (runState == RUNNING && poolSize < Math.max(1, corePoolSize))
				createWorker(null);
		} finally {
			mainLock.unlock();
		}
	}

	/**
	 * One thread of the pool and the task it runs.
	 */
	protected class Worker implements Runnable {
		private final ReentrantLock runLock = new ReentrantLock();
		private Runnable firstTask;
		private volatile long completedTasks;
		private volatile long beginningTime;
		private volatile boolean stuck;
		private volatile boolean replaced;
		protected final Thread thread;

		protected Worker(Runnable firstTask) {
			this.firstTask = firstTask;
			this.thread = threadFactory.newThread(this);
			if (thread != null) {
				mainLock.lock();
				try {
					workers.add(this);
					int n = ++poolSize;
					if (n > largestPoolSize)
						largestPoolSize = n;
				} finally {
					mainLock.unlock();
				}
				thread.start();
			}
		}

		public Thread getThread() {
			return thread;
		}

		/**
		 * Whether the worker runs a task now.
		 */
		protected boolean isActive() {
			return runLock.isLocked();
		}

		/**
		 * When the task the worker runs now began, or 0 when it runs none.
		 */
		public long getBeginningTime() {
			return beginningTime;
		}

		protected void interruptIfIdle() {
			if (runLock.tryLock()) {
				try {
					if (thread != Thread.currentThread())
						thread.interrupt();
				} finally {
					runLock.unlock();
				}
			}
		}

		void interruptNow() {
			thread.interrupt();
		}

		/**
		 * Called on the worker thread when it leaves the pool.
		 */
		protected void workerExitCallback() {
		}

		/**
		 * Called when the worker becomes stuck, and when its stuck task ends.
		 */
		protected void changeStuckStatus(boolean stuck) {
		}

		private void runTask(Runnable task) {
			runLock.lock();
			try {
				if (runState < STOP && Thread.interrupted() && runState >= STOP)
					thread.interrupt();
				beginningTime = System.currentTimeMillis();
				boolean ran = false;
				beforeExecute(thread, task);
				try {
					task.run();
					ran = true;
					afterExecute(task, null);
					++completedTasks;
				} catch (RuntimeException ex) {
					if (!ran)
						afterExecute(task, ex);
					throw ex;
				}
			} finally {
				synchronized (this) {
					beginningTime = 0;
					if (stuck) {
						stuck = false;
						changeStuckStatus(false);
					}
				}
				runLock.unlock();
			}
		}

		public void run() {
			try {
				Runnable task = firstTask;
				firstTask = null;
				while (task != null || (task = getTask(this)) != null) {
					runTask(task);
					task = null;
				}
			} finally {
				workerDone(this);
			}
		}
	}

	/**
	 * Throws RejectedExecutionException.
	 */
	public static class AbortPolicy implements RejectedExecutionHandler {
		public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
			throw new RejectedExecutionException("the thread pool cannot take more tasks");
		}
	}

	/**
	 * Drops the task.
	 */
	public static class DiscardPolicy implements RejectedExecutionHandler {
		public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
		}
	}
}
