/*
 * Handles changes to the ONS support element of one clustered data source. It reads the runtime
 * element and finds the matching change node under the cluster data source change. It marks each
 * changed child pending instead of applying it, and logs that the setting is not dynamic. The
 * element node's own state is then worked out from the "_this_" entry and the runtime object.
 */
package jeus.server.config;

import java.util.Map;

import jeus.jdbc.management.JDBCResourceInternal;
import jeus.server.config.observer.Modify;
import jeus.server.config.util.QueryFactory;
import jeus.util.message.JeusMessage_Configuration;
import jeus.util.server.config.ConfigurationChange;
import jeus.xml.binding.jeusDD.OnsSupportType;

public class ONSSupportTypeHandler  extends AbstractJDBCModifyHandler {

    static final String ONS_CONFIG = "onsConfig";

    static final String XA_AFFINITY = "xaAffinity";

    public ONSSupportTypeHandler(String dataSourceId) {
        super(dataSourceId);
        query = QueryFactory.getONSSupport(dataSourceId);
        // Only these two child names are tracked for this element.
        queries = new String[] {ONS_CONFIG, XA_AFFINITY };
    }

    public void applyChanges(Observable observable, Map<String, Modify> changes) {
        OnsSupportType onsSupportTypeRuntime = (OnsSupportType) Utils.read(observable.getRootObject(), query);
        // The change node is looked up beneath the clustered data source node, so this path has to
        // match where the element sits in the change tree.
        ConfigurationChange onsSupportTypeConfigurationChange = observable.getChange().getChildChange(QueryFactory.getClusterDs(dataSourceId)).getChildChange(query);
        JDBCResourceInternal.getInstance();

        for(String childQuery : changes.keySet()) {
            // The "_this_" key stands for the element itself, not a child. Removing it (old value
            // set, new value null) is not applied live, so its node goes pending.
            if(childQuery.equals("_this_")) {
                if(changes.get(childQuery).getOldValue() != null &&
                        changes.get(childQuery).getNewValue() == null) {
                    onsSupportTypeConfigurationChange.setPending();
                }
                continue;
            }
                Modify childModify = changes.get(childQuery);
                ConfigurationChange childConfigurationChange = composeConfigurationChange(childQuery, onsSupportTypeConfigurationChange);

                if (logger.isLoggable(JeusMessage_Configuration._401_LEVEL))
                    logger.log(JeusMessage_Configuration._401_LEVEL, JeusMessage_Configuration._401, getClass().getSimpleName(), childModify);
            pending(childConfigurationChange, childModify);
                if (logger.isLoggable(JeusMessage_Configuration._400_LEVEL))
                    logger.log(JeusMessage_Configuration._400_LEVEL, JeusMessage_Configuration._400, query, "This is not a dynamic configuration.");

        }
        determineConfigurationChangeValues(onsSupportTypeConfigurationChange, changes.get("_this_"), onsSupportTypeRuntime);
    }
}
