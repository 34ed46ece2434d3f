/*
 * Singleton lifecycle service that places this server's transaction manager info and transaction
 * log directory in a cluster distributed cache. It also registers a listener that starts automated
 * transaction recovery when a cluster member fails. doStart resolves the SCFContext, either the
 * one passed in or the cluster default, and the listener reads that context from the outer
 * instance, ignoring events while it is null. On a recoverable failure the listener takes the
 * failed member's named lock without waiting, and only a holder of that lock starts recovery.
 * getRecoveryLock obtains the same lock but keeps retrying with timed waits.
 */
package jeus.server;

import static jeus.util.message.JeusMessage_Server.*;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;

import jeus.scf.SCFContext;
import jeus.scf.cache.DistributedCache;
import jeus.scf.event.Fail;
import jeus.scf.event.Join;
import jeus.scf.event.Leave;
import jeus.scf.listener.FailureRecoveryListener;
import jeus.scf.listener.Listener;
import jeus.scf.listener.MembershipListener;
import jeus.scf.listener.annotations.DisableLoopback;
import jeus.server.service.internal.JEUSGroupManagementService;
import jeus.transaction.TMInfo;
import jeus.transaction.TMServer;
import jeus.transaction.logging.AutomatedHowlLogManager;
import jeus.util.logging.JeusLogger;
import jeus.util.server.lifecycle.LifeCycleSupport;

/**
 * Service to provide automated transaction recovery.
 * <p/>
 * This service registers a cluster listener that starts automated transaction recovery
 * for a failed member.
 *
 * @see jeus.transaction.logging.AutomatedHowlLogManager#startAutomatedTransactionRecovery
 */
public class AutomatedTransactionRecoveryService extends LifeCycleSupport {
    private static final JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus");
    private static final AutomatedTransactionRecoveryService instance = new AutomatedTransactionRecoveryService();
    private static final String COMPONENT = "AutomatedTransactionRecoveryService";
    /**
     * Each tryLock in getRecoveryLock waits up to 30 s.
     */
    private static final long FENCE_LOWERED_SLEEP_TIME = 30 * 1000L;
    /**
     * tryCount runs from 60 down to 0 inclusive, so getRecoveryLock makes up to 61 attempts, about
     * 30.5 minutes, before it gives up.
     */
    private static final int FENCE_LOWERED_MAX_COUNT = 60;
    /**
     * Set in doStart and read by the listener; null until the service has started.
     */
    private SCFContext context;

    /**
     * Keys under which the values are stored in the COMPONENT cache.
     */
    private enum TransactionManagerKeys {
        TM_INFO, TX_LOG_DIR;
    }

    public static AutomatedTransactionRecoveryService getInstance() {
        return instance;
    }

    /**
     * A null context calls start(null), so doStart falls back to the cluster context. Any start
     * failure, including a missing context, is logged and not thrown.
     */
    public void startService(SCFContext context) {
        try {
            if (context == null) {
                start(null);
            } else {
                start(new Object[]{context});
            }
        } catch (Throwable t) {
            if (logger.isLoggable(_710_LEVEL)) {
                logger.log(_710_LEVEL, _710, t);
            }
        }
    }

    public void stopService() {
        try {
            stop(null);
        } catch (Throwable t) {
            // Stop errors are ignored.
        }
    }

    @Override protected void doStart(Object[] objs) throws Throwable {
        // objs[0] is used only when it is an SCFContext; anything else falls back to the cluster
        // context.
        if (objs != null && objs.length > 0 && objs[0] instanceof SCFContext)
            this.context = (SCFContext) objs[0];
        else
            this.context = JEUSGroupManagementService.getClusterSCFContext();

        if (this.context == null) {
            throw new JeusServerException(_711);
        }

        Listener listener = new AutomatedTransactionRecoveryListener();
        // The listener is registered before the cache is filled. An event that arrives in between
        // finds no TMInfo and returns.
        context.registerListener(listener);

        DistributedCache cache = this.context.getCache(COMPONENT);
        cache.add(TransactionManagerKeys.TM_INFO, TMServer.getTMInfo());
        cache.add(TransactionManagerKeys.TX_LOG_DIR, TMServer.getTxLogDir());
    }

    @Override protected void doStop(Object[] objs) throws Throwable {
        // Do nothing.
    }

    /**
     * Acquires the recovery lock of the given member, retrying while the lock is held elsewhere.
     * Returns null if the member token is null or the retries are used up.
     */
    public static Lock getRecoveryLock(SCFContext context, String memberToken) {
        if (memberToken == null) {
            return null;
        }

        int tryCount = FENCE_LOWERED_MAX_COUNT;
        Lock lock = context.getLock(memberToken, COMPONENT);
        try {
            // A failed attempt logs and decrements tryCount; a successful tryLock leaves tryCount
            // at 0 or above.
            while (tryCount >= 0 && !lock.tryLock(FENCE_LOWERED_SLEEP_TIME, TimeUnit.MILLISECONDS)) {
                if (logger.isLoggable(_718_LEVEL)) {
                    logger.log(_718_LEVEL, _718, memberToken, FENCE_LOWERED_SLEEP_TIME, tryCount);
                }
                tryCount--;
            }
        } catch (InterruptedException e) {
            if (logger.isLoggable(_719_LEVEL)) {
                logger.log(_719_LEVEL, _719, memberToken, FENCE_LOWERED_SLEEP_TIME, tryCount, e);
            }
            // Restores the interrupt flag, which InterruptedException clears, so that callers can
            // still see the interrupt.
            Thread.currentThread().interrupt();
            return null;
        }

        // tryCount falls below 0 only after all 61 attempts have failed.
        if (tryCount < 0) {
            if (logger.isLoggable(_720_LEVEL)) {
                logger.log(_720_LEVEL, _720, memberToken);
            }
            return null;
        }

        // The caller now holds the lock and must unlock it.
        return lock;
    }

    @DisableLoopback
    private class AutomatedTransactionRecoveryListener implements MembershipListener, FailureRecoveryListener {

        @Override public String getComponentName() {
            return AutomatedTransactionRecoveryService.COMPONENT;
        }

        /**
         * When a member joins, any recovery still running for the TMInfo in the cache is stopped.
         */
        @Override public void memberJoined(Join event) {
            if (AutomatedTransactionRecoveryService.this.context == null)
                return;

            DistributedCache cache = AutomatedTransactionRecoveryService.this.context.getCache(AutomatedTransactionRecoveryService.COMPONENT);
            Object val = cache.get(TransactionManagerKeys.TM_INFO);
            if (!(val instanceof TMInfo))
                return;

            TMInfo failedTMInfo = (TMInfo) val;
            if (AutomatedHowlLogManager.isAutomatedTransactionRecoveryRunning(failedTMInfo)) {
                AutomatedHowlLogManager.stopAutomatedTransactionRecovery(failedTMInfo);
            }
        }

        @Override public void memberLeft(Leave event) {
            // Do nothing.
        }

        @Override public void memberFailed(Fail event) {
            if (AutomatedTransactionRecoveryService.this.context == null)
                return;

            // Failures marked as not recoverable are skipped.
            if (event.isAbleToRecover() == false) {
                return;
            }

            // The failed member's name is the lock name, so this lock is the one getRecoveryLock
            // acquires for the same token.
            String name = event.getConcerned().getName();

            DistributedCache cache = AutomatedTransactionRecoveryService.this.context.getCache(AutomatedTransactionRecoveryService.COMPONENT);
            Object val = cache.get(TransactionManagerKeys.TM_INFO);
            if (!(val instanceof TMInfo))
                return;

            TMInfo failedTMInfo = (TMInfo) val;
            val = cache.get(TransactionManagerKeys.TX_LOG_DIR);
            // Recovery needs both cached values; if either is missing or of the wrong type, the
            // event is ignored.
            if (!(val instanceof String))
                return;

            String txLogDir = (String) val;
            Lock memberLock = AutomatedTransactionRecoveryService.this.context.getLock(name, AutomatedTransactionRecoveryService.COMPONENT);
            boolean locked = false;
            try {
                // This tryLock does not wait: if another holder has the lock, only _723 is logged
                // and recovery is not started here.
                locked = memberLock.tryLock();
                if (locked) {
                    // try new automated transaction recovery
                    if (logger.isLoggable(_714_LEVEL)) {
                        logger.log(_714_LEVEL, _714, name, failedTMInfo);
                    }
                    AutomatedHowlLogManager.startAutomatedTransactionRecovery(name, failedTMInfo, txLogDir);

                    // After the start call, whether recovery is running decides which message is
                    // logged.
                    if (!AutomatedHowlLogManager.isAutomatedTransactionRecoveryRunning(failedTMInfo)) {
                        if (logger.isLoggable(_715_LEVEL))
                            logger.log(_715_LEVEL, _715, name, failedTMInfo);
                    } else {
                        if (logger.isLoggable(_716_LEVEL))
                            logger.log(_716_LEVEL, _716, name, failedTMInfo);
                    }
                } else {
                    if (logger.isLoggable(_723_LEVEL))
                        logger.log(_723_LEVEL, _723, name);
                }
            } finally {
                // The lock is released right after the start call returns, whether or not recovery
                // keeps running, and only if it was acquired.
                if (locked)
                    memberLock.unlock();
            }
        }
    }
}
