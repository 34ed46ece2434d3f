/*
 * Keeps the cluster target list of one deployed library version in step with add, remove and
 * modify events, recording each as a child change under a per-list change keyed by the targets
 * query. The library id and version given at construction fix which list every method addresses.
 * add and remove take effect at once and record activated changes. remove also drops the target
 * from the deployment information held by DomainApplicationManagementService, and prunes the
 * library version, the library and the domain's deployedLibraries element once nothing refers to
 * them. modify applies nothing and records a pending change only.
 */
package jeus.server.config;

import java.util.List;

import jeus.server.config.observer.ListModifyHandler;
import jeus.server.config.util.QueryFactory;
import jeus.server.service.internal.DomainApplicationManagementService;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessage_Configuration;
import jeus.util.server.config.ConfigurationChange;
import jeus.xml.binding.jeusDD.DeployedLibrariesType;
import jeus.xml.binding.jeusDD.DeployedLibraryType;
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.LibraryTargetType;
import jeus.xml.binding.jeusDD.LibraryVersionType;

public class LibraryClusterTargetTypeModifyHandler implements ListModifyHandler<LibraryTargetType> {

    /**
     * Library id and version fixed at construction; every query this handler builds uses them.
     */
    private String libraryId;
    private String version;

    public LibraryClusterTargetTypeModifyHandler(String libraryId, String version) {
        this.libraryId = libraryId;
        this.version = version;
    }

    public String getQuery() {
        // The true flag selects the cluster target list of this library version.
        return QueryFactory.getTargetsOfDeployedLibrary(libraryId, version, true);
    }

    public String getId() {
        return "name";
    }

    @Override
    public void add(Observable observable, String id, LibraryTargetType object) {
        if (logger.isLoggable(JeusMessage_Configuration._403_LEVEL)) {
            logger.log(JeusMessage_Configuration._403_LEVEL, JeusMessage_Configuration._403, this.getClass().getSimpleName(), id);
        }
        ConfigurationChange rootChange = observable.getChange();
        // The list-level change is looked up first so several target events within one
        // configuration change share one parent instead of each adding its own.
        ConfigurationChange clusterTargetListChange = rootChange.getChildChange(getQuery());
        if (clusterTargetListChange == null) {
            clusterTargetListChange = new ConfigurationChange(getQuery());
            rootChange.addChildChange(clusterTargetListChange);
        }

        List<LibraryTargetType> resultJaxb = (List<LibraryTargetType>) Utils.read(observable.getRootObject(),
                QueryFactory.getTargetsOfDeployedLibrary(libraryId, version, true));
        // The read yields the bound target list itself, so adding to it changes the configuration
        // tree directly.
        resultJaxb.add(object);

        ConfigurationChange clusterTargetChange =
                ConfigurationChange.getActivatedConfigurationChange(QueryFactory
                        .getClusterTargetOfDeployedLibrary(libraryId, version, id));
        clusterTargetListChange.addChildChange(clusterTargetChange);

        // The add change carries no old value and the added target as both new and effective
        // value.
        clusterTargetChange.setAddAction();
        clusterTargetChange.setValues(null, object, object);
    }

    @Override
    public void remove(Observable observable, String id, LibraryTargetType object) {
        if (logger.isLoggable(JeusMessage_Configuration._404_LEVEL)) {
            logger.log(JeusMessage_Configuration._404_LEVEL, JeusMessage_Configuration._404, this.getClass().getSimpleName(), id);
        }
        ConfigurationChange rootChange = observable.getChange();
        ConfigurationChange clusterTargetListChange = rootChange.getChildChange(getQuery());
        if (clusterTargetListChange == null) {
            clusterTargetListChange = new ConfigurationChange(getQuery());
            rootChange.addChildChange(clusterTargetListChange);
        }

        // The container is read up front because the emptiness check near the end needs it even
        // after a library entry was removed from it.
        DeployedLibrariesType deployedLibrariesType = (DeployedLibrariesType) Utils.read(observable.getRootObject(),
                "deployedLibraries");

        List<LibraryTargetType> targetClusters = (List<LibraryTargetType>) Utils.read(observable.getRootObject(),
                QueryFactory.getTargetsOfDeployedLibrary(libraryId, version, true));
        // Only the cluster list loses the target; the server list is read just to decide whether
        // the version still has any target at all.
        targetClusters.remove(object);
        List<LibraryTargetType> targetServers = (List<LibraryTargetType>) Utils.read(observable.getRootObject(),
                QueryFactory.getTargetsOfDeployedLibrary(libraryId, version, false));

        // The final true marks the removed target as a cluster target in the deployment
        // information.
        DomainApplicationManagementService.getInstance()
                .removeTargetFromDeploymentInformation(libraryId, version, object.getName(), true);

        // Example: a version with one cluster target and no server targets ends with both lists
        // empty, so its version entry is dropped; if that was the library's last version the whole
        // library entry goes and the observable removes the library path, otherwise only the
        // version path.
        if (targetClusters.isEmpty() && targetServers.isEmpty()) {
            DeployedLibraryType deployedLibraryType = (DeployedLibraryType) Utils.read(observable.getRootObject(),
                    QueryFactory.getDeployedLibrary(libraryId));

            LibraryVersionType libraryVersionType = (LibraryVersionType) Utils.read(observable.getRootObject(),
                    QueryFactory.getDeployedLibrary(libraryId, version));
            deployedLibraryType.getLibraryVersions().remove(libraryVersionType);
            if (deployedLibraryType.getLibraryVersions().isEmpty()) {
                deployedLibrariesType.getDeployedLibrary().remove(deployedLibraryType);
                observable.remove(QueryFactory.getDeployedLibrary(libraryId));
            } else {
                observable.remove(QueryFactory.getDeployedLibrary(libraryId, version));
            }
        }

        // After the last deployed library is gone, the domain's deployedLibraries element is set
        // to null instead of being left as an empty container.
        if (deployedLibrariesType.getDeployedLibrary().isEmpty()) {
            DomainType domainType = (DomainType) Utils.read(observable.getRootObject(), "");
            domainType.setDeployedLibraries(null);
        }

        ConfigurationChange clusterTargetChange =
                ConfigurationChange.getActivatedConfigurationChange(QueryFactory
                        .getClusterTargetOfDeployedLibrary(libraryId, version, id));

        clusterTargetListChange.addChildChange(clusterTargetChange);

        // The remove change is marked activated with no old value and the removed target as both
        // new and effective value.
        clusterTargetChange.setRemoveAction();
        clusterTargetChange.setValues(null, object, object);
    }

    @Override
    public void modify(Observable observable, String id, LibraryTargetType oldValue, LibraryTargetType newValue) {
        if (logger.isLoggable(JeusMessage_Configuration._405_LEVEL)) {
            logger.log(JeusMessage_Configuration._405_LEVEL, JeusMessage_Configuration._405, this.getClass().getSimpleName(), id);
        }
        ConfigurationChange rootChange = observable.getChange();
        ConfigurationChange clusterTargetListChange = rootChange.getChildChange(getQuery());
        if (clusterTargetListChange == null) {
            clusterTargetListChange = new ConfigurationChange(getQuery());
            rootChange.addChildChange(clusterTargetListChange);
        }

        // Target modifications are not applied: a plain change is created, marked pending and
        // given the new value as new and effective value, while the tree keeps the old target.
        ConfigurationChange clusterTargetChange =
                new ConfigurationChange(QueryFactory.getClusterTargetOfDeployedLibrary(libraryId, version, id));
        clusterTargetListChange.addChildChange(clusterTargetChange);

        if (logger.isLoggable(JeusMessage_Configuration._400_LEVEL)) {
            logger.log(JeusMessage_Configuration._400_LEVEL, JeusMessage_Configuration._400, getQuery(), "This is not a dynamic configuration.");
        }
        clusterTargetChange.setPending();
        clusterTargetChange.setValues(oldValue, newValue, newValue);
    }

    /**
     * Shared "jeus.config" logger; each entry point checks the level first so the log call is made
     * only when that level is enabled.
     */
    public static JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.config");
}
