package jeus.jms.common.util;

import java.util.concurrent.Executor;

/**
 * Runs serial executables on a thread pool, each on at most one thread at a time.
 */
public class SerialExecutor {
    private final Executor executor;

    public SerialExecutor(Executor executor) {
        this.executor = executor;
    }

    public void execute(ISerialExecutable executable) {
        if (executable.isExecutable())
            executor.execute(executable);
    }

    public <T> void execute(SerialExecutable<T> executable, T item) {
        executable.enqueue(item);
        execute(executable);
    }
}
