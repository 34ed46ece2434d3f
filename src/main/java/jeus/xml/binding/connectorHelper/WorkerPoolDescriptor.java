package jeus.xml.binding.connectorHelper;

import jeus.xml.binding.jeusDD.WorkerPoolType;

/**
 * The worker thread pool that a resource adapter's work manager runs its work on.
 */
public class WorkerPoolDescriptor {
    private final WorkerPoolType threadPoolType;

    public WorkerPoolDescriptor(WorkerPoolType threadPoolType) {
        this.threadPoolType = threadPoolType;
    }

    public WorkerPoolType getThreadPoolType() {
        return threadPoolType;
    }
}
