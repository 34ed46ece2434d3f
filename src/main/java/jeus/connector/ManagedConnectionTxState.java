package jeus.connector;

import javax.resource.ResourceException;
import javax.resource.spi.LocalTransaction;
import javax.transaction.xa.Xid;

import jeus.transaction.ThreadContexts;

/**
 * Which transaction a managed connection is in: none, a local transaction the application began
 * through the CCI, a local transaction a global transaction drives as its last resource, or a
 * global (XA) transaction. A connection whose handles are all closed goes back to its pool once
 * it is in no transaction.
 */
public class ManagedConnectionTxState {
    private static final int NONE = 0;
    private static final int CCI_LOCAL = 1;
    private static final int SPI_LOCAL = 2;
    private static final int GLOBAL = 3;

    private final ManagedConnectionHandler handler;
    private volatile int mode = NONE;
    private volatile Xid xid;

    private ManagedConnectionTxState(ManagedConnectionHandler handler) {
        this.handler = handler;
    }

    public static ManagedConnectionTxState getInitialState(ManagedConnectionHandler handler) {
        return new ManagedConnectionTxState(handler);
    }

    public boolean isCci() {
        return mode == CCI_LOCAL;
    }

    public boolean isTransacted() {
        return mode != NONE;
    }

    public void cciLocalTransactionStarted() {
        mode = CCI_LOCAL;
        ThreadContexts.addLocalTx(handler);
    }

    public void cciLocalTransactionCompleted() {
        if (mode == CCI_LOCAL) {
            mode = NONE;
            ThreadContexts.removeLocalTx(handler);
            release();
        }
    }

    public void spiLocalTransactionStarted(Xid xid) {
        this.xid = xid;
        mode = SPI_LOCAL;
    }

    public void spiLocalTransactionCompleted() {
        completed();
    }

    public void spiGlobalTransactionStarted(Xid xid) {
        this.xid = xid;
        mode = GLOBAL;
    }

    public void globalTransactionCompleted() {
        completed();
    }

    private void completed() {
        xid = null;
        mode = NONE;
        handler.enlistedTx = null;
        release();
    }

    /**
     * A handle is used: a connection in a CCI local transaction cannot join another transaction;
     * otherwise it is enlisted in the caller's transaction when needed.
     */
    public void checkStatus(Object handle) throws ResourceException {
        if (mode == CCI_LOCAL) {
            if (ManagedConnectionHandler.getTransaction() != null)
                handler.arrangeSpiTxRollback();
            return;
        }
        handler.checkCurrentTransaction(handle);
    }

    public boolean lazyEnlist() throws ResourceException {
        return handler.spiLazyEnlist();
    }

    /**
     * Rolls back the CCI local transaction an application left open.
     */
    public void rollbackLocalTx() {
        if (mode != CCI_LOCAL)
            return;
        rollbackLocal();
        cciLocalTransactionCompleted();
    }

    public void rollbackLocalTxForced() {
        if (mode == CCI_LOCAL || mode == SPI_LOCAL) {
            rollbackLocal();
            if (mode == CCI_LOCAL)
                ThreadContexts.removeLocalTx(handler);
            mode = NONE;
            xid = null;
        }
    }

    private void rollbackLocal() {
        try {
            LocalTransaction localTransaction = handler.manCon.getLocalTransaction();
            localTransaction.rollback();
        } catch (Throwable ignore) {
        }
    }

    public void rollbackGlobalTxForced() {
        if (mode == GLOBAL) {
            try {
                if (handler.enlistedTx != null)
                    handler.enlistedTx.setRollbackOnly();
            } catch (Throwable ignore) {
            }
            mode = NONE;
            xid = null;
            handler.enlistedTx = null;
        }
    }

    /**
     * The application closed a handle.
     */
    public void clear() {
        release();
    }

    /**
     * Back to the pool when no handle is open and no transaction holds the connection.
     */
    private void release() {
        if (mode == NONE && handler.sharedHandles.isEmpty() && !handler.isDestroyed())
            handler.mcp.returnConnection(handler);
    }

    public String toString() {
        return "ManagedConnectionTxState[" + mode + (xid == null ? "" : " " + xid) + "]";
    }
}
