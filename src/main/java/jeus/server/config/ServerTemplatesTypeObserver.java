/*
 * Applies a change to the whole list of server templates at once. The list change is recorded
 * under the root change, reusing an existing child for the same query. The new list is created or
 * written in the runtime domain object depending on whether the path reads as null, and only then
 * is the change marked activated.
 */
package jeus.server.config;

import java.util.List;

import jeus.util.server.config.ConfigurationChange;
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.ServerTemplateType;

public class ServerTemplatesTypeObserver implements Observer<List<ServerTemplateType>> {
    @Override
    public void update(Observable observable, List<ServerTemplateType> oldValue, List<ServerTemplateType> newValue) {
        String query = getQuery();
        ConfigurationChange rootChange = observable.getChange();
        ConfigurationChange currentChange = rootChange.getChildChange(query);
        if (currentChange == null) {
            currentChange = new ConfigurationChange(query);
            rootChange.addChildChange(currentChange);
        }

        // apply to server
        DomainType runtimeDescriptor = (DomainType) observable.getRootObject();
        // Creates the list when the path is empty and replaces it otherwise.
        if (Utils.read(runtimeDescriptor, query) == null) {
            Utils.create(runtimeDescriptor, query, newValue);
        } else {
            Utils.update(runtimeDescriptor, query, newValue);
        }
        // Activated after the runtime write, with newValue as both the new and the resulting
        // value.
        currentChange.setActivated(oldValue, newValue, newValue);
    }

    @Override
    public String getQuery() {
        return "serverTemplates.serverTemplate";
    }
}
