/*
 * Passes each XAResource call, with its arguments, results and XAExceptions, unchanged to one
 * resource fixed at construction. Only isSameRM adds logic. equals is not overridden, so two
 * wrappers of one resource stay distinct objects.
 */
package jeus.transaction.resources;

import javax.transaction.xa.XAException;
import javax.transaction.xa.XAResource;
import javax.transaction.xa.Xid;

/**
 * Hands every call on to the wrapped XAResource. Each wrapper is enlisted as its own
 * object, so a delist must pass the same wrapper; isSameRM compares the wrapped resources.
 */
public class XAResourceWrapper implements XAResource {

	/**
	 * Must not be null, since each XAResource method dereferences it without a check.
	 */
	private final XAResource xaResource;

	public XAResourceWrapper(XAResource xaResource) {
		this.xaResource = xaResource;
	}

	public void commit(Xid xid, boolean onePhase) throws XAException {
		xaResource.commit(xid, onePhase);
	}

	public void end(Xid xid, int flags) throws XAException {
		xaResource.end(xid, flags);
	}

	public void forget(Xid xid) throws XAException {
		xaResource.forget(xid);
	}

	public int getTransactionTimeout() throws XAException {
		return xaResource.getTransactionTimeout();
	}

	public boolean isSameRM(XAResource xares) throws XAException {
		// Only one level is unwrapped: for wrappers A and B around resource r, A.isSameRM(B) calls
		// r.isSameRM(r).
		if (xares instanceof XAResourceWrapper)
			xares = ((XAResourceWrapper) xares).xaResource;
		return xaResource.isSameRM(xares);
	}

	public int prepare(Xid xid) throws XAException {
		return xaResource.prepare(xid);
	}

	public Xid[] recover(int flag) throws XAException {
		return xaResource.recover(flag);
	}

	public void rollback(Xid xid) throws XAException {
		xaResource.rollback(xid);
	}

	public boolean setTransactionTimeout(int seconds) throws XAException {
		return xaResource.setTransactionTimeout(seconds);
	}

	public void start(Xid xid, int flags) throws XAException {
		xaResource.start(xid, flags);
	}

	@Override
	public String toString() {
		// Shows the wrapped resource through its own toString.
		return "XAResourceWrapper[" + xaResource + "]";
	}
}
