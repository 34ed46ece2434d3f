/*
 * Keeps a cluster's list of custom resource references in step with what is bound through
 * CustomResourceService whenever that list is edited. update first ensures the domain's resources
 * element and the cluster's reference list both exist. It then binds names that appear only in the
 * new value and unbinds names that appear only in the old one. Each name is added to or removed
 * from the cluster's live list only when its call succeeds. All outcomes of one update go into one
 * shared change node, and the hasFailure field, reset at the start of every update, keeps a
 * failure from being overwritten by later successes.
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
import jeus.xml.binding.jeusDD.ClusterType;
import jeus.xml.binding.jeusDD.CustomResourceType;
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.ObjectFactory;
import jeus.xml.binding.jeusDD.ResourceRefsType;
import jeus.xml.binding.jeusDD.ResourcesType;

public class CustomResourceRefsInClusterAddAndRemoveHandler implements Observer<ResourceRefsType> {
    private String clusterName;
    private JeusLogger logger;
    /**
     * Shared between addResource and removeResource during one update; it is cleared only at the
     * start of update.
     */
    private boolean hasFailure;

    public CustomResourceRefsInClusterAddAndRemoveHandler(String clusterName) {
        logger = (JeusLogger) JeusLogger.getLogger("jeus.config");

        this.clusterName = clusterName;
    }

    public String getQuery() {
        return QueryFactory.getCustomResourceRefsInCluster(clusterName);
    }

    public void update(Observable observable, ResourceRefsType oldValue, ResourceRefsType newValue) {
        hasFailure = false;
        // An empty query reads the root object itself.
        DomainType domainType = (DomainType) Utils.read(observable.getRootObject(), "");
        ResourcesType resourcesType = domainType.getResources();
        // A missing resources element is created so the custom resource list below is an empty
        // live list rather than absent.
        if (resourcesType == null) {
            ObjectFactory objectFactory = ObjectFactoryHelper.getJeusDDObjectFactory();
            resourcesType = objectFactory.createResourcesType();
            domainType.setResources(resourcesType);
        }

        List<CustomResourceType> customResourceTypes = resourcesType.getCustomResource();

        ClusterType clusterType = (ClusterType) Utils.read(observable.getRootObject(), QueryFactory
                .getCluster(clusterName));
        // Names are added to and removed from this cluster list, not from oldValue or newValue,
        // and it is created here if the cluster has none yet.
        ResourceRefsType customResourceRefs = clusterType.getCustomResourceRefs();
        if (customResourceRefs == null) {
            ObjectFactory objectFactory = ObjectFactoryHelper.getJeusDDObjectFactory();
            customResourceRefs = objectFactory.createResourceRefsType();
            clusterType.setCustomResourceRefs(customResourceRefs);
        }

        ConfigurationChange rootChange = observable.getChange();
        ConfigurationChange customResourceRefsChanges = rootChange.getChildChange(getQuery());
        if (customResourceRefsChanges == null) {
            customResourceRefsChanges = new ConfigurationChange(getQuery());
            rootChange.addChildChange(customResourceRefsChanges);
        }

        // When both values exist, only the set difference by name acts: new [a, b] and old [b, c]
        // bind a and unbind c, while b is left alone.
        if (oldValue == null) { // CASE: add new ResourceRefs (CustomResourceRefs)
            for (String name : newValue.getName()) {
                addResource(customResourceTypes, customResourceRefs.getName(), name,
                        customResourceRefsChanges);
            }
        } else if (newValue == null) { // CASE: remove old ResourceRefs (CustomResourceRefs)
            for (String name : oldValue.getName()) {
                removeResource(customResourceRefs.getName(), name, customResourceRefsChanges);
            }
        } else {
            for (String name : newValue.getName()) {
                if (!oldValue.getName().contains(name)) {
                    addResource(customResourceTypes, customResourceRefs.getName(), name,
                            customResourceRefsChanges);
                }
            }

            for (String name : oldValue.getName()) {
                if (!newValue.getName().contains(name)) {
                    removeResource(customResourceRefs.getName(), name, customResourceRefsChanges);
                }
            }
        }
    }

    private void addResource(List<CustomResourceType> customResourceTypeList,
            List<String> customResourceRefsNames, String name, ConfigurationChange customResourceChange) {
        // Only the first custom resource whose export name matches is bound. If none matches, the
        // name is neither added to the cluster list nor recorded in the change.
        for (CustomResourceType customResourceType : customResourceTypeList) {
            if (customResourceType.getExportName().equals(name)) {
                CustomResourceServiceMBean customResourceService = CustomResourceService
                        .getInstance();
                ObjectName objectName = customResourceService
                        .bindCustomResource(customResourceType);
                // bindCustomResource reports failure by returning null.
                if (objectName == null) {
                    if (logger.isLoggable(JeusMessage_Configuration._400_LEVEL))
                        logger.log(JeusMessage_Configuration._400_LEVEL,
                                JeusMessage_Configuration._400, getQuery(),
                                "Binding this custom resource failed.");

                    // All names share one change node; once a name fails, it stays pending.
                    hasFailure = true;
                    customResourceChange.setPending();
                    customResourceChange.setValues(null, customResourceType, customResourceType);
                } else {
                    // The name joins the cluster list only after a successful bind.
                    customResourceRefsNames.add(name);

                    // Success marks the node activated only while no earlier name in this update
                    // has failed; the values record no old value and the bound resource as new and
                    // current.
                    if (!hasFailure) {
                        customResourceChange.setActivated();
                        customResourceChange.setValues(null, customResourceType, customResourceType);
                    }
                }
                break;
            }
        }
    }

    private void removeResource(List<String> customResourceRefsNames, String name, ConfigurationChange customResourceChange) {
        CustomResourceServiceMBean customResourceService = CustomResourceService.getInstance();
        try {
            // The name is removed from the cluster list only if unbinding does not throw, and then
            // every occurrence of it is removed.
            customResourceService.unbindCustomResource(name);
            Iterator<String> iterator = customResourceRefsNames.iterator();
            while (iterator.hasNext()) {
                if (name.equals(iterator.next()))
                    iterator.remove();
            }
        } catch (Exception e) {
            if (logger.isLoggable(JeusMessage_Configuration._400_LEVEL))
                logger.log(JeusMessage_Configuration._400_LEVEL, JeusMessage_Configuration._400, getQuery(),
                        "Binding this custom resource failed.");

            hasFailure = true;
            customResourceChange.setPending();
            // The name stays as both old and current value, recording that the reference is still
            // in place.
            customResourceChange.setValues(name, null, name);

            return;
        }

        // On success the node records the name as old with no new or current value, unless an
        // earlier failure in this update already made it pending.
        if (!hasFailure) {
            customResourceChange.setActivated();
            customResourceChange.setValues(name, null, null);
        }
    }
}
