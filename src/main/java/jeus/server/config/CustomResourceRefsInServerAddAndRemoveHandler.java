/*
 * Keeps a server's list of custom-resource references in step with the domain's custom resources,
 * and records the outcome in a child of the observable's root change. update compares the old and
 * new reference lists. Names found only in the new list go to addResource and names found only in
 * the old list go to removeResource, and adds run before removes. addResource binds the matching
 * domain resource through CustomResourceService and appends the name to the server's live
 * reference list. removeResource unbinds the resource and strips the name. The hasFailure flag is
 * shared by these calls, so one failure keeps the change pending for the rest of the update.
 */
package jeus.server.config;

import java.util.Iterator;
import java.util.List;

import javax.management.ObjectName;

import jeus.server.config.util.QueryFactory;
import jeus.server.service.internal.CustomResourceService;
import jeus.server.service.internal.CustomResourceServiceMBean;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessage_Configuration;
import jeus.util.server.config.ConfigurationChange;
import jeus.xml.binding.ObjectFactoryHelper;
import jeus.xml.binding.jeusDD.CustomResourceType;
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.ObjectFactory;
import jeus.xml.binding.jeusDD.ResourceRefsType;
import jeus.xml.binding.jeusDD.ResourcesType;
import jeus.xml.binding.jeusDD.ServerType;

/**
 * This {@link Observer} class handles the custom resource refs
 * ({@link ResourceRefsType}) of a server, binding and unbinding the
 * referenced custom resources.
 */
public class CustomResourceRefsInServerAddAndRemoveHandler implements Observer<ResourceRefsType> {

    /**
     * Selects the server element that both the observer query and the server lookup in update
     * address.
     */
    private String serverName;

    /**
     * Set by addResource or removeResource when a bind or unbind fails; once it is true, later
     * successes in the same update leave the change pending instead of activating it.
     */
    private boolean hasFailure;

    private JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.config");

    public CustomResourceRefsInServerAddAndRemoveHandler(String serverName) {
        this.serverName = serverName;
    }

    /**
     * The path is built from serverName, and the same path keys the child change that update finds
     * or creates under the root change.
     */
    public String getQuery() {
        // jeus/domain/server[name="***"]/custom-resource-refs
        return QueryFactory.getCustomResourceRefsInServer(serverName);
    }

    public void update(Observable observable, ResourceRefsType oldValue, ResourceRefsType newValue) {
        // Cleared here so that a failure from an earlier notification cannot keep this one
        // pending.
        hasFailure = false;
        ConfigurationChange rootChange = observable.getChange();

        // If current custom resource refs change does not exist, creates it
        // from scratch and adds it to the root change.
        ConfigurationChange customResourceRefsChanges = rootChange.getChildChange(getQuery());
        // Reusing an existing child keeps a single change per path when the root change already
        // holds one for this server.
        if (customResourceRefsChanges == null) {
            customResourceRefsChanges = new ConfigurationChange(getQuery());
            rootChange.addChildChange(customResourceRefsChanges);
        }
        try {
            // jeus/domain
            DomainType domainType = (DomainType) Utils.read(observable.getRootObject(), "");

            // jeus/domain/resources
            ResourcesType resourcesType = domainType.getResources();
            // A missing resources element is created and attached so the list read below is never
            // null; a domain with no resources yields an empty custom-resource list, so no name
            // can be bound.
            if (resourcesType == null) {
                ObjectFactory objectFactory = ObjectFactoryHelper.getJeusDDObjectFactory();
                resourcesType = objectFactory.createResourcesType();
                domainType.setResources(resourcesType);
            }
            // jeus/domain/resources/custom-resource
            List<CustomResourceType> domainCustomResourceType = resourcesType.getCustomResource();

            // jeus/domain/server[name="***"]
            ServerType serverType = (ServerType) Utils.read(observable.getRootObject(), QueryFactory
                    .getServer(serverName));

            // jeus/domain/server[name="***"]/custom-resource-refs
            ResourceRefsType customResourceRefs = serverType.getCustomResourceRefs();

            // Names bound later are appended to this list, so it must exist and be attached to the
            // server before the loops run.
            if (customResourceRefs == null) {
                ObjectFactory objectFactory = ObjectFactoryHelper.getJeusDDObjectFactory();
                customResourceRefs = objectFactory.createResourceRefsType();
                serverType.setCustomResourceRefs(customResourceRefs);
            }

            // A null old value means the whole list is new, so every name is passed on; for
            // example, old null and new [a, b] binds a and then b.
            if (oldValue == null) {
                // This is add case.

                List<String> resources = newValue.getName();
                for (String resourceName : resources) {
                    addResource(domainCustomResourceType, customResourceRefs.getName(), resourceName,
                            customResourceRefsChanges, oldValue, newValue);
                }
            } else if (newValue == null) {
                // This is clear case.
                List<String> resources = oldValue.getName();
                for (String resourceName : resources) {
                    removeResource(resourceName, customResourceRefs.getName(), customResourceRefsChanges, oldValue,
                            newValue);
                }
            } else {
                // Example: old [a, b] and new [b, c] binds c, leaves b alone and unbinds a; if
                // binding c fails, the successful unbind of a still leaves the change pending
                // because hasFailure is already true.
                List<String> oldResources = oldValue.getName();
                List<String> newResources = newValue.getName();
                // Names only in the new list are added.
                for (String name : newValue.getName()) {
                    // Names already present in the old list need no processing.
                    if (!oldResources.contains(name)) {
                        addResource(domainCustomResourceType, customResourceRefs.getName(), name,
                                customResourceRefsChanges, oldValue, newValue);
                    }

                }
                // Names only in the old list are removed.
                for (String name : oldResources) {
                    if (!newResources.contains(name)) {
                        removeResource(name, customResourceRefs.getName(), customResourceRefsChanges, oldValue,
                                newValue);
                    }
                }
            }
        } catch (Throwable t) {
            // Any exception or error while reading the tree or inside the helpers marks the whole
            // change pending with the old value as the effective one, the same outcome as a failed
            // bind.
            t.printStackTrace();
            customResourceRefsChanges.setPending();
            customResourceRefsChanges.setValues(oldValue, newValue, oldValue);
        }
    }

    /**
     * Binds the first domain custom resource whose export name equals name. If no export name
     * matches, nothing is bound and the change is left unchanged. Once a name of this update fails,
     * the shared change stays pending.
     */
    private void addResource(List<CustomResourceType> customResourceTypeList, List<String> customResourceRefsNames,
                             String name, ConfigurationChange customResourceChange, ResourceRefsType oldValue,
                             ResourceRefsType newValue) {
        // A name with no matching export name in the domain list is skipped without logging, and
        // the change is left as it was.
        for (CustomResourceType customResourceType : customResourceTypeList) {
            if (customResourceType.getExportName().equals(name)) {
                CustomResourceServiceMBean customResourceService = CustomResourceService.getInstance();
                ObjectName objectName = customResourceService.bindCustomResource(customResourceType);
                // The service reports a failed bind as a null object name rather than as an
                // exception, and that case is treated as failure here.
                if (objectName == null) {
                    if (logger.isLoggable(JeusMessage_Configuration._400_LEVEL)) {
                        logger.log(JeusMessage_Configuration._400_LEVEL, JeusMessage_Configuration._400, getQuery(),
                                "Binding this custom resource failed.");
                    }

                    // If binding failed, mark the custom resource refs change
                    // as pending. The log contains the reason.
                    hasFailure = true;
                    customResourceChange.setPending();
                    customResourceChange.setValues(oldValue, newValue, oldValue);
                } else {
                    // The name goes into the server's reference list only after a successful bind,
                    // so a failed name is never recorded as referenced.
                    customResourceRefsNames.add(name);
                    if (!hasFailure) {
                        customResourceChange.setActivated();
                        customResourceChange.setValues(oldValue, newValue, newValue);
                    }
                }
                // Only the first resource with this export name is bound, even if the domain list
                // holds duplicates.
                break;
            }

        }
    }

    /**
     * Unbinds by name and then drops that name from the server's reference list; unlike
     * addResource, it does not check that a domain resource with this name exists.
     */
    private void removeResource(String name, List<String> customResourceRefsNames,
                                ConfigurationChange customResourceChange, ResourceRefsType oldValue,
                                ResourceRefsType newValue) {
        CustomResourceServiceMBean customResourceService = CustomResourceService.getInstance();
        try {
            customResourceService.unbindCustomResource(name);
            // Every entry equal to name is removed, so duplicates in the reference list all go;
            // the list is changed only after the unbind returns without an exception.
            Iterator<String> iterator = customResourceRefsNames.iterator();
            while (iterator.hasNext()) {
                if (name.equals(iterator.next())) {
                    iterator.remove();
                }
            }
        } catch (Exception e) {
            if (logger.isLoggable(JeusMessage_Configuration._400_LEVEL)) {
                logger.log(JeusMessage_Configuration._400_LEVEL, JeusMessage_Configuration._400, getQuery(),
                        "Binding this custom resource failed.");
            }

            // If unbinding failed, mark the custom resource refs change as
            // pending. The log contains the reason.
            hasFailure = true;
            // The early return skips activation, and because unbinding threw before the iterator
            // loop ran, the name stays in the reference list.
            customResourceChange.setPending();
            customResourceChange.setValues(oldValue, newValue, oldValue);
            return;
        }
        if (!hasFailure) {
            customResourceChange.setActivated();
            customResourceChange.setValues(oldValue, newValue, newValue);
        }
    }

}
