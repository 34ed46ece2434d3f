/*
 * Checks that JDBCApplicationObjectFactory turns a PropertyReference carrying a serialized
 * JDBCApplicationBindInfo into a data source. For a connection pool data source type it gives a
 * DataSourceWrapper over a pool kept in ConnectionPoolManager under the pool id; for a plain data
 * source type it gives the vendor's object as is. The tests connect to a local PostgreSQL
 * database, and each uses its own pool id because the manager is static.
 */
package jeus.jdbc.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.sql.Connection;
import java.util.Hashtable;

import javax.annotation.Resource;
import javax.naming.Reference;
import javax.naming.StringRefAddr;
import javax.sql.DataSource;

import org.junit.Test;

import jeus.container.resource.ResourceRefHelper;
import jeus.jdbc.connectionpool.ConnectionPoolImpl;
import jeus.jdbc.connectionpool.ConnectionPoolManager;
import jeus.jdbc.connectionpool.DataSourceWrapper;
import jeus.jdbc.datasource.DBDataSourceType;
import jeus.jdbc.info.JDBCApplicationBindInfo;
import jeus.jdbc.info.JDBCConnectionPoolInfo;
import jeus.jndi.jns.common.PropertyReference;
import jeus.jndi.objectfactory.SerializableRefAddr;

/**
 * The reference the JDBC resource service binds gives the application a data source over
 * the pool, made on the first lookup and shared by the later ones.
 */
public class JDBCApplicationObjectFactoryTest {

	/**
	 * Builds a reference the way the resource service binds it: the pool settings go under the
	 * "poolInfo" address and the reference names JDBCApplicationObjectFactory as its factory.
	 */
	private static PropertyReference reference(String id, DBDataSourceType type, String className) {
		JDBCConnectionPoolInfo info = new JDBCConnectionPoolInfo();
		info.setConnectionPoolId(id);
		info.setExportName(id);
		info.setDataSourceType(type);
		info.setDataSourceClassName(className);
		info.setProperty("serverName", "localhost");
		info.setProperty("databaseName", "jeus");
		info.setProperty("user", "jeus");
		info.setProperty("password", "jeus");
		info.setMaxPoolSize(2);
		PropertyReference ref = new PropertyReference("javax.sql.DataSource", JDBCApplicationObjectFactory.class.getName(), null);
		ref.add(new SerializableRefAddr("poolInfo", new JDBCApplicationBindInfo(info)));
		return ref;
	}

	@Test
	public void poolDataSourceIsSharedBetweenLookups() throws Exception {
		PropertyReference ref = reference("appds", DBDataSourceType.CONNECTION_POOL_DATA_SOURCE,
				"org.postgresql.ds.PGConnectionPoolDataSource");
		// The shareable and authentication addresses are read back from the wrapper further down.
		ref.add(new StringRefAddr(ResourceRefHelper.SHAREABLE, "false"));
		ref.add(new StringRefAddr(ResourceRefHelper.AUTH, "Application"));
		JDBCApplicationObjectFactory factory = new JDBCApplicationObjectFactory();
		DataSourceWrapper ds = (DataSourceWrapper) factory.getObjectInstance(ref, null, null, new Hashtable<Object, Object>());
		try (Connection c = ds.getConnection()) {
			assertTrue(c.isValid(5));
		}
		assertFalse(ds.isShareable());
		assertEquals(Resource.AuthenticationType.APPLICATION, ds.getAuthenticationType());
		// A second lookup, here with a null environment, must reuse the pool the first one made
		// instead of replacing it.
		ConnectionPoolImpl pool = ConnectionPoolManager.getConnectionPool("appds");
		factory.getObjectInstance(ref, null, null, null);
		assertSame(pool, ConnectionPoolManager.getConnectionPool("appds"));
		// Destroyed here so the id "appds" is free again.
		ConnectionPoolManager.getConnectionPool("appds").destroy();
	}

	@Test
	public void plainDataSourceIsTheVendors() throws Exception {
		Object ds = new JDBCApplicationObjectFactory().getObjectInstance(
				reference("plainds", DBDataSourceType.DATA_SOURCE, "org.postgresql.ds.PGSimpleDataSource"), null, null, null);
		try (Connection c = ((DataSource) ds).getConnection()) {
			assertTrue(c.isValid(5));
		}
		// The vendor's own class comes back, not a wrapper around it.
		assertEquals("org.postgresql.ds.PGSimpleDataSource", ds.getClass().getName());
	}

	@Test
	public void otherReferencesAndTypesAreRefused() throws Exception {
		JDBCApplicationObjectFactory factory = new JDBCApplicationObjectFactory();
		try {
			// A reference with no "poolInfo" address must fail; any exception is accepted.
			factory.getObjectInstance(new Reference("javax.sql.DataSource"), null, null, null);
			fail();
		} catch (Exception expected) {
		}
		try {
			// A null data source type is refused with DBDataSourceException.
			factory.getObjectInstance(reference("nods", null, "x"), null, null, null);
			fail();
		} catch (jeus.jdbc.datasource.DBDataSourceException expected) {
		}
	}
}
