/*
 * Wraps the resource adapter's XAResource and passes every XA call through. Along the way it tells
 * the ManagedConnectionHandler when its global transaction begins and ends. The start is reported
 * only for a new branch. Completion is reported after a read-only prepare, a commit or a rollback,
 * even when the call fails. The factory is only stored and returned for recovery.
 */
package jeus.connector;

import javax.transaction.xa.XAException;
import javax.transaction.xa.XAResource;
import javax.transaction.xa.Xid;

import jeus.transaction.XAResourceFactory;
import jeus.transaction.resources.JeusXAResource;

/**
 * The XA resource of a managed connection: the resource adapter's, with the managed connection
 * told when its global transaction starts and ends, and the factory recovery reaches the resource
 * manager through.
 */
public class ConnectorXAResource implements JeusXAResource {
    private final ManagedConnectionHandler handler;
    private final XAResource xaResource;
    private XAResourceFactory factory;

    public ConnectorXAResource(ManagedConnectionHandler handler, XAResource xaResource) {
        this.handler = handler;
        this.xaResource = xaResource;
    }

    public void setXAResourceFactory(XAResourceFactory factory) {
        this.factory = factory;
    }

    public XAResourceFactory getXAResourceFactory() {
        return factory;
    }

    public void start(Xid xid, int flags) throws XAException {
        xaResource.start(xid, flags);
        // The adapter's start runs first, so a failed start reports nothing; TMJOIN and TMRESUME
        // continue a branch already reported, so only TMNOFLAGS counts as a new one.
        if (flags == TMNOFLAGS)
            handler.globalTransactionStarted(xid);
    }

    public void end(Xid xid, int flags) throws XAException {
        xaResource.end(xid, flags);
    }

    public int prepare(Xid xid) throws XAException {
        int vote = xaResource.prepare(xid);
        // A read-only vote ends the branch, since no commit or rollback follows it, so completion
        // is reported here.
        if (vote == XA_RDONLY)
            handler.globalTransactionCompleted();
        return vote;
    }

    public void commit(Xid xid, boolean onePhase) throws XAException {
        try {
            xaResource.commit(xid, onePhase);
        } finally {
            // The handler is released even when the commit throws; rollback below does the same.
            handler.globalTransactionCompleted();
        }
    }

    public void rollback(Xid xid) throws XAException {
        try {
            xaResource.rollback(xid);
        } finally {
            handler.globalTransactionCompleted();
        }
    }

    public void forget(Xid xid) throws XAException {
        xaResource.forget(xid);
    }

    public Xid[] recover(int flag) throws XAException {
        return xaResource.recover(flag);
    }

    public boolean isSameRM(XAResource other) throws XAException {
        if (other instanceof ConnectorXAResource)
            other = ((ConnectorXAResource) other).xaResource;
        return xaResource.isSameRM(other);
    }

    public int getTransactionTimeout() throws XAException {
        return xaResource.getTransactionTimeout();
    }

    public boolean setTransactionTimeout(int seconds) throws XAException {
        return xaResource.setTransactionTimeout(seconds);
    }
}
