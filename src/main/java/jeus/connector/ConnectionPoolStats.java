/*
 * Groups the JSR-77 statistics one connector pool updates as it runs. It counts the connections
 * created, destroyed and closed, times their use and the waits for them, and tracks pool size,
 * idle size and waiting threads. Each statistic is created once and handed out by reference, so
 * updates made through the getters land in the objects that initStatsMonitor passes on.
 */
package jeus.connector;

import jeus.management.j2ee.statistics.BoundedRangeStatisticImpl;
import jeus.management.j2ee.statistics.CountStatisticImpl;
import jeus.management.j2ee.statistics.JCAConnectionPoolStatsImpl;
import jeus.management.j2ee.statistics.RangeStatisticImpl;
import jeus.management.j2ee.statistics.TimeStatisticImpl;

/**
 * The live statistics of a connector connection pool.
 */
public class ConnectionPoolStats {
    /**
     * Count statistics only grow: the pool increases closeCount on each closed handle.
     */
    private final CountStatisticImpl createCount =
            new CountStatisticImpl("CreateCount", "count", "the number of created managed connections");
    private final CountStatisticImpl destroyCount =
            new CountStatisticImpl("DestroyCount", "count", "the number of destroyed managed connections");
    private final CountStatisticImpl closeCount =
            new CountStatisticImpl("CloseCount", "count", "the number of connection handles closed");
    /**
     * Time statistics take one sample per addData call; the pool adds the milliseconds each
     * acquire took, including any waits.
     */
    private final TimeStatisticImpl useTime =
            new TimeStatisticImpl("UseTime", "millisecond", "the time a managed connection was used");
    private final TimeStatisticImpl waitTime =
            new TimeStatisticImpl("WaitTime", "millisecond", "the time waited for a managed connection");
    /**
     * Bounded by the pool maximum at construction, so a later change to max does not reach these
     * two.
     */
    private final BoundedRangeStatisticImpl poolSize;
    private final BoundedRangeStatisticImpl freePoolSize;
    /**
     * Raised before and lowered after each wait in acquire, so it follows the pool's own waiting
     * counter.
     */
    private final RangeStatisticImpl waitingThreadCount =
            new RangeStatisticImpl("WaitingThreadCount", "count", "the number of threads waiting for a connection");

    ConnectionPoolStats(int max) {
        // The maximum is fixed here, when the pool is built.
        poolSize = new BoundedRangeStatisticImpl("PoolSize", "count", "the number of managed connections", max, 0L);
        freePoolSize = new BoundedRangeStatisticImpl("FreePoolSize", "count", "the number of idle managed connections",
                max, 0L);
    }

    public CountStatisticImpl getCreateCount() {
        return createCount;
    }

    public CountStatisticImpl getDestroyCount() {
        return destroyCount;
    }

    public CountStatisticImpl getCloseCount() {
        return closeCount;
    }

    public TimeStatisticImpl getUseTime() {
        return useTime;
    }

    public TimeStatisticImpl getWaitTime() {
        return waitTime;
    }

    public BoundedRangeStatisticImpl getPoolSize() {
        return poolSize;
    }

    public BoundedRangeStatisticImpl getFreePoolSize() {
        return freePoolSize;
    }

    public RangeStatisticImpl getWaitingThreadCount() {
        return waitingThreadCount;
    }

    /**
     * Makes the pool's statistics those of the given JSR-77 stats.
     */
    public void initStatsMonitor(JCAConnectionPoolStatsImpl stats) {
        // Passes the pool's own statistic objects, the ones its getters hand out, so the stats
        // object gets the instances the pool keeps updating.
        stats.setStatistic(createCount);
        stats.setStatistic(destroyCount);
        stats.setStatistic(closeCount);
        stats.setStatistic(useTime);
        stats.setStatistic(waitTime);
        stats.setStatistic(poolSize);
        stats.setStatistic(freePoolSize);
        stats.setStatistic(waitingThreadCount);
    }
}
