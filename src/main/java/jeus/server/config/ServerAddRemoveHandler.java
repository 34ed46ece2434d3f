/*
 * Applies additions and removals in the domain's server list to the running configuration. Each
 * server is recorded as an ADD or REMOVE child under one shared server-list change in the
 * observable's root change. add registers the server's info, appends it to the runtime list,
 * builds a runtime server descriptor and joins the group. On an admin server it also attaches a
 * node-name observer and updates the node manager, and remove undoes these steps. An add whose
 * server is already listed, or whose descriptor is still missing afterwards, is recorded as
 * pending instead of activated.
 */
package jeus.server.config;

import java.util.List;

import jeus.descriptor.DomainDescriptorException;
import jeus.descriptor.JEUSConfigurationRoot;
import jeus.descriptor.JEUSDomainDescriptor;
import jeus.descriptor.JEUSServerDescriptor;
import jeus.node.NodeManagerService;
import jeus.server.Server;
import jeus.server.admin.ManagedServerManager;
import jeus.server.config.observer.ListHandler;
import jeus.server.config.util.QueryFactory;
import jeus.server.service.internal.ConfigurationManagerAgentService;
import jeus.server.service.internal.JEUSGroupManagementService;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessage_Configuration;
import jeus.util.server.JeusEnvironment;
import jeus.util.server.config.ConfigurationChange;
import jeus.xml.binding.jeusDD.ServerType;

public class ServerAddRemoveHandler implements ListHandler<ServerType> {
    public static JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.config");

    public String getQuery() {
        return QueryFactory.getServerList();
    }

    public String getId() {
        return "name";
    }

    @Override
    public void add(Observable observable, String id, ServerType target) {
        // create change
        ConfigurationChange rootChange = observable.getChange();
        // Reuses the server-list change if an earlier add or remove in the same update already
        // created it, so that every server touched by one update hangs under a single parent
        // change.
        ConfigurationChange serverListChange = rootChange.getChildChange(getQuery());
        if (serverListChange == null) {
            serverListChange = new ConfigurationChange(getQuery());
            rootChange.addChildChange(serverListChange);
        }
        // One child change per server id, marked ADD, so its pending or activated state can be set
        // on its own.
        ConfigurationChange aServerChange = new ConfigurationChange(QueryFactory.getServer(id), ConfigurationChange.ACTION.ADD);
        serverListChange.addChildChange(aServerChange);

        // adding to servers.server
        List<ServerType> runtimeServerList = (List<ServerType>) Utils.read(observable.getRootObject(), getQuery());

        // Server info is registered before the duplicate check, so this runs even when the add
        // ends up pending.
        ManagedServerManager.putServerInfo(id);

        // A server already in the runtime list is not added again. The attempt is logged and left
        // pending with target as the new value.
        if (runtimeHas(runtimeServerList, id)) {
            if (logger.isLoggable(JeusMessage_Configuration._20_LEVEL)) {
                logger.log(JeusMessage_Configuration._20_LEVEL, JeusMessage_Configuration._20, id);
            }
            aServerChange.setPending(null, target, null);
            return;
        }
        // Appended before the descriptor is built, because the lines below take it out again if no
        // descriptor can be found.
        runtimeServerList.add(target);

        // No descriptor is created if one already exists under this name. If no descriptor exists
        // afterwards, the server is taken out of the runtime list again and the change is left pending.
        createAndAddServerDescriptor(target.getName(), target);
        // The lookup uses the target's own name, not id, matching the key under which the
        // descriptor was stored.
        if (JEUSConfigurationRoot.getInstance().getRuntimeDomainDescriptor().getServerDescriptor(target.getName()) == null) {
            runtimeServerList.remove(target);
            aServerChange.setPending(null, target, null);
            return;
        }

        // add server to group
        JEUSGroupManagementService.addMember(id);
        // Activated with target as both the new value and the resulting runtime value.
        aServerChange.setActivated(null, target, target);

        // Only the admin server registers a node-name observer for this id. When the server names
        // a node, it also tells the node manager which node hosts it.
        if (Server.getInstance().isAdminServer()) {
            ConfigurationManagerAgentService.addDomainListener(new NodeNameTypeObserver(id));

            if (target.isSetNodeName())
                NodeManagerService.getInstance().update(target.getNodeName(), id);
        }
    }


    /**
     * Linear scan by name. A null list counts as not containing the server.
     */
    private boolean runtimeHas(List<ServerType> runtimeServerList, String serverName) {
        if (runtimeServerList == null) return false;
        for (ServerType aServer : runtimeServerList) {
            if (aServer.getName().equals(serverName)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void remove(Observable observable, String id, ServerType target) {
        // create change
        ConfigurationChange rootChange = observable.getChange();
        ConfigurationChange serverListChange = rootChange.getChildChange(getQuery());
        if (serverListChange == null) {
            serverListChange = new ConfigurationChange(getQuery());
            rootChange.addChildChange(serverListChange);
        }
        // One REMOVE child per server id, under the same shared server-list change as additions.
        ConfigurationChange aServerChange = new ConfigurationChange(QueryFactory.getServer(id), ConfigurationChange.ACTION.REMOVE);
        serverListChange.addChildChange(aServerChange);
        // remove from servers
        List<ServerType> runtimeServerList = (List<ServerType>) Utils.read(observable.getRootObject(), getQuery());
        // Server info, descriptor and group membership are cleared before the presence check. They
        // go even when the server is not in the runtime list.
        ManagedServerManager.removeServerInfo(id);
        removeServerDescriptor(id);
        // remove server from group
        JEUSGroupManagementService.removeMember(id);
        // A server missing from the runtime list is logged and left pending, with target as both
        // the old and the resulting value.
        if (runtimeHas(runtimeServerList, id) == false) {
            if (logger.isLoggable(JeusMessage_Configuration._20_LEVEL)) {
                logger.log(JeusMessage_Configuration._20_LEVEL, JeusMessage_Configuration._20, id);
            }
            aServerChange.setPending(target, null, target);
            return;
        }
        // If the server being removed is still alive, a message is logged. If it is also the
        // server running this code, its own entry is removed through the observable by its server
        // query.
        if ((ManagedServerManager.aliveServerNamesInDomain()).contains(id)) {
            if (logger.isLoggable(JeusMessage_Configuration._23_LEVEL)) {
                logger.log(JeusMessage_Configuration._23_LEVEL, JeusMessage_Configuration._23, id);
            }
            String dasName = JeusEnvironment.getCurrentServerName();
            if (dasName.equals(id)) {
                if (logger.isLoggable(JeusMessage_Configuration._24_LEVEL)) {
                    logger.log(JeusMessage_Configuration._24_LEVEL, JeusMessage_Configuration._24, id);
                }
                observable.remove(QueryFactory.getServer(dasName));
            }
        }

        // The list is read again after the possible observable.remove above. If no entry matches,
        // the change is left neither activated nor pending by this method.
        List<ServerType> serverList = (List<ServerType>) Utils.read(observable.getRootObject(), getQuery());
        for (ServerType aServer : serverList) {
            if (aServer.getName().equals(id)) {
                serverList.remove(aServer);
                aServerChange.setActivated(target, null, null);
                // Stopping right after the remove keeps the for-each loop from running on over a
                // list it has just changed, which would raise ConcurrentModificationException.
                break;
            }
        }

        // Only the admin server drops the node-name observer for this id and removes the server
        // from the node manager.
        if (Server.getInstance().isAdminServer()) {
            ConfigurationManagerAgentService.removeDomainListener(new NodeNameTypeObserver(id));
            NodeManagerService.getInstance().removeNodeFromServer(id);
        }
    }

    /**
     * Builds a descriptor only when none exists under serverName. A DomainDescriptorException is
     * printed and swallowed, so add finds out about a failure through its own lookup afterwards.
     */
    private static void createAndAddServerDescriptor(String serverName, ServerType serverType) {
        JEUSDomainDescriptor runtimeDescriptor = JEUSConfigurationRoot.getInstance().getRuntimeDomainDescriptor();

        if (runtimeDescriptor.getServerDescriptor(serverName) == null) {
            JEUSServerDescriptor jeusServerDescriptor = null;
            try {
                jeusServerDescriptor = new JEUSServerDescriptor(runtimeDescriptor, serverType);
                runtimeDescriptor.addServerDescriptor(serverName, jeusServerDescriptor);
            } catch (DomainDescriptorException e) {
                e.printStackTrace();
            }
        }
    }

    private static void removeServerDescriptor(String serverName) {
        JEUSDomainDescriptor runtimeDescriptor = JEUSConfigurationRoot.getInstance().getRuntimeDomainDescriptor();
        runtimeDescriptor.removeServerDescriptor(serverName);
    }
}
