/*
 * Overrides the pool factory's construction hook so that each pool it makes is a
 * StatisticManagedThreadPoolImpl, which times queued and running tasks and registers a ThreadPool
 * MBean. The arguments are passed through unchanged.
 */
package jeus.server.work;

import jeus.util.StuckThreadHandlingActionType;
import jeus.util.pool.ManagedThreadPoolFactory;
import jeus.util.pool.ManagedThreadPoolImpl;
import jeus.util.pool.Warning;

/**
 * Makes the thread pools of a server statistic pools, each with its ThreadPool MBean.
 */
public class StatisticManagedThreadPoolFactory extends ManagedThreadPoolFactory {
    @Override
    protected ManagedThreadPoolImpl newManagedThreadPool(String name, int min, int max, long keepAliveTime,
            int queueSize, boolean daemon, long maxStuckThreadTime, StuckThreadHandlingActionType stuckAction,
            long stuckThreadCheckPeriod, Warning warning) {
        return new StatisticManagedThreadPoolImpl(name, min, max, keepAliveTime, queueSize, daemon, maxStuckThreadTime,
                stuckAction, stuckThreadCheckPeriod, warning);
    }
}
