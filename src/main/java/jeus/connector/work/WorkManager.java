/*
 * Runs connector work on a worker thread pool that is built only when the first work is submitted.
 * Each submission goes through addWork, which wraps the Work in a WorkWrapper and passes it to a
 * WorkExecutor fed by a bounded WorkQueue. The caller then blocks until the wrapper reaches a
 * state: completed for doWork, started for startWork, accepted for scheduleWork. Pool settings
 * come from the worker pool descriptor. The running and initiated flags, guarded by initLock, keep
 * pool building and shutdown from interleaving.
 */
package jeus.connector.work;

import static jeus.util.message.JeusMessage_JCA1.*;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Level;

import javax.resource.spi.work.ExecutionContext;
import javax.resource.spi.work.Work;
import javax.resource.spi.work.WorkEvent;
import javax.resource.spi.work.WorkException;
import javax.resource.spi.work.WorkListener;
import javax.resource.spi.work.WorkRejectedException;

import jeus.management.j2ee.statistics.BoundedRangeStatisticImpl;
import jeus.management.j2ee.statistics.CountStatisticImpl;
import jeus.management.j2ee.statistics.JCAWorkManagerStatsImpl;
import jeus.management.j2ee.statistics.RangeStatisticImpl;
import jeus.management.j2ee.statistics.TimeStatisticImpl;
import jeus.transaction.ConnectorXATerminator;
import jeus.util.ErrorMsgManager;
import jeus.util.logging.JeusLogger;
import jeus.xml.binding.connectorHelper.WorkerPoolDescriptor;
import jeus.xml.binding.jeusDD.WorkerPoolType;

/**
 * The WorkManager is responsible for choosing a thread to execute work passed to it on a doWork, startWork, or scheduleWork method-call.
 */
public class WorkManager implements javax.resource.spi.work.WorkManager {
    /**
     * Every log call below is guarded by isLoggable, so message arguments such as String.valueOf
     * are only built when that level is enabled.
     */
    private static final JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.connector");

    /**
     * Fetched once in the constructor, handed to every WorkWrapper and returned by getXaResource.
     */
    private ConnectorXATerminator xaResource;
    /**
     * The executor and queue stay null until the first submission builds them. Until then setMin,
     * setStep, setKeepAliveTime and setMax only store the value, and the build applies it.
     */
    private WorkExecutor workerExecutor;
    /**
     * Built with capacity 4096 and fair ordering, and passed to the executor as its overflow
     * queue.
     */
    private WorkQueue msgPool;
    private int max;
    private int min;
    private int step;
    private long keepAliveTime;
    /**
     * Read on each submission and passed to the new WorkWrapper, so setReleaseTimeout only affects
     * work submitted afterwards.
     */
    private long releaseTimeout;

    /**
     * Passed with every execute call, so setRejectTimeout only affects later submissions.
     */
    private long rejectTimeout;
    /**
     * The longest time shutdown waits for workers to finish before it interrupts them.
     */
    private long shutdownTimeout;

    /**
     * When true, the pool build creates min threads at once instead of waiting for demand.
     */
    private boolean warmup;
    /**
     * Serializes the check-and-build in initWorkManagerPool with the flag change in shutdown, so a
     * pool cannot be built after shutdown has begun.
     */
    private Object initLock = new Object();
    /**
     * initiated becomes true only once, after the pool is fully built. running starts true and is
     * set false by shutdown, and nothing sets it back, so every submission after shutdown is
     * rejected.
     */
    private AtomicBoolean initiated = new AtomicBoolean();
    private AtomicBoolean running = new AtomicBoolean(true);

    //statistics
    protected TimeStatisticImpl acceptTime;
    /**
     * Only freeThreads and pooledThreads are handed to the executor in this class; the other
     * statistics are only created here and registered with workStats.
     */
    protected TimeStatisticImpl rejectTime;
    protected TimeStatisticImpl startTime;
    protected TimeStatisticImpl completeTime;
    protected TimeStatisticImpl useTime;
    protected CountStatisticImpl createCount;
    protected CountStatisticImpl shrinkCount;
    protected CountStatisticImpl acquireFailCount;
    protected BoundedRangeStatisticImpl freeThreads;
    protected BoundedRangeStatisticImpl pooledThreads;
    protected RangeStatisticImpl waitingThreadCount;

    /**
     * The stats container passed to the constructor, which all eleven statistics are registered
     * with; returned by getWorkStats.
     */
    private JCAWorkManagerStatsImpl workStats;


    /**
     * Only reads configuration and sets up statistics; no thread is created until the first
     * submission.
     */
    public WorkManager(WorkerPoolDescriptor inbound, JCAWorkManagerStatsImpl statsImpl) {
        if (logger.isLoggable(_1901_LEVEL)) {
            logger.log(_1901_LEVEL, _1901);
        }

        xaResource = ConnectorXATerminator.getXATerminatorImpl();

        // Descriptor values are copied into fields, so later descriptor changes do not reach this
        // manager and only the setters change them.
        WorkerPoolType desc = inbound.getThreadPoolType();
        min = desc.getMin();
        max = desc.getMax();
        step = desc.getStep();
        warmup = desc.isPreAllocation();
        keepAliveTime = desc.getPooledTimeout();
        releaseTimeout = desc.getReleaseTimeout();
        rejectTimeout = desc.getSubmitTimeout();
        shutdownTimeout = desc.getShutdownTimeout();

        workStats = statsImpl;
        acceptTime = new TimeStatisticImpl("AcceptTime", "millisecond", "the time spent waiting for accepting requested work");
        rejectTime = new TimeStatisticImpl("RejectTime", "millisecond", "the time interval from request issued to work rejected");
        startTime = new TimeStatisticImpl("StartTime", "millisecond", "the time spent waiting for starting requested work");
        completeTime = new TimeStatisticImpl("CompleteTime", "millisecond", "the time spent for completing requested work");
        useTime = new TimeStatisticImpl("UseTime", "millisecond", "the time spent using a worker");
        createCount = new CountStatisticImpl("CreateCount", "workers", "the number of created workers");
        shrinkCount = new CountStatisticImpl("ShrinkCount", "workers", "the number of shrinked workers by pooled timeout");
        acquireFailCount = new CountStatisticImpl("AcquireFailCount", "count", "the number of failure of acquirng worker");
        // Both gauges take the configured max as read here, then are set to 0 below because no
        // worker exists yet.
        freeThreads = new BoundedRangeStatisticImpl("FreeThreads", "workers", "the number of free workers in the pool", max, 0L);
        pooledThreads = new BoundedRangeStatisticImpl("PooledThreads", "workers", "the size of the worker pool", max, 0L);
        waitingThreadCount = new RangeStatisticImpl("WaitingThreadCount", "workers", "the number of threads waiting for a worker");

        freeThreads.set(0L);
        pooledThreads.set(0L);

        statsImpl.setStatistic(acceptTime);
        statsImpl.setStatistic(rejectTime);
        statsImpl.setStatistic(startTime);
        statsImpl.setStatistic(completeTime);
        statsImpl.setStatistic(useTime);
        statsImpl.setStatistic(createCount);
        statsImpl.setStatistic(shrinkCount);
        statsImpl.setStatistic(acquireFailCount);
        statsImpl.setStatistic(waitingThreadCount);
        statsImpl.setStatistic(pooledThreads);
        statsImpl.setStatistic(freeThreads);
        
        if (logger.isLoggable(_1902_LEVEL)) {
            logger.log(_1902_LEVEL, _1902, this);
        }
    }

    /**
     * To create thread executor
     */
    private void initWorkManagerPool() {
        // addWork tests initiated without a lock, so several threads can get here at once; the
        // check inside the lock ensures only the first one builds the pool.
        synchronized (initLock) {
            //may be created by another party when waiting the lock
            if (initiated.get() || !running.get()) {
                return;
            }

            //create the blocking queue used for task overflow
            msgPool = new WorkQueue(4096, true); //TODO: should make it configurable?? or can be calculated from others?

            //create thread executor
            workerExecutor = new WorkExecutor(this, msgPool, max, step, freeThreads, pooledThreads);
            workerExecutor.setMinimumPoolSize(min);
            workerExecutor.setKeepAliveTime(keepAliveTime);

            if (warmup) {
                if (logger.isLoggable(_1905_LEVEL)) {
                    logger.log(_1905_LEVEL, _1905, String.valueOf(min));
                }
                // With warmup on and min 5, five worker threads exist before the first work runs.
                workerExecutor.createThreads(min);

                //give the pre-allocated threads time to get pooled
                try {
                    // The sleep runs while initLock is held, so other first submissions and
                    // shutdown wait at the lock for up to two seconds.
                    Thread.sleep(2 * 1000);
                } catch (InterruptedException e) {

                }
            }

            running.set(true);
            // Set last, after workerExecutor is assigned and configured, so a thread that sees
            // true in addWork without the lock also sees the built executor.
            initiated.set(true);

            if (logger.isLoggable(_1906_LEVEL)) {
                logger.log(_1906_LEVEL, _1906, this);
            }
        }
    }

    /**
     * @see javax.resource.spi.work.WorkManager#doWork(javax.resource.spi.work.Work)
     */
    public void doWork(Work work) throws WorkException {
        if (logger.isLoggable(_1907_LEVEL)) {
            logger.log(_1907_LEVEL, _1907, work);
        }
        // Runs with no start timeout, execution context or listener.
        doWork(work, 0L, null, null);
        if (logger.isLoggable(_1908_LEVEL)) {
            logger.log(_1908_LEVEL, _1908);
        }
    }

    /**
     * @see javax.resource.spi.work.WorkManager#doWork(javax.resource.spi.work.Work, long, javax.resource.spi.work.ExecutionContext, javax.resource.spi.work.WorkListener)
     */
    public void doWork(Work work, long startTimeout, ExecutionContext ctx, WorkListener lsnr)
            throws WorkException {
        if (logger.isLoggable(_1909_LEVEL)) {
            logger.log(_1909_LEVEL, _1909, new Object[]{work, String.valueOf(startTimeout)});
        }

        // Blocks the caller until the wrapper reports WORK_COMPLETED, which makes this the
        // synchronous form.
        WorkWrapper state = addWork(work, startTimeout, ctx, lsnr);
        state.waitState(WorkEvent.WORK_COMPLETED);
        if (logger.isLoggable(_1910_LEVEL)) {
            logger.log(_1910_LEVEL, _1910);
        }
    }

    /**
     * @see javax.resource.spi.work.WorkManager#startWork(javax.resource.spi.work.Work)
     */
    public long startWork(Work work) throws WorkException {
        if (logger.isLoggable(_1911_LEVEL)) {
            logger.log(_1911_LEVEL, _1911, work);
        }

        // Returns what the four-argument overload reports, that is, the start elapsed time of the
        // wrapper.
        long startTime = startWork(work, 0L, null, null);
        if (logger.isLoggable(_1912_LEVEL)) {
            logger.log(_1912_LEVEL, _1912, String.valueOf(startTime));
        }
        return startTime;
    }

    /**
     * @see javax.resource.spi.work.WorkManager#startWork(javax.resource.spi.work.Work, long, javax.resource.spi.work.ExecutionContext, javax.resource.spi.work.WorkListener)
     */
    public long startWork(Work work, long startTimeout, ExecutionContext ctx, WorkListener lsnr) throws WorkException {
        if (logger.isLoggable(_1913_LEVEL)) {
            logger.log(_1913_LEVEL, _1913, new Object[]{work, String.valueOf(startTimeout)});
        }

        //add work and wait..
        WorkWrapper state = addWork(work, startTimeout, ctx, lsnr);
        //wait until the work is started
        state.waitState(WorkEvent.WORK_STARTED);
        // This value is the one returned to the caller, read once the wrapper has reached
        // WORK_STARTED.
        long startTime = state.getStartElapsed();

        if (logger.isLoggable(_1914_LEVEL)) {
            logger.log(_1914_LEVEL, _1914, String.valueOf(startTime));
        }

        return startTime;
    }

    /**
     * @see javax.resource.spi.work.WorkManager#scheduleWork(javax.resource.spi.work.Work)
     */
    public void scheduleWork(Work work) throws WorkException {
        if (logger.isLoggable(_1915_LEVEL)) {
            logger.log(_1915_LEVEL, _1915, work);
        }

        // Returns as soon as the work is accepted, without waiting for it to start or finish.
        scheduleWork(work, 0L, null, null);
        if (logger.isLoggable(_1916_LEVEL)) {
            logger.log(_1916_LEVEL, _1916);
        }
    }

    /**
     * @see javax.resource.spi.work.WorkManager#scheduleWork(javax.resource.spi.work.Work, long, javax.resource.spi.work.ExecutionContext, javax.resource.spi.work.WorkListener)
     */
    public void scheduleWork(Work work, long startTimeout, ExecutionContext ctx, WorkListener lsnr) throws WorkException {
        if (logger.isLoggable(_1917_LEVEL)) {
            logger.log(_1917_LEVEL, _1917, new Object[]{work, String.valueOf(startTimeout)});
        }

        WorkWrapper state = addWork(work, startTimeout, ctx, lsnr);
        // Blocks only until WORK_ACCEPTED, so the work may still be queued when this returns.
        state.waitState(WorkEvent.WORK_ACCEPTED);
        if (logger.isLoggable(_1918_LEVEL)) {
            logger.log(_1918_LEVEL, _1918);
        }
    }

    /**
     * construct WorkState and add the state to the pool
     */
    private WorkWrapper addWork(Work work, long startTimeout, ExecutionContext ctx, WorkListener lsnr) throws WorkException {
        // Unlocked fast path: once initiated is true, later submissions skip the lock entirely.
        if (!initiated.get()) {
            initWorkManagerPool();
        }

        // This runs after the lazy init, so a manager shut down before its first submission
        // rejects here without building its pool.
        if (!running.get()) { //system is shutting down
            if (logger.isLoggable(_1919_LEVEL)) {
                logger.log(_1919_LEVEL, _1919);
            }

            throw new WorkRejectedException(ErrorMsgManager.getLocalizedString(_1919));
        }

        // A negative timeout is treated as none, for example -5 becomes 0.
        if (startTimeout < 0) {
            startTimeout = 0L;
        }

        WorkWrapper state = new WorkWrapper(this, xaResource, work, startTimeout, releaseTimeout, ctx, lsnr);

        // Any waiting or rejection decided by the executor takes rejectTimeout as its limit.
        workerExecutor.execute(state, rejectTimeout);

        return state;
    }

    /**
     * Returns the terminator fetched once in the constructor, the same one every WorkWrapper
     * receives.
     */
    public ConnectorXATerminator getXaResource() {
        if (logger.isLoggable(_1920_LEVEL)) {
            logger.log(_1920_LEVEL, _1920);
        }

        return xaResource;
    }

    /**
     * stop accepting work, wait up to the shutdown timeout for the workers and interrupt the remaining ones
     */
    public void shutdown() {
        if (logger.isLoggable(_1921_LEVEL)) {
            logger.log(_1921_LEVEL, _1921, String.valueOf(shutdownTimeout));
        }

        // shutdown before any submission clears running, so a later submission is rejected
        // without building the pool.
        synchronized (initLock) {
            //initiate the shutdown sequence
            running.set(false);
            // No pool was built, so workerExecutor is still null and there are no workers to stop.
            if (!initiated.get()) { //no worker running
                return;
            }
        }

        // A true result means the executor finished at once, so neither the wait nor the interrupt
        // runs.
        boolean shutdowned = workerExecutor.shutdown();
        if (!shutdowned) {
            //wait the shutdownTimeout waiting the pooled threads to complete...
            try {
                if (logger.isLoggable(_1922_LEVEL)) {
                    logger.log(_1922_LEVEL, _1922);
                }

                // Waits at most shutdownTimeout for the pooled threads to complete.
                shutdowned = workerExecutor.awaitTerminationAfterShutdown(shutdownTimeout);
            } catch (Throwable t) {
                logger.log(Level.WARNING, "waiting for the workers to terminate failed", t);
                // Restores the interrupt flag so callers of shutdown can still see the
                // interruption.
                if (t instanceof InterruptedException) {
                    Thread.currentThread().interrupt();
                }
            } finally {
                // Placed in finally, so workers are also interrupted when the wait itself threw
                // before confirming termination.
                if (!shutdowned) {
                    //send interrupt to all running threads
                    if (logger.isLoggable(_1923_LEVEL)) {
                        logger.log(_1923_LEVEL, _1923);
                    }

                    workerExecutor.interruptAll();
                }
            }
        }

        if (logger.isLoggable(_1924_LEVEL)) {
            logger.log(_1924_LEVEL, _1924);
        }
    }

    /**
     * Shows the sizing and timeout fields as currently stored; shutdownTimeout is not included.
     */
    public String toString() {
        return new StringBuilder().append("WorkManager{max=").append(max).append(", min=").append(min).append(", step=").
                append(step).append(", keepAliveTime=").append(keepAliveTime).append(", releaseTimeout=").append(releaseTimeout).
                append(", rejectTimeout=").append(rejectTimeout).append(", warmup=").append(warmup).append("}").toString();
    }

    public JCAWorkManagerStatsImpl getWorkStats() {
        return this.workStats;
    }

    /**
     * The executor is updated before the field, so if setMinimumPoolSize throws, min keeps its old
     * value.
     */
    public void setMin(int min) throws Exception {
        if (workerExecutor != null)
            workerExecutor.setMinimumPoolSize(min);
        this.min = min;
    }

    /**
     * Same order as setMin: if setMaximumPoolSize throws, max is left unchanged.
     */
    public void setMax(int max) throws Exception {
        if (workerExecutor != null)
            workerExecutor.setMaximumPoolSize(max);
        this.max = max;
    }

    /**
     * Same order: a failure in setIncreaseStepSize leaves step unchanged.
     */
    public void setStep(int step) throws Exception {
        if (workerExecutor != null)
            workerExecutor.setIncreaseStepSize(step);
        this.step = step;
    }

    /**
     * The value is in milliseconds; a failure in the executor call leaves keepAliveTime unchanged.
     */
    public void setKeepAliveTime(long ms) throws Exception {
        if (workerExecutor != null)
            workerExecutor.setKeepAliveTime(ms);
        this.keepAliveTime = ms;
    }

    /**
     * Getters return the stored fields, which always reflect the last successful setter call.
     */
    public int getMax() {
        return max;
    }

    public int getMin() {
        return min;
    }

    public int getStep() {
        return step;
    }

    public long getKeepAliveTime() {
        return keepAliveTime;
    }

    public long getReleaseTimeout() {
        return releaseTimeout;
    }

    /**
     * Only stored; it never reaches the executor and is read per submission in addWork.
     */
    public void setReleaseTimeout(long timeout) {
        this.releaseTimeout = timeout;
    }

    public long getRejectTimeout() {
        return rejectTimeout;
    }

    /**
     * Only stored; addWork passes it to the executor on each execute call.
     */
    public void setRejectTimeout(long rt) {
        this.rejectTimeout = rt;
    }

}
