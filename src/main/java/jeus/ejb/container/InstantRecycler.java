package jeus.ejb.container;

import java.util.logging.Level;

import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessage_EJB5;

/**
 * A pool of reusable objects (bean instances, EJB objects, server sessions) made by its owner. It
 * starts with the minimum number of objects; getObject takes a pooled one or makes a new one when
 * none is free, and putObject keeps a returned object unless the pool holds its maximum. Each
 * resizing period tryShrink lets go of the free objects above the minimum. After clear every
 * pooled and returned object goes back to the owner to be disposed of.
 */
public class InstantRecycler {
	protected static final JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.ejb.container.recycler");

	protected final InstantRecyclerControlable container;
	/** The free objects, the last returned on top. */
	protected Object[] objects;
	/** The number of free objects. */
	protected int available;
	/** The number of objects made and not disposed of, free or in use. */
	protected int size;
	protected final int min;
	protected final int max;
	protected final long resizingPeriod;
	private long lastResize = System.currentTimeMillis();
	private boolean cleared;

	public InstantRecycler(int size, int max, long resizingPeriod, InstantRecyclerControlable con)
			throws ContainerException {
		this.container = con;
		this.min = size < 0 ? 0 : size;
		this.max = max < this.min ? this.min : max;
		this.resizingPeriod = resizingPeriod;
		this.objects = new Object[Math.max(this.max, 1)];
		for (int i = 0; i < this.min; i++)
			initializeObject(create());
	}

	private Object create() throws ContainerException {
		try {
			return container.createPoolElement();
		} catch (Throwable t) {
			Exception e = container.throwException(t);
			if (e instanceof ContainerException)
				throw (ContainerException) e;
			if (t instanceof ContainerException)
				throw (ContainerException) t;
			throw new ContainerException("making a pool object failed", t);
		}
	}

	/**
	 * Adds an object made outside the pool as a free one.
	 */
	public synchronized void initializeObject(Object obj) {
		size++;
		push(obj);
	}

	private void push(Object obj) {
		if (available == objects.length) {
			Object[] bigger = new Object[objects.length * 2];
			System.arraycopy(objects, 0, bigger, 0, available);
			objects = bigger;
		}
		objects[available++] = obj;
		notify();
	}

	protected void checkCleared() throws ContainerException {
		if (cleared)
			throw new ContainerException("the pool is cleared");
	}

	public Object getObject() throws ContainerException {
		if (logger.isLoggable(JeusMessage_EJB5._3805_LEVEL))
			logger.logp(JeusMessage_EJB5._3805_LEVEL, "InstantRecycler", "getObject", JeusMessage_EJB5._3805);
		synchronized (this) {
			checkCleared();
			if (available > 0) {
				available--;
				Object result = objects[available];
				objects[available] = null;
				return result;
			}
			size++;
		}
		try {
			return create();
		} catch (ContainerException e) {
			synchronized (this) {
				size--;
			}
			throw e;
		}
	}

	public void putObject(Object obj) throws ContainerException {
		boolean dispose;
		synchronized (this) {
			if (cleared) {
				size--;
				dispose = false;
			} else if (available < max) {
				push(obj);
				return;
			} else {
				size--;
				dispose = true;
			}
		}
		if (dispose)
			remove(obj);
		else
			container.handleIncomingObjectAtCleared(obj);
	}

	private void remove(Object obj) {
		Object state = container.beforeShrink();
		try {
			container.beforeRemove(obj);
		} catch (Throwable t) {
			if (logger.isLoggable(Level.FINE))
				logger.log(Level.FINE, "removing a pool object failed", t);
		} finally {
			container.afterShrink(state);
		}
	}

	/**
	 * Lets go of the free objects above the minimum, once a resizing period has passed since the
	 * last shrink.
	 */
	public void tryShrink() {
		Object[] removed;
		int n;
		synchronized (this) {
			long now = System.currentTimeMillis();
			if (cleared || now - lastResize < resizingPeriod)
				return;
			lastResize = now;
			n = Math.min(available, size - min);
			if (n <= 0)
				return;
			removed = new Object[n];
			for (int i = 0; i < n; i++) {
				available--;
				removed[i] = objects[available];
				objects[available] = null;
			}
			size -= n;
		}
		Object state = container.beforeShrink();
		try {
			for (Object obj : removed) {
				try {
					container.beforeRemove(obj);
				} catch (Throwable t) {
					if (logger.isLoggable(Level.FINE))
						logger.log(Level.FINE, "removing a pool object failed", t);
				}
			}
		} finally {
			container.afterShrink(state);
		}
	}

	/**
	 * Disposes of every free object; objects in use are disposed of when they come back.
	 */
	public void clear() {
		Object[] free;
		synchronized (this) {
			cleared = true;
			free = new Object[available];
			System.arraycopy(objects, 0, free, 0, available);
			for (int i = 0; i < available; i++)
				objects[i] = null;
			size -= available;
			available = 0;
			notifyAll();
		}
		for (Object obj : free)
			container.handleIncomingObjectAtCleared(obj);
	}

	public synchronized int size() {
		return size;
	}

	public synchronized int available() {
		return available;
	}
}
