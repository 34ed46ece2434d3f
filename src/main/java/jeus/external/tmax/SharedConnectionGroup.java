/*
 * Pools WebT managed connections for one named group and tracks wait time, use time, create and
 * close counts and pool gauges, which registerMBean publishes through JMX. A caller gets a
 * connection through the ConnectionPool subclass, then returnConnectionHandle wires it to the
 * current transaction if one exists. When XA is in use, the resource is enlisted, a
 * synchronization puts the connection back after completion, and an XA listener delists it on
 * close or error. Otherwise a default listener takes over. With autoclose on, connections taken on
 * a WebThread are also registered with ResourceRegistry, so that closing the registry returns them
 * to the pool.
 */
package jeus.external.tmax;

import javax.management.InstanceAlreadyExistsException;
import javax.transaction.RollbackException;
import javax.transaction.Synchronization;
import javax.transaction.SystemException;
import javax.transaction.xa.XAResource;

import jeus.external.ExternalResourceException;
import jeus.management.JMXUtility;
import jeus.management.j2ee.servlet.WebtConnectionGroupMo;
import jeus.management.j2ee.statistics.BoundedRangeStatisticImpl;
import jeus.management.j2ee.statistics.CountStatisticImpl;
import jeus.management.j2ee.statistics.RangeStatisticImpl;
import jeus.management.j2ee.statistics.TimeStatisticImpl;
import jeus.management.j2ee.webt.WebtSharedResourceMBean;
import jeus.server.ResourceRegistry;
import jeus.servlet.engine.WebThread;
import jeus.transaction.NullSynchronization;
import jeus.transaction.TransactionImpl;
import jeus.transaction.TransactionManagerImpl;
import jeus.transaction.resources.XAResourceWrapper;
import jeus.util.trace.ManagedResource;

import tmax.webt.WebtConnection;
import tmax.webt.WebtConnectionEventListener;
import tmax.webt.WebtException;
import tmax.webt.WebtIOException;
import tmax.webt.WebtManagedConnection;
import tmax.webt.WebtXAProtocolFailover;
import tmax.webt.io.AbstractSharedConnectionGroup;
import tmax.webt.io.WebtConnectionPoolInfo;
import tmax.webt.jeus.WebtXADataSource;
import tmax.webt.util.ManagedConnectionPool;
import tmax.webt.util.MessageUtil;

/**
 * WebT resource를 sharing하여 사용하기 위한 클래스로서
 * Connection이 XAResource를 사용하는 경우를 위해 필요한
 * override 메소드가 구현되어 있다.
 */
public class SharedConnectionGroup extends AbstractSharedConnectionGroup {
    private WebtSharedResourceMBean webtMBean;
    private TimeStatisticImpl waitTime;
    private TimeStatisticImpl useTime;
    private CountStatisticImpl createCount;
    private CountStatisticImpl closeCount;
    private BoundedRangeStatisticImpl freePoolSize;
    private BoundedRangeStatisticImpl poolSize;
    private RangeStatisticImpl waitingThreadCount;
    /**
     * When true, connections handed out on a WebThread are tracked in ResourceRegistry between
     * prepareConnection and preparePooling or destroyConnection.
     */
    private boolean autoclose;

    /**
     * The pool is replaced with the statistics-tracking ConnectionPool so every get, put, create
     * and destroy updates the fields above.
     */
    public SharedConnectionGroup(String groupname, WebtXADataSource datasource) {
        super(groupname, datasource);
        this.pool = new ConnectionPool();
    }

    public void initializePool(
            int min,
            int max,
            int rate,
            long idletime,
            boolean even,
            boolean autoclose) {

        // The statistics are built before delegating to the superclass, because the ConnectionPool
        // callbacks update them and would fail on null fields if the superclass created
        // connections during initialization.
        this.waitTime = new TimeStatisticImpl(WebtPoolReference.WAITING_TIME,
                "millisecond",
                "the time spent waiting for a connection to be available");
        this.useTime = new TimeStatisticImpl(WebtPoolReference.USING_TIME,
                "millisecond",
                "the time spent using a connection");
        this.closeCount = new CountStatisticImpl(WebtPoolReference.CLOSE_COUNT,
                "connection",
                "the number of connections closed");
        this.createCount = new CountStatisticImpl(WebtPoolReference.CREATE_COUNT,
                "connection",
                "the number of connections created");
        this.freePoolSize = new BoundedRangeStatisticImpl(WebtPoolReference.IDLE_CONNECTIONS,
                "connection",
                "the number of free connections in the pool",
                max,
                0L);
        this.poolSize = new BoundedRangeStatisticImpl(WebtPoolReference.TOTAL_CONNECTIONS,
                "connection",
                "the size of the connection pool",
                max,
                min);
        this.waitingThreadCount = new RangeStatisticImpl(WebtPoolReference.WAITING_THREADS,
                "thread",
                "the number of threads waiting for a connection");
        this.autoclose = autoclose;
        super.initializePool(min, max, rate, idletime, even);
    }

    public void registerMBean() {
        // Without a node object name JMX is not set up, so the group runs with no MBean while its
        // statistics keep updating.
        if (JMXUtility.nodeObjectName == null) return;
        try {
            webtMBean = (WebtSharedResourceMBean)WebtConnectionGroupMo.createMBean(
                    groupName,
                    JMXUtility.nodeObjectName,
                    this);
            webtMBean.setStatistic(this.waitTime);
            webtMBean.setStatistic(this.useTime);
            webtMBean.setStatistic(this.closeCount);
            webtMBean.setStatistic(this.createCount);
            webtMBean.setStatistic(this.waitingThreadCount);
            webtMBean.setStatistic(this.poolSize);
            webtMBean.setStatistic(this.freePoolSize);
        } catch (InstanceAlreadyExistsException iaee) {
            logger.log(MessageUtil.getText(groupName2, 8100, groupName), iaee);
        } catch (Throwable t) {
            logger.log(MessageUtil.getText(groupName2, 8101, groupName), t);
        }
    }

    protected WebtConnection returnConnectionHandle(WebtManagedConnection xacon) throws WebtException {
        try {
            // A wrapper comes back only if the connection supports XA, a transaction is active and
            // the connection returns a non-null XAResource; in every other case the non-XA path is
            // taken.
            final XAResource wrapped = xacon.isSupportXA()? enlistXAResource(xacon.getXAResource()) : null;
            WebtConnectionEventListener listener;

            if(wrapped == null) {
                listener = new AbstractSharedConnectionGroup.DefaultWebtConnectionEventListener(this);
            } else {
                // A non-null wrapper implies a transaction exists, so this synchronization is
                // registered and will return the connection to the pool in afterCompletion.
                this.registerSynchronization(new WebtSynchronization(xacon));
                listener = new WebtXAConnectionEventListener(wrapped);
            }
            xacon.setEventListener(listener);
            if (logger.isLoggable(500))
                logger.debug(MessageUtil.getText(groupName2, 2104, xacon, Thread.currentThread()));

            return datasource.getConnection(xacon);
        } catch (Throwable t) {
            pool.removeConnection(xacon);
            throw new ExternalResourceException(
                    MessageUtil.getText(groupName2, 8102, xacon),
                    t);
        }
    }

    private XAResource enlistXAResource(XAResource xaRsc) throws SystemException, RollbackException {
        TransactionImpl tx = (TransactionImpl)TransactionManagerImpl.txManager.getTransaction();
        if (tx == null || xaRsc == null) return null;

        // The wrapper, not the raw resource, is what gets enlisted, so the listener must delist
        // this same wrapper object later.
        XAResource wrapped = new XAResourceWrapper(xaRsc);
        tx.enlistResource(wrapped);

        if (logger.isLoggable(500))
            logger.log(MessageUtil.getText(groupName2, 8103, wrapped, tx.getGTID()));

        return wrapped;
    }

    private boolean delistXAResource(XAResource xaRsc, int flag) throws SystemException {
        TransactionImpl tx = (TransactionImpl)TransactionManagerImpl.txManager.getTransaction();
        // Returning false tells the caller that nothing was delisted because no transaction is
        // active.
        if (tx == null || xaRsc == null) return false;

        tx.delistResource(xaRsc, flag);
        if (logger.isLoggable(500))
            logger.log(MessageUtil.getText(groupName2, 8104, xaRsc, tx.getGTID()));

        return true;
    }

    /**
     * Returns false and registers nothing when the calling thread has no transaction.
     */
    private boolean registerSynchronization(Synchronization synchronization) throws Exception {
        TransactionImpl tx = (TransactionImpl)TransactionManagerImpl.txManager.getTransaction();
        if (tx == null)     return false;

        tx.registerSynchronization(synchronization);
        return true;
    }

    /**
     * return pool information
     */
    public WebtConnectionPoolInfo getConnectionPoolInfo() {
        // Besides filling the info, this refreshes both gauges from the pool's live available()
        // and size() values as a side effect.
        WebtConnectionPoolInfo info = super.getConnectionPoolInfo();
        info.setWaitingCount((int)this.waitingThreadCount.getCurrent());
        info.setCreateCount((int)this.createCount.getCount());
        info.setCloseCount((int)this.closeCount.getCount());

        this.freePoolSize.set(available());
        this.poolSize.set(size());

        return info;
    }

    private class WebtXAConnectionEventListener implements WebtXAProtocolFailover {
        private final XAResource wrapped;

        public WebtXAConnectionEventListener(XAResource wrapped) {
            this.wrapped = wrapped;
        }

        public void execute(Runnable runnable) { executor.execute(runnable); }

        /**
         * If delisting happened, the connection stays out of the pool until WebtSynchronization
         * returns it after the transaction completes; with no transaction it is put back at once.
         */
        public void connectionClosed(WebtManagedConnection xacon){
            xacon.removeEventListener();
            if(!delistXAConnection(xacon, XAResource.TMSUCCESS)) putConnection(xacon);
        }

        public void connectionErrorOccurred(WebtManagedConnection xacon, WebtIOException ioe){
            xacon.removeEventListener();
            // An I/O error delists with TMFAIL, then removes the connection outright rather than
            // pooling it.
            delistXAConnection(xacon, XAResource.TMFAIL);
            removeConnection(xacon);
        }

        /**
         * On XA protocol failover a fresh managed connection is drawn from this group.
         */
        public WebtManagedConnection xaProtocolFailed() throws WebtException {
            return getManagedConnection();
        }

        private boolean delistXAConnection(WebtManagedConnection xacon, int result) {
            try {
                return delistXAResource(wrapped, result);
            }catch(Throwable t) {
                logger.log(MessageUtil.getText(groupName2, 8103, xacon), t);
                return true;
            }
        }
    }

    private class WebtSynchronization extends NullSynchronization {
        private WebtManagedConnection xacon;

        private WebtSynchronization(WebtManagedConnection xacon) {
            this.xacon = xacon;
        }

        /**
         * The completion status is ignored, so the connection is pooled on both commit and
         * rollback.
         */
        public void afterCompletion(int i) {
            putConnection(xacon);
        }
    }

    private class ConnectionPool extends ManagedConnectionPool {

        public ConnectionPool() {
            super(groupName);
        }

        public WebtManagedConnection getConnection(long timeout) throws WebtException {
            // The waiting count rises before the possibly blocking call and falls in finally, so a
            // timeout or exception still restores it and still records the wait time.
            waitingThreadCount.increase();
            final long prev = System.currentTimeMillis();

            try {
                final WebtManagedConnection connection = super.getConnection(timeout);
                // Only a successful get lowers the free gauge, balancing the increase made in
                // createConnection or preparePooling.
                freePoolSize.decrease();
                return connection;
            } finally {
                waitingThreadCount.decrease();
                waitTime.addData(System.currentTimeMillis() - prev);
            }
        }

        public void putConnection(WebtManagedConnection xacon) {
            // Use time runs from the start time stamped in prepareConnection until the connection
            // is put back.
            useTime.addData(System.currentTimeMillis() - xacon.getStartTime());
            super.putConnection(xacon);
        }

        /**
         * A new connection is counted as free and as part of the pool; handing it out through
         * getConnection later takes it off the free gauge.
         */
        protected WebtManagedConnection createConnection(long timeout) throws WebtException {
            final WebtManagedConnection connection = createManagedConnection(timeout);
            createCount.increase();
            freePoolSize.increase();
            poolSize.increase();
            return connection;
        }

        protected WebtManagedConnection createConnection() throws WebtException {
            final WebtManagedConnection connection = createManagedConnection();
            createCount.increase();
            freePoolSize.increase();
            poolSize.increase();
            return connection;
        }

        protected WebtManagedConnection prepareConnection(WebtManagedConnection xacon) {
            // Registering only on a WebThread ties the connection to that request thread's
            // ResourceRegistry, whose close puts it back into the pool.
            if(autoclose && (Thread.currentThread() instanceof WebThread)) {
                ResourceRegistry.addResource(new WebtManagedResource(xacon));
            }

            if(logger.isLoggable(500))
                logger.debug(MessageUtil.getText(groupName2, 2113, xacon));

            // This stamp is the start point for the use time recorded in putConnection.
            xacon.setStartTime(System.currentTimeMillis());
            return xacon;
        }

        protected WebtManagedConnection preparePooling(WebtManagedConnection xacon) {
            // A fresh wrapper is enough for removal because WebtManagedResource equality compares
            // the wrapped connection by identity.
            if(autoclose && (Thread.currentThread() instanceof WebThread)) {
                ResourceRegistry.removeResource(new WebtManagedResource(xacon));
            }

            if(logger.isLoggable(500))
                logger.debug(MessageUtil.getText(groupName2, 2114, xacon));

            freePoolSize.increase();
            return xacon;
        }

        protected WebtManagedConnection destroyConnection(WebtManagedConnection xacon) {
            if(autoclose && (Thread.currentThread() instanceof WebThread)) {
                ResourceRegistry.removeResource(new WebtManagedResource(xacon));
            }

            if(logger.isLoggable(-2147483647))
                logger.dev(MessageUtil.getText(groupName2, 2506, xacon));

            closeCount.increase();
            // The pool drops idle and in-use connections alike, so the free gauge is taken from it.
            freePoolSize.set(available());
            poolSize.decrease();
            // The connection is destroyed only after the statistics and registry are updated.
            xacon.destroy();
            return xacon;
        }

        private class WebtManagedResource implements ManagedResource {
            private WebtManagedConnection connection;

            private WebtManagedResource(WebtManagedConnection connection) {
                this.connection = connection;
            }

            public Object getResource() {
                return connection;
            }

            /**
             * Closing the resource through the registry returns the connection to the pool instead
             * of destroying it.
             */
            public void close() throws Exception {
                pool.putConnection(connection);
            }

            /**
             * Equality and hashCode use the wrapped connection's identity, so wrappers built
             * separately for add and remove match the same registry entry.
             */
            public boolean equals(Object obj) {
                if (this == obj) return true;
                if (obj instanceof WebtManagedResource) {
                    WebtManagedResource another = (WebtManagedResource)obj;
                    return connection == another.connection;
                }else
                    return false;
            }

            public int hashCode() {
                return connection.hashCode();
            }
        }
    }
}
