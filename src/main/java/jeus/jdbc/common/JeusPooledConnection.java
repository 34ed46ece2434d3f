package jeus.jdbc.common;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;

import javax.sql.ConnectionEvent;
import javax.sql.ConnectionEventListener;
import javax.sql.PooledConnection;
import javax.sql.XAConnection;
import javax.transaction.xa.XAResource;

import jeus.jdbc.connectionpool.ConnectionPoolImpl;
import jeus.jdbc.info.DynamicPoolStatsAndInfo;
import jeus.jdbc.info.JDBCPhysicalConnectionInfo;

/**
 * One physical connection of a pool. It keeps the driver's logical connection open for its whole
 * life and hands it out as one JeusConnection at a time. An error the driver reports marks it
 * broken, so the pool closes it instead of taking it back.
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
	 * A new handle for the application.
	 */
	public synchronized JeusConnection getConnection() {
		useCount++;
		holder = Thread.currentThread();
		stateChangedTime = System.currentTimeMillis();
		handle = new JeusConnection(connection, this);
		return handle;
	}

	/**
	 * The handle was closed by the application: back to the pool.
	 */
	synchronized void closeHandle(JeusConnection closed) {
		if (handle != closed) {
			return;
		}
		handle = null;
		holder = null;
		lastUsedTime = System.currentTimeMillis();
		stateChangedTime = lastUsedTime;
		pool.returnConnection(this);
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
}
