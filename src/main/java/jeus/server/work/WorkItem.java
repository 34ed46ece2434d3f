package jeus.server.work;

import java.util.concurrent.Future;

/**
 * A work scheduled on a managed thread pool.
 */
public class WorkItem {
    private final Future<?> future;

    public WorkItem(Future<?> future) {
        this.future = future;
    }

    /**
     * Keeps the work from running, or interrupts it when it runs.
     */
    public boolean cancel() {
        return future.cancel(true);
    }
}
