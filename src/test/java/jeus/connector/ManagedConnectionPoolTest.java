/*
 * Drives ManagedConnectionPool as the ConnectionManager of a minimal resource adapter built in the
 * test. MCF creates numbered Managed connections. Factory asks the pool's connection manager for
 * handles, and each Handle closes or breaks its Managed by firing connection events at the
 * listeners the pool registered. Managed is also its own XAResource and appends every destroy and
 * XA step to the shared static log. Each test clears that log first and then compares it as a
 * string. The pool helper sets a limit of one connection and a 200 ms wait, and enables the pool
 * before any allocation.
 */
package jeus.connector;

import static org.junit.Assert.*;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.resource.ResourceException;
import javax.resource.spi.ConnectionEvent;
import javax.resource.spi.ConnectionEventListener;
import javax.resource.spi.ConnectionManager;
import javax.resource.spi.ConnectionRequestInfo;
import javax.resource.spi.LocalTransaction;
import javax.resource.spi.ManagedConnection;
import javax.resource.spi.ManagedConnectionFactory;
import javax.resource.spi.ManagedConnectionMetaData;
import javax.resource.spi.ResourceAllocationException;
import javax.security.auth.Subject;
import javax.transaction.xa.XAException;
import javax.transaction.xa.XAResource;
import javax.transaction.xa.Xid;

import jeus.transaction.TransactionManagerImpl;
import jeus.xml.binding.connectorHelper.ConnectionDefinitionsDescriptor;

import org.junit.Test;

/**
 * The connection pool of a connection definition, as the connector's connection manager: handles,
 * reuse, the pool limit, broken connections and XA enlistment.
 */
public class ManagedConnectionPoolTest {
    /** What the resource adapter's managed connections did. */
    static final List<String> log = new ArrayList<String>();

    /**
     * Receives the pool's ConnectionManager from MCF.createConnectionFactory; every allocation
     * goes through it with null request info, so all requests look alike to matching.
     */
    public static class Factory {
        final ConnectionManager cm;
        final ManagedConnectionFactory mcf;
        Factory(ConnectionManager cm, ManagedConnectionFactory mcf) { this.cm = cm; this.mcf = mcf; }
        /**
         * The cast holds because Managed.getConnection always returns a Handle.
         */
        public Handle getConnection() throws ResourceException { return (Handle) cm.allocateConnection(mcf, null); }
    }

    public static class Handle {
        /**
         * Kept so a test can compare mc across handles to see whether the pool reused the same
         * managed connection.
         */
        final Managed mc;
        Handle(Managed mc) { this.mc = mc; }
        public void close() { mc.fire(ConnectionEvent.CONNECTION_CLOSED, this); }
        public void fail() { mc.fire(ConnectionEvent.CONNECTION_ERROR_OCCURRED, this); }
    }

    static class Managed implements ManagedConnection, XAResource {
        final List<ConnectionEventListener> listeners = new ArrayList<ConnectionEventListener>();
        final int n;
        Managed(int n) { this.n = n; }
        /**
         * Iterates over a copy because a listener may add or remove listeners while handling the
         * event, which would break iteration of the live list with
         * ConcurrentModificationException.
         */
        void fire(int type, Handle h) {
            ConnectionEvent e = new ConnectionEvent(this, type);
            e.setConnectionHandle(h);
            for (ConnectionEventListener l : new ArrayList<ConnectionEventListener>(listeners)) {
                // Any type other than CONNECTION_CLOSED goes to connectionErrorOccurred.
                if (type == ConnectionEvent.CONNECTION_CLOSED) l.connectionClosed(e); else l.connectionErrorOccurred(e);
            }
        }
        /**
         * Each call returns a new handle on the same Managed.
         */
        public Object getConnection(Subject s, ConnectionRequestInfo i) { return new Handle(this); }
        /**
         * The only destroy trace; the first test expects "destroy 1" right after a handle reports
         * an error.
         */
        public void destroy() { log.add("destroy " + n); }
        public void cleanup() { }
        public void associateConnection(Object c) { }
        public void addConnectionEventListener(ConnectionEventListener l) { listeners.add(l); }
        public void removeConnectionEventListener(ConnectionEventListener l) { listeners.remove(l); }
        /**
         * Returns itself, so the transaction manager's calls are logged under this connection's
         * number.
         */
        public XAResource getXAResource() { return this; }
        public LocalTransaction getLocalTransaction() { return null; }
        public ManagedConnectionMetaData getMetaData() { return null; }
        public void setLogWriter(PrintWriter w) { }
        public PrintWriter getLogWriter() { return null; }
        // XAResource
        public void start(Xid xid, int flags) { log.add("start " + n); }
        public void end(Xid xid, int flags) { log.add("end " + n); }
        public int prepare(Xid xid) { log.add("prepare " + n); return XA_OK; }
        public void commit(Xid xid, boolean onePhase) { log.add("commit " + n); }
        public void rollback(Xid xid) { log.add("rollback " + n); }
        public void forget(Xid xid) { }
        public Xid[] recover(int flag) { return new Xid[0]; }
        /**
         * Identity only, so two different Managed objects are never treated as one resource
         * manager.
         */
        public boolean isSameRM(XAResource r) { return r == this; }
        public int getTransactionTimeout() { return 0; }
        public boolean setTransactionTimeout(int s) { return false; }
    }

    static class MCF implements ManagedConnectionFactory {
        /**
         * Counts creations and also numbers them: the pre-increment in createManagedConnection
         * makes the first connection 1 and the second 2.
         */
        int created;
        public Object createConnectionFactory(ConnectionManager cm) { return new Factory(cm, this); }
        public Object createConnectionFactory() { return null; }
        public ManagedConnection createManagedConnection(Subject s, ConnectionRequestInfo i) { return new Managed(++created); }
        /**
         * Any idle candidate matches. An empty set gives null, which under the connector contract
         * means no match, so the pool has to create a new connection.
         */
        public ManagedConnection matchManagedConnections(Set set, Subject s, ConnectionRequestInfo i) {
            return set.isEmpty() ? null : (ManagedConnection) set.iterator().next();
        }
        public void setLogWriter(PrintWriter w) { }
        public PrintWriter getLogWriter() { return null; }
    }

    /**
     * Builds and enables a pool for the given definition name; the tests pass 0 for the plain pool
     * and 3 for the XA pools.
     */
    private static ManagedConnectionPool pool(String name, int txSupport, MCF mcf) {
        ConnectionDefinitionsDescriptor definition = new ConnectionDefinitionsDescriptor(name, MCF.class.getName(),
                txSupport, null, null, null, 0, 0);
        ManagedConnectionPool pool = new ManagedConnectionPool("testra", null, definition, mcf, null);
        pool.getPoolInfo().setMin(0);
        // A maximum of one means a second handle cannot be served while the first is still open.
        pool.getPoolInfo().setMax(1);
        // A request beyond the maximum waits this long before it fails.
        pool.getPoolInfo().setWaitingTime(200L);
        pool.getPoolInfo().setMaxDisposableCount(0);
        // Enabled only after the pool info is set, so the first allocation already sees these
        // limits.
        pool.setEnabled();
        return pool;
    }

    @Test
    public void handlesShareThePooledConnectionUpToTheLimit() throws Exception {
        log.clear();
        MCF mcf = new MCF();
        ManagedConnectionPool pool = pool("eis/plain", 0, mcf);
        Factory factory = (Factory) pool.getConnectionFactory();
        // first holds the only managed connection; it stays open while the next request is made.
        Handle first = factory.getConnection();
        try {
            // After waiting up to 200 ms for a free connection, this request has to fail with
            // ResourceAllocationException.
            factory.getConnection();
            fail("a second managed connection beyond the maximum");
        } catch (ResourceAllocationException expected) {
        }
        // Closing returns Managed 1 to the pool, so the next request is matched to it and created
        // stays at 1.
        first.close();
        Handle second = factory.getConnection();
        assertSame(first.mc, second.mc);
        assertEquals(1, mcf.created);

        // An error event makes the pool destroy Managed 1 instead of pooling it again.
        second.fail();
        assertEquals("[destroy 1]", log.toString());
        // With nothing left to match, MCF creates connection number 2.
        Handle third = factory.getConnection();
        assertEquals(2, third.mc.n);
        third.close();
        pool.destroy();
        // Pools are looked up by definition name; after destroy that name finds nothing.
        assertNull(ManagedConnectionPool.getPool("eis/plain"));
    }

    @Test
    public void xaConnectionJoinsTheThreadsTransaction() throws Exception {
        log.clear();
        ManagedConnectionPool pool = pool("eis/xa", 3, new MCF());
        Factory factory = (Factory) pool.getConnectionFactory();
        TransactionManagerImpl tm = TransactionManagerImpl.txManager;
        tm.begin();
        // Allocating inside the thread's transaction enlists the connection (start 1). Closing the
        // handle does not end the branch; end and commit are logged only when commit runs, and
        // with one resource there is no prepare entry.
        Handle handle = factory.getConnection();
        handle.close();
        tm.commit();
        assertEquals("[start 1, end 1, commit 1]", log.toString());

        // back in the pool once the transaction is over: the next transaction gets it again
        tm.begin();
        // The same Managed 1 comes back from the pool and is enlisted in the new transaction.
        factory.getConnection().close();
        tm.rollback();
        assertEquals("[start 1, end 1, commit 1, start 1, end 1, rollback 1]", log.toString());
        pool.destroy();
    }

    @Test
    public void rollbackOnlyCommitEndsTheBranchBeforeRollingBack() throws Exception {
        log.clear();
        ManagedConnectionPool pool = pool("eis/xa2", 3, new MCF());
        Factory factory = (Factory) pool.getConnectionFactory();
        TransactionManagerImpl tm = TransactionManagerImpl.txManager;
        tm.begin();
        factory.getConnection().close();
        // Marks the transaction; commit must then roll back and report it with RollbackException.
        tm.setRollbackOnly();
        try {
            tm.commit();
            fail("a transaction marked rollback-only committed");
        } catch (javax.transaction.RollbackException expected) {
        }
        // The branch is ended before rollback, and no commit entry appears.
        assertEquals("[start 1, end 1, rollback 1]", log.toString());
        pool.destroy();
    }
}
