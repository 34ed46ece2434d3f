/*
 * Declares the management view of one data source's pool: its id, the object name of its driver
 * MBean, JSR-77 statistics, the physical connection infos, and operations to enable, disable,
 * shrink and update the pool or ask whether it works.
 */
package jeus.jdbc.management;

import java.util.Hashtable;

import javax.management.Description;
import javax.management.j2ee.statistics.Stats;

import jeus.connector.pool.ConnectionPoolException;
import jeus.jdbc.info.JDBCPhysicalConnectionInfo;
import jeus.management.j2ee.J2EEManagedObjectMBean;
import jeus.management.j2ee.StatisticsProvider;

/**
 * A JDBC data source and its connection pool (JSR-77 JDBCDataSource).
 */
@Description("JDBC 데이터소스와 커넥션 풀")
public interface JDBCDataSourceInternalMBean extends J2EEManagedObjectMBean, StatisticsProvider {
	public static final String J2EE_TYPE = "JDBCDataSource";
	/**
	 * Parent keys in order: the server, then the JDBC resource this data source sits under.
	 */
	public static final String[] parentKeyMap = { "J2EEServer", "JDBCResource" };

	@Description("데이터소스 아이디")
	public String getId();

	@Description("JDBC 드라이버 MBean의 ObjectName String")
	public String getjdbcDriver();

	public Stats getstats();

	@Description("커넥션 풀에 있는 물리적 커넥션의 정보")
	public JDBCPhysicalConnectionInfo[] getPooledConnectionInfo();

	@Description("커넥션 풀을 사용 가능하게 한다.")
	public void enableCP();

	@Description("커넥션 풀을 사용하지 못하게 한다.")
	public void disableCP();

	@Description("커넥션 풀을 최소 크기로 줄인다.")
	public void shrink();

	@Description("커넥션 풀 설정을 바꾼다.")
	public void updateCP(Hashtable input) throws ConnectionPoolException;

	@Description("커넥션 풀이 동작중인지 여부")
	public boolean isWorking();
}
