package jeus.node;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import jeus.descriptor.JEUSConfigurationRoot;
import jeus.descriptor.JEUSDomainDescriptor;
import jeus.descriptor.JEUSServerDescriptor;
import jeus.node.exception.NodeManagerCommandException;
import jeus.nodemanager.command.NodeManagerCommand;
import jeus.security.base.CodeSubject;
import jeus.security.base.SecurityCommonService;
import jeus.security.base.Subject;
import jeus.security.resource.Password;
import jeus.server.Server;
import jeus.server.service.JeusLifeCycleService;
import jeus.util.CUtility;
import jeus.util.JeusException;
import jeus.util.logging.JeusLogger;
import jeus.util.server.JeusEnvironment;

/**
 * The admin server's side of the node managers: which node each server of the domain is on, and
 * the commands the admin server sends to the node managers (its own address, backups, patches).
 */
public class NodeManagerService implements JeusLifeCycleService {
    private static final JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.node");
    private static final NodeManagerService instance = new NodeManagerService();

    /** server name -> node name */
    private final Map<String, String> serverNodes = new ConcurrentHashMap<String, String>();
    private volatile boolean initialized;

    public static NodeManagerService getInstance() {
        return instance;
    }

    public void startService() throws JeusException {
        initialize();
    }

    public void stopService() throws JeusException {
    }

    public boolean isStartOnBoot() {
        return true;
    }

    public void setStartOnBoot(boolean start) {
    }

    public String getServiceName() {
        return getClass().getSimpleName();
    }

    private synchronized void initialize() {
        if (initialized)
            return;
        JEUSDomainDescriptor domain = JEUSConfigurationRoot.getInstance().getRuntimeDomainDescriptor();
        for (String serverName : domain.getAllServerNames()) {
            JEUSServerDescriptor server = domain.getServerDescriptor(serverName);
            if (server != null && server.getServerType().isSetNodeName())
                serverNodes.put(serverName, server.getServerType().getNodeName());
        }
        initialized = true;
    }

    /**
     * The server is now on the node.
     */
    public void update(String nodeName, String serverName) {
        initialize();
        if (nodeName == null)
            serverNodes.remove(serverName);
        else
            serverNodes.put(serverName, nodeName);
    }

    public void removeNodeFromServer(String serverName) {
        initialize();
        serverNodes.remove(serverName);
    }

    /**
     * The nodes that servers of the domain are on.
     */
    public Set<String> getNodeSetOnDomain() {
        initialize();
        return new LinkedHashSet<String>(serverNodes.values());
    }

    /**
     * The node of this (the admin) server, or null.
     */
    public String getMyNodeName() {
        initialize();
        return serverNodes.get(JeusEnvironment.getCurrentServerName());
    }

    /**
     * Tells the node manager of this server's node where the admin server is, so that it can
     * start managed servers and take the admin server's state into account.
     */
    public void sendSignalToNodeMananager() {
        String nodeName = getMyNodeName();
        if (nodeName == null)
            return;
        NodeHandler handler = null;
        try {
            handler = NodeManager.getInstance().getNode(nodeName).getNodeHandler();
            Server server = Server.getInstance();
            String[] credentials = credentials(SecurityCommonService.getCurrentSubject());
            handler.executeCommand(NodeManagerCommand.SET_DAS_INFO + " " + JeusEnvironment.currentDomain().getName() + " "
                    + server.getServerName() + " "
                    + JeusEnvironment.currentServerContext().getLocalServerHostInfo().composeServerAddress() + " "
                    + CUtility.thisProcessPID + " " + server.getServerState() + " " + credentials[0] + " " + credentials[1]);
        } catch (Exception e) {
            logger.log("failed to tell the node manager of node " + nodeName + " about this admin server", e);
        } finally {
            if (handler != null)
                handler.disconnect();
        }
    }

    /**
     * Starts the managed server through the node manager of its node.
     *
     * @param nodeName the node, or null for the server's node in the configuration
     * @param options "-force" and "-standby" are handed on to the server
     * @return the state the server reached
     */
    public String startManagedServer(String serverName, String nodeName, String options) throws Exception {
        Node node = NodeManager.getInstance().getNode(nodeName != null ? nodeName : serverNodes.get(serverName));
        String[] credentials = credentials(SecurityCommonService.getCurrentSubject());
        String dasUrl = JeusEnvironment.currentServerContext().getLocalServerHostInfo().composeServerAddress();
        boolean force = options != null && options.contains("-force");
        boolean standby = options != null && options.contains("-standby");
        return String.valueOf(JavaNodeManager.getNodeManager().runStartManagedServerCommand(node, dasUrl,
                JeusEnvironment.currentDomain().getName(), serverName, credentials[0], credentials[1], force, standby));
    }

    /**
     * Stops the managed server through the node manager of its node.
     */
    public void stopManagedServer(String serverName, String nodeName) throws Exception {
        Node node = NodeManager.getInstance().getNode(nodeName != null ? nodeName : serverNodes.get(serverName));
        String[] credentials = credentials(SecurityCommonService.getCurrentSubject());
        NodeHandler handler = node.getNodeHandler();
        try {
            handler.executeCommand(NodeManagerCommand.STOP_SERVER + " " + JeusEnvironment.currentDomain().getName() + " "
                    + serverName + " " + credentials[0] + " " + credentials[1]);
        } finally {
            handler.disconnect();
        }
    }

    /**
     * Applies the rolling patch that this admin server was started for to the managed servers.
     */
    public void rollingPatchToManagedServers() {
        Map<String, String> resultMap = new HashMap<String, String>();
        try {
            JavaNodeManager.getNodeManager().rollingPatchToManagedServers(resultMap);
        } catch (Exception e) {
            logger.log("rolling patch of the managed servers failed", e);
        }
        if (!resultMap.isEmpty())
            logger.log("rolling patch results: " + resultMap);
    }

    /**
     * Sends a domain backup to the node manager of the node, which keeps it in remoteDirPath.
     */
    public void sendBackupToNode(File backupFile, String nodeName, String remoteDirPath) throws NodeManagerCommandException {
        try {
            JavaNodeManager.getNodeManager().sendBackupFileToNode(backupFile, nodeName, remoteDirPath);
        } catch (NodeManagerCommandException e) {
            throw e;
        } catch (Exception e) {
            throw new NodeManagerCommandException("failed to send the backup to node " + nodeName, e);
        }
    }

    /**
     * User and password as node manager commands carry them: "code" alone for the code subject.
     */
    private static String[] credentials(Subject subject) {
        if (subject == null || subject instanceof CodeSubject)
            return new String[] { "code", "" };
        return new String[] { subject.getPrincipal().getName(),
                (String) subject.getCredentials(Password.class).iterator().next() };
    }
}
