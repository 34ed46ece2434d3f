package jeus.io.helper;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The IO component creators that the network endpoints use.
 */
public final class JeusIOComponentCreator {

    private JeusIOComponentCreator() {
    }

    public static IOComponentCreator createNIOCreator(String name) {
        return createNIOCreator(name, 0, 0);
    }

    /**
     * @param writeLimit   queued bytes above which writers wait (0 for no limit)
     * @param writeRestart queued bytes at which they go on
     */
    public static IOComponentCreator createNIOCreator(String name, int writeLimit, int writeRestart) {
        IOComponentCreator creator = new IOComponentCreator(1, name);
        creator.writeLimit = writeLimit;
        creator.writeRestart = writeRestart;
        return creator;
    }

    /**
     * @param threadPoolSize threads reading the sockets; 0 gives each socket a thread of its own
     */
    public static IOComponentCreator createBlockingCreator(final String name, int threadPoolSize) {
        IOComponentCreator creator = new IOComponentCreator(2, name);
        if (threadPoolSize > 0) {
            creator.blockingThreadPool = Executors.newFixedThreadPool(threadPoolSize, new ThreadFactory() {
                private final AtomicInteger count = new AtomicInteger();

                public Thread newThread(Runnable runnable) {
                    Thread thread = new Thread(runnable, name + "-" + count.incrementAndGet());
                    thread.setDaemon(true);
                    return thread;
                }
            });
        }
        return creator;
    }

    /**
     * Blocking IO over the sockets' streams.
     */
    public static IOComponentCreator createSocketBlockingCreator(String name, int threadPoolSize) {
        return createBlockingCreator(name, threadPoolSize);
    }
}
