/*
 * Keeps one server process's runtime context: directory paths, the server's name and mode, its
 * listen and local addresses, its SSL context, and a static map from server name to host and port.
 * Paths under jeusHome are computed in the constructor, while the per-server paths are rebuilt
 * each time setServerName runs, using whatever getDomainName returns at that moment. The static
 * map is filled by initializeHostInfoMap, by the local server's first lookup of itself, and by the
 * nested membership listener on join and leave. Lookups for other servers try the map, then group
 * membership data, then poll the map until an entry appears.
 */
package jeus.server;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.net.ssl.SSLContext;

import jeus.descriptor.JEUSConfigurationRoot;
import jeus.descriptor.JEUSDomainDescriptor;
import jeus.management.ClientSideJMXUtility;
import jeus.management.JMXUtility;
import jeus.management.enterprise.agent.MBeanServerConnectionManager2;
import jeus.management.j2ee.J2EEServerMBean;
import jeus.scf.MemberInfo;
import jeus.scf.event.Fail;
import jeus.scf.event.Join;
import jeus.scf.event.Leave;
import jeus.scf.listener.MembershipListener;
import jeus.server.service.internal.JEUSGroupManagementService;
import jeus.transport.unification.UnifiedTransportServer;
import jeus.util.HostInfo;
import jeus.util.RuntimeContextImpl;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessage_Domain;
import jeus.util.message.JeusMessage_Server;
import jeus.util.net.NetworkConstants;
import jeus.util.protocol.ssl.SSLConfig;
import jeus.xml.binding.jeusDD.ClusterType;
import jeus.xml.binding.jeusDD.DomainType;

public class ServerContextImpl extends RuntimeContextImpl implements jeus.util.server.ServerContext {
    private String templatesDirPath;

    private String ejbTimerCommonsDirPath;

    private String systemAppsDirPath;

    private String sharedLibDirPath;

    private String setupDirPath;

    private String setupBinServerhomeWinDirPath;

    private String setupBinServerhomeUnixDirPath;

    private String libDirPath;

    private String webAdminPath;

    private String serverDirPath;

    private String serverBinDirPath;

    private String serverNMDirPath;

    private String serverLogDirPath;

    private String serverWorkspaceDirPath;

    private String deployedDirPath;

    private String sessionDirPath;

    private String tmLogDirPath;

    private String mqJournalLogDirPath;

    private String timerdbDirPath;

    private String webNioDirPath;

    private String tmpDirPath;

    private String downloadedDirPath;

    private String deploymentplansDirPath;

    private String serverName;

    private SSLContext sslContext;

    private int listenPort;

    private String listenAddress;

    private InetAddress listenInetAddress;

    private String localAddress;

    private String localHostName;

    private InetAddress localInetAddress;

    /**
     * Shared by every instance and by ServerLifeCycleListener, so all lookups and membership
     * updates go through this one map; being a ConcurrentHashMap, it rejects null server names and
     * null HostInfo values with an exception.
     */
    static final Map<String, HostInfo> server2HostInfoMap = new ConcurrentHashMap<>();

    private boolean isRollingPatch;

    private boolean isAdminServer;

    private ServerModeType serverMode;

    private ObjectName serverMBeanObjectName;

    private UnifiedTransportServer baseUnifiedTransportServer;

    /**
     * Only paths under jeusHome can be built here; server-specific paths stay null until
     * setServerName is called.
     */
    public ServerContextImpl() {
        initDirs();
    }

    @Override
    public void setServerName(String serverName) {
        this.serverName = serverName;
        // Rebuilding the server paths here also replaces any log directory chosen earlier by
        // setServerLogDir, so that call must come after this one.
        initServerDirs();
    }

    @Override
    public String getServerName() {
        return this.serverName;
    }

    @Override
    public boolean isIndependentMode() {
        // A mode that was never set is null, which reads as not independent.
        return ServerModeType.INDEPENDENT.equals(serverMode);
    }

    @Override
    public void setIndependentServerMode(boolean independentMode) {
        this.serverMode = (independentMode) ? ServerModeType.INDEPENDENT : ServerModeType.DEPENDENT;
    }

    @Override
    public void setServerMode(ServerModeType serverMode) {
        this.serverMode = serverMode;
    }

    @Override
    public void setAdminServer() {
        this.isAdminServer = true;
    }

    @Override
    public boolean isAdminServer() {
        return this.isAdminServer;
    }

    @Override
    public boolean isRollingPatch() {
        return isRollingPatch;
    }

    @Override
    public String getClusterName() {
        // Null means the server descriptor has no cluster, so the server is standalone.
        ClusterType clusterType = JEUSConfigurationRoot.getInstance().getServerDescriptor().getClusterType();
        if (clusterType != null) {
            return clusterType.getName();
        }

        return null;
    }

    @Override
    public void setRollingPatch(boolean rollingPatch) {
        isRollingPatch = rollingPatch;
    }

    @Override
    public String getDomainName() {
        if (currentDomain == null) {
            return null;
        }

        return currentDomain.getName();
    }

    @Override
    public SSLContext getSSLContext() throws RuntimeException {
        // Fetched from the base transport server on first use and cached, so later changes to that
        // server's SSL setup are not seen here.
        if (sslContext == null) {
            sslContext = createSSLContext();
        }
        return sslContext;
    }

    @Override
    public SSLConfig getSSLConfig() throws RuntimeException {
        // Unlike getSSLContext, this is read from the transport server on every call.
        return Server.getInstance().getBaseUnifiedTransportServer().getConfig().getSSLConfig();
    }

    @Override
    public ObjectName getRuntimeObjectName() {
        // Stays null until setRuntimeObjectName is called, so callers that run too early get an
        // exception rather than a null name.
        if (serverMBeanObjectName == null) {
            throw new IllegalStateException("do not call this method until J2EEServerMBean is not ready");
        }
        return serverMBeanObjectName;
    }

    @Override
    public void setRuntimeObjectName(ObjectName objectName) {
        this.serverMBeanObjectName = objectName;
    }

    @Override
    public String getSystemAppsDirPath() {
        return systemAppsDirPath;
    }

    @Override
    public String getWebAdminPath() {
        return webAdminPath;
    }

    @Override
    public String getSharedLibDirPath() {
        return sharedLibDirPath;
    }

    @Override
    public String getTemplatesDirPath() {
        return templatesDirPath;
    }

    @Override
    public String getEjbTimerCommonsDirPath() {
        return ejbTimerCommonsDirPath;
    }

    @Override
    public String getServerNMDirPath() {
        return serverNMDirPath;
    }

    @Override
    public String getServerLogDirPath() {
        return serverLogDirPath;
    }

    @Override
    public String getServerBinDirPath() {
        return serverBinDirPath;
    }

    public String getSetupDirPath() {
        return setupDirPath;
    }

    @Override
    public String getSetupBinServerhomeWinDirPath() {
        return setupBinServerhomeWinDirPath;
    }

    @Override
    public String getSetupBinServerhomeUnixDirPath() {
        return setupBinServerhomeUnixDirPath;
    }

    @Override
    public String getDeployedDirPath() {
        return deployedDirPath;
    }

    @Override
    public String getSessionDirPath() {
        return sessionDirPath;
    }

    @Override
    public String getTmLogDirPath() {
        return tmLogDirPath;
    }

    @Override
    public String getJeusMqJournalLogDirPath() {
        return mqJournalLogDirPath;
    }

    @Override
    public String getTimerdbDirPath() {
        return timerdbDirPath;
    }

    @Override
    public String getWebNioDirPath() {
        return webNioDirPath;
    }

    @Override
    public String getTmpDirPath() {
        return tmpDirPath;
    }

    @Override
    public String getDownloadedDirPath() {
        return downloadedDirPath;
    }

    @Override
    public String getDeploymentplansDirPath() {
        return deploymentplansDirPath;
    }

    @Override
    public void setListenPort(int listenport) {
        listenPort = listenport;
    }

    @Override
    public void setListenAddress(String address) {
        listenAddress = address;
    }

    @Override
    public void setServerInfo() throws UnknownHostException {
        // Depends on setListenAddress having run first; a null address makes InetAddress.getByName
        // resolve to the loopback address.
        listenInetAddress = InetAddress.getByName(listenAddress);
        localAddress = listenInetAddress.isAnyLocalAddress() ? NetworkConstants.LOCAL_HOSTADDRESS : listenAddress;
        localInetAddress = InetAddress.getByName(localAddress);
        // getHostName may do a reverse DNS lookup, so this step can block.
        localHostName = localInetAddress.getHostName();
    }

    @Override
    public void initializeHostInfoMap(Map<String, HostInfo> hostInfoMap) {
        for (String serverName : hostInfoMap.keySet()) {
            // putIfAbsent keeps entries already added by join events or by the local lookup, so
            // this bulk load never overwrites newer data.
            server2HostInfoMap.putIfAbsent(serverName, hostInfoMap.get(serverName));
        }
    }

    @Override
    public HostInfo getServerHostInfo(String serverName) {
        // if serverName is local server, simply return
        if (serverName.equals(this.serverName)) {
            // The local server's address comes from its own listen settings, not from the map or
            // from membership data.
            return getLocalServerHostInfo();
        }

        // find hostInfo from cache
        HostInfo hostInfo = server2HostInfoMap.get(serverName);
        // A value found in membership data is returned but not written to the map, so the next
        // call for the same server asks membership again.
        if (hostInfo == null) {
            // find hostInfo from scf
            MemberInfo info =
                    JEUSGroupManagementService.getDomainSCFContext().getCurrentMemberInfo(serverName);
            if (info != null) {
                hostInfo = new HostInfo(info.getAddress().getHost(), info.getAddress().getBasePort());
            }
        }

        // If both sources miss, the map is polled 10 times, about nine seconds in total, in the
        // hope that a join event fills in the entry.
        return (hostInfo == null) ? getServerHostInfo(serverName, 10) : hostInfo;
    }

    @Override
    public HostInfo getServerHostInfo(String serverName, int retry) {
        HostInfo hostInfo = null;
        // Example with retry 3: the map is checked at i=0, 1 and 2, with a one-second sleep only
        // after the first two checks, so the method fails after about two seconds; a retry of 0 or
        // less throws at once.
        for (int i = 0; i < retry; ++i) {
            hostInfo = server2HostInfoMap.get(serverName);
            if (hostInfo != null) {
                return hostInfo;
            }

            // No sleep after the last check, since no further check follows it.
            if (i < retry - 1) {
                if (Server.logger.isLoggable(JeusMessage_Server.MGR_65_LEVEL)) {
                    Server.logger.log(JeusMessage_Server.MGR_65_LEVEL, JeusMessage_Server.MGR_65, serverName, i + 1);
                }
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    // An interrupt while sleeping stops polling at once and is reported as the
                    // same IllegalStateException, keeping the InterruptedException as its cause.
                    throw new IllegalStateException("check out if " + serverName + " is ready. cannot find its address.", e);
                }
            }
        }

        throw new IllegalStateException("check out if " + serverName + " is ready. cannot find its address.");
    }

    @Override
    public HostInfo getLocalServerHostInfo() {
        // The first call caches localAddress and listenPort, so setServerInfo and setListenPort
        // must have run before it; later changes to either are not reflected.
        HostInfo hostInfo = server2HostInfoMap.get(serverName);
        if (hostInfo == null) {
            hostInfo = new HostInfo(localAddress, listenPort);
            server2HostInfoMap.put(serverName, hostInfo);
        }

        return hostInfo;
    }

    @Override
    public String getDomainAdminServerName() {
        return JEUSConfigurationRoot.getInstance().getDomainDescriptor().getAdminServerName();
    }

    @Override
    public HostInfo getDasHostInfo() {
        // This skips the self and membership shortcuts and only polls the map; when the admin
        // server is this one, the entry exists only once getLocalServerHostInfo has cached it.
        return getServerHostInfo(getDomainAdminServerName(), 10);
    }

    @Override
    public int getListenPort() {
        return listenPort;
    }

    @Override
    public String getListenAddress() {
        return listenAddress;
    }

    @Override
    public InetAddress getListenInetAddress() {
        return listenInetAddress;
    }

    @Override
    public InetAddress getLocalInetAddress() {
        return localInetAddress;
    }

    @Override
    public String getLocalAddress() {
        return localAddress;
    }

    @Override
    public String getLocalHostName() {
        return localHostName;
    }

    @Override
    public String getServerWorkspaceDirPath() {
        return serverWorkspaceDirPath;
    }

    @Override
    public List<String> getServerNamesFromClusterName(String clusterName) {
        return JEUSConfigurationRoot.getInstance().getRuntimeDomainDescriptor().getServerNamesFromClusterName(clusterName);
    }

    private void initDirs() {
        templatesDirPath = composePath("templates");
        ejbTimerCommonsDirPath = composePath(DIR_TEMPLATES_EJB_TIMER);
        libDirPath = composePath("lib");
        systemAppsDirPath = composePath(DIR_SYSTEM_APPS);
        sharedLibDirPath = composePath(DIR_SHARED_LIB);
        webAdminPath = composePath(WEB_ADMIN);
        setupDirPath = composePath("setup");
        setupBinServerhomeWinDirPath = composePath(DIR_SETUP_BIN_SERVERHOME_WIN);
        setupBinServerhomeUnixDirPath = composePath(DIR_SETUP_BIN_SERVERHOME_UNIX);
    }

    private void initServerDirs() {
        // Example: server s1 gives <domain dir>/servers/s1, with .workspace/tmp, logs, bin and
        // nodemanager beneath it.
        serverDirPath = getDomainNameDir(getDomainName()) + File.separator + "servers" + File.separator + serverName;

        serverNMDirPath = serverDirPath + File.separator + "nodemanager";
        serverLogDirPath = serverDirPath + File.separator + "logs";

        serverWorkspaceDirPath = serverDirPath + File.separator + ".workspace";
        serverBinDirPath = serverDirPath + File.separator + "bin";

        deployedDirPath = serverWorkspaceDirPath + File.separator + "deployed";
        sessionDirPath = serverWorkspaceDirPath + File.separator + "session";
        tmLogDirPath = serverWorkspaceDirPath + File.separator + "tmlog";
        mqJournalLogDirPath = serverWorkspaceDirPath + File.separator + "jeusmq";
        timerdbDirPath = serverWorkspaceDirPath + File.separator + "ejbtimerdb";
        webNioDirPath = serverWorkspaceDirPath + File.separator + "web-nio";
        tmpDirPath = serverWorkspaceDirPath + File.separator + "tmp";
        // Nested under deployed, not directly under the workspace like its siblings.
        deploymentplansDirPath = deployedDirPath + File.separator + "deploymentplans";
        downloadedDirPath = serverWorkspaceDirPath + File.separator + "downloaded";
    }

    @Override
    public String getServerRootPath() {
        return serverDirPath;
    }

    /**
     * Log directory choice: an explicit path gives <absolute path>/<serverName>; with no path, the
     * domain log home gives <log home>/<serverName>; if neither is set, the default <server
     * dir>/logs from initServerDirs is kept.
     */
    void setServerLogDir(String path) {
        String defaultServerLogDirPath = serverLogDirPath;

        if (path != null)
        {
            File f = new File(path);
            serverLogDirPath = f.getAbsolutePath() + File.separator + serverName;

            File serverLogDir = new File(serverLogDirPath);
            // The result of mkdirs is ignored; the canWrite check below only logs a warning, and
            // the path is used even if it cannot be written.
            serverLogDir.mkdirs();

            if (!serverLogDir.canWrite() && Server.logger.isLoggable(JeusMessage_Server.MGR_64_LEVEL)) {
                Server.logger.log(JeusMessage_Server.MGR_64_LEVEL, JeusMessage_Server.MGR_64);
            }
        } else {
            JEUSConfigurationRoot configurationRoot = JEUSConfigurationRoot.getInstance();
            JEUSDomainDescriptor domainDescriptor = configurationRoot.getDomainDescriptor();
            DomainType domainType = domainDescriptor.getDomainType();
            String domainLogHome = domainType.getDomainLogHome();

            if (domainLogHome != null) {
                File f = new File(domainLogHome);
                serverLogDirPath = f.getAbsolutePath() + File.separator + serverName;

                File serverLogDir = new File(serverLogDirPath);
                serverLogDir.mkdirs();
                if (!new File(serverLogDirPath).canWrite() && Server.logger
                        .isLoggable(JeusMessage_Server.MGR_63_LEVEL)) {
                    Server.logger.log(JeusMessage_Server.MGR_63_LEVEL, JeusMessage_Server.MGR_63);
                }
            }
        }
    }

    private String composePath(String relativePath) {
        // jeusHome comes from RuntimeContextImpl and must be set before the constructor runs
        // initDirs.
        return this.jeusHome + File.separator + relativePath;
    }

    private SSLContext createSSLContext() throws RuntimeException {
        return Server.getInstance().getBaseUnifiedTransportServer().getSSLContext();
    }

    /**
     * Keeps the shared host map in step with group membership: a join adds or replaces a server's
     * entry, a leave removes it, and a failure leaves it in place. Subclasses react by overriding
     * the empty doJoin, doLeave and doFailure hooks, each of which runs after the map update.
     */
    public static class ServerLifeCycleListener implements MembershipListener {
        public static final JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.domain");

        protected volatile boolean verifierStop = false;

        public static final byte STATE = 0, ENGINE = 1;

        public void memberJoined(Join event) {
            MemberInfo concerned = event.getConcerned();

            if (logger.isLoggable(JeusMessage_Domain._200_LEVEL)) {
                logger.log(JeusMessage_Domain._200_LEVEL, JeusMessage_Domain._200, event);
            }

            // Overwrites any existing entry with the member's host and base port before doJoin
            // runs, so the hook can already look the server up.
            addHostInfo(concerned.getName(), concerned.getAddress().getHost(), concerned.getAddress().getBasePort());
            doJoin(event);
        }

        public void memberLeft(Leave event) {
            if (logger.isLoggable(JeusMessage_Domain._200_LEVEL)) {
                logger.log(JeusMessage_Domain._200_LEVEL, JeusMessage_Domain._200, event);
            }

            // Removed before doLeave runs; a lookup for this server after that falls back to
            // membership data or polling.
            removeHostInfo(event.getConcerned().getName());
            doLeave(event);
        }

        public void memberFailed(Fail event) {
            if (logger.isLoggable(JeusMessage_Domain._200_LEVEL)) {
                logger.log(JeusMessage_Domain._200_LEVEL, JeusMessage_Domain._200, event);
            }
            // The host entry is kept on failure, so lookups keep returning the last known address.
            doFailure(event);
        }

        public void doJoin(Join event) {
        }

        public void doLeave(Leave event) {
        }

        public void doFailure(Fail event) {
        }

        protected void addHostInfo(String serverName, String host, int port) {
            server2HostInfoMap.put(serverName, new HostInfo(host, port));
        }

        private void removeHostInfo(String serverName) {
            server2HostInfoMap.remove(serverName);
        }

        /**
         * Gets the connection for serverName from the connection manager, queries it for that
         * server's J2EEServer MBean name, and wraps the result in a typed proxy; an IOException
         * from the connection is passed to the caller.
         */
        protected J2EEServerMBean getJ2EEServerMBean(String serverName) throws IOException {
            MBeanServerConnection connection =
                    MBeanServerConnectionManager2.getInstance().getMBeanServerConnection(serverName);
            return ClientSideJMXUtility
                    .getProxy(connection, JMXUtility.queryJ2EEServer(connection, serverName), J2EEServerMBean.class, false);
        }
    }
}
