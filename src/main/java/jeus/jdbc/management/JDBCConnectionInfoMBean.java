/*
 * Declares the management interface for inspecting one pool's physical connections and releasing
 * them forcibly. JDBCConnectionInfo implements it, and each operation and parameter carries a
 * description for management clients.
 */
package jeus.jdbc.management;

import java.util.List;

import javax.management.Description;

import jeus.connector.pool.ConnectionPoolException;
import jeus.jdbc.info.JDBCPhysicalConnectionInfo;
import jeus.management.j2ee.J2EEManagedObjectMBean;

@Description("JDBC Connection information MBean")
public interface JDBCConnectionInfoMBean extends J2EEManagedObjectMBean {
    public final static String J2EE_TYPE = "JDBCConnectionInfo";
    /**
     * Names of the parent keys, ordered from server down to data source, that
     * JDBCConnectionInfo.createMBean passes when it registers the bean under its parent.
     */
    public final static String[] parentKeyMap =
            new String[] { "J2EEServer", "JDBCResource", "JDBCDataSource" };

    @Description("현재 JDBC 커넥션 풀에 있는 물리적 커넥션의 정보 리스트")
    public JDBCPhysicalConnectionInfo[] getPooledConnectionInfo();

    @Description("주어진 JDBC 커넥션을 강제로 풀로 반환한다.반환 중에 물리적 커넥션에서 에러가 발생한 경우에는 해당 커넥션을 버리게 된다.연동된 트랜잭션이 끝나지 않은 커넥션은 이 명령으로 닫을 수 없다.")
    public void putConnectionBackForcibly(@Description("물리적 커넥션 아이디") String connectionId)
            throws ConnectionPoolException;

    @Description("주어진 JDBC 커넥션들을 강제로 풀로 반환한다.반환 중에 물리적 커넥션에서 에러가 발생한 경우에는 해당 커넥션을 버리게 된다.연동된 트랜잭션이 끝나지 않은 커넥션은 이 명령으로 닫을 수 없다.")
    public List<String> putConnectionsBackForcibly(@Description("물리적 커넥션 아이디의 리스트") List<String> connectionIds);

    @Description("주어진 JDBC 커넥션을 강제로 연결 해제한다. 어플리케이션이 사용중인 커넥션만 해제가 가능하다.")
    public void destroyConnectionForcibly(@Description("물리적 커넥션 아이디") String connectionId)
            throws ConnectionPoolException;

    @Description("어진 JDBC 커넥션들을 강제로 연결 해제한다. 어플리케이션이 사용중인 커넥션만 해제가 가능하다.")
    public List<String> destroyConnectionForcibly(@Description("물리적 커넥션 아이디의 리스트") List<String> connectionIds)
            throws ConnectionPoolException;
}
