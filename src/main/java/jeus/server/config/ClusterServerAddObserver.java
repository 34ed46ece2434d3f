/*
 * Reacts to a change in one cluster's server-name list by taking the names present in the new list
 * but not the old, and recording an ADD change for each under a list-level node of the
 * observable's root change. Each name is then reconciled against the runtime cluster object read
 * from the observable's root object: whether the runtime list already holds the name and whether
 * the name is this server decide whether to activate data sources, register the clustering JNS
 * listener, or undeploy and redeploy applications around the join. Application state changes are
 * reported to the domain admin server, locally or over JMX. The runtime list is finally reordered
 * to follow the domain's server order.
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
import jeus.xml.binding.jeusDD.ClusterType;
import jeus.xml.binding.jeusDD.DeployedApplicationType;
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.ServerType;
import jeus.xml.binding.jeusDD.ServersType;

/**
 * When the configuration is updated, this must work with list of serverName of each cluster.
 * This class is used when a new serverName is added to the cluster
 */
public class ClusterServerAddObserver implements Observer<List<String>> {
    public static JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.config");

    /**
     * Name of cluster that contains this observer
     */
    private String clusterName;

    public ClusterServerAddObserver(String clusterName) {
        this.clusterName = clusterName;
    }

    @Override
    public String getQuery() {
        // The observed value is the cluster's server-name list, so update receives the old and new
        // lists at this path.
        return QueryFactory.getClusterServerList(clusterName);
    }

    /**
     * Per-server path inside the list; used as the query of each ADD change.
     */
    private String getServerQuery(String serverName) {
        return QueryFactory.getClusterServer(clusterName, serverName);
    }

    /**
     * Path to the whole cluster object, needed because add reads and rewrites the cluster's
     * servers element.
     */
    private String getClusterQuery() {
        return QueryFactory.getCluster(clusterName);
    }

    @Override
    public void update(Observable observable, List<String> oldValue, List<String> newValue) {
        // Added names are those in the new list and not in the old; for example new [s1, s2, s3]
        // and old [s1] give [s2, s3], so add runs twice.
        List<String> addIds = getRemainder(newValue, oldValue);
        for (String addId : addIds) {
            add(observable, addId);
        }
    }

    /**
     * A null base yields an empty list, and a null exclusion returns the base list itself rather
     * than a copy. Otherwise removeAll drops every occurrence of each excluded name, so base [a,
     * b, b] minus [b] gives [a].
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

    void add(Observable observable, String id) {
        if (logger.isLoggable(JeusMessage_Configuration._403_LEVEL)) {
            logger.log(JeusMessage_Configuration._403_LEVEL, JeusMessage_Configuration._403, getClass()
                    .getSimpleName(), id);
        }

        // Create a root configuration change for Cluster Instance -> serverName list
        ConfigurationChange rootChange = observable.getChange();
        // An existing list-level node is reused, so several names added in one update all hang
        // under a single parent change.
        ConfigurationChange serverListInClusterChange = rootChange.getChildChange(this.getQuery());
        if (serverListInClusterChange == null) {
            serverListInClusterChange = new ConfigurationChange(this.getQuery());
            rootChange.addChildChange(serverListInClusterChange);
        }

        // Create a configuration change of this serverName
        ConfigurationChange configurationChange = new ConfigurationChange(getServerQuery(id), ACTION.ADD);
        serverListInClusterChange.addChildChange(configurationChange);

        // The runtime cluster object is read here, and its server list is what this method mutates
        // and later replaces.
        ClusterType clusterType = (ClusterType) Utils.read(observable.getRootObject(), getClusterQuery());
        List<String> runtimeServerNameList = clusterType.getServers().getServerName();

        // Decides the branch: whether the runtime list already contains the added name, and
        // whether that name is this server.
        boolean runtimeHasThis = runtimeServerNameList != null && runtimeServerNameList.contains(id);
        String myServer = JeusEnvironment.getCurrentServerName();
        boolean myServerInThis = myServer.equals(id);
        // The runtime list already holds the name, so only activation work is left and the list is
        // not touched.
        if (runtimeHasThis) {
            if (myServerInThis) {
                // I am the added one

                // exceptional operation. activate dataSources
                configurationChange.setActivated(null, id, id);
                // Only the joining server itself reprocesses its data sources for the cluster.
                JDBCResourceService.getInstance().processDataSourcesOnAddServerToCluster(clusterName);

                JNSServer.getJNSServer(null).registerClusteringJNSListener();
            } else {
                // I am not the added one but another serverName is added.
                configurationChange.setActivated(null, id, id);
            }
        } else {
            // This server was standalone and is joining. Applications are undeployed first, then
            // the name goes into the runtime list and the JNS listener is registered, and only
            // after that are the queued applications deployed again, so they come back up with
            // clustering on.
            if (myServerInThis) {
                // It is the case where I was standalone and added into this cluster

                // Undeploy all applications that require redeployment.
                List<ApplicationDeploymentDescription> deployAppList = undeployApplicationCluserAdd(myServer);

                // add serverName in cluster to turn on the clustering
                runtimeServerNameList.add(id);

                JNSServer.getJNSServer(null).registerClusteringJNSListener();

                // deploy applications that undeployed before.
                deployApplications(myServer, deployAppList);

                // The change is marked activated only after the redeploy loop has run; failed
                // deployments are logged there and do not stop activation.
                configurationChange.setActivated(null, id, id);

                // exceptional operation. activate dataSources
                JDBCResourceService.getInstance().processDataSourcesOnAddServerToCluster(clusterName);
            } else {
                // Other server is added in this cluster, and I am in this cluster.
                assert runtimeServerNameList != null;
                // Another server joined a cluster this server belongs to, so only the runtime list
                // and the change status are updated.
                runtimeServerNameList.add(id);
                configurationChange.setActivated(null, id, id);
            }
        }

        // Runs on every branch and replaces the servers list with a reordered copy, so the runtime
        // order always follows the domain's server declarations.
        clusterType.getServers().setServerName(rearrangeServerNameList(runtimeServerNameList, JEUSConfigurationRoot
                .getInstance().getDomainDescriptor().getDomainType().getServers()));
    }

    /**
     * Keeps the names of currentList in the order the domain declares its servers; names the
     * domain does not declare are dropped. For example, domain [s1, s2, s3] and current [s3, s1,
     * x] give [s1, s3].
     */
    protected List<String> rearrangeServerNameList(List<String> currentList, ServersType serversType) {
        List<String> allServerNameList = new ArrayList<String>();
        for (ServerType serverType : serversType.getServer()) {
            allServerNameList.add(serverType.getName());
        }

        List<String> rearrangedServerNameList = new ArrayList<String>();
        for (String serverName : allServerNameList) {
            if (currentList.contains(serverName)) {
                rearrangedServerNameList.add(serverName);
            }
        }
        return rearrangedServerNameList;
    }

    /**
     * For each deployed application of the domain, one that named this server directly or targets
     * all servers is undeployed and set to INSTALLED. One that targets this cluster or all servers
     * is queued for redeployment. An application that reaches this server only through the cluster
     * can be queued without having been undeployed here.
     */
    private List<ApplicationDeploymentDescription> undeployApplicationCluserAdd(String serverName) {
        List<DeployedApplicationType> deployedApplicationTypeList = new ArrayList<DeployedApplicationType>();
        DomainType baseDomainType = JEUSConfigurationRoot.getInstance().getDomainDescriptor().getDomainType();
        // With no deployed-applications element the list stays empty, the loop does nothing, and
        // an empty list is still reported to the admin server.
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
                    // remove is evaluated first, so the server is dropped from the description's
                    // direct server names even when the application also targets all servers.
                    if (deploymentDescription.getServerNames().remove(serverName) || deploymentDescription
                            .isAllTarget()) {
                        ServerDeploymentService.getInstance().undeploy(deploymentDescription);
                        deploymentDescription.setApplicationState(ApplicationState.INSTALLED);
                        // A set keeps each description once in the state report.
                        updateStateAppSet.add(deploymentDescription);
                    }

                    if (deploymentDescription.getClusterNames().contains(clusterName) || deploymentDescription
                            .isAllTarget()) {
                        toDeployAppList.add(deploymentDescription);
                    }
                } catch (Exception e) {
                    // A failure affects only this application; the loop continues with the rest.
                    logger.log(Level.WARNING, "Failed to undeploy an application on server " + serverName
                            + " while joining cluster " + clusterName, e);
                }
            }

            List<ApplicationDeploymentDescription> updateStateAppList = new ArrayList<ApplicationDeploymentDescription>();
            updateStateAppList.addAll(updateStateAppSet);
            // Only applications undeployed above are reported, with their INSTALLED state.
            updateAppStateToDAS(serverName, updateStateAppList);
        }

        return toDeployAppList;
    }

    /**
     * Each deployment is tried separately, and RUNNING is set only when deploy returns normally.
     * The whole list is reported afterwards, including applications whose deployment failed and
     * kept their previous state.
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

    /**
     * On the admin server the local management service is used directly; elsewhere a JMX proxy to
     * the domain admin server is built. Any exception is logged as a warning and not rethrown, so
     * callers go on regardless.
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
