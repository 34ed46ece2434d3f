package jeus.jdbc.connectionpool;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import jeus.jdbc.info.ClusterDSInfo;
import jeus.jdbc.info.JDBCConnectionPoolInfo;
import jeus.server.service.JDBCResourceService;

/**
 * The pool of a cluster data source over the pools of its component data sources. Connections
 * come from the component in use (the first one at start); when it fails the next one takes
 * over, and failback returns to the first. With load balancing the components take turns.
 */
public class ClusteredConnectionPool {
	private final ClusterDSInfo info;
	private final AtomicInteger current = new AtomicInteger();
	private final AtomicInteger turn = new AtomicInteger();

	public ClusteredConnectionPool(ClusterDSInfo info) {
		this.info = info;
	}

	public ClusterDSInfo getClusterDSInfo() {
		return info;
	}

	public String getDataSourceId() {
		return info.getDataSourceId();
	}

	public String[] getDataSourceList() {
		List<String> list = info.getDataSourceList();
		return list.toArray(new String[list.size()]);
	}

	/**
	 * The id of the component data source connections come from now.
	 */
	public String getCurrentDataSource() {
		return info.getDataSourceList().get(current.get());
	}

	public Connection getConnection() throws SQLException {
		List<String> ids = info.getDataSourceList();
		if (ids.isEmpty()) {
			throw new SQLException("The cluster data source " + getDataSourceId() + " has no data sources.");
		}
		int start = info.isUseLoadBalacing() ? Math.floorMod(turn.getAndIncrement(), ids.size()) : current.get();
		SQLException failure = null;
		for (int i = 0; i < ids.size(); i++) {
			int index = (start + i) % ids.size();
			try {
				Connection connection = componentPool(ids.get(index)).getConnection();
				if (!info.isUseLoadBalacing()) {
					current.set(index);
				}
				return connection;
			} catch (SQLException e) {
				failure = e;
			}
		}
		throw failure;
	}

	private static ConnectionPoolImpl componentPool(String dataSourceId) throws SQLException {
		ConnectionPoolImpl pool = ConnectionPoolManager.getConnectionPool(dataSourceId);
		if (pool != null) {
			return pool;
		}
		JDBCConnectionPoolInfo poolInfo = JDBCResourceService.getInstance().getJDBCConnectionPoolInfo(dataSourceId);
		if (poolInfo == null) {
			throw new SQLException("The data source " + dataSourceId + " is not configured.");
		}
		return ConnectionPoolManager.createConnectionPool(poolInfo);
	}

	/**
	 * Goes back to the first component data source.
	 */
	public void failback() {
		current.set(0);
	}
}
