/*
 * Returns the system thread pool as a server ManagedThreadPool, which can also give back a
 * WorkItem for a scheduled Work. When the underlying factory already yields such a pool, it is
 * returned as is. Otherwise it is wrapped in an Adapter that forwards every call, and that wrapper
 * is cached.
 */
package jeus.server.work;

import java.util.List;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The server's view of the managed thread pools: pools that also hand out their scheduled works.
 */
public class ManagedThreadPoolFactory {
    /**
     * Caches the last wrapper; volatile so another thread sees a fully built Adapter.
     */
    private static volatile ManagedThreadPool adaptedSystemPool;

    /**
     * The system thread pool. In a server it is a statistic pool; elsewhere (a client) the plain
     * system pool is adapted.
     */
    public static ManagedThreadPool getSystemThreadPool() {
        jeus.util.pool.ManagedThreadPool pool = jeus.util.pool.ManagedThreadPoolFactory.getSystemThreadPool();
        if (pool instanceof ManagedThreadPool)
            return (ManagedThreadPool) pool;
        ManagedThreadPool adapted = adaptedSystemPool;
        // Builds a new wrapper when none exists or the system pool has been replaced, so the cache
        // never forwards to an old pool. Two threads racing here may each build one; the last
        // write stays.
        if (adapted == null || ((Adapter) adapted).pool != pool)
            adaptedSystemPool = adapted = new Adapter(pool);
        return adapted;
    }

    private static class Adapter extends AbstractExecutorService implements ManagedThreadPool {
        private final jeus.util.pool.ManagedThreadPool pool;

        Adapter(jeus.util.pool.ManagedThreadPool pool) {
            this.pool = pool;
        }

        public String getName() {
            return pool.getName();
        }

        /**
         * The plain pool's schedule returns nothing; only the server overload below returns a
         * WorkItem.
         */
        public void schedule(jeus.util.pool.Work work) {
            pool.schedule(work);
        }

        /**
         * Submits through the executor interface and wraps the Future, so WorkItem.cancel can stop
         * or interrupt the work.
         */
        public WorkItem schedule(Work work) {
            return new WorkItem(pool.submit(work));
        }

        public void execute(Runnable command) {
            pool.execute(command);
        }

        public void shutdown() {
            pool.shutdown();
        }

        public List<Runnable> shutdownNow() {
            return pool.shutdownNow();
        }

        public boolean isShutdown() {
            return pool.isShutdown();
        }

        public boolean isTerminated() {
            return pool.isTerminated();
        }

        public boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
            return pool.awaitTermination(timeout, unit);
        }
    }
}
