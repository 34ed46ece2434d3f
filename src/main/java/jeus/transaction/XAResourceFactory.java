package jeus.transaction;

import javax.transaction.xa.XAResource;

/**
 * Makes an XAResource of a resource manager for recovery: open gets a connection and its
 * XAResource, close releases them.
 */
public interface XAResourceFactory {

	void open() throws Exception;

	XAResource getXAResource();

	void close(XAResource xar);
}
