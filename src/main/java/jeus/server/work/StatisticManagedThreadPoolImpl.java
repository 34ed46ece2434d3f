/*
 * Extends the managed thread pool with two timing statistics. execute wraps each task in a
 * QueuedTask stamped with its hand-over time. beforeExecute records the queue wait and keeps the
 * start time in a thread-local, and afterExecute records the run time. The constructor hands both
 * holders to ThreadPoolManagementService for the MBean, and terminated destroys that MBean once it
 * has been set.
 */
package jeus.server.work;

import java.util.HashMap;
import java.util.Map;

import jeus.management.j2ee.J2EEManagedObject;
import jeus.management.j2ee.statistics.TimeStatisticHolder;
import jeus.server.service.ThreadPoolManagementService;
import jeus.util.StuckThreadHandlingActionType;
import jeus.util.pool.ManagedThreadPoolImpl;
import jeus.util.pool.Warning;

/**
 * A managed thread pool of the server that measures how long tasks wait in the queue and how long
 * they run, and has a ThreadPool MBean for that (created once JMX is ready).
 */
public class StatisticManagedThreadPoolImpl extends ManagedThreadPoolImpl implements ManagedThreadPool {
    private final TimeStatisticHolder executionTime = new TimeStatisticHolder("ThreadExecutionTime", "MILLISECOND",
            "time a task runs on a thread of the pool");
    private final TimeStatisticHolder waitingTime = new TimeStatisticHolder("QueueWaitingTime", "MILLISECOND",
            "time a task waits in the queue of the pool");
    /**
     * Kept per worker thread, since a thread runs one task at a time; removed after each task so a
     * pooled thread keeps no stale start.
     */
    private final ThreadLocal<Long> startTime = new ThreadLocal<Long>();
    private J2EEManagedObject threadPoolMBean;

    public StatisticManagedThreadPoolImpl(String name, int min, int max, long keepAliveTime, int queueSize,
            boolean daemon, long maxStuckThreadTime, StuckThreadHandlingActionType stuckAction,
            long stuckThreadCheckPeriod, Warning warning) {
        super(name, min, max, keepAliveTime, queueSize, daemon, maxStuckThreadTime, stuckAction,
                stuckThreadCheckPeriod, warning);
        Map<String, TimeStatisticHolder> statsMap = new HashMap<String, TimeStatisticHolder>();
        statsMap.put("ThreadExecutionTime", executionTime);
        statsMap.put("QueueWaitingTime", waitingTime);
        ThreadPoolManagementService.createThreadPoolMBean(this, statsMap);
    }

    public WorkItem schedule(Work work) {
        // submit routes through the overridden execute, so scheduled works are timed as well.
        return new WorkItem(submit(work));
    }

    @Override
    public void execute(Runnable command) {
        super.execute(new QueuedTask(command));
    }

    @Override
    protected void beforeExecute(Thread t, Runnable r) {
        super.beforeExecute(t, r);
        long now = System.currentTimeMillis();
        // Only tasks wrapped by execute carry a hand-over time; for example, queued at 1000 ms and
        // started at 1250 ms records a wait of 250 ms.
        if (r instanceof QueuedTask)
            waitingTime.addData(now - ((QueuedTask) r).queuedAt);
        startTime.set(now);
    }

    @Override
    protected void afterExecute(Runnable r, Throwable t) {
        Long start = startTime.get();
        // Without a start time, nothing is recorded rather than failing on unboxing a null.
        if (start != null) {
            executionTime.addData(System.currentTimeMillis() - start);
            startTime.remove();
        }
        super.afterExecute(r, t);
    }

    public void setThreadPoolMBean(J2EEManagedObject threadPoolMBean) {
        this.threadPoolMBean = threadPoolMBean;
    }

    @Override
    protected void terminated() {
        // The MBean is destroyed only after the pool has fully terminated, and only if
        // setThreadPoolMBean was called.
        super.terminated();
        if (threadPoolMBean != null)
            threadPoolMBean.destroyMBean();
    }

    private static class QueuedTask implements Runnable {
        private final Runnable task;
        /**
         * Stamped when execute builds the wrapper, before the task may wait in the queue.
         */
        private final long queuedAt = System.currentTimeMillis();

        QueuedTask(Runnable task) {
            this.task = task;
        }

        public void run() {
            task.run();
        }
    }
}
