/*
 * Carries out one node-manager command message on this node. The constructor copies the message's
 * command, domain, server, DAS URL and credentials. handle() resolves the domain and server
 * life-cycle managers, fills missing credentials from the server's properties file, then switches
 * on the command. Server start, stop, state and DAS registration go to the life-cycle manager,
 * process commands go to a process manager, and backup and patch commands fetch files from the
 * admin server through FileSynchronizer. A rolling patch runs in two steps that share state
 * through the domain manager: the DAS step stops the servers a patch would change, edits the lib
 * directory, records a restart list and patch info, and restarts the DAS; the later node step
 * stops or reuses those servers, applies or removes the patch, restarts them, and rolls back on
 * failure when actionOnError asks for it.
 */
package jeus.nodemanager;

import com.renmeno.jce.provider.TmaxProvider;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import jeus.management.j2ee.JeusServerState;
import jeus.node.exception.NodeManagerCommandException;
import jeus.nodemanager.RQS.RQSDomainManager;
import jeus.nodemanager.RQS.RQSManager;
import jeus.nodemanager.command.NodeManagerCommand;
import jeus.nodemanager.command.NodeManagerMessage;
import jeus.nodemanager.exception.NodeManagerException;
import jeus.nodemanager.util.NMEncryptionUtil;
import jeus.security.base.SecurityCommonService;
import jeus.security.base.Subject;
import jeus.server.filetransfer.FileSynchronizer;
import jeus.util.HostInfo;
import jeus.util.JeusVersion;
import jeus.util.OS;
import jeus.util.file.FileUtils;
import jeus.util.file.ZipUtility;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessageBundles;
import jeus.util.message.JeusMessage_NodeManager;
import jeus.util.message.JeusMessage_NodeManager_Exception;
import jeus.util.nodemanager.NodeManagerContext;

public class MessageHandler {
    /**
     * Sentinel a message carries as its destination directory to mean that no directory was
     * chosen; receiveBackupDomainFile then writes into the context's domains directory instead.
     */
    private static final String NULL_DIR_PATH = "_null_dir_path_";

    /**
     * The message being handled; besides the values copied into the fields below, the patch,
     * backup and rolling-patch methods read their options (file name, action on error, force,
     * standby, pid) straight from it.
     */
    private NodeManagerMessage msg;
    /**
     * Command to run; handle may rewrite START_ADMIN_SERVER to START_MANAGED_SERVER when the
     * server properties file names a DAS URL, so the switch works on the possibly changed value.
     */
    private NodeManagerCommand msgcode;
    private String domainName;
    private String serverName;
    /**
     * Address of the admin server; it is passed on server start and parsed by receiveFile into the
     * host and port that patch and backup files are fetched from.
     */
    private String dasUrl;
    /**
     * Credentials used to start and stop servers; when the message leaves either one null, handle
     * fills it from the server's properties file, decrypting the password first.
     */
    private String userName;
    private String password;

    private static final JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.nodemanager");

    /**
     * Copies the message values into fields, so that handle can replace some of them without
     * changing the message itself.
     */
    public MessageHandler(NodeManagerMessage msg) {
        this.msg = msg;
        msgcode = msg.getMsgcode();
        domainName = msg.getDomainName();
        serverName = msg.getServerName();
        dasUrl = msg.getDasUrl();
        userName = msg.getUserName();
        password = msg.getPassword();
    }

    /**
     * Runs the command and returns a reply text, or null when there is nothing to report.
     * Exceptions from the dispatch switch are logged and rethrown; those raised while resolving
     * managers propagate without that log entry.
     */
    public String handle() throws Exception {
        // These commands need no domain or server context, so they return before any manager is
        // created or looked up.
        if (msgcode == NodeManagerCommand.CONNECT
                || msgcode == NodeManagerCommand.DISCONNECT
                || msgcode == NodeManagerCommand.JAVA
                || msgcode == NodeManagerCommand.STOP_NODE_MANAGER
                || msgcode == NodeManagerCommand.PATCH_INFO) {
            return null;
        }

        // The life-cycle manager stays null when the message names no server or names a process,
        // so only commands that do not touch it are meaningful then.
        DomainManager domainManager = JeusNodeManager.getInstance().addDomainManager(domainName);
        ServerLifeCycleManager lifeCycleManager = null;

        // the process commands name a process of the node, not a server
        if (serverName != null && serverName.length() > 0 && msgcode != NodeManagerCommand.START_PROCESS
                && msgcode != NodeManagerCommand.STOP_PROCESS) {
            // Start commands always register the server. For any other command an unknown server
            // is registered only for SET_DAS_INFO and STOP_SERVER; every other command on an
            // unknown server fails with a NodeManagerException.
            if (msgcode == NodeManagerCommand.START_ADMIN_SERVER
                    || msgcode == NodeManagerCommand.START_MANAGED_SERVER) {
                lifeCycleManager = domainManager.addServerManager(serverName);
            } else {
                lifeCycleManager = domainManager.getServerManager(serverName);
                if (lifeCycleManager == null) {
                    if (msgcode == NodeManagerCommand.START_ADMIN_SERVER
                            || msgcode == NodeManagerCommand.START_MANAGED_SERVER
                            || msgcode == NodeManagerCommand.SET_DAS_INFO) {
                        lifeCycleManager = domainManager.addServerManager(serverName);
                    } else if (msgcode == NodeManagerCommand.STOP_SERVER) {
                        // Registering here lets STOP_SERVER act on a server for which no manager
                        // exists yet, using the pid that the switch copies from the message.
                        lifeCycleManager = domainManager.addServerManager(serverName);
                    } else {
                        throw new NodeManagerException(JeusMessageBundles.getMessage(JeusMessage_NodeManager_Exception._103, serverName));
                    }
                }
            }
        }

        RQSDomainManager rqsDomainManager = null;
        RQSManager rqsManager = null;
        // Process commands use serverName as a process name within the process domain manager; an
        // unknown process fails the command before anything else runs.
        if (msgcode == NodeManagerCommand.START_PROCESS
                || msgcode == NodeManagerCommand.STOP_PROCESS) {
            rqsDomainManager = (RQSDomainManager) JeusNodeManager.getInstance().addProcessDomainManager(domainName, new RQSDomainManager(domainName));
            rqsManager = rqsDomainManager.getProcessManager(serverName);
            if (rqsManager == null) {
                throw new NodeManagerException(JeusMessageBundles.getMessage(JeusMessage_NodeManager_Exception._107, serverName));
            }
        }

        if (domainManager == null) {
            throw new NodeManagerException(JeusMessageBundles.getMessage(JeusMessage_NodeManager_Exception._104, domainName));
        }

        JeusNodeManager.getInstance();
        NodeManagerContext nmContext = JeusNodeManager.getContext();
        // Per-server properties file; when it exists, its username, password and dasurl entries
        // act as defaults for this message. A read failure is ignored, leaving the properties
        // empty or partly read, and the command goes on.
        File serverPropertiesFile = nmContext.getServerPropertiesFile(domainName, serverName);
        if (serverPropertiesFile.exists()) {
            Properties properties = new Properties();

            FileInputStream fin = null;
            try {
                fin = new FileInputStream(serverPropertiesFile);
                properties.load(fin);
            } catch (IOException ignored) {
            } finally {
                if (fin != null) {
                    try {
                        fin.close();
                    } catch (IOException ignored) {
                    }
                }
            }

            if (properties != null) {
                String username = properties.getProperty("username");
                // Message values win: a stored name or password is used only when the message has
                // none.
                if (username != null && username.length() > 0 && userName == null) {
                    userName = username;
                }
                String password = properties.getProperty("password");
                if (password != null && password.length() > 0 && this.password == null) {
                    // Stored passwords are encrypted; the utility is initialised with a JCE
                    // provider and the value is decrypted with the aes algorithm name before use.
                    NMEncryptionUtil.init(new TmaxProvider());
                    password = NMEncryptionUtil.decryptPassword("aes", password);
                    this.password = password;
                }
                // A server asked to start as admin is started as managed when its properties name
                // a DAS URL, and that URL replaces the message's. E.g. a non-empty dasurl turns
                // START_ADMIN_SERVER into START_MANAGED_SERVER, and the switch then adds -force or
                // -standby as the message asks.
                if (msgcode == NodeManagerCommand.START_ADMIN_SERVER) {
                    String dasurl = properties.getProperty("dasurl");
                    if (dasurl != null && !dasurl.isEmpty()) {
                        msgcode = NodeManagerCommand.START_MANAGED_SERVER;
                        dasUrl = dasurl;
                        if (logger.isLoggable(JeusMessage_NodeManager._155_LEVEL)) {
                            logger.log(JeusMessage_NodeManager._155_LEVEL, JeusMessage_NodeManager._155, msgcode);
                        }
                    }
                }
            }
        }

        try {
            switch (msgcode) {
                case CONNECT :
                case DISCONNECT :
                case STOP_NODE_MANAGER :
                    return null;
                // Registers this server as the DAS, using the pid, state and credentials carried
                // by the message rather than the fields filled from the properties file.
                case SET_DAS_INFO :
                    domainManager.setDasNodeManager(serverName);
                    JeusServerState serverState = lifeCycleManager.getServerState();
                    long serverPid = lifeCycleManager.getPid();
                    long pid = msg.getPid();
                    String serverStateStr = msg.getServerState();
                    String username = msg.getUserName();
                    String password = msg.getPassword();
                    // Registration is skipped when the tracked server is up or starting under the
                    // same pid, and the _250 message text is returned. E.g. tracked pid 4120 and
                    // message pid 4120 while starting: skipped; message pid 5000: stored, and the
                    // reply reads like DAS[adminServer] is RUNNING.
                    if (serverState != null && (serverState.isServiceUp() || serverState.isStarting()) && serverPid == pid) {
                        if (logger.isLoggable(JeusMessage_NodeManager._250_LEVEL)) {
                            logger.log(JeusMessage_NodeManager._250_LEVEL, JeusMessage_NodeManager._250, serverName);
                        }
                        return JeusMessageBundles.getMessage(JeusMessage_NodeManager._250, serverName);
                    } else {
                        domainManager.setDasInfo(serverName, dasUrl, pid, serverStateStr, username, password);
                        return "DAS[" + serverName + "] is " + serverStateStr;
                    }
                // Admin start passes true and no boot arguments; the reply is the state read right
                // after startServer returns.
                case START_ADMIN_SERVER :
                    lifeCycleManager.startServer(dasUrl, userName, this.password, true, null, null);
                    return lifeCycleManager.getServerState().toString();
                // Managed servers get boot flags from the message: force adds -force and standby
                // adds -standby, so both together give [-force, -standby].
                case START_MANAGED_SERVER :
                    List<String> bootingArguments = new ArrayList<String>();
                    if (msg.isForce()) {
                        bootingArguments.add("-force");
                    }
                    if (msg.isStandby()) {
                        bootingArguments.add("-standby");
                    }
                    lifeCycleManager.startServer(dasUrl, userName, this.password, false, null, bootingArguments);
                    return lifeCycleManager.getServerState().toString();
                case STOP_SERVER :
                    // A positive pid from the message replaces the tracked pid, so the stop
                    // targets that process; 0 or a negative value keeps the pid already known.
                    int processId = msg.getPid();
                    if (processId > 0) {
                        lifeCycleManager.setPid(processId);
                    }
                    lifeCycleManager.stopServerWithAuthCheck(userName, this.password);
                    return null;
                case STATE_SERVER :
                    // Null when the server has no known state yet.
                    serverState = lifeCycleManager.getServerState();
                    if (serverState == null) {
                        return null;
                    }
                    return serverState.toString();
                // Replies with the restarted DAS state, or an empty string when the DAS was not
                // restarted.
                case ROLLING_PATCH_DAS :
                    JeusServerState dasState = rollingPatchWithDasMachine(domainManager, lifeCycleManager);
                    return dasState != null ? dasState.toString() : "";
                case SET_ROLLING_PATCH_INFO :
                    domainManager.setRollingPatchInfo(msg.getRollingPatchInfo());
                    return null;
                // The stored info is cleared right after it is read, so each
                // SET_ROLLING_PATCH_INFO value is handed out by one GET.
                case GET_ROLLING_PATCH_INFO :
                    String patchInfo = domainManager.getRollingPatchInfo();
                    domainManager.setRollingPatchInfo(null);
                    return patchInfo;
                // Second step of a rolling patch, run on a node after the DAS step; it may reuse
                // the restart list that step stored.
                case ROLLING_PATCH :
                    restartServersAndApplyPatch(domainManager);
                    return null;
                // APPLY_PATCH and REMOVE_PATCH change this node's files only and restart no
                // server.
                case APPLY_PATCH :
                    applyPatch();
                    return null;
                case REMOVE_PATCH :
                    removePatch();
                    return null;
                case START_PROCESS :
                    rqsManager.startProcess();
                    return null;
                case STOP_PROCESS :
                    rqsManager.stopProcess();
                    return null;
                case DOMAIN_BACKUP :
                    receiveBackupDomainFile();
                    return null;
                case JAVA:
                    return JeusVersion.getVersion();
                // Commands without a case here are rejected.
                default :
                    throw new NodeManagerException(JeusMessageBundles.getMessage(JeusMessage_NodeManager_Exception._203));
            }
        } catch (Exception ex) {
            if (logger.isLoggable(JeusMessage_NodeManager._136_LEVEL)) {
                logger.log(JeusMessage_NodeManager._136_LEVEL, JeusMessage_NodeManager._136, ex);
            }
            throw ex;
        }
    }

    /**
     * DAS-side step of a rolling patch. It decides which servers on this machine must restart,
     * stops them, applies or removes patch files in the lib directory, records the patch info and
     * restarts the DAS with -rolling. It returns the DAS state after restart, or null when the DAS
     * was left running.
     */
    private JeusServerState rollingPatchWithDasMachine(DomainManager domainManager, ServerLifeCycleManager lifeCycleManager) throws Exception {
        String applyPatch = msg.getApplyPatch();
        String filename = msg.getPatchFileName();
        // When this flag is true, the DAS is neither stopped nor restarted, and on Windows a
        // failure to change the lib directory is only logged.
        boolean noApplyDAS = msg.isApplyDAS();
        String actionOnError = msg.getActionOnError();
        boolean rollbackPatch = false;
        // Any applyPatch value other than the APPLY_PATCH text is treated as a removal here;
        // restartServersAndApplyPatch rejects unknown values instead.
        boolean isApplyPatch = applyPatch.equals(NodeManagerCommand.APPLY_PATCH.toString());

        // With rollback set, errors while stopping managed servers are skipped and the restart
        // list is not stored on the domain manager.
        boolean rollback = msg.isRollback();

        JeusNodeManager.getInstance();
        NodeManagerContext context = JeusNodeManager.getContext();
        // Patch files are gathered from every configured patch directory, and missing directories
        // are created first so that listFiles has a directory to read.
        String[] allPatchDirPaths = context.getAllPatchDirPath();
        ArrayList<File> patchFiles = new ArrayList<File>();
        for (String dirPath : allPatchDirPaths) {
            File patchDir = new File(dirPath);
            if (!patchDir.exists()) {
                patchDir.mkdirs();
            }
            for (File file : patchDir.listFiles(ServerLifeCycleManager.patchFileFilter)) {
                patchFiles.add(file);
            }
        }

        // get DAS patch
        boolean dasRestart = false;
        // The DAS restarts when the patch would change its set: for an apply, when any gathered
        // file is missing from the set; for a removal, when the set is non-empty and holds any
        // gathered file. E.g. files a.jar and b.jar with a set of {a.jar}: an apply restarts
        // (b.jar is new) and a removal restarts (a.jar is loaded); with an empty set, a removal
        // leaves the DAS running.
        Set<String> dasPatchFileSet = lifeCycleManager.getPatchFileSet();
        patchSearch: {
            if (isApplyPatch) {
                for (File file : patchFiles) {
                    if (!dasPatchFileSet.contains(file.getName())) {
                        dasRestart = true;
                        break patchSearch;
                    }
                }
            } else if (!dasPatchFileSet.isEmpty()) {
                for (File file : patchFiles) {
                    if (dasPatchFileSet.contains(file.getName())) {
                        dasRestart = true;
                        break patchSearch;
                    }
                }
            } else {
                dasRestart = false;
            }
        }

        // The DAS is stopped and its process awaited before the lib directory is changed below;
        // otherwise the skip is logged and the DAS keeps running.
        if (!noApplyDAS && dasRestart) {
            //shooting DAS
            lifeCycleManager.stopServer();
            lifeCycleManager.waitUntilProcessExit();
        } else {
            if (logger.isLoggable(JeusMessage_NodeManager._68_LEVEL)) {
                logger.log(JeusMessage_NodeManager._68_LEVEL, JeusMessage_NodeManager._68);
            }
        }

        //shooting MS
        List<String> restartServerList = new ArrayList<String>();
        // Only managed servers that report service up are considered. Each is judged by the same
        // rule as the DAS and, once its process has exited, is named in restartServerList.
        Map<String, ServerLifeCycleManager> serverManagerMap = domainManager.getServerManagerMap();
        String serverName;
        for (Map.Entry<String, ServerLifeCycleManager> entry : serverManagerMap.entrySet()) {
            serverName = entry.getKey();
            ServerLifeCycleManager serverLifeCycleManager = entry.getValue();
            if (!serverLifeCycleManager.isAdminServer()) {
                if (serverLifeCycleManager.getServerState() != null && serverLifeCycleManager.getServerState().isServiceUp()) {
                    try {
                        boolean msRestart = false;
                        Set<String> msPatchFileSet = serverLifeCycleManager.getPatchFileSet();
                        msPatchSearch: {
                            if (isApplyPatch) {
                                for (File file : patchFiles) {
                                    if (!msPatchFileSet.contains(file.getName())) {
                                        msRestart = true;
                                        break msPatchSearch;
                                    }
                                }
                            } else if (!msPatchFileSet.isEmpty()) {
                                for (File file : patchFiles) {
                                    if (msPatchFileSet.contains(file.getName())) {
                                        msRestart = true;
                                        break msPatchSearch;
                                    }
                                }
                            } else {
                                msRestart = false;
                            }
                        }

                        if (msRestart) {
                            if (logger.isLoggable(JeusMessage_NodeManager._69_LEVEL)) {
                                logger.log(JeusMessage_NodeManager._69_LEVEL, JeusMessage_NodeManager._69, serverName);
                            }

                            // shooting MS
                            serverLifeCycleManager.stopServer();
                            serverLifeCycleManager.waitUntilProcessExit();

                            restartServerList.add(serverName);
                        }
                    } catch (Exception ex) {
                        // Failures follow actionOnError. With rollback set or with CONTINUE, the
                        // server is skipped; STOP aborts; ROLLBACK during an apply ends the loop
                        // and triggers the rollback below, while during a removal it aborts. Any
                        // other value moves on to the next server.
                        ex.printStackTrace();

                        if (rollback || actionOnError.equals(NodeManagerConstants.ActionOnErrorType.CONTINUE.toString())) {
                            continue;
                        }
                        if (actionOnError.equals(NodeManagerConstants.ActionOnErrorType.STOP.toString())) {
                            throw new NodeManagerCommandException(
                                    JeusMessageBundles.getMessage(JeusMessage_NodeManager_Exception._204, serverName));
                        }

                        if (actionOnError.equals(NodeManagerConstants.ActionOnErrorType.ROLLBACK.toString())) {
                            if (isApplyPatch) {
                                rollbackPatch = true;
                                break;
                            }
                            throw new NodeManagerCommandException(
                                    JeusMessageBundles.getMessage(JeusMessage_NodeManager_Exception._204, serverName));
                        }
                    }
                }
            }
        }

        // Rollback happens before any file is changed. It only restarts what was stopped here, the
        // DAS as admin and the managed servers as managed, and then fails the command.
        if (rollbackPatch) {
            // DAS
            if (!noApplyDAS && dasRestart) {
                ServerLifeCycleManager newServerManager = domainManager.addServerManager(lifeCycleManager.getServerName());
                newServerManager.startServer(true);
            }
            // MS
            for (String name : restartServerList) {
                ServerLifeCycleManager newServerManager = domainManager.addServerManager(name);
                newServerManager.startServer(false);
            }

            throw new NodeManagerException(JeusMessageBundles.getMessage(JeusMessage_NodeManager_Exception._205));
        }

        // The stored list lets the later ROLLING_PATCH step on this node restart these servers
        // instead of choosing again; restartServersAndApplyPatch chooses its own only when the
        // list is empty.
        if (!rollback) {
            domainManager.setRestartServerList(restartServerList);
        }

        String patchFileName = null;
        try {
            // Only patch directories that exist and hold at least one entry are passed as zip or
            // delete sources; empty or missing ones are logged and skipped.
            List<File> patchDirs = new ArrayList<File>();
            for (String dir : context.getAllPatchDirPath()) {
                File patchDir = new File(dir);
                if (patchDir.exists() && patchDir.list().length >= 1) {
                    patchDirs.add(patchDir);
                } else {
                    if (logger.isLoggable(JeusMessage_NodeManager._64_LEVEL)) {
                        logger.log(JeusMessage_NodeManager._64_LEVEL, JeusMessage_NodeManager._64, patchDir.getName());
                    }
                }
            }

            if (isApplyPatch) {
                // The lib directory is the target here, and the returned name is recorded in the
                // rolling-patch info.
                patchFileName = applyPatchOnDASMachine(filename, new File(context.getLibDirPath()), patchDirs);
            } else {
                patchFileName = removePatchOnDASMachine(filename, new File(context.getLibDirPath()), patchDirs);
            }
        } catch (NodeManagerCommandException ex) {
            // On Windows with the DAS flag set, the failure is logged and the step goes on with a
            // null file name, which setRollingPatchInfo then writes as null. Everywhere else the
            // failure ends the command.
            if (OS.isWindows()) {
                if (!noApplyDAS) {
                    throw ex;
                } else {
                    if (logger.isLoggable(JeusMessage_NodeManager._70_LEVEL)) {
                        logger.log(JeusMessage_NodeManager._70_LEVEL, JeusMessage_NodeManager._70, ex);
                    }
                }
            } else {
                throw ex;
            }
        }

        // set PatchInfo
        setRollingPatchInfo(patchFileName);

        // The DAS comes back through the manager returned by addServerManager, started as admin
        // with -rolling, and its state is the method's result.
        if (!noApplyDAS && dasRestart) {
            if (logger.isLoggable(JeusMessage_NodeManager._71_LEVEL)) {
                logger.log(JeusMessage_NodeManager._71_LEVEL, JeusMessage_NodeManager._71);
            }
            List<String> bootingArguments = new ArrayList<String>();
            bootingArguments.add("-rolling");
            ServerLifeCycleManager newServerManager = domainManager.addServerManager(lifeCycleManager.getServerName());
            newServerManager.startServer(true, bootingArguments);

            return newServerManager.getServerState();
        }

        return null;
    }

    /**
     * Puts the patch into patchDir, which callers pass as the lib directory, and returns its file
     * name. A named file is copied in when it is an existing absolute path outside patchDir;
     * otherwise the name is taken as relative to patchDir, with no copy and no existence check.
     * With no name, the source directories are zipped into patchDir/patch.zip.
     */
    private String applyPatchOnDASMachine(String filename, File patchDir, Collection<File> patchSourceDirs) throws NodeManagerCommandException, IOException {
        if (logger.isLoggable(JeusMessage_NodeManager._72_LEVEL)) {
            logger.log(JeusMessage_NodeManager._72_LEVEL, JeusMessage_NodeManager._72);
        }
        File patchFile;
        if (filename != null && !filename.isEmpty()) {
            patchFile = new File(filename);
            // A directory path is refused before any copy; a path that does not exist yet is not a
            // directory, so it passes this check.
            if (patchFile.isDirectory()) {
                throw new NodeManagerCommandException("A patch cannot be created with directories..");
            }

            // E.g. an existing /tmp/jext_a.jar is copied to <lib>/jext_a.jar, while a plain
            // jext_a.jar simply names <lib>/jext_a.jar.
            if (patchFile.exists() && patchFile.isAbsolute() && !patchFile.getParentFile().equals(patchDir)) {
                FileUtils.copy(patchFile, new File(patchDir, patchFile.getName()));
            } else {
                patchFile = new File(patchDir, filename);
            }
        } else {
            if (!patchDir.exists()) {
                throw new NodeManagerCommandException(
                        JeusMessageBundles.getMessage(JeusMessage_NodeManager_Exception._206));
            }
            
            // The command fails only when every source is empty; an empty collection also leaves
            // the flag true, so having no patch directories means no archive.
            boolean isEmptyFile  = true;
            for (File patchSourceDir : patchSourceDirs) {
                isEmptyFile  = isEmptyFile  && (patchSourceDir.list().length < 1);
            }
            if (isEmptyFile ) {
                throw new NodeManagerCommandException(
                        JeusMessageBundles.getMessage(JeusMessage_NodeManager_Exception._207));
            }
            
            patchFile = new File(patchDir, "patch.zip");
            // The filter keeps regular files whose names start with jext, jnext or jlext and hold
            // .jar or .zip after the first character, never patch.zip itself; e.g. jext_fix.jar is
            // zipped, while readme.txt and patch.zip are not.
            ZipUtility.compressMultipleFiles(patchSourceDirs, patchFile, new FileFilter() {
                @Override
                public boolean accept(File pathname) {
                    String filename = pathname.getName();
                    return pathname.isFile() && !filename.equals("patch.zip")
                            && (filename.startsWith("jext") || filename.startsWith("jnext") || filename.startsWith("jlext"))
                            && (filename.lastIndexOf(".jar") > 0 || filename.lastIndexOf(".zip") > 0);
                }
            });
        }

        return patchFile.getName();
    }

    /**
     * Deletes patch files from patchDir (the lib directory) for the DAS step. A named file is
     * deleted with retries and its name is returned, even when it did not exist. With no name,
     * each source directory is removed as a whole and an empty string is returned.
     */
    private String removePatchOnDASMachine(String filename, File patchDir, Collection<File> patchSourceDirs) throws NodeManagerCommandException {
        if (logger.isLoggable(JeusMessage_NodeManager._73_LEVEL)) {
            logger.log(JeusMessage_NodeManager._73_LEVEL, JeusMessage_NodeManager._73);
        }

        File patchFile;
        boolean deleteResult = false;

        if (filename != null && !filename.isEmpty()) {
            patchFile = new File(patchDir, filename);

            if (patchFile.exists()) {
                deleteResult = patchFile.delete();

                if (!deleteResult) {
                    if (patchFile.exists()) {
                        // A failed delete is retried up to 10 times, 500 ms apart, about 5 seconds
                        // in all, and fails the command only if the file is still there;
                        // interruptions during the wait are ignored.
                        for (int i = 0; i < 10; i++) {
                            try {
                                Thread.sleep(500);
                            } catch (InterruptedException e) {
                            }
                            deleteResult = patchFile.delete();
                            if (deleteResult) {
                                break;
                            }
                        }

                        if (!deleteResult) {
                            if (patchFile.exists()) {
                                throw new NodeManagerCommandException(
                                        JeusMessageBundles.getMessage(JeusMessage_NodeManager_Exception._209, patchFile.getName()));
                            }
                        }
                    }
                }
            }
            return patchFile.getName();
        } else {
            // Each source directory is deleted recursively and each leftover gets one more delete.
            // The first directory that still exists with leftovers ends the loop with an
            // exception; runtime exceptions are printed and that directory is passed over.
            for (File patchDirPath : patchSourceDirs) {
                patchFile = patchDirPath;
                if (patchFile.exists()) {
                    try {
                        List<File> undeletedFiles = FileUtils.deleteDirectoryRecursively(patchFile);
                        List<File> deletedFiles = new ArrayList<File>();
                        for (File file : undeletedFiles) {
                            boolean result = file.delete();
                            if (result) {
                                deletedFiles.add(file);
                            }
                        }
                        undeletedFiles.removeAll(deletedFiles);

                        if (undeletedFiles.size() == 0) {
                            deleteResult = true;
                        } else {
                            if (patchFile.exists()) {
                                throw new NodeManagerCommandException(
                                        JeusMessageBundles.getMessage(JeusMessage_NodeManager_Exception._208, patchDirPath.getName()));
                            }
                        }
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return "";
    }

    /**
     * Stores the space-separated text "nodeNames applyPatch actionOnError fileName" on this
     * domain's manager, looked up by name through JeusNodeManager; a null file name is appended as
     * the word null.
     */
    private void setRollingPatchInfo(String patchFileName) {
        StringBuilder builder = new StringBuilder();
        builder.append(msg.getNodeNames()).append(" ");
        builder.append(msg.getApplyPatch()).append(" ");
        builder.append(msg.getActionOnError()).append(" ");
        builder.append(patchFileName);

        DomainManager domainManager = JeusNodeManager.getDomainManager(domainName);
        domainManager.setRollingPatchInfo(builder.toString());
    }

    /**
     * Node-side step of a rolling patch. It validates the apply or remove request, works out the
     * patch file, stops affected managed servers unless the DAS step left a list, changes this
     * node's files unless it is the DAS node, and restarts the listed servers. Failures follow
     * actionOnError, and a ROLLBACK during an apply undoes the work and fails the command.
     */
    private void restartServersAndApplyPatch(DomainManager domainManager) throws Exception {
        String applyPatch = msg.getApplyPatch();
        if (applyPatch == null) {
            throw new NodeManagerException(JeusMessageBundles.getMessage(JeusMessage_NodeManager_Exception._210));
        }

        boolean isApplyPatch = false;
        // applyPatch must match the APPLY_PATCH or REMOVE_PATCH text exactly; any other value, or
        // null, fails before any server is touched.
        if (applyPatch.equals(NodeManagerCommand.APPLY_PATCH.toString())) {
            isApplyPatch = true;
        } else if (applyPatch.equals(NodeManagerCommand.REMOVE_PATCH.toString())) {
            isApplyPatch = false;
        } else {
            throw new NodeManagerException(JeusMessageBundles.getMessage(JeusMessage_NodeManager_Exception._211,
                    applyPatch, NodeManagerCommand.APPLY_PATCH, NodeManagerCommand.REMOVE_PATCH));
        }

        String actionOnError = msg.getActionOnError();
        boolean rollbackPatch = false;
        JeusNodeManager.getInstance();
        NodeManagerContext context = JeusNodeManager.getContext();
        String patchDirPath = context.getPatchDirPath();
        File patchDir = new File(patchDirPath);
        String filename = msg.getPatchFileName();
        File patchFile;
        // patchFile is the patch directory itself for a name ending in patch.zip or for no name
        // (all patches), an absolute name as given, and otherwise a name under the patch
        // directory. E.g. jext_a.jar gives <patchDir>/jext_a.jar, and updates/patch.zip gives
        // <patchDir>.
        if (filename != null && !filename.isEmpty()) {
            if (filename.endsWith("patch.zip")) {
                patchFile = patchDir;
            } else {
                patchFile = new File(filename);
                if (!patchFile.isAbsolute()) {
                    patchFile = new File(patchDir, filename);
                }
            }
        } else {
            patchFile = patchDir;
        }

        // An empty list means the DAS step left none for this domain, so servers are picked here;
        // a non-empty list is used as given, and no server is stopped in this loop.
        List<String> restartServerList = domainManager.getRestartServerList();
        if (restartServerList.isEmpty()) {
            //shooting MS
            Map<String, ServerLifeCycleManager> serverManagerMap = domainManager.getServerManagerMap();
            String serverName;
            for (Map.Entry<String, ServerLifeCycleManager> entry : serverManagerMap.entrySet()) {
                serverName = entry.getKey();
                ServerLifeCycleManager serverLifeCycleManager = entry.getValue();
                if (!serverLifeCycleManager.isAdminServer()) {
                    if (serverLifeCycleManager.getServerState() != null && serverLifeCycleManager.getServerState().isServiceUp()) {
                        try {
                            // An apply restarts every running managed server whose patch set lacks
                            // patchFile's name. A removal skips servers with an empty set and,
                            // when patchFile is a single file, servers not holding it, so removing
                            // all patches restarts any server that has patches.
                            boolean msRestart = true;
                            Set<String> msPatchFileSet = serverLifeCycleManager.getPatchFileSet();
                            if (isApplyPatch) {
                                if (msPatchFileSet.contains(patchFile.getName())) {
                                    msRestart = false;
                                }
                            } else {
                                if (msPatchFileSet.isEmpty() || (!patchFile.isDirectory() && !msPatchFileSet.contains(patchFile.getName()))) {
                                    msRestart = false;
                                }
                            }

                            if (msRestart) {
                                // shooting MS
                                serverLifeCycleManager.stopServer();
                                serverLifeCycleManager.waitUntilProcessExit();

                                restartServerList.add(serverName);
                            }
                        } catch (Exception ex) {
                            // CONTINUE skips the server and STOP aborts; ROLLBACK ends the loop
                            // but rolls back only for an apply; any other value moves on to the
                            // next server.
                            ex.printStackTrace();

                            if (actionOnError.equals(NodeManagerConstants.ActionOnErrorType.CONTINUE.toString())) {
                                continue;
                            }
                            if (actionOnError.equals(NodeManagerConstants.ActionOnErrorType.STOP.toString())) {
                                throw new NodeManagerCommandException(
                                        JeusMessageBundles.getMessage(JeusMessage_NodeManager_Exception._212, serverName));
                            }
                            if (actionOnError.equals(NodeManagerConstants.ActionOnErrorType.ROLLBACK.toString())) {
                                if (isApplyPatch) {
                                    rollbackPatch = true;
                                }
                                break;
                            }
                        }
                    }
                }
            }
        }

        // Nothing has been applied yet, so rollback deletes patchFile, restarts the stopped
        // servers and fails the command.
        if (rollbackPatch) {
            patchFile.delete();

            for (String name : restartServerList) {
                ServerLifeCycleManager newServerManager = domainManager.addServerManager(name);
                newServerManager.startServer(false);
            }
            throw new NodeManagerException(JeusMessageBundles.getMessage(JeusMessage_NodeManager_Exception._205));
        }

        // The DAS node's files are changed in rollingPatchWithDasMachine, so only other nodes
        // apply or remove here, between stopping and restarting the servers.
        if (!msg.isDasNode()) {
            if (isApplyPatch) {
                applyPatch();
            } else {
                removePatch();
            }
        }

        // Each listed server restarts through addServerManager; a failed start follows
        // actionOnError the same way a failed stop does.
        for (String name : restartServerList) {
            try {
                ServerLifeCycleManager newServerManager = domainManager.addServerManager(name);
                newServerManager.startServer(false);
            } catch (Exception ex) {
                if (actionOnError.equals(NodeManagerConstants.ActionOnErrorType.CONTINUE.toString())) {
                    continue;
                }
                if (actionOnError.equals(NodeManagerConstants.ActionOnErrorType.STOP.toString())) {
                    throw new NodeManagerCommandException(
                            JeusMessageBundles.getMessage(JeusMessage_NodeManager_Exception._213, name));
                }
                if (actionOnError.equals(NodeManagerConstants.ActionOnErrorType.ROLLBACK.toString())) {
                    if (isApplyPatch) {
                        rollbackPatch = true;
                    }
                    break;
                }
            }
        }

        // Rollback after the patch was applied: the list is stored, servers that came up and
        // report the patch in their set are stopped again, the patch is removed from this node,
        // and the command fails. The stopped servers are not started again here.
        if (rollbackPatch) {
            domainManager.setRestartServerList(restartServerList);
            for (String server : restartServerList) {
                ServerLifeCycleManager serverLifeCycleManager = domainManager.getServerManager(server);
                if (serverLifeCycleManager != null && !serverLifeCycleManager.isAdminServer()
                        && serverLifeCycleManager.getServerState() != null
                        && serverLifeCycleManager.getServerState().isServiceUp()) {
                    try {
                        boolean msRestart = true;
                        Set<String> msPatchFileSet = serverLifeCycleManager.getPatchFileSet();
                        if (isApplyPatch) {
                            if (!msPatchFileSet.contains(patchFile.getName())) {
                                msRestart = false;
                            }
                        }

                        if (msRestart) {
                            serverLifeCycleManager.stopServer();
                            serverLifeCycleManager.waitUntilProcessExit();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
            removePatch();

            throw new NodeManagerException(JeusMessageBundles.getMessage(JeusMessage_NodeManager_Exception._205));
        }

        // A completed run clears the list, so the next rolling patch chooses servers afresh.
        domainManager.setRestartServerList(null);
    }

    /**
     * Fetches the backup file from the admin server into the chosen directory, under its own file
     * name; the message's patch file name carries the backup path. E.g. /backup/domain1.zip with
     * the sentinel gives <domainsDir>/domain1.zip. Any failure is reported as a single
     * IOException.
     */
    private void receiveBackupDomainFile() throws IOException {
        JeusNodeManager.getInstance();
        NodeManagerContextImpl context = JeusNodeManager.getContext();
        File dstFile = new File(msg.getPatchFileName());
        String destinationPath = null;
        if (msg.getDestinationDirPath().equals(NULL_DIR_PATH)) {
            destinationPath = context.getDomainsDir();
        } else {
            destinationPath = msg.getDestinationDirPath();
        }
        destinationPath += File.separator + dstFile.getName();
        try {
            receiveFile(msg.getPatchFileName(), destinationPath);

            if (logger.isLoggable(JeusMessage_NodeManager._175_LEVEL)) {
                logger.log(JeusMessage_NodeManager._175_LEVEL, JeusMessage_NodeManager._175, destinationPath);
            }
        } catch (Exception ex) {
            throw new IOException(JeusMessageBundles.getMessage(JeusMessage_NodeManager_Exception._214));
        }
    }

    /**
     * Fetches one patch file, or patch.zip, from the admin server onto this node. A named file
     * goes to the directory getPatchDirForFileName returns for its name, or to lib when that is
     * null; an absolute name is fetched by that path, and a relative one through the patch:/
     * prefix. Any file named patch.zip is unpacked into lib and then deleted.
     */
    private void applyPatch() throws Exception {
        JeusNodeManager.getInstance();
        NodeManagerContext context = JeusNodeManager.getContext();

        // srcFile
        String filename = msg.getPatchFileName();
        File file = new File(filename != null ? filename : "");

        // dstFile
        String sourcePath, destinationPath;
        destinationPath = context.getLibDirPath();

        if (filename != null && !filename.isEmpty()) {
            String dir = context.getPatchDirForFileName(file.getName());
            if (file.isAbsolute()) {
                sourcePath = filename;
                destinationPath = findPath(destinationPath, dir, file.getName());
            } else {
                // E.g. jext_a.jar is fetched from patch:/jext_a.jar into <patchDir>/jext_a.jar, or
                // into <lib>/jext_a.jar when no patch directory claims it.
                sourcePath = "patch:/" + filename;
                destinationPath = findPath(destinationPath, dir, filename);
            }
        } else {
            filename = "patch.zip";
            file = new File(filename);
            sourcePath = "patch:/" + filename;
            destinationPath += File.separator + filename;
        }

        boolean applyResult = false;
        applyResult = receiveFile(sourcePath, destinationPath);

        if (applyResult) {
            // Entries that fail to unpack are logged one by one and fail the command, leaving the
            // archive in place; the archive is deleted only after a full unpack.
            if (file.getName().equals("patch.zip")) {
                file.setWritable(true);
                List<String> failed = ZipUtility.unZipFileIgnoreException(destinationPath, context.getLibDirPath(), null, true);
                if (!failed.isEmpty()) {
                    for (String f : failed) {
                        if (logger.isLoggable(JeusMessage_NodeManager._219_LEVEL)) {
                            logger.log(JeusMessage_NodeManager._219_LEVEL, JeusMessage_NodeManager._219, f);
                        }
                    }

                    throw new NodeManagerCommandException(JeusMessageBundles.getMessage(JeusMessage_NodeManager_Exception._217,
                            Arrays.deepToString(failed.toArray())));
                }

                final File destinationFile = new File(destinationPath);
                if (destinationFile.exists()) {
                    destinationFile.delete();
                }
            }
        }
    }

    /**
     * The file in its patch directory (an absolute path, see getPatchDirForFileName), else in lib.
     */
    private String findPath(String libDir, String dir, String filename) {
        // E.g. dir /p with jext.jar gives /p/jext.jar; a null dir gives <lib>/jext.jar.
        if (dir == null) {
            return libDir + File.separator + filename;
        }
        return dir + File.separator + filename;
    }

    /**
     * Copies src from the admin server at dasUrl to dst through FileSynchronizer and returns its
     * result. Credentials come straight from the message, not from the fields that handle may have
     * filled from the properties file.
     */
    private boolean receiveFile(String src, String dst) throws Exception {
        HostInfo hostInfo = HostInfo.fromServerAddressToHostInfo(dasUrl);

        String userName = msg.getUserName();
        String password = msg.getPassword();
        boolean isLogin = false;
        // the user's subject goes to the admin server as it is: the node has no domain home
        Subject subject = null;
        // The user name code selects a code-subject login against the admin server's host and
        // port, undone in finally. Any other non-null name builds a subject from the name and
        // password, and a null name passes a null subject.
        if ("code".equals(userName)) {
            SecurityCommonService.setDefaultSecurityClient(hostInfo.getHostname(), hostInfo.getPort());
            SecurityCommonService.loginCodeSubjectWithRuntimeException();
            isLogin = true;
        } else if (userName != null) {
            subject = Subject.makeSubject(userName, password);
        }

        boolean applyResult = false;

        try {
            FileSynchronizer fileSynchronizer = FileSynchronizer.getInstance(hostInfo, subject);
            applyResult = fileSynchronizer.receiveFile(src, dst, "", false, true);
        } catch (IOException e) {
            // I/O failures are logged with the destination and rethrown, and the logout in finally
            // still runs.
            if (logger.isLoggable(JeusMessage_NodeManager._135_LEVEL)) {
                logger.log(JeusMessage_NodeManager._135_LEVEL, JeusMessage_NodeManager._135, dst, e);
            }

            throw e;
        } finally {
            if (isLogin) {
                SecurityCommonService.logoutWithRuntimeException();
            }
        }

        return applyResult;
    }

    /**
     * Deletes patch files on this node. A named file must belong to a known patch directory, or
     * the command fails. With no name, every patch directory is deleted and all failures are
     * reported together at the end.
     */
    private void removePatch() throws Exception {
        JeusNodeManager.getInstance();
        NodeManagerContext context = JeusNodeManager.getContext();
        String filename = msg.getPatchFileName();
        File patchFile;
        String patchDirPath;
        boolean deleteResult = false;

        if (filename != null && !filename.isEmpty()) { // 단일파일 삭제
            patchFile = new File(filename);

            // The directory is looked up by file name even for an absolute path, which is then
            // deleted as given.
            patchDirPath = context.getPatchDirForFileName(patchFile.getName());
            if (patchDirPath == null) {
                if (logger.isLoggable(JeusMessage_NodeManager._63_LEVEL)) {
                    logger.log(JeusMessage_NodeManager._63_LEVEL, JeusMessage_NodeManager._63);
                }
                throw new NodeManagerCommandException(JeusMessageBundles.getMessage(JeusMessage_NodeManager_Exception._216, patchFile.getName()));
            }

            if (!patchFile.isAbsolute()) {
                patchFile = new File(patchDirPath, filename);
            }

            // A missing file is not an error. A failed delete is retried up to 10 times, 500 ms
            // apart, and fails the command only while the file still exists; success is logged
            // only when the first attempt works.
            if (patchFile.exists()) {
                deleteResult = patchFile.delete();

                if (!deleteResult) {
                    if (patchFile.exists()) {
                        for (int i = 0; i < 10; i++) {
                            try {
                                Thread.sleep(500);
                            } catch (InterruptedException e) {
                            }
                            deleteResult = patchFile.delete();
                            if (deleteResult) {
                                break;
                            }
                        }

                        if (!deleteResult) {
                            if (patchFile.exists()) {
                                throw new NodeManagerCommandException(
                                        JeusMessageBundles.getMessage(JeusMessage_NodeManager_Exception._209, patchFile.getName()));
                            }
                        }
                    }
                } else {
                    if (logger.isLoggable(JeusMessage_NodeManager._172_LEVEL)) {
                        logger.log(JeusMessage_NodeManager._172_LEVEL, JeusMessage_NodeManager._172, patchFile.getName());
                    }
                }
            }
        } else { // 모든 패치 삭제
            boolean partialFail = false;
            ArrayList<String> failedFileList = new ArrayList<String>();
            // Unlike removePatchOnDASMachine, a directory with leftovers does not stop the loop:
            // its name is collected and the rest are still processed. E.g. with two patch
            // directories and the first locked, one exception names the first after the second has
            // been deleted.
            for (String dirPath : context.getAllPatchDirPath()) {
                File patchDir = new File(dirPath);
                if (patchDir.exists()) {
                    patchFile = patchDir;

                    try {
                        // Whatever the recursive delete left is retried once per file, and only
                        // files still there after that count as failures.
                        List<File> undeletedFiles = FileUtils.deleteDirectoryRecursively(patchDir);
                        if (undeletedFiles.isEmpty()) {
                            if (logger.isLoggable(JeusMessage_NodeManager._172_LEVEL)) {
                                logger.log(JeusMessage_NodeManager._172_LEVEL, JeusMessage_NodeManager._172, patchDir.getAbsolutePath());
                            }
                        }

                        List<File> deletedFiles = new ArrayList<File>();
                        for (File file : undeletedFiles) {
                            if (logger.isLoggable(JeusMessage_NodeManager._173_LEVEL)) {
                                logger.log(JeusMessage_NodeManager._173_LEVEL, JeusMessage_NodeManager._173, file.getName());
                            }
                            boolean result = file.delete();
                            if (result) {
                                deletedFiles.add(file);
                            }
                        }
                        undeletedFiles.removeAll(deletedFiles);

                        if (undeletedFiles.size() == 0) {
                            deleteResult = true;
                        } else {
                            if (patchFile.exists()) {
                                if (logger.isLoggable(JeusMessage_NodeManager._174_LEVEL)) {
                                    logger.log(JeusMessage_NodeManager._174_LEVEL, JeusMessage_NodeManager._174, Arrays.deepToString(patchFile.list()));
                                }
                                partialFail = true;
                                failedFileList.add(patchFile.getName());
                            }
                        }
                    } catch (RuntimeException e) {
                        // Runtime exceptions are printed, and that directory is neither counted
                        // nor reported.
                        e.printStackTrace();
                    }
                }
            }

            if (partialFail) {
                throw new NodeManagerCommandException(
                        JeusMessageBundles.getMessage(JeusMessage_NodeManager_Exception._215, Arrays.deepToString(failedFileList.toArray())));
            }
        }
    }
}
