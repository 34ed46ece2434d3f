package jeus.util.pool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * The server's thread pools: a task that finds no free thread gets a new one up to the maximum, even
 * while the queue has room (a task may wait for another task of the same pool); past the maximum tasks
 * wait in the queue, past the queue they are refused.
 */
public class ManagedThreadPoolTest {
    @Test
    public void poolGrowsBeforeQueueingAndRefusesPastItsQueue() throws Exception {
        ManagedThreadPool pool = ManagedThreadPoolFactory.createManagedThreadPool("test.grow", 0, 2, 1000, 1, true);
        try {
            final CountDownLatch reply = new CountDownLatch(1);
            final CountDownLatch done = new CountDownLatch(1);
            // the first task waits for the second, as a caller waits for its reply
            pool.execute(() -> {
                try {
                    if (reply.await(5, TimeUnit.SECONDS))
                        done.countDown();
                } catch (InterruptedException ignored) {
                }
            });
            pool.execute(reply::countDown);
            assertTrue("the second task waited behind the first", done.await(5, TimeUnit.SECONDS));
        } finally {
            pool.shutdown();
        }
        assertTrue(pool.awaitTermination(5, TimeUnit.SECONDS));

        pool = ManagedThreadPoolFactory.createManagedThreadPool("test.full", 0, 2, 1000, 1, true);
        try {
            final CountDownLatch block = new CountDownLatch(1);
            Runnable blocked = () -> {
                try {
                    block.await(5, TimeUnit.SECONDS);
                } catch (InterruptedException ignored) {
                }
            };
            pool.execute(blocked);
            pool.execute(blocked);
            pool.execute(blocked); // the queue's one place
            try {
                pool.execute(blocked);
                fail("accepted past the maximum and the queue");
            } catch (RejectedExecutionException expected) {
            }
            block.countDown();
        } finally {
            pool.shutdown();
        }
        assertTrue(pool.awaitTermination(5, TimeUnit.SECONDS));
        assertEquals(true, pool.isTerminated());
    }
}
