/*
 * Registers job lists through SchedulerUtil and checks how the jobs run. A counting listener shows
 * that runs stop at the job's count, that none happen after the end time or after cancel, and that
 * a class which is no listener is refused. It also checks how a past begin time is moved forward.
 * Each timing test sleeps far longer than the 20 ms interval before it compares counts, and the
 * After method cancels the shared scheduler.
 */
package jeus.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Date;
import java.util.GregorianCalendar;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.xml.datatype.DatatypeFactory;

import jeus.descriptor.bind.JobDescriptorJB;
import jeus.xml.binding.jeusDD.JobListType;
import jeus.xml.binding.jeusDD.JobType;

import org.junit.After;
import org.junit.Test;

/**
 * The jobs of a scheduler configuration (as the client container and the server's scheduler service
 * register them): a listener class run at a fixed rate, up to its count or its end time.
 */
public class SchedulerUtilTest {
    public static class Tick implements ScheduleListener {
        /**
         * The counter is static, so each test sets it to zero before it registers a job of this
         * class.
         */
        static final AtomicInteger runs = new AtomicInteger();

        public void onTime() {
            runs.incrementAndGet();
        }
    }

    public static class NotAListener {
    }

    private final JEUS5Scheduler scheduler = new JEUS5Scheduler(1, 2, 1000);

    @After
    public void cancel() {
        scheduler.cancel();
    }

    /**
     * Builds a list with one job: begin and end are set only when they are non-null, and interval
     * and count go in as given.
     */
    private static JobListType jobs(String className, Date begin, Date end, long interval, long count)
            throws Exception {
        JobType job = new JobType();
        job.setClassName(className);
        DatatypeFactory f = DatatypeFactory.newInstance();
        if (begin != null) {
            GregorianCalendar c = new GregorianCalendar();
            c.setTime(begin);
            job.setBeginTime(f.newXMLGregorianCalendar(c));
        }
        if (end != null) {
            GregorianCalendar c = new GregorianCalendar();
            c.setTime(end);
            job.setEndTime(f.newXMLGregorianCalendar(c));
        }
        job.setInterval(interval);
        job.setCount(count);
        JobListType list = new JobListType();
        list.getJob().add(job);
        return list;
    }

    @Test
    public void jobRunsAtItsIntervalUpToItsCount() throws Exception {
        Tick.runs.set(0);
        SchedulerUtil.registerSchedule(scheduler,
                JobDescriptorJB.getJobDescriptor(jobs(Tick.class.getName(), null, null, 20, 3), null));
        // A 20 ms interval over 400 ms allows far more than three runs, so exactly 3 shows that
        // the count stops them.
        Thread.sleep(400);
        assertEquals(3, Tick.runs.get());
    }

    @Test
    public void cancelStopsTheJobsAndLaterSchedulesStillRun() throws Exception {
        Tick.runs.set(0);
        SchedulerUtil.registerSchedule(scheduler,
                JobDescriptorJB.getJobDescriptor(jobs(Tick.class.getName(), null, null, 20, -1), null));
        Thread.sleep(100);
        scheduler.cancel();
        int afterCancel = Tick.runs.get();
        Thread.sleep(100);
        // One extra run is tolerated, in case a run was already under way when cancel returned.
        assertTrue(afterCancel > 0 && Tick.runs.get() <= afterCancel + 1);
        // A new scheduler made after the cancel must still run the listener class, at least twice
        // within 200 ms.
        JEUS5Scheduler next = new JEUS5Scheduler(1, 2, 1000);
        next.registerScheduleAtFixedRate(Tick.class.getName(), 0L, 20, null, 2, false);
        Thread.sleep(200);
        assertTrue(Tick.runs.get() >= afterCancel + 2);
    }

    @Test
    public void cancelStopsAScheduleThatIsRunning() throws Exception {
        final CountDownLatch running = new CountDownLatch(1);
        final AtomicInteger runs = new AtomicInteger();
        // onTime sleeps 200 ms, so once the latch opens, cancel happens while a run is in
        // progress.
        scheduler.registerSchedule(new Schedule() {
            public long getNextTime() {
                return System.currentTimeMillis() + 20;
            }

            public void onTime() {
                runs.incrementAndGet();
                running.countDown();
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                }
            }
        }, false);
        assertTrue(running.await(5, TimeUnit.SECONDS));
        scheduler.cancel();
        int afterCancel = runs.get();
        Thread.sleep(300);
        // Its next time is always 20 ms ahead, so any run started after cancel within these 300 ms
        // would raise the count.
        assertEquals(afterCancel, runs.get());
    }

    @Test
    public void jobPastItsEndTimeDoesNotRun() throws Exception {
        Tick.runs.set(0);
        SchedulerUtil.registerSchedule(scheduler, JobDescriptorJB.getJobDescriptor(
                jobs(Tick.class.getName(), null, new Date(System.currentTimeMillis() - 1000), 20, -1), null));
        Thread.sleep(200);
        assertEquals(0, Tick.runs.get());
    }

    @Test
    public void pastBeginTimeMovesOntoThePeriodAfterNow() {
        long now = System.currentTimeMillis();
        long first = scheduler.getTimeAfterNow(new Date(now - 2500), 1000).getTime();
        // A begin 2500 ms ago with a 1000 ms period passes now-1500 and now-500, so the next slot
        // is now+500. The lower bound of 300 leaves room for the time spent since now was read.
        assertTrue(first - now > 300 && first - now <= 500);
        Date future = new Date(now + 60000);
        // A begin time in the future comes back unchanged.
        assertEquals(future, scheduler.getTimeAfterNow(future, 1000));
    }

    @Test
    public void classThatIsNoListenerIsRefused() throws Exception {
        try {
            // The class does not implement ScheduleListener, so registration must end in a
            // RemoteException.
            SchedulerUtil.registerSchedule(scheduler,
                    JobDescriptorJB.getJobDescriptor(jobs(NotAListener.class.getName(), null, null, 20, 1), null));
            fail("registered a class that is no ScheduleListener");
        } catch (java.rmi.RemoteException expected) {
        }
    }
}
