/*
 * Adds and removes custom-resource entries in the domain's resources element and records each one
 * as an activated change. Entries are keyed by export name. add and remove each find or create the
 * list-level change under the root change and hang a per-resource child under it. Both then make
 * sure the resources element exists and edit its custom-resource list. Neither method binds or
 * unbinds anything; both only edit the configuration tree and record the change.
 */
package jeus.server.config;

import java.util.List;

import jeus.server.config.observer.ListHandler;
import jeus.server.config.util.QueryFactory;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessage_Configuration;
import jeus.util.server.config.ConfigurationChange;
import jeus.xml.binding.ObjectFactoryHelper;
import jeus.xml.binding.jeusDD.CustomResourceType;
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.ObjectFactory;
import jeus.xml.binding.jeusDD.ResourcesType;

/**
 * This {@link ListHandler} class handles adding and removing
 * {@link CustomResourceType} entries of the domain resources.
 */
public class CustomResourceTypeAddAndRemoveHandler implements ListHandler<CustomResourceType> {
    public static JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.config");

    public String getQuery() {
        return QueryFactory.getCustomResourceList();
    }

    public String getId() {
        return "exportName";
    }

    public void add(Observable observable, String id, CustomResourceType target) {
        if (logger.isLoggable(JeusMessage_Configuration._403_LEVEL)) {
            logger.log(JeusMessage_Configuration._403_LEVEL, JeusMessage_Configuration._403, getClass()
                    .getSimpleName(), id);
        }
        ConfigurationChange rootChange = observable.getChange();
        ConfigurationChange customResourceListChange = rootChange.getChildChange(getQuery());
        // If custom resource list change does not exist, creates it from
        // scratch and adds it to the root change.
        if (customResourceListChange == null) {
            customResourceListChange = new ConfigurationChange(getQuery());
            rootChange.addChildChange(customResourceListChange);
        }

        // Each added resource gets its own child change, keyed by the id, under the list-level
        // change.
        ConfigurationChange customResourceChange = new ConfigurationChange(QueryFactory.getCustomResource(id));
        customResourceListChange.addChildChange(customResourceChange);

        // jeus/domain
        DomainType domainType = (DomainType) Utils.read(observable.getRootObject(), "");

        // jeus/domain/resources
        ResourcesType resourcesType = (ResourcesType) Utils.read(observable.getRootObject(), "resources");
        // Created on demand so the append below works on a domain that has no resources element
        // yet.
        if (resourcesType == null) {
            // jeus/domain/resources
            ObjectFactory objectFactory = ObjectFactoryHelper.getJeusDDObjectFactory();
            resourcesType = objectFactory.createResourcesType();
            domainType.setResources(resourcesType);
        }
        // jeus/domain/resources/custom-resource
        List<CustomResourceType> customResourceTypeList = resourcesType.getCustomResource();
        // Appended at the end with no duplicate check, and the change is activated at once with no
        // old value.
        customResourceTypeList.add(target);
        customResourceChange.setActivated();
        customResourceChange.setValues(null, target, target);
    }

    public void remove(Observable observable, String id, CustomResourceType target) {
        if (logger.isLoggable(JeusMessage_Configuration._404_LEVEL)) {
            logger.log(JeusMessage_Configuration._404_LEVEL, JeusMessage_Configuration._404, getClass()
                    .getSimpleName(), id);
        }
        ConfigurationChange rootChange = observable.getChange();
        // jeus/domain/resources/custom-resource
        ConfigurationChange customResourceListChange = rootChange.getChildChange(getQuery());
        // If custom resource list change does not exist, creates it from
        // scratch and adds it to the root change.
        if (customResourceListChange == null) {
            customResourceListChange = new ConfigurationChange(getQuery());
            rootChange.addChildChange(customResourceListChange);
        }

        // Unlike add, the per-resource change comes from the ConfigurationChange factory for
        // activated changes rather than from the constructor.
        ConfigurationChange customResourceChange = ConfigurationChange
                .getActivatedConfigurationChange(QueryFactory.getCustomResource(id));
        customResourceListChange.addChildChange(customResourceChange);

        // jeus/domain
        DomainType domainType = (DomainType) Utils.read(observable.getRootObject(), "");

        // jeus/domain/resources
        ResourcesType resourcesType = (ResourcesType) Utils.read(observable.getRootObject(), "resources");
        // Created even on remove so the list read below is never null.
        if (resourcesType == null) {
            // jeus/domain/resources
            ObjectFactory objectFactory = ObjectFactoryHelper.getJeusDDObjectFactory();
            resourcesType = objectFactory.createResourcesType();
            domainType.setResources(resourcesType);
        }
        // jeus/domain/resources/custom-resource
        List<CustomResourceType> customResourceTypeList = resourcesType.getCustomResource();

        // List.remove drops only the first element equal to target; if none is equal, the list is
        // unchanged but the change is still recorded as activated.
        customResourceTypeList.remove(target);

        // If this list is empty, this will be deleted from configuration.
        if (customResourceTypeList.isEmpty()) {
            // Setting the list to null removes the empty custom-resource element, so removing the
            // only remaining entry leaves no custom-resource list in the configuration rather than
            // an empty one.
            resourcesType.setCustomResource(null);
        }

        customResourceChange.setActivated();
        // An old value of target with null new and effective values records a deletion.
        customResourceChange.setValues(target, null, null);
    }
}
