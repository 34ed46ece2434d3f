package jeus.connector.work;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import javax.resource.spi.work.WorkRejectedException;

import jeus.management.j2ee.statistics.BoundedRangeStatisticImpl;
import jeus.util.ThreadPoolThreadFactory;
import jeus.util.logging.JeusLevel;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessage_JCA1;

/**
 * Thread pool for connector work that grows in steps of up to step threads and passes work to idle
 * workers through handOff_. The pool size is read from pooledThreads, which only addThread and
 * workerDone change.
 */
public class WorkExecutor {
    private static final JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.connector");

    private int step;

    private WorkManager workManager;

    public static final int DEFAULT_MAXIMUMPOOLSIZE = Integer.MAX_VALUE;

    public static final int DEFAULT_MINIMUMPOOLSIZE = 1;

    /**
     * 60000 ms, so idle workers wait one minute for work before exiting.
     */
    public static final long DEFAULT_KEEPALIVETIME = 60000L * 1;

    protected int maximumPoolSize_ = DEFAULT_MAXIMUMPOOLSIZE;

    protected int minimumPoolSize_ = DEFAULT_MINIMUMPOOLSIZE;

    protected long keepAliveTime_ = DEFAULT_KEEPALIVETIME;

    protected boolean shutdown_ = false;

    /**
     * Each worker thread waits for work on this queue.
     */
    protected final BlockingQueue handOff_;

    /**
     * Maps each worker to the thread running it.
     */
    protected final Map threads_;

    protected BlockedExecutionHandler blockedExecutionHandler_;

    private BoundedRangeStatisticImpl freeThreads;

    private BoundedRangeStatisticImpl pooledThreads;

    private int num;

	private ThreadFactory threadFactory;

	{
		threadFactory = new ThreadPoolThreadFactory("Connector", true);
	}

    /**
     * Create a new pool that uses the supplied queue for queuing, and with all
     * default parameter settings.
     */

    public WorkExecutor(BlockingQueue blockingQueue) {
        this(blockingQueue, Integer.MAX_VALUE);
    }

     /**
      * Create a new pool that uses the supplied queue for queuing, the given
      * maximum number of threads.
      */
 public WorkExecutor(BlockingQueue blockingQueue, int maxPoolSize) {
        maximumPoolSize_ = maxPoolSize;
        handOff_ = blockingQueue;
        // The default blocked-execution policy runs the command on the submitting thread.
        runWhenBlocked();
        threads_ = new HashMap();
    }

public WorkExecutor(WorkManager workManager, WorkQueue msgPool, int max, int step, BoundedRangeStatisticImpl freeThreads, BoundedRangeStatisticImpl pooledThreads) {
	this(msgPool, max);
	this.freeThreads = freeThreads;
	this.pooledThreads = pooledThreads;
	this.workManager = workManager;
	this.step = step;

	if (logger.isLoggable(JeusMessage_JCA1._1851_LEVEL)) {
		logger.log(JeusMessage_JCA1._1851_LEVEL, JeusMessage_JCA1._1851);
	}
}

    /**
     * Execute the given work.
     *
     * @throws WorkRejectedException
     */

    public void execute(WorkWrapper work, long rejectTimeout) throws WorkRejectedException {
	// Raised for the whole call and lowered in finally, so every return, rejection and exception
	// path decrements it exactly once.
	workManager.waitingThreadCount.increase();
        try {
           	if (logger.isLoggable(JeusLevel.DEV)) {
		    logger.dev("--- work start for " + work.toString());
	    	}

		if (logger.isLoggable(JeusMessage_JCA1._1852_LEVEL)) {
			logger.log(JeusMessage_JCA1._1852_LEVEL, JeusMessage_JCA1._1852, 
			new Object[] {work, String.valueOf(rejectTimeout)});
		}
                // This lock covers the shutdown check, the size read and thread creation, so two
                // submitters cannot both see room under the maximum and exceed it. The offer below
                // waits up to rejectTimeout outside it, so workers can still take queued work in
                // getTask during that time.
                synchronized(this) {
                    if(shutdown_) {
                        if (logger.isLoggable(JeusMessage_JCA1._1857_LEVEL)) {
				logger.log(JeusMessage_JCA1._1857_LEVEL, JeusMessage_JCA1._1857);
			}
                        throw new WorkRejectedException();
                    }
                    // this code is very similar, but not identical to createThreads()
                    final int size = (int)pooledThreads.getCurrent();
                    // if size < minimum, create a new thread
                    if (size < minimumPoolSize_) {
                        if (logger.isLoggable(JeusLevel.DEV)) {
                            logger.dev("---- execute work " + work.toString() 
			    	+ " from increased pool 1");
	    	    	}
                        // The new thread takes this work directly, and stepSize - 1 idle threads
                        // are added. For example, step 5, max 8, size 6 gives min(5, 2) = 2, so
                        // one spare thread is added. Step 0 gives shared -1, and createThreads
                        // then makes none.
                        int stepSize = Math.min(step, maximumPoolSize_ - size);
                        int shared = stepSize - 1;
                            if (logger.isLoggable(JeusMessage_JCA1._1853_LEVEL)) {
				logger.log(JeusMessage_JCA1._1853_LEVEL, JeusMessage_JCA1._1853);
			    }
                            addThread(work);
                            createThreads(shared);
                            return;
		    }
                } // synchronized

                    // Above the minimum, work goes to an idle worker first. The pool only grows
                    // when the queue refuses the work within rejectTimeout.
                    if (handOff_.offer(work, rejectTimeout, TimeUnit.MILLISECONDS)) {
			if (logger.isLoggable(JeusLevel.DEV)) {
                            logger.dev("---- executed work " + work.toString() + " by pooled");
			}
			if (logger.isLoggable(JeusMessage_JCA1._1854_LEVEL)) {
				logger.log(JeusMessage_JCA1._1854_LEVEL,JeusMessage_JCA1._1854);
			}
                        return;
                    }
                    //if queue is full, size is larger than minimum, and smaller than maximum size
					if (logger.isLoggable(JeusMessage_JCA1._1855_LEVEL)) {
						logger.log(JeusMessage_JCA1._1855_LEVEL, JeusMessage_JCA1._1855);
					}
                    // Reached only after the offer timed out. The growth arithmetic is the same as
                    // in the minimum case. At the maximum, control falls through to rejection.
                synchronized(this) {
                    final int size = (int)pooledThreads.getCurrent();
                    if(size < maximumPoolSize_) {
                    	if (logger.isLoggable(JeusLevel.DEV)) {
	                            logger.dev("---- execute work " + work.toString() 
			    		+ " from increased pool 2");
		    		}
                            int stepSize = Math.min(step, maximumPoolSize_ - size);
                            int shared = stepSize - 1;
                            if (logger.isLoggable(JeusMessage_JCA1._1856_LEVEL)) {
				logger.log(JeusMessage_JCA1._1856_LEVEL,JeusMessage_JCA1._1856);
			    }
                            addThread(work);
                            createThreads(shared);
                            return;
			}
                } // synchronized
            } catch (InterruptedException ie) {
		// An interrupt during the offer is printed and not rethrown. The work is then rejected
		// below, as with a full pool.
		ie.printStackTrace();
            } finally {
			workManager.waitingThreadCount.decrease();
	    }
		if (logger.isLoggable(JeusMessage_JCA1._1858_LEVEL)) {
			logger.log(JeusMessage_JCA1._1858_LEVEL,JeusMessage_JCA1._1858);
		}
		// Only paths that neither started nor queued the work reach here, and each one counts as
		// an acquire failure.
		workManager.acquireFailCount.increase();
                throw new WorkRejectedException("submited work is rejected for internal reasons.");
    }

    /**
     * Try to shutdown all threads.
     */
	public boolean shutdown() {
		if (logger.isLoggable(JeusMessage_JCA1._1859_LEVEL)) {
			logger.log(JeusMessage_JCA1._1859_LEVEL, JeusMessage_JCA1._1859);
		}
		// Zeroes max and min, so getTask returns null to each worker once its current work ends.
		// Busy workers get release(), and idle ones are interrupted out of their poll. The result
		// is false if any worker still held work.
		shutdownNow();
		boolean shutdowned = true;
		// Iterates over a copy, because workerDone removes entries from threads_ as workers exit.
		Map.Entry[] it;
		synchronized (this) {
			it = (Map.Entry[]) threads_.entrySet().toArray(new Map.Entry[0]);
		}

		for (int i=0;i<it.length;i++) {
			Map.Entry entry = it[i];
			Worker worker = (Worker) entry.getKey();
			WorkWrapper work = worker.task;
			if (work != null) {
				if (logger.isLoggable(JeusMessage_JCA1._1860_LEVEL)) {
					logger.log(JeusMessage_JCA1._1860_LEVEL, JeusMessage_JCA1._1860, (Object)work);
				}
				shutdowned = false;
				work.release();
			} else {
				Thread thread = (Thread)entry.getValue();
				thread.interrupt();
			}
		}
		if (logger.isLoggable(JeusMessage_JCA1._1861_LEVEL)) {
			logger.log(JeusMessage_JCA1._1861_LEVEL, JeusMessage_JCA1._1861, 
				shutdowned ? "" : "not yet");
		}
		return shutdowned;
	}

    /**
     * Return the maximum allowed number of active threads.
     *
     * @see #setMaximumPoolSize
     */
    public synchronized int getMaximumPoolSize() {
        return maximumPoolSize_;
    }

    /**
     * Set the maximum allowed number of threads. Decreasing the maximum has no
     * effect on existing threads, but controls whether new threads will be
     * created. The actual number of threads will converge toward the maximum
     * over time.
     *
     * @throws IllegalArgumentException
     *             if less or equal to zero
     * @see #getMaximumPoolSize
     * @see #setMinimumPoolSize
     */
    public synchronized void setMaximumPoolSize(int newMaximum) {
        if (newMaximum <= 0) {
            throw new IllegalArgumentException();
        }
        maximumPoolSize_ = newMaximum;
    }

    /**
     * Return the minimum number of threads.
     *
     * @see #setMinimumPoolSize
     */
    public synchronized int getMinimumPoolSize() {
        return minimumPoolSize_;
    }

    /**
     * Set the minimum number of threads. Setting the minimum has no effect on
     * existing threads, but controls whether new threads will be created. The
     * actual number of threads will converge toward the minimum over time.
     *
     * @throws IllegalArgumentException
     *             if less than zero
     * @see #getMinimumPoolSize
     * @see #setMaximumPoolSize
     */
    public synchronized void setMinimumPoolSize(int newMinimum) {
        if (newMinimum < 0) {
            throw new IllegalArgumentException();
        }
        minimumPoolSize_ = newMinimum;
    }

    public synchronized int getIncreaseStepSize() {
        return step;
    }

    public synchronized void setIncreaseStepSize(int step) {
        if (step < 0) {
            throw new IllegalArgumentException();
        }
        this.step = step;
    }

    public synchronized int getPoolSize() {
	return (int)pooledThreads.getCurrent();
    }

    public synchronized long getKeepAliveTime() {
        return keepAliveTime_;
    }

    public synchronized void setKeepAliveTime(long msecs) {
        keepAliveTime_ = msecs;
    }
    
    public synchronized BlockedExecutionHandler getBlockedExecutionHandler() {
        return blockedExecutionHandler_;
    }
    
    public synchronized void setBlockedExecutionHandler(
            BlockedExecutionHandler h) {
        blockedExecutionHandler_ = h;
    }
    
    protected void addThread(WorkWrapper command) {
        final Worker worker = new Worker(command);
        final Thread thread = threadFactory.newThread(worker);
        // Callers hold the executor lock, so num, pooledThreads and threads_ change under it. The
        // worker is counted and registered before start, so its workerDone always comes after
        // both.
        thread.setName("JCA WORKER " + ++num);
        pooledThreads.increase();
        threads_.put(worker, thread);
        if (command != null) {
            // Work handed straight to a new thread gets the same state 1 as work the queue
            // accepted.
            command.setState(1, null);
        }
        thread.start();
        workManager.createCount.increase();
    }

    /**
     * Adds up to numberOfThreads idle workers and takes the lock once per thread, so submitters
     * can interleave. It stops at the maximum and returns the number created. Zero or a negative
     * count creates none.
     */
    public int createThreads(int numberOfThreads) {
		if (logger.isLoggable(JeusMessage_JCA1._1862_LEVEL)) {
			logger.log(JeusMessage_JCA1._1862_LEVEL, JeusMessage_JCA1._1862, 
					String.valueOf(numberOfThreads));
		}
        int ncreated = 0;
        for (int i = 0; i < numberOfThreads; ++i) {
            synchronized (this) {
                if (pooledThreads.getCurrent() < maximumPoolSize_) {
                	addThread(null);
                    ncreated++;
                } else {
                    break;
                }
            }
        }
		if (logger.isLoggable(JeusMessage_JCA1._1863_LEVEL)) {
			logger.log(JeusMessage_JCA1._1863_LEVEL, JeusMessage_JCA1._1863, 
					String.valueOf(ncreated));
		}
        return ncreated;
    }    

    /**
     * Interrupt all threads
     */

    public synchronized void interruptAll() {
        Iterator it = threads_.values().iterator();
        while (it.hasNext()) {
            Thread t = (Thread) it.next();
            t.interrupt();
        }
    }

    /**
     * Causes the pool to immediately terminate. Fakes calling setMaximumPoolSize(0)
     *
     * @see #shutdownAfterProcessingCurrentlyQueuedTasks
     * @see #awaitTerminationAfterShutdown
     * @see #setBlockedExecutionHandler
     */
    public void shutdownNow() {
        shutdownNow(new DiscardWhenBlocked());
    }

    /**
     * Same as shutdownNow(), but with the given handler for newly submitted tasks.
     */
    public synchronized void shutdownNow(BlockedExecutionHandler handler) {
        setBlockedExecutionHandler(handler);
        shutdown_ = true;
        maximumPoolSize_ = 0;
        minimumPoolSize_ = 0;
    }

    /**
     * Shutdown the pool: Refuse to accept new tasks.
     * Then finish processing all tasks that are currently in the
     * queue. Call awaitTerminationAfterShutdown() to wait until
     * completion.
     *
     * @see #awaitTerminationAfterShutdown
     * @see #shutdownNow
     * @see #setBlockedExecutionHandler
     */
    public void shutdownAfterProcessingCurrentlyQueuedTasks() {
        shutdownAfterProcessingCurrentlyQueuedTasks(new DiscardWhenBlocked());
    }

    /**
     * Same as shutdownAfterProcessingCurrentlyQueuedTasks(), but with the given
     * handler for newly submitted tasks.
     */
    public synchronized void shutdownAfterProcessingCurrentlyQueuedTasks(
            BlockedExecutionHandler handler) {
        setBlockedExecutionHandler(handler);
        shutdown_ = true;
        // Limits are zeroed here only if no thread remains. Otherwise workerDone zeroes them when
        // the last worker exits.
        if (pooledThreads.getCurrent() == 0) {
            maximumPoolSize_ = 0;
            minimumPoolSize_ = 0;
        }
    }

    /**
     * Return true if a shutdown method has succeeded in stopping all threads.
     */
    public synchronized boolean isTerminatedAfterShutdown() {
        return shutdown_ && pooledThreads.getCurrent() == 0;
    }

    /**
     * Block the calling thread until all tasks and threads have terminated,
     * or the time elapses.
     *
     * @exception IllegalStateException if shutdown has not been initiated.
     * @return true if all threads terminated, or false if time elapsed before termination
     */
    public synchronized boolean awaitTerminationAfterShutdown(long maxWaitTime)
            throws InterruptedException {
        if (!shutdown_) throw new IllegalStateException();
        if (pooledThreads.getCurrent() == 0) return true;
        if (maxWaitTime < 0) return false;
        // A single wait, so an early notifyAll or a spurious wakeup can return false before
        // maxWaitTime. Zero waits without limit, as with Object.wait.
        wait(maxWaitTime);
        return pooledThreads.getCurrent() == 0;
    }
    
    /**
     * Block calling thread until all current tasks and threads have terminated.
     *
     * @exception IllegalStateException if shutdown has not been initiated.
     */

    public synchronized void awaitTerminationAfterShutdown()
            throws InterruptedException {
        if (!shutdown_) throw new IllegalStateException();
        while (pooledThreads.getCurrent() > 0) {
            wait();
        }
    }

    /* Cleanup methods */

    /**
     * Remove all unprocessed tasks from pool queue, and return them in a list.
     */
    public List drain() {
        boolean wasInterrupted = false;
        Vector tasks = new Vector();
        for (;;) {
            try {
                // Non-blocking poll, and the loop ends at the first empty result. An interrupt is
                // remembered and re-asserted after the loop, so the drain still completes.
                Object x = handOff_.poll(0, TimeUnit.MILLISECONDS);
                if (x == null)
                    break;
                else
                    tasks.addElement(x);
            } catch (InterruptedException ex) {
                wasInterrupted = true; // propagate later
            }
        }
        if (wasInterrupted) 
            Thread.currentThread().interrupt();
        return tasks;
    }

    /**
     * Cleanup method called upon termination of worker thread.
     */
    protected synchronized void workerDone(Worker w) {
        // After the last worker exits during shutdown, notifyAll wakes the
        // awaitTerminationAfterShutdown callers waiting on this object.
        threads_.remove(w);
        pooledThreads.decrease();
        if (pooledThreads.getCurrent() == 0 && shutdown_) {
            minimumPoolSize_ = 0;
            maximumPoolSize_ = 0;
            notifyAll();
        }
        workManager.shrinkCount.increase();
    }

    /**
     * Get a task from pool queue. Returns null if the pool is above its
     * maximum size or no task arrived within the wait time.
     */
    protected WorkWrapper getTask() throws InterruptedException {
        long waitTime;
        synchronized (this) {
            // Check if need to decrease size: occurs only if we
            // were at max but maximum value was set down at runtime
            if (pooledThreads.getCurrent() > maximumPoolSize_) return null;
            // During shutdown the wait is 0, so workers take remaining queued work without
            // blocking and exit when the queue is empty. A negative keepAliveTime makes idle
            // workers block on take with no limit. Otherwise an idle worker gets null and exits
            // after keepAliveTime ms (default 60000).
            waitTime = (shutdown_) ? 0 : keepAliveTime_;
        }
        if (waitTime >= 0)
            return (WorkWrapper)handOff_.poll(waitTime, TimeUnit.MILLISECONDS);
        else
            return (WorkWrapper)handOff_.take();
    }

    /* Inner classes */

    protected class Worker implements Runnable {
        public WorkWrapper task;

        protected Worker(WorkWrapper firstTask) {
            task = firstTask;
        }

        public void run() {
            final boolean counted = task != null;
            try {
                // A first task from addThread runs before any polling. The worker starts as busy,
                // so freeThreads is raised only after that task. Each polled task lowers it while
                // it runs. task is cleared afterwards, so shutdown only sees work in progress.
                if (task != null) {
                          task.run();
                	workManager.useTime.addData(task.getUseTime());
                    freeThreads.increase();
                    task = null;
                }
                while ((task = WorkExecutor.this.getTask()) != null) {
                    freeThreads.decrease();
                    task.run();
                    workManager.useTime.addData(task.getUseTime());
                    freeThreads.increase();
                    task = null;
                }
            } catch (InterruptedException ex) { // fall through
            } finally {
                if (counted && task == null) {
                    freeThreads.decrease();
                }
                workerDone(this);
            }
        }
    }

    protected class RunWhenBlocked implements BlockedExecutionHandler {
        public boolean blockedAction(Runnable command) {
            command.run();
            return true;
        }
    }

    /**
     * Set the policy for blocked execution to be that the current
     * thread executes the command if there are no available threads in
     * the pool.
     */
    public void runWhenBlocked() {
        setBlockedExecutionHandler(new RunWhenBlocked());
    }

    protected class WaitWhenBlocked implements BlockedExecutionHandler {
        public boolean blockedAction(Runnable command)
                throws InterruptedException {
            handOff_.put(command);
            return true;
        }
    }

    /**
     * Set the policy for blocked execution to be to wait until there is room
     * in the queue.
     */
    public void waitWhenBlocked() {
        setBlockedExecutionHandler(new WaitWhenBlocked());
    }

    protected class DiscardWhenBlocked implements BlockedExecutionHandler {
        public boolean blockedAction(Runnable command) {
            return true;
        }
    }

    /**
     * Set the policy for blocked execution to be to return without executing the
     * request.
     */
    public void discardWhenBlocked() {
        setBlockedExecutionHandler(new DiscardWhenBlocked());
    }

    protected class AbortWhenBlocked implements BlockedExecutionHandler {
        public boolean blockedAction(Runnable command) {
            throw new RuntimeException("Pool is blocked");
        }
    }

    /**
     * Set the policy for blocked execution to be to throw a runtime exception.
     */
    public void abortWhenBlocked() {
        setBlockedExecutionHandler(new AbortWhenBlocked());
    }

    protected class DiscardOldestWhenBlocked implements BlockedExecutionHandler {
        public boolean blockedAction(Runnable command)
                throws InterruptedException {
            // Drops at most one queued entry and then retries without waiting. If the queue is
            // still full, the command runs on the caller's thread.
            handOff_.poll(0, TimeUnit.MILLISECONDS);
            if (!handOff_.offer(command, 0, TimeUnit.MILLISECONDS))
                command.run();
            return true;
                }
    }

    /**
     * Set the policy for blocked execution to be to discard the oldest unhandled
     * request and then retry execute.
     */
    public void discardOldestWhenBlocked() {
        setBlockedExecutionHandler(new DiscardOldestWhenBlocked());
    }

    public static interface BlockedExecutionHandler {
        boolean blockedAction(Runnable command) throws InterruptedException;
    }
}
