package jeus.transaction.resources;

import javax.transaction.xa.XAResource;

import jeus.transaction.XAResourceFactory;

/**
 * An XAResource of a pooled connection that knows the factory recovery reaches its resource
 * manager through.
 */
public interface JeusXAResource extends XAResource {

	void setXAResourceFactory(XAResourceFactory factory);
}
