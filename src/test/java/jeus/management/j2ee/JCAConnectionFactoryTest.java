package jeus.management.j2ee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.PrintWriter;
import java.util.Set;

import javax.management.Attribute;
import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.management.j2ee.statistics.JCAConnectionPoolStats;
import javax.management.j2ee.statistics.JCAStats;
import javax.resource.ResourceException;
import javax.resource.spi.ConnectionEvent;
import javax.resource.spi.ConnectionEventListener;
import javax.resource.spi.ConnectionManager;
import javax.resource.spi.ConnectionRequestInfo;
import javax.resource.spi.LocalTransaction;
import javax.resource.spi.ManagedConnection;
import javax.resource.spi.ManagedConnectionFactory;
import javax.resource.spi.ManagedConnectionMetaData;
import javax.security.auth.Subject;
import javax.transaction.xa.XAResource;

import org.junit.Test;

import jeus.connector.ManagedConnectionPool;
import jeus.management.JMXManager;
import jeus.management.j2ee.statistics.JCAStatsImpl;
import jeus.security.base.SecurityCommonService;
import jeus.xml.binding.connectorHelper.ConnectionDefinitionsDescriptor;

/**
 * The connection factory MBean of a resource adapter's connection definition controls its
 * pool and reports the pool's JSR-77 statistics, with the managed connection factory MBean under
 * it.
 */
public class JCAConnectionFactoryTest {

	/** The module MBean the factory hangs under. */
	public static class ModuleMo extends J2EEManagedObjectSupport implements J2EEManagedObjectMBean {
		protected String initPermissionName() {
			return initDefaultPermission();
		}
	}

	/** A resource adapter whose connections are handles closed by the application. */
	public static class MCF implements ManagedConnectionFactory {
		public Object createConnectionFactory(final ConnectionManager cm) {
			final ManagedConnectionFactory mcf = this;
			return new Object() {
				@Override
				public String toString() {
					return "factory";
				}
				public Object get() throws ResourceException {
					return cm.allocateConnection(mcf, null);
				}
			};
		}
		public Object createConnectionFactory() { return null; }
		public ManagedConnection createManagedConnection(Subject s, ConnectionRequestInfo i) { return new MC(); }
		public ManagedConnection matchManagedConnections(Set set, Subject s, ConnectionRequestInfo i) {
			return set.isEmpty() ? null : (ManagedConnection) set.iterator().next();
		}
		public void setLogWriter(PrintWriter w) { }
		public PrintWriter getLogWriter() { return null; }
	}

	static class MC implements ManagedConnection {
		ConnectionEventListener listener;
		public Object getConnection(Subject s, ConnectionRequestInfo i) { return this; }
		void close() {
			ConnectionEvent e = new ConnectionEvent(this, ConnectionEvent.CONNECTION_CLOSED);
			e.setConnectionHandle(this);
			listener.connectionClosed(e);
		}
		public void destroy() { }
		public void cleanup() { }
		public void associateConnection(Object c) { }
		public void addConnectionEventListener(ConnectionEventListener l) { listener = l; }
		public void removeConnectionEventListener(ConnectionEventListener l) { }
		public XAResource getXAResource() { return null; }
		public LocalTransaction getLocalTransaction() { return null; }
		public ManagedConnectionMetaData getMetaData() { return null; }
		public void setLogWriter(PrintWriter w) { }
		public PrintWriter getLogWriter() { return null; }
	}

	private static MC allocate(ManagedConnectionPool pool) throws Exception {
		Object factory = pool.getConnectionFactory();
		return (MC) factory.getClass().getMethod("get").invoke(factory);
	}

	@Test
	public void factoryMBeanControlsItsPool() throws Exception {
		JMXManager.init(null, "jcaTest");
		MBeanServer mbs = JMXManager.getMbeanServer();
		ConnectionDefinitionsDescriptor definition = new ConnectionDefinitionsDescriptor("eis/mgmt", MCF.class.getName(),
				0, null, null, null, 0, 0);
		ManagedConnectionPool pool = new ManagedConnectionPool("mgmtra", null, definition, new MCF(), null);
		pool.getPoolInfo().setMin(0);
		pool.getPoolInfo().setMax(2);
		pool.getPoolInfo().setWaitingTime(100L);
		pool.setEnabled();

		ObjectName module = new ModuleMo().reCreateMBean("mgmtra", "JCAResource", null, null, null).getObjectName();
		JCAStatsImpl moduleStats = new JCAStatsImpl();
		SecurityCommonService.loginCodeSubject();
		JCAConnectionFactory factory;
		try {
			factory = (JCAConnectionFactory) JCAConnectionFactory.createMBean("eis/mgmt", module, pool);
			factory.initStatsMonitor(moduleStats);
			factory.deploy();
		} finally {
			SecurityCommonService.logout();
		}
		ObjectName name = factory.getObjectName();
		assertEquals(1, mbs.queryNames(new ObjectName("JEUS:j2eeType=JCAManagedConnectionFactory,name=eis/mgmt,*"), null).size());

		MC first = allocate(pool);
		allocate(pool).close();
		JCAConnectionPoolStats stats = (JCAConnectionPoolStats) mbs.getAttribute(name, "stats");
		assertEquals(2, stats.getCreateCount().getCount());
		assertEquals(1, ((JCAStats) moduleStats).getConnectionPools().length);

		mbs.invoke(name, "disableCM", null, null);
		try {
			allocate(pool);
			fail("a disabled pool gives no connection");
		} catch (java.lang.reflect.InvocationTargetException expected) {
		}
		mbs.invoke(name, "enableCM", null, null);
		mbs.setAttribute(name, new Attribute("min", 0));
		mbs.invoke(name, "shrinkCM", null, null);
		assertEquals(1, ((JCAConnectionPoolStats) mbs.getAttribute(name, "stats")).getPoolSize().getCurrent());
		first.close();
		SecurityCommonService.loginCodeSubject();
		try {
			factory.undeploy();
		} finally {
			SecurityCommonService.logout();
		}
		assertEquals(0, mbs.queryNames(new ObjectName("JEUS:name=eis/mgmt,*"), null).size());
	}
}
