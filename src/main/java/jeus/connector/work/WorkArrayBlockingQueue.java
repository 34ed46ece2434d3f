/*
 * A bounded array blocking queue whose timed offer also stamps any WorkWrapper element with a
 * state: 1 when the element is enqueued, 2 when the wait times out or is interrupted. Elements of
 * other types are queued unchanged.
 */
package jeus.connector.work;

import java.util.Collection;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;

public class WorkArrayBlockingQueue<E> extends ArrayBlockingQueue<E> {
	
	public WorkArrayBlockingQueue(int capacity) {
		super(capacity);
	}

	public WorkArrayBlockingQueue(int capacity, boolean fair) {
		super(capacity, fair);
	}

	public WorkArrayBlockingQueue(int capacity, boolean fair, Collection<? extends E> c) {
		super(capacity, fair, c);
	}
	
	@Override
	public boolean offer(E o, long timeout, TimeUnit unit)
		throws InterruptedException
	{
		// Stays null for non-WorkWrapper elements, so every setState call below is skipped for
		// them.
		WorkWrapper work = null;
		if (o instanceof WorkWrapper) {
			work = (WorkWrapper) o;
		}

		try {
			if (super.offer(o, timeout, unit)) {
				if (work!=null) {
					work.setState(1, null);
				}
				return true;
			} else {
				if (work!=null) {
					work.setState(2, null);
				}
				return false;
			}
		} catch (InterruptedException ie ) {
			// The rejected state is set before the interrupt is rethrown.
			if (work!=null) {
				work.setState(2, null);
			}
			throw ie;
		} catch (NullPointerException npe) {
			throw npe;
		}		
	}
}
