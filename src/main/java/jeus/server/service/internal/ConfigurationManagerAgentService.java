/*
 * Applies configuration activations on this server for each changed root, which can be the domain,
 * accounts or policies. For the domain it merges incoming changes, diffs the old and new trees,
 * notifies registered observers and records the outcome in a ConfigurationChange. Every root then
 * has its XML written back only when this host differs from the DAS host and the local file's
 * timestamp differs from the one supplied. The domain root then also reloads the runtime
 * configuration. Observers live in a static map holding one Observable per configuration type; the
 * static add and remove methods fill it, and activate reads it. A failure for one type is recorded
 * in that type's change, and the loop goes on to the next type.
 */
package jeus.server.service.internal;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import javax.management.InstanceAlreadyExistsException;
import javax.management.ObjectName;
import javax.xml.bind.JAXBException;

import jeus.descriptor.JEUSConfigurationRoot;
import jeus.management.ClientSideJMXUtility;
import jeus.management.JMXManagerException;
import jeus.management.j2ee.J2EEManagedObjectMBean;
import jeus.management.j2ee.J2EEServer;
import jeus.security.base.SecurityCommonService;
import jeus.server.Server;
import jeus.server.admin.ManagedServerManager;
import jeus.server.admin.config.ConfigurationUtility;
import jeus.server.admin.config.JEUSSecurityConfigurationUtil;
import jeus.server.config.ConfigurationChangeDetector;
import jeus.server.config.ConfigurationObserver;
import jeus.server.config.Diff;
import jeus.server.config.Observable;
import jeus.server.config.Observer;
import jeus.server.config.ObserverList;
import jeus.server.config.Utils;
import jeus.server.config.util.ConfigurationCleaner;
import jeus.server.config.util.EmptyElementCleaner;
import jeus.server.config.util.LoggingUtil;
import jeus.server.config.util.QueryFactory;
import jeus.server.service.JEUSService;
import jeus.server.service.JeusLifeCycleService;
import jeus.service.descriptor.JEUSDomainDescriptorFile;
import jeus.util.FileMonitorTask;
import jeus.util.HostInfo;
import jeus.util.JeusException;
import jeus.util.XmlUtils;
import jeus.util.file.ConfigFile;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessage_Configuration;
import jeus.util.server.DomainContext;
import jeus.util.server.JeusEnvironment;
import jeus.util.server.config.ConfigurationChange;
import jeus.xml.binding.jeusDD.AccountsType;
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.PoliciesType;
import jeus.xml.binding.util.JeusBindingInterface;

/**
 * The Service that reload configurations, internal service
 */
public class ConfigurationManagerAgentService extends JEUSService implements ConfigurationManagerAgentServiceMBean, JeusLifeCycleService {
    private static final JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.config.agent");
    private static final JeusLogger perfLogger = (JeusLogger) JeusLogger.getLogger("jeus.config.perf");

    /**
     * Eager singleton: getInstance returns it, and createMBean registers this same instance.
     */
    private static final ConfigurationManagerAgentService instance = new ConfigurationManagerAgentService();
    /**
     * One Observable per configuration type. The domain entry is created lazily by
     * addDomainObserver and addDomainListener. Any other type's entry is created lazily by
     * addListener.
     */
    private static final Map<ConfigurationType, Observable> listenerManagers = new HashMap<ConfigurationType, Observable>();

    /**
     * Created by startService. The no-argument loadConfigurations runs it, and before startService
     * the null reference makes that method throw, log the exception and return false.
     */
    private FileMonitorTask fileMonitorTask;
    private boolean startOnBoot = true;

    public String getServiceName() {
        return getClass().getSimpleName();
    }

    public static ConfigurationManagerAgentService getInstance() {
        return instance;
    }

    public void createMBean(String srvName, javax.management.ObjectName parent) throws InstanceAlreadyExistsException, IOException {
        instance.createMBean(srvName, "JeusService", parent, parentKeyMap,
                "ConfigurationManagerAgentService");
    }

    protected String initPermissionName() throws JMXManagerException {
        J2EEManagedObjectMBean parent = ClientSideJMXUtility.getProxy(mbs, parentObjectName,
                J2EEManagedObjectMBean.class, false);
        // Example: a parent permission "P" and a name "N" give
        // "P.ConfigurationManagerAgentService.N".
        return parent.getPermissionName() + "." + getJeusType() + "." + myNameString;
    }

    /*** static methods *******************************************/
    public static void addDomainObserver(ConfigurationObserver observer) {
        observableOf(ConfigurationType.DOMAIN_TYPE).add(observer);
    }

    public static void addDomainListener(Observer listener) {
        observableOf(ConfigurationType.DOMAIN_TYPE).add(listener);
    }

    public static void removeDomainListener(Observer listener) {
        Observable observable = listenerManagers.get(ConfigurationType.DOMAIN_TYPE);

        if (observable == null) return;

        // Removes by the listener's query, while removeDomainListenerImmediately removes the
        // listener object itself. Both do nothing if no domain Observable has been created yet.
        observable.remove(listener.getQuery());
    }

    public static void removeDomainListenerImmediately(Observer listener) {
        Observable observable = listenerManagers.get(ConfigurationType.DOMAIN_TYPE);

        if (observable == null) return;

        observable.remove(listener);
    }

    public static void addListener(ConfigurationType type, Observer listener) {
        // Every domain-kind type is filed under the DOMAIN_TYPE key, whatever domain type the
        // caller passed.
        if (type.isDomainType()) {
            addDomainListener(listener);
        } else {
            observableOf(type).add(listener);
        }
    }

    /** The observable of the type, created when the type has none yet. */
    private static Observable observableOf(ConfigurationType type) {
        Observable observable = listenerManagers.get(type);

        if (observable == null) {
            observable = new Observable();
            listenerManagers.put(type, observable);
        }
        return observable;
    }

    /*** class methods **********************************************/
    public void startService() throws JeusException {
        // Must run before getRuntimeXmlPaths so the monitor task gets the runtime XML paths.
        ConfigurationUtility.init();
        fileMonitorTask = new FileMonitorTask(ConfigurationUtility.getRuntimeXmlPaths().values(), Server.getInstance());
    }

    public void stopService() throws JeusException {
    }

    public Map<ConfigurationType, ConfigurationChange> activate(Map<ConfigurationType, JeusBindingInterface> beforeRootTypes,
                                                                Map<ConfigurationType, JeusBindingInterface> afterRootTypes, Map<ConfigurationType, List<String>> queryList) {
        return activate(beforeRootTypes, afterRootTypes, queryList, null, null);
    }

    /**
     * Returns one change per key of afterRootTypes. The caller's afterRootTypes map can be
     * changed: the domain entry is replaced by the merged tree when changes is non-null.
     */
    public Map<ConfigurationType, ConfigurationChange> activate(Map<ConfigurationType, JeusBindingInterface> beforeRootTypes,
                                                                Map<ConfigurationType, JeusBindingInterface> afterRootTypes, Map<ConfigurationType, List<String>> queryList, Map<ConfigurationType, Long> xmlFileLMTs,
                                                                Map<String, Object> changes) {
        long startTime = System.currentTimeMillis();
        long currentTime = startTime;
        Map<ConfigurationType, ConfigurationChange> resultChangeMap = new HashMap<ConfigurationType, ConfigurationChange>();

        for (ConfigurationType type : afterRootTypes.keySet()) {
            ConfigurationChange change = new ConfigurationChange(type.toString());

            try {
                if (type.isDomainType()) {
                    // The base tree comes from beforeRootTypes when given, otherwise from the
                    // current domain descriptor.
                    DomainType baseDomainType = beforeRootTypes == null ? null : (DomainType) beforeRootTypes.get(type);

                    if (baseDomainType == null) {
                        baseDomainType = JEUSConfigurationRoot.getInstance().getDomainDescriptor().getDomainType();
                    }

                    // changes maps a query to its new value. The values are merged onto a clone of
                    // the base, emptied elements are cleaned, and the result becomes the after
                    // tree.
                    if (changes != null) {
                        if (logger.isLoggable(Level.FINE)) {
                            logger.fine("merge changes to base domain type: " + changes);
                        }
                        DomainType mergedDomainType = mergeDiffs(baseDomainType, changes);
                        new EmptyElementCleaner().clean(mergedDomainType, "");
                        afterRootTypes.put(type, mergedDomainType);
                    }

                    // The editable runtime tree collects results: observers get it as their root
                    // object, and autoFillClusterResults writes into it.
                    DomainType resultDomainType = JEUSConfigurationRoot.getInstance().getRuntimeDomainDescriptor().getEditableDomainType();
                    // The clone is taken before defaults are filled and before cleaning; the
                    // pending check below compares it.
                    DomainType editingDomainType = (DomainType) ((DomainType) afterRootTypes.get(type)).clone();

                    Observable observable = listenerManagers.get(type);
                    // The root object and root change are set before notifying, so observers can
                    // record their results on them.
                    observable.setRootObject(resultDomainType);
                    observable.setRootChange(change);

                    // Defaults are filled into both trees so the diff is computed on complete
                    // trees.
                    XmlUtils.fillDefault(baseDomainType);
                    XmlUtils.fillDefault(afterRootTypes.get(type));

                    // Diffs are keyed by query string, and only queries returned by
                    // ObserverList.getObserverQueries() are checked.
                    Map<String, Diff> diffs = ConfigurationChangeDetector.process(baseDomainType, afterRootTypes.get(type), "",
                            ObserverList.getObserverQueries());
                    observable.notifyObservers(diffs);

                    change.setValues(baseDomainType, afterRootTypes.get(type), resultDomainType);

                    autoFillClusterResults(change, diffs, resultDomainType);

                    // update pending status
                    boolean hasPending = !ConfigurationManager.sameConfigWithXml(editingDomainType, JEUSConfigurationRoot
                            .getInstance().getRuntimeDomainDescriptor().getDomainType());
                    Server.getInstance().setHasPending(hasPending);
                    change.setHasPending(hasPending);

                    // Port information is added only when a query touches this server's listeners;
                    // otherwise the value is null.
                    change.setListenerInfos(getListenerInfos(queryList == null ? null : queryList.get(type)));

                    if (perfLogger.isLoggable(JeusMessage_Configuration._707_LEVEL)) {
                        currentTime = System.currentTimeMillis();
                        perfLogger.log(JeusMessage_Configuration._707_LEVEL, JeusMessage_Configuration._707, currentTime - startTime);
                        // startTime is reset after each log, so each perf entry times only the
                        // step since the last one.
                        startTime = currentTime;
                    }

                    // if empty value is set, set null
                    ConfigurationCleaner.clean((DomainType) afterRootTypes.get(type));
                    // With no timestamp map the time passed is 0, and writeXml then never writes.
                    writeXml(type, afterRootTypes.get(type), (xmlFileLMTs == null ? 0 : xmlFileLMTs.get(type)));
                    loadConfigurations((DomainType) afterRootTypes.get(type));
                    if (perfLogger.isLoggable(JeusMessage_Configuration._708_LEVEL)) {
                        currentTime = System.currentTimeMillis();
                        perfLogger.log(JeusMessage_Configuration._708_LEVEL, JeusMessage_Configuration._708, currentTime - startTime);
                        startTime = currentTime;
                    }
                } else if (type.isAccountType()) {
                    // Account and policy roots are handed to the security utility and marked
                    // activated directly. Observers are not notified for them.
                    JEUSSecurityConfigurationUtil.setAccountsType(type.getSecurityDomain(), (AccountsType) afterRootTypes.get(type));
                    change.setActivated();
                    writeXml(type, afterRootTypes.get(type), (xmlFileLMTs == null ? 0 : xmlFileLMTs.get(type)));
                } else {
                    JEUSSecurityConfigurationUtil.setPoliciesType(type.getSecurityDomain(), (PoliciesType) afterRootTypes.get(type));
                    change.setActivated();
                    writeXml(type, afterRootTypes.get(type), (xmlFileLMTs == null ? 0 : xmlFileLMTs.get(type)));
                }

                if (logger.isLoggable(JeusMessage_Configuration._711_LEVEL)) {
                    logger.log(JeusMessage_Configuration._711_LEVEL, JeusMessage_Configuration._711, type.toString(), LoggingUtil
                            .toString(change));
                }
                resultChangeMap.put(type, change);
            } catch (Exception e) {
                // The failed change with its exception still goes into the result, and the loop
                // continues with the next type.
                change.setFailed();
                change.setFailedException(e);
                resultChangeMap.put(type, change);
                logger.log("failed to activate for " + type, e);
            }
        }

        return resultChangeMap;
    }

    /**
     * Marks changes under clusters other than this server's own cluster as activated when no
     * observer has handled them. It also copies each such diff's after value into the runtime
     * tree. For example, with clusters c1 and c2 and this server in c1, a diff query under c2's
     * query prefix that has no child change gets an activated child change and is written. Queries
     * under c1 are left to the observers.
     */
    private void autoFillClusterResults(ConfigurationChange change, Map<String, Diff> diffs, DomainType resultDomainType) {
        List<Object> clusterNames = (List<Object>) Utils.read(resultDomainType, "clusters.cluster.name");

        // With no clusters configured, the list is empty and nothing is filled.
        if (clusterNames == null) clusterNames = Collections.emptyList();

        if (logger.isLoggable(JeusMessage_Configuration._801_LEVEL)) {
            logger.log(JeusMessage_Configuration._801_LEVEL, JeusMessage_Configuration._801, clusterNames);
        }

        String currentClusterName = JeusEnvironment.currentServerContext().getClusterName();

        for (String query : diffs.keySet()) {
            for (Object clusterName : clusterNames) {
                boolean isCurrentCluster = Utils.equals(currentClusterName, clusterName);
                String clusterQuery = QueryFactory.getCluster(clusterName.toString());

                if (isCurrentCluster || !query.startsWith(clusterQuery) || change.getChildChange(query) != null)
                    continue;

                if (logger.isLoggable(JeusMessage_Configuration._802_LEVEL)) {
                    logger.log(JeusMessage_Configuration._802_LEVEL, JeusMessage_Configuration._802, query);
                }

                ConfigurationChange result = new ConfigurationChange(query);
                change.addChildChange(result);
                result.setActivated(diffs.get(query).getBefore(), diffs.get(query).getAfter(), diffs.get(query).getAfter());

                // The value is created when the runtime tree lacks it, and updated otherwise.
                if (Utils.read(resultDomainType, query) == null) {
                    Utils.create(resultDomainType, query, diffs.get(query).getAfter());
                } else {
                    Utils.update(resultDomainType, query, diffs.get(query).getAfter());
                }
            }
        }
    }

    /**
     * Builds the after tree by applying each query change to a clone of the base. Each before
     * value is read from the unmodified base, not from the merged clone. Example: a query absent
     * in the base with a new value is created, a present one set to null is deleted, and anything
     * else is updated.
     */
    private DomainType mergeDiffs(DomainType domainType, Map<String, Object> changes) throws JAXBException {
        DomainType merged = (DomainType) domainType.clone();

        for (java.util.Map.Entry<String, Object> entry : changes.entrySet()) {

            String query = entry.getKey();
            Object before = Utils.read(domainType, query);
            Object after = entry.getValue();

            // a change on the root query replaces the whole domain
            if (query.equals("") && before instanceof DomainType && after instanceof DomainType) {
                // The root query "" replaces the whole domain when both values are domain trees.
                // The method returns at once, so the remaining entries are not applied.
                return (DomainType) ((DomainType) after).clone();
            }

            if (before == null && after != null) {
                Utils.create(merged, query, after);
            } else if (before != null && after == null) {
                Utils.delete(merged, query);
            } else {
                Utils.update(merged, query, after);
            }
        }

        return merged;
    }

    private void writeXml(ConfigurationType type, JeusBindingInterface configType, long xmlFileLMT) throws Exception {
        // Writes nothing when this server shares a hostname with the DAS.
        if (!isSameMachineWithDAS()) {
            String xmlPath = JeusEnvironment.currentDomain().getConfigDirPath() + File.separator + type.getXMLPath();
            File configFile = new File(xmlPath);
            boolean writeXml = false;

            // Writes only when a positive timestamp was supplied, the file exists and its
            // modification time differs. Example: supplied 1000 and file at 2000 writes, while a
            // file at 1000 does not.
            if (xmlFileLMT > 0 && configFile.exists() && configFile.lastModified() != xmlFileLMT) {
                writeXml = true;
            }

            if (writeXml) {
                logger.log("write the xml : " + type.getXMLPath());

                switch (type.getRootType()) {
                    case domain:
                        JEUSDomainDescriptorFile domainDescriptorFile = new JEUSDomainDescriptorFile(
                                new ConfigFile("config://domain.xml"));
                        domainDescriptorFile.marshalConfigDescriptor(configType);
                        break;
                    case accounts:
                        JEUSSecurityConfigurationUtil.writeAccountsXml(type.getSecurityDomain(), (AccountsType) configType, xmlPath);
                        break;
                    case policies:
                        JEUSSecurityConfigurationUtil.writePoliciesXml(type.getSecurityDomain(), (PoliciesType) configType, xmlPath);
                        break;
                }

                if (xmlFileLMT > 0 && configFile.exists()) {
                    // The file's time is set back to the supplied timestamp, so the next
                    // comparison against that same value matches.
                    configFile.setLastModified(xmlFileLMT);
                }
            }
        }
    }

    private String getListenerInfos(List<String> queryList) throws IOException {
        if (queryList == null) return null;

        for (String query : queryList) {
            // The first query containing this server's query followed by ".listeners" returns the
            // port info of all network listeners; no match returns null.
            if (query.contains(QueryFactory.getServer(Server.getInstance().getServerName()) + ".listeners")) {
                return ManagedServerManager.getPortInfoResult(J2EEServer.getInstance().getAllNetworkListenerInfo());
            }
        }

        return null;
    }

    /**
     * Reloads the runtime configuration from the given tree under the code subject. It returns
     * false when there is no domain context or the reload throws. The logout in finally runs on
     * both success and failure, and activate ignores the result.
     */
    private boolean loadConfigurations(DomainType modifiedDomainType) {
        DomainContext domainContext = JeusEnvironment.currentDomain();

        if (domainContext == null) return false;

        SecurityCommonService.loginCodeSubjectWithRuntimeException();

        try {
            JEUSConfigurationRoot.getInstance().loadConfigurationIfChanged(modifiedDomainType);
        } catch (Exception e) {
            logger.log("failed to reload configurations: " + e);
            return false;
        } finally {
            SecurityCommonService.logoutWithRuntimeException();
        }

        return true;
    }

    public boolean loadConfigurations() {
        try {
            // Runs the file monitor task synchronously on the calling thread, and any exception
            // makes the method return false.
            fileMonitorTask.run();
        } catch (Exception e) {
            logger.log("failed to reload xmls." + e);
            return false;
        }

        return true;
    }

    public void resynchronizeConfigurations(Map<ConfigurationType, JeusBindingInterface> beforeRootTypes,
                                            Map<ConfigurationType, JeusBindingInterface> afterRootTypes) {
        // Passes no query list, timestamps or changes, so no XML is written and no listener info
        // is added; the file monitor then runs.
        activate(beforeRootTypes, afterRootTypes, null);
        loadConfigurations();
    }

    public JeusBindingInterface getServerRunningConfig() {
        return JEUSConfigurationRoot.getInstance().getRuntimeDomainDescriptor().getDomainType();
    }

    private boolean isSameMachineWithDAS() {
        HostInfo localServerHosInfo = JeusEnvironment.currentServerContext().getLocalServerHostInfo();
        HostInfo dasHostInfo = JeusEnvironment.currentServerContext().getDasHostInfo();
        String localServerHost = localServerHosInfo.getHostname();
        String dasHost = dasHostInfo.getHostname();
        // Compares only hostname strings, so two names for the same machine count as different
        // hosts.
        return localServerHost.equals(dasHost);
    }

    public String getJeusType() {
        return "ConfigurationManagerAgentService";
    }

    public boolean isStartOnBoot() {
        return startOnBoot;
    }

    /**
     * Defaults to true until set.
     */
    public void setStartOnBoot(boolean start) {
        startOnBoot = start;
    }
}
