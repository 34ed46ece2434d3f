package jeus.connector.work;

import java.util.Collection;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.resource.spi.work.WorkEvent;

/**
 * A bounded blocking queue backed by an array. <code>WorkQueue</code> is
 * just the same as the <code>ArrayBlockingQueue</code>, but a timed offer of a
 * <code>WorkWrapper</code> also marks the work as accepted or rejected.
 */

public class WorkQueue<E> extends ArrayBlockingQueue<E> {
    public WorkQueue(int capacity) {
        super(capacity);
    }

    public WorkQueue(int capacity, boolean fair) {
        super(capacity, fair);
    }

    public WorkQueue(int capacity, boolean fair, Collection<? extends E> c) {
        super(capacity, fair, c);
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.util.concurrent.ArrayBlockingQueue#offer(java.lang.Object,
     *      long, java.util.concurrent.TimeUnit)
     */
    public boolean offer(E o, long timeout, TimeUnit unit) throws InterruptedException {
        // Elements that are not WorkWrapper are queued with no state change.
        WorkWrapper work = null;
        if (o instanceof WorkWrapper) {
            work = ((WorkWrapper) o);
        }

        try {
            // The state is marked only after the element is in the queue, so a consumer may take
            // the work before it is marked accepted.
            if (super.offer(o, timeout, unit)) {
                if (work != null) {
                    work.setState(WorkEvent.WORK_ACCEPTED, null);
                }

                return true;
            } else {
                if (work != null) {
                    work.setState(WorkEvent.WORK_REJECTED, null);
                }

                return false;
            }
        } catch (InterruptedException ie) {
            if (work != null) {
                work.setState(WorkEvent.WORK_REJECTED, null);
            }

            throw ie;
        } catch (NullPointerException npe) {
            throw npe;
        }
    }
}
