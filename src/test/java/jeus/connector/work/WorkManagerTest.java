/*
 * Tests the work manager that ManagedResourceAdapter gives its adapter through the
 * BootstrapContext passed to start. The test's Adapter only keeps that context. Task records the
 * thread that ran it, can block on a release latch, and counts down done when it finishes. The
 * start helper builds a worker pool with a minimum of one worker, a maximum of two and a step of
 * one, then starts the managed adapter. The tests cover doWork, startWork and scheduleWork,
 * listener event order, rejection after stop, changing the pool limits, start timeouts and a
 * failing work. Each test stops the adapter at its end.
 */
package jeus.connector.work;

import static org.junit.Assert.*;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.resource.spi.ActivationSpec;
import javax.resource.spi.BootstrapContext;
import javax.resource.spi.ResourceAdapter;
import javax.resource.spi.endpoint.MessageEndpointFactory;
import javax.resource.spi.work.Work;
import javax.resource.spi.work.WorkAdapter;
import javax.resource.spi.work.WorkEvent;
import javax.resource.spi.work.WorkException;
import javax.resource.spi.work.WorkRejectedException;
import javax.transaction.xa.XAResource;

import jeus.connector.ManagedResourceAdapter;
import jeus.management.j2ee.statistics.JCAWorkManagerStatsImpl;
import jeus.xml.binding.connectorHelper.WorkerPoolDescriptor;
import jeus.xml.binding.jeusDD.WorkerPoolType;

import org.junit.Test;

/**
 * A resource adapter started by the connector runs its work on the worker pool of its bootstrap
 * context.
 */
public class WorkManagerTest {
    static class Adapter implements ResourceAdapter {
        /**
         * Set only by start, so tests read it after the start helper has returned.
         */
        BootstrapContext context;
        public void start(BootstrapContext ctx) { context = ctx; }
        public void stop() { }
        public void endpointActivation(MessageEndpointFactory f, ActivationSpec s) { }
        public void endpointDeactivation(MessageEndpointFactory f, ActivationSpec s) { }
        public XAResource[] getXAResources(ActivationSpec[] specs) { return null; }
    }

    /**
     * done reaches zero once run has finished; thread is volatile because a worker writes it and
     * the test thread reads it.
     */
    static class Task implements Work {
        final CountDownLatch release;
        final CountDownLatch done = new CountDownLatch(1);
        volatile String thread;
        Task(CountDownLatch release) { this.release = release; }
        public void run() {
            thread = Thread.currentThread().getName();
            try {
                // With a null latch the task finishes at once; otherwise it waits at most 5 s, so
                // a test that never releases it cannot hold a worker forever.
                if (release != null)
                    release.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
            }
            // Reached after a timeout or an interrupt too, so done always drops to zero once run
            // ends.
            done.countDown();
        }
        /**
         * Does nothing, so a release request from the work manager has no effect on a task.
         */
        public void release() { }
    }

    /**
     * Builds the worker pool from these values and starts the managed adapter, which hands Adapter
     * the bootstrap context.
     */
    private static ManagedResourceAdapter start(Adapter adapter) throws Exception {
        WorkerPoolType pool = new WorkerPoolType();
        pool.setMin(1);
        pool.setMax(2);
        pool.setStep(1);
        pool.setPreAllocation(false);
        pool.setPooledTimeout(60000L);
        pool.setReleaseTimeout(1000L);
        // A work is allowed this long to be submitted to the pool.
        pool.setSubmitTimeout(500L);
        pool.setShutdownTimeout(1000L);
        ManagedResourceAdapter managed = new ManagedResourceAdapter(adapter, null, new WorkerPoolDescriptor(pool),
                new JCAWorkManagerStatsImpl());
        managed.start();
        return managed;
    }

    @Test
    public void workRunsOnPoolThreadsAndIsRejectedAfterStop() throws Exception {
        Adapter adapter = new Adapter();
        ManagedResourceAdapter managed = start(adapter);
        javax.resource.spi.work.WorkManager wm = adapter.context.getWorkManager();
        // The context's work manager is the managed adapter's own instance.
        assertSame(managed.getWorkManager(), wm);

        Task sync = new Task(null);
        // doWork returns only after run ends, so done is already zero, and the work ran on a pool
        // thread, not the caller's.
        wm.doWork(sync);
        assertEquals(0, sync.done.getCount());
        assertNotEquals(Thread.currentThread().getName(), sync.thread);

        CountDownLatch release = new CountDownLatch(1);
        Task started = new Task(release);
        // startWork returns once the work has started, with a delay that is not negative; the task
        // is still blocked on release, so done is still 1.
        assertTrue(wm.startWork(started) >= 0);
        assertEquals(1, started.done.getCount());
        release.countDown();
        assertTrue(started.done.await(5, TimeUnit.SECONDS));

        // A copy-on-write list, because the listener runs on a worker thread while the test reads
        // it.
        final List<Integer> events = new CopyOnWriteArrayList<Integer>();
        final CountDownLatch completed = new CountDownLatch(1);
        Task scheduled = new Task(null);
        // No start timeout and no execution context. The latch counted down in workCompleted makes
        // the order check below wait for the last event.
        wm.scheduleWork(scheduled, 0L, null, new WorkAdapter() {
            public void workAccepted(WorkEvent e) { events.add(e.getType()); }
            public void workStarted(WorkEvent e) { events.add(e.getType()); }
            public void workCompleted(WorkEvent e) { events.add(e.getType()); completed.countDown(); }
        });
        assertTrue(completed.await(5, TimeUnit.SECONDS));
        assertEquals(java.util.Arrays.asList(WorkEvent.WORK_ACCEPTED, WorkEvent.WORK_STARTED, WorkEvent.WORK_COMPLETED),
                events);

        // After stop, any new work is refused at submission with WorkRejectedException.
        managed.stop();
        try {
            wm.scheduleWork(new Task(null));
            fail("work accepted after the adapter stopped");
        } catch (WorkRejectedException expected) {
        }
    }

    @Test
    public void workIsRejectedWhenTheAdapterStoppedBeforeAnyWork() throws Exception {
        Adapter adapter = new Adapter();
        ManagedResourceAdapter managed = start(adapter);
        javax.resource.spi.work.WorkManager wm = adapter.context.getWorkManager();
        managed.stop();
        Task task = new Task(null);
        try {
            wm.doWork(task);
            fail("work accepted after the adapter stopped");
        } catch (WorkRejectedException expected) {
        }
        assertNull(task.thread);
    }

    @Test
    public void raisingTheMaximumLeavesTheMinimum() throws Exception {
        Adapter adapter = new Adapter();
        ManagedResourceAdapter managed = start(adapter);
        // The implementation type, not the connector interface, since setMax and setMin are only
        // on it.
        WorkManager wm = managed.getWorkManager();
        try {
            CountDownLatch release = new CountDownLatch(1);
            // This blocked work holds the only worker the minimum allows.
            wm.scheduleWork(new Task(release));
            // A higher maximum adds no worker by itself, so the next work queues and is still not
            // done after 300 ms.
            wm.setMax(3);
            // the minimum is still one worker, so the second work waits for it in the queue
            Task queued = new Task(null);
            wm.scheduleWork(queued);
            assertFalse(queued.done.await(300, TimeUnit.MILLISECONDS));
            release.countDown();
            // Once the first work is released, the freed worker takes the queued one.
            assertTrue(queued.done.await(5, TimeUnit.SECONDS));
        } finally {
            managed.stop();
        }
    }

    @Test
    public void aMinimumRaisedBeforeAnyWorkGivesTheSecondWorkItsOwnWorker() throws Exception {
        Adapter adapter = new Adapter();
        ManagedResourceAdapter managed = start(adapter);
        WorkManager wm = managed.getWorkManager();
        try {
            // Raised before any work: while one worker is busy, the second work gets a new one and
            // finishes without waiting for release.
            wm.setMin(2);
            CountDownLatch release = new CountDownLatch(1);
            wm.scheduleWork(new Task(release));
            // below the minimum of two, the second work gets a new worker instead of the queue
            Task second = new Task(null);
            wm.scheduleWork(second);
            assertTrue(second.done.await(2, TimeUnit.SECONDS));
            release.countDown();
        } finally {
            managed.stop();
        }
    }

    @Test
    public void queuedWorkPastItsStartTimeoutIsRejectedAndAFailedWorkIsReported() throws Exception {
        Adapter adapter = new Adapter();
        ManagedResourceAdapter managed = start(adapter);
        javax.resource.spi.work.WorkManager wm = adapter.context.getWorkManager();
        try {
            // the one worker is busy, so the second work waits in the queue past its start timeout
            CountDownLatch release = new CountDownLatch(1);
            // busy holds the single worker, so late can only wait in the queue.
            Task busy = new Task(release);
            wm.scheduleWork(busy);
            final WorkEvent[] rejected = new WorkEvent[1];
            final CountDownLatch rejectedLatch = new CountDownLatch(1);
            Task late = new Task(null);
            // A start timeout of 100 ms; after the 300 ms sleep, late has waited past it.
            wm.scheduleWork(late, 100L, null, new WorkAdapter() {
                public void workRejected(WorkEvent e) { rejected[0] = e; rejectedLatch.countDown(); }
            });
            Thread.sleep(300);
            release.countDown();
            // Waits up to 5 s for workRejected after the worker is freed. The error code must be
            // START_TIMED_OUT, and the null thread shows run never started.
            assertTrue(rejectedLatch.await(5, TimeUnit.SECONDS));
            assertEquals(WorkException.START_TIMED_OUT, rejected[0].getException().getErrorCode());
            assertNull(late.thread);

            try {
                // The anonymous Task throws from run; doWork has to report it as
                // WorkCompletedException with the thrown exception as its cause.
                wm.doWork(new Task(null) {
                    public void run() { throw new IllegalStateException("broken"); }
                });
                fail("the failure of the work was not reported");
            } catch (javax.resource.spi.work.WorkCompletedException expected) {
                assertTrue(expected.getCause() instanceof IllegalStateException);
            }
        } finally {
            // Stopped in finally, so workers blocked or queued in a failed test do not outlive it.
            managed.stop();
        }
    }
}
