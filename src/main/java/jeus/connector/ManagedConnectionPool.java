/*
 * Pools the managed connections of one connection definition and is the connection manager its
 * factory's handles go through. allocateConnection calls acquire, which under the pool's lock
 * takes a matching idle connection, creates one while below max (or a disposable extra once the
 * wait trials are used), or waits. Connection events from the adapter are routed to the
 * ManagedConnectionHandler they belong to, which calls returnConnection once no handle or
 * transaction uses it. Each pool registers in a static map by export name, where ConnectorFactory
 * finds it; management enables, disables, shrinks, invalidates, dissociates or destroys it.
 */
package jeus.connector;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.resource.ResourceException;
import javax.resource.spi.ConnectionEvent;
import javax.resource.spi.ConnectionEventListener;
import javax.resource.spi.ConnectionManager;
import javax.resource.spi.ConnectionRequestInfo;
import javax.resource.spi.ManagedConnection;
import javax.resource.spi.ManagedConnectionFactory;
import javax.resource.spi.ResourceAllocationException;
import javax.security.auth.Subject;

import jeus.xml.binding.connectorHelper.ConnectionDefinitionsDescriptor;

/**
 * The pool of managed connections of one connection definition, and the connection manager of its
 * connection factory. A request takes an idle managed connection that matches it, or makes a new
 * one while the pool is below its maximum, or waits for one to come back; a managed connection
 * goes back to the pool when its handles are closed and no transaction holds it.
 */
public class ManagedConnectionPool implements ConnectionManager, ConnectionEventListener {
    /**
     * Keyed by export name; a later pool with the same export name replaces the earlier entry.
     */
    private static final Map<String, ManagedConnectionPool> pools = new ConcurrentHashMap<String, ManagedConnectionPool>();

    private final String moduleName;
    private final String appName;
    private final ManagedConnectionFactory managedConnectionFactory;
    private final ConnectionPoolInfo poolInfo;
    private final ConnectionPoolStats poolStats;

    /**
     * Idle connections, most recently returned at the front because returnConnection uses
     * addFirst, so the last one has been idle longest.
     */
    private final LinkedList<ManagedConnectionHandler> free = new LinkedList<ManagedConnectionHandler>();
    /**
     * Every live connection, idle or in use; its size is what max and min are checked against.
     */
    private final Set<ManagedConnectionHandler> all = new LinkedHashSet<ManagedConnectionHandler>();
    /**
     * Identity maps, so lookups find the exact instance even if the adapter's objects redefine
     * equals.
     */
    private final Map<ManagedConnection, ManagedConnectionHandler> byManagedConnection =
            new IdentityHashMap<ManagedConnection, ManagedConnectionHandler>();
    /**
     * Maps each handle to its handler, used when an event's source is not a known managed
     * connection.
     */
    private final Map<Object, ManagedConnectionHandler> handles = new IdentityHashMap<Object, ManagedConnectionHandler>();
    /**
     * Threads now waiting in acquire, guarded by this, checked against maxWaiter.
     */
    private int waiting;
    /**
     * Extra connections made above max; they are limited by maxDisposableCount and destroyed
     * instead of pooled on return.
     */
    private int disposables;
    private Object connectionFactory;
    private Class[] interfaces;

    public ManagedConnectionPool(String moduleName, String appName, ConnectionDefinitionsDescriptor descriptor,
                                 ManagedConnectionFactory managedConnectionFactory, ClassLoader classLoader) {
        this.moduleName = moduleName;
        this.appName = appName;
        this.managedConnectionFactory = managedConnectionFactory;
        this.poolInfo = new ConnectionPoolInfo(moduleName, descriptor.getExportName(), descriptor.getTransactionSupport());
        this.poolStats = new ConnectionPoolStats(poolInfo.getMax());
        // Registered before any setEnabled, so a lookup can find a pool that still refuses
        // requests.
        pools.put(descriptor.getExportName(), this);
    }

    /**
     * The pool of a connection definition by its export name.
     */
    public static ManagedConnectionPool getPool(String exportName) {
        return pools.get(exportName);
    }

    public ConnectionPoolInfo getPoolInfo() {
        return poolInfo;
    }

    public ConnectionPoolStats getPoolStats() {
        return poolStats;
    }

    public ManagedConnectionFactory getManagedConnectionFactory() {
        return managedConnectionFactory;
    }

    public String getApplicationName() {
        return appName;
    }

    /**
     * The connection factory whose connections come from this pool.
     */
    public synchronized Object getConnectionFactory() throws ResourceException {
        // Created once, on first use, under the pool's lock; every caller gets the same factory.
        if (connectionFactory == null)
            connectionFactory = managedConnectionFactory.createConnectionFactory(this);
        return connectionFactory;
    }

    /**
     * The interfaces a wrapped handle has: the connection type of the factory, and
     * ConnectionHandler.
     */
    public synchronized Class[] getInterfaces() {
        if (interfaces == null) {
            Set<Class> types = new LinkedHashSet<Class>();
            try {
                Method getConnection = getConnectionFactory().getClass().getMethod("getConnection");
                Class type = getConnection.getReturnType();
                // For a class, the interfaces of it and its superclasses are collected so the
                // proxy can still stand for the connection; super-interfaces of those interfaces
                // are not added.
                if (type.isInterface())
                    types.add(type);
                else
                    collectInterfaces(type, types);
            } catch (Exception e) {
                // the factory has no getConnection(): the handle has only ConnectionHandler
            }
            // ConnectionHandler is always added so the proxy can answer getRealConnection; the set
            // keeps it from appearing twice.
            types.add(ConnectionHandler.class);
            interfaces = types.toArray(new Class[0]);
        }
        return interfaces;
    }

    private static void collectInterfaces(Class type, Set<Class> types) {
        for (Class c = type; c != null; c = c.getSuperclass()) {
            for (Class i : c.getInterfaces())
                types.add(i);
        }
    }

    public void setUseWrapper(boolean useWrapper) throws ResourceException, ClassNotFoundException {
        poolInfo.setUseWrapper(useWrapper);
    }

    public void updatePooledTimeout(long timeout) {
        poolInfo.setPooledTimeout(timeout);
    }

    public void updateDissociationTimeout(long timeout) {
        poolInfo.setDissociationTimeout(timeout);
    }

    public void updateInvalidationTimeout(long timeout) {
        poolInfo.setInvalidationTimeout(timeout);
    }

    public void updateValidationTimeout(long timeout) {
        poolInfo.setValidationTimeout(timeout);
    }

    // -- ConnectionManager ------------------------------------------------------------------

    public Object allocateConnection(ManagedConnectionFactory mcf, ConnectionRequestInfo info) throws ResourceException {
        // The subject is null here, so matching and creation get only the request info.
        ManagedConnectionHandler handler = acquire(null, info);
        try {
            return handler.getConnection();
        } catch (ResourceException e) {
            // If no handle can be made, the connection goes back to the pool (or is destroyed if
            // disposable) rather than staying out as in use.
            returnConnection(handler);
            throw e;
        }
    }

    private ManagedConnectionHandler acquire(Subject subject, ConnectionRequestInfo info) throws ResourceException {
        // The recorded wait time runs from here, so it covers every pass, waits included.
        long begin = System.currentTimeMillis();
        // trial counts the passes so far; only a pass that waited leads to another one.
        for (int trial = 0; ; trial++) {
            ManagedConnectionHandler created = null;
            ManagedConnection toCreate = null;
            synchronized (this) {
                // Checked on every pass, so a pool disabled while a caller waits makes it fail on
                // its next try.
                if (!poolInfo.isWorking())
                    throw new ResourceAllocationException("the connection pool " + poolInfo.getExportName() + " is disabled");
                ManagedConnectionHandler handler = takeFree(subject, info);
                if (handler != null) {
                    poolStats.getWaitTime().addData(System.currentTimeMillis() - begin);
                    return handler;
                }
                // Example with max 30, all 30 in use and waitTrial 1: pass 0 waits; pass 1 makes a
                // disposable connection if fewer than maxDisposableCount exist, else throws.
                boolean mayCreate = all.size() < poolInfo.getMax();
                boolean disposable = false;
                if (!mayCreate && trial >= poolInfo.getWaitTrial() && disposables < poolInfo.getMaxDisposableCount()) {
                    mayCreate = true;
                    disposable = true;
                }
                if (mayCreate) {
                    // Created while the lock is held and added at once, so all.size already counts
                    // it when the next thread compares against max.
                    toCreate = managedConnectionFactory.createManagedConnection(subject, info);
                    created = new ManagedConnectionHandler(this, toCreate, disposable, info, subject);
                    if (disposable)
                        disposables++;
                    // Added before its listener is registered; if registration fails below, it is
                    // removed again.
                    add(created);
                } else if (trial >= poolInfo.getWaitTrial() || waiting >= poolInfo.getMaxWaiter()) {
                    throw new ResourceAllocationException("no managed connection is free in the pool "
                            + poolInfo.getExportName());
                } else {
                    waiting++;
                    poolStats.getWaitingThreadCount().increase();
                    try {
                        // wait releases the lock; a notifyAll from a return or removal and a
                        // timeout both lead to one more pass.
                        wait(poolInfo.getWaitingTime());
                    } catch (InterruptedException e) {
                        // An interrupt ends the request with a ResourceAllocationException.
                        throw new ResourceAllocationException("interrupted while waiting for a managed connection");
                    } finally {
                        // The finally keeps the counter and statistic right on interrupt as well.
                        waiting--;
                        poolStats.getWaitingThreadCount().decrease();
                    }
                    continue;
                }
            }
            try {
                // Done outside the lock; on failure the connection is removed, freeing its slot
                // and waking waiters, then destroyed.
                created.addConnectionEventListener(this);
            } catch (ResourceException e) {
                removeConnection(created);
                created.destroy();
                throw e;
            }
            // New connections are activated here, reused ones in takeFree.
            created.setActivated();
            poolStats.getWaitTime().addData(System.currentTimeMillis() - begin);
            return created;
        }
    }

    private ManagedConnectionHandler takeFree(Subject subject, ConnectionRequestInfo info) throws ResourceException {
        if (free.isEmpty())
            return null;
        ManagedConnectionHandler chosen = null;
        // Without matching, the front connection, the one returned last, is reused.
        if (poolInfo.isSkipMatching()) {
            chosen = free.getFirst();
        } else {
            // The factory sees the real connections; its answer is mapped back through
            // byManagedConnection, so a connection not in this pool yields null.
            Set<ManagedConnection> candidates = new HashSet<ManagedConnection>();
            for (ManagedConnectionHandler handler : free)
                candidates.add(handler.getRealConnection());
            ManagedConnection matched = managedConnectionFactory.matchManagedConnections(candidates, subject, info);
            if (matched != null)
                chosen = byManagedConnection.get(matched);
        }
        // No match means acquire creates or waits even though idle connections exist.
        if (chosen == null)
            return null;
        free.remove(chosen);
        poolStats.getFreePoolSize().set(free.size());
        chosen.setActivated();
        return chosen;
    }

    private void add(ManagedConnectionHandler handler) {
        all.add(handler);
        byManagedConnection.put(handler.getRealConnection(), handler);
        // index is the size after adding: three adds give 1, 2, 3; after one removal the next add
        // gets 3 again.
        handler.index = all.size();
        poolStats.getPoolSize().set(all.size());
    }

    /**
     * A managed connection no handle and no transaction uses any more.
     */
    void returnConnection(ManagedConnectionHandler handler) {
        boolean destroy;
        synchronized (this) {
            // A connection already removed, or already idle, is ignored, so a second return does
            // nothing.
            if (!all.contains(handler) || free.contains(handler))
                return;
            // Disposable extras and connections coming back to a disabled pool are destroyed
            // instead of pooled.
            destroy = handler.isDisposable() || !poolInfo.isWorking();
            if (!destroy) {
                handler.setPooled();
                free.addFirst(handler);
                poolStats.getFreePoolSize().set(free.size());
                // Wakes threads waiting in acquire for a connection.
                notifyAll();
            }
        }
        // Destroyed outside the lock.
        if (destroy)
            handler.destroy();
    }

    public synchronized void removeConnection(ManagedConnectionHandler handler) {
        if (all.remove(handler)) {
            // The disposables count drops only when the handler was still in all, so a second
            // removal does not lower it again.
            if (handler.isDisposable())
                disposables--;
            byManagedConnection.remove(handler.getRealConnection());
        }
        free.remove(handler);
        poolStats.getPoolSize().set(all.size());
        poolStats.getFreePoolSize().set(free.size());
        // A freed slot lets a waiting caller create a connection on its next pass.
        notifyAll();
    }

    public synchronized void registerConnection(Object handle, ManagedConnectionHandler handler) {
        handles.put(handle, handler);
    }

    public synchronized void unregisterConnection(Object handle) {
        handles.remove(handle);
    }

    public synchronized void unregisterConnection(Set<Object> handleSet) {
        for (Object handle : handleSet)
            handles.remove(handle);
    }

    private synchronized ManagedConnectionHandler findHandler(ConnectionEvent event) {
        Object source = event.getSource();
        // The event source is looked up first, then the handle.
        ManagedConnectionHandler handler = source instanceof ManagedConnection ? byManagedConnection.get(source) : null;
        if (handler == null && event.getConnectionHandle() != null)
            handler = handles.get(event.getConnectionHandle());
        return handler;
    }

    // -- ConnectionEventListener ------------------------------------------------------------

    public void connectionClosed(ConnectionEvent event) {
        ManagedConnectionHandler handler = findHandler(event);
        if (handler != null) {
            poolStats.getCloseCount().increase();
            // The handler decides when its managed connection goes back to the pool.
            handler.closeByApplication(event.getConnectionHandle());
        }
    }

    public void connectionErrorOccurred(ConnectionEvent event) {
        ManagedConnectionHandler handler = findHandler(event);
        if (handler != null)
            handler.destroy();
    }

    public void localTransactionStarted(ConnectionEvent event) {
        ManagedConnectionHandler handler = findHandler(event);
        // Reported to the handler as a local transaction the application started through the
        // adapter.
        if (handler != null)
            handler.cciLocalTransactionStarted();
    }

    public void localTransactionCommitted(ConnectionEvent event) {
        ManagedConnectionHandler handler = findHandler(event);
        if (handler != null)
            handler.cciLocalTransactionCompleted();
    }

    public void localTransactionRolledback(ConnectionEvent event) {
        ManagedConnectionHandler handler = findHandler(event);
        if (handler != null)
            handler.cciLocalTransactionCompleted();
    }

    // -- management -------------------------------------------------------------------------

    /**
     * The pool serves connections again, filled up to its minimum.
     */
    public void setEnabled() {
        // Working is set, and the pool registered again since destroy removes it, before filling.
        poolInfo.setWorking(true);
        pools.put(poolInfo.getExportName(), this);
        List<ManagedConnectionHandler> created = new ArrayList<ManagedConnectionHandler>();
        synchronized (this) {
            try {
                // Fills up to min under the lock; the first creation failure stops filling and
                // leaves the rest to demand.
                while (all.size() < poolInfo.getMin()) {
                    // These connections are made with no subject and no request info.
                    ManagedConnectionHandler handler = new ManagedConnectionHandler(this,
                            managedConnectionFactory.createManagedConnection(null, null), false, null, null);
                    add(handler);
                    created.add(handler);
                }
            } catch (ResourceException e) {
                // the pool fills up on demand
            }
        }
        for (ManagedConnectionHandler handler : created) {
            try {
                handler.addConnectionEventListener(this);
            } catch (ResourceException e) {
                handler.destroy();
                continue;
            }
            // Each connection enters free through returnConnection, which also wakes waiters;
            // those whose listener failed are destroyed instead.
            returnConnection(handler);
        }
    }

    public void setDisabled() {
        // Nothing is destroyed here: acquire refuses from now on, and connections in use are
        // destroyed as they come back.
        poolInfo.setWorking(false);
    }

    /**
     * Copies taken under the lock, so callers can iterate while other threads change the pool.
     */
    private synchronized List<ManagedConnectionHandler> all() {
        return new ArrayList<ManagedConnectionHandler>(all);
    }

    private synchronized List<ManagedConnectionHandler> allFree() {
        return new ArrayList<ManagedConnectionHandler>(free);
    }

    /**
     * Destroys every managed connection; the pool no longer serves.
     */
    public void destroy() {
        // Disabled first, so a connection returned during destruction is destroyed rather than
        // pooled.
        setDisabled();
        for (ManagedConnectionHandler handler : all())
            handler.destroy();
        // Removes the entry only while it still maps to this pool, so a newer pool with the same
        // export name stays registered.
        pools.remove(poolInfo.getExportName(), this);
    }

    /**
     * Destroys the idle managed connections above the minimum.
     */
    public void shrink() {
        List<ManagedConnectionHandler> shrunk = new ArrayList<ManagedConnectionHandler>();
        synchronized (this) {
            // Example: min 2 with 5 connections, 4 of them idle, takes 3 and leaves 2.
            while (all.size() - shrunk.size() > poolInfo.getMin() && !free.isEmpty()) {
                // From the end, the connection idle longest.
                ManagedConnectionHandler handler = free.removeLast();
                shrunk.add(handler);
            }
        }
        for (ManagedConnectionHandler handler : shrunk) {
            // removeConnection takes the lock itself; the shrink runs outside it.
            removeConnection(handler);
            handler.shrink();
        }
    }

    /**
     * Destroys the idle managed connections unused for longer than the invalidation timeout.
     */
    public void invalidate() {
        for (ManagedConnectionHandler handler : allFree()) {
            if (handler.isInvalidatableNow()) {
                // Checked again under the lock, since another thread may have taken the connection
                // after the copy.
                synchronized (this) {
                    if (!free.contains(handler))
                        continue;
                    removeConnection(handler);
                }
                // Invalidated outside the lock.
                handler.invalidate();
            }
        }
    }

    /**
     * Dissociates the handles of the managed connections in use that were idle for longer than the
     * pooled timeout.
     */
    public void dissociate() {
        List<ManagedConnectionHandler> inUse = all();
        // The two copies are taken under separate locks, so a connection may change state between
        // them.
        inUse.removeAll(allFree());
        for (ManagedConnectionHandler handler : inUse) {
            // Returned to the pool only when its handles were dissociated.
            if (handler.isDissociatableNow() && handler.dissociateConnections())
                returnConnection(handler);
        }
    }

    public synchronized CMInfo getCMInfo() {
        // Read under one lock, so size, idle and waiting agree with each other.
        return new CMInfo(moduleName, poolInfo.getExportName(), poolInfo.getTxType(), poolInfo.getMin(), poolInfo.getMax(),
                all.size(), free.size(), waiting, poolInfo.isWorking());
    }

    public String toString() {
        return "ManagedConnectionPool[" + moduleName + "/" + poolInfo.getExportName() + "]";
    }
}
