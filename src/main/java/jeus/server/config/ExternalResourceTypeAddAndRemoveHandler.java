/*
 * Keeps the domain's list of external resource definitions in step when a definition is added or
 * removed, and records each as a child change under one list-level change node. add and remove
 * follow the same steps: find or create the list node under the root change, attach a change node
 * for the one resource, make sure the resources element exists, then edit its external resource
 * list and mark that change activated.
 */
package jeus.server.config;

import java.util.List;

import jeus.server.config.observer.ListHandler;
import jeus.server.config.util.QueryFactory;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessage_Configuration;
import jeus.util.server.config.ConfigurationChange;
import jeus.xml.binding.ObjectFactoryHelper;
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.ExternalResourceType;
import jeus.xml.binding.jeusDD.ObjectFactory;
import jeus.xml.binding.jeusDD.ResourcesType;

public class ExternalResourceTypeAddAndRemoveHandler implements ListHandler<ExternalResourceType> {

    public static JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.config");

    public String getQuery() {
        return QueryFactory.getExternalResourceList();
    }

    /**
     * Returns "name" as the id property of list elements; the id passed to add and remove builds
     * the per-resource query.
     */
    public String getId() {
        return "name";
    }

    public void add(Observable observable, String id, ExternalResourceType target) {
        if (logger.isLoggable(JeusMessage_Configuration._403_LEVEL)) {
            logger.log(JeusMessage_Configuration._403_LEVEL, JeusMessage_Configuration._403, this.getClass().getSimpleName(), id);
        }

        ConfigurationChange rootChange = observable.getChange();
        ConfigurationChange externalResourceListChange = rootChange.getChildChange(getQuery());
        if (externalResourceListChange == null) {
            externalResourceListChange = new ConfigurationChange(getQuery());
            rootChange.addChildChange(externalResourceListChange);
        }

        // Each added definition gets its own change node, keyed by its query and nested under the
        // list node.
        ConfigurationChange externalResourceChange = new ConfigurationChange(QueryFactory.getExternalResource(id));
        externalResourceListChange.addChildChange(externalResourceChange);

        DomainType domainType = (DomainType) Utils.read(observable.getRootObject(), "");
        // The resources element is read by query; if it is absent, an empty one is created and
        // attached to the domain before the list is edited.
        ResourcesType resourcesType = (ResourcesType) Utils.read(observable.getRootObject(), "resources");
        if (resourcesType == null) {
            ObjectFactory objectFactory = ObjectFactoryHelper.getJeusDDObjectFactory();
            resourcesType = objectFactory.createResourcesType();
            domainType.setResources(resourcesType);
        }

        List<ExternalResourceType> externalResourceTypeList = resourcesType.getExternalResource();
        externalResourceTypeList.add(target);
        externalResourceChange.setActivated();
        // Values are old, new and applied: a new definition has no old value and is applied as
        // given.
        externalResourceChange.setValues(null, target, target);
    }

    public void remove(Observable observable, String id, ExternalResourceType target) {
        if (logger.isLoggable(JeusMessage_Configuration._404_LEVEL)) {
            logger.log(JeusMessage_Configuration._404_LEVEL, JeusMessage_Configuration._404, this.getClass().getSimpleName(), id);
        }

        ConfigurationChange rootChange = observable.getChange();
        ConfigurationChange externalResourceListChange = rootChange.getChildChange(getQuery());
        if (externalResourceListChange == null) {
            externalResourceListChange = new ConfigurationChange(getQuery());
            rootChange.addChildChange(externalResourceListChange);
        }
        
        // Unlike add, the per-resource node comes from the static factory on ConfigurationChange
        // rather than the constructor.
        ConfigurationChange externalResourceChange = ConfigurationChange.getActivatedConfigurationChange(QueryFactory.getExternalResource(id));
        externalResourceListChange.addChildChange(externalResourceChange);

        DomainType domainType = (DomainType) Utils.read(observable.getRootObject(), "");
        ResourcesType resourcesType = (ResourcesType) Utils.read(observable.getRootObject(), "resources");
        if (resourcesType == null) {
            ObjectFactory objectFactory = ObjectFactoryHelper.getJeusDDObjectFactory();
            resourcesType = objectFactory.createResourcesType();
            domainType.setResources(resourcesType);
        }

        List<ExternalResourceType> externalResourceTypeList = resourcesType.getExternalResource();
        // List.remove(Object) drops the first element equal to target; if none is equal, the list
        // is unchanged but the change is still marked activated.
        externalResourceTypeList.remove(target);
        // When the last definition is removed, the list is set to null rather than left empty.
        if (externalResourceTypeList.isEmpty())
            resourcesType.setExternalResource(null);

        externalResourceChange.setActivated();
        // Recorded as old value target, with no new value and nothing applied.
        externalResourceChange.setValues(target, null, null);
    }
}
