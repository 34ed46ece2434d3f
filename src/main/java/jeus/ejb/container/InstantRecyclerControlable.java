package jeus.ejb.container;

/**
 * What an InstantRecycler asks of the owner of its objects: to make one, to dispose of one, and
 * to prepare for and end a shrink.
 */
public interface InstantRecyclerControlable {
	Object createPoolElement() throws ContainerException;

	/**
	 * An object came back, or was found in the pool, after the pool was cleared: dispose of it.
	 */
	void handleIncomingObjectAtCleared(Object obj);

	/**
	 * Called before objects are removed from the pool; what it returns goes to afterShrink.
	 */
	Object beforeShrink();

	void afterShrink(Object shrinkState);

	/**
	 * Disposes of one object the pool removes.
	 */
	void beforeRemove(Object obj) throws Throwable;

	/**
	 * The exception to throw for a failure to make an object, or null for the pool's own.
	 */
	Exception throwException(Throwable ex);
}
