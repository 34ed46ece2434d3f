package jeus.connector.work;

import javax.resource.spi.work.ExecutionContext;
import javax.resource.spi.work.Work;
import javax.resource.spi.work.WorkCompletedException;
import javax.resource.spi.work.WorkEvent;
import javax.resource.spi.work.WorkException;
import javax.resource.spi.work.WorkListener;
import javax.resource.spi.work.WorkRejectedException;

import jeus.transaction.ConnectorXATerminator;

/**
 * A work as the work manager runs it: it goes from accepted (or rejected) to started to
 * completed, each step timed and told to the work's listener, and a submitter can wait for a
 * step. A work whose start timeout passed before a worker took it is rejected. A work with an
 * imported transaction runs associated with it.
 */
public class WorkWrapper extends WorkState implements Runnable {

    public WorkWrapper(WorkManager workManager, ConnectorXATerminator ate, Work work, long startTimeout,
                       long releaseTimeout, ExecutionContext ctx, WorkListener lsnr) {
        super(workManager, ate, work, startTimeout, releaseTimeout, ctx, lsnr);
    }

    /**
     * Moves to a step (WorkEvent type), records its time and statistics, tells the listener and
     * wakes the waiters. A step reached already is not repeated.
     */
    public void setState(int newState, WorkException e) {
        // a consumer may take the work before the queue marks it accepted: accepted comes first
        if (newState == WorkEvent.WORK_STARTED)
            setState(WorkEvent.WORK_ACCEPTED, null);
        WorkEvent event;
        synchronized (this) {
            if (state == WorkEvent.WORK_REJECTED || state == WorkEvent.WORK_COMPLETED || (newState != WorkEvent.WORK_REJECTED && newState <= state))
                return;
            long now = System.currentTimeMillis();
            state = newState;
            if (e != null)
                exception = e;
            switch (newState) {
            case WorkEvent.WORK_ACCEPTED:
                acceptTime = now;
                workManager.acceptTime.addData(getAcceptElapsed());
                break;
            case WorkEvent.WORK_REJECTED:
                rejectTime = now;
                valid = false;
                workManager.rejectTime.addData(getRejectElapsed());
                break;
            case WorkEvent.WORK_STARTED:
                startTime = now;
                workManager.startTime.addData(getStartElapsed());
                break;
            case WorkEvent.WORK_COMPLETED:
                completeTime = now;
                workManager.completeTime.addData(getCompleteElapsed());
                break;
            default:
                break;
            }
            event = new WorkEvent(workManager, newState, work, exception, newState == WorkEvent.WORK_STARTED ? getStartElapsed() : -1L);
            notifyAll();
        }
        if (lsnr != null) {
            switch (newState) {
            case WorkEvent.WORK_ACCEPTED:
                lsnr.workAccepted(event);
                break;
            case WorkEvent.WORK_REJECTED:
                lsnr.workRejected(event);
                break;
            case WorkEvent.WORK_STARTED:
                lsnr.workStarted(event);
                break;
            case WorkEvent.WORK_COMPLETED:
                lsnr.workCompleted(event);
                break;
            default:
                break;
            }
        }
    }

    /**
     * Waits until the work reached the step; a rejected work, or a work that failed when its
     * completion is waited for, throws.
     */
    public void waitState(int expected) throws WorkException {
        synchronized (this) {
            while (state < expected && state != WorkEvent.WORK_REJECTED) {
                try {
                    wait();
                } catch (InterruptedException ie) {
                    throw new WorkException("interrupted while waiting for the work", ie);
                }
            }
            if (state == WorkEvent.WORK_REJECTED) {
                if (exception != null)
                    throw exception;
                throw new WorkRejectedException("the work was rejected");
            }
            if (expected == WorkEvent.WORK_COMPLETED && exception != null)
                throw exception;
        }
    }

    public void run() {
        if (due > 0L && System.currentTimeMillis() > due) {
            WorkRejectedException rejected = new WorkRejectedException("the start timeout of the work passed");
            rejected.setErrorCode(WorkException.START_TIMED_OUT);
            setState(WorkEvent.WORK_REJECTED, rejected);
            return;
        }
        boolean associated = false;
        if (ctx != null && ctx.getXid() != null && xaResource != null) {
            long timeout = ctx.getTransactionTimeout() > 0 ? ctx.getTransactionTimeout() * 1000L : 0L;
            xaResource.associate(ctx.getXid(), timeout);
            associated = true;
        }
        setState(WorkEvent.WORK_STARTED, null);
        WorkException failure = null;
        try {
            work.run();
        } catch (Throwable t) {
            failure = new WorkCompletedException(t);
        } finally {
            if (associated)
                xaResource.dissociate();
        }
        setState(WorkEvent.WORK_COMPLETED, failure);
    }

    /**
     * Asks the work to end early (shutdown).
     */
    public void release() {
        work.release();
    }
}
