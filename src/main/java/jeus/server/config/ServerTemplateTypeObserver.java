/*
 * Handles changes to individual server templates. support keeps only the diffs whose query matches
 * the single-template pattern. For each kept diff, update records an activated change under the
 * root change and then writes the new value into the runtime domain object. It creates the value
 * when the path reads as null and updates it otherwise.
 */
package jeus.server.config;

import java.util.HashMap;
import java.util.Map;

import jeus.util.server.config.ConfigurationChange;
import jeus.xml.binding.jeusDD.DomainType;

public class ServerTemplateTypeObserver implements ConfigurationObserver {
    /**
     * Returns a new map holding each entry whose key, reduced by Utils.getPatternedQuery, equals
     * getName(). Keys and diffs are kept as they were, and an empty input yields an empty map.
     */
    public Map<String, Diff> support(Map<String, Diff> diffs) {
        Map<String, Diff> supports = new HashMap<String, Diff>();
        for (Map.Entry<String, Diff> diff : diffs.entrySet()) {
            String patternedQuery = Utils.getPatternedQuery(diff.getKey());
            if (patternedQuery.equals(getName())) {
                supports.put(diff.getKey(), diff.getValue());
            }
        }
        return supports;
    }

    public void update(Observable observable, Map<String, Diff> supports) {
        for (Map.Entry<String, Diff> support : supports.entrySet()) {
            String query = support.getKey();
            Diff diff = support.getValue();
            ConfigurationChange rootChange = observable.getChange();
            ConfigurationChange currentChange = rootChange.getChildChange(query);
            if (currentChange == null) {
                currentChange = new ConfigurationChange(query);
                rootChange.addChildChange(currentChange);
            }
            // Marked activated before the runtime object is written, with the after value as both
            // the new and the resulting value.
            currentChange.setActivated(diff.getBefore(), diff.getAfter(), diff.getAfter());

            // apply to server
            DomainType runtimeDescriptor = (DomainType) observable.getRootObject();
            // Nothing at this path yet means the template is new, so it is created. An existing
            // one is overwritten.
            if (Utils.read(runtimeDescriptor, query) == null) {
                Utils.create(runtimeDescriptor, query, diff.getAfter());
            } else {
                Utils.update(runtimeDescriptor, query, diff.getAfter());
            }
        }
    }

    public String getName() {
        // The %s placeholder stands where a template name appears, so diffs for any named template
        // compare equal to this pattern.
        return "serverTemplates.serverTemplate.{? name == '%s' }";
    }
}
