package jeus.jdbc.connectionpool;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;

import javax.management.ObjectName;
import javax.transaction.Status;
import javax.transaction.Synchronization;
import javax.transaction.SystemException;

import jeus.connector.pool.ConnectionPoolException;
import jeus.server.JeusServer;
import jeus.jdbc.common.JeusPooledConnection;
import jeus.jdbc.helper.ConnectionPoolDBAHelper;
import jeus.jdbc.info.CPInfo;
import jeus.jdbc.info.DynamicPoolStatsAndInfo;
import jeus.jdbc.info.JDBCConnectionPoolInfo;
import jeus.jdbc.info.JDBCPhysicalConnectionInfo;
import jeus.jdbc.management.JDBCConnectionInfo;
import jeus.jdbc.management.JDBCDataSourceInternal;
import jeus.jdbc.management.JDBCDriver;
import jeus.jdbc.queue.JDBCConnectionQueue;
import jeus.management.j2ee.J2EEManagedObject;
import jeus.management.j2ee.statistics.StatisticHolder;
import jeus.transaction.TransactionImpl;
import jeus.transaction.TransactionLocal;
import jeus.transaction.TransactionManagerImpl;
import jeus.util.logging.JeusLogger;

/**
 * A pool of physical connections of one data source over its vendor's ConnectionPoolDataSource or
 * XADataSource. Idle connections wait in a JDBCConnectionQueue; the ones handed out are tracked
 * by id so they can be listed, taken back or destroyed. Every pool period the pool shrinks back
 * to its minimum, and idle connections are checked with the check query when validation is on.
 * A connection of an XA or local-XA data source taken in a JTA transaction takes part in it and
 * serves the transaction until it ends.
 */
public class ConnectionPoolImpl {
	private static final JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.jdbc");
	private static final Timer timer = new Timer("JDBC-ConnectionPool", true);

	private final JDBCConnectionPoolInfo poolInfo;
	private final DynamicPoolStatsAndInfo stats;
	private final JDBCConnectionQueue queue;
	private final Map<String, JeusPooledConnection> active = new ConcurrentHashMap<String, JeusPooledConnection>();
	private final Map<JeusPooledConnection, Long> checkoutTime = new ConcurrentHashMap<JeusPooledConnection, Long>();
	private final TransactionLocal<JeusPooledConnection> enlisted = new TransactionLocal<JeusPooledConnection>();

	private volatile boolean enabled = true;
	private volatile boolean working;
	private TimerTask resizeTask;
	private TimerTask validationTask;
	private J2EEManagedObject mbean;

	public ConnectionPoolImpl(JDBCConnectionPoolInfo poolInfo) {
		this.poolInfo = poolInfo;
		this.stats = new DynamicPoolStatsAndInfo(poolInfo.getMinPoolSize(), poolInfo.getMaxPoolSize());
		this.queue = new JDBCConnectionQueue(this, stats);
	}

	/**
	 * Makes the minimum number of connections and starts the periodic jobs.
	 */
	public synchronized void init() throws SQLException {
		queue.initConnectionQueue(poolInfo.getMinPoolSize());
		working = true;
		schedule();
	}

	private void schedule() {
		if (resizeTask != null) {
			resizeTask.cancel();
		}
		if (validationTask != null) {
			validationTask.cancel();
		}
		resizeTask = null;
		validationTask = null;
		if (poolInfo.getPoolPeriod() > 0) {
			resizeTask = new TimerTask() {
				public void run() {
					try {
						queue.resizePool(false);
					} catch (SQLException e) {
						logger.log(Level.FINE, "resizing the pool " + getDataSourceId() + " failed", e);
					}
				}
			};
			timer.schedule(resizeTask, poolInfo.getPoolPeriod(), poolInfo.getPoolPeriod());
		}
		if (poolInfo.getConnectionValidationPeriod() > 0 && poolInfo.getCheckQuery() != null) {
			validationTask = new TimerTask() {
				public void run() {
					validateIdleConnections();
				}
			};
			timer.schedule(validationTask, poolInfo.getConnectionValidationPeriod(),
					poolInfo.getConnectionValidationPeriod());
		}
	}

	/**
	 * Registers the data source MBean of the pool under the JDBC resource MBean, with its
	 * connection info and driver children.
	 */
	public void registerMBean(ObjectName resource) {
		try {
			JDBCDataSourceInternal ds = (JDBCDataSourceInternal) JDBCDataSourceInternal.createMBean(getDataSourceId(),
					resource, this);
			for (StatisticHolder holder : stats.getStatistics()) {
				ds.setStatistic(holder);
			}
			JDBCConnectionInfo.createMBean(getDataSourceId(), ds.getObjectName(), this);
			JDBCDriver.createMBean(String.valueOf(poolInfo.getDataSourceClassName()), ds.getObjectName(), this);
			ds.refreshMonitoring();
			JeusServer.registerDataSource(this, ds);
			mbean = ds;
		} catch (Exception e) {
			logger.log(Level.WARNING, "cannot register the MBean of the connection pool " + getDataSourceId(), e);
		}
	}

	public JDBCConnectionPoolInfo getConnectionPoolInfo() {
		return poolInfo;
	}

	public String getDataSourceId() {
		return poolInfo.getConnectionPoolId();
	}

	/** The helper that ends database sessions of destroyed connections; none is configured. */
	public ConnectionPoolDBAHelper getDBAHelper() {
		return null;
	}

	public DynamicPoolStatsAndInfo getStats() {
		return stats;
	}

	public boolean isWorking() {
		return working && enabled;
	}

	public int getWaitingThreadCount() {
		return (int) stats.getWaitingThreadCount().getCurrent();
	}

	/**
	 * A connection of the pool; waits for one when the pool is full and waiting is configured.
	 */
	public Connection getConnection() throws SQLException {
		if (!working || !enabled) {
			throw new SQLException("The connection pool " + getDataSourceId() + " is disabled.");
		}
		TransactionImpl tx = currentTransaction();
		JeusPooledConnection joined = tx == null ? null : enlisted.get();
		if (joined != null) {
			return joined.getConnection();
		}
		long start = System.currentTimeMillis();
		stats.getWaitingThreadCount().increase();
		JeusPooledConnection pcon;
		try {
			pcon = queue.getConnection(poolInfo.isShouldWaitForConnection(), poolInfo.getWaitTimeoutInMillis(), false);
		} catch (SQLException e) {
			throw e;
		} catch (Exception e) {
			throw new JeusSQLException(e.getMessage(), e);
		} finally {
			stats.getWaitingThreadCount().decrease();
		}
		stats.getWaitTime().addData(System.currentTimeMillis() - start);
		pcon = validate(pcon);
		Connection handle = checkOut(pcon);
		if (tx != null) {
			try {
				enlist(tx, pcon);
			} catch (SQLException e) {
				handle.close();
				throw e;
			}
		}
		return handle;
	}

	/**
	 * The active transaction of the thread, when the connections of this pool take part in
	 * transactions (XA and local-XA data sources; a connection pool data source does not).
	 */
	private TransactionImpl currentTransaction() throws SQLException {
		if (poolInfo.getPoolType() == 1) {
			return null;
		}
		try {
			TransactionImpl tx = (TransactionImpl) TransactionManagerImpl.txManager.getTransaction();
			return tx != null && tx.getStatus() == Status.STATUS_ACTIVE ? tx : null;
		} catch (SystemException e) {
			throw new JeusSQLException(e.getMessage(), e);
		}
	}

	/**
	 * Joins the connection to the transaction: an XA connection as a branch, a local-XA one by its
	 * local transaction as the last resource. Until the transaction ends the connection serves
	 * its later requests and is not given back to the pool.
	 */
	private void enlist(final TransactionImpl tx, final JeusPooledConnection pcon) throws SQLException {
		try {
			if (poolInfo.getPoolType() == 2) {
				tx.enlistResource(pcon.getXAResource());
			} else {
				tx.enlistLocalXAResource(pcon.getLocalXAResource());
			}
			tx.registerSynchronization(new Synchronization() {
				public void beforeCompletion() {
				}

				public void afterCompletion(int status) {
					pcon.setEnlisted(false);
				}
			});
		} catch (SQLException e) {
			throw e;
		} catch (Exception e) {
			throw new JeusSQLException("The connection " + pcon + " cannot take part in the transaction " + tx.getGTID(), e);
		}
		pcon.setEnlisted(true);
		enlisted.set(pcon);
	}

	/**
	 * A connection of another user: made for the caller and closed when given back.
	 */
	public Connection getConnection(String user, String password) throws SQLException {
		return checkOut(queue.getSingleConnection(user, password, true));
	}

	private Connection checkOut(JeusPooledConnection pcon) throws SQLException {
		Connection physical = pcon.getPhysicalConnection();
		try {
			if (poolInfo.isAutoCommitUsed() && physical.getAutoCommit() != poolInfo.isAutoCommitValue()) {
				physical.setAutoCommit(poolInfo.isAutoCommitValue());
			}
		} catch (SQLException e) {
			queue.destroyConnection(pcon);
			throw e;
		}
		active.put(pcon.getId(), pcon);
		checkoutTime.put(pcon, System.currentTimeMillis());
		return pcon.getConnection();
	}

	/**
	 * Checks a connection with the check query when validation is on and it was not used within
	 * the non-validation interval; a failed one is destroyed and another made.
	 */
	private JeusPooledConnection validate(JeusPooledConnection pcon) throws SQLException {
		if (!poolInfo.isNeedConnectionValidation() || poolInfo.getCheckQuery() == null) {
			return pcon;
		}
		int tries = Math.max(1, poolInfo.getValidationRetrialCount());
		for (int i = 0; i < tries; i++) {
			if (System.currentTimeMillis() - pcon.getLastUsedTime() < poolInfo.getNonValidationInterval()
					|| isValid(pcon)) {
				return pcon;
			}
			queue.destroyConnection(pcon);
			if (poolInfo.getDestroyPolicyOnConnectionValidation() == 1) {
				queue.purgeAllConnections(pcon.getGeneration());
			}
			pcon = queue.createNewConnectionForFailOver();
		}
		return pcon;
	}

	private boolean isValid(JeusPooledConnection pcon) {
		try {
			Statement s = pcon.getPhysicalConnection().createStatement();
			try {
				if (poolInfo.getCheckQueryTimeout() > 0) {
					s.setQueryTimeout((int) Math.max(1, poolInfo.getCheckQueryTimeout() / 1000));
				}
				s.execute(poolInfo.getCheckQuery());
				return true;
			} finally {
				s.close();
			}
		} catch (SQLException e) {
			return false;
		}
	}

	private void validateIdleConnections() {
		List<JeusPooledConnection> checked = new ArrayList<JeusPooledConnection>();
		JeusPooledConnection pcon;
		int idle = queue.size();
		for (int i = 0; i < idle && (pcon = queue.getPooledConnectionDirectly()) != null; i++) {
			if (isValid(pcon)) {
				checked.add(pcon);
			} else {
				queue.destroyConnection(pcon);
			}
		}
		for (JeusPooledConnection c : checked) {
			queue.putConnection(c);
		}
	}

	/**
	 * A handle was closed: the connection goes back to the queue, or is closed when it broke, is
	 * disposable, used up or was changed by the application.
	 */
	public void returnConnection(JeusPooledConnection pcon) {
		active.remove(pcon.getId());
		Long since = checkoutTime.remove(pcon);
		if (since != null) {
			stats.getUseTime().addData(System.currentTimeMillis() - since);
		}
		if (pcon.isAbnormallyClosed() || pcon.isDisposable() || !working) {
			queue.destroyConnection(pcon);
			return;
		}
		try {
			Connection physical = pcon.getPhysicalConnection();
			if (!physical.getAutoCommit()) {
				physical.rollback();
			}
			physical.clearWarnings();
		} catch (SQLException e) {
			queue.destroyConnection(pcon);
			return;
		}
		int maxUse = poolInfo.getMaxUseCount();
		if (pcon.isStateChanged() || (maxUse > 0 && pcon.getUseCount() >= maxUse)) {
			try {
				queue.replaceUsedConnection(pcon);
			} catch (SQLException e) {
				logger.log(Level.FINE, "cannot replace the connection " + pcon, e);
			}
			return;
		}
		queue.putConnection(pcon);
	}

	// ------------------------------------------------------------ control

	public void enable() {
		enabled = true;
	}

	public void disable() {
		enabled = false;
	}

	public void forcedShrink() {
		try {
			queue.shrinkPoolToMinimumSize();
		} catch (SQLException e) {
			logger.log(Level.WARNING, "shrinking the pool " + getDataSourceId() + " failed", e);
		}
	}

	/**
	 * Closes every connection and makes the minimum again; connections in use are closed when
	 * given back.
	 */
	public void refresh() throws ConnectionPoolException {
		try {
			queue.refreshQueue(poolInfo.getMinPoolSize(), poolInfo.getMaxPoolSize(), poolInfo.getIncreaseStep());
		} catch (SQLException e) {
			throw new ConnectionPoolException("refreshing the pool " + getDataSourceId() + " failed", e);
		}
	}

	/**
	 * Applies changed settings (MinPoolSize, MaxPoolSize, PoolSizeStep, PoolPeriod, WaitTime,
	 * EnableWait, CheckQuery, CheckQueryTimeout, CheckQueryPeriod, CheckQueryRetrialCount,
	 * NonValidationInterval, DestroyPolicyOnCheckQuery, StatementCachingSize, StatementFetchSize,
	 * StatementQueryTimeout, MaxUseCount, KeepConnectionHandleOpen, AutoCommit, UseSqlTrace,
	 * DelegationDataSource). Sizing changes rebuild the pool.
	 */
	public void update(Map properties) throws ConnectionPoolException {
		boolean resize = false;
		try {
			for (Object o : properties.entrySet()) {
				Map.Entry entry = (Map.Entry) o;
				String key = String.valueOf(entry.getKey());
				String value = entry.getValue() == null ? "" : String.valueOf(entry.getValue()).trim();
				switch (key) {
					case "MinPoolSize" :
						poolInfo.setMinPoolSize(Integer.parseInt(value));
						resize = true;
						break;
					case "MaxPoolSize" :
						poolInfo.setMaxPoolSize(Integer.parseInt(value));
						resize = true;
						break;
					case "PoolSizeStep" :
						poolInfo.setPoolSizeStep(Integer.parseInt(value));
						resize = true;
						break;
					case "PoolPeriod" :
						poolInfo.setPoolPeriod(Long.parseLong(value));
						break;
					case "WaitTime" :
						poolInfo.setWaitTimeoutInMillis(Long.parseLong(value));
						break;
					case "EnableWait" :
						poolInfo.setShouldWaitForConnection(Boolean.parseBoolean(value));
						break;
					case "CheckQuery" :
						poolInfo.setCheckQuery(value.length() == 0 ? null : value);
						break;
					case "CheckQueryTimeout" :
						poolInfo.setCheckQueryTimeout(Long.parseLong(value));
						break;
					case "CheckQueryPeriod" :
						poolInfo.setConnectionValidationPeriod(Long.parseLong(value));
						break;
					case "CheckQueryRetrialCount" :
						poolInfo.setValidationRetrialCount(Integer.parseInt(value));
						break;
					case "NonValidationInterval" :
						poolInfo.setNonValidationInterval(Long.parseLong(value));
						break;
					case "DestroyPolicyOnCheckQuery" :
						poolInfo.setDestroyPolicyOnConnectionValidation("FailedConnectionOnly".equalsIgnoreCase(value) ? 0 : 1);
						break;
					case "StatementCachingSize" :
						poolInfo.setStatementCacheSize(Integer.parseInt(value));
						break;
					case "StatementFetchSize" :
						poolInfo.setStatementFetchSize(Integer.parseInt(value));
						break;
					case "StatementQueryTimeout" :
						poolInfo.setStatementQueryTimeout(Long.parseLong(value));
						break;
					case "MaxUseCount" :
						poolInfo.setMaxUseCount(Integer.parseInt(value));
						break;
					case "KeepConnectionHandleOpen" :
						poolInfo.setKeepConnectionHandleOpen(Boolean.parseBoolean(value));
						break;
					case "AutoCommit" :
						poolInfo.setAutoCommitUsed(!"DRIVER".equalsIgnoreCase(value));
						poolInfo.setAutoCommitValue(Boolean.parseBoolean(value));
						break;
					case "UseSqlTrace" :
						poolInfo.setUseSQLTrace(Boolean.parseBoolean(value));
						break;
					case "DelegationDataSource" :
						poolInfo.setNonTxDelegatedDataSourceName(value.length() == 0 ? null : value);
						break;
					default :
						throw new ConnectionPoolException("The property " + key + " of " + getDataSourceId()
								+ " cannot be changed while the pool runs.");
				}
			}
		} catch (NumberFormatException e) {
			throw new ConnectionPoolException("wrong value for the pool " + getDataSourceId() + ": " + e.getMessage(), e);
		}
		stats.setBounds(poolInfo.getMinPoolSize(), poolInfo.getMaxPoolSize());
		schedule();
		if (resize) {
			refresh();
		}
	}

	// ------------------------------------------------------------ connections

	public JDBCPhysicalConnectionInfo[] getPhysicalConnectionInfoArray() {
		List<JDBCPhysicalConnectionInfo> infos = new ArrayList<JDBCPhysicalConnectionInfo>();
		for (JeusPooledConnection pcon : active.values()) {
			infos.add(pcon.getInfo());
		}
		for (JeusPooledConnection pcon : queue.toArray(new JeusPooledConnection[0])) {
			infos.add(pcon.getInfo());
		}
		return infos.toArray(new JDBCPhysicalConnectionInfo[infos.size()]);
	}

	/**
	 * Takes a connection in use back from the application into the pool.
	 */
	public void putPooledConnectionBackForcibly(String connectionId) throws ConnectionPoolException {
		JeusPooledConnection pcon = active.get(connectionId);
		if (pcon == null) {
			throw new ConnectionPoolException("No connection " + connectionId + " of " + getDataSourceId() + " is in use.");
		}
		if (pcon.takeBack()) {
			returnConnection(pcon);
		}
	}

	/**
	 * Returns the ids that were taken back.
	 */
	public List<String> putConnectionsBackForcibly(List<String> connectionIds) {
		List<String> done = new ArrayList<String>();
		for (String id : connectionIds) {
			try {
				putPooledConnectionBackForcibly(id);
				done.add(id);
			} catch (ConnectionPoolException e) {
				logger.log(Level.FINE, e.getMessage());
			}
		}
		return done;
	}

	/**
	 * Closes a connection in use; the application's handle fails from then on.
	 */
	public void destroyConnectionForcibly(String connectionId) throws ConnectionPoolException {
		JeusPooledConnection pcon = active.remove(connectionId);
		if (pcon == null) {
			throw new ConnectionPoolException("No connection " + connectionId + " of " + getDataSourceId() + " is in use.");
		}
		pcon.takeBack();
		checkoutTime.remove(pcon);
		queue.destroyConnection(pcon);
	}

	/**
	 * Returns the ids that were destroyed.
	 */
	public List<String> destroyConnectionsForcibly(List<String> connectionIds) {
		List<String> done = new ArrayList<String>();
		for (String id : connectionIds) {
			try {
				destroyConnectionForcibly(id);
				done.add(id);
			} catch (ConnectionPoolException e) {
				logger.log(Level.FINE, e.getMessage());
			}
		}
		return done;
	}

	public CPInfo getCPInfo() {
		CPInfo info = new CPInfo(poolInfo.getExportName(), poolInfo.getMinPoolSize(), poolInfo.getMaxPoolSize(),
				poolInfo.getIncreaseStep(), poolInfo.getPoolPeriod(), isWorking());
		queue.setCPInfo(info);
		return info;
	}

	/**
	 * Closes the idle connections and the MBean; connections in use close when given back.
	 */
	public synchronized void destroy() {
		working = false;
		if (resizeTask != null) {
			resizeTask.cancel();
		}
		if (validationTask != null) {
			validationTask.cancel();
		}
		try {
			queue.destroy();
		} catch (Exception e) {
			logger.log(Level.WARNING, "destroying the pool " + getDataSourceId() + " failed", e);
		}
		if (mbean != null) {
			mbean.destroyMBean();
			mbean = null;
		}
	}

	public String toString() {
		return "ConnectionPool[" + getDataSourceId() + "]";
	}
}
