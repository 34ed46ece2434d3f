package jeus.management;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.Arrays;

import javax.management.MBeanServer;
import javax.management.ObjectName;

import org.junit.BeforeClass;
import org.junit.Test;

import jeus.management.j2ee.J2EEManagedObjectMBean;
import jeus.management.j2ee.J2EEManagedObjectSupport;
import jeus.management.j2ee.JVM;
import jeus.management.j2ee.JVMMBean;

/**
 * The lookup helpers find a server's MBeans by their JSR-77 keys and give proxies of them;
 * a query that matches none or several is refused.
 */
public class JMXUtilityTest {
	private static MBeanServer mbs;
	private static String server;
	private static ObjectName serverName;

	/** A server MBean; the server's name is its JMX manager's. */
	public static class ServerMo extends J2EEManagedObjectSupport implements J2EEManagedObjectMBean {
		protected String initPermissionName() {
			return initDefaultPermission();
		}
	}

	public interface ClusterMemberMBean extends J2EEManagedObjectMBean {
		String getClusterName();
	}

	/** A server MBean of a cluster. */
	public static class ClusterMember extends ServerMo implements ClusterMemberMBean {
		private final String cluster;

		ClusterMember(String cluster) {
			this.cluster = cluster;
		}

		public String getClusterName() {
			return cluster;
		}
	}

	@BeforeClass
	public static void register() throws Exception {
		JMXManager.init(null, "lookupTest");
		mbs = JMXManager.getMbeanServer();
		server = JMXManager.getManagerName();
		serverName = new ServerMo().reCreateMBean(server, "J2EEServer", null, null, null).getObjectName();
		new ServerMo().reCreateMBean(server + "2", "J2EEServer", null, null, null);
		new JVM(serverName).reCreateMBean(server, "JVM", serverName, JVMMBean.parentKeyMap, null);
	}

	@Test
	public void serverAndItsJvmAreFoundByName() throws Exception {
		assertEquals(serverName, JMXUtility.queryJ2EEServer(mbs, server));
		ObjectName jvm = JMXUtility.queryJVM(mbs, server);
		assertEquals(server, JMXUtility.getServerNameFromObjectName(jvm));
		JVMMBean proxy = JMXUtility.getProxy(mbs, jvm, JVMMBean.class, false);
		assertEquals(System.getProperty("java.version"), proxy.getjavaVersion());
	}

	@Test
	public void serversOfOneClusterAreFoundByItsName() throws Exception {
		ObjectName member = new ClusterMember("c1").reCreateMBean(server + "c1", "J2EEServer", null, null, null)
				.getObjectName();
		new ClusterMember("c10").reCreateMBean(server + "c10", "J2EEServer", null, null, null);
		assertEquals(Arrays.asList(member), Arrays.asList(JMXUtility.queryJ2EEServers(mbs, "c1")));
	}

	@Test
	public void noneOrSeveralMatchesAreRefused() throws Exception {
		try {
			JMXUtility.queryJ2EEServer(mbs, "nosuchserver");
			fail();
		} catch (JeusManagementException expected) {
		}
		try {
			JMXUtility.queryJ2EEServer(mbs, null);
			fail();
		} catch (JeusManagementException expected) {
		}
		assertEquals(0, JMXUtility.queryWebtResource(mbs, "nosuchserver").length);
	}
}
