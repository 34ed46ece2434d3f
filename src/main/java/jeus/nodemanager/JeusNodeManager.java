/*
 * Runs the node manager process. main parses options, checks the license, loads or creates the
 * configuration, sets up logging, optionally pairs with a standby instance over a local port, and
 * then opens the command listener. It rebuilds per-domain server managers from files each server
 * leaves on disk, starts monitoring them, restarts the ones whose recorded state asks for it, and
 * starts the configured RQS processes. Static maps keyed by domain name hold the server and
 * process managers that other classes share. The main thread then waits on a one-count latch until
 * stopNodeManager releases it, shuts the standby helpers down and exits with status 0.
 */
package jeus.nodemanager;

import com.renmeno.jce.provider.TmaxProvider;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

import jeus.launcher.JeusMessage_Launcher;
import jeus.management.j2ee.JeusServerState;
import jeus.nodemanager.RQS.RQSConfig;
import jeus.nodemanager.RQS.RQSDomainManager;
import jeus.nodemanager.RQS.RQSManager;
import jeus.nodemanager.exception.NodeManagerException;
import jeus.nodemanager.listener.Listener;
import jeus.nodemanager.listener.PlainListener;
import jeus.nodemanager.listener.SSLListener;
import jeus.nodemanager.util.NMEncryptionUtil;
import jeus.util.CUtility;
import jeus.util.JeusPrintStream;
import jeus.util.JeusVersion;
import jeus.util.Runner;
import jeus.util.console.NodeManagerOptionParser;
import jeus.util.file.FileLockManager;
import jeus.util.logging.JeusLogManager;
import jeus.util.logging.JeusLogRecord;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessageBundles;
import jeus.util.message.JeusMessage_NodeManager;
import jeus.util.security.encrypt.DecryptionException;
import jeus.util.server.JeusEnvironment;

public class JeusNodeManager {
    /**
     * Stamped into JeusLogRecord.JVM_ID by initConfiguration, so every log record written by this
     * process carries this id.
     */
    private static final String NODEMANAGER_JVMID = "nodemanager";
    
    /**
     * Shared through getLogger and used by the nested thread classes. Its file output is attached
     * in initConfiguration and reattached in doStandby when a standby instance takes over.
     */
    protected static JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.nodemanager");

    /**
     * Eager singleton: the constructor is private, so getInstance is the only way to reach it, and
     * main uses that same object.
     */
    private static JeusNodeManager nodeManager = new JeusNodeManager();

    /**
     * Supplies every path used here: the domains directory, per-server lock, pid, state, address
     * and properties files, the config file and the patch directories. It is handed to
     * JeusEnvironment.init before anything else reads a path.
     */
    private static NodeManagerContextImpl context = new NodeManagerContextImpl();

    /**
     * Null until initConfiguration runs, so every method that reads it must run after init, which
     * is the order main keeps.
     */
    private NodeManagerConfig config;

    /**
     * Built in initializeListener as either an SSL or a plain listener, depending on the
     * configuration.
     */
    private Listener listener;

    /**
     * Stays null unless a positive standby port is configured and doStandby gets as far as
     * creating it. downStandby checks for null before using it.
     */
    private static NodeManagerStandbyListener standbyListener = null;

    /**
     * Created in doStandby after the standby listener has started. main calls redirectOutput on it
     * only when it is non-null.
     */
    private static NodeManagerStandbyRunner standbyProcess = null;

    /**
     * Holds -1 until doStandby records this process's id and passes it to the standby listener.
     */
    public static int currentPid = -1;

    /**
     * Holds the process id of the active node manager, as reported to a standby instance in reply
     * to CONNECT. checkActiveNodeManager kills that process in its finally block when this value
     * is positive.
     */
    public static int parentPid = -1;

    /**
     * Filled at boot from the files on disk, and later through addDomainManager.
     * getDomainManagerMap returns this same map, so callers see and change the live entries.
     */
    private static final ConcurrentHashMap<String, DomainManager> domainManagerMap = new ConcurrentHashMap<String, DomainManager>();

    /**
     * Maps a domain name to the manager of its configured non-server processes (RQS). Entries are
     * added only through addProcessDomainManager.
     */
    private static final ConcurrentHashMap<String, ProcessDomainManager> processDomainManagerMap = new ConcurrentHashMap<String, ProcessDomainManager>();

    /**
     * main waits on this latch. A single countDown in stopNodeManager releases it, and any later
     * countDown has no further effect.
     */
    private static final CountDownLatch stopSignal = new CountDownLatch(1);
    
    /**
     * File lock manager created once with an argument of 0L and handed out by getLockManager.
     */
    private static final FileLockManager lockManager = FileLockManager.getNIOFileLockManager(0L);

    static {
        // logs the shutdown message and flushes the log when the JVM exits
        Thread t = new Thread() {
            @Override
            public void run() {
                // The hook runs on any JVM exit, including the System.exit calls in this class, so
                // the closing message and buffered records still reach the log file.
                if (logger.isLoggable(JeusMessage_NodeManager._31_LEVEL)) {
                    logger.log(JeusMessage_NodeManager._31_LEVEL, JeusMessage_NodeManager._31);
                }
                logger.flush();
            }
        };

        t.setName("JEUS_NODEMANAGER_SHUTDOWN_THREAD");
        // Registered from the static initializer, so it is in place before main does any work.
        Runtime.getRuntime().addShutdownHook(t);

    }

    private JeusNodeManager() {
    }

    public static JeusNodeManager getInstance() {
        return nodeManager;
    }

    public static JeusLogger getLogger() {
        return logger;
    }

    /**
     * Startup order matters: init sets config and the log file, monitoringOnBootTime fills
     * domainManagerMap, startProcessOnBootTime then relies on that map, and startProcess launches
     * the RQS processes.
     */
    public static void main(String[] args) {
        NodeManagerOptionParser nodeManagerOptionParser = new NodeManagerOptionParser();
        // When the parser rejects the arguments, main returns before any logging, configuration or
        // listener is set up.
        if(!nodeManagerOptionParser.checkArgumentsAndSetValues(args)) {
            return;
        }
        
        // Can end the JVM with status 1 when the boot check fails.
        checkLicense();

        //nodemanager instance setup
        JeusNodeManager nodeManager = JeusNodeManager.getInstance();
        // A standby instance blocks inside this call until the active node manager it watches is
        // gone.
        nodeManager.init(args, nodeManagerOptionParser.isStandby());
        nodeManager.monitoringOnBootTime();
        nodeManager.startProcessOnBootTime(nodeManagerOptionParser);
        nodeManager.startProcess();

        // Done only after all startup steps, and only when a standby runner was created.
        if (standbyProcess != null) {
            standbyProcess.redirectOutput();
        }

        try {
            logger.flush();
            // Blocks until stopNodeManager counts the latch down. Everything below runs after
            // that.
            stopSignal.await();
        } catch (InterruptedException e) {
            if (logger.isLoggable(JeusMessage_NodeManager._122_LEVEL)) {
                logger.log(JeusMessage_NodeManager._122_LEVEL, JeusMessage_NodeManager._122, e);
            }
        } finally {
            // The finally block makes sure standby helpers are shut down even when the wait is
            // interrupted.
            nodeManager.downStandby();
        }

        if (logger.isLoggable(JeusMessage_NodeManager._119_LEVEL)) {
            logger.log(JeusMessage_NodeManager._119_LEVEL, JeusMessage_NodeManager._119);
        }
        if(logger != null) {
            logger.flush();
        }
        // Exiting also runs the shutdown hook, which logs the final message once more and flushes.
        System.exit(0);
    }

    /**
     * Checks the license and warns when it is about to expire.
     */
    private static void checkLicense() {
        // When the boot check fails, the process logs and exits with status 1 before any
        // configuration is read.
        if (!Runner.checkBoot()) {
            logger.log(JeusMessage_Launcher._80_LEVEL, JeusMessage_Launcher._80);
            System.exit(1);
        }

        int licenseType = Runner.getLicenseType();

        // 5: academic license, 4: trial license
        if (licenseType == 5 || licenseType == 4) {
            printLicenseInfo();
        }

        // A due value of 0 or less means no expiry is set, so no warning is given.
        long due = Runner.getLicenseDue();
        if (due > 0) {
            // The difference in milliseconds is divided by 86,400,000 and truncated to whole days.
            // For example, 10.7 days left gives 10 and logs a warning, 20 days left logs nothing,
            // and a past due date gives a negative number, which is also warned about.
            long timeleft = (due) - System.currentTimeMillis();
            timeleft /= (1000 * 60 * 60 * 24);

            if (timeleft <= 14) {
                logger.log(JeusMessage_Launcher._83_LEVEL, JeusMessage_Launcher._83, timeleft);
            }
        }
    }

    /**
     * Prints to standard output rather than the log: the version, the full version, the license
     * label and the number of licensed clients. Other license types print nothing.
     */
    private static void printLicenseInfo() {
        int licenceType = Runner.getLicenseType();

        if (licenceType == 5) {
            System.out.println(JeusMessageBundles.getMessage(JeusMessage_Launcher._82, JeusVersion
                    .getVersion(), JeusVersion.getFullVersion(), "Academic License",
                    Runner.getNumOfLicensedClient()));
        } else if (licenceType == 4) {
            System.out.println(JeusMessageBundles.getMessage(JeusMessage_Launcher._82, JeusVersion
                    .getVersion(), JeusVersion.getFullVersion(), "Trial License",
                    Runner.getNumOfLicensedClient()));
        }
    }

    /*
     * NOTE : parse configuration file and initialize listener and try standby
     */
    private void init(String[] args, boolean isStandby) {
        // The environment must know the context before any path lookup below.
        JeusEnvironment.init(context, JeusEnvironment.ContextType.NodeManagerContext);

        // Prepares the encryption helper with the JCE provider. startMonitoring prepares it again
        // right before it decrypts a stored password.
        NMEncryptionUtil.init(new TmaxProvider());
        // read configuration file
        initConfiguration(isStandby);
        // Standby pairing happens only when the port parses to a positive integer. A non-numeric
        // value throws NumberFormatException out of init and ends main.
        if (config.getStandbyPort() != null && Integer.parseInt(config.getStandbyPort()) > 0) {
            doStandby(args, isStandby);
        }
        // The listener is opened only after doStandby returns, so a standby instance binds the
        // command port only once it has taken over.
        initializeListener();
    }

    private void initConfiguration(boolean isStandby) {
        // parse configuration file
        boolean fileExist = true;
        Exception exception = null;

        try {
            config = NodeManagerConfig.getInstance();
            config.init();
            config.loadConfigfile(context.getNodeManagerConfigFilePath());
        } catch (IOException e) {
            // A missing file is recognised only by this exact exception message. Any other I/O or
            // parsing error leaves fileExist true and becomes fatal further down.
            if (e.getMessage() != null && e.getMessage().equals("Config file doesn't exist.")) {
                fileExist = false;
            }
            exception = e;
        } catch (Exception e) {
            exception = e;
        }

        // set up print stream and logging after the configuration is parsed
        JeusPrintStream.setJeusStream();
        JeusLogManager.disableReset();
        JeusLogRecord.JVM_ID = NODEMANAGER_JVMID;
        
        JeusLogger.createDefaultFileNodeManagerLogger(logger, config.getLogFileName(), isStandby);
        // Both branches below sit under the _101 level check, including the standby message, which
        // is logged at the _201 level.
        if (logger.isLoggable(JeusMessage_NodeManager._101_LEVEL))
            if (!isStandby) {
                logger.log(JeusMessage_NodeManager._101_LEVEL, JeusMessage_NodeManager._101);
            } else {
                logger.log(JeusMessage_NodeManager._201_LEVEL, JeusMessage_NodeManager._201);
            }

        if (logger.isLoggable(JeusMessage_NodeManager._102_LEVEL))
            logger.log(JeusMessage_NodeManager._102_LEVEL, JeusMessage_NodeManager._102);

        if (exception != null) {
            if (logger.isLoggable(JeusMessage_NodeManager._105_LEVEL))
                logger.log(JeusMessage_NodeManager._105_LEVEL, JeusMessage_NodeManager._105, exception);

            // A file that exists but could not be loaded stops the process with status 1. A
            // missing file instead continues with the defaults set by config.init.
            if (fileExist) {
                System.exit(1);
            }
        }

        // config file doesn't exist, so save a new one
        if (!fileExist) {
            try {
                if (logger.isLoggable(JeusMessage_NodeManager._103_LEVEL))
                    logger.log(JeusMessage_NodeManager._103_LEVEL, JeusMessage_NodeManager._103);
                // Writes the default configuration so the next start finds a file. A failed save
                // is only logged.
                config.saveConfigFile();
            } catch (Exception e) {
                if (logger.isLoggable(JeusMessage_NodeManager._104_LEVEL))
                    logger.log(JeusMessage_NodeManager._104_LEVEL, JeusMessage_NodeManager._104,
                            e);
            }
        }
        // Checked even after a fresh default file was written, so a disabled setting always ends
        // the process with status 1.
        if (!config.isUseNodeManager()) {
            if (logger.isLoggable(JeusMessage_NodeManager._106_LEVEL))
                logger.log(JeusMessage_NodeManager._106_LEVEL, JeusMessage_NodeManager._106);
            System.exit(1);
        }
    }

    /**
     * creates and starts the listener which receives commands from admin servers and clients
     */
    private void initializeListener() {
        try {
            InetAddress inetAddress = InetAddress.getByName(config.getHost());
            SocketAddress socketAddress = new InetSocketAddress(inetAddress, config.getPort());
            
            // initialize listener
            if (config.isUseSSLListener()) {
                listener = new SSLListener(socketAddress);
            } else {
                listener = new PlainListener(socketAddress);
            }
            listener.initialize();
            listener.createServerSocket();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        listener.start();
    }

    /**
     * Monitor jeus servers, reading their information from the server properties file
     */
    private void monitoringOnBootTime() {
        // check files
        initProcessManagerToBeMonitored();
        // Must follow initProcessManagerToBeMonitored, because it walks the domain map that the
        // scan fills.
        startMonitoring();
    }

    /**
     * Rebuilds per-domain server managers from the files each server leaves behind. A server whose
     * state file names a shutdown or shutting-down state is skipped. A server that has lock,
     * address and pid files is registered, with its state when one was read. Otherwise a server is
     * registered only when its state says it needs a restart.
     */
    private void initProcessManagerToBeMonitored() {
        // collect the servers of each domain from their lock, pid, address and state files
        File domainsDir = new File(context.getDomainsDir());
        
        File[] domains = domainsDir.listFiles(new DirectoryFileFilter());

        // When there are no domain directories, or the listing fails, the map is left untouched.
        if (domains == null || domains.length <= 0)
            return;

        for (File domainHome : domains) {
            List<ServerLifeCycleManager> managerList = new ArrayList<ServerLifeCycleManager>();
            
            String domainName = domainHome.getName();
            DomainManager domainManager = new DomainManager(domainName);
            File serversRoot = new File(domainHome, context.getServersDir());
            
            File[] servers = serversRoot.listFiles(new DirectoryFileFilter());
            // A domain with no server directories is never put into the map. A domain with servers
            // is stored even when none of them gets registered.
            if (servers == null || servers.length == 0) {
                continue;
            }

            //check lock file.
            for (File serverHome : servers) {
                String serverName = serverHome.getName();
                File lockFile = context.getLockFile(domainName, serverName);
                File pidFile = context.getPidFile(domainName, serverName);
                File stateFile = context.getStateFile(domainName, serverName);
                File addressFile = context.getAddressFile(domainName, serverName);
                
                JeusServerState state = null;
                if (stateFile.exists()) {
                    BufferedReader serverStateReader = null;
                    try {
                        serverStateReader = new BufferedReader(new InputStreamReader(new FileInputStream(stateFile)));
                        StringBuilder stateBuffer = new StringBuilder();
                        String stateLine = null;
                        // Lines are joined without separators, so a state name split across lines
                        // is still read as one word.
                        while ((stateLine = serverStateReader.readLine()) != null) {
                            stateBuffer.append(stateLine);
                        }
                        try {
                            // Empty or unknown content makes valueOf throw
                            // IllegalArgumentException, which leaves state null and treats the
                            // server as having no recorded state.
                            state = JeusServerState.valueOf(stateBuffer.toString());
                        } catch (IllegalArgumentException e) {                            
                        }
                        if(state != null && (state.isShutdown() || state.isShuttingDown())) {
                                // The finally block below still closes the reader when this
                                // continue skips the server.
                                continue;
                        }
                    } catch (IOException e) {
                        logger.log(JeusMessage_NodeManager._120_LEVEL, JeusMessage_NodeManager._120, serverName, e);
                    } finally {
                        if(serverStateReader != null) {
                            try {
                                serverStateReader.close();
                            } catch (IOException e) {
                                logger.log(JeusMessage_NodeManager._121_LEVEL, JeusMessage_NodeManager._121, serverName, e);
                            }         
                        }
                    }
                } 

                if (lockFile.exists() && addressFile.exists() && pidFile.exists()) {
                    ServerLifeCycleManager manager = domainManager.addServerManager(serverName);
                    if(state != null) {
                        manager.setServerState(state);
                    }
                } else if(state != null && state.needToRestart()) {
                    ServerLifeCycleManager manager = domainManager.addServerManager(serverName);
                    manager.setServerState(state);
                }
            }
            domainManagerMap.put(domainName, domainManager);
        }
    }

    /**
     * For each registered server that is not awaiting a restart, reads its properties file and
     * starts a monitor thread. Servers awaiting a restart are left to restartServerProcess. When
     * the properties file is missing or cannot be read, the server's state is reset to null and no
     * monitor is started.
     */
    private void startMonitoring() {
        for (String domainName : domainManagerMap.keySet()) {
            final DomainManager domainManager = domainManagerMap.get(domainName);

            Set<String> serverInDomain = domainManager.getServerManagerMap().keySet();

            for (String serverName : serverInDomain) {
                if (logger.isLoggable(JeusMessage_NodeManager._115_LEVEL)) {
                    logger.log(JeusMessage_NodeManager._115_LEVEL, JeusMessage_NodeManager._115, domainName, serverName);
                }

                ServerLifeCycleManager serverLifeCycleManager = domainManager.getServerManager(serverName);
                JeusServerState serverState = serverLifeCycleManager.getServerState();
                
                // These servers are started later by restartServerProcess, so monitoring them here
                // is skipped.
                if(serverState != null && serverState.needToRestart()) {
                    continue;
                }

                File serverPropsFile = context.getServerPropertiesFile(domainName, serverName);
                if (serverPropsFile.exists()) {
                    Properties serverProps = new Properties();
                    FileInputStream serverPropsIn = null;
                    try {
                        serverPropsIn = new FileInputStream(serverPropsFile);
                        serverProps.load(serverPropsIn);
                    } catch (IOException e) {
                        if (logger.isLoggable(JeusMessage_NodeManager._116_LEVEL)) {
                            logger.log(JeusMessage_NodeManager._116_LEVEL, JeusMessage_NodeManager._116, serverName, e);
                        }
                        serverLifeCycleManager.setServerState(null);
                        continue;
                    } finally {
                        if (serverPropsIn != null) {
                            try {
                                serverPropsIn.close();
                            } catch (IOException e) {
                            }
                        }
                    }
                    String dasurl = serverProps.getProperty("dasurl");
                    String username = serverProps.getProperty("username");
                    String password = serverProps.getProperty("password");
                    // If decryption throws, the stack trace is printed and the stored value is
                    // passed on unchanged.
                    if(password != null) {
                        try {
                            NMEncryptionUtil.init(new TmaxProvider());
                            password = NMEncryptionUtil.decryptPassword("aes:256", password);
                        } catch (DecryptionException e) {
                            e.printStackTrace();
                        }
                    }
                    
                    String sslArguments = serverProps.getProperty("sslArguments");
                    
                    boolean adminServer = false;
                    // A missing or empty dasurl marks the server as the admin server itself. Any
                    // non-empty value marks it as a managed server reporting to that URL.
                    if(dasurl == null || dasurl.length() == 0) {
                        adminServer = true;
                    }
                    AtomicReference<MonitoringServerThread> monitoringServerThread = 
                        serverLifeCycleManager.setMonitoringServerThread(
                               dasurl, domainName, serverName, username, password, adminServer, null, true);
                    if(sslArguments != null) {
                        // The SSL arguments are applied to the monitor thread before startMonitor,
                        // so the first connection already uses them.
                        monitoringServerThread.get().setSSLArguments(sslArguments);
                    }
                    serverLifeCycleManager.startMonitor();
                } else {
                    if (logger.isLoggable(JeusMessage_NodeManager._117_LEVEL)) {
                        logger.log(JeusMessage_NodeManager._117_LEVEL, JeusMessage_NodeManager._117, serverName);
                    }
                    serverLifeCycleManager.setServerState(null);
                }
            }
        }
    }

    private void startProcessOnBootTime(NodeManagerOptionParser nodeManagerOptionParser) {
        // The admin server named on the command line is started before any recorded restarts are
        // handled.
        startDAS(nodeManagerOptionParser);
        restartServerProcess();
    }

    /**
     * Acts only when both a domain name and a server name were given as options. addDomainManager
     * returns the existing domain manager if the boot-time scan already created one.
     */
    private void startDAS(NodeManagerOptionParser nodeManagerOptionParser) {
        String domainName = nodeManagerOptionParser.getDomainName();
        String serverName = nodeManagerOptionParser.getServerName();

        if (domainName == null || serverName == null) {
            return;
        }

        if (logger.isLoggable(JeusMessage_NodeManager._163_LEVEL))
            logger.log(JeusMessage_NodeManager._163_LEVEL, JeusMessage_NodeManager._163, domainName, serverName);

        DomainManager domainManager = this.addDomainManager(domainName);
        ServerLifeCycleManager dasProcessManager = domainManager.addServerManager(serverName);
        
        JeusServerState serverState = dasProcessManager.getServerState();
        // The server is booted only when it has no recorded state or is shut down. The force and
        // standby options are passed on as booting arguments. A failed start is logged and does
        // not stop the node manager.
        if (serverState == null || serverState.isShutdown()) {
            List<String> bootingArguments = new ArrayList<String>();
            if (nodeManagerOptionParser.isStartForcibly()) {
                bootingArguments.add("-force");
            }
            if (nodeManagerOptionParser.isStandby()) {
                bootingArguments.add("-standby");
            }
            if (logger.isLoggable(JeusMessage_NodeManager._163_LEVEL))
                logger.log(JeusMessage_NodeManager._163_LEVEL, JeusMessage_NodeManager._163, domainName, serverName);

            try {
                dasProcessManager.startServer(null, nodeManagerOptionParser.getUsername(),
                        nodeManagerOptionParser.getPassword(), true, null, bootingArguments);
            } catch (Exception e) {
                if (logger.isLoggable(JeusMessage_NodeManager._162_LEVEL)) {
                    logger.log(JeusMessage_NodeManager._162_LEVEL, JeusMessage_NodeManager._162, serverName, e);
                }
            }
        }
    }

    /**
     * Each server whose state needs a restart is started on its own daemon thread, so main is not
     * held up and these threads do not keep the JVM alive.
     */
    private void restartServerProcess() {
        for (Map.Entry<String, DomainManager> entry : domainManagerMap.entrySet()) {
            DomainManager domainManager = entry.getValue();

            for (Map.Entry<String, ServerLifeCycleManager> serverEntry : domainManager
                    .getServerManagerMap().entrySet()) {

                ServerLifeCycleManager serverLifeCycleManager = serverEntry.getValue();
                JeusServerState serverState = serverLifeCycleManager.getServerState();
                
                if(serverState != null && serverState.needToRestart()) {
                    StartServerThread startServerThread = new StartServerThread(serverLifeCycleManager);
                    startServerThread.start();
                }
            }
        }
        return;
    }

    private void startProcess() {
        initProcess();
        startMonitoringProcess();
    }

    /**
     * Only RQSConfig entries are handled, and any other process type is ignored. A failed
     * checkConfig logs the error and leaves that process unregistered, while the other processes
     * still load.
     */
    private void initProcess() {
        for (ProcessConfig pconf : config.getProcessList()) {
            if (pconf instanceof RQSConfig) {
                RQSConfig conf = (RQSConfig) pconf;
                RQSManager manager = new RQSManager(conf);
                try {
                    manager.checkConfig();
                    // A new RQSDomainManager is built on every call, but addProcessDomainManager
                    // keeps the first one for each domain. For example, two RQS entries in domain
                    // d end up in one manager.
                    ProcessDomainManager<RQSManager> domainManager = addProcessDomainManager(conf
                            .getDomainName(), new RQSDomainManager(conf.getDomainName()));
                    domainManager.addProcessManager(conf.getProcessName(), manager);
                } catch (NodeManagerException e) {
                    if (logger.isLoggable(JeusMessage_NodeManager._90_LEVEL)) {
                        logger.log(JeusMessage_NodeManager._90_LEVEL, JeusMessage_NodeManager._90, conf.getProcessName(), e);
                    }
                }
            }
        }
    }

    private void startMonitoringProcess() {
        for (ProcessDomainManager<RQSManager> domainManager : processDomainManagerMap.values()) {
            for (ProcessManager processManager : domainManager.getProcessManagerMap().values()) {
                // Starts the monitoring of every registered process, in every domain, with the
                // argument true.
                processManager.startMonitoring(true);
            }
        }
    }

    /**
     * A standby instance first waits in checkActiveNodeManager until the active one is gone, then
     * reopens the log file as the active instance. After that, both kinds of instance bind the
     * standby listener on localhost at the standby port and start a NodeManagerStandbyRunner. On
     * any failure the error is logged, both are torn down, and init goes on to the command
     * listener.
     */
    private void doStandby(String[] args, boolean isStandby) {
        if (isStandby) {
            checkActiveNodeManager();
            // reopen the nodemanager log file as the active nodemanager
            logger.flush();
            logger.close();
            JeusLogger.createDefaultFileNodeManagerLogger(logger, config.getLogFileName(), false);
        }

        try {
            if (isStandby && logger.isLoggable(JeusMessage_NodeManager._202_LEVEL)) {
                logger.log(JeusMessage_NodeManager._202_LEVEL, JeusMessage_NodeManager._202);
            }

            InetAddress inetAddress = InetAddress.getByName("localhost");
            SocketAddress socketAddress = new InetSocketAddress(inetAddress, Integer.parseInt(config.getStandbyPort()));

            // The process id recorded here is what the standby listener is built with.
            currentPid = (int) CUtility.thisProcessPID;
            if (logger.isLoggable(JeusMessage_NodeManager._98_LEVEL))
                logger.log(JeusMessage_NodeManager._98_LEVEL, JeusMessage_NodeManager._98, currentPid);

            standbyListener = new NodeManagerStandbyListener(socketAddress, currentPid);
            standbyListener.initialize();
            standbyListener.createServerSocket();
            standbyListener.start();

            // Given the original command-line arguments and the standby flag.
            standbyProcess = new NodeManagerStandbyRunner(args, isStandby, logger);
            standbyProcess.startProcess();
        } catch (Exception e) {
            if (logger.isLoggable(JeusMessage_NodeManager._209_LEVEL))
                logger.log(JeusMessage_NodeManager._209_LEVEL, JeusMessage_NodeManager._209, e);
            downStandby();
        }
    }

    /**
     * check ActiveNodeManager. if active NodeManager failed, standby NodeManager starts to execute.
     */
    private void checkActiveNodeManager() {
        Socket socket = null;
        // The failure budget comes from the server restart try count. With a value of 3, the third
        // failure in a row without an OK in between ends the loop.
        int retryCount = config.getServerRestartTryCount();
        BufferedReader input = null;
        BufferedWriter output = null;

        try {
            socket = new Socket();
            socket.connect(new InetSocketAddress("localhost", Integer
                    .parseInt(config.getStandbyPort())));
            socket.setSoTimeout(1000);

            input = new BufferedReader(new InputStreamReader(socket.getInputStream()));
            output = new BufferedWriter(new OutputStreamWriter(socket.getOutputStream()));

            if (logger.isLoggable(JeusMessage_NodeManager._210_LEVEL))
                logger.log(JeusMessage_NodeManager._210_LEVEL, JeusMessage_NodeManager._210, "CONNECT");
            sendMessage(output, "CONNECT");

            // If the connection closes before the pid line arrives, readLine returns null and
            // parseMessage throws NullPointerException, which ends in the exit(-1) path.
            String pidMessage = input.readLine();
            parentPid = Integer.parseInt(parseMessage(pidMessage));

            if (logger.isLoggable(JeusMessage_NodeManager._211_LEVEL))
                logger.log(JeusMessage_NodeManager._211_LEVEL, JeusMessage_NodeManager._211, parentPid);

            for (;;) {
            	
                try {
                    if (logger.isLoggable(JeusMessage_NodeManager._212_LEVEL)) {
                        logger.log(JeusMessage_NodeManager._212_LEVEL, JeusMessage_NodeManager._212, "HEARTBEAT");
                    }
            	
                    sendMessage(output, "HEARTBEAT");

                    String msg = input.readLine();
                    // End of stream is turned into an IOException, so a closed peer spends the
                    // retry budget just like a read timeout does.
                    if (msg == null) {
                        throw new IOException("Socket might be closed");
                    }

                    msg = parseMessage(msg);
                    if (msg.equals("OK")) {
                        if (logger.isLoggable(JeusMessage_NodeManager._213_LEVEL))
                            logger.log(JeusMessage_NodeManager._213_LEVEL, JeusMessage_NodeManager._213, "OK");
                        if (retryCount != config.getServerRestartTryCount()) {
                            retryCount = config.getServerRestartTryCount();
                        }
                    } else if (msg.equals("TERMINATE")) {
                        if (logger.isLoggable(JeusMessage_NodeManager._211_LEVEL))
                            logger.log(JeusMessage_NodeManager._211_LEVEL, JeusMessage_NodeManager._211, "TERMINATE");
                        if (logger.isLoggable(JeusMessage_NodeManager._214_LEVEL))
                            logger.log(JeusMessage_NodeManager._214_LEVEL, JeusMessage_NodeManager._214);
                        System.exit(0);
                    }

                    Thread.sleep(1000);
                } catch (IOException e) {
                    // Once the budget reaches zero the IOException is rethrown. The outer catch
                    // logs it and returns, which lets this instance take over.
                    if (--retryCount <= 0) {
                        throw new IOException(e);
                    }
            	}
            }
        } catch (IOException ioe) {
            if (logger.isLoggable(JeusMessage_NodeManager._215_LEVEL))
                logger.log(JeusMessage_NodeManager._215_LEVEL, JeusMessage_NodeManager._215, ioe);
        } catch (Exception e) {
            // Covers a reply without the prefix, an unparsable pid and an interrupted sleep.
            // System.exit does not return, so the finally block is skipped on this path and on
            // TERMINATE.
            if (logger.isLoggable(JeusMessage_NodeManager._216_LEVEL))
                logger.log(JeusMessage_NodeManager._216_LEVEL, JeusMessage_NodeManager._216, e);
            System.exit(-1);
        } finally {
            logger.flush();
            if (parentPid > 0) {
                // Kills the old active process before this instance takes over.
                CUtility.killProcess(parentPid);
            }
            
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException e) {
                }
            }

            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                }
            }
            
            if(output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                }                
            }
        }
    }

    /**
     * The prefix must sit at index 0 and be followed by at least one character, and the text after
     * it is returned. For example, the prefix plus OK gives OK, while the prefix alone, or text
     * without it, throws NodeManagerException. A null message throws NullPointerException.
     */
    public static String parseMessage(String message) throws NodeManagerException {
        String command = new String();

        int magicCodeIdx = message.indexOf(String.valueOf("_NM973630NM_"));
        if (magicCodeIdx == 0 && message.length() > "_NM973630NM_".length()) {
            command = message.substring(magicCodeIdx + "_NM973630NM_".length());
            return command;
        } else {
            throw new NodeManagerException("Invalid message from Active NodeManager");
        }
    }

    /**
     * Writes the same prefix that parseMessage expects, then the message and CRLF, and flushes so
     * the peer's readLine gets the line at once.
     */
    public static void sendMessage(BufferedWriter output, String message) throws IOException {
        output.write("_NM973630NM_");
        output.write(message);
        output.write("\r\n");
        output.flush();
    }

    public static NodeManagerContextImpl getContext() {
        return context;
    }

    public NodeManagerConfig getConfig() {
        return config;
    }

    public static FileLockManager getLockManager() {
        return lockManager;
    }

    /**
     * Stops only the standby parts that were created, so it works whether or not standby mode was
     * configured.
     */
    public void downStandby() {
        if (standbyListener != null)
            standbyListener.down();

        if (standbyProcess != null)
            standbyProcess.down();
    }

    /**
     * Releases the main thread so that the nodemanager exits.
     * If requested, all servers on this machine are stopped first.
     */

    public void stopNodeManager() {
        stopNodeManager(false);
    }

    /**
     * When stopServer is true, this blocks until every local server has stopped or been killed,
     * and only then releases main. That keeps the servers from outliving the node manager.
     */
    public void stopNodeManager(boolean stopServer) {
    	if (stopServer) {
    		stopServerInLocalMachine();
    	}
        logger.flush();
        stopSignal.countDown();
    }
  
    /**
     * Gathers every server manager from all domains into a set, so the same manager is not stopped
     * twice, and stops them all in parallel. When the latch opens, or the wait is interrupted, any
     * server still not shut down, not awaiting a restart and with a known state is dumped and
     * killed.
     */
    private void stopServerInLocalMachine() {
        Set<ServerLifeCycleManager> serverLifeCycleManagers = new HashSet<ServerLifeCycleManager>();

        for (Map.Entry<String, DomainManager> entry : domainManagerMap.entrySet()) {
            DomainManager domainManager = entry.getValue();

            Map<String, ServerLifeCycleManager> serverLifeCycleManagerMap = domainManager
                    .getServerManagerMap();

            for (Map.Entry<String, ServerLifeCycleManager> serverEntry : serverLifeCycleManagerMap
                    .entrySet()) {
                ServerLifeCycleManager serverLifeCycleManager = serverEntry.getValue();

                serverLifeCycleManagers.add(serverLifeCycleManager);
            }
        }

        // The latch is sized to the number of managers. With no servers the count is 0 and await
        // returns at once.
        CountDownLatch stopServerSignal = new CountDownLatch(serverLifeCycleManagers.size());

        for (ServerLifeCycleManager serverLifeCycleManager : serverLifeCycleManagers) {
            StopServerThread stopServerThread = new StopServerThread(serverLifeCycleManager, stopServerSignal);
            stopServerThread.start();            
        }
        
        try {
            stopServerSignal.await();
        } catch (InterruptedException e) {
        }
        
        for (ServerLifeCycleManager serverLifeCycleManager : serverLifeCycleManagers) {
            JeusServerState serverState = serverLifeCycleManager.getServerState();
            if(serverState == null || serverState.isShutdown() || serverState.needToRestart()) {
                continue;
            }
            serverLifeCycleManager.dumpAndKillProcess(true);
        }
    }

    /**
     * Daemon thread that asks one server to stop. It counts the shared latch down in finally, so a
     * failed stop, or any other exception, still lets stopServerInLocalMachine move on.
     */
    private static class StopServerThread extends Thread {
        
        private ServerLifeCycleManager serverLifeCycleManager;
        
        private CountDownLatch stopServerSignal;

        private StopServerThread(ServerLifeCycleManager serverLifeCycleManager, CountDownLatch stopServerSignal) {
            super("StopServerThread[domain=" + serverLifeCycleManager.getDomainName() + ", server=" + serverLifeCycleManager.getServerName() + "]");
            super.setDaemon(true);
            this.serverLifeCycleManager = serverLifeCycleManager;
            this.stopServerSignal = stopServerSignal;
        }

        @Override
        public void run() {
            try {
                // The arguments true and 30L are passed straight to stopServer.
                serverLifeCycleManager.stopServer(true, 30L);
            } catch (NodeManagerException e) {
            } finally {
                stopServerSignal.countDown();
            }
        }
    }

    
    /**
     * Daemon thread used by restartServerProcess. It boots one server with its admin flag and only
     * logs a failure.
     */
    private static class StartServerThread extends Thread {

        private ServerLifeCycleManager serverLifeCycleManager;

        /**
         * Constructor
         *
         * @param serverLifeCycleManager ServerLifeCycleManager for server.
         */
        private StartServerThread(ServerLifeCycleManager serverLifeCycleManager) {
            super("StartServerThread[domain=" + serverLifeCycleManager.getDomainName() + ", server=" + serverLifeCycleManager.getServerName() + "]");
            super.setDaemon(true);
            this.serverLifeCycleManager = serverLifeCycleManager;
        }

        @Override
        public void run() {
            try {
                serverLifeCycleManager.startServer(serverLifeCycleManager.isAdminServer());
            } catch (Exception e) {
                if (JeusNodeManager.logger.isLoggable(JeusMessage_NodeManager._123_LEVEL)) {
                    JeusNodeManager.logger.log(JeusMessage_NodeManager._123_LEVEL, JeusMessage_NodeManager._123, serverLifeCycleManager.getServerName(), e);
                }
            }
        }
    }
    
    /**
     * Returns the live map itself, so changes made through it are seen by this class.
     */
    public static Map<String, DomainManager> getDomainManagerMap() {
        return domainManagerMap;
    }

    public static Map<String, ProcessDomainManager> getProcessDomainManagerMap() {
        return processDomainManagerMap;
    }

    /**
     * Locks the class object, while the add methods below lock the singleton instance.
     */
    public static synchronized DomainManager getDomainManager(String domainName) {
        return domainManagerMap.get(domainName);
    }

    /**
     * The lookup and insert happen under the instance lock, so concurrent callers for the same
     * domain get the same manager back.
     */
    public synchronized DomainManager addDomainManager(String domainName) {
        DomainManager prevManager = domainManagerMap.get(domainName);
        if (prevManager == null) {
            domainManagerMap.put(domainName, new DomainManager(domainName));
        }
        return domainManagerMap.get(domainName);
    }

    /**
     * Keeps the first manager registered for a domain. A later caller's manager is dropped and the
     * existing one is returned.
     */
    public synchronized ProcessDomainManager addProcessDomainManager(String domainName, ProcessDomainManager manager) {
        ProcessDomainManager prevManager = processDomainManagerMap.get(domainName);
        if (prevManager == null) {
            processDomainManagerMap.put(domainName, manager);
        }
        return processDomainManagerMap.get(domainName);
    }
    
    /**
     * Collects patch notes from jar files in every patch directory. The key is the jar name, and
     * the value is the Contents block of META-INF/patch-contents.txt, or null when that entry is
     * missing. A jar that fails to open or read is left out. A jar name found in two directories
     * keeps the later directory's value.
     */
    public Map<String,String> getPatchInfo() {
        Map<String,String> patchInfoMap = new HashMap<String,String>();
        ArrayList<String> patchDirList = new ArrayList<String>();
        for(String dir : context.getAllPatchDirPath()) {
            patchDirList.add(dir);
        }
        for(String dirPath : patchDirList) {
            File patchDir = new File(dirPath);
            File[] patchFiles = new File[0];
            // A missing directory yields an empty array, so the loop below does nothing for it.
            if(patchDir.exists())
                patchFiles = patchDir.listFiles(new JextJarFilenameFilter());
            for(File patchFile : patchFiles) {
                // Each matching jar is marked read-only before it is opened, even when it later
                // fails to read.
                patchFile.setReadOnly();
                JarFile patchJarFile = null;
                ZipEntry patchContentsFile = null;
                FileInputStream fin = null;
                try {
                    patchJarFile = new JarFile(patchFile.getPath());
                    patchContentsFile = patchJarFile.getEntry("META-INF/patch-contents.txt");
                    if(patchContentsFile == null) {
                        patchInfoMap.put(patchFile.getName(),null);
                    } else {
                        InputStream in = patchJarFile.getInputStream(patchContentsFile);
                        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(in));
                        List<String> contentsList = new ArrayList<String>();  
                        String buffer = null;
                        boolean isContents = false;
                        // Collects lines from the "# Contents:" header up to the next line ending
                        // in a colon. For example, the lines "# Contents:", "# a.jar" and "#
                        // Notes:" yield "a.jar#NL#": the Notes line clears the flag before it
                        // could be added.
                        while((buffer = bufferedReader.readLine()) != null) {
                            if(isContents && buffer.endsWith(":")) {
                                isContents = false;
                            }
                            if(isContents || buffer.equals("# Contents:")) {
                                isContents = true;
                            }
                            if(isContents) {
                                contentsList.add(buffer);
                            }
                        }
                        
                        StringBuilder contentsBuffer = new StringBuilder();
                        for (String contents : contentsList) {
                            if (!contents.equals("# Contents:"))
                                contentsBuffer.append(contents.replaceFirst("^# ", "")).append("#NL#");
                        }
                        patchInfoMap.put(patchFile.getName(), contentsBuffer.toString());
                    }
                } catch (IOException e) {
                } finally {
                    try {
                        if(fin != null) {
                            fin.close();
                        }
                    } catch (IOException e) {
                    }
                    try {
                        if(patchJarFile != null ) {
                            patchJarFile.close();                                
                        }
                    } catch (IOException e) {
                    }
                }
            }
        }
        return patchInfoMap;
    }

    /**
     * Used to list both domain directories and server directories, so plain files in those places
     * are ignored.
     */
    private static class DirectoryFileFilter implements FileFilter {
        @Override
        public boolean accept(File dir) {
            return dir.isDirectory();
        }
    }

    /**
     * accepts jar files whose names start with jext, jnext or jlext.
     *
     */
    private static class JextJarFilenameFilter implements FilenameFilter {
        /**
         * The prefix and .jar checks are case sensitive, and the name must also point to a regular
         * file, not a directory.
         */
        @Override
        public boolean accept(File dir, String name) {
            return dir != null && 
                   name != null && 
                   (name.startsWith("jext") || 
                    name.startsWith("jnext") || 
                    name.startsWith("jlext")) && 
                   name.endsWith(".jar") && 
                   new File(dir, name).isFile();
        }
    }
}
