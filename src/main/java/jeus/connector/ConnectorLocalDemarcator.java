/*
 * Adapts a resource adapter's LocalTransaction to the XAResource calls of a transaction manager,
 * so a connection without XA support can take part in a global transaction as its last resource.
 * start begins the local transaction and then tells the handler. commit and rollback finish it and
 * tell the handler it completed whether or not they succeed. prepare just answers XA_OK, recover
 * finds nothing, and the only state kept is the timeout number.
 */
package jeus.connector;

import javax.resource.ResourceException;
import javax.resource.spi.LocalTransaction;
import javax.transaction.xa.XAException;
import javax.transaction.xa.XAResource;
import javax.transaction.xa.Xid;

import jeus.transaction.resources.LocalXAResourceWrapper;

/**
 * The local transaction of a managed connection taking part in a global transaction as its one
 * last resource: start begins it, a one-phase commit commits it, rollback rolls it back.
 */
public class ConnectorLocalDemarcator implements LocalXAResourceWrapper {
    private final ManagedConnectionHandler handler;
    private final LocalTransaction localTransaction;
    private int timeout;

    public ConnectorLocalDemarcator(ManagedConnectionHandler handler, LocalTransaction localTransaction) {
        this.handler = handler;
        this.localTransaction = localTransaction;
    }

    public ManagedConnectionHandler getManagedConnectionHandler() {
        return handler;
    }

    private static XAException xaException(int code, Throwable cause) {
        XAException e = new XAException(code);
        e.initCause(cause);
        return e;
    }

    public void start(Xid xid, int flags) throws XAException {
        // A join or resume continues a branch whose local transaction is already open, so begin is
        // not called twice.
        if (flags == TMJOIN || flags == TMRESUME)
            return;
        try {
            localTransaction.begin();
        } catch (ResourceException e) {
            throw xaException(XAException.XAER_RMERR, e);
        }
        // The handler is told only after begin succeeded; when begin fails it never learns of the
        // transaction.
        handler.spiLocalTransactionStarted(xid);
    }

    public void end(Xid xid, int flags) {
    }

    /**
     * A last resource is committed in one phase; it does not vote.
     */
    public int prepare(Xid xid) {
        return XA_OK;
    }

    public void commit(Xid xid, boolean onePhase) throws XAException {
        try {
            localTransaction.commit();
        } catch (ResourceException e) {
            // A failed commit is reported as a rollback, so the transaction manager treats the
            // outcome as rolled back rather than as a resource manager error.
            throw xaException(XAException.XA_RBROLLBACK, e);
        } finally {
            // The handler is released from the transaction whether or not the commit succeeded.
            handler.spiLocalTransactionCompleted();
        }
    }

    public void rollback(Xid xid) throws XAException {
        try {
            localTransaction.rollback();
        } catch (ResourceException e) {
            throw xaException(XAException.XAER_RMERR, e);
        } finally {
            // Likewise after a rollback, even a failed one, the connection no longer counts as
            // taking part in the transaction.
            handler.spiLocalTransactionCompleted();
        }
    }

    public void forget(Xid xid) {
    }

    public Xid[] recover(int flag) {
        return new Xid[0];
    }

    public boolean isSameRM(XAResource other) {
        // Only this very instance counts as the same resource manager, so the local transactions
        // of two connections are never joined.
        return other == this;
    }

    public int getTransactionTimeout() {
        return timeout;
    }

    public boolean setTransactionTimeout(int seconds) {
        // The value is only stored and returned; it is never applied to the local transaction.
        this.timeout = seconds;
        return true;
    }
}
