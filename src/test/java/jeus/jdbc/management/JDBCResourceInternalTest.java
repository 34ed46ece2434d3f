/*
 * Drives a pool on the local PostgreSQL database through the JDBCResourceInternal MBean.
 * createPool() starts JMX, registers a ServerMo as J2EEServer "jdbcTest", registers the JDBC
 * resource MBean under it and creates "pgpool". The tests invoke MBean operations by pool id and
 * read the pool's CPInfo and statistics. All the tests share "pgpool" and JUnit does not fix their
 * order, so each gives back every connection it takes. destroyPool() removes the pool through the
 * MBean at the end.
 */
package jeus.jdbc.management;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.naming.Reference;
import javax.sql.DataSource;
import javax.management.j2ee.statistics.JDBCConnectionPoolStats;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import jeus.jdbc.connectionpool.ClusterDataSourceFactory;
import jeus.jdbc.connectionpool.ConnectionPoolImpl;
import jeus.jdbc.connectionpool.ConnectionPoolManager;
import jeus.jdbc.datasource.DBDataSourceType;
import jeus.jdbc.info.CPInfo;
import jeus.jdbc.info.ClusterDSInfo;
import jeus.jdbc.info.JDBCConnectionPoolInfo;
import jeus.jndi.objectfactory.SerializableRefAddr;
import jeus.management.JMXManager;
import jeus.management.j2ee.J2EEManagedObjectMBean;
import jeus.management.j2ee.J2EEManagedObjectSupport;

/**
 * A connection pool on the local PostgreSQL is operated through the server's JDBCResource
 * MBean, with its data source MBean under it.
 */
public class JDBCResourceInternalTest {
	private static ObjectName resource;
	private static ConnectionPoolImpl pool;

	/** The server MBean the JDBC resource hangs under. */
	public static class ServerMo extends J2EEManagedObjectSupport implements J2EEManagedObjectMBean {
		protected String initPermissionName() {
			return initDefaultPermission();
		}
	}

	/**
	 * Public so other tests build their pools from it too: between 1 and 2 connections, and a
	 * caller waits up to 300 ms when both are in use.
	 */
	public static JDBCConnectionPoolInfo postgres(String id) {
		JDBCConnectionPoolInfo info = new JDBCConnectionPoolInfo();
		info.setConnectionPoolId(id);
		info.setExportName(id);
		info.setDataSourceType(DBDataSourceType.CONNECTION_POOL_DATA_SOURCE);
		info.setDataSourceClassName("org.postgresql.ds.PGConnectionPoolDataSource");
		info.setProperty("serverName", "localhost");
		info.setProperty("portNumber", "5432");
		info.setProperty("databaseName", "jeus");
		info.setProperty("user", "jeus");
		info.setProperty("password", "jeus");
		info.setMinPoolSize(1);
		info.setMaxPoolSize(2);
		info.setPoolSizeStep(1);
		info.setShouldWaitForConnection(true);
		info.setWaitTimeoutInMillis(300);
		return info;
	}

	@BeforeClass
	public static void createPool() throws Exception {
		JMXManager.init(null, "jdbcTest");
		ObjectName server = new ServerMo().createMBean("jdbcTest", "J2EEServer", null, null, null).getObjectName();
		// The MBean must be created before getObjectName() has a name to return.
		JDBCResourceInternal.getInstance().createMBean("jdbcTest", server);
		resource = JDBCResourceInternal.getInstance().getObjectName();
		pool = ConnectionPoolManager.createConnectionPool(postgres("pgpool"));
	}

	@AfterClass
	public static void destroyPool() throws Exception {
		JMXManager.getMbeanServer().invoke(resource, "destroyConnectionPool", new Object[] { "pgpool" },
				new String[] { String.class.getName() });
	}

	/**
	 * Invokes an MBean operation that takes one String, the pool or data source id.
	 */
	private static Object invoke(String op, String id) throws Exception {
		return JMXManager.getMbeanServer().invoke(resource, op, new Object[] { id }, new String[] { String.class.getName() });
	}

	@Test
	public void poolServesAndWaitsAtItsMaximum() throws Exception {
		// Taking two connections reaches the maximum of 2.
		Connection a = pool.getConnection();
		Connection b = pool.getConnection();
		try {
			ResultSet rs = a.createStatement().executeQuery("select 41 + 1");
			rs.next();
			assertEquals(42, rs.getInt(1));
			long start = System.currentTimeMillis();
			try {
				pool.getConnection();
				fail("the pool is at its maximum");
			} catch (SQLException expected) {
				// The call waits out the 300 ms timeout before failing; checking for 250 leaves
				// room for timer slack.
				assertTrue(System.currentTimeMillis() - start >= 250);
			}
			CPInfo info = null;
			// The attribute lists every pool, so "pgpool" is picked out by name.
			for (Object o : (List<?>) JMXManager.getMbeanServer().getAttribute(resource, "CPInfo")) {
				if ("pgpool".equals(((CPInfo) o).getName()))
					info = (CPInfo) o;
			}
			assertEquals(2, info.getSize());
			assertEquals(0, info.getIdle());
		} finally {
			a.close();
			b.close();
		}
	}

	@Test
	public void disabledPoolRefusesUntilEnabled() throws Exception {
		invoke("disableCP", "pgpool");
		try {
			pool.getConnection();
			fail("a disabled pool gives no connection");
		} catch (SQLException expected) {
		} finally {
			// Enabled in finally so the other tests still get connections if the assertion fails.
			invoke("enableCP", "pgpool");
		}
		pool.getConnection().close();
	}

	@Test
	public void shrinkGoesBackToTheMinimum() throws Exception {
		Connection a = pool.getConnection();
		Connection b = pool.getConnection();
		a.close();
		b.close();
		// Both connections are idle, so shrinking goes from 2 back to the minimum of 1.
		invoke("shrinkCP", "pgpool");
		assertEquals(1, pool.getCPInfo().getSize());
	}

	/** A connection the pool made for an empty queue is closed too when it comes back after a refresh. */
	@Test
	public void refreshClosesTheConnectionsInUseWhenTheyReturn() throws Exception {
		// Starts from the minimum so that taking two connections makes one new connection.
		invoke("shrinkCP", "pgpool");
		Connection a = pool.getConnection();
		Connection b = pool.getConnection();
		invoke("refreshConnectionPool", "pgpool");
		a.close();
		b.close();
		assertEquals(1, pool.getCPInfo().getSize());
	}

	@Test
	public void unknownPoolIsReported() throws Exception {
		try {
			// The MBean server wraps the exception the operation throws in an MBeanException, so
			// the cause is checked.
			invoke("shrinkCP", "nosuchpool");
			fail();
		} catch (javax.management.MBeanException e) {
			assertTrue(e.getCause() instanceof jeus.connector.pool.ConnectionPoolNotCreatedException);
		}
	}

	@Test
	public void clusterDataSourceFailsOverAndBack() throws Exception {
		JDBCConnectionPoolInfo down = postgres("pgdown");
		down.setProperty("portNumber", "1"); // nothing listens there
		// With a minimum of 0 the pool has no connection to make when it is created on a port
		// where nothing answers.
		down.setMinPoolSize(0);
		ConnectionPoolManager.createConnectionPool(down);
		ConnectionPoolManager.createConnectionPool(postgres("pgup"));
		ClusterDSInfo info = new ClusterDSInfo();
		info.setDataSourceId("pgcluster");
		info.setExportName("pgcluster");
		// Order matters: "pgdown" comes first, "pgup" is the one to fall over to.
		info.setDataSourceList(Arrays.asList("pgdown", "pgup"));
		Reference ref = new Reference("javax.sql.DataSource", ClusterDataSourceFactory.class.getName(), null);
		ref.add(new SerializableRefAddr("clusterDSInfo", info));
		DataSource ds = (DataSource) new ClusterDataSourceFactory().getObjectInstance(ref, null, null, null);
		try (Connection c = ds.getConnection()) {
			assertTrue(c.isValid(5));
		}
		// Getting a connection through "pgdown" failed, so the cluster now points at "pgup".
		assertEquals("pgup", ClusterDataSourceFactory.getClusteredConnectionPool("pgcluster").getCurrentDataSource());
		assertEquals(Arrays.asList("pgdown", "pgup"), Arrays.asList((String[]) JMXManager.getMbeanServer().invoke(resource,
				"getDataSourceListOfClusterDataSource", new Object[] { "pgcluster" }, new String[] { String.class.getName() })));
		// Failing back returns the cluster to the first data source in its list, even though
		// nothing answers there.
		invoke("failbackClusterDataSource", "pgcluster");
		assertEquals("pgdown", ClusterDataSourceFactory.getClusteredConnectionPool("pgcluster").getCurrentDataSource());
		invoke("destroyConnectionPool", "pgdown");
		invoke("destroyConnectionPool", "pgup");
	}

	/** The data source MBean gives the pool's JSR-77 statistics. */
	@Test
	public void dataSourceMBeanReportsThePoolStatistics() throws Exception {
		MBeanServer mbs = JMXManager.getMbeanServer();
		// The data source MBean must be unique for the pool and carry the J2EEServer key of its
		// parent.
		Set<ObjectName> names = mbs.queryNames(new ObjectName("JEUS:j2eeType=JDBCDataSource,name=pgpool,*"), null);
		assertEquals(1, names.size());
		ObjectName ds = names.iterator().next();
		assertEquals("jdbcTest", ds.getKeyProperty("J2EEServer"));

		Connection c = pool.getConnection();
		// Holding the connection 20 ms makes the longest recorded use time at least 20.
		Thread.sleep(20);
		c.close();
		JDBCConnectionPoolStats stats = (JDBCConnectionPoolStats) mbs.getAttribute(ds, "stats");
		assertTrue(stats.getCreateCount().getCount() >= 1);
		assertTrue(stats.getUseTime().getCount() >= 1);
		assertTrue(stats.getUseTime().getMaxTime() >= 20);
		// The upper bound reports the maximum pool size of 2.
		assertEquals(2, stats.getPoolSize().getUpperBound());
		assertEquals(0, stats.getWaitingThreadCount().getCurrent());
	}
}
