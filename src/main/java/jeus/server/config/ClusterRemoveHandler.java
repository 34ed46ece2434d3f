/*
 * Reacts to a cluster being removed from the domain's cluster list while the server runs. remove
 * records a REMOVE change under the cluster-list change. It then branches on four things: whether
 * the cluster is loaded here, whether its session config has a login manager, whether this is the
 * admin server, and whether this server is a cluster member. On the applying paths, the cluster's
 * data sources are processed, and on member servers the cluster's applications are undeployed
 * around the removal and then redeployed. Changed application states are reported to the domain
 * admin server, either locally or through a JMX proxy. Adding a cluster is a no-op here.
 */
package jeus.server.config;

import static jeus.util.message.JeusMessage_Configuration.*;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;

import javax.management.MBeanServerInvocationHandler;
import javax.management.ObjectName;

import jeus.deploy.deployer.description.ApplicationDeploymentDescription;
import jeus.deploy.deployer.state.ApplicationState;
import jeus.descriptor.JEUSConfigurationRoot;
import jeus.jndi.jns.server.JNSServer;
import jeus.management.JMXUtility;
import jeus.server.Server;
import jeus.server.config.observer.ListHandler;
import jeus.server.config.util.QueryFactory;
import jeus.server.service.JDBCResourceService;
import jeus.server.service.internal.DomainApplicationManagementService;
import jeus.server.service.internal.DomainApplicationManagementServiceMBean;
import jeus.server.service.internal.JEUSGroupManagementService;
import jeus.server.service.internal.ServerDeploymentService;
import jeus.util.logging.JeusLogger;
import jeus.util.server.JeusEnvironment;
import jeus.util.server.config.ConfigurationChange;
import jeus.xml.binding.jeusDD.ClusterServersType;
import jeus.xml.binding.jeusDD.ClusterType;
import jeus.xml.binding.jeusDD.DeployedApplicationType;
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.SessionClusterConfigType;

@Order(-1000)
public class ClusterRemoveHandler implements ListHandler<ClusterType> {
	/**
	 * Shared logger for all instances of this handler.
	 */
	public static JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.config");

	@Override
	public String getQuery() {
		return QueryFactory.getClusterList();
	}

	private String getClusterQuery(String clusterName) {
		return QueryFactory.getCluster(clusterName);
	}

	@Override
	public String getId() {
		// List elements are identified by their name. remove receives that name as id and uses it
		// as the cluster name.
		return "name";
	}

	@Override
	public void add(Observable observable, String id, ClusterType target) {
	}

	/**
	 * Linear scan by name; a null list counts as not containing the cluster.
	 */
	private boolean runtimeHas(List<ClusterType> runtimeClusterlist, String clusterName) {
		if (runtimeClusterlist == null) {
			return false;
		}

		for (ClusterType aCluster : runtimeClusterlist) {
			if (aCluster.getName().equals(clusterName)) {
				return true;
			}
		}

		return false;
	}

	@Override
	public void remove(Observable observable, String id, ClusterType target) {
		if (logger.isLoggable(_404_LEVEL)) {
			logger.log(_404_LEVEL, _404, this.getClass().getSimpleName(), id);
		}

		ConfigurationChange rootChange = observable.getChange();
		// Reuses the cluster-list change if one already exists, so several removals in one update
		// share a single parent change.
		ConfigurationChange clusterListChange = rootChange.getChildChange(getQuery());
		if (clusterListChange == null) {
			clusterListChange = new ConfigurationChange(getQuery());
			rootChange.addChildChange(clusterListChange);
		}

		ConfigurationChange aClusterChange = new ConfigurationChange(getClusterQuery(id), ConfigurationChange.ACTION.REMOVE);
		clusterListChange.addChildChange(aClusterChange);

		// Live runtime list; removeCluster mutates this same list.
		List<ClusterType> runtimeClusterlist = (List<ClusterType>) Utils.read(observable.getRootObject(), getQuery());

		String myServer = JeusEnvironment.getCurrentServerName();
		ClusterServersType serversInCluster = target.getServers();
		// True only when the cluster lists this server by name. A missing servers element or a
		// missing name list counts as not a member.
		final boolean myServerInThis = serversInCluster != null && serversInCluster.getServerName() != null
				&& serversInCluster.getServerName().contains(myServer);

		/*
		 * If the runtime cluster list is null or does not contain this cluster,
		 * the cluster is not loaded at the current server.
		 */
		if (!runtimeHas(runtimeClusterlist, id)) {
			// The cluster is not loaded here. A member server leaves the removal pending, while
			// any other server only processes data sources and activates. In both cases
			// observable.remove is skipped.
			if (myServerInThis) {
				if (logger.isLoggable(_4_LEVEL))
					logger.log(_4_LEVEL, _4, id);
				aClusterChange.setPending(target, null, target);
			} else {
				JDBCResourceService.getInstance().processDataSourcesOnRemoveCluster(id);
				aClusterChange.setActivated(target, null, null);
			}
			return;
		} 

		// With a login manager configured, the removal stays pending and nothing at runtime is
		// touched.
		if (target.isSetSessionClusterConfig()) {
			SessionClusterConfigType sessionRouterConfigType = target.getSessionClusterConfig();
			if (sessionRouterConfigType.isSetJeusLoginManager()) {
				aClusterChange.setPending(null, target, null);
				return;
			}
		}

		// On the admin server, data sources are processed before anything else. For a member,
		// applications are undeployed and the JNS listener is deregistered before the cluster is
		// dropped, then the applications are redeployed after it.
		if (JeusEnvironment.currentServerContext().isAdminServer()) {
			JDBCResourceService.getInstance().processDataSourcesOnRemoveCluster(id);

			List<ApplicationDeploymentDescription> deployAppList = new ArrayList<ApplicationDeploymentDescription>();
			if (myServerInThis) {
				deployAppList = undeployApplicationsClusterRemove(id);
				JNSServer.getJNSServer(null).deregisterClusteringJNSListener();
			}
			removeCluster(observable, target, runtimeClusterlist);
			if (myServerInThis) {
				deployApplications(myServer, deployAppList);
			}
			aClusterChange.setActivated(target, null, null);
		} else {
			// A non-admin member also resets its subgroup with changeSubGroup(null) after the
			// removal and before redeploying.
			if (myServerInThis) {
				List<ApplicationDeploymentDescription> deployAppList = undeployApplicationsClusterRemove(id);

				JDBCResourceService.getInstance().processDataSourcesOnRemoveCluster(id);

				JNSServer.getJNSServer(null).deregisterClusteringJNSListener();
				removeCluster(observable, target, runtimeClusterlist);
				JEUSGroupManagementService.changeSubGroup(null);

				deployApplications(myServer, deployAppList);
				aClusterChange.setActivated(target, null, null);

			} else {
				JDBCResourceService.getInstance().processDataSourcesOnRemoveCluster(id);
				removeCluster(observable, target, runtimeClusterlist);
				aClusterChange.setActivated(target, null, null);
			}
		}
		// Reached only on the activated paths past the early returns, so pending removals stay in
		// the observable.
		observable.remove(getClusterQuery(id));
	}

	private void removeCluster(Observable observable, ClusterType target, List<ClusterType> runtimeClusterlist) {
		// Removal relies on equals. An emptied list is replaced by setting the domain's clusters
		// to null, so no empty element is left behind.
		runtimeClusterlist.remove(target);

		if (runtimeClusterlist.size() == 0) {
			DomainType domainType = (DomainType) observable.getRootObject();
			domainType.setClusters(null);
		}
	}

	/**
	 * A failed deploy is logged, and that application keeps the INSTALLED state set during
	 * undeploy. The whole list is still reported to the domain admin server.
	 */
	private void deployApplications(String serverName, List<ApplicationDeploymentDescription> appList) {
		for (ApplicationDeploymentDescription deploymentDescription : appList) {
			try {
				ServerDeploymentService.getInstance().deploy(deploymentDescription);
				deploymentDescription.setApplicationState(ApplicationState.RUNNING);
			} catch (Exception e) {
				if (logger.isLoggable(_15_LEVEL)) {
					logger.log(_15_LEVEL, _15, deploymentDescription.getApplicationId(), serverName, e);
				}
			}
		}
		updateApplicationStateToDAS(serverName, appList);
	}

	private List<ApplicationDeploymentDescription> undeployApplicationsClusterRemove(String clusterName) {
		List<DeployedApplicationType> deployedApplicationTypeList = new ArrayList<DeployedApplicationType>();
		// Reads deployed applications from the base domain descriptor, not from the observable's
		// root object.
		DomainType baseDomainType = JEUSConfigurationRoot.getInstance().getDomainDescriptor().getDomainType();
		if (baseDomainType.isSetDeployedApplications()) {
			deployedApplicationTypeList = baseDomainType.getDeployedApplications().getDeployedApplication();
		}

		List<ApplicationDeploymentDescription> toDeployAppList = new ArrayList<ApplicationDeploymentDescription>();
		if (deployedApplicationTypeList != null) {
			// A set keeps each description once before the states are reported.
			Set<ApplicationDeploymentDescription> updateAppStateSet = new HashSet<ApplicationDeploymentDescription>();
			for (DeployedApplicationType deployedApplicationType : deployedApplicationTypeList) {
				ApplicationDeploymentDescription deploymentDescription =
						Server.getInstance().getDeploymentDescription(deployedApplicationType);

				try {
					// remove() both tests membership and strips the cluster from the description.
					// For example, clusters [c1, c2] become [c2] when c1 is removed. Applications
					// that target all servers are undeployed even without the cluster name.
					if (deploymentDescription.getClusterNames().remove(clusterName) ||
							deploymentDescription.isAllTarget()) {
						ServerDeploymentService.getInstance().undeploy(deploymentDescription);
						deploymentDescription.setApplicationState(ApplicationState.INSTALLED);
						updateAppStateSet.add(deploymentDescription);
						// Only applications that target all servers, or that name this server
						// directly, are queued for redeploy. Those reaching this server only
						// through the removed cluster stay undeployed.
						if (deploymentDescription.isAllTarget() ||
								deploymentDescription.getServerNames().contains(JeusEnvironment.getCurrentServerName())) {
							toDeployAppList.add(deploymentDescription);
						}
					}
				} catch (Exception e) {
					// A failure on one application is logged and the loop continues with the next
					// one.
					logger.log(Level.WARNING, "failed to undeploy application on cluster remove", e);
				}
			}
			List<ApplicationDeploymentDescription> updateAppStateList =
					new ArrayList<ApplicationDeploymentDescription>();
			updateAppStateList.addAll(updateAppStateSet);
			// Reports the INSTALLED states right away, even when none of these applications will
			// be redeployed.
			updateApplicationStateToDAS(JeusEnvironment.getCurrentServerName(), updateAppStateList);
		}

		return toDeployAppList;
	}

	private void updateApplicationStateToDAS(String serverName,
			List<ApplicationDeploymentDescription> updateAppStateList) {
		// An empty list makes no call. The admin server updates itself locally; other servers go
		// through a JMX proxy. Failures are logged.
		if (!updateAppStateList.isEmpty()) {
			try {
				jeus.server.service.internal.DomainApplicationManagementServiceMBean domainApplicationManagementService;
				if (Server.getInstance().isAdminServer()) {
					domainApplicationManagementService = DomainApplicationManagementService.getInstance();
				} else {
					javax.management.MBeanServerConnection mbeanServerConn =
							jeus.management.enterprise.agent.MBeanServerConnectionManager2.getInstance()
							.getMBeanServerConnection(
									JeusEnvironment.currentServerContext().getDomainAdminServerName());
					ObjectName objectName = JMXUtility.queryDomainDeploymentService(mbeanServerConn);
					// A plain proxy to the domain deployment MBean; false means it is not treated
					// as a notification broadcaster.
					domainApplicationManagementService = MBeanServerInvocationHandler.newProxyInstance(
							mbeanServerConn, objectName, DomainApplicationManagementServiceMBean.class, false);
				}

				domainApplicationManagementService.updateApplicationStateInServer(
						serverName, updateAppStateList);
			} catch (Exception e) {
				logger.log(Level.WARNING, "failed to update application state on the domain admin server", e);
			}
		}
	}

}
