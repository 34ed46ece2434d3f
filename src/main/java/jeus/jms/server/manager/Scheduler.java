package jeus.jms.server.manager;

import java.util.concurrent.Future;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import jeus.jms.common.util.JMSDaemonThreadFactory;

/**
 * Runs the broker's timed work: message expiry, scheduled delivery and periodic sweeps.
 */
public class Scheduler {
    private static ScheduledThreadPoolExecutor executor;

    private static synchronized ScheduledThreadPoolExecutor getExecutor() {
        if (executor == null) {
            executor = new ScheduledThreadPoolExecutor(1, new JMSDaemonThreadFactory("JMSScheduler", true));
            executor.setRemoveOnCancelPolicy(true);
        }
        return executor;
    }

    /**
     * Runs the task after the delay in ms (at once when not positive).
     */
    public static Future<?> schedule(Runnable task, long delay) {
        return getExecutor().schedule(task, Math.max(0L, delay), TimeUnit.MILLISECONDS);
    }

    public static Future<?> scheduleAtFixedRate(Runnable task, long delay, long period) {
        return getExecutor().scheduleAtFixedRate(task, delay, period, TimeUnit.MILLISECONDS);
    }

    public static synchronized void shutdown() {
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }
}
