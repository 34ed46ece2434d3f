package jeus.servlet.engine;

import java.net.Socket;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import jeus.management.j2ee.servlet.ThreadPoolStatsHolder;
import jeus.management.j2ee.servlet.ThreadStateInfo;
import jeus.servlet.ServletLoggers;
import jeus.servlet.common.WebContainerManager;
import jeus.servlet.engine.descriptor.ConnectionDescriptor;
import jeus.servlet.engine.descriptor.ThreadPoolDescriptor;
import jeus.servlet.engine.descriptor.ThreadStateNotifyDescriptor;
import jeus.servlet.logger.message.JeusMessage_WebContainer4;
import jeus.util.LeftTime;
import jeus.util.RejectedExecutionHandler;
import jeus.util.StringUtil;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessageBundles;

/**
 * The worker threads of one web listener (or one connection group of a listener). Each accepted
 * connection, or each request on it, is handed to a request processor that runs on a WebThread of
 * this pool. In blocking mode a processor keeps its thread for the life of its connection; in NIO
 * mode a thread serves one request and goes back to the pool.
 * <p>
 * The pool grows up to its maximum before it queues work, and queues at most the configured
 * number of tasks.
 */
public abstract class ThreadPoolManager {
	protected static final JeusLogger logger = ServletLoggers.getLogger("jeus.servlet.threadpool");

	protected final WebContainerManager webContainerMngr;
	protected final ConnectionDescriptor connectionDescriptor;
	protected final ThreadPoolDescriptor threadPoolDescriptor;
	protected final String threadPoolId;
	private final boolean hasDedicatedWork;

	protected volatile WebThreadPoolExecutor webThreadPoolExecutor;

	/**
	 * @param hasDedicatedWork true when a processor keeps its thread for its whole connection
	 * @param handler what is done with a processor the pool cannot take
	 */
	protected ThreadPoolManager(WebContainerManager webContainerMngr, ConnectionDescriptor connectionDescriptor,
			String threadPoolId, boolean hasDedicatedWork, RejectedExecutionHandler handler) {
		this.webContainerMngr = webContainerMngr;
		this.connectionDescriptor = connectionDescriptor;
		this.threadPoolDescriptor = connectionDescriptor.getThreadPoolDescriptor();
		this.threadPoolId = threadPoolId;
		this.hasDedicatedWork = hasDedicatedWork;

		int min = threadPoolDescriptor.getMinThreadNum();
		int max = Math.max(Math.max(min, threadPoolDescriptor.getMaxThreadNum()), 1);
		TaskQueue workQueue = new TaskQueue(threadPoolDescriptor.getMaxQueue());
		WebThreadPoolThreadFactory threadFactory =
				new WebThreadPoolThreadFactory(threadPoolId, true, hasDedicatedWork, connectionDescriptor.isUseNio());
		WebThreadPoolExecutor executor = new WebThreadPoolExecutor(min, max, threadPoolDescriptor.getMaxIdleTime(),
				workQueue, threadFactory, handler);
		workQueue.executor = executor;
		this.webThreadPoolExecutor = executor;
	}

	/**
	 * Makes the processor that serves the given connection.
	 */
	protected abstract RequestProcessor newRequestProcessor(Socket socket);

	/**
	 * Readies the pool for work. The executor is made with the manager, so the pools that start
	 * their own processors here (WebtoB, Tmax) find it; threads are started as work arrives.
	 */
	public void createPool() throws ContainerException {
		if (logger.isLoggable(JeusMessage_WebContainer4._4104_LEVEL)) {
			logger.log(JeusMessage_WebContainer4._4104_LEVEL, JeusMessage_WebContainer4._4104, threadPoolId,
					webThreadPoolExecutor.getCorePoolSize(), webThreadPoolExecutor.getMaximumPoolSize(),
					threadPoolDescriptor.getMaxQueue());
		}
	}

	/**
	 * Hands a connection to a new request processor.
	 */
	public void offerRequestProcessor(Socket socket) {
		webThreadPoolExecutor.execute(newRequestProcessor(socket));
	}

	/**
	 * Called when a request on the connection is done and the connection stays open. A
	 * connection whose request finished asynchronously has lost its dedicated thread, so in
	 * blocking mode it gets a new processor; otherwise the processor or the selector goes on
	 * reading it.
	 *
	 * @param afterAsync true when the request finished outside its processor
	 */
	public void free(Socket socket, boolean afterAsync) {
		if (afterAsync && hasDedicatedWork && !isShutdown()) {
			offerRequestProcessor(socket);
		}
	}

	/**
	 * Starts the threads this pool lacks after some of them were lost. Pools whose threads are
	 * started by the work itself have nothing to restore.
	 */
	void restoreMininumThreads(int currentPoolSize) {
	}

	/**
	 * Called by the container monitor: finds threads that have been active longer than the
	 * configured time, reports them and, as configured, interrupts them; then restores the
	 * minimum number of threads.
	 */
	public void checkThreadPool() {
		WebThreadPoolExecutor executor = this.webThreadPoolExecutor;
		if (executor == null) {
			return;
		}

		ThreadStateNotifyDescriptor notifyDescriptor = getThreadStateNotifyDescriptor();
		long maxActiveTime = (notifyDescriptor == null) ? 0 : notifyDescriptor.getMaxThreadActiveTime();
		if (maxActiveTime > 0) {
			long now = System.currentTimeMillis();
			int stuckCount = 0;
			for (Thread thread : executor.getWorkerThreadsSnapshot()) {
				if (!(thread instanceof WebThread)) {
					continue;
				}

				WebThread webThread = (WebThread) thread;
				long activeTime = now - webThread.getStatistic().getStartTime();
				if (webThread.isActive() && activeTime > maxActiveTime) {
					stuckCount++;
					webThread.changeStuckStatus(true);
					if (logger.isLoggable(JeusMessage_WebContainer4._4101_LEVEL)) {
						logger.log(JeusMessage_WebContainer4._4101_LEVEL, JeusMessage_WebContainer4._4101,
								webThread.getWebThreadName(), threadPoolId, activeTime, maxActiveTime);
					}
					if (notifyDescriptor.getInterruptThread()) {
						webThread.setNeededThreadLocalRemove(true);
						webThread.interrupt();
					}
				} else {
					webThread.changeStuckStatus(false);
				}
			}

			if (stuckCount > 0) {
				notifyStuckThreads(notifyDescriptor, stuckCount);
			}
		}

		restoreMininumThreads(executor.getPoolSize());
	}

	private void notifyStuckThreads(ThreadStateNotifyDescriptor notifyDescriptor, int stuckCount) {
		int maxThreadNum = Math.max(threadPoolDescriptor.getMaxThreadNum(), 1);
		double ratio = stuckCount * 100.0 / maxThreadNum;

		String subject;
		if (notifyDescriptor.getRestartThreshold() > 0 && ratio >= notifyDescriptor.getRestartThreshold()) {
			// the stuck threads are given up: interrupted, and cleaned before their next task
			subject = notifyDescriptor.getRestartSubject();
			interruptAllThreads();
		} else if (notifyDescriptor.getNotifyThreshold() > 0 && ratio >= notifyDescriptor.getNotifyThreshold()) {
			subject = notifyDescriptor.getNotifySubject();
		} else {
			return;
		}

		if (subject == null) {
			subject = threadPoolId;
		}
		String text = JeusMessageBundles.getMessage(JeusMessage_WebContainer4._4102, subject, stuckCount, maxThreadNum, threadPoolId);
		if (logger.isLoggable(JeusMessage_WebContainer4._4102_LEVEL)) {
			logger.log(JeusMessage_WebContainer4._4102_LEVEL, JeusMessage_WebContainer4._4102, subject, stuckCount,
					maxThreadNum, threadPoolId);
		}
		if (notifyDescriptor.getEmailNotification()) {
			logger.sendEmailNotification(JeusMessage_WebContainer4._4102_LEVEL, subject, text);
		}
	}

	/**
	 * Stops taking new work. Running processors finish their request.
	 */
	public void destroy() {
		WebThreadPoolExecutor executor = this.webThreadPoolExecutor;
		if (executor == null) {
			return;
		}

		executor.shutdown();
		// processors that keep their thread for a connection are told to end
		for (Thread thread : executor.getWorkerThreadsSnapshot()) {
			if (thread instanceof WebThread) {
				GeneralRequestProcessor work = ((WebThread) thread).getCurrentWork();
				if (work != null && !work.isRequestSuccessfullyRead()) {
					work.terminate();
				}
			}
		}
	}

	/**
	 * Waits until the threads of this pool have ended, at most the time left, or without limit
	 * when none is given. Threads still running then are interrupted.
	 */
	public void waitWorkerDestroy(LeftTime shutdownLeftTime) {
		WebThreadPoolExecutor executor = this.webThreadPoolExecutor;
		if (executor == null) {
			return;
		}

		try {
			if (shutdownLeftTime == null) {
				while (!executor.awaitTermination(1, TimeUnit.SECONDS)) {
					// wait without limit
				}
			} else {
				long left = shutdownLeftTime.leftTime();
				if (left > 0) {
					executor.awaitTermination(left, TimeUnit.MILLISECONDS);
				}
			}
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}

		if (!executor.isTerminated()) {
			executor.shutdownNow();
		}
	}

	public boolean isShutdown() {
		WebThreadPoolExecutor executor = this.webThreadPoolExecutor;
		return executor == null || executor.isShutdown();
	}

	/**
	 * A pool that is shut down interrupts its idle threads. A thread that took its request just
	 * then clears that interrupt so the request is served; the return tells whether it was set.
	 */
	public boolean checkInterruptedUnderMainLock() {
		return Thread.interrupted();
	}

	public Collection<ThreadStateInfo> getThreadState(int mode) {
		Collection<ThreadStateInfo> states = new ArrayList<ThreadStateInfo>();
		WebThreadPoolExecutor executor = this.webThreadPoolExecutor;
		if (executor != null) {
			for (Thread thread : executor.getWorkerThreadsSnapshot()) {
				if (thread instanceof WebThread) {
					states.add(((WebThread) thread).getThreadStateInfo(mode));
				}
			}
		}
		return states;
	}

	/**
	 * @return the stack of the pool thread with the given id, or null when the pool has none
	 */
	public String getThreadStackTrace(long id) {
		Thread thread = findThread(id);
		return (thread == null) ? null : stackTraceOf(thread);
	}

	public Map<Long, String> getStackTraceOfAllThreads() {
		Map<Long, String> stackTraces = new HashMap<Long, String>();
		WebThreadPoolExecutor executor = this.webThreadPoolExecutor;
		if (executor != null) {
			for (Thread thread : executor.getWorkerThreadsSnapshot()) {
				stackTraces.put(thread.getId(), stackTraceOf(thread));
			}
		}
		return stackTraces;
	}

	private static String stackTraceOf(Thread thread) {
		StringBuilder builder = new StringBuilder();
		builder.append('"').append(thread.getName()).append("\" id=").append(thread.getId()).append(' ')
				.append(thread.getState()).append(StringUtil.lineSeparator);
		for (StackTraceElement element : thread.getStackTrace()) {
			builder.append("\tat ").append(element).append(StringUtil.lineSeparator);
		}
		return builder.toString();
	}

	private Thread findThread(long id) {
		WebThreadPoolExecutor executor = this.webThreadPoolExecutor;
		if (executor != null) {
			for (Thread thread : executor.getWorkerThreadsSnapshot()) {
				if (thread.getId() == id) {
					return thread;
				}
			}
		}
		return null;
	}

	/**
	 * @return false when the pool has no thread with the given id
	 */
	public boolean interruptThread(long id) {
		Thread thread = findThread(id);
		if (thread == null) {
			return false;
		}

		if (thread instanceof WebThread) {
			((WebThread) thread).setNeededThreadLocalRemove(true);
		}
		thread.interrupt();
		if (logger.isLoggable(JeusMessage_WebContainer4._4103_LEVEL)) {
			logger.log(JeusMessage_WebContainer4._4103_LEVEL, JeusMessage_WebContainer4._4103, thread.getName(), threadPoolId);
		}
		return true;
	}

	/**
	 * Interrupts the threads that are serving a request.
	 */
	public void interruptAllThreads() {
		WebThreadPoolExecutor executor = this.webThreadPoolExecutor;
		if (executor == null) {
			return;
		}

		for (Thread thread : executor.getWorkerThreadsSnapshot()) {
			if (thread instanceof WebThread && ((WebThread) thread).isActive()) {
				interruptThread(thread.getId());
			}
		}
	}

	/**
	 * Starts new per-monitoring counters on every thread of the pool.
	 */
	public void clearStats() {
		WebThreadPoolExecutor executor = this.webThreadPoolExecutor;
		if (executor == null) {
			return;
		}

		for (Thread thread : executor.getWorkerThreadsSnapshot()) {
			if (thread instanceof WebThread) {
				((WebThread) thread).getStatistic().resetCountersPerMornitoring();
			}
		}
	}

	public ThreadPoolStatsHolder updateStats(ThreadPoolStatsHolder holder) {
		int active = 0;
		int blocked = 0;
		int all = 0;
		int waiting = 0;

		WebThreadPoolExecutor executor = this.webThreadPoolExecutor;
		if (executor != null) {
			Set<Thread> threads = executor.getWorkerThreadsSnapshot();
			all = threads.size();
			for (Thread thread : threads) {
				if (thread instanceof WebThread) {
					WebThread webThread = (WebThread) thread;
					if (webThread.isActive()) {
						active++;
					}
					if (webThread.getThreadStateInfo(ThreadStateInfo.GET_RUNNING_STATE).blocked) {
						blocked++;
					}
				}
			}
			waiting = executor.getQueue().size();
		}

		holder.getActiveThreadCount().setValue(active);
		holder.getBlockThreadCount().setValue(blocked);
		holder.getAllThreadCount().setValue(all);
		holder.getMaxThreadCount().setValue(threadPoolDescriptor.getMaxThreadNum());
		holder.getWaitQueueCount().setValue(waiting);
		return holder;
	}

	public void setMinThreadNum(int minThreadNum) {
		threadPoolDescriptor.setMinThreadNum(minThreadNum);
		WebThreadPoolExecutor executor = this.webThreadPoolExecutor;
		if (executor != null && minThreadNum >= 0 && minThreadNum <= executor.getMaximumPoolSize()) {
			executor.setCorePoolSize(minThreadNum);
		}
	}

	public int getMaxThreadNum() {
		return threadPoolDescriptor.getMaxThreadNum();
	}

	public void setMaxThreadNum(int maxThreadNum) {
		threadPoolDescriptor.setMaxThreadNum(maxThreadNum);
		WebThreadPoolExecutor executor = this.webThreadPoolExecutor;
		int max = threadPoolDescriptor.getMaxThreadNum();
		if (executor != null && max > 0 && max >= executor.getCorePoolSize()) {
			executor.setMaximumPoolSize(max);
		}
	}

	public void setMaxIdleTime(long maxIdleTime) {
		threadPoolDescriptor.setMaxIdleTime(maxIdleTime);
		WebThreadPoolExecutor executor = this.webThreadPoolExecutor;
		if (executor != null) {
			executor.setKeepAliveTime(threadPoolDescriptor.getMaxIdleTime(), TimeUnit.MILLISECONDS);
		}
	}

	public WebContainerManager getWebContainerManager() {
		return webContainerMngr;
	}

	public ConnectionDescriptor getConnectionDescriptor() {
		return connectionDescriptor;
	}

	public ThreadPoolDescriptor getThreadPoolDescriptor() {
		return threadPoolDescriptor;
	}

	public ThreadStateNotifyDescriptor getThreadStateNotifyDescriptor() {
		return threadPoolDescriptor.getThreadStateNotifyDescriptor();
	}

	public String getThreadPoolId() {
		return threadPoolId;
	}

	public String getThreadPoolName() {
		return threadPoolId;
	}

	public String getListenerId() {
		return connectionDescriptor.getListenerId();
	}

	public WebThreadPoolExecutor getWebThreadPoolExecutor() {
		return webThreadPoolExecutor;
	}

	public int getOutputBufferSize() {
		return connectionDescriptor.getOutputBufferSize();
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "[" + threadPoolId + "]";
	}

	/**
	 * Refuses a task while the pool can still start a thread for it, so the pool grows to its
	 * maximum before work waits. A negative capacity means no limit.
	 */
	private static final class TaskQueue extends LinkedBlockingQueue<Runnable> {
		private static final long serialVersionUID = 70L;

		private final int capacity;
		private volatile WebThreadPoolExecutor executor;

		TaskQueue(int capacity) {
			this.capacity = capacity;
		}

		@Override
		public boolean offer(Runnable task) {
			WebThreadPoolExecutor executor = this.executor;
			if (executor != null && executor.getActiveCount() >= executor.getPoolSize()
					&& executor.getPoolSize() < executor.getMaximumPoolSize()) {
				return false;
			}
			if (capacity >= 0 && size() >= capacity) {
				return false;
			}
			return super.offer(task);
		}
	}
}
