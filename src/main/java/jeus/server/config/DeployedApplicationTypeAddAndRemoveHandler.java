/*
 * Keeps the domain's deployed-application list in step with applications being added and removed,
 * and records each as a ConfigurationChange under a list change keyed by getQuery(). add creates
 * the deployed-applications container when none exists, appends the application, and files an
 * activated change. remove drops the application, clears the container once it is empty, removes
 * the application's subtree from the observable, and files a change with the removed application
 * as old value. Both methods create the list-level change the first time it is needed.
 */
package jeus.server.config;

import static jeus.util.message.JeusMessage_Configuration.*;

import java.util.List;

import jeus.server.config.observer.ListHandler;
import jeus.server.config.util.QueryFactory;
import jeus.util.logging.JeusLogger;
import jeus.util.server.config.ConfigurationChange;
import jeus.xml.binding.ObjectFactoryHelper;
import jeus.xml.binding.jeusDD.DeployedApplicationType;
import jeus.xml.binding.jeusDD.DeployedApplicationsType;
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.ObjectFactory;

/**
 * handler for keeping Deployed application lists updated.
 */
public class DeployedApplicationTypeAddAndRemoveHandler implements ListHandler<DeployedApplicationType> {
    public static JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.config");

    public String getQuery() {
        return QueryFactory.getDeployedApplicationList();
    }

    /**
     * Names the identifying property of list entries; the appId passed to add and remove is
     * matched against it.
     */
    public String getId() {
        return "id";
    }

    @Override
    public void add(Observable observable, String appId, DeployedApplicationType deployedApplicationType) {
        if (logger.isLoggable(_403_LEVEL)) {
            logger.log(_403_LEVEL, _403, this.getClass().getSimpleName(), appId);
        }

        ConfigurationChange rootChange = observable.getChange();
        ConfigurationChange appListChange = rootChange.getChildChange(getQuery());
        // The list change is created on first use and reused by later adds and removes in the same
        // root change.
        if (appListChange == null) {
            appListChange = new ConfigurationChange(getQuery());
            rootChange.addChildChange(appListChange);
        }

        // This is an unchecked raw-List cast of whatever Utils.read returns for the list query.
        List<DeployedApplicationType> deployedApplicationTypeList = (List) Utils.read(observable.getRootObject(),
                getQuery());

        // A null list means the domain has no container. A new one is attached and its live list
        // is used, so the add below reaches the domain.
        if (deployedApplicationTypeList == null) {
            DomainType domainType = (DomainType) Utils.read(observable.getRootObject(), "");
            ObjectFactory objectFactory = ObjectFactoryHelper.getJeusDDObjectFactory();
            DeployedApplicationsType deployedApplicationsType = objectFactory.createDeployedApplicationsType();
            domainType.setDeployedApplications(deployedApplicationsType);
            deployedApplicationTypeList = deployedApplicationsType.getDeployedApplication();
        }
        deployedApplicationTypeList.add(deployedApplicationType);

        // The per-application change is keyed by the single-application query built from appId.
        ConfigurationChange appChange = ConfigurationChange
                .getActivatedConfigurationChange(QueryFactory.getDeployedApplication(appId));
        appListChange.addChildChange(appChange);
        appChange.setActivated();
        // An add has no old value; the application is both the new and the current value.
        appChange.setValues(null, deployedApplicationType, deployedApplicationType);
    }

    @Override
    public void remove(Observable observable, String appId, DeployedApplicationType deployedApplicationType) {
        if (logger.isLoggable(_404_LEVEL)) {
            logger.log(_404_LEVEL, _404, this.getClass().getSimpleName(), appId);
        }

        ConfigurationChange rootChange = observable.getChange();
        ConfigurationChange appListChange = rootChange.getChildChange(getQuery());
        if (appListChange == null) {
            appListChange = new ConfigurationChange(getQuery());
            rootChange.addChildChange(appListChange);
        }

        List<DeployedApplicationType> deployedApplicationTypeList = (List) Utils.read(observable.getRootObject(),
                getQuery());
        // Removal is by element equality with the passed object, not by id lookup.
        deployedApplicationTypeList.remove(deployedApplicationType);

        // An emptied container is detached, so the next add recreates it in the null-list branch.
        if (deployedApplicationTypeList.isEmpty()) {
            DomainType domainType = (DomainType) Utils.read(observable.getRootObject(), "");
            domainType.setDeployedApplications(null);
        }

        // The subtree key uses the object's own getId(), while the change below is keyed by appId.
        observable.remove(QueryFactory.getDeployedApplication(deployedApplicationType.getId()));

        ConfigurationChange appChange = ConfigurationChange
                .getActivatedConfigurationChange(QueryFactory.getDeployedApplication(appId));
        appListChange.addChildChange(appChange);
        // The change records the removed application as old value, with null new and current
        // values.
        appChange.setValues(deployedApplicationType, null, null);
    }
}
