/*
 * Reacts to a change in one cluster's server-name list by taking the names present in the old list
 * but not the new, and recording a REMOVE change for each under a list-level node of the
 * observable's root change. Each name is checked against the runtime list read at the same path.
 * When the name is still listed and is this server, applications tied to the cluster are
 * undeployed, data sources are deactivated, the clustering JNS listener is deregistered, the name
 * is removed, and applications that still target the server are deployed again. Application state
 * changes are reported to the domain admin server, locally or through a JMX proxy.
 */
package jeus.server.config;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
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
import jeus.server.config.util.QueryFactory;
import jeus.server.service.JDBCResourceService;
import jeus.server.service.internal.DomainApplicationManagementService;
import jeus.server.service.internal.DomainApplicationManagementServiceMBean;
import jeus.server.service.internal.ServerDeploymentService;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessage_Configuration;
import jeus.util.server.JeusEnvironment;
import jeus.util.server.config.ConfigurationChange;
import jeus.util.server.config.ConfigurationChange.ACTION;
import jeus.xml.binding.jeusDD.DeployedApplicationType;
import jeus.xml.binding.jeusDD.DomainType;

/**
 * When the configuration is updated, this must work with list of serverName of each cluster.
 * This class is used when a serverName is removed from the cluster
 */
@Order(position = "absolute", value = -1000)
public class ClusterServerRemoveObserver implements Observer<List<String>> {
    public static JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.config");

    /**
     * Name of cluster that contains this observer
     */
    private String clusterName;

    public ClusterServerRemoveObserver(String clusterName) {
        this.clusterName = clusterName;
    }

    @Override
    public String getQuery() {
        // The observed value is the cluster's server-name list, so update receives the old and new
        // lists at this path.
        return QueryFactory.getClusterServerList(clusterName);
    }

    private String getServerQuery(String serverName) {
        return QueryFactory.getClusterServer(clusterName, serverName);
    }

    @Override
    public void update(Observable observable, List<String> oldValue, List<String> newValue) {
        // Removed names are those in the old list and not in the new; old [s1, s2] and new [s1]
        // give [s2].
        List<String> deleteIds = getRemainder(oldValue, newValue);
        for (String deleteId : deleteIds) {
            remove(observable, deleteId);
        }
    }

    /**
     * A null base yields an empty list, and a null exclusion returns the base itself rather than a
     * copy. removeAll drops every occurrence of an excluded name.
     */
    private List<String> getRemainder(List<String> base, List<String> exclusion) {
        if (base == null) {
            return new ArrayList<>();
        } else if (exclusion == null) {
            return base;
        } else {
            ArrayList<String> results = new ArrayList<>(base);
            results.removeAll(exclusion);
            return results;
        }
    }

    /**
     * Deploys each queued application separately; a failure is logged and leaves that state
     * unchanged. The whole list is then reported, failures included.
     */
    private void deployApplications(String serverName, List<ApplicationDeploymentDescription> appList) {
        for (ApplicationDeploymentDescription deploymentDescription : appList) {
            try {
                ServerDeploymentService.getInstance().deploy(deploymentDescription);
                deploymentDescription.setApplicationState(ApplicationState.RUNNING);
            } catch (Exception e) {
                if (logger.isLoggable(JeusMessage_Configuration._15_LEVEL)) {
                    logger.log(JeusMessage_Configuration._15_LEVEL, JeusMessage_Configuration._15, deploymentDescription.getApplicationId(),
                            serverName, e);
                }
            }
        }

        updateAppStateToDAS(serverName, appList);
    }

    void remove(Observable observable, String id) {
        if (logger.isLoggable(JeusMessage_Configuration._404_LEVEL)) {
            logger.log(JeusMessage_Configuration._404_LEVEL, JeusMessage_Configuration._404, getClass().getSimpleName(), id);
        }

        // Create a root configuration change for Cluster Instance -> serverName list
        ConfigurationChange rootChange = observable.getChange();
        // An existing list-level node is reused, so all names removed in one update share one
        // parent change.
        ConfigurationChange serverListInClusterChange = rootChange.getChildChange(this.getQuery());
        if (serverListInClusterChange == null) {
            serverListInClusterChange = new ConfigurationChange(this.getQuery());
            rootChange.addChildChange(serverListInClusterChange);
        }

        // Create a configuration change of this serverName
        ConfigurationChange configurationChange = new ConfigurationChange(this.getServerQuery(id), ACTION.REMOVE);
        serverListInClusterChange.addChildChange(configurationChange);
        // Unlike the add observer, the runtime server list is read directly at the list path
        // instead of through the cluster object.
        List<String> runtimeServerNameList = (List<String>) Utils.read(observable.getRootObject(), this.getQuery());
        boolean runtimeHasThis = runtimeServerNameList != null && runtimeServerNameList.contains(id);
        String myServer = JeusEnvironment.getCurrentServerName();
        boolean myServerInThis = myServer.equals(id);

        if (runtimeHasThis) {
            // This server is leaving. Undeploying runs while the name is still in the runtime
            // list, and redeployment runs only after the name is removed, so applications come
            // back up with clustering off.
            if (myServerInThis) {
                // I am the deleted one.
                List<ApplicationDeploymentDescription> deployAppList = undeployApplicationsClusterRemove(myServer);

                // exceptional operation. deactivate dataSources
                JDBCResourceService.getInstance().processDataSourcesOnRemoveServerFromCluster(clusterName);

                // Marked activated before the redeploy, so a failed redeployment does not change
                // the status of this change.
                configurationChange.setActivated(id, null, null);
                JNSServer.getJNSServer(null).deregisterClusteringJNSListener();

                // remove serverName in cluster to turn off the clustering
                assert runtimeServerNameList != null;
                runtimeServerNameList.remove(id);

                // redeploy applications that undeployed before.
                deployApplications(myServer, deployAppList);
            } else {
                // I am NOT the deleted one and another is deleted.
                assert runtimeServerNameList != null;
                // Another member left, so only the runtime list and the change status are updated
                // on this server.
                runtimeServerNameList.remove(id);
                configurationChange.setActivated(id, null, null);
            }
        } else {
            // The name is already gone from the runtime list.
            if (myServerInThis) {
                // The server is no longer in the runtime list and I am the deleted one
                if (logger.isLoggable(JeusMessage_Configuration._14_LEVEL)) {
                    logger.log(JeusMessage_Configuration._14_LEVEL, JeusMessage_Configuration._14, id, clusterName);
                }


                // Only this case leaves the change pending.
                configurationChange.setPending(id, null, id);
            } else {
                // The server is no longer in the runtime list and I am NOT the deleted one
                configurationChange.setActivated(id, null, null);
            }
        }
    }

    /**
     * Undeploys every application that targets this cluster or all servers, and removes this
     * cluster from its cluster names. Those marked all-target or naming this server directly are
     * queued for redeployment.
     */
    private List<ApplicationDeploymentDescription> undeployApplicationsClusterRemove(String serverName) {
        // With no deployed-applications element the list stays empty, and an empty list is still
        // reported to the admin server.
        List<DeployedApplicationType> deployedApplicationTypeList = new ArrayList<DeployedApplicationType>();
        DomainType baseDomainType = JEUSConfigurationRoot.getInstance().getDomainDescriptor().getDomainType();
        if (baseDomainType.isSetDeployedApplications()) {
            deployedApplicationTypeList = baseDomainType.getDeployedApplications().getDeployedApplication();
        }

        List<ApplicationDeploymentDescription> toDeployAppList = new ArrayList<ApplicationDeploymentDescription>();
        if (deployedApplicationTypeList != null) {
            Set<ApplicationDeploymentDescription> updateStateAppSet = new HashSet<ApplicationDeploymentDescription>();
            for (DeployedApplicationType deployedApplicationType : deployedApplicationTypeList) {
                ApplicationDeploymentDescription deploymentDescription = Server.getInstance()
                        .getDeploymentDescription(deployedApplicationType);
                try {
                    // remove runs first, so this cluster is taken out of the description's cluster
                    // names even for all-target applications.
                    if (deploymentDescription.getClusterNames().remove(clusterName) || deploymentDescription
                            .isAllTarget()) {
                        ServerDeploymentService.getInstance().undeploy(deploymentDescription);
                        deploymentDescription.setApplicationState(ApplicationState.INSTALLED);
                        updateStateAppSet.add(deploymentDescription);

                        // Only applications undeployed just above can be queued, and they stay on
                        // this server only when they target all servers or name it directly.
                        if (deploymentDescription.isAllTarget() ||
                                deploymentDescription.getServerNames().contains(serverName)) {
                            toDeployAppList.add(deploymentDescription);
                        }
                    }
                } catch (Exception e) {
                    // A failure affects only this application; the loop goes on.
                    logger.log(Level.WARNING, "Failed to undeploy an application on server " + serverName
                            + " while leaving cluster " + clusterName, e);
                }
            }

            List<ApplicationDeploymentDescription> updateStateAppList = new ArrayList<ApplicationDeploymentDescription>();
            updateStateAppList.addAll(updateStateAppSet);
            // Reports the INSTALLED state of the undeployed applications, each counted once
            // through the set.
            updateAppStateToDAS(serverName, updateStateAppList);
        }

        return toDeployAppList;
    }

    /**
     * On the admin server the local service is called directly. On any other server, the call goes
     * through a JMX proxy to the domain admin server. Any exception is logged.
     */
    private void updateAppStateToDAS(String serverName, List<ApplicationDeploymentDescription> updateStateAppList) {
        try {
            DomainApplicationManagementServiceMBean domainApplicationManagementService;
            if (Server.getInstance().isAdminServer()) {
                domainApplicationManagementService = DomainApplicationManagementService.getInstance();
            } else {
                MBeanServerConnection mbeanServerConn = MBeanServerConnectionManager2.getInstance()
                        .getMBeanServerConnection(JeusEnvironment.currentServerContext().getDomainAdminServerName());
                ObjectName objectName = JMXUtility.queryDomainDeploymentService(mbeanServerConn);
                // The false argument makes a proxy that does not expose the MBean's notification
                // interface.
                domainApplicationManagementService =
                        MBeanServerInvocationHandler
                                .newProxyInstance(mbeanServerConn,
                                        objectName,
                                        DomainApplicationManagementServiceMBean.class,
                                        false);
            }

            domainApplicationManagementService.updateApplicationStateInServer(serverName, updateStateAppList);
        } catch (Exception e) {
            logger.log(Level.WARNING, "Failed to update application states of server " + serverName
                    + " in the domain admin server", e);
        }
    }
}
