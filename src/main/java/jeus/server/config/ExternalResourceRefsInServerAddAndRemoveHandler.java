/*
 * Applies a changed list of external resource references for one named server to the live domain
 * tree and to the server's external resource service, and records the outcome in the configuration
 * change tree. update diffs the old and new lists: names only in the new list go to addResource,
 * names only in the old list go to removeResource, and both write status into one shared change
 * node. The hasFailure field keeps that node pending after the first failed bind or unbind. Any
 * error thrown during the update also leaves it pending with the old value applied.
 */
package jeus.server.config;

import java.util.Iterator;
import java.util.List;

import jeus.external.ExternalResourceException;
import jeus.server.config.util.QueryFactory;
import jeus.server.service.internal.ServerExternalResourceService;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessage_Configuration;
import jeus.util.server.config.ConfigurationChange;
import jeus.xml.binding.ObjectFactoryHelper;
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.ExternalResourceType;
import jeus.xml.binding.jeusDD.ObjectFactory;
import jeus.xml.binding.jeusDD.ResourceRefsType;
import jeus.xml.binding.jeusDD.ResourcesType;
import jeus.xml.binding.jeusDD.ServerType;

public class ExternalResourceRefsInServerAddAndRemoveHandler implements Observer<ResourceRefsType> {

    /**
     * Server whose external-resource-refs element is watched; used for the observed query and for
     * the server lookup.
     */
    private String serverName;

    /**
     * Cleared at the start of each update; after one failure, later successful binds or unbinds in
     * the same update do not mark the change activated.
     */
    private boolean hasFailure;

    private JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.config");

    public ExternalResourceRefsInServerAddAndRemoveHandler(String serverName) {
        this.serverName = serverName;
    }

    public String getQuery() {
        return QueryFactory.getExternalResourceRefsInServer(serverName);
    }

    @SuppressWarnings("unchecked")
    public void update(Observable observable, ResourceRefsType oldValue, ResourceRefsType newValue) {
        hasFailure = false;
        ConfigurationChange rootChange = observable.getChange();
        // The change node is found or created before the try block so that the catch below can
        // still mark it pending.
        ConfigurationChange externalResourceRefsChanges = rootChange.getChildChange(getQuery());

        if (externalResourceRefsChanges == null) {
            externalResourceRefsChanges = new ConfigurationChange(getQuery());
            rootChange.addChildChange(externalResourceRefsChanges);
        }
        try {
            DomainType domainType = (DomainType) Utils.read(observable.getRootObject(), "");
            ResourcesType resourcesType = domainType.getResources();
            // Missing resources or external-resource-refs elements are created and attached, so
            // later reads and edits work on the live tree.
            if (resourcesType == null) {
                ObjectFactory objectFactory = ObjectFactoryHelper.getJeusDDObjectFactory();
                resourcesType = objectFactory.createResourcesType();
                domainType.setResources(resourcesType);
            }
            List<ExternalResourceType> externalResourceTypes = resourcesType.getExternalResource();

            ServerType serverType = (ServerType) Utils.read(observable.getRootObject(), QueryFactory.getServer(serverName));
            ResourceRefsType externalResourceRefs = serverType.getExternalResourceRefs();
            if (externalResourceRefs == null) {
                ObjectFactory objectFactory = ObjectFactoryHelper.getJeusDDObjectFactory();
                externalResourceRefs = objectFactory.createResourceRefsType();
                serverType.setExternalResourceRefs(externalResourceRefs);
            }

            // Null oldValue binds every new name; null newValue unbinds every old name.
            if (oldValue == null) {
                List<String> resources = newValue.getName();
                for (String resourceName : resources) {
                    addResource(externalResourceTypes, externalResourceRefs.getName(), resourceName, externalResourceRefsChanges, oldValue, newValue);
                }
            } else if (newValue == null) {
                List<String> resources = oldValue.getName();
                for (String resourceName : resources) {
                    removeResource(resourceName, externalResourceRefs.getName(), externalResourceRefsChanges, oldValue, newValue);
                }
            } else {
                // Example: old [A, B] and new [A, C] bind C and unbind B; A is neither bound nor
                // unbound again.
                List<String> oldResources = oldValue.getName();
                List<String> newResources = newValue.getName();
                for (String name : newValue.getName()) {
                    if (!oldResources.contains(name))
                        addResource(externalResourceTypes, externalResourceRefs.getName(), name, externalResourceRefsChanges, oldValue, newValue);
                }
                for (String name : oldResources) {
                    if (!newResources.contains(name))
                        removeResource(name, externalResourceRefs.getName(), externalResourceRefsChanges, oldValue, newValue);
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
            // Any error, including one while reading the tree, records the change as pending with
            // oldValue as the applied value.
            externalResourceRefsChanges.setPending();
            externalResourceRefsChanges.setValues(oldValue, newValue, oldValue);
        }
    }

    /**
     * Binds the first definition whose name matches and records the name in the server's live
     * reference list; an unknown name is skipped without touching the change node.
     */
    private void addResource(List<ExternalResourceType> externalResourceTypeList, List<String> externalResourceRefsNames, String name,
    		ConfigurationChange externalResourceChange, ResourceRefsType oldValue, ResourceRefsType newValue) {
        for (ExternalResourceType externalResourceType : externalResourceTypeList) {
            if (externalResourceType.getName().equals(name)) {
                ServerExternalResourceService externalResourceService = ServerExternalResourceService.getInstance();
                try {
                    externalResourceService.bindResourceToServer(externalResourceType);
                    // Added only after the bind succeeds, so a failed bind never leaves its name
                    // in the live list.
                    externalResourceRefsNames.add(name);
                    if (!hasFailure) {
                        externalResourceChange.setActivated();
                        externalResourceChange.setValues(oldValue, newValue, newValue);
                    }
                } catch (ExternalResourceException e) {
                    if (logger.isLoggable(JeusMessage_Configuration._400_LEVEL)) {
                        logger.log(JeusMessage_Configuration._400_LEVEL, JeusMessage_Configuration._400, getQuery(), "Binding this custom resource failed.");
                    }
                    // The failure flag and the pending state with oldValue applied persist for the
                    // rest of this update.
                    hasFailure = true;
                    externalResourceChange.setPending();
                    externalResourceChange.setValues(oldValue, newValue, oldValue);
                }
                break;
            }
        }
    }

    /**
     * Unbinds the resource by name, then removes every entry equal to it from the live list; the
     * iterator's remove allows changing the list during the walk.
     */
    private void removeResource(String name, List<String> externalResourceRefsNames,
    		ConfigurationChange externalResourceChange, ResourceRefsType oldValue, ResourceRefsType newValue) {
        ServerExternalResourceService externalResourceService = ServerExternalResourceService.getInstance();
        try {
            externalResourceService.unbindResourceFromServer(name);
            Iterator<String> iterator = externalResourceRefsNames.iterator();
            while (iterator.hasNext()) {
                if (name.equals(iterator.next()))
                    iterator.remove();
            }
        } catch (Exception e) {
            if (logger.isLoggable(JeusMessage_Configuration._400_LEVEL)) {
                logger.log(JeusMessage_Configuration._400_LEVEL, JeusMessage_Configuration._400, getQuery(), "Binding this custom resource failed.");
            }
            hasFailure = true;
            externalResourceChange.setPending();
            externalResourceChange.setValues(oldValue, newValue, oldValue);
            // Stops here so a failed unbind is not followed by the activated branch.
            return;
        }
        if (!hasFailure) {
            externalResourceChange.setActivated();
            externalResourceChange.setValues(oldValue, newValue, newValue);
        }
    }
}
