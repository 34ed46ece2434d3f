/*
 * Owns the single static pool that runs server tasks, such as asynchronous acknowledgments. init
 * must run before execute, since execute calls the pool directly.
 */
package jeus.jms.server.manager;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import jeus.jms.common.util.JMSDaemonThreadFactory;
import jeus.util.logging.JeusLogger;
import jeus.util.logging.LogUtils;
import jeus.util.message.JeusMessage_JMS5;
import jeus.xml.binding.jeusDD.JmsThreadPoolType;

public class ThreadPoolManager {

    private static final String JMS_EXECUTOR = "JMSServer" ;
    private static ThreadPoolExecutor threadPool;

    protected static final JeusLogger logger = LogUtils.getLogger(ThreadPoolManager.class);

    public static void init(JmsThreadPoolType threadPoolType) {
        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._6161_LEVEL)) {
            LogUtils.log(logger, JeusMessage_JMS5._6161_LEVEL, JeusMessage_JMS5._6161, ThreadPoolManager.class.getName());
        }

        // Core and maximum sizes and keep-alive come from configuration, with keep-alive read as
        // milliseconds. Tasks beyond the running threads wait in an unbounded queue.
        threadPool = new ThreadPoolExecutor(threadPoolType.getMin().intValue(),
                threadPoolType.getMax().intValue(),
                threadPoolType.getKeepAliveTime().intValue(),
                TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue(),
                new JMSDaemonThreadFactory(JMS_EXECUTOR, true));
    }

    public static ThreadPoolExecutor getThreadPool() {
        return threadPool;
    }
    
    public static void execute(Runnable runnable) throws InterruptedException {
        threadPool.execute(runnable);
    }
    
    public static void shutdown() {
        if (threadPool != null) {
            if (LogUtils.isLoggable(logger, JeusMessage_JMS5._6162_LEVEL)) {
                LogUtils.log(logger, JeusMessage_JMS5._6162_LEVEL, JeusMessage_JMS5._6162, threadPool);
            } 
            
            // shutdownNow interrupts running tasks and discards queued ones without running them.
            // If init never ran, this does nothing.
            threadPool.shutdownNow();
        }
    }
}
