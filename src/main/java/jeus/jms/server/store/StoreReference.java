/*
 * Gives access to a stored object's identifier of type T.
 */
package jeus.jms.server.store;

public interface StoreReference<T> {
	public T getId();
}
