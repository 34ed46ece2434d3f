/*
 * Checks that WebT pool descriptors bound through WebtBinder come back from the naming service as
 * connection groups, sized, shared and managed as configured. start() launches a loopback TmaxPeer
 * on a daemon thread, installs a client environment only if none is set, loads an empty domain
 * configuration, starts JMX, points JNDI at the local JNS client, and registers a J2EEServer MBean
 * whose name becomes the node object name. Each test binds a descriptor built by tmax() and then
 * looks it up by export name. The groups stay in WebtConnectionPool's static registry for the
 * whole JVM, so each test uses export names that no other test uses.
 */
package jeus.external.tmax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Hashtable;
import java.util.Set;

import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.Reference;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import jeus.client.container.ClientContextImpl;
import jeus.descriptor.JEUSConfigurationRoot;
import jeus.descriptor.bind.TmaxClusterDescriptorJB;
import jeus.descriptor.bind.TmaxDescriptorJB;
import jeus.jndi.JNSContextFactory;
import jeus.jndi.jns.local.JNDIClientFactory;
import jeus.jndi.jns.local.JNDILocalClient;
import jeus.management.JMXManager;
import jeus.management.JMXUtility;
import jeus.management.j2ee.J2EEManagedObjectMBean;
import jeus.management.j2ee.J2EEManagedObjectSupport;
import jeus.util.server.JeusEnvironment;
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.OldPoolingType;
import jeus.xml.binding.jeusDD.TmaxClusterType;
import jeus.xml.binding.jeusDD.TmaxConnectionPoolType;
import jeus.xml.binding.jeusDD.TmaxType;
import tmax.peer.TmaxPeer;
import tmax.webt.WebtConnection;
import tmax.webt.WebtConnectionGroup;
import tmax.webt.WebtConnectionPool;
import tmax.webt.io.ClusteredWebtConnectionGroup;

/**
 * A WebT pool of the configuration is bound in the naming service as a reference; its lookup
 * builds the shared connection group once, against a Tmax host on a loopback port, with its MBean
 * under the server. A cluster is built from the pools bound under its delegation sources.
 */
public class WebtPoolTest {
	/**
	 * Shared by every test and closed only in stop(); each pool is configured with the port read
	 * from it by getPort().
	 */
	private static TmaxPeer host;

	/** The server MBean the group's MBean hangs under. */
	public static class ServerMo extends J2EEManagedObjectSupport implements J2EEManagedObjectMBean {
		/**
		 * Supplies the permission name that J2EEManagedObjectSupport asks for, using the support
		 * class's default.
		 */
		protected String initPermissionName() {
			return initDefaultPermission();
		}
	}

	@BeforeClass
	public static void start() throws Exception {
		host = new TmaxPeer(0);
		// A daemon thread does not keep the JVM alive, so the peer's loop cannot hold the test run
		// open.
		Thread t = new Thread(host);
		t.setDaemon(true);
		t.start();
		// currentDomain() throws IllegalStateException when no environment is set; only then is a
		// client context installed, so an environment already set in this JVM is kept.
		try {
			JeusEnvironment.currentDomain();
		} catch (IllegalStateException notSet) {
			JeusEnvironment.init(new ClientContextImpl(), JeusEnvironment.ContextType.ClientContext);
		}
		JEUSConfigurationRoot.getInstance().loadConfigurationIfChanged(new DomainType());
		JMXManager.init(null, "webtTest");
		// Every new InitialContext() in the tests reads this system property, so the lookups go
		// through the JNS factory and the local client set on the next line.
		System.setProperty(Context.INITIAL_CONTEXT_FACTORY, JNSContextFactory.class.getName());
		JNDIClientFactory.setJNDIClient(JNDILocalClient.getInstance(new Hashtable()));
		// Registers the ServerMo as J2EEServer "webtTest" and makes its name the node name.
		JMXUtility.setNodeObjectName(new ServerMo().createMBean("webtTest", "J2EEServer", null, null, null).getObjectName());
	}

	@AfterClass
	public static void stop() throws Exception {
		host.close();
	}

	/**
	 * Primary and backup both point at the one loopback peer; the pool holds between 1 and 2
	 * connections, growing one at a time.
	 */
	private static TmaxType tmax(String exportName, int port) {
		TmaxType tmax = new TmaxType();
		tmax.setExportName(exportName);
		tmax.setHostName("127.0.0.1");
		tmax.setPort(port);
		tmax.setBackupHostName("127.0.0.1");
		tmax.setBackupPort(port);
		tmax.setEnableAutoclose(false);
		tmax.setFairProvision(false);
		tmax.setSupportXa(false);
		tmax.setCheckAcquired(false);
		OldPoolingType pooling = new OldPoolingType();
		pooling.setMin(1);
		pooling.setMax(2);
		pooling.setStep(1);
		pooling.setPeriod(600000L);
		TmaxConnectionPoolType pool = new TmaxConnectionPoolType();
		pool.setPooling(pooling);
		tmax.setTmaxConnectionPool(pool);
		return tmax;
	}

	@Test
	public void boundPoolIsBuiltOnceOnLookup() throws Exception {
		// Binding stores only the reference; the lookup on the next line builds the group and
		// registers it under the export name.
		WebtBinder.bind(TmaxDescriptorJB.getTmaxDescriptor(tmax("webtpool", host.getPort())));
		WebtConnectionGroup group = (WebtConnectionGroup) new InitialContext().lookup("webtpool");
		assertSame(group, WebtConnectionPool.getGroup("webtpool"));
		// A second lookup must hand back the same instance rather than build a second group.
		assertSame(group, new InitialContext().lookup("webtpool"));
		// One connection, the configured minimum, is made at build time.
		assertEquals(1, group.size());

		// Two connections in use reach the maximum of 2, so none is left available.
		WebtConnection c1 = group.getConnection();
		WebtConnection c2 = group.getConnection();
		assertEquals(2, group.size());
		assertEquals(0, group.available());
		c1.close();
		c2.close();
		assertEquals(2, group.available());

		MBeanServer mbs = JMXManager.getMbeanServer();
		// The wildcard matches whatever other keys the MBean name carries, but only one MBean may
		// have this type and name.
		Set<ObjectName> names = mbs.queryNames(new ObjectName("JEUS:jeusType=WebtConnectionGroup,name=webtpool,*"), null);
		assertEquals(1, names.size());
		ObjectName mbean = names.iterator().next();
		assertEquals(2, mbs.invoke(mbean, "size", null, null));
		// With both connections back in the group, shrinking takes it from 2 down to the minimum
		// of 1.
		mbs.invoke(mbean, "webtShrink", new Object[] { "webtpool" }, new String[] { String.class.getName() });
		assertEquals(1, group.size());
	}

	@Test
	public void clusterTakesItsMembersFromTheNamingService() throws Exception {
		WebtBinder.bind(TmaxDescriptorJB.getTmaxDescriptor(tmax("member1", host.getPort())));
		WebtBinder.bind(TmaxDescriptorJB.getTmaxDescriptor(tmax("member2", host.getPort())));
		TmaxClusterType cluster = new TmaxClusterType();
		cluster.setExportName("webtcluster");
		cluster.getTmaxDelegationSource().add("member1");
		cluster.getTmaxDelegationSource().add("member2");
		// The cluster names its members only by export name, so both members are bound before the
		// cluster is looked up and built.
		WebtBinder.clusterBind(TmaxClusterDescriptorJB.getTmaxDescriptor(cluster));

		ClusteredWebtConnectionGroup group = (ClusteredWebtConnectionGroup) new InitialContext().lookup("webtcluster");
		assertEquals(2, group.getClusterList().size());
		// Repeated getGroup calls for the same member must give the one registered instance.
		assertSame(WebtConnectionPool.getGroup("member1"), WebtConnectionPool.getGroup("member1"));
		group.getConnection().close();
		// Only the cluster's own MBean carries its name.
		assertEquals(1, mbsCount("webtcluster"));
	}

	/**
	 * Counts the MBeans in the JEUS domain whose name key equals the given name, whatever their
	 * other keys.
	 */
	private static int mbsCount(String name) throws Exception {
		return JMXManager.getMbeanServer().queryNames(new ObjectName("JEUS:name=" + name + ",*"), null).size();
	}

	@Test
	public void badReferenceIsReported() throws Exception {
		Reference ref = new WebtPoolReference(tmax("broken", host.getPort())).getReference();
		// With the MAX address gone the reference cannot describe a pool, so the factory must
		// throw, and no group may be registered under the name.
		ref.remove(WebtReferenceIndex.MAX);
		try {
			new WebtDataSourceFactory().getObjectInstance(ref, null, null, null);
			fail();
		} catch (jeus.external.ExternalResourceException expected) {
			assertTrue(WebtConnectionPool.getGroup("broken") == null);
		}
	}
}
