package jeus.server;

import java.util.Vector;

import jeus.descriptor.JEUSConfigurationRoot;
import jeus.jdbc.connectionpool.ConnectionPoolImpl;
import jeus.management.j2ee.J2EEManagedObjectSupport;
import jeus.management.j2ee.J2EEServer;
import jeus.management.j2ee.JDBCDataSource;
import jeus.management.j2ee.JDBCDriver;
import jeus.management.j2ee.JDBCResource;
import jeus.management.j2ee.JEUSManager;
import jeus.util.IllegalJeusSystemNameException;
import jeus.util.StringUtil;
import jeus.util.logging.JeusLogger;
import jeus.xml.binding.jeusDD.DomainBackupType;

/**
 * The node of the running server, as the JEUSManager MBean and the node-era consoles see it. A
 * server is its own node: a server named &lt;node&gt;_&lt;name&gt; is the node &lt;node&gt;, any
 * other server the node of its own name. Its answers come from the running Server, its J2EEServer
 * MBean and the domain's membership.
 */
public class JeusServer {
	private static final JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.server");

	/**
	 * The node's manager MBean, registered by the running server.
	 */
	public static JEUSManager jeusManager;

	/**
	 * The JDBC resource of the older consoles (dbpooladmin) under the node's manager, named after
	 * the server (the engine container); the server's own JDBCResource is JDBCResourceInternal.
	 */
	private static JDBCResource jdbcResource;

	private final Server server;
	private final String nodeName;

	private JeusServer(Server server) {
		this.server = server;
		this.nodeName = nodeNameOf(server.getServerName());
	}

	/**
	 * Registers the node's JEUSManager for the running server, with the server's J2EEServer and
	 * JVM as its children. Runs as the code subject, once the server's MBeans exist.
	 */
	public static void registerManager(Server server) {
		try {
			JeusServer node = new JeusServer(server);
			jeusManager = (JEUSManager) JEUSManager.createMBean(node.nodeName, null, node);
			J2EEServer serverMBean = server.getServerMBean();
			jeusManager.addChild(serverMBean.getObjectName());
			for (String jvm : serverMBean.getjavaVMs())
				jeusManager.addChild(new javax.management.ObjectName(jvm));
			jdbcResource = (JDBCResource) JDBCResource.createMBean(server.getServerName(), jeusManager.getObjectName(), null);
		} catch (Exception e) {
			logger.log(java.util.logging.Level.WARNING, "The JEUSManager MBean of the node is not registered", e);
		}
	}

	/**
	 * Registers the older consoles' data source MBean of a pool under their JDBC resource, as a
	 * child of the pool's data source MBean so that it goes with it.
	 */
	public static void registerDataSource(ConnectionPoolImpl pool, J2EEManagedObjectSupport dataSource) {
		if (jdbcResource == null || jdbcResource.getObjectName() == null)
			return;
		try {
			javax.management.ObjectName name = JDBCDataSource.createMBean(pool.getDataSourceId(), jdbcResource.getObjectName(),
					pool).getObjectName();
			dataSource.addChild(name);
			JDBCDriver.createMBean(String.valueOf(pool.getConnectionPoolInfo().getDataSourceClassName()),
					name, pool);
		} catch (Exception e) {
			logger.log(java.util.logging.Level.WARNING, "The JDBCDataSource MBean of " + pool + " is not registered", e);
		}
	}

	/**
	 * The node of a server: &lt;node&gt; of &lt;node&gt;_&lt;name&gt;, else the server's name.
	 */
	public static String nodeNameOf(String serverName) {
		try {
			return StringUtil.getNodeNameFromContainerName(serverName);
		} catch (IllegalJeusSystemNameException e) {
			return serverName;
		}
	}

	public String getNodeName() {
		return nodeName;
	}

	public boolean isReady() {
		return server.isRunning();
	}

	/**
	 * The nodes of the domain's running servers (the group membership), this one included.
	 */
	public Vector getAliveNodeList() {
		Vector<String> nodes = new Vector<String>();
		if (server.isRunning() || server.isStandby() || server.isSuspended())
			nodes.add(nodeName);
		for (String alive : server.getAliveServerListInCluster()) {
			String node = nodeNameOf(alive);
			if (!nodes.contains(node))
				nodes.add(node);
		}
		return nodes;
	}

	public boolean isInCluster(String node) {
		return getAliveNodeList().contains(node);
	}

	/**
	 * Starts the server when it stands by (J2EEServer.startOnStandby).
	 *
	 * @return the engine containers (servers) of this node that run
	 */
	public Vector boot() {
		if (server.isStandby())
			server.getServerMBean().startOnStandby(false);
		Vector<String> booted = new Vector<String>();
		if (server.isRunning())
			booted.add(server.getServerName());
		return booted;
	}

	/**
	 * Takes the server down, as J2EEServer.down does, with no time limit.
	 */
	public boolean down() {
		try {
			return server.getServerMBean().down(0);
		} catch (JeusServerException e) {
			logger.log(java.util.logging.Level.WARNING, e.getMessage(), e);
			return false;
		}
	}

	public String getConfigModifyInfo() {
		return server.getConfigModifyInfo();
	}

	/**
	 * Whether this node is the one the domain backup goes to.
	 */
	public boolean isBackupNode() {
		DomainBackupType backup = JEUSConfigurationRoot.getInstance().getDomainDescriptor().getDomainBackupType();
		return backup != null && nodeName.equals(backup.getNodeName());
	}
}
