package jeus.descriptor;

import java.util.ArrayList;
import java.util.List;

import jeus.descriptor.bind.JMXManagerDescriptorJB;
import jeus.descriptor.bind.TransactionManagerDescriptorJB;
import jeus.descriptor.extresource.ExternalResourceDescriptor;
import jeus.descriptor.jeusserver.JMXManagerDescriptor;
import jeus.descriptor.jeusserver.SchedulerDescriptor;
import jeus.jndi.jns.server.JNDIServerDescriptor;
import jeus.server.ResourceLeakManager;
import jeus.server.identity.JeusEngineType;
import jeus.transaction.TransactionManagerDescriptor;
import jeus.util.XmlUtils;
import jeus.xml.binding.jeusDD.ActionOnResourceLeakType;
import jeus.xml.binding.jeusDD.ClusterType;
import jeus.xml.binding.jeusDD.EnableInteropType;
import jeus.xml.binding.jeusDD.JndiInfoType;
import jeus.xml.binding.jeusDD.LifecycleInvocationType;
import jeus.xml.binding.jeusDD.ListenerType;
import jeus.xml.binding.jeusDD.ResRefType;
import jeus.xml.binding.jeusDD.ServerType;
import jeus.xml.binding.jeusDD.SessionClusterConfigType;
import jeus.xml.binding.jeusDD.StuckThreadHandlingType;
import jeus.xml.binding.jeusDD.SystemLoggingType;
import jeus.xml.binding.jeusDD.SystemThreadPoolType;
import jeus.xml.binding.jeusDD.ThreadPoolingType;

/**
 * The configuration of one server of the domain. Where the server is a member of a cluster, the
 * settings the cluster holds (MEJB, class FTP, interop, lifecycle invocations, resource
 * references) come from the cluster.
 */
public class JEUSServerDescriptor {
	private final JEUSDomainDescriptor domainDescriptor;

	private final ServerType serverType;

	public JEUSServerDescriptor(JEUSDomainDescriptor domainDescriptor, ServerType serverType) throws DomainDescriptorException {
		this.domainDescriptor = domainDescriptor;
		this.serverType = serverType;
		if (serverType.getName() == null) {
			throw new DomainDescriptorException("A server of domain " + domainDescriptor.getDomainName() + " has no name");
		}
		if (serverType.isSetListeners() && serverType.getListeners().isSetBase() && getBaseListener() == null) {
			throw new DomainDescriptorException("The base listener " + serverType.getListeners().getBase()
					+ " of server " + serverType.getName() + " is not one of its listeners");
		}
	}

	public ServerType getServerType() {
		return serverType;
	}

	/**
	 * The number of the server in the domain, from 1, in the order the servers are configured.
	 */
	public int getServerId() {
		return domainDescriptor.getServerIndex(serverType.getName());
	}

	// cluster

	public ClusterType getClusterType() {
		return domainDescriptor.getClusterTypeOf(serverType.getName());
	}

	public boolean isClustered() {
		return getClusterType() != null;
	}

	/**
	 * Whether sessions are kept in a session cluster: the domain-wide one or that of this
	 * server's cluster.
	 */
	public boolean usingSessionCluster() {
		if (domainDescriptor.getDomainType().isSetSessionCluster()) {
			return true;
		}
		ClusterType cluster = getClusterType();
		return cluster != null && cluster.isSetSessionClusterConfig();
	}

	/**
	 * Whether the domain-wide session cluster is shared by all applications, so that an
	 * application cannot name a session cluster of its own.
	 */
	public boolean isDomainWideSessionShared() {
		return domainDescriptor.getDomainType().isSetSessionCluster()
				&& Boolean.TRUE.equals(domainDescriptor.getDomainType().getSessionCluster().getShared());
	}

	/**
	 * @return the session cluster setting of the cluster of that name, or null when the domain
	 *         has no such cluster or the cluster keeps no session cluster
	 */
	public SessionClusterConfigType getSessionClusterType(String sessionClusterName) {
		ClusterType cluster = domainDescriptor.getClusterType(sessionClusterName);
		return cluster == null ? null : cluster.getSessionClusterConfig();
	}

	// listeners

	private ListenerType getBaseListener() {
		if (serverType.isSetListeners() && serverType.getListeners().isSetBase()) {
			String base = serverType.getListeners().getBase();
			for (ListenerType listener : serverType.getListeners().getListener()) {
				if (base.equals(listener.getName())) {
					return listener;
				}
			}
		}
		return null;
	}

	/**
	 * The address of the base listener; null for all addresses of the host.
	 */
	public String getListenAddress() {
		ListenerType base = getBaseListener();
		return base == null ? null : base.getListenAddress();
	}

	/**
	 * The port of the base listener; 0 when the server has none.
	 */
	public int getListenPort() {
		ListenerType base = getBaseListener();
		return base == null || base.getListenPort() == null ? 0 : base.getListenPort().intValue();
	}

	// engines

	public boolean isEngineInitOnStartup() {
		return booleanValue(serverType.getEngineInitOnStartup(), "engineInitOnStartup");
	}

	public boolean isUseWebEngine() {
		return booleanValue(serverType.getUseWebEngine(), "useWebEngine");
	}

	public boolean isUseEjbEngine() {
		return booleanValue(serverType.getUseEjbEngine(), "useEjbEngine");
	}

	public boolean isUseJmsEngine() {
		return booleanValue(serverType.getUseJmsEngine(), "useJmsEngine");
	}

	/**
	 * The engines the server uses, in the order they start: JMS before EJB (message-driven beans
	 * consume from it), EJB before the web engine (web modules look beans up).
	 */
	public List<JeusEngineType> getEngineTypeList() {
		List<JeusEngineType> list = new ArrayList<JeusEngineType>();
		if (isUseJmsEngine()) {
			list.add(JeusEngineType.JMS);
		}
		if (isUseEjbEngine()) {
			list.add(JeusEngineType.EJB);
		}
		if (isUseWebEngine()) {
			list.add(JeusEngineType.SERVLET);
		}
		return list;
	}

	// settings a cluster may hold

	public boolean useMEJB() {
		ClusterType cluster = getClusterType();
		if (cluster != null) {
			return booleanValue(cluster.getUseMEJB(), "useMEJB");
		}
		return booleanValue(serverType.getUseMEJB(), "useMEJB");
	}

	public boolean isClassFTPEnabled() {
		ClusterType cluster = getClusterType();
		if (cluster != null) {
			return booleanValue(cluster.getClassFtp(), "classFtp");
		}
		return booleanValue(serverType.getClassFtp(), "classFtp");
	}

	public EnableInteropType getEnableInterop() {
		ClusterType cluster = getClusterType();
		return cluster != null ? cluster.getEnableInterop() : serverType.getEnableInterop();
	}

	public List<LifecycleInvocationType> getLifecycleInvocationList() {
		ClusterType cluster = getClusterType();
		return cluster != null ? cluster.getLifecycleInvocation() : serverType.getLifecycleInvocation();
	}

	/**
	 * The resource references (ref-name to export-name) bound in the server's naming.
	 */
	public List<JndiInfoType> getResourceRefs() {
		ClusterType cluster = getClusterType();
		ResRefType resRef = cluster != null ? cluster.getResRef() : serverType.getResRef();
		if (resRef == null) {
			return new ArrayList<JndiInfoType>();
		}
		return resRef.getJndiInfo();
	}

	// services

	public JMXManagerDescriptor getJMXManagerDescriptor() {
		return JMXManagerDescriptorJB.getJMSManagerDescriptor(serverType.getJmxManager());
	}

	public TransactionManagerDescriptor getTransactionManagerDescriptor() {
		return TransactionManagerDescriptorJB.getTransactionManagerDescriptor(serverType.getTmConfig());
	}

	/**
	 * The naming server settings; the most threads it serves with is the maximum of its own
	 * (dedicated) thread pool, 0 when it has none.
	 */
	public JNDIServerDescriptor getJNDIServerDescriptor() {
		JNDIServerDescriptor desc = new JNDIServerDescriptor();
		if (serverType.isSetNamingServer()) {
			ThreadPoolingType pooling = serverType.getNamingServer().getPooling();
			if (pooling != null && pooling.isSetDedicated() && pooling.getDedicated().getMax() != null) {
				desc.setPoolMax(pooling.getDedicated().getMax().intValue());
			}
		}
		return desc;
	}

	/**
	 * @return the scheduler settings, or null when the server configures no scheduler
	 */
	public SchedulerDescriptor getSchedulerDescriptor() {
		return serverType.isSetScheduler() ? new SchedulerDescriptor(serverType.getScheduler()) : null;
	}

	/**
	 * What is done with resources left open by an invocation, as a ResourceLeakManager action.
	 */
	public int getInvocationManagerAction() {
		ActionOnResourceLeakType action = serverType.getActionOnResourceLeak();
		if (action == null) {
			action = XmlUtils.getDefaultValue(ServerType.class, "actionOnResourceLeak", ActionOnResourceLeakType.class);
		}
		if (action == ActionOnResourceLeakType.NO_ACTION) {
			return ResourceLeakManager.NO_ACTION;
		} else if (action == ActionOnResourceLeakType.AUTO_CLOSE) {
			return ResourceLeakManager.AUTO_CLOSE;
		}
		return ResourceLeakManager.WARNING;
	}

	public List<ExternalResourceDescriptor> getExternalResources() {
		return ExternalResourceDescriptor.getDescriptors(serverType.getExternalResource());
	}

	// logging

	public List<SystemLoggingType> getSystemLoggingList() {
		return serverType.getSystemLogging();
	}

	public SystemLoggingType getUserLogging() {
		return serverType.getUserLogging();
	}

	public boolean isLogStdoutToRawFormat() {
		return booleanValue(serverType.getLogStdoutToRawFormat(), "logStdoutToRawFormat");
	}

	// thread pools

	/**
	 * The system thread pool with the schema defaults filled in where the configuration leaves
	 * a value out; the configuration itself is not changed.
	 */
	public SystemThreadPoolType getSystemThreadPoolType() {
		SystemThreadPoolType pool = serverType.isSetSystemThreadPool()
				? (SystemThreadPoolType) serverType.getSystemThreadPool().clone() : new SystemThreadPoolType();
		if (!pool.isSetStuckThreadHandling()) {
			pool.setStuckThreadHandling(new StuckThreadHandlingType());
		}
		return XmlUtils.fillDefault(pool);
	}

	/**
	 * Whether the system thread pool has a configured maximum, from which the threads reserved
	 * for listeners and services are taken.
	 */
	public boolean hasSystemThreadPoolMaxConstraint() {
		return serverType.isSetSystemThreadPool() && serverType.getSystemThreadPool().isSetMax();
	}

	/**
	 * The threads the listeners and the services with a shared pool (naming server, transaction
	 * manager, scheduler) reserve in the system thread pool.
	 */
	public int getSumOfReservedThreadNum() {
		int sum = 0;
		if (serverType.isSetListeners()) {
			for (ListenerType listener : serverType.getListeners().getListener()) {
				if (listener.getReservedThreadNum() != null) {
					sum += listener.getReservedThreadNum().intValue();
				}
			}
		}
		if (serverType.isSetNamingServer()) {
			sum += reserved(serverType.getNamingServer().getPooling());
		}
		if (serverType.isSetTmConfig()) {
			sum += reserved(serverType.getTmConfig().getPooling());
		}
		if (serverType.isSetScheduler()) {
			sum += reserved(serverType.getScheduler().getPooling());
		}
		return sum;
	}

	private static int reserved(ThreadPoolingType pooling) {
		if (pooling != null && pooling.isSetShared() && pooling.getShared().getReservedThreadNum() != null) {
			return pooling.getShared().getReservedThreadNum().intValue();
		}
		return 0;
	}

	/**
	 * An absent element has the value of its schema default.
	 */
	private static boolean booleanValue(Boolean value, String field) {
		if (value == null) {
			value = XmlUtils.getDefaultValue(ServerType.class, field, Boolean.class);
		}
		return value != null && value.booleanValue();
	}
}
