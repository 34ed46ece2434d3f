/*
 * Keeps the server target list of one deployed library version in step with add, remove and modify
 * events, recording each as a child change under a per-list change keyed by the targets query. The
 * library id and version from the constructor decide which list every method reads and writes. add
 * and remove change the configuration tree at once and record activated changes. remove also
 * clears the target from DomainApplicationManagementService's deployment information and prunes
 * the version, the library and the domain's deployedLibraries element once they hold nothing.
 * modify leaves the tree as it is and records a pending change.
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

public class LibraryServerTargetTypeModifyHandler implements ListModifyHandler<LibraryTargetType> {
    /**
     * Library id and version set once in the constructor and used by every query built here.
     */
    private String libraryId;
    private String version;

    public LibraryServerTargetTypeModifyHandler(String libraryId, String version) {
        this.libraryId = libraryId;
        this.version = version;
    }

    public String getQuery() {
        // The false flag selects the server target list of this library version.
        return QueryFactory.getTargetsOfDeployedLibrary(libraryId, version, false);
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
        // Reusing an existing list-level change keeps all target events of one configuration
        // change under a single parent.
        ConfigurationChange serverTargetListChange = rootChange.getChildChange(getQuery());
        if (serverTargetListChange == null) {
            serverTargetListChange = new ConfigurationChange(getQuery());
            rootChange.addChildChange(serverTargetListChange);
        }

        List<LibraryTargetType> resultJaxb = (List<LibraryTargetType>) Utils.read(observable.getRootObject(),
                QueryFactory.getTargetsOfDeployedLibrary(libraryId, version, false));
        // The read returns the bound list, so the new target is added straight into the
        // configuration tree.
        resultJaxb.add(object);

        ConfigurationChange serverTargetChange =
                ConfigurationChange
                        .getActivatedConfigurationChange(QueryFactory.getServerTargetOfDeployedLibrary(libraryId, version, id));
        serverTargetListChange.addChildChange(serverTargetChange);

        // The add change has no old value and the new target as both new and effective value.
        serverTargetChange.setAddAction();
        serverTargetChange.setValues(null, object, object);
    }

    @Override
    public void remove(Observable observable, String id, LibraryTargetType object) {
        if (logger.isLoggable(JeusMessage_Configuration._404_LEVEL)) {
            logger.log(JeusMessage_Configuration._404_LEVEL, JeusMessage_Configuration._404, this.getClass().getSimpleName(), id);
        }
        ConfigurationChange rootChange = observable.getChange();
        ConfigurationChange serverTargetListChange = rootChange.getChildChange(getQuery());
        if (serverTargetListChange == null) {
            serverTargetListChange = new ConfigurationChange(getQuery());
            rootChange.addChildChange(serverTargetListChange);
        }

        // Read before any pruning, since the final emptiness check still needs this container
        // after a library entry is removed from it.
        DeployedLibrariesType deployedLibrariesType = (DeployedLibrariesType) Utils.read(observable.getRootObject(),
                "deployedLibraries");

        // The cluster list is read only to test whether the version still has targets; this
        // handler never edits it.
        List<LibraryTargetType> targetClusters = (List<LibraryTargetType>) Utils.read(observable.getRootObject(),
                QueryFactory.getTargetsOfDeployedLibrary(libraryId, version, true));
        List<LibraryTargetType> targetServers = (List<LibraryTargetType>) Utils.read(observable.getRootObject(),
                QueryFactory.getTargetsOfDeployedLibrary(libraryId, version, false));
        targetServers.remove(object);

        // The final false marks the removed target as a server target in the deployment
        // information.
        DomainApplicationManagementService.getInstance()
                .removeTargetFromDeploymentInformation(libraryId, version, object.getName(), false);

        // Example: removing the only server target of a version without cluster targets leaves
        // both lists empty, so the version entry is dropped; the library entry and its path go too
        // when no other version remains, otherwise only the version path is removed from the
        // observable.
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

        // Once no deployed library remains, the domain's deployedLibraries element is set to null
        // rather than kept empty.
        if (deployedLibrariesType.getDeployedLibrary().isEmpty()) {
            DomainType domainType = (DomainType) Utils.read(observable.getRootObject(), "");
            domainType.setDeployedLibraries(null);
        }

        ConfigurationChange serverTargetChange =
                ConfigurationChange.getActivatedConfigurationChange(QueryFactory.getServerTargetOfDeployedLibrary(libraryId,
                        version, id));
        serverTargetListChange.addChildChange(serverTargetChange);

        // The remove change is activated and stores the removed target as old value, with null new
        // and effective values.
        serverTargetChange.setRemoveAction();
        serverTargetChange.setValues(object, null, null);
    }

    @Override
    public void modify(Observable observable, String id, LibraryTargetType oldValue, LibraryTargetType newValue) {
        if (logger.isLoggable(JeusMessage_Configuration._405_LEVEL)) {
            logger.log(JeusMessage_Configuration._405_LEVEL, JeusMessage_Configuration._405, this.getClass().getSimpleName(), id);
        }
        ConfigurationChange rootChange = observable.getChange();
        ConfigurationChange serverTargetListChange = rootChange.getChildChange(getQuery());
        if (serverTargetListChange == null) {
            serverTargetListChange = new ConfigurationChange(getQuery());
            rootChange.addChildChange(serverTargetListChange);
        }

        // Modifications are recorded but not applied: the new change is marked pending with the
        // new value as new and effective value, and the tree keeps the old target.
        ConfigurationChange serverTargetChange =
                new ConfigurationChange(QueryFactory.getServerTargetOfDeployedLibrary(libraryId, version, id));
        serverTargetListChange.addChildChange(serverTargetChange);

        if (logger.isLoggable(JeusMessage_Configuration._400_LEVEL)) {
            logger.log(JeusMessage_Configuration._400_LEVEL, JeusMessage_Configuration._400, getQuery(), "This is not a dynamic configuration.");
        }
        serverTargetChange.setPending();
        serverTargetChange.setValues(oldValue, newValue, newValue);
    }

    /**
     * Shared "jeus.config" logger; the level is checked before each log call.
     */
    public static JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.config");
}
