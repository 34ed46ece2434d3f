package jeus.server;
import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import javax.management.ObjectName;
import jeus.deploy.deployer.DeploymentAdministrator;
import jeus.deploy.deployer.description.ApplicationDeploymentDescription;
import jeus.deploy.deployer.description.LibraryDeploymentDescription;
import jeus.descriptor.JEUSConfigurationRoot;
import jeus.descriptor.JEUSDomainDescriptor;
import jeus.descriptor.JEUSServerDescriptor;
import jeus.launcher.JeusMessage_Launcher;
import jeus.management.j2ee.J2EEServer;
import jeus.management.j2ee.JeusServerState;
import jeus.security.base.SecurityCommonService;
import jeus.server.exceptions.DomainNotExistException;
import jeus.server.exceptions.MultipleDomainsException;
import jeus.server.service.internal.JEUSGroupManagementService;
import jeus.util.FileMonitor;
import jeus.util.HostInfo;
import jeus.util.JeusPort;
import jeus.util.JeusRuntimeException;
import jeus.util.console.ServerOptionParser;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessage_Server;
import jeus.util.message.JeusMessage_Server1;
import jeus.util.pool.ManagedThreadPool;
import jeus.util.pool.ManagedThreadPoolFactory;
import jeus.xml.binding.jeusDD.ApplicationTargetType;
import jeus.xml.binding.jeusDD.DeployedApplicationType;
import jeus.xml.binding.jeusDD.DeployedLibraryType;
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.LibraryTargetType;
import jeus.xml.binding.jeusDD.LibraryVersionType;
import jeus.xml.binding.jeusDD.ListenerType;
import jeus.xml.binding.jeusDD.ServerType;

public class Server implements FileMonitor {

    protected static JeusLogger logger;

    private static J2EEServer serverMBean;

    private final jeus.util.server.DomainContext domainContext;

    private final JeusServerPermissions permissions;

    /**
     * Volatile, so the state checks below see updates made by other threads without locking.
     */
    private volatile JeusServerState serverState = JeusServerState.SHUTDOWN;

    /**
     * Volatile for the same reason, since it is set and read without a lock.
     */
    private volatile boolean hasPending;

    private final String serverName;

    private String loginUserName;

    private String loginPassword;

    private static AtomicBoolean webEngineOn;

    private static AtomicBoolean ejbEngineOn;

    private static AtomicBoolean jmsEngineOn;

    private static boolean engineInitOnStartup;

    private static boolean useWebEngine;
    private static boolean useEjbEngine;
    private static boolean useJmsEngine;

    private Map<String, String> configModifyDayList = new Hashtable<>();

    private final DeploymentAdministrator deploymentAdministrator = DeploymentAdministrator.getInstance();

    /**
     * Copy-on-write lists let pool threads add and remove entries while other code iterates over
     * them.
     */
    private final List<ApplicationDeploymentDescription> failedToDistributeApplicationList = new CopyOnWriteArrayList<>();

    private final List<LibraryDeploymentDescription> distributedLibraryList = new CopyOnWriteArrayList<>();

    private final List<LibraryDeploymentDescription> failedToDistributeLibraryList = new CopyOnWriteArrayList<>();

    /**
     * Builds the list of applications deployed to this server from the domain descriptor, and
     * prunes stale failure records.
     */
    private List<DeployedApplicationType> initializeRegisteredApplicationList() {
        JEUSConfigurationRoot configurationRoot = JEUSConfigurationRoot.getInstance();
        JEUSDomainDescriptor domainDesc = configurationRoot.getDomainDescriptor();
        List<DeployedApplicationType> registeredApplicationList = new CopyOnWriteArrayList<>();

        // Only entries aimed at this server, or marked for all servers, are kept. The contains
        // check drops duplicate entries.
        for (DeployedApplicationType deployedApplicationType : domainDesc.getDeployedApplicationList()) {
            if (!registeredApplicationList.contains(deployedApplicationType)) {
                boolean targetAllServers = false;

                if (deployedApplicationType.isSetTargetAllServers()) {
                    targetAllServers = deployedApplicationType.getTargetAllServers();
                }

                // A server is a target through its cluster, its own name, or the all-servers flag.
                if (verifyThisIsAppTarget(deployedApplicationType.getId(), deployedApplicationType) ||
                        targetAllServers) {
                    registeredApplicationList.add(deployedApplicationType);
                }
            }
        }

        // 바뀐 configuration 정보에서 deployed항목을 다 지웠을 때
        List<ApplicationDeploymentDescription> unregisteredAppList = new ArrayList<>();

        // Failed applications whose ID is no longer in the domain descriptor are pruned, so they
        // are not retried after being undeployed from the configuration.
        for (ApplicationDeploymentDescription deploymentDescription : failedToDistributeApplicationList) {
            boolean isRegistered = false;
            String failedAppId = deploymentDescription.getApplicationId();

            for (DeployedApplicationType deployedApplicationType : domainDesc.getDeployedApplicationList()) {
                String registeredAppId = deployedApplicationType.getId();

                if (failedAppId.equals(registeredAppId)) {
                    isRegistered = true;
                    break;
                }
            }

            if (!isRegistered) {
                unregisteredAppList.add(deploymentDescription);
            }
        }

        failedToDistributeApplicationList.removeAll(unregisteredAppList);

        return registeredApplicationList;
    }

    /**
     * Tests whether the specified application ID is an application target,
     * and returns <code>true</code> if it is an application target,
     * and otherwise <code>false</code>.
     *
     * @param applicationId Application ID to test whether it is an application target
     * @return the specified application ID is an application target.
     */
    private boolean verifyThisIsAppTarget(String applicationId, DeployedApplicationType targetsType) {
        // A null target description means no target, so the application is not deployed here.
        if (targetsType == null) {
            return false;
        }

        JEUSServerDescriptor serverDescriptor =
                JEUSConfigurationRoot.getInstance().getServerDescriptor();

        // First,
        // Tests if the specified application ID is a cluster target defined in the domain descriptor.
        if (serverDescriptor.isClustered()) {
            List<ApplicationTargetType> targetClusters = targetsType.getTargetCluster();

            for (ApplicationTargetType targetCluster : targetClusters) {
                String targetClusterName = targetCluster.getName();

                if (targetClusterName.equals(serverDescriptor.getClusterType().getName())) {
                    return true;
                }
            }
        }

        // Second,
        // Check if the specified application ID is a server target.
        List<ApplicationTargetType> targetServers = targetsType.getTargetServer();

        for (ApplicationTargetType targetServer : targetServers) {
            String targetServerName = targetServer.getName();
            if (targetServerName.equals(serverName)) {
                // A clustered server named directly as a server target is not a target. Only its
                // cluster target counts, and the mismatch is logged.
                if (serverDescriptor.isClustered()) {
                    if (logger.isLoggable(JeusMessage_Server._312_LEVEL)) {
                        logger.log(JeusMessage_Server._312_LEVEL,
                                JeusMessage_Server._312, serverName, serverDescriptor.getClusterType().getName(),
                                applicationId);
                    }

                    return false;
                }

                return true;
            }
        }

        return false;
    }

    /**
     * Define the list of deployed shared libraries in the current server.
     */
    private List<LibraryDeploymentDescription> initializeRegisteredLibraryList() {
        JEUSConfigurationRoot configurationRoot = JEUSConfigurationRoot.getInstance();
        JEUSDomainDescriptor domainDesc = configurationRoot.getDomainDescriptor();
        List<LibraryDeploymentDescription> registerLibraryList = new ArrayList<>();

        for (DeployedLibraryType deployedLibraryType : domainDesc.getDeployedLibraryList()) {
            // Clone first, because filteringDeployedLibraryType removes versions from the object
            // it is given, and the domain descriptor's own entry has to keep every version.
            DeployedLibraryType cloned = (DeployedLibraryType) deployedLibraryType.clone();
            if (filteringDeployedLibraryType(cloned)) {
                List<LibraryDeploymentDescription> libraryDeploymentDescriptions =
                        getLibraryDeploymentDescriptions(cloned);
                registerLibraryList.addAll(libraryDeploymentDescriptions);
            }
        }

        // 삭제되는 library 정보
        List<LibraryDeploymentDescription> unregisteredLibraryList = new ArrayList<>();

        // Failed libraries whose ID is gone from the domain descriptor are dropped here, the same
        // way as applications.
        for (LibraryDeploymentDescription deploymentDescription : failedToDistributeLibraryList) {
            boolean isRegistered = false;
            String failedLibraryId = deploymentDescription.getLibraryId();

            for (DeployedLibraryType deployedLibraryType : domainDesc.getDeployedLibraryList()) {
                String registeredLibraryId = deployedLibraryType.getId();

                if (failedLibraryId.equals(registeredLibraryId)) {
                    isRegistered = true;
                    break;
                }
            }

            if (!isRegistered) {
                unregisteredLibraryList.add(deploymentDescription);
            }
        }

        failedToDistributeLibraryList.removeAll(unregisteredLibraryList);

        return registerLibraryList;
    }

    /**
     * Extracts the deployed shared library items that this server is the target from all the deployed shared libraries.
     *
     * @param deployedLibraryType the type of the deployed shared library to find out what this server is the target.
     * @return <code>true</code> only when one or more deployed shared library items targeting this server are created.
     */
    private boolean filteringDeployedLibraryType(DeployedLibraryType deployedLibraryType) {
        // A null library yields no versions for this server.
        if (deployedLibraryType == null) {
            return false;
        }

        for (Iterator<LibraryVersionType> libraryVersionTypeIterator =
             deployedLibraryType.getLibraryVersions().iterator(); libraryVersionTypeIterator.hasNext(); ) {
            LibraryVersionType libraryVersionType = libraryVersionTypeIterator.next();

            // A version that targets all servers is always kept. Any other version is removed
            // unless this server or its cluster is one of its targets.
            if (!libraryVersionType.isSetTargetAllServers()) {
                if (!verifyThisIsLibTarget(deployedLibraryType.getId(), libraryVersionType)) {
                    libraryVersionTypeIterator.remove();
                }
            }
        }

        // False when no version is left, so a library with no version for this server produces no
        // deployment descriptions at all.
        return deployedLibraryType.getLibraryVersions().isEmpty() ? false : true;
    }

    /**
     * Tests whether this server is a target of the specified library version,
     * and returns <code>true</code> if it is a target,
     * and otherwise <code>false</code>.
     */
    private boolean verifyThisIsLibTarget(String libraryId, LibraryVersionType targetsType) {
        if (targetsType == null) {
            return false;
        }

        JEUSServerDescriptor serverDescriptor = JEUSConfigurationRoot.getInstance().getServerDescriptor();

        // 우선 cluster target
        if (serverDescriptor.isClustered()) {
            List<LibraryTargetType> targetClusters = targetsType.getTargetCluster();

            for (LibraryTargetType targetCluster : targetClusters) {
                String targetClusterName = targetCluster.getName();

                if (targetClusterName.equals(serverDescriptor.getClusterType().getName())) {
                    return true;
                }
            }
        }

        // 그 다음 server target
        List<LibraryTargetType> targetServers = targetsType.getTargetServer();

        for (LibraryTargetType targetServer : targetServers) {
            String targetServerName = targetServer.getName();
            if (targetServerName.equals(serverName)) {
                // The same rule as for applications: a clustered server is targeted only through
                // its cluster, never by its own name.
                if (serverDescriptor.isClustered()) {
                    if (logger.isLoggable(JeusMessage_Server._317_LEVEL)) {
                        logger.log(JeusMessage_Server._317_LEVEL,
                                JeusMessage_Server._317, serverName, serverDescriptor.getClusterType().getName(),
                                libraryId);
                    }

                    return false;
                }

                return true;
            }
        }

        return false;
    }

    /**
     * Distributes shared libraries to this server.
     *
     * @param deployedLibraryTypeList a list of deployed shared libraries that will be distributed.
     */
    private void distributeRegisteredLibrariesInParallel(List<LibraryDeploymentDescription> deployedLibraryTypeList) {
        ManagedThreadPool systemThreadPool = ManagedThreadPoolFactory.getSystemThreadPool();

        // One count per library. An empty list gives a zero latch, and await then returns at once.
        CountDownLatch countDownLatch = new CountDownLatch(deployedLibraryTypeList.size());

        try {
            for (LibraryDeploymentDescription libraryDeploymentDescription : deployedLibraryTypeList) {
                systemThreadPool.submit(new InnerDistributeLibTask(libraryDeploymentDescription, countDownLatch));
            }

            // Blocks until every submitted library has finished, whether it succeeded or failed.
            countDownLatch.await();
        } catch (Exception ignore) {
        }
    }

    /**
     * Runs one library distribution on a pool thread and always releases the caller's latch.
     */
    private class InnerDistributeLibTask implements Runnable {
        private final LibraryDeploymentDescription libraryDeploymentDescription;
        private final CountDownLatch countDownLatch;

        InnerDistributeLibTask(LibraryDeploymentDescription libraryDeploymentDescription, CountDownLatch countDownLatch) {
            this.libraryDeploymentDescription = libraryDeploymentDescription;
            this.countDownLatch = countDownLatch;
        }

        public void run() {
            try {
                // Each pool thread logs in with the code subject before distributing and always
                // logs out afterwards, so no login outlives the task.
                SecurityCommonService.loginCodeSubjectWithRuntimeException();

                try {
                    innerSingleDistributeLibrary(libraryDeploymentDescription);
                } finally {
                    SecurityCommonService.logoutWithRuntimeException();
                }
            } finally {
                // The count goes down in finally, so await still ends when a distribution or the
                // login throws.
                countDownLatch.countDown();
            }
        }
    }

    private void innerSingleDistributeLibrary(LibraryDeploymentDescription libraryDeploymentDescription) {
        try {
            // On success the library moves out of the failed list and into the distributed list.
            // Each list holds a description at most once.
            deploymentAdministrator.distributeLib(libraryDeploymentDescription, true);

            if (!distributedLibraryList.contains(libraryDeploymentDescription)) {
                distributedLibraryList.add(libraryDeploymentDescription);
            }

            if (failedToDistributeLibraryList.contains(libraryDeploymentDescription)) {
                failedToDistributeLibraryList.remove(libraryDeploymentDescription);
            }
        } catch (Throwable t) {
            // Every Throwable is recorded as a failure and logged, so one bad library does not
            // stop the others.
            if (!failedToDistributeLibraryList.contains(libraryDeploymentDescription)) {
                failedToDistributeLibraryList.add(libraryDeploymentDescription);
            }

            if (logger.isLoggable(JeusMessage_Server1._404_LEVEL)) {
                logger.log(JeusMessage_Server1._404_LEVEL,
                        JeusMessage_Server1._404, libraryDeploymentDescription.getLibraryId(),
                        libraryDeploymentDescription.getVersion(), t);
            }
        }
    }

    /**
     * Builds one description per version. Target servers and clusters are set only when the
     * configuration sets them, and a missing set stays unset.
     */
    public List<LibraryDeploymentDescription> getLibraryDeploymentDescriptions(DeployedLibraryType deployedLibraryType) {
        List<LibraryDeploymentDescription> allVersionDescription = new ArrayList<>();

        if (deployedLibraryType.isSetLibraryVersions()) {
            for (LibraryVersionType libraryVersionType : deployedLibraryType.getLibraryVersions()) {
                LibraryDeploymentDescription libraryDeploymentDescription = new LibraryDeploymentDescription();
                libraryDeploymentDescription.setLibraryId(deployedLibraryType.getId());
                libraryDeploymentDescription.setLibraryPath(libraryVersionType.getPath());
                libraryDeploymentDescription.setVersion(libraryVersionType.getVersion());

                if (libraryVersionType.isSetTargetAllServers()) {
                    libraryDeploymentDescription.setAllTarget(true);
                }

                if (libraryVersionType.isSetTargetServer()) {
                    Set<String> targetServers = new HashSet<>();

                    for (LibraryTargetType libraryTargetType : libraryVersionType.getTargetServer()) {
                        targetServers.add(libraryTargetType.getName());
                    }

                    libraryDeploymentDescription.setServerNames(targetServers);
                }

                if (libraryVersionType.isSetTargetCluster()) {
                    Set<String> targetClusters = new HashSet<>();

                    for (LibraryTargetType libraryTargetType : libraryVersionType.getTargetCluster()) {
                        targetClusters.add(libraryTargetType.getName());
                    }

                    libraryDeploymentDescription.setClusterNames(targetClusters);
                }

                allVersionDescription.add(libraryDeploymentDescription);
            }
        }

        return allVersionDescription;
    }

    public static ObjectName getObjectName() {
        return serverMBean.getObjectName();
    }

    /**
     * Retrieves and stores the modified item information of the configuration file.
     */
    private void installConfigModifyInfo() {
        try {
            String jeusMain_xml = domainContext.getConfigFilePath();
            File configFile = new File(jeusMain_xml);
            // File.lastModified returns 0 for a missing file, so the stored text is then the epoch
            // date rather than an error.
            Date cal = new Date(configFile.lastModified());

            // The key is the config file path and the value is the Date text of its last
            // modification time.
            configModifyDayList.put(jeusMain_xml, cal.toString());
        } catch (Exception e) {
            if (logger.isLoggable(JeusMessage_Server1._508_LEVEL)) {
                logger.log(JeusMessage_Server1._508_LEVEL, JeusMessage_Server1._508, e);
            }
        }
    }

    public JeusServerPermissions getPermissions() {
        return permissions;
    }

    public boolean isRunning() {
        return serverState.isRunning();
    }

    public boolean isStandby() {
        return serverState.isStandby();
    }

    public boolean isShutdown() {
        return serverState.isShutdown();
    }

    public boolean isSuspended() {
        return serverState.isSuspended();
    }

    public List<String> getAliveServerListInCluster() {
        return JEUSGroupManagementService.getAliveServers();
    }

    public JeusServerState getServerState() {
        return serverState;
    }

    public boolean isAdminServer() {
        return jeus.util.server.JeusEnvironment.currentServerContext().isAdminServer();
    }

    public static jeus.util.server.ServerContext createServerRuntimeContext(ServerOptionParser serverOptionParser, boolean isAdminServer) {
        jeus.util.server.ServerContext serverRuntimeContext = new ServerContextImpl();

        if (isAdminServer) {
            serverRuntimeContext.setAdminServer();
        }

        // The environment is initialised with this context before the domain context is created
        // and the configuration is loaded.
        jeus.util.server.JeusEnvironment.init(serverRuntimeContext,
                jeus.util.server.JeusEnvironment.ContextType.ServerContext);

        String domainName = serverOptionParser.getDomainName();

        // A missing domain stops startup. Multiple domains are not treated as an error here.
        try {
            serverRuntimeContext.createDomainContext(domainName, null);
        } catch (DomainNotExistException e) {
            throw new JeusRuntimeException("There is no domain configuration");
        } catch (MultipleDomainsException ignore) {
        }

        JEUSConfigurationRoot configurationRoot = JEUSConfigurationRoot.getInstance();

        String serverName = serverOptionParser.getServerName();

        // A null name means no -server option was given, which the message reports as an ambiguous
        // domain.
        if (serverName == null) {
            throw new JeusRuntimeException("There are multiple servers in domain[ " + domainName + "]. Please specify starting server with -server option.");
        }

        // The server name is set before loadConfiguration, so the configuration loads for this
        // server.
        configurationRoot.setServerName(serverName);
        serverRuntimeContext.setServerName(serverName);

        try {
            configurationRoot.loadConfiguration();
        } catch (Exception e) {
            throw new JeusRuntimeException(JeusMessage_Launcher._20, e);
        }

        JEUSDomainDescriptor domainDes = configurationRoot.getDomainDescriptor();

        // An admin start must name the domain's admin server, and a managed start must not name
        // it.
        if (isAdminServer && !domainDes.getAdminServerName().equals(serverName)) {
            throw new JeusRuntimeException(serverName + " is not a domain admin server.");
        }

        if (!isAdminServer && domainDes.getAdminServerName().equals(serverName)) {
            throw new JeusRuntimeException(serverName + " is not a managed server.");
        }

        JEUSServerDescriptor desc = configurationRoot.getServerDescriptor();

        if (desc == null) {
            throw new JeusRuntimeException(JeusMessage_Launcher._10, serverName);
        }

        // The base port comes from this server's listen port.
        JeusPort.setBasePort(desc.getListenPort());
        ((ServerContextImpl) serverRuntimeContext).setServerLogDir(desc.getServerType().getLogHome());

        Map<String, HostInfo> hostInfoMap = initializeHostInfoMap(domainDes.getDomainType());
        // Host info is installed only when at least one server has a concrete base address and
        // port.
        if (!hostInfoMap.isEmpty()) {
            serverRuntimeContext.initializeHostInfoMap(hostInfoMap);
        }

        return serverRuntimeContext;
    }

    /**
     * Maps each server name to its base listener address and port, skipping servers for which
     * getHostInfo returns null.
     */
    private static Map<String, HostInfo> initializeHostInfoMap(DomainType domainType) {
        Map<String, HostInfo> server2HostInfoMap = new ConcurrentHashMap<>();

        // Servers with no usable base listener are left out of the map, so a lookup can return
        // null for them.
        for (ServerType serverType : domainType.getServers().getServer()) {
            HostInfo hostInfo = getHostInfo(serverType);

            if (hostInfo != null) {
                server2HostInfoMap.put(serverType.getName(), hostInfo);
            }
        }

        return server2HostInfoMap;
    }

    private static HostInfo getHostInfo(ServerType serverType) {
        // These two initial values can't be used as real port and address, so it's safe.
        int listenPort = 0;
        String listenAddress = null;

        // The labeled break leaves the whole if-block as soon as the base listener matches, so the
        // first listener with that name wins.
        check:
        if (serverType.isSetListeners() && serverType.getListeners().isSetBase()) {
            for (Object o : serverType.getListeners().getListener()) {
                ListenerType listenerType = (ListenerType) o;

                if (listenerType.getName().equals(serverType.getListeners().getBase())) {
                    listenPort = listenerType.getListenPort();
                    listenAddress = listenerType.getListenAddress();
                    break check;
                }
            }
        }

        // Zero and null here mean the base listener was not found or has no address or port. Such
        // a server gets no host info entry.
        if (listenAddress == null || listenPort == 0) {
            return null;
        }

        InetAddress listenInetAddress = null;

        try {
            // An address that cannot be resolved makes the server get no entry, rather than
            // stopping startup.
            listenInetAddress = InetAddress.getByName(listenAddress);
        } catch (UnknownHostException e) {
            return null;
        }

        if (listenInetAddress.isAnyLocalAddress()) {
            return null;
        }

        return new HostInfo(listenAddress, listenPort);
    }

    public String getLoginUserName() {
        return loginUserName;
    }

    public String getLoginPassword() {
        return loginPassword;
    }

    private interface ServerExitCode {
        int NORMAL_EXIT = 0;
        int ABNORMAL_EXIT = 1;
        int SELF_DOWN = -50;
    }

    private boolean selfdown = false;

    public boolean isSelfdown() {
        return selfdown;
    }

    public void setHasPending(boolean pending) {
        hasPending = pending;
    }

    public boolean getHasPending() {
        return hasPending;
    }

    public boolean isWebEngineOn() {
        return webEngineOn.get();
    }

    public boolean isJmsEngineOn() {
        return jmsEngineOn.get();
    }

    public boolean isEjbEngineOn() {
        return ejbEngineOn.get();
    }

    public boolean isEngineInitOnStartup() {
        return engineInitOnStartup;
    }

    public boolean isUseEjbEngine() {
        return useEjbEngine;
    }

    public boolean isUseWebEngine() {
        return useWebEngine;
    }

    public boolean isUseJmsEngine() {
        return useJmsEngine;
    }
}
