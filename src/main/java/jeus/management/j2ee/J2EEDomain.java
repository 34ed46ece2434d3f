/*
 * Singleton domain MBean of the admin server, registered without a parent. It sorts the
 * ObjectNames of children registered under it by j2eeType into three lists (J2EEServer, JVM,
 * JeusService), each guarded by its own lock, and hands them out as arrays. Live server names come
 * from ManagedServerManager, and configured servers and clusters come from the domain descriptor.
 * Per-server restart flags and info arrays are held in concurrent maps keyed by server name.
 */
package jeus.management.j2ee;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

import javax.management.InstanceAlreadyExistsException;
import javax.management.ObjectName;
import javax.xml.bind.JAXBException;

import jeus.descriptor.JEUSConfigurationRoot;
import jeus.management.JMXManagerException;
import jeus.management.JMXUtility;
import jeus.server.admin.ManagedServerManager;
import jeus.server.service.JEUSService;
import jeus.util.JeusVersion;
import jeus.util.server.JeusEnvironment;
import jeus.xml.binding.jeusDD.ClusterType;
import jeus.xml.binding.jeusDD.DomainType;

/**
 * The domain MBean of the admin server: JEUS:j2eeType=J2EEDomain,JMXManager=&lt;das&gt;,name=&lt;domain&gt;.
 * Managed servers report their information here when they join, and their J2EEServer MBeans are
 * its children when they live in the admin server.
 */
public class J2EEDomain extends JEUSService implements J2EEDomainMBean {
	/**
	 * Built eagerly when the class loads. The private constructor leaves getInstance as the only
	 * way to reach it.
	 */
	private static final J2EEDomain instance = new J2EEDomain();

	private final List<ObjectName> servers = new ArrayList<ObjectName>();
	private final List<ObjectName> jvms = new ArrayList<ObjectName>();
	private final List<ObjectName> services = new ArrayList<ObjectName>();
	private final Map<String, Boolean> needToRestart = new ConcurrentHashMap<String, Boolean>();
	private final Map<String, Object[]> serverInfo = new ConcurrentHashMap<String, Object[]>();

	public static J2EEDomain getInstance() {
		return instance;
	}

	private J2EEDomain() {
		// Parent type 0 marks an object created without a parent.
		setParentType(0);
	}

	public void createMBean(String srvName, ObjectName parent) throws InstanceAlreadyExistsException {
		// Both arguments are ignored: the name is the domain name and there is no parent, key map
		// or jeusType, so no parent keys are copied. A second registration's
		// InstanceAlreadyExistsException reaches the caller.
		instance.createMBean(getDomainName(), J2EEDomainMBean.J2EE_TYPE, null, null, null);
	}

	protected String initPermissionName() throws JMXManagerException {
		// myNameString is set by createMBean before this runs, so a domain name that
		// JMXUtility.toMbeanName keeps as d1 gives jeus.domain.d1.
		return "jeus.domain." + myNameString;
	}

	public String getDomainName() {
		return JeusEnvironment.currentServerContext().getDomainName();
	}

	public String getserverVersion() {
		return JeusVersion.getVersion();
	}

	public String getserverVendor() {
		try {
			return J2EEServer.getInstance().getserverVendor();
		} catch (IOException e) {
			// The IOException from the server MBean is rethrown unchecked because this getter
			// declares no checked exception.
			throw new IllegalStateException(e);
		}
	}

	public String[] getjavaVMs() {
		synchronized (jvms) {
			return JMXUtility.getAsStringArray(jvms);
		}
	}

	public String[] getj2eeServers() {
		synchronized (servers) {
			return JMXUtility.getAsStringArray(servers);
		}
	}

	public ObjectName[] getj2eeServerNames() {
		synchronized (servers) {
			return servers.toArray(new ObjectName[servers.size()]);
		}
	}

	public boolean isWorking() {
		return getObjectName() != null;
	}

	public String[] getservers() {
		// Returns live servers only; getAllServers gives the configured ones.
		List<String> alive = getAliveServerNames();
		return alive.toArray(new String[alive.size()]);
	}

	public List<String> getAliveServerNames() {
		return new ArrayList<String>(ManagedServerManager.aliveServerNamesInDomain());
	}

	public List<String> getServerListFromDescriptor() throws IOException, JAXBException {
		return new ArrayList<String>(JEUSConfigurationRoot.getInstance().getDomainDescriptor().getAllServerNames());
	}

	public List<String> getAllServers() throws IOException, JAXBException {
		return getServerListFromDescriptor();
	}

	public Set<String> getAllClusterNames() {
		// The TreeSet keeps names sorted and drops duplicates. With no clusters element the set
		// comes back empty.
		Set<String> names = new TreeSet<String>();
		DomainType domain = JEUSConfigurationRoot.getInstance().getDomainDescriptor().getDomainType();
		if (domain.getClusters() != null) {
			for (ClusterType cluster : domain.getClusters().getCluster()) {
				names.add(cluster.getName());
			}
		}
		return names;
	}

	public String[] getjeusServices() {
		synchronized (services) {
			return JMXUtility.getAsStringArray(services);
		}
	}

	public String getDasName() {
		return JeusEnvironment.currentServerContext().getDomainAdminServerName();
	}

	public String getServerState(String serverName) {
		return String.valueOf(ManagedServerManager.getServerState(serverName));
	}

	public void setServerNeedToRestart(String serverName, boolean restart) {
		// ConcurrentHashMap rejects null keys, so a null server name throws NullPointerException.
		needToRestart.put(serverName, restart);
	}

	public boolean isServerNeedToRestart(String serverName) {
		Boolean restart = needToRestart.get(serverName);
		// A server that was never flagged reads as false.
		return restart != null && restart;
	}

	public void setServerInfo(String serverName, Object[] info) {
		serverInfo.put(serverName, info);
	}

	public void startProcess(String serverName, String nodeName, String options) {
		ManagedServerManager.startServer(serverName, nodeName, options);
	}

	public void stopProcess(String serverName, String nodeName, String options) {
		ManagedServerManager.stopServer(serverName, nodeName, options);
	}

	@Override
	public void addChild(ObjectName child) {
		String type = JMXUtility.getJ2eeType(child);
		// Children of other types skip the three lists but still reach the base child list below,
		// so destroyMBean takes them down too.
		if ("J2EEServer".equals(type)) {
			add(servers, child);
		} else if ("JVM".equals(type)) {
			add(jvms, child);
		} else if ("JeusService".equals(type)) {
			add(services, child);
		}
		super.addChild(child);
	}

	@Override
	public void removeChild(ObjectName child) {
		// The type is not checked here. Removing from all three lists is harmless, since addChild
		// puts a name in at most one of them.
		synchronized (servers) {
			servers.remove(child);
		}
		synchronized (jvms) {
			jvms.remove(child);
		}
		synchronized (services) {
			services.remove(child);
		}
		super.removeChild(child);
	}

	private static void add(Collection<ObjectName> list, ObjectName name) {
		synchronized (list) {
			// Doing contains and add under one lock keeps concurrent adds from listing the same
			// name twice.
			if (!list.contains(name)) {
				list.add(name);
			}
		}
	}
}
