/*
 * Handles additions, removals and modifications in the cluster-target list of one deployed
 * application. Each method first finds or creates a list-level node for this handler's query under
 * the observable's root change, then attaches a node for the single target. An added target is
 * appended to the application's targetCluster list and recorded as an activated add. A removed
 * target is taken off that list and the application is removed from that cluster. The application
 * entry, and then the whole deployedApplications element, are dropped once they are empty. A
 * modification is not applied; it is only recorded as pending.
 */
package jeus.server.config;

import java.util.List;

import jeus.server.config.observer.ListModifyHandler;
import jeus.server.config.util.QueryFactory;
import jeus.server.service.internal.DomainApplicationManagementService;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessage_Configuration;
import jeus.util.server.config.ConfigurationChange;
import jeus.xml.binding.jeusDD.ApplicationTargetType;
import jeus.xml.binding.jeusDD.DeployedApplicationType;
import jeus.xml.binding.jeusDD.DeployedApplicationsType;
import jeus.xml.binding.jeusDD.DomainType;

public class ApplicationClusterTargetTypeModifyHandler implements ListModifyHandler<ApplicationTargetType> {
    /**
     * Set once per handler; every query this handler builds is based on this id.
     */
    private String applicationId;

    public static JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.config");

    public ApplicationClusterTargetTypeModifyHandler(String applicationId) {
        this.applicationId = applicationId;
    }

    public String getQuery() {
        // Query of the list-level node that every per-target node is attached under.
        return QueryFactory.getTargetsOfDeployedApplication(applicationId, true);
    }

    public String getId() {
        return "name";
    }

    @Override
    public void add(Observable observable, String id, ApplicationTargetType target) {
        if (logger.isLoggable(JeusMessage_Configuration._403_LEVEL)) {
            logger.log(JeusMessage_Configuration._403_LEVEL, JeusMessage_Configuration._403,
                    this.getClass().getSimpleName(), id);
        }
        ConfigurationChange rootChange = observable.getChange();

        // Reusing the existing node keeps all target changes from one update under a single list
        // node.
        ConfigurationChange clusterTargetListChange = rootChange.getChildChange(getQuery());
        if (clusterTargetListChange == null) {
            clusterTargetListChange = new ConfigurationChange(getQuery());
            rootChange.addChildChange(clusterTargetListChange);
        }

        // The read must return a non-null list, because the target is appended to it directly.
        List<ApplicationTargetType> resultJaxb = (List<ApplicationTargetType>) Utils.read(observable.getRootObject(), QueryFactory.getDeployedApplication(applicationId) 
                + "." + "targetCluster");
        resultJaxb.add(target);

        // The node is created already activated; the add action then distinguishes it from a
        // removal.
        ConfigurationChange clusterTargetChange = ConfigurationChange
                .getActivatedConfigurationChange(QueryFactory.getClusterTargetOfDeployedApplication(applicationId, id));
        clusterTargetChange.setAddAction();
        clusterTargetListChange.addChildChange(clusterTargetChange);
        // An addition has no old value; both the new value and the resulting value are the added
        // target.
        clusterTargetChange.setValues(null, target, target);
    }

    @Override
    public void remove(Observable observable, String id, ApplicationTargetType target) {
        if (logger.isLoggable(JeusMessage_Configuration._404_LEVEL)) {
            logger.log(JeusMessage_Configuration._404_LEVEL, JeusMessage_Configuration._404,
                    this.getClass().getSimpleName(), id);
        }
        ConfigurationChange rootChange = observable.getChange();

        ConfigurationChange clusterTargetListChange = rootChange.getChildChange(getQuery());

        if (clusterTargetListChange == null) {
            clusterTargetListChange = new ConfigurationChange(getQuery());
            rootChange.addChildChange(clusterTargetListChange);
        }

        // Read up front so it can be checked for emptiness after the application entry is pruned
        // below.
        DeployedApplicationsType deployedApplicationsType = (DeployedApplicationsType) Utils
        		.read(observable.getRootObject(), "deployedApplications");

        List<ApplicationTargetType> resultJaxb = (List<ApplicationTargetType>) Utils.read(observable.getRootObject(), QueryFactory.getDeployedApplication(applicationId)
                + "." + "targetCluster");

        // The target is removed by List.remove, which uses equals, so only an entry equal to
        // `target` is taken out.
        resultJaxb.remove(target);

         // The server targets are read so that the application entry is removed only when neither
         // list has a target left.
         List<ApplicationTargetType> targetServers = (List<ApplicationTargetType>) Utils.read(observable.getRootObject(), QueryFactory.getDeployedApplication(applicationId)
                 + "." + "targetServer");

        // The runtime removal uses the target's name; it runs before any configuration entry is
        // pruned.
        DomainApplicationManagementService.getInstance().removeApplication(applicationId , target.getName(), true);

        // drop the application entry once it has no cluster or server targets left
        if (resultJaxb.isEmpty() && targetServers.isEmpty()) {
            // The entry is removed from the deployed-application list, and the observable is also
            // told that this path is gone.
            DeployedApplicationType deployedApplicationType = (DeployedApplicationType) Utils.read(observable.getRootObject(), QueryFactory.getDeployedApplication(applicationId));

            deployedApplicationsType.getDeployedApplication().remove(deployedApplicationType);
            observable.remove(QueryFactory.getDeployedApplication(applicationId));
        }

        // Once no deployed application is left, the container is set to null on the domain root
        // (read with the "" query).
        if (deployedApplicationsType.getDeployedApplication().isEmpty()) {
            DomainType domainType = (DomainType) Utils.read(observable.getRootObject(), "");
            domainType.setDeployedApplications(null);
        }

        ConfigurationChange clusterTargetChange = ConfigurationChange
                .getActivatedConfigurationChange(QueryFactory.getClusterTargetOfDeployedApplication(applicationId, id));
        clusterTargetListChange.addChildChange(clusterTargetChange);

        clusterTargetChange.setRemoveAction();
        // The values match those of add, (null, target, target); only the remove action marks this
        // node as a removal.
        clusterTargetChange.setValues(null, target, target);
    }

    @Override
    public void modify(Observable observable, String id, ApplicationTargetType oldValue, ApplicationTargetType newValue) {
        if (logger.isLoggable(JeusMessage_Configuration._405_LEVEL)) {
            logger.log(JeusMessage_Configuration._405_LEVEL, JeusMessage_Configuration._405,
                    this.getClass().getSimpleName(), id);
        }
        ConfigurationChange rootChange = observable.getChange();

        ConfigurationChange clusterTargetListChange = rootChange.getChildChange(getQuery());

        if (clusterTargetListChange == null) {
            clusterTargetListChange = new ConfigurationChange(getQuery());
            rootChange.addChildChange(clusterTargetListChange);
        }

        // Built with the plain constructor and no action; its state is set to pending below.
        ConfigurationChange clusterTargetChange = new ConfigurationChange(
                QueryFactory.getClusterTargetOfDeployedApplication(applicationId, id));
        clusterTargetListChange.addChildChange(clusterTargetChange);

        if (logger.isLoggable(JeusMessage_Configuration._400_LEVEL)) {
            logger.log(JeusMessage_Configuration._400_LEVEL, JeusMessage_Configuration._400, this.getQuery(), "This is not a dynamic configuration.");
        }
        clusterTargetChange.setPending();
        // Unlike AbstractModifyObserver.pending, the resulting value recorded here is newValue.
        clusterTargetChange.setValues(oldValue, newValue, newValue);
    }
}
