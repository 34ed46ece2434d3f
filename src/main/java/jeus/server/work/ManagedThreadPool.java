package jeus.server.work;

/**
 * A managed thread pool of the server, which also hands out the scheduled works.
 */
public interface ManagedThreadPool extends jeus.util.pool.ManagedThreadPool {
    WorkItem schedule(Work work);
}
