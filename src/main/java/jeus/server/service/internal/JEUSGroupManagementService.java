/*
 * Sets up this server's membership in the domain's clustering framework (SCF), starts and stops
 * it, and answers questions about the other members. At class load, the static block reads the
 * current server's cluster name. It also records a listen address for every server in the domain
 * inside a SocketIDProviderImpl, which the SCFBase later reads and addMember/removeMember change
 * at runtime. initializeSCF builds the SCFConfig from the domain descriptor and creates the single
 * SCFBase, and must run before startService does any work. The other static queries return empty,
 * null or UNKNOWN_PID answers while no SCF exists.
 */
package jeus.server.service.internal;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import jeus.descriptor.JEUSConfigurationRoot;
import jeus.descriptor.JEUSDomainDescriptor;
import jeus.descriptor.JEUSServerDescriptor;
import jeus.net.SocketID;
import jeus.net.impl.NodeInfo;
import jeus.scf.MemberInfo;
import jeus.scf.MemberType;
import jeus.scf.SCFBase;
import jeus.scf.SCFConfig;
import jeus.scf.SCFContext;
import jeus.scf.net.virtual.SocketIDProvider;
import jeus.server.Server;
import jeus.server.service.JeusLifeCycleService;
import jeus.util.JeusException;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessage_Server1;
import jeus.util.net.NetworkConstants;
import jeus.util.server.JeusEnvironment;
import jeus.util.server.ServerContext;
import jeus.xml.binding.jeusDD.ClusterType;
import jeus.xml.binding.jeusDD.SystemClusteringFrameworkType;

public class JEUSGroupManagementService implements JeusLifeCycleService {
    private static final JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.clustering");

    @Override
    public String getServiceName() {
        return getClass().getSimpleName();
    }

    /**
     * Returns the instance created in the static initializer.
     */
    public static JEUSGroupManagementService getInstance() {
        return instance;
    }

    private static final JEUSGroupManagementService instance;

    /**
     * Name of the cluster the current server belongs to, or null when it is in no cluster; set at
     * class load and read again on each getClusterSCFContext() call.
     */
    private static String clusterName;

    /**
     * Asks the runtime domain descriptor for the cluster of the current server name; a null
     * cluster type leaves clusterName null.
     */
    private static void initClusterName() {
        final JEUSDomainDescriptor descriptor = JEUSConfigurationRoot.getInstance().getRuntimeDomainDescriptor();
        final ClusterType clusterType = descriptor.getClusterTypeOf(JeusEnvironment.getCurrentServerName());
        clusterName = (null != clusterType) ? clusterType.getName() : null;
    }

    /**
     * Membership map shared with the SCFBase built in initializeSCF; addMember and removeMember
     * change it after the SCF is running.
     */
    private static SocketIDProviderImpl provider;

    static {
        // Runs once at class load: creates the instance, resolves the cluster name, then builds
        // one member entry for every server name in the runtime domain.
        instance = new JEUSGroupManagementService();
        initClusterName();

        // HashMap is only a staging map; SocketIDProviderImpl copies it into a concurrent map.
        Map<String, SocketID> members = new HashMap<String, SocketID>();

        for (String name : JEUSConfigurationRoot.getInstance().getRuntimeDomainDescriptor().getAllServerNames()) {
            members.put(name, createMember(name));
        }

        provider = new SocketIDProviderImpl(members);
    }

    /**
     * Supplies the SCF with the server-name to SocketID map; the map is concurrent so add and
     * remove can run while the SCF reads it.
     */
    public static class SocketIDProviderImpl implements SocketIDProvider {
        private Map<String, SocketID> currentMembers;

        public SocketIDProviderImpl(Map<String, SocketID> currentMembers) {
            // Copies the given entries, so later changes to the caller's map are not seen here.
            this.currentMembers = new ConcurrentHashMap<String, SocketID>(currentMembers);
        }

        public void add(String name, SocketID toAdd) {
            currentMembers.put(name, toAdd);
        }

        public void remove(String name) {
            currentMembers.remove(name);
        }

        /**
         * Read-only view backed by the live map, so callers see later add and remove calls.
         */
        public Map<String, SocketID> getCurrentInfos() {
            return Collections.unmodifiableMap(currentMembers);
        }
    }

    public static final long UNKNOWN_PID = -1L;

    private static SCFBase scf;

    /**
     * Empty when the SCF was never created or is not running; otherwise the alive names are
     * copied, so the returned list is a snapshot that cannot be modified.
     */
    public static List<String> getAliveServers() {
        List<String> list = (scf != null && scf.isRunning())
                ? new ArrayList<String>(scf.getCurrentAliveMemberNames())
                : Collections.<String> emptyList();
        return Collections.unmodifiableList(list);
    }

    /**
     * Runs its setup only once: any call after the SCF exists returns at once.
     */
    public static void initializeSCF(JEUSDomainDescriptor domainDesc, boolean isAdmin) {

        if (scf != null)
            return;

        ServerContext serverContext = JeusEnvironment.currentServerContext();
        // Group name joins the domain name and domain id with an underscore, e.g. domain "d1" with
        // id 7 gives "d1_7".
        String uniqueDomainName = serverContext.getDomainName() + "_" + domainDesc.getDomainId();
        SystemClusteringFrameworkType scfType = domainDesc.getDomainType().getSystemClusteringFramework();
        SCFConfig config = new SCFConfig();

        config.setGroupName(uniqueDomainName);
        config.setInstanceName(JeusEnvironment.getCurrentServerName());
        // A sub group is set only for servers that belong to a cluster.
        if (clusterName != null)
            config.setSubGroupName(clusterName);

        // SCF/SPR configuration
        if (isAdmin) {
            // Admin servers join as SPR; other servers keep the SCFConfig default member type.
            config.setMemberType(MemberType.SPR);
        }

        // Each heartbeat, thread-pool and timeout value is copied only when set in the descriptor,
        // so unset ones keep SCFConfig defaults.
        if (scfType != null) {

            if (scfType.isSetHeartbeatAddress())
                config.setMulticastAddr(scfType.getHeartbeatAddress());

            if (scfType.isSetHeartbeatPort())
                config.setMulticastPort(scfType.getHeartbeatPort());

            if (scfType.isSetMaxThreadPoolSize())
                config.setThreadPoolMax(scfType.getMaxThreadPoolSize());

            if (scfType.isSetMinThreadPoolSize())
                config.setThreadPoolMin(scfType.getMinThreadPoolSize());

            if (scfType.isSetUseVirtualMulticast())
                config.setUseVirtualMulticast(scfType.getUseVirtualMulticast());

            if (scfType.isSetFailureDetectionTimeout())
                config.setDetectionTimeout(scfType.getFailureDetectionTimeout());

            if (scfType.isSetFailureVerificationTimeout())
                config.setVerificationTimeout(scfType.getFailureVerificationTimeout());

            if (scfType.isSetLeaderDiscoveryTimeout())
                config.setDiscoveryTimeout(scfType.getLeaderDiscoveryTimeout());
        }

        // Uses the address the base transport server is bound to; a wildcard bind is replaced by
        // the local address so the SCF gets a concrete interface.
        InetAddress address = Server.getInstance().getBaseUnifiedTransportServer().getAddress().getAddress();
        if (address.isAnyLocalAddress())
            address = NetworkConstants.LOCAL_INETADDRESS;

        config.setInterfaceAddress(address.getHostAddress());
        config.setTcpPort(serverContext.getListenPort());

        // The shared provider is passed in so the SCF starts with every configured member.
        scf = new SCFBase(config, provider);
    }

    /**
     * The SCF itself serves as the domain-wide context; null before initializeSCF.
     */
    public static SCFContext getDomainSCFContext() {
        return scf;
    }

    public static SCFContext getClusterSCFContext() {
        // Cluster name is read again on each call, so a change in the runtime descriptor is picked
        // up.
        initClusterName();
        return getClusterSCFContext(clusterName);
    }

    public static SCFContext getClusterSCFContext(String clusterName) {
        // Null for a null cluster name; otherwise the context is created from scf, which must
        // already exist.
        return (null != clusterName) ? scf.createContext(clusterName) : null;
    }

    @Override
    public void startService() throws JeusException {
        // No SCF means initializeSCF never ran: message _601 is logged and the service starts
        // without clustering.
        if (scf == null) {
            if (logger.isLoggable(JeusMessage_Server1._601_LEVEL))
                logger.log(JeusMessage_Server1._601_LEVEL, JeusMessage_Server1._601);
            return;
        }

        try {
            scf.start();
        } catch (Exception e) {
            // Any start failure is wrapped in a JeusException for the lifecycle caller.
            throw new JeusException(e);
        }
    }

    @Override
    public void stopService() throws JeusException {
        if (scf != null) {
            try {
                scf.stop();
            } catch (Exception e) {
                throw new JeusException(e);
            }
        }
    }

    /**
     * UNKNOWN_PID when there is no SCF or the SCF has no info for that member.
     */
    public static long getMemberPid(String memberName) {
        if (null == scf)
            return UNKNOWN_PID;

        MemberInfo memberInfo = scf.getCurrentMemberInfo(memberName);
        return (null == memberInfo) ? UNKNOWN_PID : memberInfo.getProcessID();
    }

    public static void changeSubGroup(String subGroupName) {
        // Requires initializeSCF to have run, since scf is used directly.
        scf.setSubGroup(subGroupName);
    }

    /**
     * Names with no server descriptor are ignored and leave the provider unchanged.
     */
    public static void addMember(String name) {
        SocketID socketId = createMember(name);

        if (socketId == null)
            return;

        provider.add(name, createMember(name));
    }

    public static void removeMember(String name) {
        provider.remove(name);
    }

    /**
     * Builds a NodeInfo tagged "SCF" from the server's configured listen address and port; null
     * when the domain has no descriptor for that name.
     */
    private static SocketID createMember(String name) {
        JEUSServerDescriptor serverDescriptor = JEUSConfigurationRoot.getInstance().getRuntimeDomainDescriptor()
                .getServerDescriptor(name);
        if (null == serverDescriptor) {
            return null;
        } else {
            return new NodeInfo(serverDescriptor.getListenAddress(), serverDescriptor.getListenPort(), "SCF", false);
        }
    }

    @Override
    public boolean isStartOnBoot() {
        return true;
    }

    @Override
    public void setStartOnBoot(boolean startOnBoot) {
    }
}
