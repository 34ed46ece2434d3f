package jeus.jdbc.queue;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.logging.Level;

import javax.sql.ConnectionPoolDataSource;
import javax.sql.PooledConnection;
import javax.sql.XADataSource;

import jeus.ejb.util.LeftTime;
import jeus.jdbc.common.JeusCachePooledConnection;
import jeus.jdbc.common.JeusNonCachePooledConnection;
import jeus.jdbc.common.JeusPooledConnection;
import jeus.jdbc.connectionpool.ConnectionPoolImpl;
import jeus.jdbc.connectionpool.ConnectionPoolResizer;
import jeus.jdbc.connectionpool.JeusSQLException;
import jeus.jdbc.connectionpool.WaitTimeoutException;
import jeus.jdbc.helper.ConnectionPoolDBAHelper;
import jeus.jdbc.info.CPInfo;
import jeus.jdbc.info.ConnectionPoolInfo;
import jeus.jdbc.info.DynamicPoolStatsAndInfo;
import jeus.management.j2ee.statistics.CountStatisticImpl;
import jeus.util.ErrorMsgManager;
import jeus.util.JeusRootClassLoader;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessage_JDBC;

/**
 * It provides the Queue for storing the PooledConnection. That have synchronized access
 * to the <code>LinkedList</code> that maintains PooledConnection objects.
 */
public class JDBCConnectionQueue {

    private static final JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.jdbc");

    /**
     * pooled connection들이 저장되는 queue
     */
    private final LinkedList<JeusPooledConnection> queue = new LinkedList<JeusPooledConnection>();

    /**
     * <code>ConnectionPool</code>에 대한 참조이다. Connection Pool을 통해 pool의 공통된 정보를 얻는다.
     */
    private final ConnectionPoolImpl connectionPool;

    /**
     * {@link DynamicPoolStatsAndInfo} 에 대한 참조. 각종 statistics 및 info가 담긴다.
     */
    private final DynamicPoolStatsAndInfo stats;

    /**
     * Connection에 부여되는 unique Id prefix. {@link ConnectionPoolInfo#getExportName()
     * ExportName}과 '-'로 구성된다.
     */
    private final String idPrefix;

    private int increaseStep;

    /**
     * DataSource에 설정된 정보를 토대로 매핑이 된 pool object. MinSize,
     * MaxSize등의 pool관련 설정을 담당한다
     */
    private final ConnectionPoolInfo poolInfo;

    /**
     * 최소 커넥션 size
     */
    private int minSize;

    /**
     * 최대 커넥션 size
     */
    private int maxSize;

    /**
     * Pool Generation. Purge가 발생할 때마다 generation의 값이 증가된다. 이후 Connection
     * close시 이 값을 비교하여 alive connection으로 올릴지 결정하게 된다.
     */
    private int generation;

    private boolean destroyed = false;
    
    /**
     * Read once when the class loads. Null leaves pools without a resizer, "default" selects
     * DefaultConnectionPoolResizer, and any other value is a class name created through its no-arg
     * constructor.
     */
    private static final String resizerQFCN = System.getProperty("jeus.jdbc.poolresizer"); 
    
    /**
     * 동적으로 connection pool의 사이즈를 줄이기 위한 {@link ConnectionPoolResizer} 객체
     * 
     */
    private ConnectionPoolResizer poolResizer;
    

    /** Constructor */
    public JDBCConnectionQueue(ConnectionPoolImpl cp, DynamicPoolStatsAndInfo statHolder) {
        connectionPool = cp;
        stats = statHolder;
        poolInfo = cp.getConnectionPoolInfo();
        increaseStep = poolInfo.getIncreaseStep();
        maxSize = poolInfo.getMaxPoolSize();
        minSize = poolInfo.getMinPoolSize();

        idPrefix = poolInfo.getExportName() + "-";
    }

    public synchronized void initConnectionQueue(int initSize) throws SQLException {
        // The given initial size replaces the configured minimum for later shrinking and
        // refreshing.
        minSize = initSize;
        generation = 0;

        if (resizerQFCN != null) {
            try {
                if (resizerQFCN.equalsIgnoreCase("default")) {
                    poolResizer = new DefaultConnectionPoolResizer(this);
                } else {
                    Class cl = JeusRootClassLoader.loader.loadClass(resizerQFCN);
                    poolResizer = (ConnectionPoolResizer) cl.newInstance();
                    
                    // A DefaultConnectionPoolResizer made through the no-arg constructor has no
                    // queue, and its initialize asserts one, so the queue is injected before
                    // initialize.
                    if (poolResizer instanceof DefaultConnectionPoolResizer) {
                        ((DefaultConnectionPoolResizer) poolResizer).setConnectionQueue(this);
                    }
                }
                
                poolResizer.initialize(poolInfo.getExportName());   
            } catch (Exception e) {
                // Resizer setup errors are only logged and do not stop the queue from filling.
                if (logger.isLoggable(JeusMessage_JDBC._361_LEVEL)) {
                    logger.log(JeusMessage_JDBC._361_LEVEL, JeusMessage_JDBC._361, e.getMessage());
                }
            }
        }
        
        // Creation errors propagate out of initialization.
        for (int i = 0; i < minSize; i++) {
            putConnection(createPooledConnection(null, null, false));
        }
    }

    /**
     * This method return a <code>JeusPooledConnection</code> reference that holds
     * a physical connection.
     * It is thread safe. 
     * 
     * @param waiting wait if no connections available.
     * @param timeout timeout value that is used if the {@code waiting} flag is true.
     * 
     * @return a <code>JeusPooledConnection</code> object that holds a physical connection.
     */
    public JeusPooledConnection getConnection(boolean waiting, long timeout, boolean returnNullOnEmpty) throws Exception {
        boolean isDisposable = false;
        // Synchronized block to
        // block concurrent connection request while fail over method is invoked for acquiring new connection for fail over.
        // block concurrent purge for purging invalid connection.
        synchronized (this) {
            // An empty queue grows by increaseStep, capped at maxSize. E.g. current 8, step 5, max
            // 10 give margin 2: one connection goes into the queue and one is returned directly,
            // hence margin - 1.
            if (queue.isEmpty() && !returnNullOnEmpty) {
                // The current pool size counts connections in use as well as idle ones, not just
                // this queue.
                int currentSize = stats.getCurrentPoolSize();
                if (currentSize < maxSize) {
                    int margin;
                    if (currentSize + increaseStep > maxSize) {
                        margin = maxSize - currentSize;
                    } else {
                        margin = increaseStep;
                    }

                    sizeUpQueue(margin - 1);
                    // Create new connection
                    return getSingleConnection(null, null, false);
                } else {
                    if (waiting && timeout >= 0) {
                        LeftTime leftTime = new LeftTime(timeout);
                        try {
                            do {
                                // Each wake-up re-checks everything, since notify may serve
                                // another waiter or arrive after another thread took the
                                // connection.
                                wait(leftTime.leftTime());

                                // destroy() wakes all waiters, so they fail here instead of
                                // waiting out their timeout.
                                if (destroyed) {
                                    String error = ErrorMsgManager.getLocalizedString(JeusMessage_JDBC._20, poolInfo.getExportName());
                                    logger.log(JeusMessage_JDBC._20_LEVEL, error);
                                    throw new SQLException(error);
                                }

                                leftTime.check();
                                
                                if (!queue.isEmpty()) {
                                    return removeConnectionFromNonemptyQueue();
                                }
                            } while (leftTime.leftTime() > 0);
                            
                            throw new WaitTimeoutException("timeout occurred : " + poolInfo.getExportName());
                        } catch (InterruptedException e) {
                            throw new JeusSQLException(ErrorMsgManager.getLocalizedString(JeusMessage_JDBC._367, poolInfo.getExportName()), e);
                        }
                    } else {
                        // Full pool without waiting: a disposable connection is made outside the
                        // lock and closed after use rather than pooled.
                        isDisposable = true;
                    }
                }
            } else if (queue.isEmpty() && returnNullOnEmpty) {
                // With returnNullOnEmpty the pool never grows and never waits.
                return null;
            }
            
            if (!isDisposable) {
                return removeConnectionFromNonemptyQueue();
            }
        }

        // The pool is full and waiting is not requested, so a temporary connection is allocated out of the pool
        return getSingleConnection(null, null, true);
    }

    /**
     * The caller must hold this lock and have seen the queue non-empty; the idle count is lowered
     * together with the removal.
     */
    private JeusPooledConnection removeConnectionFromNonemptyQueue() {
        stats.decIdleConnections();
        return queue.removeFirst();
    }
    
    /**
     * This method return a new <code>JeusPooledConnection</code> reference that holds
     * a physical connection. If the connection is disposable, then the connection will be closed after used by client.
     * It is thread safe. 
     */
    public JeusPooledConnection getSingleConnection(String username, String password, boolean disposable) throws SQLException {
        JeusPooledConnection pcon = createPooledConnection(username, password, disposable);
        // Stamping the current generation lets putConnection accept it later unless a purge or
        // refresh happened meanwhile.
        pcon.setGeneration(generation);
        return pcon;
    }

    /**
     * It creates a new <code>JeusPooledConnection</code> object for fail over.
     * It is thread safe.
     */
    public JeusPooledConnection createNewConnectionForFailOver() throws SQLException {
        synchronized (this) {
            // The size check and the creation both happen under the lock, so concurrent fail-overs
            // cannot both push the pool past maxSize.
            if (stats.getCurrentPoolSize() < maxSize) {
                // If Pool size is less than maximum pool size, then create a pooled connection.
                return getSingleConnection(null, null, false);
            }
        }
        // If Pool size is already equal to the maximum pool size, then
        // create a single shot pooled connection. This connection will not be
        // put in Q and after execution it will be cleared off. This is used
        // to avoid the maximum Q size to be exceeded, in case the
        // actual connection returned by client has turned invalid and needs
        // fail over.
        // Return temporary connection
        return getSingleConnection(null, null, true);
    }

    /**
     * It is used to size up the queue by the given margin.
     * It should be called from synchronized blocks only.
     */
    private void sizeUpQueue(int margin) throws SQLException {
        // A margin of zero or less creates nothing, which getConnection relies on when margin - 1
        // is 0.
        for (int i = 0; i < margin; i++) {
            putConnection(createPooledConnection(null, null, false));
        }
    }

    /**
     * This Method puts the connection back in the Queue of the AvailableConnection.
     * It is thread safe.
     */
    public synchronized boolean putConnection(JeusPooledConnection pcon) {
        try {            
            // The queue is already full, so the connection is discarded
            if (queue.size() >= maxSize) {
                destroyConnection(pcon);
                if (logger.isLoggable(JeusMessage_JDBC._345_LEVEL)) {
                    logger.log(JeusMessage_JDBC._345_LEVEL, JeusMessage_JDBC._345, poolInfo.getExportName());
                }
                return false;
            }

            // 처음 생성된 connection인 경우 현재 generation으로 설정
            if (pcon.getGeneration() == -1) {
                // -1 marks a connection that was never stamped with a generation.
                pcon.setGeneration(generation);
            }
            // 이전 generation의 connection인 경우 close
            else if (pcon.getGeneration() != generation) {
                // Connections handed out before a purge or refresh are closed on return instead of
                // pooled.
                destroyConnection(pcon);
                return false;
            }

            stats.incIdleConnections();
            // add back to the end of the LinkedList in the ConnectionQueue
            queue.addLast(pcon);

            return true;
        } finally {
            // signal one of the waiting threads that a connection is available.
            notify();
        }
    }

    /**
     * LinkedList의 사이즈를 반환한다. 
     */
    public synchronized int size() {
        return queue.size();
    }

    /**
     * {@link LinkedList}의 예외적 사용이 필요할 경우를 위해 있다.
     * 
     * @param array LinkedList의 값을 copy할 array
     * @return the copied array
     */
    public synchronized <E> E[] toArray(E[] array) {
        return queue.toArray(array);
    }

    public synchronized boolean isEmpty() {
        return queue.isEmpty();
    }

    /**
     * Reduces the size of the connection pool to minimum pool size.
     */
    public void shrinkPoolToMinimumSize() throws SQLException {
        // Forced shrinking ignores the resizer's advice and aims at minSize.
        resizePool(true);
    }

    /**
     * 현재의 {@link ConnectionPool}의 크기를 바꾼다.<br/>
     * 
     * 기존의 크기보다 작은 연결 수로 바꾸는 경우에도{@link #getConnection(boolean, long,
     * boolean)}, {@link #putConnection(JeusPooledConnection)}등을
     * synchronize하고 있다. 
     * 
     * @see #getConnection(boolean, long, boolean)
     * @see #putConnection(JeusPooledConnection)
     */
    public void resizePool(boolean forcedShrink) throws SQLException {
        ArrayList<JeusPooledConnection> toBeClosed = null;
        
        synchronized (this) {
            int currentSize = stats.getCurrentPoolSize();
            // The size is clamped to maxSize, so disposable connections beyond the limit do not
            // enlarge the shrink margin.
            if (currentSize > maxSize) {
                currentSize = maxSize;
            }

            // A positive margin shrinks and a negative one grows back to minSize, e.g. current 12,
            // max 10, min 4 give margin 6.
            int margin = currentSize - minSize;

            if (margin == 0) {
                return; // Nothing to be done
            }
            
            try {
                if (margin > 0) {
                    if (poolResizer != null && !forcedShrink) {
                        int resultOfResizer = poolResizer.getSizeToBeShrinked(minSize, maxSize, currentSize);
                        // Advice can only narrow the shrink. -1 or values of margin or more are
                        // ignored, e.g. margin 6 and advice 2 close 2.
                        if (resultOfResizer >= 0 && resultOfResizer < margin) {
                            margin = resultOfResizer;
                        }
                    }

                    toBeClosed = new ArrayList<JeusPooledConnection>(margin);
                    // Only idle connections are taken, so fewer than margin may close while others
                    // are checked out.
                    for (int i = 0; i < margin && (!queue.isEmpty()); i++) {
                        JeusPooledConnection pcon = removeConnectionFromNonemptyQueue();
                        toBeClosed.add(pcon);
                    }
                } else {
                    // Resize the Pool to increase capacity by margin connections
                    margin = -1 * margin;
                    sizeUpQueue(margin);
                }
            } finally {
                // Need to notify other threads for connection in case of Pool size out of capacity
                notifyAll();
            }
        }
        
        // Closing happens outside the lock so slow physical closes do not block getConnection and
        // putConnection.
        if (toBeClosed != null) {
            Iterator<JeusPooledConnection> it = toBeClosed.iterator();
            while (it.hasNext()) {
                JeusPooledConnection pcon = it.next();
                destroyConnection(pcon);
                it.remove();
            }
        }
    }

    /**
     * Connection Pool에 속해있던 Connection을 close한다. Pool이 destroy되거나, 재 구성될 때 발생하며
     * 절대로 Connection을 Pool에 반환하기 위해 호출해서는 안된다. 반환한다면 closed된 Connection을 pool에
     * 남겨두게 되어 문제가 된다.
     */
    public void destroyConnection(JeusPooledConnection pcon) {
        // The connection is marked abnormally closed before close; the close count rises even when
        // close throws.
        pcon.setAbnormallyClosed(true);
        ConnectionPoolDBAHelper dbaHelper = connectionPool.getDBAHelper();
        if (dbaHelper != null) {
            dbaHelper.removeSession(pcon);
        }

        try {
            pcon.close();
        } catch (Exception e) {
            logger.log(JeusMessage_JDBC._352_LEVEL, JeusMessage_JDBC._352, pcon, e);
        } finally {
            stats.incCloseCount();
        }
    }

    /**
     * Create a new connection and replace it with the used connection.
     * This is required while the connection states are changed such as auto commit flag and transaction isolation etc.
     * The used connection is closed abnormally and the new connection is put
     * into the queue in the finally block.
     */
    public void replaceUsedConnection(JeusPooledConnection pcon) throws SQLException {
        try {
            // The replacement is attempted in finally, so it is tried even if destroying the old
            // connection throws.
            destroyConnection(pcon);
        } finally {
            synchronized (this) {
                // No replacement is made once the pool is at maxSize.
                if (stats.getCurrentPoolSize() < maxSize) {
                    JeusPooledConnection newPCon = createPooledConnection(null, null, false);
                    if (putConnection(newPCon)) {
                        if (logger.isLoggable(Level.FINEST)) {
                            logger.log(Level.FINEST, "connection is replaced successfully");
                        }
                    }
                }
            }
        }
    }

    /**
     * The caller must hold this lock.
     */
    private void clearQueue() throws SQLException {
        while (!queue.isEmpty()) {
            JeusPooledConnection pcon = removeConnectionFromNonemptyQueue();
            destroyConnection(pcon);
        }
    }

    public void refreshQueue(int min, int max, int step) throws SQLException {
        synchronized (this) {
            minSize = min;
            maxSize = max;

            increaseStep = step;

            // Idle connections are closed first; bumping the generation then makes putConnection
            // close the ones still checked out when they return.
            clearQueue();
            generation++;

            for (int i = 0; i < minSize; i++) {
                putConnection(createPooledConnection(null, null, false));
            }
        }
        
        // The resizer history is reset so old samples do not steer shrinking under the new limits.
        if (poolResizer != null) {
            poolResizer.refresh();
        }
    }

    /**
     * Destroy this connection pool.
     */
    public void destroy() throws Exception {
        // The resizer is stopped before the queue is emptied, so sampling ends first.
        if (poolResizer != null) {
            poolResizer.destroy();
        }
        
        synchronized (this) {
            clearQueue();
            // Setting destroyed before notifyAll makes every waiter in getConnection throw rather
            // than keep waiting.
            destroyed = true;
            notifyAll();
        }
    }

    public synchronized void setCPInfo(CPInfo cpInfo) {
        stats.setCPInfo(cpInfo);
    }

    /**
     * Internal method<br/>
     * It creates a new <code>JeusPooledConnection</code> object.
     */
    private JeusPooledConnection createPooledConnection(String username, String password, boolean disposable) throws SQLException {
        Object ds = poolInfo.getDataSource();
        PooledConnection pooledConn;
        int type = poolInfo.getPoolType();

        // ConnectionPoolDataSource based pool
        if (type == 1 || type == 3) {
            // If no user and password is obtained.
            if (username == null) {
                pooledConn = ((ConnectionPoolDataSource) ds).getPooledConnection();
            } else {
                // if user and password are given
                pooledConn = ((ConnectionPoolDataSource) ds).getPooledConnection(username, password);
            }
        } else // XADataSource based pool
        {
            // If no user and password is obtained.
            if (username == null) {
                pooledConn = ((XADataSource) ds).getXAConnection();
            } else {
                // if user and password are given
                pooledConn = ((XADataSource) ds).getXAConnection(username, password);
            }
        }

        stats.incCreateCount();

        // The count read after the increment forms the id suffix after idPrefix.
        long createCount = ((CountStatisticImpl) stats.getCreatCountStat()).getCount();
        logger.log(JeusMessage_JDBC._310_LEVEL, JeusMessage_JDBC._310, pooledConn);

        // A positive statement caching size selects the caching wrapper.
        if (poolInfo.getStmtCachingSize() > 0) {
            return new JeusCachePooledConnection(pooledConn, idPrefix + createCount, stats, connectionPool, disposable);
        } else {
            return new JeusNonCachePooledConnection(pooledConn, idPrefix + createCount, stats, connectionPool, disposable);
        }
    }

    /**
     * Close all connections in this available queue. This is the preparation for a new generation.
     * 
     * @param currentGeneration Generation that will be started.
     */
    public void purgeAllConnections(int currentGeneration) {
        ArrayList<JeusPooledConnection> toBeClosed;
        
        synchronized (this) {
            // A purge for an older generation is ignored, e.g. with generation 3,
            // purgeAllConnections(2) does nothing and purgeAllConnections(3) moves to 4.
            if (currentGeneration < generation) {
                return;
            } else {
                generation++;
                // The generation is bumped even with an empty queue, so checked-out connections
                // are still dropped on return.
                if (queue.isEmpty()) {
                    return;
                }
                
                toBeClosed = new ArrayList<JeusPooledConnection>(queue.size());
                while (!queue.isEmpty()) {
                    JeusPooledConnection pcon = removeConnectionFromNonemptyQueue();
                    toBeClosed.add(pcon);
                }
            }
        }
        
        // The removed connections are closed outside the lock, as in resizePool.
        Iterator<JeusPooledConnection> it = toBeClosed.iterator();
        while (it.hasNext()) {
            JeusPooledConnection pcon = it.next();
            destroyConnection(pcon);
            it.remove();
        }
    }

    /** Removes an idle connection from the queue, or returns null if the queue is empty. */
    public synchronized JeusPooledConnection getPooledConnectionDirectly() {
        if (queue.isEmpty()) {
            return null;
        }
        
        return removeConnectionFromNonemptyQueue();
    }
}
