/*
 * Applies the addition of a cluster to this server's runtime domain model and records the outcome
 * as a child change under the cluster-list change. A cluster already present by name is only
 * recorded: pending if the current server is a member, otherwise activated with its data sources
 * processed. A new cluster is appended to the runtime list unless its session-cluster config has a
 * login manager. When the current server is a member, applications that list it or target all
 * servers are undeployed first, and the all-target ones are redeployed after the cluster is in
 * place, with their states reported to the domain admin server.
 */
package jeus.server.config;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

import javax.management.MBeanServerConnection;
import javax.management.MBeanServerInvocationHandler;
import javax.management.ObjectName;

import jeus.deploy.deployer.description.ApplicationDeploymentDescription;
import jeus.deploy.deployer.state.ApplicationState;
import jeus.descriptor.JEUSConfigurationRoot;
import jeus.jndi.jns.server.JNSServer;
import jeus.management.JMXUtility;
import jeus.management.enterprise.agent.MBeanServerConnectionManager2;
import jeus.server.Server;
import jeus.server.config.observer.ListHandler;
import jeus.server.config.util.QueryFactory;
import jeus.server.service.JDBCResourceService;
import jeus.server.service.internal.DomainApplicationManagementService;
import jeus.server.service.internal.DomainApplicationManagementServiceMBean;
import jeus.server.service.internal.JEUSGroupManagementService;
import jeus.server.service.internal.ServerDeploymentService;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessage_Configuration;
import jeus.util.server.JeusEnvironment;
import jeus.util.server.config.ConfigurationChange;
import jeus.xml.binding.ObjectFactoryHelper;
import jeus.xml.binding.jeusDD.ClusterServersType;
import jeus.xml.binding.jeusDD.ClusterType;
import jeus.xml.binding.jeusDD.ClustersType;
import jeus.xml.binding.jeusDD.DeployedApplicationType;
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.ObjectFactory;
import jeus.xml.binding.jeusDD.SessionClusterConfigType;

public class ClusterAddHandler implements ListHandler<ClusterType> {
	public static JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.config");

	public String getQuery() {
		return QueryFactory.getClusterList();
	}

	private String getClusterQuery(String clusterName) {
		return QueryFactory.getCluster(clusterName);
	}

	public String getId() {
		return "name";
	}

	@Override
	public void add(Observable observable, String id, ClusterType target) {
		if (logger.isLoggable(JeusMessage_Configuration._403_LEVEL)) {
			logger.log(JeusMessage_Configuration._403_LEVEL, JeusMessage_Configuration._403, this.getClass().getSimpleName(), id);
		}

		ConfigurationChange rootChange = observable.getChange();

		ConfigurationChange clusterListChange = rootChange.getChildChange(getQuery());
		if (clusterListChange == null) {
			clusterListChange = new ConfigurationChange(getQuery());
			rootChange.addChildChange(clusterListChange);
		}

		// Created with ACTION.ADD; each branch below then marks it pending or activated.
		ConfigurationChange aClusterChange = new ConfigurationChange(getClusterQuery(id), ConfigurationChange.ACTION.ADD);
		clusterListChange.addChildChange(aClusterChange);

		List<ClusterType> runtimeClusterlist = (List<ClusterType>) Utils.read(observable.getRootObject(), getQuery());
		// The current server counts as a member only if its name appears in the new cluster's
		// server-name list; a missing servers element or name list means it is not a member.
		String myServer = JeusEnvironment.getCurrentServerName();
		ClusterServersType serversInCluster = target.getServers();
		boolean myServerInThis = (serversInCluster != null && serversInCluster.getServerName() != null &&
				serversInCluster.getServerName().contains(myServer));

		// An existing cluster with the same name is not replaced in the runtime list; only the
		// change state is set.
		if (runtimeHas(runtimeClusterlist, id)) {
			// update
			if (myServerInThis) {
				if (logger.isLoggable(JeusMessage_Configuration._1_LEVEL)) {
					logger.log(JeusMessage_Configuration._1_LEVEL, JeusMessage_Configuration._1, id);
				}
				// The runtime list is left untouched here, and the change gets no third value.
				aClusterChange.setPending(null, target, null);
			} else {
				aClusterChange.setActivated(null, target, target);
				JDBCResourceService.getInstance().processDataSourcesOnAddCluster(id);
			}
		} else { // adding new cluster

			// Session-cluster configs with a login manager stop here: the cluster is not added to
			// the runtime list and no observers are registered.
			if (target.isSetSessionClusterConfig()) {
				SessionClusterConfigType sessionRouterConfigType = target.getSessionClusterConfig();
				if (sessionRouterConfigType.isSetJeusLoginManager()) {
					// a session cluster with a login manager is left pending
					aClusterChange.setPending(null, target, null);
					return;
				}
			}

			// Admin-server path: the order undeploy, addCluster, JNS listener registration, deploy
			// keeps every redeploy after the cluster is in the runtime list.
			if (JeusEnvironment.currentServerContext().isAdminServer()) {
				List<ApplicationDeploymentDescription> deployAppList = new ArrayList<ApplicationDeploymentDescription>();
				if (myServerInThis) {
					deployAppList = undeployApplicationsCluserAdd(myServer);
				}
				// add to runtime cluster list
				addCluster(observable, target, runtimeClusterlist);

				// deploy applications
				if (myServerInThis) {
					// register clustering JNS listener
					JNSServer.getJNSServer(null).registerClusteringJNSListener();
					// Only the all-target applications collected by the undeploy step are deployed
					// again.
					deployApplications(myServer, deployAppList);
				}

				aClusterChange.setActivated(null, target, target);

				// Registers the three per-cluster observers, each built with the cluster id; the
				// other new-cluster branches register the same three.
				observable.add(new ClusterTypeObserver(id));
				observable.add(new ClusterServerRemoveObserver(id));
				observable.add(new ClusterServerAddObserver(id));

				JDBCResourceService.getInstance().processDataSourcesOnAddCluster(id);
			} else if (myServerInThis) {
				// undeploy the app before applying cluster
				List<ApplicationDeploymentDescription> deployAppList = undeployApplicationsCluserAdd(
						myServer);

				// Non-admin member path: after this add, the sub-group is changed for the cluster
				// id and the clustering JNS listener is registered, and only then are the
				// collected applications redeployed.
				addCluster(observable, target, runtimeClusterlist);

				// apply sub-group change for the cluster
				JEUSGroupManagementService.changeSubGroup(id);

				// register clustering JNS listener
				JNSServer.getJNSServer(null).registerClusteringJNSListener();

				// deploy applications
				deployApplications(myServer, deployAppList);
				aClusterChange.setActivated(null, target, target);

				JDBCResourceService.getInstance().processDataSourcesOnAddCluster(id);
				observable.add(new ClusterTypeObserver(id));
				observable.add(new ClusterServerRemoveObserver(id));
				observable.add(new ClusterServerAddObserver(id));
			} else {
				// add to runtime cluster list
				addCluster(observable, target, runtimeClusterlist);
				// A non-admin server outside the cluster only adds it to the runtime list; nothing
				// is undeployed or redeployed.
				aClusterChange.setActivated(null, target, target);

				observable.add(new ClusterTypeObserver(id));
				observable.add(new ClusterServerRemoveObserver(id));
				observable.add(new ClusterServerAddObserver(id));
				JDBCResourceService.getInstance().processDataSourcesOnAddCluster(id);
			}
		}
	}

	/**
	 * When the list passed in is null, a new ClustersType is created and set on the root domain,
	 * and its list receives the target.
	 */
	private void addCluster(Observable observable, ClusterType target, List<ClusterType> runtimeClusterlist) {
		// create the clusters element when missing
		if (runtimeClusterlist == null) {
			ObjectFactory objectFactory = ObjectFactoryHelper.getJeusDDObjectFactory();
			DomainType runtimeDomainType = (DomainType) observable.getRootObject();
			ClustersType clustersType = objectFactory.createClustersType();
			runtimeDomainType.setClusters(clustersType);
			runtimeClusterlist = clustersType.getCluster();
		}
		runtimeClusterlist.add(target);
	}

	/**
	 * Linear scan by exact cluster name; a null list counts as having no clusters.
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
	}

	/**
	 * Scans the deployed applications from JEUSConfigurationRoot's domain descriptor, not from the
	 * observable's root. Each application whose description lists serverName or targets all
	 * servers is undeployed, set to INSTALLED and queued for the state report, but only all-target
	 * ones are returned for redeploy. Example: with app A listing this server and app B targeting
	 * all servers, both are undeployed and reported, but only B is returned.
	 */
	private List<ApplicationDeploymentDescription> undeployApplicationsCluserAdd(String serverName) {
		List<DeployedApplicationType> deployedApplicationTypeList = new ArrayList<DeployedApplicationType>();

		DomainType baseDomainType = JEUSConfigurationRoot.getInstance().getDomainDescriptor().getDomainType();
		if (baseDomainType.isSetDeployedApplications()) {
			deployedApplicationTypeList = baseDomainType.getDeployedApplications().getDeployedApplication();
		}

		// deployment info list
		List<ApplicationDeploymentDescription> toDeployAppList = new ArrayList<ApplicationDeploymentDescription>();

		if (deployedApplicationTypeList != null) {
			DeployedApplicationType deployedApplicationType;
			ApplicationDeploymentDescription deploymentDescription;
			List<ApplicationDeploymentDescription> updateAppStateList = new ArrayList<ApplicationDeploymentDescription>();
			for (Iterator<DeployedApplicationType> applications = deployedApplicationTypeList.iterator(); applications.hasNext(); ) {
				deployedApplicationType = applications.next();
				deploymentDescription = Server.getInstance().getDeploymentDescription(deployedApplicationType);
				try {
					// remove is evaluated first, so serverName is taken out of the list
					// getServerNames returns even for all-target applications.
					if (deploymentDescription.getServerNames().remove(serverName) ||
							deploymentDescription.isAllTarget()) {
						ServerDeploymentService.getInstance().undeploy(deploymentDescription);

						deploymentDescription.setApplicationState(ApplicationState.INSTALLED);
						updateAppStateList.add(deploymentDescription);
						if (deploymentDescription.isAllTarget()) {
							toDeployAppList.add(deploymentDescription);
						}
					}
				} catch (Exception e) {
					logger.log(Level.WARNING, "failed to undeploy application on cluster add", e);
				}
			}
			// Reports all undeployed applications in one call after the loop.
			updateApplicationStateToDAS(serverName, updateAppStateList);
		}
		return toDeployAppList;
	}

	/**
	 * Each successful deploy sets RUNNING; a failure is logged and leaves the state as set before,
	 * INSTALLED from the undeploy step. The whole list, failures included, is then reported to the
	 * domain admin server.
	 */
	private void deployApplications(String serverName, List<ApplicationDeploymentDescription> appList) {
		for (ApplicationDeploymentDescription deploymentDescription : appList) {
			try {
				ServerDeploymentService.getInstance().deploy(deploymentDescription);
				deploymentDescription.setApplicationState(ApplicationState.RUNNING);
			} catch (Exception ex) {
				if (logger.isLoggable(JeusMessage_Configuration._15_LEVEL)) {
					logger.log(JeusMessage_Configuration._15_LEVEL, JeusMessage_Configuration._15, deploymentDescription.getApplicationId(),
							serverName, ex);
				}
			}
		}
		updateApplicationStateToDAS(serverName, appList);
	}

	/**
	 * An empty list makes no call. The admin server uses its local service, and other servers
	 * reach the domain admin server's MBean over JMX. Any failure is logged.
	 */
	private void updateApplicationStateToDAS(String serverName,
			List<ApplicationDeploymentDescription> updateAppStateList) {
		if (!updateAppStateList.isEmpty()) {
			try {
				DomainApplicationManagementServiceMBean domainApplicationManagementService;

				if (Server.getInstance().isAdminServer()) {
					domainApplicationManagementService = DomainApplicationManagementService.getInstance();
				} else {
					MBeanServerConnection mbeanServerConn = MBeanServerConnectionManager2.getInstance()
							.getMBeanServerConnection(JeusEnvironment.currentServerContext().getDomainAdminServerName());
					ObjectName objectName = JMXUtility.queryDomainDeploymentService(mbeanServerConn);
					// The JMX proxy forwards each DomainApplicationManagementServiceMBean call to
					// the found MBean over the connection; false means the proxy does not
					// implement NotificationEmitter.
					domainApplicationManagementService = MBeanServerInvocationHandler.newProxyInstance(mbeanServerConn, objectName,
							DomainApplicationManagementServiceMBean.class, false);
				}

				domainApplicationManagementService.updateApplicationStateInServer(serverName, updateAppStateList);
			} catch (Exception ex) {
				logger.log(Level.WARNING, "failed to update application state on the domain admin server", ex);
			}
		}
	}
}
