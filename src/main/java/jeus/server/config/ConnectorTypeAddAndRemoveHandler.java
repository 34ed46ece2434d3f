/*
 * Handles connectors added to or removed from the list at resources.externalSource.connector,
 * where each entry is identified by its resourceAdapterModuleId. Each add or remove registers or
 * deregisters a domain listener for that connector's id and marks the shared list-level change as
 * pending, so connector changes are never applied live here.
 */
package jeus.server.config;

import jeus.server.config.observer.ListHandler;
import jeus.server.service.internal.ConfigurationManagerAgentService;
import jeus.util.server.config.ConfigurationChange;
import jeus.xml.binding.jeusDD.ConnectorType;

public class ConnectorTypeAddAndRemoveHandler implements ListHandler<ConnectorType> {

    public String getQuery() {
        return "resources.externalSource.connector";
    }

    public String getId() {
        return "resourceAdapterModuleId";
    }

    @Override
    public void add(Observable observable, String id, ConnectorType target) {
        ConfigurationManagerAgentService.addDomainListener(new ConnectorTypeObserver(id));

        // Adding a connector is always marked as pending
        ConfigurationChange rootChange = observable.getChange();
        ConfigurationChange childChange = rootChange.getChildChange(this.getQuery());
        // The node is reused when present, so several connectors changed in one update share one
        // pending entry.
        if (childChange == null) {
            childChange = new ConfigurationChange(getQuery());
            rootChange.addChildChange(childChange);
        }
        childChange.setPending();
    }

    @Override
    public void remove(Observable observable, String id, ConnectorType target) {
        // A new observer instance for the same id is passed to removal, so deregistration depends
        // on how listeners are matched.
        ConfigurationManagerAgentService.removeDomainListener(new ConnectorTypeObserver(id));

        // Removing a connector is always marked as pending
        ConfigurationChange rootChange = observable.getChange();
        ConfigurationChange childChange = rootChange.getChildChange(this.getQuery());
        if (childChange == null) {
            childChange = new ConfigurationChange(getQuery());
            rootChange.addChildChange(childChange);
        }
        childChange.setPending();
    }
}
