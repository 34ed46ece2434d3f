/*
 * Runs one server of a domain as a child process and tracks it until it stops. A start takes the
 * lock file and fills any missing admin address, credentials and SSL arguments from a per-server
 * properties file. A managed server first syncs its configuration from the admin server; then the
 * command is launched and the code waits on a latch for the state and pid the child reports. Pid,
 * state and address are recorded in files, and a J2EEServer MBean proxy and a monitoring thread
 * are attached. A stop asks that MBean to shut down, otherwise dumps and kills by pid, then
 * releases the lock and deletes the files; start, stop and adoption synchronize on the instance,
 * and the downServer flag lets only one stop or clear act per start.
 */
package jeus.nodemanager;

import com.renmeno.jce.provider.TmaxProvider;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.UndeclaredThrowableException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Level;

import javax.management.InstanceNotFoundException;
import javax.management.MBeanServerConnection;
import javax.management.MBeanServerInvocationHandler;
import javax.management.ObjectName;
import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXServiceURL;
import javax.management.remote.generic.ConnectionClosedException;
import javax.naming.NamingException;

import jeus.launcher.JeusMessage_Launcher;
import jeus.launcher.ServerProcessCommandBuilder;
import jeus.launcher.VirtualTerminal;
import jeus.management.enterprise.agent.MBeanServerConnectionClientManager2;
import jeus.management.enterprise.agent.RemoteMBeanServerConnectionInvocationHandler;
import jeus.management.j2ee.J2EEServerMBean;
import jeus.management.j2ee.JeusServerState;
import jeus.nodemanager.exception.NodeManagerException;
import jeus.nodemanager.filetransfer.ConfigurationSynchronizerOnNM;
import jeus.nodemanager.util.NMEncryptionUtil;
import jeus.nodemanager.util.NMJMXUtility;
import jeus.security.base.SecurityCommonService;
import jeus.security.base.Subject;
import jeus.server.admin.config.LockAlreadyHeldException;
import jeus.server.exceptions.DomainNotExistException;
import jeus.server.exceptions.ServerNotExistException;
import jeus.server.exceptions.UserNotDefinedException;
import jeus.server.service.internal.ConfigurationType;
import jeus.util.CUtility;
import jeus.util.ErrorMsgManager;
import jeus.util.HostInfo;
import jeus.util.JeusCountDownLatch;
import jeus.util.JeusLocalizedException;
import jeus.util.JeusPrintStream;
import jeus.util.JeusRuntimeException;
import jeus.util.cnet.NetUtil;
import jeus.util.file.FileLockManager;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessageBundles;
import jeus.util.message.JeusMessage_JMX;
import jeus.util.message.JeusMessage_NodeManager;
import jeus.util.message.JeusMessage_NodeManager_Exception;
import jeus.util.message.JeusMessage_Server;
import jeus.util.nodemanager.NodeManagerContext;
import jeus.util.properties.JeusBootstrapPropertyValues;
import jeus.util.properties.JeusSecurityProperties;
import jeus.util.security.encrypt.DecryptionException;
import jeus.util.security.encrypt.EncryptionException;

/**
 * ServerLifeCycleManager is used to manage instances in this domain.
 * ServerLifeCycleManager can start or stop instances.
 */
public class ServerLifeCycleManager {
    private String domainName;
    private String serverName;
    private boolean isAdminServer;
    /**
     * Process id of the managed server. clearServerInfo sets it to -1, stopServer dumps and kills
     * only when it is above zero, and dumpAndKillProcess itself returns early only for negative
     * values.
     */
    private long pid;
    /**
     * Pid reported by the child through the start latch, or -1 when the launch failed;
     * afterStartServer copies it into pid and the pid file.
     */
    private long tempPid;
    /**
     * Last state recorded by updateServerState and mirrored in the state file; volatile so
     * monitoring and request threads read the newest value without holding the instance lock.
     */
    private volatile JeusServerState serverState;
    /**
     * Working state set before each transition and then handed to updateServerState;
     * startServerProcess fills it from the state string the child reports.
     */
    private JeusServerState tempServerState;
    private String serverUrl;
    /**
     * Set when downloading configuration from the admin server fails for a reason other than a
     * missing domain or server, so the process is launched with -independent on the local copy;
     * clearServerInfo resets it.
     */
    private boolean independent;
    /**
     * Read once when the class loads, so later changes that setSSLOptions makes to this system
     * property do not reach the command builder.
     */
    private static final String KeyPath = System.getProperty("jeus.security.keypath");
    /**
     * Created on the first checkServerRestartCount call, so clearServerRestartCount depends on
     * that call having happened.
     */
    private ServerRestartcountChecker serverRestartCountChecker;
    private File serverPropertiesFile;
    /**
     * In-memory view of the per-server properties file with the keys username, password
     * (encrypted), dasurl and sslArguments; it is created in the constructor and never replaced,
     * so the null checks in the getters always pass.
     */
    private Properties serverProperties;
    private static NodeManagerContext nmContext;

    /**
     * The four files below are resolved by initFileContext from the node manager context for this
     * domain and server.
     */
    private File lockFile;
    private File pidFile;
    private File stateFile;
    private File addressFile;

    /**
     * True once the server is stopped or cleared. startServer and initializeDasInfo reset it to
     * false, and stopServer and clearServerManager act only if they win the false-to-true
     * compareAndSet.
     */
    private final AtomicBoolean downServer = new AtomicBoolean();

    /**
     * Configuration types requested from the admin server; initConfigFileList and
     * resetSecurityDomainNames only append to it.
     */
    private final List<ConfigurationType> configurationTypeList = new ArrayList<ConfigurationType>();
    /**
     * Bare file names, without directories, of the patch archives found by initializePatchInfo;
     * emptied by clearServerInfo.
     */
    private final Set<String> patchFileList = new HashSet<String>();

    /**
     * Holder for the thread that watches the running process; setMonitoringServerThread puts a
     * fresh thread in when the previous one is no longer alive.
     */
    private AtomicReference<MonitoringServerThread> monitoringServerThread = new AtomicReference<MonitoringServerThread>();
    /**
     * Proxy used to ask the running server to shut down and to read its current status; null until
     * initializeJ2EEServerMBean succeeds.
     */
    private J2EEServerMBean j2EEServerMBean;
    private boolean isMonitored = false;
    /**
     * File that carries the user and master passwords to the child during launch; the finally
     * block of startServer deletes it.
     */
    private File tempFileToSavePassword;

    static {
        // Forces the node manager singleton to exist before its context is read, since the static
        // fields below depend on it.
        JeusNodeManager.getInstance();
        nmContext = JeusNodeManager.getContext();
    }

    private static final FileLockManager lockManager = JeusNodeManager.getLockManager();
    private static JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.nodemanager");

    /**
     * Accepts jar or zip files, except patch.zip, whose name prefix jext, jlext or jnext matches
     * the name of their real parent directory. For example jext/jext-a.jar passes, lib/jext-a.jar
     * fails, and jext/a.jar fails because a name without one of the prefixes never sets the
     * directory flag. The suffix test only needs ".jar" or ".zip" somewhere after the first
     * character, so x.jar.old also passes.
     */
    public static FileFilter patchFileFilter = new FileFilter() {
        public boolean accept(File pathname) {
            boolean isRightFile = false;
            boolean isRightDirectory = false;
            try {
                String filename = pathname.getName();
                // The canonical path resolves links and relative parts so that the
                // parent-directory test sees the real directory; if it cannot be computed, the
                // file is rejected.
                String canonicalPath = pathname.getCanonicalPath();
                File parentDir = new File(canonicalPath).getParentFile();

                isRightFile = pathname.isFile() && !filename.equals("patch.zip") && (filename.lastIndexOf(".jar") > 0 || filename.lastIndexOf(".zip") > 0);

                if (filename.startsWith("jext")) {
                    isRightDirectory = parentDir.getName().equals("jext");
                } else if (filename.startsWith("jlext")) {
                    isRightDirectory = parentDir.getName().equals("jlext");
                } else if (filename.startsWith("jnext")) {
                    isRightDirectory = parentDir.getName().equals("jnext");
                }
            } catch (IOException ioe) {
                return false;
            }

            return isRightFile && isRightDirectory;
        }
    };

    /**
     * Creates the server manager. You should specify domain name and serve name which belongs to domain.
     * @param domainName name of the domain
     * @param serverName name of the server
     */
    public ServerLifeCycleManager(String domainName, String serverName) {
        // Only stores the names and resolves the lock, pid, state and address files; the
        // properties file is read later, on demand, by loadServerPropertiesFile.
        this.domainName = domainName;
        this.serverName = serverName;

        this.serverProperties = new Properties();

        initFileContext();
    }

    /**
     * Starts the server. You can assign if this server is admin server or not.
     * @param isAdminServer admin server or not
     * @exception Exception if an error occurs when starting this server.
     * @see #startServer(boolean, List)
     * @see #startServer(String, String, String, boolean, String, List)
     */
    public void startServer(boolean isAdminServer) throws Exception {
        // Null booting arguments add nothing beyond the domain, server and user flags.
        startServer(isAdminServer, null);
    }

    /**
     * Starts the server. You can assign if this server is admin server or not.
     * @param isAdminServer admin server or not
     * @param bootingArguments booting arguments for admin server
     * @exception Exception if an error occurs when starting this server.
     * @see #startServer(boolean)
     * @see #startServer(String, String, String, boolean, String, List)
     */
    public void startServer(boolean isAdminServer, List<String> bootingArguments) throws Exception {
        // With a null address, user, password and SSL arguments, each value is taken from the
        // properties file written by an earlier successful start.
        startServer(null, null, null, isAdminServer, null, bootingArguments);
    }

    /**
     * Starts the server. You can assign if this server is admin server or not.
     * If this server is not admin one, you should assign Admin server address.
     * @param dasUrl DAS(admin server) address which is used to download server configuration when it starts.
     * @param username if server is admin server, normally is <i>Administrator</i>
     * @param password admin server's password
     * @param isAdminServer admin server or not
     * @param bootingArguments booting arguments
     * @param sslArgs optional value. if server uses SSL, it is used to set property.
     * @exception Exception if an error occurs when starting this server
     * @see #startServer(boolean)
     * @see #startServer(boolean, List)
     */
    public void startServer(String dasUrl, String username, String password, boolean isAdminServer, String sslArgs, List<String> bootingArguments) throws Exception {
        // Serializes starts with stopServer and initializeDasInfo on the same manager.
        synchronized (this) {
            // The lock file guards the server across node manager processes; startServer releases
            // it again in its finally block, whatever the outcome.
            File lockFile = nmContext.getLockFile(domainName, serverName);
            if (!lockManager.acquireLock(lockFile)) {
                throw new LockAlreadyHeldException(JeusMessage_Server._81, lockFile.getAbsolutePath());
            }

            // Re-arms the stop guard so that one later stopServer or clearServerManager can run
            // for this start.
            downServer.compareAndSet(true, false);

            // A managed server with no address given falls back to the stored dasurl; if none is
            // stored, or it is empty, the server is started as an admin server from the local
            // configuration.
            if (!isAdminServer && dasUrl == null) {
                dasUrl = getDasUrlFromProperties();
                if (dasUrl == null || dasUrl.isEmpty())
                    isAdminServer = true;
            }
            if (username == null)
                username = getUserNameFromProperties();
            if (password == null)
                password = getPasswordFromProperties();
            if (sslArgs == null)
                sslArgs = getSslArgsFromProperties();

            // Applies the -D options as system properties for the duration of the start and
            // remembers the prior values so that the finally block can put them back.
            Map<String, String> sslArguments = setSSLOptions(sslArgs);

            this.isAdminServer = isAdminServer;
            String configFileName = nmContext.getConfigFilePath(this.domainName);
            File configFile = new File(configFileName);

            DocumentData _xmlData;

            try {
                // Admin servers use the local configuration as it is; managed servers refresh it
                // from the admin server first.
                if (isAdminServer) {
                    if (!configFile.exists()) {
                        throw new FileNotFoundException(JeusMessageBundles.getMessage(JeusMessage_Launcher._15, domainName));
                    }
                    _xmlData = xmlInit(configFileName, serverName);
                } else {
                    DomainManager domainManager = JeusNodeManager.getDomainManager(domainName);
                    // Holding the domain's booting lock keeps other holders of it out while the
                    // configuration files are downloaded, parsed and checked for existence.
                    synchronized (domainManager.getBootingLock()) {
                        updateConfig(dasUrl, username, password);

                        if (!configFile.exists()) {
                            throw new FileNotFoundException(JeusMessageBundles.getMessage(JeusMessage_Launcher._15, domainName));
                        }

                        _xmlData = xmlInit(configFileName, serverName);
                        // Adds types for the security domains the configuration names and returns
                        // the paths of every domain and security file; verification throws
                        // FileNotFoundException on the first one that is missing.
                        List<String> configFilePathList = resetSecurityDomainNames(_xmlData);

                        verifyConfigFileList(configFilePathList);
                    }
                }

                // xmlInit returns null when parsing fails, and that surfaces here as a domain
                // error.
                if (_xmlData == null) {
                    throw new NodeManagerException(JeusMessageBundles.getMessage(JeusMessage_Launcher._17, domainName));
                }

                // Patch names are collected before launch so that getPatchFileSet reflects the
                // archives present for this start.
                initializePatchInfo();

                NMEncryptionUtil.init(nmContext.getNodeManagerHome(), new TmaxProvider());

                // The password file exists only for the launch; the finally block deletes it.
                writePasswordsToTempFile(password);

                Process serverProcess = null;
                try {
                    // STARTING is written to the state file before the launch so that readers of
                    // the file see the start in progress.
                    tempServerState = JeusServerState.STARTING;
                    updateServerState(tempServerState);
                    serverProcess = startServerProcess(domainName, serverName, username, isAdminServer, bootingArguments, _xmlData);
                } catch (Exception e) {
                    clearServerManager();
                    throw e;
                }

                // A null process means either that exec failed or that the child reported no state
                // and has already exited.
                if (serverProcess == null) {
                    throw new NodeManagerException(JeusMessageBundles.getMessage(JeusMessage_NodeManager_Exception._101, serverName));
                }

                // If saving the properties fails, pid, state and address are still recorded and
                // exitValue serves as a liveness probe, since it throws
                // IllegalThreadStateException while the child runs. An exited child is cleared, as
                // a normal down only for exit code 0, and reported as a start failure. A live
                // child is still connected and monitored before the original error is rethrown.
                try {
                    storeServerProperties(username, password, dasUrl, sslArgs);
                } catch (Throwable e) {
                    afterStartServer(this.tempServerState, this.tempPid);
                    try {
                        int exitValue = serverProcess.exitValue();
                        if (exitValue == 0) {
                            if (logger.isLoggable(JeusMessage_NodeManager._141_LEVEL)) {
                                logger.log(JeusMessage_NodeManager._141_LEVEL, JeusMessage_NodeManager._141, serverName);
                            }
                            clearServerManager(true);
                        } else {
                            if (logger.isLoggable(JeusMessage_NodeManager._139_LEVEL)) {
                                logger.log(JeusMessage_NodeManager._139_LEVEL, JeusMessage_NodeManager._139, serverName);
                            }
                            clearServerManager(false);
                        }

                        throw new NodeManagerException(JeusMessageBundles.getMessage(JeusMessage_NodeManager_Exception._101, serverName));
                    } catch (IllegalThreadStateException e1) {
                        initializeJ2EEServerMBean(username, password, sslArgs);

                        setMonitoringServerThread(dasUrl, domainName, serverName, username, password, isAdminServer, serverProcess, false);

                        startMonitor();

                        throw e;
                    }
                }

                // Same probe on the success path: a child that has already exited is cleared and
                // the start fails, while a running child (exitValue throws) gets its MBean proxy
                // and a monitoring thread, which is started unless already alive.
                afterStartServer(this.tempServerState, this.tempPid);
                try {
                    int exitValue = serverProcess.exitValue();
                    if (exitValue == 0) {
                        if (logger.isLoggable(JeusMessage_NodeManager._141_LEVEL)) {
                            logger.log(JeusMessage_NodeManager._141_LEVEL, JeusMessage_NodeManager._141, serverName);
                        }
                        clearServerManager(true);
                    } else {
                        if (logger.isLoggable(JeusMessage_NodeManager._139_LEVEL)) {
                            logger.log(JeusMessage_NodeManager._139_LEVEL, JeusMessage_NodeManager._139, serverName);
                        }
                        clearServerManager(false);
                    }

                    throw new NodeManagerException(JeusMessageBundles.getMessage(JeusMessage_NodeManager_Exception._101, serverName));
                } catch (IllegalThreadStateException e) {
                    initializeJ2EEServerMBean(username, password, sslArgs);
                    setMonitoringServerThread(dasUrl, domainName, serverName, username, password, isAdminServer, serverProcess, false);
                    startMonitor();
                }

            } finally {
                // Runs on every outcome: it removes the password file, restores the system
                // properties changed for SSL and releases the lock so that stops and later starts
                // can take it.
                if (tempFileToSavePassword != null && tempFileToSavePassword.exists()) {
                    tempFileToSavePassword.delete();
                }

                unsetSSLOptions(sslArguments);

                lockManager.releaseLock(lockFile);
            }
        }
    }

    /**
     * Writes "user_password:" plus the password and a line separator. When the key store is
     * protected, it then writes "master_password:" plus the secret-key password, with no trailing
     * separator. The master password is taken from the security properties when set there, and
     * from a console prompt when unset. A null password is written as the text "null".
     */
    private void writePasswordsToTempFile(String password) throws JeusRuntimeException, IOException {
        tempFileToSavePassword = new File(nmContext.getPasswordFilePath(domainName, serverName));
        FileWriter fw = null;
        BufferedWriter bw = null;

        try {
            fw = new FileWriter(tempFileToSavePassword);
            bw = new BufferedWriter(fw);

            bw.write("user_password:" + password + System.getProperty("line.separator"));

            if (NMEncryptionUtil.isProtected()) {
                String master = JeusSecurityProperties.MASTER_PASSWORD;
                if (master == null) {
                    NMEncryptionUtil.inputMasterPassword(JeusPrintStream.out, JeusPrintStream.err);
                } else if (NMEncryptionUtil.masterPasswordValidation(master)) {
                    NMEncryptionUtil.setMasterPassword(master);
                }
                bw.write("master_password:" + NMEncryptionUtil.getPasswordForSecretKey());
            }

        } finally {
            if (bw != null) {
                bw.close();
            }
            if (fw != null) {
                fw.close();
            }
        }
    }

    /**
     * Merges with whatever the file already holds, creating the file when it is missing. It then
     * writes username, the password encrypted with "aes:256" and, for managed servers, dasurl;
     * sslArguments is written only when given. Properties.setProperty rejects null values, so a
     * null username throws NullPointerException. The file handle comes from
     * loadServerPropertiesFile, which must have run first.
     */
    private void storeServerProperties(String username, String password, String dasUrl, String sslArgs) throws IOException {
        try {
            FileInputStream fin = new FileInputStream(serverPropertiesFile);
            try {
                serverProperties.load(fin);
            } finally {
                fin.close();
            }
        } catch (FileNotFoundException fe) {
            serverPropertiesFile.createNewFile();
        }
        serverProperties.setProperty("username", username);

        try {
            String encodedPassword = NMEncryptionUtil.encryptPassword("aes:256", password);
            serverProperties.setProperty("password", encodedPassword);
        } catch (EncryptionException e) {
            e.printStackTrace();
            serverProperties.remove("password");
        }

        // Admin servers do not write dasurl, but a value saved by an earlier managed start stays
        // in the file because the old contents are loaded first.
        if (!isAdminServer) {
            serverProperties.setProperty("dasurl", dasUrl);
        }
        if (sslArgs != null) {
            serverProperties.setProperty("sslArguments", sslArgs);
        }
        FileOutputStream fout = new FileOutputStream(serverPropertiesFile);
        try {
            serverProperties.store(fout, null);
        } finally {
            fout.close();
        }
    }

    /**
     * A null or empty address skips the download. A missing domain or server on the admin side
     * aborts the start; any other failure is logged and marks the server independent, so it boots
     * from the local files if they exist.
     */
    private void updateConfig(String dasUrl, String username, String password) throws IOException, DomainNotExistException, ServerNotExistException, UserNotDefinedException {
        if (dasUrl != null && dasUrl.length() > 0) {
            try {
                initConfigFileList();
                receiveConfigurationFromDas(HostInfo.fromServerAddressToHostInfo(dasUrl), Subject.makeSubject(username, password));
            } catch (DomainNotExistException e) {
                throw e;
            } catch (ServerNotExistException e) {
                throw e;
            } catch (Exception e) {
                if (logger.isLoggable(JeusMessage_Launcher._52_LEVEL)) {
                    logger.log(JeusMessage_Launcher._52_LEVEL, JeusMessage_Launcher._52, e);
                }
                this.independent = true;
            }
        }

        if (logger.isLoggable(JeusMessage_Launcher._54_LEVEL)) {
            logger.log(JeusMessage_Launcher._54_LEVEL, JeusMessage_Launcher._54);
        }
    }

    /**
     * Starts from the domain file, the web descriptors, the security key, policy, accounts and
     * policies. It then adds an accounts or policies type for each security domain directory under
     * the domain's security path that holds such a file, skipping SYSTEM_DOMAIN. For example,
     * security/app/ containing the accounts file adds accounts for "app".
     */
    private void initConfigFileList() {
        configurationTypeList.add(ConfigurationType.DOMAIN_TYPE);
        configurationTypeList.add(new ConfigurationType(ConfigurationType.ROOT_TYPE.webXml));
        configurationTypeList.add(new ConfigurationType(ConfigurationType.ROOT_TYPE.webCommonXml));
        configurationTypeList.add(new ConfigurationType(ConfigurationType.ROOT_TYPE.securityKey));
        configurationTypeList.add(new ConfigurationType(ConfigurationType.ROOT_TYPE.policy));
        configurationTypeList.add(new ConfigurationType(ConfigurationType.ROOT_TYPE.accounts));
        configurationTypeList.add(new ConfigurationType(ConfigurationType.ROOT_TYPE.policies));

        File securityConfigDirectory = new File(nmContext.getSecurityDirPath(domainName));

        if (securityConfigDirectory.exists()) {
            for (File securityDomain : securityConfigDirectory.listFiles()) {
                if (securityDomain.isDirectory()) {
                    String securityDomainName = securityDomain.getName();
                    if (securityDomain.list() != null && !securityDomainName.equals("SYSTEM_DOMAIN")) {
                        for (String xmlFileName : securityDomain.list()) {
                            if (xmlFileName.equals(ConfigurationType.ROOT_TYPE.accounts.xmlName)) {
                                configurationTypeList.add(new ConfigurationType(ConfigurationType.ROOT_TYPE.accounts, securityDomainName));
                            } else if (xmlFileName.equals(ConfigurationType.ROOT_TYPE.policies.xmlName)) {
                                configurationTypeList.add(new ConfigurationType(ConfigurationType.ROOT_TYPE.policies, securityDomainName));
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * While talking to the admin server, the temporary keypath points at the node manager's own
     * security.key, and it is restored afterwards. The setters after getInstance make the
     * synchronizer carry this call's server name, subject and type list. The types that changed
     * are returned; an empty list is only logged as up to date.
     */
    private List<ConfigurationType> receiveConfigurationFromDas(HostInfo dasHostInfo, Subject subject) throws Exception {
        Map<String, String> sslArguments = setSSLOptions(null, true);

        try {
            ConfigurationSynchronizerOnNM configSync = (ConfigurationSynchronizerOnNM) ConfigurationSynchronizerOnNM.getInstance(dasHostInfo, this.domainName, serverName, subject, configurationTypeList);

            configSync.setServerName(serverName);
            configSync.setSubject(subject);
            configSync.setConfigSyncMap(configurationTypeList);

            if (logger.isLoggable(Level.FINEST)) {
                logger.log(Level.FINEST, "ConfigurationSynchronizer Instance = " + configSync);
            }

            List<ConfigurationType> modifiedList = configSync.downloadConfigFileFromDAS();

            if (modifiedList.isEmpty()) {
                if (logger.isLoggable(JeusMessage_Launcher._58_LEVEL)) {
                    logger.log(JeusMessage_Launcher._58_LEVEL, JeusMessage_Launcher._58);
                }
            } else {
                if (logger.isLoggable(JeusMessage_Launcher._56_LEVEL)) {
                    logger.log(JeusMessage_Launcher._56_LEVEL, JeusMessage_Launcher._56, modifiedList, dasHostInfo);
                }
            }

            return modifiedList;
        } finally {
            unsetSSLOptions(sslArguments);
        }
    }

    /**
     * Appends accounts and policies types for each security domain named in the configuration,
     * except SYSTEM_DOMAIN, then maps every domain-type or security-type entry to a path under the
     * config directory. A domain found both on disk and in the configuration yields the same path
     * twice, which only repeats the existence check.
     */
    private List<String> resetSecurityDomainNames(DocumentData documentData) {
        List<String> configFilePathList = new ArrayList<String>();

        List<String> accounts = documentData.getAccountsUseXml();
        for (String account : accounts) {
            if (!account.equals("SYSTEM_DOMAIN")) {
                configurationTypeList.add(new ConfigurationType(ConfigurationType.ROOT_TYPE.accounts, account));
            }
        }

        List<String> policies = documentData.getPoliciesUseXml();
        for (String policy : policies) {
            if (!policy.equals("SYSTEM_DOMAIN")) {
                configurationTypeList.add(new ConfigurationType(ConfigurationType.ROOT_TYPE.policies, policy));
            }
        }

        for (ConfigurationType type : configurationTypeList) {
            if (type.isDomainType() || type.getRootType().isSecurityType()) {
                configFilePathList.add(nmContext.getConfigDirPath(domainName) + File.separator + type.getXMLPath());
            }
        }

        return configFilePathList;
    }

    private void verifyConfigFileList(List<String> configFilePathList) throws FileNotFoundException {
        for (String configFilePath : configFilePathList) {
            File configFile = new File(configFilePath);
            if (!configFile.exists()) {
                throw new FileNotFoundException(ErrorMsgManager.getErrorStringMessage(JeusMessage_Launcher._64, configFile.getAbsolutePath()));
            }
        }
    }

    /**
     * Any parse or construction failure is logged and turned into null; the caller treats null as
     * an unusable domain configuration.
     */
    private DocumentData xmlInit(String configFileName, String serverName) throws FileNotFoundException {
        try {
            return new DocumentData(configFileName, this.domainName, serverName);
        } catch (Exception e) {
            if (logger.isLoggable(JeusMessage_NodeManager._124_LEVEL)) {
                logger.log(JeusMessage_NodeManager._124_LEVEL, JeusMessage_NodeManager._124, e);
            }
        }

        return null;
    }

    /**
     * Builds flags as single strings such as "-domain d1", "-server s1" and "-u admin", adds
     * -independent when set, then any booting arguments. It blocks on the latch until the console
     * reader or the failure path in start counts it down. An empty state means none was reported,
     * so it waits for the child to end and returns null; otherwise the reported state and pid go
     * into tempServerState and tempPid.
     */
    private Process startServerProcess(String domainName, String serverName, String username, boolean isAdminServer, List<String> bootingArguments, DocumentData documentData) throws InterruptedException {
        List<String> serverArg = new ArrayList<String>();
        serverArg.add("-domain " + domainName);
        serverArg.add("-server " + serverName);
        serverArg.add("-u " + username);
        if (independent) {
            serverArg.add("-independent");
        }

        if (bootingArguments != null && bootingArguments.isEmpty() == false) {
            serverArg.addAll(bootingArguments);
        }

        ServerProcessCommandBuilder commandBuilder = new ServerProcessCommandBuilder(domainName, isAdminServer);
        if (KeyPath != null)
            commandBuilder.setKeyPath(KeyPath);

        // The returned list is the builder's command, so the flags appended here follow the
        // generated command in getCommandArray.
        commandBuilder.build(documentData).addAll(serverArg);
        String[] commandArray = commandBuilder.getCommandArray();
        JeusCountDownLatch<String> startDoneSignal = new JeusCountDownLatch<String>(1);

        Process serverProcess;
        serverProcess = start(serverName, commandArray, startDoneSignal);

        // Blocks with no timeout; the latch carries the state string and the pid along with the
        // release.
        startDoneSignal.await();
        String serverStateString = startDoneSignal.getServerState();
        this.tempPid = startDoneSignal.getServerPid();

        // Also reached when start failed, because its failure path counts down with a null state.
        if (serverStateString == null || serverStateString.length() == 0) {
            JeusNodeManager.logger.log(JeusMessage_Launcher._30_LEVEL, JeusMessage_Launcher._30);
            if (serverProcess != null) {
                serverProcess.waitFor();
                serverProcess.exitValue();
            }
            return null;
        }
        this.tempServerState = JeusServerState.valueOf(serverStateString);

        if (this.tempServerState == JeusServerState.RUNNING) {
            logger.log(JeusMessage_Launcher._40_LEVEL, JeusMessage_Launcher._40);
        } else if (this.tempServerState == JeusServerState.STANDBY) {
            logger.log(JeusMessage_Launcher._42_LEVEL, JeusMessage_Launcher._42);
        } else {
            logger.log(JeusMessage_Launcher._44_LEVEL, JeusMessage_Launcher._44, this.tempServerState);
        }

        return serverProcess;
    }

    /**
     * Launches the command and, when a secret-key password exists, writes it to the child's
     * standard input as a fixed 4-byte marker, a 4-byte length and the password bytes in the
     * platform charset. A 6-byte password therefore makes 14 bytes in all. A VirtualTerminal then
     * consumes the child's output and releases the latch. Any failure destroys the child and
     * returns null.
     */
    private Process start(String serverName, String[] commandArray, JeusCountDownLatch<String> startDoneSignal) {
        Process serverProcess = null;
        OutputStream containerOS = null;
        try {
            if (logger.isLoggable(JeusMessage_Launcher._12_LEVEL)) {
                String command = "";
                for (String cmd : commandArray) {
                    // Classloader system properties are left out of the logged command line.
                    if (cmd.startsWith("-Djeus.classloader") == false) {
                        command = command + cmd + " ";
                    }
                }

                if (logger.isLoggable(JeusMessage_Launcher._12_LEVEL)) {
                    logger.log(JeusMessage_Launcher._12_LEVEL, JeusMessage_Launcher._12, serverName, command);
                }
            }

            Runtime runtime = Runtime.getRuntime();
            serverProcess = runtime.exec(commandArray);

            String passwordForSecretKey = NMEncryptionUtil.getPasswordForSecretKey();
            if (passwordForSecretKey != null) {
                containerOS = serverProcess.getOutputStream();

                // write security key magicByte
                byte[] magicBytes = new byte[4];
                NetUtil.writeInt(magicBytes, 0, 537395984);
                containerOS.write(magicBytes);

                // write length of password
                byte[] lengthBytes = new byte[4];
                byte[] passwordBytes = passwordForSecretKey.getBytes();
                NetUtil.writeInt(lengthBytes, 0, passwordBytes.length);
                containerOS.write(lengthBytes);

                // write password
                containerOS.write(passwordBytes);
                containerOS.flush();
            }

            VirtualTerminal vt = new VirtualTerminal(serverName, serverProcess, startDoneSignal, true);
            vt.start();
            logger.log(JeusMessage_Launcher._14_LEVEL, JeusMessage_Launcher._14, serverName);
            return serverProcess;

        } catch (Throwable e) {
            // Clears the interrupt status of the current thread before cleanup and logging.
            Thread.interrupted();
            if (serverProcess != null) {
                try {
                    if (containerOS != null) {
                        containerOS.close();
                    }
                } catch (IOException ignored) {
                }

                serverProcess.destroy();
            }
            logger.log(JeusMessage_Launcher._32_LEVEL, JeusMessage_Launcher._32, e);
            // Releasing the latch with a null state and pid -1 lets startServerProcess return null
            // instead of waiting forever.
            startDoneSignal.countDown(null, -1);
            return null;
        }
    }

    /**
     * Requires setMonitoringServerThread to have run, otherwise the held thread is null; the
     * thread is started only if it is not already alive.
     */
    public void startMonitor() {
        if (!monitoringServerThread.get().isAlive()) {
            monitoringServerThread.get().start();
        }
    }

    /**
     * Same precondition as startMonitor; returns what the monitoring thread reports for the
     * process exit.
     */
    public int waitUntilProcessExit() {
        return monitoringServerThread.get().waitUntilProcessExit();
    }

    /**
     * Stops the server with the caller's credentials instead of the stored proxy. It opens a JMXMP
     * connection to the recorded server address, builds a proxy for an object name such as
     * JEUS:name=s1,isTargetable=true,j2eeType=J2EEServer,JMXManager=s1,J2EEDomain=d1 and runs
     * stopServer through it. Any failure, including wrong credentials or an already stopped
     * server, becomes one generic NodeManagerException. In every case the earlier proxy is put
     * back and the connector is closed.
     */
    public void stopServerWithAuthCheck(String username, String password) throws NodeManagerException {
        J2EEServerMBean prevMBean = j2EEServerMBean;
        JMXConnector connector = null;
        try {
            HostInfo hostInfo = HostInfo.fromServerAddressToHostInfo(getServerUrl());
            Hashtable<String, Object> env = new Hashtable<String, Object>();
            env.put("jeus.subject", Subject.makeSubject(username, password));
            env.put("jmx.remote.protocol.provider.pkgs", "jeus.management.remote.protocol");
            
            JMXServiceURL url = new JMXServiceURL("service:jmx:jmxmp://"+hostInfo.composeServerAddress()+"/" +
                    "JeusMBeanServer");
            connector = JMXConnectorFactory.connect(url, env);
            MBeanServerConnection mbsc = connector.getMBeanServerConnection();
            
            ObjectName objName = new ObjectName("JEUS:name="+serverName+
                    ",isTargetable=true,j2eeType=J2EEServer,JMXManager="+serverName+",J2EEDomain="+domainName);
            
            this.j2EEServerMBean = MBeanServerInvocationHandler.newProxyInstance(mbsc, objName, J2EEServerMBean.class, false);
            
            stopServer();
        } catch (Exception e) {
            e.printStackTrace();
            throw new NodeManagerException("Failed to connect to server ["+serverName+"]. Check username, password or server state.");
        }finally {
            this.j2EEServerMBean = prevMBean;
            if(connector!=null){
                try{
                    connector.close();
                }catch(IOException ignoreIt){}
            }
        }
    }
    
    
    /**
     * Stops the server instance normally. This method throws <code>NodeManagerException</code> if this server
     * is already stopped.
     * @exception NodeManagerException if this server is already stopped.
     * @see #stopServer(boolean, long)
     */
    public void stopServer() throws NodeManagerException {
        // A timeout of -1 means no timeout is passed to the server.
        stopServer(false, -1);
    }

    /**
     * Stops the server instance normally(<code>down</code>) with <code>timeout</code>.
     * If the server could not be stopped normally, node-manager dumps and kills the server process.
     * @param nmDown <i>true</i> if user's intent is stopping node-manager
     * @param timeout terminate timeout. <i>-1</i> is used when no timeout is given
     * @exception NodeManagerException if this server is already stopped.
     * @see #stopServer()
     */
    public void stopServer(boolean nmDown, long timeout) throws NodeManagerException {
        synchronized (this) {
            // Only the first caller after a start proceeds; a second call throws because the flag
            // is already true.
            if (downServer.compareAndSet(false, true)) {

                if (logger.isLoggable(Level.CONFIG)) {
                    logger.log("try to stop server[" + this.serverName + "]");
                }

                // SHUTDOWN_NEED_TO_RESTART marks a stop caused by the node manager going down;
                // afterStopServer keeps the state file in that case.
                if (nmDown)
                    tempServerState = JeusServerState.SHUTDOWN_NEED_TO_RESTART;
                else
                    tempServerState = JeusServerState.SHUTTING_DOWN;
                updateServerState(tempServerState);

                try {
                    if (j2EEServerMBean != null) {
                        // Retry mode is switched off for the down call and switched back on in the
                        // finally block.
                        RemoteMBeanServerConnectionInvocationHandler.changeRetryMode(false);
                        boolean result = j2EEServerMBean.down(timeout);
                        if (result) {
                            // successfully destroy server process through
                            // ControlMBean.down()
                            if (logger.isLoggable(JeusMessage_NodeManager._156_LEVEL)) {
                                logger.log(JeusMessage_NodeManager._156_LEVEL, JeusMessage_NodeManager._156, serverName);
                            }
                        } else {
                            // A down that returns false falls back to a thread dump and kill when
                            // a pid is known, and is only logged otherwise.
                            if (pid > 0) {
                                dumpAndKillProcess(false);
                            } else {
                                if (logger.isLoggable(JeusMessage_NodeManager._125_LEVEL)) {
                                    logger.log(JeusMessage_NodeManager._125_LEVEL, JeusMessage_NodeManager._125, serverName, "Confirm the server log");
                                }
                            }
                        }
                    } else {
                        if (pid > 0) {
                            dumpAndKillProcess(false);
                        }
                    }
                } catch (Throwable t) {
                    // Exceptions raised by the proxy are classified. An
                    // UndeclaredThrowableException whose cause is a closed connection, an
                    // IOException reading "The client has been closed." or a missing MBean
                    // instance counts as a successful stop. Anything else is logged by type and
                    // followed by a dump and kill when a pid is known.
                    boolean result = false;
                    String message = t.getMessage();
                    if (t instanceof JeusLocalizedException) {
                        if (logger.isLoggable(JeusMessage_NodeManager._125_LEVEL)) {
                            logger.log(JeusMessage_NodeManager._125_LEVEL, JeusMessage_NodeManager._125, serverName, "Wait to shutdown server timeout", t);
                        }
                        JeusLocalizedException e = (JeusLocalizedException) t;
                        if (e.getMessageNumber() == JeusMessage_JMX.JMX_06) {
                            Throwable cause = e.getCause();
                            if (cause instanceof NamingException) {
                                if (logger.isLoggable(JeusMessage_NodeManager._125_LEVEL)) {
                                    logger.log(JeusMessage_NodeManager._125_LEVEL, JeusMessage_NodeManager._125, serverName, "Failed to connect to server", t);
                                }
                            }
                        }
                    } else if (t instanceof UndeclaredThrowableException) {
                        message = ((UndeclaredThrowableException) t).getUndeclaredThrowable().getMessage();
                        if (t.getCause() instanceof ConnectionClosedException) {
                            result = true;
                        } else if (t.getCause() instanceof IOException && message != null && message.equals("The client has been closed.")) {
                            result = true;
                        } else if (t.getCause() instanceof InstanceNotFoundException) {
                            result = true;
                        }
                    }

                    if (!result) {
                        if (t instanceof JeusRuntimeException) {
                            if (logger.isLoggable(JeusMessage_NodeManager._125_LEVEL)) {
                                logger.log(JeusMessage_NodeManager._125_LEVEL, JeusMessage_NodeManager._125, serverName, "Failed to authorize", t);
                            }
                        } else if (t instanceof IOException) {
                            if (logger.isLoggable(JeusMessage_NodeManager._125_LEVEL)) {
                                logger.log(JeusMessage_NodeManager._125_LEVEL, JeusMessage_NodeManager._125, serverName, "Failed to communicate with Server", t);
                            }
                        } else {
                            if (logger.isLoggable(JeusMessage_NodeManager._125_LEVEL)) {
                                logger.log(JeusMessage_NodeManager._125_LEVEL, JeusMessage_NodeManager._125, serverName, "Unknown error : " + message + ". For the detail information, please see the server log message", t);
                            }
                        }
                        if (pid > 0) {
                            dumpAndKillProcess(false);
                        }
                    } else {
                        if (logger.isLoggable(Level.FINEST)) {
                            logger.log(JeusMessage_NodeManager._156_LEVEL, JeusMessage_NodeManager._156, serverName, t);
                        } else {
                            if (logger.isLoggable(JeusMessage_NodeManager._156_LEVEL)) {
                                logger.log(JeusMessage_NodeManager._156_LEVEL, JeusMessage_NodeManager._156, serverName);
                            }
                        }
                    }
                } finally {
                    // Always runs: restores retry mode, removes this manager from its domain
                    // manager, sets the final state, resets pid and address, writes the state and
                    // releases the lock and files. clearServerInfo runs before the state update,
                    // but it touches only pid, address, the independent flag and the patch names.
                    RemoteMBeanServerConnectionInvocationHandler.changeRetryMode(true);
                    DomainManager domainManager = JeusNodeManager.getDomainManager(domainName);
                    domainManager.removeServerManager(serverName);
                    if (nmDown)
                        tempServerState = JeusServerState.SHUTDOWN_NEED_TO_RESTART;
                    else
                        tempServerState = JeusServerState.SHUTDOWN;

                    clearServerInfo();
                    updateServerState(tempServerState);
                    afterStopServer(nmDown, true);
                }
            } else {
                throw new NodeManagerException("Could not stop the server[" + serverName + "]. This server is already stopped.");
            }
        }
    }

    /**
     * Kills JEUS server instance by using pid information in node-manager.
     * This means that it was failed to stop this server normally.
     * In this method, node-manager will dump the thread stack of the server process and then kill it.
     * @param nmDown Use <i>true</i> if node-manager is shutting down. Refer to <code>stopServer</code> method.
     * @see #stopServer(boolean, long)
     */
    public void dumpAndKillProcess(boolean nmDown) {
        // Waits 10 seconds between the thread dump and the kill, which gives the dump time to
        // finish before the process goes away. A non-negative kill result is logged as success. In
        // every case it records the state and calls afterStopServer, which releases the lock and
        // deletes the pid and lock files, and the state file unless nmDown.
        if (pid < 0) {
            return;
        }

        if (logger.isLoggable(JeusMessage_NodeManager._164_LEVEL)) {
            logger.log(JeusMessage_NodeManager._164_LEVEL, JeusMessage_NodeManager._164, serverName);
        }

        try {
            CUtility.dumpThreadStack(pid);
            try {
                Thread.sleep(10000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            int resultForkillProcess = CUtility.killProcess(pid);
            if (resultForkillProcess >= 0) {
                if (logger.isLoggable(JeusMessage_NodeManager._157_LEVEL)) {
                    logger.log(JeusMessage_NodeManager._157_LEVEL, JeusMessage_NodeManager._157, serverName, pid);
                }
            } else {
                if (logger.isLoggable(JeusMessage_NodeManager._161_LEVEL)) {
                    logger.log(JeusMessage_NodeManager._161_LEVEL, JeusMessage_NodeManager._161, serverName, pid);
                }
            }
        } finally {
            // When the node manager is going down, the recorded state becomes
            // SHUTDOWN_NEED_TO_RESTART whatever the caller had set.
            if (nmDown) {
                tempServerState = JeusServerState.SHUTDOWN_NEED_TO_RESTART;
            }
            updateServerState(tempServerState);

            afterStopServer(nmDown, true);
        }

    }

    /**
     * Returns patched file set. All of elements are contained by server process classpath.
     * @return patched file set
     */
    public Set<String> getPatchFileSet() {
        // Read-only view backed by the live set, so later scans and clears show through.
        return Collections.unmodifiableSet(this.patchFileList);
    }

    /**
     * Tries to initialize server manager from not started state.
     * This will monitor launched server in other environment(by using other node-manager process).
     * 
     * @param dasUrl address of Admin server
     * @param pid pid of launched server
     * @param state state of launched server
     * @param username username of Admin server's admin
     * @param password password of Admin server's password
     * @exception NodeManagerException if the lock cannot be acquired or username or password is missing.
     */
    public void initializeDasInfo(String dasUrl, long pid, String state, String username, String password) throws NodeManagerException {
        // Adopts a server already running elsewhere instead of launching one. It parses the given
        // state, records the given address as this server's URL and marks it as admin server.
        // Missing credentials are restored from the properties file and then saved. It connects
        // the MBean proxy, records pid, state and address, and starts a monitoring thread with no
        // process handle. Unlike startServer, it keeps the lock on success; afterStopServer
        // releases it later.
        synchronized (this) {
            File lockFile = nmContext.getLockFile(domainName, serverName);
            if (!lockManager.acquireLock(lockFile)) {
                throw new NodeManagerException(JeusMessage_Server._81, lockFile.getAbsolutePath());
            }

            try {
                // A rejected state name releases the lock before the exception leaves, since no
                // later step would.
                tempServerState = JeusServerState.valueOf(state);
            } catch (RuntimeException e) {
                lockManager.releaseLock(lockFile);
                throw e;
            }

            setServerUrl(dasUrl);
            setAdminServer(true);
            downServer.compareAndSet(true, false);

            initializePatchInfo();

            loadServerPropertiesFile();
            username = (username == null) ? getUserNameFromProperties() : username;
            password = (password == null) ? getPasswordFromProperties() : password;

            // Both values must be non-empty; otherwise the lock is released and adoption fails.
            if (username == null || password == null || username.isEmpty() || password.isEmpty()) {
                lockManager.releaseLock(lockFile);
                throw new NodeManagerException("Successfully killed the server[{0}], pid={1}.");
            }

            NMEncryptionUtil.init(nmContext.getNodeManagerHome(), new TmaxProvider());
            try {
                // Failures to save the properties, connect the proxy or record pid and state are
                // logged or ignored, so adoption still ends with a monitoring thread.
                storeServerProperties(username, password, dasUrl, null);
            } catch (IOException ignored) {
            }

            String sslArgs = getSslArgsFromProperties();

            try {
                initializeJ2EEServerMBean(username, password, sslArgs);
            } catch (NodeManagerException e) {
                e.printStackTrace();
            }

            try {
                afterStartServer(this.tempServerState, pid);
            } catch (NodeManagerException ignored) {
            }

            setMonitoringServerThread(dasUrl, this.domainName, this.serverName, username, password, isAdminServer, null, false);

            startMonitor();
        }
    }

    /**
     * Loads patched files into memory. This will be used when syncing patch files.
     * @see jeus.nodemanager.ServerLifeCycleManager#patchFileFilter
     */
    public void initializePatchInfo() {
        // Collects the file names that pass patchFileFilter from every existing patch directory;
        // names are stored without paths, so equal names in two directories count once.
        for (String patchDirPath : nmContext.getAllPatchDirPath()) {
            File patchDir = new File(patchDirPath);
            if (patchDir.exists()) {
                File[] patchFiles = patchDir.listFiles(patchFileFilter);
                for (File patchFile : patchFiles) {
                    patchFileList.add(patchFile.getName());
                }
            }
        }
    }

    /**
     * Clears information of server which is terminated.
     */
    public void clearServerManager() {
        clearServerManager(true);
    }

    /**
     * Clears information of server which is terminated. Make "downServer" flag value true and deletes all of pid files, lock files.
     * and server Url information.
     * @param downNormally set flag if this server manager is stopped normally(down = true) or not
     */
    public void clearServerManager(boolean downNormally) {
        // Only the first call after a start has effect. It always releases the lock, but deletes
        // the pid, lock and state files only for a normal down, so an abnormal exit leaves them on
        // disk. The in-memory state becomes null without the state file being touched.
        if (downServer.compareAndSet(false, true)) {
            afterStopServer(false, downNormally);

            setServerState(null);
            clearServerInfo();
        }
    }

    /**
     * Resets pid to -1, forgets the address and clears the independent flag and the patch names;
     * no files are touched.
     */
    void clearServerInfo() {
        setPid(-1);
        setServerUrl(null);
        this.independent = false;
        patchFileList.clear();
    }

    private Map<String, String> setSSLOptions(String sslArgs) {
        return setSSLOptions(sslArgs, false);
    }

    /**
     * Splits the arguments on spaces and handles only tokens of the form -Dkey=value, recording
     * each key's previous value (null when unset) before setting it. For "-Da.b=/x.jks -v" the map
     * gets a.b with its old value, a.b becomes /x.jks, and -v is ignored. A -D token without "="
     * makes substring throw StringIndexOutOfBoundsException. With forNM the original keypath is
     * saved too, taken from the map when the arguments already replaced it.
     */
    private Map<String, String> setSSLOptions(String sslArgs, boolean forNM) {
        Map<String, String> sslArguments = new HashMap<String, String>();

        if (sslArgs != null) {
            // Sets SSL properties
            StringTokenizer tokenizer = new StringTokenizer(sslArgs, " ");
            while (tokenizer.hasMoreTokens()) {
                String token = tokenizer.nextToken();
                if (token.startsWith("-D")) {
                    String key = token.substring(2, token.indexOf("="));
                    String value = token.substring(token.indexOf("=") + 1);
                    sslArguments.put(key, System.getProperty(key));
                    System.setProperty(key, value);
                }
            }
        }

        if (forNM) {
            sslArguments.put("jeus.security.keypath", sslArguments.containsKey("jeus.security.keypath") ? sslArguments.get("jeus.security.keypath") : System.getProperty("jeus.security.keypath"));
            // Points the keypath at security.key in the node manager home while node-manager-side
            // connections run.
            System.setProperty("jeus.security.keypath", nmContext.getNodeManagerHome() + File.separator + "security.key");
        }

        return sslArguments;
    }

    /**
     * Puts back every saved value and removes keys that had none; system properties are JVM-wide,
     * so other threads see the temporary values until this runs.
     */
    private void unsetSSLOptions(Map<String, String> sslArguments) {
        if (sslArguments == null) {
            return;
        }

        for (Map.Entry<String, String> entry : sslArguments.entrySet()) {
            if (entry.getValue() != null) {
                System.setProperty(entry.getKey(), entry.getValue());
            } else {
                System.clearProperty(entry.getKey());
            }
        }
    }

    /**
     * This is initialized for requesting user command to server(in other words, invoking MBeans on server).
     * @param username name of admin user. this should be has capability to access Admin server
     * @param password password of admin user
     * @param sslArgs if this server has SSL setting, it is used for establishing SSL session
     * @exception NodeManagerException if error occurs when making MBean reference
     */
    public void initializeJ2EEServerMBean(String username, String password, String sslArgs) throws NodeManagerException {
        // Requires serverUrl, which afterStartServer normally reads from the address file. The
        // connection comes from a shared client manager keyed by host and subject, the J2EEServer
        // object name is looked up by server name, and the proxy is kept for later stop and status
        // calls. Failures are logged and wrapped. In every case the SSL properties are restored
        // and the security context is logged out.
        Map<String, String> sslArguments = setSSLOptions(sslArgs, true);

        HostInfo hostInfo = HostInfo.fromServerAddressToHostInfo(this.serverUrl);

        try {
            MBeanServerConnection serverConn = MBeanServerConnectionClientManager2.getInstance().get(hostInfo, Subject.makeSubject(username, password));
            ObjectName j2eeServerObjectName = NMJMXUtility.queryJ2EEServer(serverConn, this.serverName);
            this.j2EEServerMBean = MBeanServerInvocationHandler.newProxyInstance(serverConn, j2eeServerObjectName, J2EEServerMBean.class, false);
        } catch (Exception e) {
            if (logger.isLoggable(JeusMessage_NodeManager._126_LEVEL)) {
                logger.log(JeusMessage_NodeManager._126_LEVEL, JeusMessage_NodeManager._126, serverName, e);
            }
            throw new NodeManagerException(e);
        } finally {
            unsetSSLOptions(sslArguments);
            try {
                SecurityCommonService.logout();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Returns JeusServerState for internal request
     * @return current JeusServerState. if state is being changed, returns tempState
     * @throws NodeManagerException get the server state from server process(by using jmx). if error occurred then this exception will be thrown.
     */
    public JeusServerState getServerStateForRequest() throws NodeManagerException {
        // Uses the stored username, the decrypted password and the stored SSL arguments.
        return getServerStateForRequest(getUserNameFromProperties(), getPasswordFromProperties(), getSslArgsFromProperties());
    }

    /**
     * Creates the proxy on first use, asks the server for its current status, records it (writing
     * the state file only if it changed) and returns it; other throwables are wrapped in
     * NodeManagerException.
     */
    public JeusServerState getServerStateForRequest(String userName, String password, String sslArgs) throws NodeManagerException {
        try {
            if (this.j2EEServerMBean == null) {
                initializeJ2EEServerMBean(userName, password, sslArgs);
            }
            tempServerState = this.j2EEServerMBean.getCurrentStatus();
            updateServerState(tempServerState);
            return this.tempServerState;
        } catch (Throwable t) {
            if (t instanceof NodeManagerException) {
                throw (NodeManagerException) t;
            }

            throw new NodeManagerException(t);
        }
    }

    /**
     * Returns pid of current server process. if server was not started yet, pid holds <i>-1</i>.
     * @return pid of current server process
     */
    public long getPid() {
        return pid;
    }

    public void setPid(long pid) {
        this.pid = pid;
    }

    /**
     * Returns service address of current server. if server was not started yet, serviceUrl value will be <i>null</i>.
     * @return service address of current server
     */

    public String getServerUrl() {
        return serverUrl;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    /**
     * Returns current server state.
     * @return server state.
     */
    public JeusServerState getServerState() {
        return serverState;
    }

    /**
     * True from a stop or clear until the next start or adoption.
     */
    public boolean getDownServer() {
        return downServer.get();
    }

    /**
     * Changes only the in-memory state; updateServerState also writes the state file.
     */
    public void setServerState(JeusServerState serverState) {
        this.serverState = serverState;
    }

    /**
     * Acts only on the first call, because it assigns serverPropertiesFile before checking that
     * the file exists; if the file is absent then, later calls do not retry. A read error is
     * logged and the in-memory state set to null.
     */
    private void loadServerPropertiesFile() {
        if (this.serverPropertiesFile == null) {

            this.serverPropertiesFile = nmContext.getServerPropertiesFile(domainName, serverName);
            FileInputStream fin = null;

            if (!this.serverPropertiesFile.exists()) {
                return;
            }

            try {
                fin = new FileInputStream(this.serverPropertiesFile);
                serverProperties.load(fin);
            } catch (IOException e) {
                if (logger.isLoggable(JeusMessage_NodeManager._116_LEVEL)) {
                    logger.log(JeusMessage_NodeManager._116_LEVEL, JeusMessage_NodeManager._116, serverName, e);
                }

                setServerState(null);
            } finally {

                if (fin != null) {
                    try {
                        fin.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
    }

    private String getDasUrlFromProperties() {
        loadServerPropertiesFile();

        if (this.serverProperties != null) {
            return this.serverProperties.getProperty("dasurl");
        }
        return null;
    }

    private String getUserNameFromProperties() {
        loadServerPropertiesFile();

        if (this.serverProperties != null) {
            return this.serverProperties.getProperty("username");
        }

        return null;
    }

    /**
     * Decrypts the stored password with "aes"; a missing entry or a failed decryption returns
     * null.
     */
    private String getPasswordFromProperties() {
        loadServerPropertiesFile();

        if (this.serverProperties != null) {
            String encodedPassword = this.serverProperties.getProperty("password");

            if (encodedPassword != null) {
                try {
                    NMEncryptionUtil.init(new TmaxProvider());
                    return NMEncryptionUtil.decryptPassword("aes", encodedPassword);
                } catch (DecryptionException e) {
                    e.printStackTrace();
                }
            }
        }

        return null;
    }

    private String getSslArgsFromProperties() {
        loadServerPropertiesFile();

        if (this.serverProperties != null) {
            return this.serverProperties.getProperty("sslArguments");
        }

        return null;
    }

    /**
     * Check if server is restarted within server restart check duration time by server restart 
     * thread, the check result will be fed back to this server lifecycle manager 
     * @return boolean true if this server can be restarted again
     */
    public boolean checkServerRestartCount() {
        // Creates the checker on first use and returns whether another restart is still allowed
        // within the configured window.
        if (serverRestartCountChecker == null) {
            serverRestartCountChecker = new ServerRestartcountChecker();
        }

        return serverRestartCountChecker.checkServerRefork();
    }

    /**
     * reset server restart check duration time and clear restart try count
     */
    public void clearServerRestartCount() {
        // Throws NullPointerException if checkServerRestartCount was never called, because the
        // checker is created there.
        this.serverRestartCountChecker.clear();
    }

    /**
     * Checks server restart count and restart duration time
     */
    public static class ServerRestartcountChecker {
        /**
         * Start time of the current window in milliseconds, -1 before the first check.
         */
        private long restartCheckDuration;
        /**
         * Restarts counted inside the current window.
         */
        private int restartCheckCount;

        private final long serverRestartDurationTime;
        private final int serverRestartTryCount;

        public ServerRestartcountChecker() {
            JeusNodeManager jNodeManager = JeusNodeManager.getInstance();
            NodeManagerConfig config = jNodeManager.getConfig();
            this.serverRestartDurationTime = config.getServerRestartDurationTime();
            this.serverRestartTryCount = config.getServerRestartTryCount();

            clear();
        }
        
        public void clear() {
            this.restartCheckDuration = -1;
            this.restartCheckCount = 0;
        }

        /**
         * Counts restarts in a window of serverRestartDurationTime milliseconds that opens at the
         * first check; a restart after the window opens a new one with count 1. With a 60000 ms
         * window and a try count of 3, checks at 0, 10 and 20 seconds give counts 1, 2 and 3 and
         * return true, true and false. A check at 70 seconds resets the count to 1 and returns
         * true.
         */
        public boolean checkServerRefork() {
            // it means that server is restarted
            long currentTime = System.currentTimeMillis();

            if (this.restartCheckDuration == -1) {
                this.restartCheckDuration = currentTime;
            }

            // The elapsed time is measured from the start of the window, and a value equal to the
            // limit still counts as inside it.
            if ((currentTime - this.restartCheckDuration) <= this.serverRestartDurationTime) {
                this.restartCheckCount++;
            } else {
                this.restartCheckCount = 1;
                this.restartCheckDuration = currentTime;
            }

            logger.log(Level.FINEST, "####### restart check count=" + this.restartCheckCount + ", restart check duration=" + (currentTime - this.restartCheckDuration));

            // Strictly less than, so a try count of 3 yields only two true results per window.
            return (this.restartCheckCount < this.serverRestartTryCount);
        }
    }

    public String getDomainName() {
        return domainName;
    }

    public String getServerName() {
        return serverName;
    }

    public boolean isAdminServer() {
        return isAdminServer;
    }

    public void setAdminServer(boolean adminServer) {
        isAdminServer = adminServer;
    }
    
    /**
     * Makes a new thread when none exists or the old one is not alive. A running thread keeps its
     * original credentials and only takes a new process when one is given. Returns the shared
     * holder, not the thread.
     */
    public AtomicReference<MonitoringServerThread> setMonitoringServerThread(String dasUrl, String domainName, String serverName, String username, String password, boolean isAdminServer, Process serverProcess, boolean bootTime) {
        if (monitoringServerThread.get() == null) {
            monitoringServerThread.set(new MonitoringServerThread(dasUrl, domainName, serverName, username, password, isAdminServer, serverProcess, bootTime));
        } else {
            if (!monitoringServerThread.get().isAlive()) {
                monitoringServerThread.set(new MonitoringServerThread(dasUrl, domainName, serverName, username, password, isAdminServer, serverProcess, bootTime));
            } else {
                if (serverProcess != null) {
                    monitoringServerThread.get().setServerProcess(serverProcess);
                }
            }
        }
        return this.monitoringServerThread;
    }
    
    /**
     * After this, startMonitor and waitUntilProcessExit need a new setMonitoringServerThread call.
     */
    public void clearMonitoringServerThread() {
        monitoringServerThread.set(null);
    }


    /**
     * Resolves the lock, pid, state and address files for this domain and server from the node
     * manager context.
     */
    public void initFileContext() {
        JeusNodeManager.getInstance();
        NodeManagerContext context = JeusNodeManager.getContext();

        lockFile = context.getLockFile(domainName, serverName);
        pidFile = context.getPidFile(domainName, serverName);
        stateFile = context.getStateFile(domainName, serverName);
        addressFile = context.getAddressFile(domainName, serverName);
    }

    /**
     * Writes the pid, then the state, each only if it changed, then reads the address file and
     * joins its lines without separators into the server URL. If the address file cannot be read,
     * the error is logged and the previous URL stays.
     */
    public void afterStartServer(JeusServerState state, long pid) throws NodeManagerException {
        updateServerPid(pid);
        updateServerState(state);

        BufferedReader addressReader = null;
        try {
            addressReader = new BufferedReader(new InputStreamReader(new FileInputStream(addressFile)));
            String line = null;
            StringBuilder buffer = new StringBuilder();

            while ((line = addressReader.readLine()) != null) {
                buffer.append(line);
            }
            // An empty address file gives an empty string, not null.
            setServerUrl(buffer.toString());
        } catch (IOException e) {
            if (logger.isLoggable(JeusMessage_NodeManager._131_LEVEL)) {
                logger.log(JeusMessage_NodeManager._131_LEVEL, JeusMessage_NodeManager._131, serverName, e);
            }
        } finally {
            if (addressReader != null) {
                try {
                    addressReader.close();
                } catch (IOException e) {
                    if (logger.isLoggable(JeusMessage_NodeManager._132_LEVEL)) {
                        logger.log(JeusMessage_NodeManager._132_LEVEL, JeusMessage_NodeManager._132, serverName, e);
                    }
                }
            }
        }

    }

    /**
     * An unchanged pid is not rewritten. Otherwise the pid file holds the number and CRLF in the
     * bootstrap file encoding, so 4321 becomes "4321\r\n"; write errors are only logged.
     */
    public void updateServerPid(long pid) {
        if (pid == this.pid) {
            return;
        }
        this.pid = pid;

        FileOutputStream pidFout = null;

        try {
            pidFout = new FileOutputStream(pidFile);
            pidFout.write((pid + "\r\n").getBytes(JeusBootstrapPropertyValues.FILE_ENCODING));
        } catch (IOException e) {
            if (logger.isLoggable(JeusMessage_NodeManager._133_LEVEL)) {
                logger.log(JeusMessage_NodeManager._133_LEVEL, JeusMessage_NodeManager._133, serverName, e);
            }
        } finally {
            if (pidFout != null) {
                try {
                    pidFout.close();
                } catch (IOException e) {
                    if (logger.isLoggable(JeusMessage_NodeManager._134_LEVEL)) {
                        logger.log(JeusMessage_NodeManager._134_LEVEL, JeusMessage_NodeManager._134, serverName, e);
                    }
                }
            }
        }
    }

    /**
     * A null or unchanged state is ignored, so the file is written only on transitions; it holds
     * the state's text and CRLF, and write errors are only logged.
     */
    public void updateServerState(JeusServerState state) {
        if (state == null || state.equals(this.serverState)) {
            return;
        } else {
            this.serverState = state;
        }

        FileOutputStream stateFout = null;

        try {
            stateFout = new FileOutputStream(stateFile);
            stateFout.write((state + "\r\n").getBytes(JeusBootstrapPropertyValues.FILE_ENCODING));
        } catch (IOException e) {
            if (logger.isLoggable(JeusMessage_NodeManager._130_LEVEL)) {
                logger.log(JeusMessage_NodeManager._130_LEVEL, JeusMessage_NodeManager._130, serverName, e);
            }
        } finally {
            if (stateFout != null) {
                try {
                    stateFout.close();
                } catch (IOException e) {
                    if (logger.isLoggable(JeusMessage_NodeManager._121_LEVEL)) {
                        logger.log(JeusMessage_NodeManager._121_LEVEL, JeusMessage_NodeManager._121, serverName, e);
                    }
                }
            }
        }
    }

    public void afterStopServer(boolean nmDown, boolean downNormally) {
        // The lock is released whether or not the server went down normally.
        lockManager.releaseLock(lockFile);

        if (downNormally) {
            // The pid and lock files are removed only for a normal down, and the state file is
            // kept when the node manager is going down, so the last state survives a node manager
            // shutdown.
            pidFile.delete();
            lockFile.delete();

            // state file is kept when node-manager is down
            if (!nmDown) {
                stateFile.delete();
            }
        }
    }
}
