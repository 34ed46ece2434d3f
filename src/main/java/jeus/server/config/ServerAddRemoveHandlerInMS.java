/*
 * Keeps a managed server's runtime server list and group membership in step with servers being
 * added to or removed from the domain. It records no configuration change and creates no
 * descriptors. add skips servers already listed. remove treats the server running this code
 * differently: its entry goes through the observable by query, while other servers are taken out
 * of the runtime list directly. In both cases the group is updated only when the list is.
 */
package jeus.server.config;

import java.util.List;

import jeus.server.config.observer.ListHandler;
import jeus.server.config.util.QueryFactory;
import jeus.server.service.internal.JEUSGroupManagementService;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessage_Configuration;
import jeus.util.server.JeusEnvironment;
import jeus.xml.binding.jeusDD.ServerType;

public class ServerAddRemoveHandlerInMS implements ListHandler<ServerType> {
    public static JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.config");

    public String getQuery() {
        return QueryFactory.getServerList();
    }

    public String getId() {
        return "name";
    }

    @Override
    public void add(Observable observable, String id, ServerType target) {
        // adding to servers.server
        List<ServerType> runtimeServerList = (List<ServerType>) Utils.read(observable.getRootObject(), getQuery());

        // Already listed: the attempt is logged and the method returns without adding or touching
        // the group.
        if (runtimeHas(runtimeServerList, id)) {
            if (logger.isLoggable(JeusMessage_Configuration._20_LEVEL)) {
                logger.log(JeusMessage_Configuration._20_LEVEL, JeusMessage_Configuration._20, id);
            }

            return;
        }

        runtimeServerList.add(target);

        // add server to group
        JEUSGroupManagementService.addMember(id);
    }

    @Override
    public void remove(Observable observable, String id, ServerType target) {

        // remove from servers
        String myServer = JeusEnvironment.getCurrentServerName();
        // When the removed server is this one, its entry is removed through the observable. The
        // loop below then skips removing it directly.
        if (myServer.equals(id)) {
            observable.remove(QueryFactory.getServer(myServer));
        }
        List<ServerType> runtimeServerList = (List<ServerType>) Utils.read(observable.getRootObject(), getQuery());
        // If the entry is already gone, the attempt is logged and the method returns, so group
        // membership is left as is.
        if (runtimeHas(runtimeServerList, id) == false) {
            if (logger.isLoggable(JeusMessage_Configuration._20_LEVEL)) {
                logger.log(JeusMessage_Configuration._20_LEVEL, JeusMessage_Configuration._20, id);
            }
            return;
        }


        for (ServerType serverType : runtimeServerList) {
            // The check on myServer keeps this loop from removing the current server's entry a
            // second time. The break avoids iterating on after the list changed.
            if (!myServer.equals(id) && serverType.getName().equals(id)) {
                runtimeServerList.remove(serverType);
                break;
            }
        }

        // remove server from group
        JEUSGroupManagementService.removeMember(id);
    }

    private boolean runtimeHas(List<ServerType> runtimeServerList, String serverName) {
        if (runtimeServerList == null) return false;
        for (ServerType aServer : runtimeServerList) {
            if (aServer.getName().equals(serverName)) {
                return true;
            }
        }
        return false;
    }

}
