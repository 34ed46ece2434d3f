/*
 * Thread factory for async web thread pools. Each thread is created in a privileged block and
 * named prefix, dash, counter, for example "pfx-3". It gets the daemon flag and normal priority.
 * Its context class loader is set to the loader given to the factory.
 */
package jeus.servlet.engine;

import java.security.AccessController;
import java.security.PrivilegedAction;

/**
 * Creates web threads with normal priority and the given context class loader.
 */
public class AsyncWebThreadPoolThreadFactory extends WebThreadPoolThreadFactory {

    private final ClassLoader contextLoader;

    public AsyncWebThreadPoolThreadFactory(String namePrefix, boolean isDaemon, boolean hasDedicatedWork, boolean useNio, ClassLoader contextLoader) {
        super(namePrefix, isDaemon, hasDedicatedWork, useNio);
        this.contextLoader = contextLoader;
    }

    @Override
    public Thread newThread(final Runnable r) {
        // Privileged so setting the context class loader does not depend on the calling code's
        // permissions under a security manager.
        return AccessController.doPrivileged(new PrivilegedAction<Thread>() {
            @Override
            public Thread run() {
                Thread t = createThread(r, namePrefix + "-" + threadNumber.getAndIncrement());
                t.setDaemon(isDaemon);
                if (t.getPriority() != Thread.NORM_PRIORITY)
                    t.setPriority(Thread.NORM_PRIORITY);
                t.setContextClassLoader(contextLoader);
                return t;
            }
        });
    }
}
