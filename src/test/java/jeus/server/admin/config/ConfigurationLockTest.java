/*
 * Checks how a ConfigurationLock passes between two threads, each with its own subject pushed on
 * CommonLoginService. The test thread takes the lock as "holder", and a second thread blocks in
 * tryLock(0). Once the holder unlocks, the waiter's call returns true and the lock names "waiter"
 * as its holder.
 */
package jeus.server.admin.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.FutureTask;

import jeus.security.base.Subject;
import jeus.security.impl.login.CommonLoginService;

import org.junit.Test;

/**
 * Two users and the configuration lock: the one who waits for it gets it when the holder lets go.
 */
public class ConfigurationLockTest {
    @Test(timeout = 30000)
    public void waiterGetsTheLockWhenTheHolderUnlocks() throws Exception {
        final ConfigurationLock lock = new ConfigurationLock();
        CommonLoginService.push(Subject.makeSubject("domain1", "holder", null));
        try {
            assertTrue(lock.tryLock());
            FutureTask<Boolean> waiter = new FutureTask<Boolean>(() -> {
                CommonLoginService.push(Subject.makeSubject("domain1", "waiter", null));
                return lock.tryLock(0);
            });
            Thread thread = new Thread(waiter);
            thread.start();
            // Polling until the waiter thread is in WAITING makes the unlock happen while it is
            // blocked inside tryLock(0), not before it asks. The 30 s test timeout bounds this
            // loop.
            while (thread.getState() != Thread.State.WAITING)
                Thread.sleep(10);
            lock.unlock();
            assertTrue(waiter.get());
            assertEquals("waiter", lock.getLockHolder());
        } finally {
            CommonLoginService.pop();
        }
    }
}
