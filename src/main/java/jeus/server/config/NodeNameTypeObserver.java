/*
 * Handles a change of the node name assigned to a managed server, and does anything only when
 * running on the admin server. While that managed server's service is up, the new name is not
 * applied and a pending change keeps the old name as its effective value. Otherwise
 * NodeManagerService is updated with the new name and the server name at once, and an activated
 * change is recorded with the new name as effective value.
 */
package jeus.server.config;

import jeus.node.NodeManagerService;
import jeus.server.Server;
import jeus.server.admin.ManagedServerManager;
import jeus.server.admin.ManagedServerState;
import jeus.util.server.config.ConfigurationChange;

public class NodeNameTypeObserver extends AbstractModifyObserver implements Observer<String> {

    public NodeNameTypeObserver(String serverName) {
        this.serverName = serverName;
        this.query = "nodeName";
    }

    @Override
    public void update(Observable observable, String oldValue, String newValue) {
        if (Server.getInstance().isAdminServer()) {
            ManagedServerState serverState = ManagedServerManager.getServerState(serverName);
            // A running server keeps its node, so the change is recorded as pending and
            // NodeManagerService is not told.
            if (serverState.isServiceUp()) {
                ConfigurationChange rootChange = observable.getChange();
                ConfigurationChange nodeNameChange = rootChange.getChildChange(this.getQuery());
                // Only the first nodeName change within one root change is recorded; a later one
                // leaves the existing child as it is.
                if (nodeNameChange == null) {
                    nodeNameChange = new ConfigurationChange(this.getQuery());
                    nodeNameChange.setPending();
                    nodeNameChange.setValues(oldValue, newValue, oldValue);
                    rootChange.addChildChange(nodeNameChange);
                }
                return;
            }

            NodeManagerService.getInstance().update(newValue, serverName);
            ConfigurationChange rootChange = observable.getChange();
            ConfigurationChange nodeNameChange = rootChange.getChildChange(this.getQuery());
            if (nodeNameChange == null) {
                nodeNameChange = new ConfigurationChange(this.getQuery());
                nodeNameChange.setActivated();
                nodeNameChange.setValues(oldValue, newValue, newValue);
                rootChange.addChildChange(nodeNameChange);
            }
        }
    }
}
