/*
 * Keeps, in one static map, the last known state of each server of the domain for the admin
 * server. initialize must run first: it records the admin server, seeds each configured server as
 * SHUTDOWN and registers two listeners on the domain's group context. The state listener
 * overwrites entries from the state messages servers send, and the life-cycle listener moves
 * entries on join, leave and failure of group members. Queries read the map, except that the admin
 * server's own state comes from the admin server itself; starting and stopping go through the node
 * manager service.
 */
package jeus.server.admin;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import jeus.descriptor.JEUSDomainDescriptor;
import jeus.management.j2ee.JeusServerState;
import jeus.node.NodeManagerService;
import jeus.scf.MemberInfo;
import jeus.scf.SCFContext;
import jeus.scf.event.Fail;
import jeus.scf.event.Join;
import jeus.scf.event.Leave;
import jeus.scf.listener.MessageListener;
import jeus.server.Server;
import jeus.server.ServerContextImpl;
import jeus.server.identity.JeusEngineType;
import jeus.server.service.internal.JEUSGroupManagementService;
import jeus.transport.unification.UnifiedTransportServerInfo;
import jeus.util.CUtility;
import jeus.util.logging.JeusLogger;
import jeus.util.server.JeusEnvironment;

/**
 * The admin server's view of the servers of its domain. Managed servers report their state (op 0,
 * a JeusServerState opcode) and their started engines (op 1, a JeusEngineType opcode) to the
 * "DomainAdminServer" component; a server that drops out of the group without leaving is FAILED.
 */
public class ManagedServerManager {
    private static final JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.domain");
    public static final String COMPONENT_NAME = "DomainAdminServer";
    private static final byte STATE = 0;
    private static final byte ENGINE = 1;

    /**
     * Keyed by server name. The concurrent map lets the listeners update entries while queries
     * read them without locking.
     */
    private static final Map<String, ManagedServerState> serverStates = new ConcurrentHashMap<String, ManagedServerState>();
    private static DomainAdminServer das;

    public static synchronized void initialize(DomainAdminServer domainAdminServer, JEUSDomainDescriptor domainDesc) {
        das = domainAdminServer;
        for (String serverName : domainDesc.getAllServerNames()) {
            putServerInfo(serverName);
        }
        SCFContext context = JEUSGroupManagementService.getDomainSCFContext();
        context.registerListener(new StateListener());
        context.registerListener(new ServerLifeCycleListener());
    }

    /**
     * A server added to the domain.
     */
    public static void putServerInfo(String serverName) {
        // An existing entry is left as it is, so adding a known server again does not reset its
        // state to SHUTDOWN.
        if (!serverStates.containsKey(serverName))
            serverStates.put(serverName, ManagedServerState.SHUTDOWN);
    }

    public static void removeServerInfo(String serverName) {
        serverStates.remove(serverName);
    }

    public static ManagedServerState getServerState(String serverName) {
        // The admin server is answered from its own state, not from the map; a name with no entry
        // gives UNKNOWN rather than null.
        if (das != null && serverName.equals(das.getServerName()))
            return ManagedServerState.valueOf(das.getServerState());
        ManagedServerState state = serverStates.get(serverName);
        return state == null ? ManagedServerState.UNKNOWN : state;
    }

    public static boolean isRunning(String serverName) {
        return getServerState(serverName).isRunning();
    }

    /**
     * The servers of the domain that are members of the group, this admin server included.
     */
    public static List<String> aliveServerNamesInDomain() {
        List<String> names = new ArrayList<String>();
        for (String name : JEUSGroupManagementService.getAliveServers()) {
            // A group member counts only if it has an entry in the map or is the admin server
            // itself; any other member of the group is left out.
            if (serverStates.containsKey(name) || (das != null && name.equals(das.getServerName())))
                names.add(name);
        }
        return names;
    }

    public static void startServer(String serverName, String nodeName, String options) {
        try {
            String state = NodeManagerService.getInstance().startManagedServer(serverName, nodeName, options);
            logger.log("managed server " + serverName + " started: " + state);
        } catch (Exception e) {
            // Any failure of the node manager service is rethrown unchecked, with the server's
            // name in the message.
            throw new IllegalStateException("failed to start the managed server " + serverName, e);
        }
    }

    public static void stopServer(String serverName, String nodeName, String options) {
        try {
            NodeManagerService.getInstance().stopManagedServer(serverName, nodeName);
        } catch (Exception e) {
            throw new IllegalStateException("failed to stop the managed server " + serverName, e);
        }
    }

    /**
     * What this server tells the domain MBean about itself: name, process id, listen host and port.
     */
    public static Object[] createServerInfo() {
        Server server = Server.getInstance();
        return new Object[] { server.getServerName(), CUtility.thisProcessPID,
                JeusEnvironment.currentServerContext().getLocalServerHostInfo().getHostname(),
                JeusEnvironment.currentServerContext().getListenPort() };
    }

    /**
     * One line for each listener: name, address, whether it is secure, and its state.
     */
    public static String getPortInfoResult(Collection<UnifiedTransportServerInfo> listeners) {
        StringBuilder builder = new StringBuilder();
        for (UnifiedTransportServerInfo info : listeners) {
            // A newline goes only between entries, so there is no trailing newline and an empty
            // collection gives an empty string. For example, a listener BASE on host1:9736 that is
            // not secure and whose state prints as RUNNING gives "BASE host1:9736 RUNNING".
            if (builder.length() > 0)
                builder.append('\n');
            builder.append(info.getName()).append(' ').append(info.getHostName()).append(':').append(info.getPort());
            if (info.isSecure())
                builder.append(" (secure)");
            builder.append(' ').append(info.getState());
        }
        return builder.toString();
    }

    private static class StateListener implements MessageListener {
        public String getComponentName() {
            return COMPONENT_NAME;
        }

        public void messageReceived(MemberInfo sender, byte[] message) {
            // Both bytes are needed, so a message shorter than two bytes, or one with no sender,
            // is dropped.
            if (sender == null || message.length < 2)
                return;
            if (message[0] == STATE) {
                // The opcode is matched by scanning every JeusServerState; an opcode that matches
                // none leaves the entry unchanged. The sender is stored even when it had no entry
                // before.
                for (JeusServerState state : JeusServerState.values()) {
                    if (state.getOpcode() == message[1]) {
                        serverStates.put(sender.getName(), ManagedServerState.valueOf(state));
                        logger.log("server " + sender.getName() + " is " + state);
                    }
                }
            } else if (message[0] == ENGINE) {
                // Engine starts are only logged; they do not change the server's state.
                logger.log("server " + sender.getName() + " started engine " + JeusEngineType.getEngineType(message[1]));
            }
        }
    }

    private static class ServerLifeCycleListener extends ServerContextImpl.ServerLifeCycleListener {
        public void doJoin(Join event) {
            String name = event.getConcerned().getName();
            ManagedServerState state = serverStates.get(name);
            // A join does not pull a server that already reported STANDBY, RUNNING or another
            // service-up state back to STARTING; names with no entry are ignored.
            if (state != null && !state.isServiceUp())
                serverStates.put(name, ManagedServerState.STARTING);
        }

        public void doLeave(Leave event) {
            String name = event.getConcerned().getName();
            // A leave is an orderly exit, so the server becomes SHUTDOWN rather than FAILED, and
            // only if it already has an entry.
            if (serverStates.containsKey(name))
                serverStates.put(name, ManagedServerState.SHUTDOWN);
        }

        /**
         * A server whose new process is a member again (restarted meanwhile) keeps the state that
         * process reported.
         */
        public void doFailure(Fail event) {
            String name = event.getConcerned().getName();
            if (serverStates.containsKey(name) && !JEUSGroupManagementService.getDomainSCFContext().isMemberAlive(name))
                serverStates.put(name, ManagedServerState.FAILED);
        }
    }
}
