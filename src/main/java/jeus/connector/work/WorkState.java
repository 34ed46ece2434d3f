/*
 * Holds the bookkeeping for one submitted work: the Work with its context and listener, the owning
 * manager, the XA terminator, a start deadline and millisecond timestamps for each stage. Only
 * requestedTime and due are computed here; the elapsed getters turn the timestamps into intervals
 * between stages.
 */
package jeus.connector.work;

import javax.resource.spi.work.ExecutionContext;
import javax.resource.spi.work.Work;
import javax.resource.spi.work.WorkEvent;
import javax.resource.spi.work.WorkException;
import javax.resource.spi.work.WorkListener;

import jeus.transaction.ConnectorXATerminator;

/**
 * WorkState represents the working unit passed to a work manager
 */
public class WorkState {
    //reference
    protected WorkManager workManager;

    //work
    protected Work work;
    /**
     * release holds the release timeout and timeout the start timeout, both as given to the
     * constructor.
     */
    protected long release;
    protected long timeout;
    /**
     * Absolute start deadline: requested at 1000 with a start timeout of 300 gives 1300, and a
     * timeout of 0 or less gives 0.
     */
    protected long due; //calculated value of the start timeout
    protected long requestedTime;
    /**
     * Within this class only requestedTime is assigned; these stay 0 until set from elsewhere, so
     * an elapsed getter read before then returns a meaningless value.
     */
    protected long acceptTime;
    protected long rejectTime;
    protected long startTime;
    protected long completeTime;
    /**
     * Holds a WorkEvent type constant, compared numerically in toString.
     */
    protected int state;
    protected boolean valid;

    protected ExecutionContext ctx;

    protected WorkListener lsnr;
    protected WorkException exception;

    public final static int ERROR = -1;

    protected ConnectorXATerminator xaResource;

    public WorkState(WorkManager workManager, ConnectorXATerminator ate, Work work, long startTimeout, long releaseTimeout, ExecutionContext ctx, WorkListener lsnr) {
        this.workManager = workManager;
        this.work = work;
        this.ctx = ctx;
        this.lsnr = lsnr;
        this.release = releaseTimeout;
        this.timeout = startTimeout;

        // Wall-clock time in milliseconds, the base for the due time and for the accept and reject
        // intervals.
        requestedTime = System.currentTimeMillis();

        due = (startTimeout > 0 ? requestedTime + startTimeout : 0);

        xaResource = ate;
        valid = true;
    }

    public String toString() {
        StringBuffer buf = new StringBuffer();

        buf.append("[Work/" + work.hashCode());
        buf.append("] state : " + state);
        // Relies on WorkEvent ordering WORK_ACCEPTED below WORK_STARTED below WORK_COMPLETED, so
        // later states print every earlier interval too.
        if (state >= WorkEvent.WORK_ACCEPTED) {
            buf.append(" accept elapsed : " + getAcceptElapsed());
        }
        if (state >= WorkEvent.WORK_STARTED) {
            buf.append(", start elapsed : " + getStartElapsed());
        }
        if (state >= WorkEvent.WORK_COMPLETED) {
            buf.append(", used time : " + getUseTime());
        }

        return buf.toString();
    }

    //utility methods
    public long getAcceptElapsed() {
        // Requested at 1000 and accepted at 1040 gives 40.
        return acceptTime - requestedTime;
    }

    public long getRejectElapsed() {
        return rejectTime - requestedTime;
    }

    public long getStartElapsed() {
        // Measured from acceptance, not from the request: accepted at 1040 and started at 1100
        // gives 60.
        return startTime - acceptTime;
    }

    public long getCompleteElapsed() {
        return completeTime - startTime;
    }

    /**
     * Spans queueing plus running: accepted at 1040 and completed at 1500 gives 460, while
     * getCompleteElapsed from a 1100 start gives 400.
     */
    public long getUseTime() {
        return completeTime - acceptTime;
    }

    public long getAcceptTime() {
        return acceptTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getCompleteTime() {
        return completeTime;
    }


}
