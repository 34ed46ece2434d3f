/*
 * Creates threads named from the given name and a per-factory counter starting at 1, so "jms"
 * yields "jms-1", "jms-2". Each thread takes the daemon flag given at construction.
 */
package jeus.jms.common.util;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names the threads "<name>-<n>".
 */
public class JMSDaemonThreadFactory implements ThreadFactory {
    private final String name;
    private final boolean daemon;
    private final AtomicInteger count = new AtomicInteger();

    public JMSDaemonThreadFactory(String name, boolean daemon) {
        this.name = name;
        this.daemon = daemon;
    }

    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, name + "-" + count.incrementAndGet());
        thread.setDaemon(daemon);
        return thread;
    }
}
