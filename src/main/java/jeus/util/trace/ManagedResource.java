package jeus.util.trace;

/**
 * A resource that an application holds and the server may have to release for it, such as a
 * connection taken from a pool and not given back.
 */
public interface ManagedResource {
	Object getResource();

	/**
	 * Releases the resource, e.g. gives the connection back to its pool.
	 */
	void close() throws Exception;
}
