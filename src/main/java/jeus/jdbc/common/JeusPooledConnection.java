package jeus.jdbc.common;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;

import javax.sql.ConnectionEvent;
import javax.sql.ConnectionEventListener;
import javax.sql.PooledConnection;
import javax.sql.XAConnection;
import javax.transaction.xa.XAException;
import javax.transaction.xa.XAResource;
import javax.transaction.xa.Xid;

import jeus.jdbc.connectionpool.ConnectionPoolImpl;
import jeus.jdbc.info.DynamicPoolStatsAndInfo;
import jeus.jdbc.info.JDBCPhysicalConnectionInfo;
import jeus.server.ResourceRegistry;
import jeus.transaction.resources.LocalXAResourceWrapper;

/**
 * One physical connection of a pool. It keeps the driver's logical connection open for its whole
 * life and hands it out as one JeusConnection at a time, which the resource-leak tracking of the
 * invocation watches. An error the driver reports marks it broken, so the pool closes it instead
 * of taking it back. While it takes part in a transaction it goes back to the pool only when the
 * transaction has ended.
 */
public abstract class JeusPooledConnection implements ConnectionEventListener {
	protected final PooledConnection pooledConnection;
	protected final ConnectionPoolImpl pool;
	private final String id;
	private final DynamicPoolStatsAndInfo stats;
	private final boolean disposable;
	private final Connection connection;

	private int generation = -1;
	private volatile boolean abnormallyClosed;
	private volatile boolean stateChanged;
	private volatile JeusConnection handle;
	private volatile Thread holder;
	private int useCount;
	private volatile long stateChangedTime = System.currentTimeMillis();
	private volatile long lastUsedTime;
	private boolean enlisted;
	private LocalXAResourceWrapper localTransaction;

	protected JeusPooledConnection(PooledConnection pooledConnection, String id, DynamicPoolStatsAndInfo stats,
			ConnectionPoolImpl pool, boolean disposable) throws SQLException {
		this.pooledConnection = pooledConnection;
		this.id = id;
		this.stats = stats;
		this.pool = pool;
		this.disposable = disposable;
		pooledConnection.addConnectionEventListener(this);
		this.connection = pooledConnection.getConnection();
	}

	public String getId() {
		return id;
	}

	public int getGeneration() {
		return generation;
	}

	public void setGeneration(int generation) {
		this.generation = generation;
	}

	public boolean isAbnormallyClosed() {
		return abnormallyClosed;
	}

	public void setAbnormallyClosed(boolean abnormallyClosed) {
		this.abnormallyClosed = abnormallyClosed;
	}

	/** A connection made beyond the pool's maximum, closed when given back. */
	public boolean isDisposable() {
		return disposable;
	}

	public int getUseCount() {
		return useCount;
	}

	public long getLastUsedTime() {
		return lastUsedTime;
	}

	public boolean isActive() {
		return handle != null;
	}

	/**
	 * Whether the application changed auto-commit or isolation, so the connection is not as the
	 * pool made it.
	 */
	public boolean isStateChanged() {
		return stateChanged;
	}

	void stateChanged() {
		stateChanged = true;
	}

	/** The driver's connection under the handles. */
	public Connection getPhysicalConnection() {
		return connection;
	}

	/** The XA resource of an XA connection, or null. */
	public XAResource getXAResource() throws SQLException {
		return pooledConnection instanceof XAConnection ? ((XAConnection) pooledConnection).getXAResource() : null;
	}

	/**
	 * The connection's local transaction as the one last resource of a global transaction: start
	 * begins it, a one-phase commit commits it and rollback rolls it back.
	 */
	public synchronized LocalXAResourceWrapper getLocalXAResource() {
		if (localTransaction == null) {
			localTransaction = new LocalTransaction();
		}
		return localTransaction;
	}

	/**
	 * Marks the connection as taking part in a transaction; when the transaction has ended it goes
	 * back to the pool, unless a handle is still out.
	 */
	public synchronized void setEnlisted(boolean enlisted) {
		this.enlisted = enlisted;
		if (!enlisted && handle == null) {
			pool.returnConnection(this);
		}
	}

	/**
	 * A new handle for the application.
	 */
	public synchronized JeusConnection getConnection() {
		useCount++;
		holder = Thread.currentThread();
		stateChangedTime = System.currentTimeMillis();
		handle = new JeusConnection(connection, this);
		ResourceRegistry.addResource(handle);
		return handle;
	}

	/**
	 * The handle was closed by the application: back to the pool, or at the end of the
	 * transaction it takes part in.
	 */
	synchronized void closeHandle(JeusConnection closed) {
		if (handle != closed) {
			return;
		}
		handle = null;
		holder = null;
		lastUsedTime = System.currentTimeMillis();
		stateChangedTime = lastUsedTime;
		if (!enlisted) {
			pool.returnConnection(this);
		}
	}

	/**
	 * Ends the current handle without the application, when the pool takes the connection back by
	 * force. Returns false when no handle was out.
	 */
	public synchronized boolean takeBack() {
		JeusConnection current = handle;
		if (current == null) {
			return false;
		}
		current.invalidate();
		handle = null;
		holder = null;
		stateChangedTime = System.currentTimeMillis();
		return true;
	}

	public JDBCPhysicalConnectionInfo getInfo() {
		Thread t = holder;
		return new JDBCPhysicalConnectionInfo(id, isActive(), useCount, stateChangedTime, t == null ? null : t.getName());
	}

	/**
	 * A prepared statement for sql, from the statement cache where there is one.
	 */
	protected abstract PreparedStatement prepareStatement(Connection physical, JeusConnection handle, String sql)
			throws SQLException;

	/**
	 * Applies the pool's fetch size and query timeout to a new statement.
	 */
	<S extends Statement> S configure(S statement) throws SQLException {
		if (pool.getConnectionPoolInfo().getStatementFetchSize() > 0) {
			statement.setFetchSize(pool.getConnectionPoolInfo().getStatementFetchSize());
		}
		long timeout = pool.getConnectionPoolInfo().getStatementQueryTimeout();
		if (timeout > 0) {
			statement.setQueryTimeout((int) Math.max(1, timeout / 1000));
		}
		return statement;
	}

	/**
	 * Closes the physical connection.
	 */
	public void close() throws SQLException {
		try {
			closeStatements();
		} finally {
			pooledConnection.removeConnectionEventListener(this);
			pooledConnection.close();
		}
	}

	protected void closeStatements() {
	}

	public void connectionClosed(ConnectionEvent event) {
	}

	public void connectionErrorOccurred(ConnectionEvent event) {
		abnormallyClosed = true;
	}

	public String toString() {
		return id;
	}

	private final class LocalTransaction implements LocalXAResourceWrapper {
		private boolean autoCommit;
		private int timeout;

		private XAException xaException(int code, SQLException cause) {
			XAException e = new XAException(code);
			e.initCause(cause);
			return e;
		}

		public void start(Xid xid, int flags) throws XAException {
			if (flags == TMJOIN || flags == TMRESUME) {
				return;
			}
			try {
				autoCommit = connection.getAutoCommit();
				connection.setAutoCommit(false);
			} catch (SQLException e) {
				throw xaException(XAException.XAER_RMERR, e);
			}
		}

		public void end(Xid xid, int flags) {
		}

		public int prepare(Xid xid) {
			return XA_OK;
		}

		public void commit(Xid xid, boolean onePhase) throws XAException {
			try {
				connection.commit();
				connection.setAutoCommit(autoCommit);
			} catch (SQLException e) {
				throw xaException(XAException.XA_RBROLLBACK, e);
			}
		}

		public void rollback(Xid xid) throws XAException {
			try {
				connection.rollback();
				connection.setAutoCommit(autoCommit);
			} catch (SQLException e) {
				throw xaException(XAException.XAER_RMERR, e);
			}
		}

		public void forget(Xid xid) {
		}

		public Xid[] recover(int flag) {
			return new Xid[0];
		}

		public boolean isSameRM(XAResource other) {
			return other == this;
		}

		public int getTransactionTimeout() {
			return timeout;
		}

		public boolean setTransactionTimeout(int seconds) {
			timeout = seconds;
			return true;
		}

		public String toString() {
			return "LocalTransaction[" + id + "]";
		}
	}
}
