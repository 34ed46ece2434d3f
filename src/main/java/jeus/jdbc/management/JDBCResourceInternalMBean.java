/*
 * Declares the operations the server's JDBC resource MBean offers by data source id: creating and
 * destroying pools; enabling, disabling, refreshing and shrinking one pool or all of them;
 * checking whether a pool or cluster pool exists; listing pools; and changing pool or cluster data
 * source settings while they run. J2EE_TYPE and parentKeyMap give the object name's type key and
 * its single parent key, the server.
 */
package jeus.jdbc.management;

import java.util.List;
import java.util.Map;

import javax.management.Description;

import jeus.connector.pool.ConnectionPoolException;
import jeus.connector.pool.ConnectionPoolMonitoringInfo;
import jeus.management.j2ee.J2EEManagedObjectMBean;

/**
 * The JDBC connection pools of a server (JSR-77 JDBCResource): their creation, control and
 * configuration changes, and the cluster data sources over them.
 */
@Description("서버의 JDBC 커넥션 풀들")
public interface JDBCResourceInternalMBean extends J2EEManagedObjectMBean {
	public static final String J2EE_TYPE = "JDBCResource";
	public static final String[] parentKeyMap = { "J2EEServer" };

	@Description("데이터소스의 커넥션 풀을 만든다.")
	public void createConnectionPool(String dataSourceId) throws ConnectionPoolException;

	@Description("데이터소스의 커넥션 풀을 없앤다.")
	public void destroyConnectionPool(String dataSourceId) throws ConnectionPoolException;

	/**
	 * The forms that take an id act on one pool; enableAll and disableAll take none and act on the
	 * whole set.
	 */
	public void enableCP(String dataSourceId) throws ConnectionPoolException;

	public void disableCP(String dataSourceId) throws ConnectionPoolException;

	@Description("커넥션 풀의 커넥션을 모두 새로 만든다.")
	public void refreshConnectionPool(String dataSourceId) throws ConnectionPoolException;

	public void shrinkCP(String dataSourceId) throws ConnectionPoolException;

	public void enableAll() throws ConnectionPoolException;

	public void disableAll() throws ConnectionPoolException;

	public boolean isConnectionPoolCreated(String dataSourceId) throws ConnectionPoolException;

	public boolean isClusterConnectionPoolCreated(String dataSourceId) throws ConnectionPoolException;

	@Description("클러스터 데이터소스를 첫 번째 데이터소스로 되돌린다.")
	public void failbackClusterDataSource(String dataSourceId) throws ConnectionPoolException;

	public String[] getDataSourceListOfClusterDataSource(String dataSourceId) throws ConnectionPoolException;

	/**
	 * getCPInfo lists only running pools, while getAllConnectionPoolInformation also lists
	 * configured data sources that have no pool.
	 */
	@Description("동작중인 커넥션 풀의 정보")
	public List<ConnectionPoolMonitoringInfo> getCPInfo() throws ConnectionPoolException;

	@Description("설정된 모든 데이터소스의 커넥션 풀 정보")
	public List<ConnectionPoolMonitoringInfo> getAllConnectionPoolInformation() throws ConnectionPoolException;

	@Description("커넥션 풀 설정을 바꾼다.")
	public void updateCP(String dataSourceId, Map properties) throws ConnectionPoolException;

	/**
	 * Keys name the cluster settings to change, and values are read as text.
	 */
	@Description("클러스터 데이터소스 설정을 바꾼다.")
	public void updateClusterCP(String dataSourceId, Map properties) throws ConnectionPoolException;
}
