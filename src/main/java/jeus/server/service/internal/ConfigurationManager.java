/*
 * Keeps the admin server's edit session over the domain configuration. Only the lock holder may
 * save edited roots, which are written as pending XML files and also held in memory. activate
 * first records the configuration now in effect and each runtime file's modification time. It then
 * asks each live managed server's agent, and after them the local agent, to apply the change from
 * that record to the saved roots, and only then promotes the pending files to runtime files.
 * Cancel and activate both end the session by clearing the saved roots and releasing the lock. The
 * per-server pending flags recorded by activate answer hasPendingConfig until the next activation.
 */
package jeus.server.service.internal;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.management.InstanceAlreadyExistsException;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import jeus.management.JMXManagerException;
import jeus.management.JMXUtility;
import jeus.management.enterprise.agent.MBeanServerConnectionManager2;
import jeus.server.admin.ManagedServerManager;
import jeus.server.admin.config.ConfigurationLock;
import jeus.server.admin.config.ConfigurationUtility;
import jeus.server.config.util.ConfigurationCleaner;
import jeus.server.config.util.EmptyElementCleaner;
import jeus.server.service.JEUSService;
import jeus.server.service.JeusLifeCycleService;
import jeus.util.JeusException;
import jeus.util.XmlUtils;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessage_Configuration;
import jeus.util.server.JeusEnvironment;
import jeus.util.server.config.ConfigurationChange;
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.util.JeusBindingInterface;

/**
 * The editing of the domain configuration on the admin server. A user takes the edit lock, saves
 * edited configuration roots (kept as pending files), and activates them: every running server of
 * the domain applies the changes through its ConfigurationManagerAgentService, and the pending
 * files become the configuration.
 */
public class ConfigurationManager extends JEUSService implements ConfigurationManagerMBean, JeusLifeCycleService {
    private static final JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.config.admin");
    /**
     * Created eagerly; with the private constructor, getInstance is the only way to reach it.
     */
    private static final ConfigurationManager instance = new ConfigurationManager();

    /**
     * One lock for the whole domain configuration; saving, cancel and activate check that the
     * calling user already holds it.
     */
    private final ConfigurationLock lock = new ConfigurationLock();
    /** the roots saved since the last activation, with the paths the user said changed */
    private final Map<ConfigurationType, JeusBindingInterface> saved = new LinkedHashMap<ConfigurationType, JeusBindingInterface>();
    /**
     * Keyed like saved, but a type has an entry only when a non-null path list was passed for it;
     * discard and activate clear both maps together.
     */
    private final Map<ConfigurationType, List<String>> changedPaths = new HashMap<ConfigurationType, List<String>>();
    /** server name -> whether changes of the last activation wait for its restart */
    private final Map<String, Boolean> pendingByServer = new ConcurrentHashMap<String, Boolean>();
    /**
     * Set at the end of each activate and read by the unsynchronized getter, so volatile makes the
     * latest write visible; zero until the first activation.
     */
    private volatile long lastActivationTime;
    private boolean startOnBoot = true;

    private ConfigurationManager() {
        setParentType(1);
    }

    public static ConfigurationManager getInstance() {
        return instance;
    }

    public void createMBean(String srvName, ObjectName parent) throws InstanceAlreadyExistsException, IOException {
        instance.createMBean(srvName, J2EE_TYPE, parent, parentKeyMap, JEUS_TYPE);
    }

    protected String initPermissionName() throws JMXManagerException {
        return initDefaultPermission();
    }

    public String getJeusType() {
        return JEUS_TYPE;
    }

    public String getServiceName() {
        return JEUS_TYPE;
    }

    public void startService() throws JeusException {
        ConfigurationUtility.init();
    }

    public void stopService() throws JeusException {
    }

    public boolean isStartOnBoot() {
        return startOnBoot;
    }

    public void setStartOnBoot(boolean start) {
        startOnBoot = start;
    }

    /**
     * Whether the configuration the user submitted equals the one now in effect, once both have
     * their defaults and no empty values.
     */
    public static boolean sameConfigWithXml(DomainType editingDomainType, DomainType domainType) {
        // The defaulting and cleaning below run on these clones, so the caller's trees are not
        // touched by them.
        DomainType editing = (DomainType) editingDomainType.clone();
        DomainType current = (DomainType) domainType.clone();
        // Both trees go through the same three steps in the same order, so differences in defaults
        // or empty elements alone cannot make them unequal.
        for (DomainType type : new DomainType[] { editing, current }) {
            XmlUtils.fillDefault(type);
            ConfigurationCleaner.clean(type);
            new EmptyElementCleaner().clean(type, "");
        }
        return editing.equals(current);
    }

    // the lock

    public void tryLock() throws ConfigurationException {
        // Does not wait: when another user holds the lock this throws at once, and the message
        // names the holder.
        if (!lock.tryLock())
            throw lockHeld();
    }

    /**
     * When the lock is held, the holder's lock is released and everything saved under it is
     * dropped (pending files deleted, maps cleared) before trying again. That second try is the
     * plain tryLock, so it still throws if another caller takes the lock in between.
     */
    public void tryLockForcibly() throws ConfigurationException {
        if (!lock.tryLock()) {
            lock.unlock();
            discard();
            tryLock();
        }
    }

    public void tryLockExclusive(boolean force) throws ConfigurationException {
        if (force)
            tryLockForcibly();
        else
            tryLock();
    }

    public void tryLock(long millisTimeout) throws ConfigurationException, InterruptedException {
        if (!lock.tryLock(millisTimeout))
            throw lockHeld();
    }

    /**
     * After waiting up to the timeout in vain, falls back to taking the lock forcibly, which
     * discards the current holder's saved roots.
     */
    public void tryLockForcibly(long millisTimeout) throws ConfigurationException, InterruptedException {
        if (!lock.tryLock(millisTimeout))
            tryLockForcibly();
    }

    public boolean currentUserHasLock() {
        return lock.currentUserHasLock();
    }

    public String currentLockHoder() {
        return lock.getLockHolder();
    }

    /**
     * Returned rather than thrown so that callers write throw lockHeld() and the compiler sees the
     * branch end.
     */
    private ConfigurationException lockHeld() {
        return new ConfigurationException(JeusMessage_Configuration._314, new Object[] { "the configuration is locked by "
                + lock.getLockHolder() });
    }

    /**
     * Precondition of saving, cancel and activate; it only checks and never tries to acquire the
     * lock.
     */
    private void checkLock() throws ConfigurationException {
        if (!lock.currentUserHasLock())
            throw lockHeld();
    }

    // reading and saving

    public JeusBindingInterface getEditingDomainType() throws ConfigurationException {
        return getEditingRootType(ConfigurationType.DOMAIN_TYPE);
    }

    /**
     * The saved root, or a copy of the configuration file when none is saved.
     */
    public synchronized JeusBindingInterface getEditingRootType(ConfigurationType type) throws ConfigurationException {
        // A saved root is returned as the stored object itself, so editing it changes what
        // activate will apply even without another save.
        JeusBindingInterface root = saved.get(type);
        // With nothing saved for the type, the root is read from its file and cloned by
        // cloneJaxbType, so edits do not reach the tree read from the file.
        return root != null ? root : ConfigurationUtility.cloneJaxbType(type, getXmlRootType(type));
    }

    public JeusBindingInterface getXmlDomainType() throws ConfigurationException {
        return getXmlRootType(ConfigurationType.DOMAIN_TYPE);
    }

    public JeusBindingInterface getXmlRootType(ConfigurationType type) throws ConfigurationException {
        return ConfigurationUtility.getRootTypeFromXml(type);
    }

    @Deprecated
    public void saveDomainType(JeusBindingInterface domainType, List<String> changedPaths) throws ConfigurationException {
        // Wraps the one domain root and its path list, possibly null, into the map form that
        // saveRootTypes takes.
        Map<ConfigurationType, JeusBindingInterface> roots = new HashMap<ConfigurationType, JeusBindingInterface>();
        roots.put(ConfigurationType.DOMAIN_TYPE, domainType);
        Map<ConfigurationType, List<String>> changedMap = new HashMap<ConfigurationType, List<String>>();
        changedMap.put(ConfigurationType.DOMAIN_TYPE, changedPaths);
        saveRootTypes(roots, changedMap);
    }

    @Deprecated
    public synchronized void saveRootTypes(Map<ConfigurationType, JeusBindingInterface> rootTypes,
            Map<ConfigurationType, List<String>> changedMap) throws ConfigurationException {
        // Checked before anything is written, so a caller without the lock leaves no pending file
        // behind.
        checkLock();
        for (Map.Entry<ConfigurationType, JeusBindingInterface> entry : rootTypes.entrySet()) {
            // The pending file is written before the root is remembered: if writing throws, this
            // type stays as it was, while types written earlier in the same loop stay saved.
            ConfigurationUtility.writePendingXml(entry.getKey(), entry.getValue());
            // A second save of the same type replaces the first root.
            saved.put(entry.getKey(), entry.getValue());
            // A null map or a null list keeps the path list saved earlier for the type instead of
            // clearing it.
            if (changedMap != null && changedMap.get(entry.getKey()) != null)
                changedPaths.put(entry.getKey(), changedMap.get(entry.getKey()));
        }
    }

    public void saveDomainType(JeusBindingInterface domainType) throws ConfigurationException {
        saveDomainType(domainType, null);
    }

    public void saveRootTypes(Map<ConfigurationType, JeusBindingInterface> rootTypes) throws ConfigurationException {
        saveRootTypes(rootTypes, null);
    }

    /**
     * Drops what was saved and releases the lock.
     */
    public synchronized void cancel() throws ConfigurationException {
        // Discarding happens before unlocking, so whoever takes the lock next never finds this
        // session's saved roots or pending files.
        checkLock();
        discard();
        lock.unlock();
    }

    private synchronized void discard() {
        // Only the types saved in this session lose their pending file; the result of delete is
        // ignored, so a missing file is not an error.
        for (ConfigurationType type : saved.keySet()) {
            new File(JeusEnvironment.currentDomain().getPendingConfigDirPath(), type.getXMLPath()).delete();
        }
        saved.clear();
        changedPaths.clear();
    }

    // activation

    /**
     * Has every running server apply the saved roots, makes them the configuration, and releases
     * the lock.
     *
     * @return this server's result for each root; the managed servers' results are its children
     */
    public synchronized Map<ConfigurationType, ConfigurationChange> activate() throws ConfigurationException {
        checkLock();
        // Taken before any pending file is promoted: the roots as the configuration files hold
        // them now, and each runtime file's modification time (0 when the file is missing, as
        // File.lastModified gives).
        Map<ConfigurationType, JeusBindingInterface> before = new HashMap<ConfigurationType, JeusBindingInterface>();
        Map<ConfigurationType, Long> times = new HashMap<ConfigurationType, Long>();
        for (ConfigurationType type : saved.keySet()) {
            before.put(type, getXmlRootType(type));
            times.put(type, new File(ConfigurationUtility.getRuntimeXmlPath(type)).lastModified());
        }

        // Stays null until a managed server answers; merge creates it on first use.
        Map<ConfigurationType, ConfigurationChange> result = null;
        // The previous activation's flags are dropped, so a server not reached this time reports
        // nothing pending.
        pendingByServer.clear();
        String adminServer = JeusEnvironment.getCurrentServerName();
        // The admin server is itself in the live list; it is skipped here and handled by the local
        // agent after the loop.
        for (String server : ManagedServerManager.aliveServerNamesInDomain()) {
            if (server.equals(adminServer))
                continue;
            Map<ConfigurationType, ConfigurationChange> changes = activateOn(server, before, times);
            // Null means no agent proxy was found for the server: it gets neither a pending flag
            // nor a node in the result.
            if (changes == null)
                continue;
            // For a managed server, a failed change counts as pending just as one waiting for a
            // restart does.
            pendingByServer.put(server, hasPending(changes) || hasFailed(changes));
            result = merge(result, changes, server);
        }
        // The local agent gets its own copies of the recorded and saved roots, but null
        // modification times, unlike the managed servers.
        Map<ConfigurationType, ConfigurationChange> local = ConfigurationManagerAgentService.getInstance().activate(
                copy(before), copy(saved), changedPaths, null, null);
        // For the admin server only pending changes set the flag; a local failure does not.
        pendingByServer.put(adminServer, hasPending(local));
        // Each managed server's node is hung under the local change of the same type. Example: if
        // the local call returns DOMAIN_TYPE and servers s1 and s2 answered for it, the local
        // DOMAIN_TYPE change gains those two children. A type the local agent did not return is
        // left out of the returned map.
        for (Map.Entry<ConfigurationType, ConfigurationChange> entry : local.entrySet()) {
            if (result != null && result.get(entry.getKey()) != null) {
                for (ConfigurationChange child : result.get(entry.getKey()).getChildChanges())
                    entry.getValue().addChildChange(child);
            }
        }

        // Promotion comes only after every server was asked. If the local agent throws, nothing is
        // promoted, the saved roots stay and the lock is kept.
        for (ConfigurationType type : saved.keySet()) {
            ConfigurationUtility.updatePendingToRuntimeXml(type);
        }
        saved.clear();
        changedPaths.clear();
        lastActivationTime = System.currentTimeMillis();
        lock.unlock();
        return local;
    }

    /**
     * Any exception, from connecting or from the remote call, becomes one failed change per saved
     * type instead of stopping the activation. The cause is only logged, so those failed changes
     * carry no exception.
     */
    private Map<ConfigurationType, ConfigurationChange> activateOn(String server,
            Map<ConfigurationType, JeusBindingInterface> before, Map<ConfigurationType, Long> times) {
        try {
            ConfigurationManagerAgentServiceMBean agent = agent(server);
            return agent == null ? null : agent.activate(copy(before), copy(saved), changedPaths, times, null);
        } catch (Exception e) {
            logger.log("failed to activate the configuration on " + server, e);
            Map<ConfigurationType, ConfigurationChange> failed = new HashMap<ConfigurationType, ConfigurationChange>();
            for (ConfigurationType type : saved.keySet()) {
                ConfigurationChange change = new ConfigurationChange(type.toString());
                change.setFailed();
                failed.put(type, change);
            }
            return failed;
        }
    }

    /**
     * Each root's change of a managed server becomes a child of the combined change, marked with
     * the server's name.
     */
    private static Map<ConfigurationType, ConfigurationChange> merge(Map<ConfigurationType, ConfigurationChange> result,
            Map<ConfigurationType, ConfigurationChange> changes, String server) {
        // Example: servers a and b both answering DOMAIN_TYPE give one combined DOMAIN_TYPE node
        // with two children, a and b, each holding that server's own child changes.
        if (result == null)
            result = new HashMap<ConfigurationType, ConfigurationChange>();
        for (Map.Entry<ConfigurationType, ConfigurationChange> entry : changes.entrySet()) {
            ConfigurationChange combined = result.get(entry.getKey());
            if (combined == null) {
                combined = new ConfigurationChange(entry.getKey().toString());
                result.put(entry.getKey(), combined);
            }
            ConfigurationChange serverChange = new ConfigurationChange(entry.getKey().toString(), server, true);
            ConfigurationChange change = entry.getValue();
            // For the server node's status, failure outranks pending and pending outranks
            // activated.
            if (change.isFailed()) {
                serverChange.setFailed();
                serverChange.setFailedException(change.getFailedException());
            } else if (change.hasPending()) {
                serverChange.setPending();
            } else {
                serverChange.setActivated();
            }
            for (ConfigurationChange child : change.getChildChanges())
                serverChange.addChildChange(child);
            combined.addChildChange(serverChange);
        }
        return result;
    }

    private static boolean hasPending(Map<ConfigurationType, ConfigurationChange> changes) {
        for (ConfigurationChange change : changes.values()) {
            if (change.hasPending())
                return true;
        }
        return false;
    }

    private static boolean hasFailed(Map<ConfigurationType, ConfigurationChange> changes) {
        for (ConfigurationChange change : changes.values()) {
            if (change.isFailed())
                return true;
        }
        return false;
    }

    /**
     * Each root is cloned per type, so every agent call receives trees of its own.
     */
    private static Map<ConfigurationType, JeusBindingInterface> copy(Map<ConfigurationType, JeusBindingInterface> roots) {
        Map<ConfigurationType, JeusBindingInterface> copy = new HashMap<ConfigurationType, JeusBindingInterface>();
        for (Map.Entry<ConfigurationType, JeusBindingInterface> entry : roots.entrySet())
            copy.put(entry.getKey(), ConfigurationUtility.cloneJaxbType(entry.getKey(), entry.getValue()));
        return copy;
    }

    /**
     * A one-entry map is built to use the bulk proxy lookup; get yields null when no proxy came
     * back for the server, and callers take that as unreachable.
     */
    private static ConfigurationManagerAgentServiceMBean agent(String server) throws Exception {
        Map<String, MBeanServerConnection> connections = new HashMap<String, MBeanServerConnection>();
        connections.put(server, MBeanServerConnectionManager2.getInstance().getMBeanServerConnection(server));
        return JMXUtility.getConfigurationManagerAgentServiceProxies(connections, false).get(server);
    }

    // states

    public boolean hasPendingConfig() {
        // True when any server flagged in the last activation still waits; servers that were not
        // reached have no entry and count as not pending.
        return pendingByServer.containsValue(Boolean.TRUE);
    }

    public boolean hasPendingConfig(String serverName) {
        // A name with no flag, including one never activated, gives false.
        return Boolean.TRUE.equals(pendingByServer.get(serverName));
    }

    /**
     * The configuration the server runs with, or null when it cannot be asked.
     */
    public JeusBindingInterface getServerRunningDomainType(String serverName) {
        // The admin server's own configuration is read directly from the local agent, without JMX.
        if (serverName.equals(JeusEnvironment.getCurrentServerName()))
            return ConfigurationManagerAgentService.getInstance().getServerRunningConfig();
        try {
            ConfigurationManagerAgentServiceMBean agent = agent(serverName);
            // Null both when no proxy is found and, below, when the remote call fails.
            return agent == null ? null : agent.getServerRunningConfig();
        } catch (Exception e) {
            logger.log("failed to read the running configuration of " + serverName, e);
            return null;
        }
    }

    public long getLastActivationTime() {
        // Zero until the first activate completes.
        return lastActivationTime;
    }
}
