/*
 * Runs web-container admin commands, either on this server or on the servers that a target name
 * resolves to. Each public operation first compares the target with the current server's name. On
 * a match it calls a local web engine or web module MBean proxy. Otherwise the target is resolved
 * through the domain descriptor, as a server name or else a cluster name, and JMX proxies are
 * built only for running servers, over connections opened with the caller's security subject.
 * Changing commands such as reload, suspend and resume visit every resolved server and collect
 * results per server, while read commands return the first running server's answer and throw if
 * none answers.
 */
package jeus.servlet.management;

import static jeus.util.message.JeusMessage_Admin.*;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.management.InstanceAlreadyExistsException;
import javax.management.MBeanServerConnection;
import javax.management.MBeanServerInvocationHandler;
import javax.management.ObjectName;

import jeus.descriptor.JEUSConfigurationRoot;
import jeus.descriptor.JEUSDomainDescriptor;
import jeus.management.JMXManagerException;
import jeus.management.JMXUtility;
import jeus.management.JeusManagementException;
import jeus.management.enterprise.agent.MBeanServerConnectionManager2;
import jeus.management.j2ee.J2EEManagedObjectMBean;
import jeus.management.j2ee.WebModuleMBean;
import jeus.management.j2ee.servlet.WebEngineMoMBean;
import jeus.security.base.SecurityCommonService;
import jeus.security.base.Subject;
import jeus.util.server.JeusEnvironment;
import jeus.util.server.ServerContext;
import jeus.server.admin.ManagedServerManager;
import jeus.server.config.Observer;
import jeus.server.service.JEUSService;
import jeus.server.service.JeusLifeCycleService;
import jeus.servlet.common.WebContainerManager;
import jeus.servlet.engine.WebContainer;
import jeus.util.HostInfo;
import jeus.util.JeusException;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessageBundles;
import jeus.util.message.JeusMessage_Admin;

/**
 * Managed service singleton that is reachable through its MBean interface and also takes part in
 * the server's service life cycle; all the work is delegated over JMX, so this class keeps no
 * web-container state of its own.
 */
public class WebContainerServiceInternal extends JEUSService implements
        WebContainerServiceInternalMBean, JeusLifeCycleService {

    /**
     * Every failure logged from the per-server loops goes through this one logger, so all of it
     * shares a single logger name.
     */
    private static final JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.service.domain.webengine");

    /**
     * Created eagerly when the class loads; because the constructor is private, this is the only
     * instance there can be, and createMBean registers through it.
     */
    private static final WebContainerServiceInternal instance = new WebContainerServiceInternal();

    private Collection<Observer> observers = new ArrayList<>();

    /**
     * Private, so getInstance is the only way to reach the service; the parent type is handed to
     * the base class here, before any MBean registration can happen.
     */
    private WebContainerServiceInternal() {
        setParentType(1);
    }

    @Override
    public void createMBean(String srvName, final ObjectName parent)
            throws InstanceAlreadyExistsException {
        // Registers the singleton with type "JeusService" and name "WebContainerService" under the
        // given parent, using the inherited parentKeyMap.
        instance.createMBean(srvName, "JeusService", parent, parentKeyMap, "WebContainerService");
    }

    /**
     * Builds the permission name by appending the jeus type and this MBean's own name to the
     * parent's permission name. For example, parent "domain.server1" gives
     * "domain.server1.WebContainerService.<myNameString>". It relies on the inherited mbs and
     * parentObjectName being set before it is called.
     */
    protected String initPermissionName() throws JMXManagerException {
        J2EEManagedObjectMBean parent = JMXUtility
                .getProxy(mbs, parentObjectName, J2EEManagedObjectMBean.class, false);
        return parent.getPermissionName() + "." + getJeusType() + "." + myNameString;
    }

    public static WebContainerServiceInternal getInstance() {
        return instance;
    }

    @Override
    public String getJeusType() {
        return "WebContainerService";
    }

    @Override
    public Map<String, String> reloadContext(String targetName, String contextName) throws JeusException {
        if (targetName == null || contextName == null) {
            throw new IllegalArgumentException(JeusMessageBundles.getMessage(JeusMessage_Admin._1315));
        }

        Map<String, String> failedServerInfos = new HashMap<String, String>();
        // Only an exact match with the current server's name takes the local path. A cluster name
        // that includes this server goes through the remote branch for every member, this server
        // included.
        if (JeusEnvironment.getCurrentServerName().equals(targetName)) {

            getLocalWebEngineMBean().reloadContext(contextName);
        } else {
            // Throws IllegalArgumentException, outside any try block, when the target is neither a
            // configured server nor a cluster with members.
            for (String serverName : getTargetServerNames(targetName)) {
                try {
                    WebEngineMoMBean remoteWebEngineMBean = getRemoteWebEngineMBean(serverName);
                    if (remoteWebEngineMBean != null) {
                        try {
                            remoteWebEngineMBean.reloadContext(contextName);
                        } catch (JeusException je) {
                            failedServerInfos.put(serverName, je.getMessage());
                        }
                    } else {
                        if (logger.isLoggable(_1301_LEVEL)) {
                            logger.log(_1301_LEVEL, _1301, serverName);
                        }

                        failedServerInfos.put(serverName, JeusMessageBundles.getMessage(_1301, serverName));
                    }
                } catch (Throwable th) {
                    if (logger.isLoggable(_1300_LEVEL)) {
                        logger.log(_1300_LEVEL, _1300, contextName, serverName, th);
                    }
                    failedServerInfos.put(serverName, th.getMessage());
                }
            }
        }

        return failedServerInfos;
    }

    @Override
    public String getConfiguration(String targetName) throws JeusException {
        if (targetName == null) {
            throw new IllegalArgumentException(JeusMessageBundles.getMessage(JeusMessage_Admin._1315));
        }

        if (JeusEnvironment.getCurrentServerName().equals(targetName)) {
            return getLocalWebEngineMBean().getConfigInfo();
        } else {
            for (String serverName : getTargetServerNames(targetName)) {
                if (isServerReady(serverName)) {
                    WebEngineMoMBean remoteWebEngineMBean = getRemoteWebEngineMBean(serverName);
                    if (remoteWebEngineMBean != null) {
                        return remoteWebEngineMBean.getConfigInfo();
                    } else {
                        if (logger.isLoggable(_1301_LEVEL)) {
                            logger.log(_1301_LEVEL, _1301, serverName);
                        }
                    }
                }
            }
        }

        // Reached when the target resolved only to servers that were not running or gave no engine
        // proxy.
        throw new JeusException(JeusMessageBundles.getMessage(_1314));
    }

    @Override
    public String getSessionConfiguration(String targetName) throws JeusException {
        if (targetName == null) {
            throw new IllegalArgumentException(JeusMessageBundles.getMessage(JeusMessage_Admin._1315));
        }

        if (JeusEnvironment.getCurrentServerName().equals(targetName)) {

            return getLocalWebEngineMBean().getSessionConfigInfo();
        } else {
            for (String serverName : getTargetServerNames(targetName)) {
                if (isServerReady(serverName)) {
                    WebEngineMoMBean remoteWebEngineMBean = getRemoteWebEngineMBean(serverName);
                    if (remoteWebEngineMBean != null) {
                        return remoteWebEngineMBean.getSessionConfigInfo();
                    } else {
                        if (logger.isLoggable(_1301_LEVEL)) {
                            logger.log(_1301_LEVEL, _1301, serverName);
                        }
                    }
                }
            }
        }
        throw new JeusException(JeusMessageBundles.getMessage(_1314));
    }

    @Override
    public List<String> getRequestProcessingFlow(String targetName, String urlPattern, String hostName) throws JeusException {
        if (targetName == null || urlPattern == null) {
            throw new IllegalArgumentException(JeusMessageBundles.getMessage(JeusMessage_Admin._1315));
        }

        if (JeusEnvironment.getCurrentServerName().equals(targetName)) {

            return getLocalWebEngineMBean().getRequestProcessingFlow(urlPattern, hostName);
        } else {
            for (String serverName : getTargetServerNames(targetName)) {
                if (isServerReady(serverName)) {
                    WebEngineMoMBean remoteWebEngineMBean = getRemoteWebEngineMBean(serverName);
                    if (remoteWebEngineMBean != null) {
                        return remoteWebEngineMBean.getRequestProcessingFlow(urlPattern, hostName);
                    } else {
                        if (logger.isLoggable(_1301_LEVEL)) {
                            logger.log(_1301_LEVEL, _1301, serverName);
                        }
                    }
                }
            }
        }

        throw new JeusException(JeusMessageBundles.getMessage(_1314));
    }

    @Override
    public Map<String, String> precompileJsps(String serverName, String contextName,
                                              String inclusivePaths, String excludedPaths) throws JeusManagementException {
        try {
            return precompileJsps0(serverName, contextName, inclusivePaths, excludedPaths);
        } catch (JeusException e) {
            throw new JeusManagementException(e.getMessage(), e);
        }
    }

    /**
     * Unlike the other commands, this accepts only a single server name and never a cluster. A
     * name that is not configured raises a JeusException. A configured server that is not running
     * falls through to the final throw.
     */
    private Map<String, String> precompileJsps0(String serverName, String contextName,
                                               String inclusivePaths, String excludedPaths) throws JeusException, JeusManagementException {
        if (serverName == null || contextName == null) {
            throw new IllegalArgumentException(JeusMessageBundles.getMessage(JeusMessage_Admin._1315));
        }

        if (JeusEnvironment.getCurrentServerName().equals(serverName)) {
            return getLocalWebEngineMBean().precompileJsps(contextName, inclusivePaths, excludedPaths);
        } else {
            // Checks the target against the domain's configured server names, so a cluster name is
            // rejected here instead of being expanded.
            if (isIndicatingServer(serverName)) {
                if (isServerReady(serverName)) {
                    WebEngineMoMBean remoteWebEngineMBean = getRemoteWebEngineMBean(serverName);
                    if (remoteWebEngineMBean != null) {
                        return remoteWebEngineMBean.precompileJsps(contextName, inclusivePaths, excludedPaths);
                    } else {
                        if (logger.isLoggable(_1301_LEVEL)) {
                            logger.log(_1301_LEVEL, _1301, serverName);
                        }
                    }
                }
            } else {
                throw new JeusException(JeusMessageBundles.getMessage(_1316));
            }
        }
        throw new JeusException(JeusMessageBundles.getMessage(_1314));
    }

    @Override
    public Map<String, Map<String, String>> suspendWebtobListener(String targetName, String connectorId) throws JeusException {
        if (targetName == null || connectorId == null) {
            throw new IllegalArgumentException(JeusMessageBundles.getMessage(JeusMessage_Admin._1315));
        }

        Map<String, String> succeededServerInfos = new HashMap<String, String>();
        Map<String, String> failedServerInfos = new HashMap<String, String>();

        if (JeusEnvironment.getCurrentServerName().equals(targetName)) {
            // A local refusal goes into the failure map, but an exception from the local proxy is
            // not caught and reaches the caller.
            if (getLocalWebEngineMBean().suspendWebtobListener(connectorId)) {
                putResultToMap(succeededServerInfos, targetName, connectorId);
            } else {
                putResultToMap(failedServerInfos, targetName, JeusMessageBundles.getMessage(_1322, connectorId));
            }
        } else {
            for (String serverName : getTargetServerNames(targetName)) {
                try {
                    WebEngineMoMBean remoteWebEngineMBean = getRemoteWebEngineMBean(serverName);
                    if (remoteWebEngineMBean != null) {
                        if (remoteWebEngineMBean.suspendWebtobListener(connectorId)) {
                            putResultToMap(succeededServerInfos, serverName, connectorId);
                        } else {
                            putResultToMap(failedServerInfos, serverName, JeusMessageBundles.getMessage(_1322, connectorId));
                        }
                    } else {
                        if (logger.isLoggable(_1301_LEVEL)) {
                            logger.log(_1301_LEVEL, _1301, serverName);
                        }
                        putResultToMap(failedServerInfos, serverName, JeusMessageBundles.getMessage(_1301, serverName));
                    }
                } catch (Throwable th) {
                    if (logger.isLoggable(_1302_LEVEL)) {
                        logger.log(_1302_LEVEL, _1302, connectorId, serverName, th);
                    }
                    putResultToMap(failedServerInfos, serverName, th.getMessage());
                }
            }
        }

        // Both maps are always put in the result, even when empty, so callers can read either key
        // without a null check.
        Map<String, Map<String, String>> result = new HashMap<String, Map<String, String>>();
        result.put("SUCCEEDED", succeededServerInfos);
        result.put("FAILDED", failedServerInfos);
        return result;
    }

    @Override
    public Map<String, Map<String, String>> resumeWebtobListener(String targetName, String connectorId) throws JeusException {
        if (targetName == null || connectorId == null) {
            throw new IllegalArgumentException(JeusMessageBundles.getMessage(JeusMessage_Admin._1315));
        }

        Map<String, String> succeededServerInfos = new HashMap<String, String>();
        Map<String, String> failedServerInfos = new HashMap<String, String>();

        if (JeusEnvironment.getCurrentServerName().equals(targetName)) {
            if (getLocalWebEngineMBean().resumeWebtobListener(connectorId)) {
                putResultToMap(succeededServerInfos, targetName, connectorId);
            } else {
                putResultToMap(failedServerInfos, targetName, JeusMessageBundles.getMessage(_1321, connectorId));
            }
        } else {
            for (String serverName : getTargetServerNames(targetName)) {
                try {
                    WebEngineMoMBean remoteWebEngineMBean = getRemoteWebEngineMBean(serverName);
                    if (remoteWebEngineMBean != null) {
                        if (remoteWebEngineMBean.resumeWebtobListener(connectorId)) {
                            putResultToMap(succeededServerInfos, serverName, connectorId);
                        } else {
                            putResultToMap(failedServerInfos, serverName, JeusMessageBundles.getMessage(_1321, connectorId));
                        }
                    } else {
                        if (logger.isLoggable(_1301_LEVEL)) {
                            logger.log(_1301_LEVEL, _1301, serverName);
                        }
                        putResultToMap(failedServerInfos, serverName, JeusMessageBundles.getMessage(_1301, serverName));
                    }
                } catch (Throwable th) {
                    if (logger.isLoggable(_1303_LEVEL)) {
                        logger.log(_1303_LEVEL, _1303, connectorId, serverName, th);
                    }
                    putResultToMap(failedServerInfos, serverName, th.getMessage());
                }
            }
        }

        Map<String, Map<String, String>> result = new HashMap<String, Map<String, String>>();
        result.put("SUCCEEDED", succeededServerInfos);
        result.put("FAILDED", failedServerInfos);
        return result;
    }

    @Override
    public Map<String, Map<String, String>> suspendServlet(String targetName, String context, String servlet) throws JeusException {
        if (targetName == null || context == null || servlet == null) {
            throw new IllegalArgumentException(JeusMessageBundles.getMessage(JeusMessage_Admin._1315));
        }

        Map<String, String> succeededServerInfos = new HashMap<String, String>();
        Map<String, String> failedServerInfos = new HashMap<String, String>();

        if (JeusEnvironment.getCurrentServerName().equals(targetName)) {
            WebModuleMBean webModule = getLocalWebModuleMBean(context);

            if (webModule != null) {

                if (webModule.suspendServlet(servlet)) {
                    putResultToMap(succeededServerInfos, targetName, servlet);
                } else {
                    putResultToMap(failedServerInfos, targetName, JeusMessageBundles.getMessage(_1318, servlet));
                }
            } else {
                if (logger.isLoggable(_1308_LEVEL)) {
                    logger.log(_1308_LEVEL, _1308, servlet);
                }
                putResultToMap(failedServerInfos, targetName, JeusMessageBundles.getMessage(_1308, servlet));
            }
        } else {
            for (String serverName : getTargetServerNames(targetName)) {
                try {
                    // Null here covers two cases, a server that is not running and a server with
                    // no matching module; both are logged and recorded with the same
                    // missing-module message.
                    WebModuleMBean remoteWebModuleMBean = getRemoteWebModuleMBean(serverName, context);
                    if (remoteWebModuleMBean != null) {
                        if (remoteWebModuleMBean.suspendServlet(servlet)) {
                            putResultToMap(succeededServerInfos, serverName, servlet);
                        } else {
                            putResultToMap(failedServerInfos, serverName, JeusMessageBundles.getMessage(_1318, servlet));
                        }
                    } else {
                        if (logger.isLoggable(_1308_LEVEL)) {
                            logger.log(_1308_LEVEL, _1308, servlet);
                        }
                        putResultToMap(failedServerInfos, serverName, JeusMessageBundles.getMessage(_1308, servlet));
                    }
                } catch (Throwable th) {
                    // The log entry names the servlet, the context and the server, so a failure in
                    // a cluster can be traced to its member.
                    if (logger.isLoggable(_1306_LEVEL)) {
                        logger.log(_1306_LEVEL, _1306, servlet, context, serverName, th);
                    }
                    putResultToMap(failedServerInfos, serverName, th.getMessage());
                }
            }
        }

        Map<String, Map<String, String>> result = new HashMap<String, Map<String, String>>();
        result.put("SUCCEEDED", succeededServerInfos);
        result.put("FAILDED", failedServerInfos);
        return result;
    }

    @Override
    public Map<String, Map<String, String>> resumeServlet(String targetName, String context, String servlet) throws JeusException {
        if (targetName == null || context == null || servlet == null) {
            throw new IllegalArgumentException(JeusMessageBundles.getMessage(JeusMessage_Admin._1315));
        }

        Map<String, String> succeededServerInfos = new HashMap<String, String>();
        Map<String, String> failedServerInfos = new HashMap<String, String>();

        if (JeusEnvironment.getCurrentServerName().equals(targetName)) {
            WebModuleMBean webModule = getLocalWebModuleMBean(context);

            if (webModule != null) {
                if (webModule.resumeServlet(servlet)) {
                    putResultToMap(succeededServerInfos, targetName, servlet);
                } else {
                    putResultToMap(failedServerInfos, targetName, JeusMessageBundles.getMessage(_1317, servlet));
                }
            } else {
                if (logger.isLoggable(_1308_LEVEL)) {
                    logger.log(_1308_LEVEL, _1308, servlet);
                }
                putResultToMap(failedServerInfos, targetName, JeusMessageBundles.getMessage(_1308, servlet));
            }
        } else {

            for (String serverName : getTargetServerNames(targetName)) {
                try {
                    WebModuleMBean remoteWebModuleMBean = getRemoteWebModuleMBean(serverName, context);
                    if (remoteWebModuleMBean != null) {
                        if (remoteWebModuleMBean.resumeServlet(servlet)) {
                            putResultToMap(succeededServerInfos, serverName, servlet);
                        } else {
                            putResultToMap(failedServerInfos, serverName, JeusMessageBundles.getMessage(_1317, servlet));
                        }
                    } else {
                        if (logger.isLoggable(_1308_LEVEL)) {
                            logger.log(_1308_LEVEL, _1308, servlet);
                        }
                        putResultToMap(failedServerInfos, serverName, JeusMessageBundles.getMessage(_1308, servlet));
                    }
                } catch (Throwable th) {
                    if (logger.isLoggable(_1307_LEVEL)) {
                        logger.log(_1307_LEVEL, _1307, servlet, context, serverName, th);
                    }
                    putResultToMap(failedServerInfos, serverName, th.getMessage());
                }
            }
        }

        Map<String, Map<String, String>> result = new HashMap<String, Map<String, String>>();
        result.put("SUCCEEDED", succeededServerInfos);
        result.put("FAILDED", failedServerInfos);
        return result;
    }

    /**
     * The null guard lets callers pass a map without checking it first. A second put for the same
     * server replaces the earlier entry, so each server has at most one entry per map.
     */
    private void putResultToMap(Map<String, String> targetMap, String server, String result) {
        if (targetMap != null) {
            targetMap.put(server, result);
        }
    }

    @Override
    public void enableAdminPurposeWebContext(final String contextPath) {
        WebContainerManager containerManager = WebContainer.getInstance().getContainerManager();
        containerManager.addAdminPurposeWebContext(contextPath);
    }

    @Override
    public void disableAdminPurposeWebContext(final String contextPath) {
        WebContainerManager containerManager = WebContainer.getInstance().getContainerManager();
        containerManager.removeAdminPurposeWebContext(contextPath);
    }

    /**
     * True only for a configured server name; cluster names and unknown names give false.
     */
    private boolean isIndicatingServer(String targetName) {
        JEUSDomainDescriptor domainDescriptor = JEUSConfigurationRoot.getInstance().getDomainDescriptor();
        List<String> allServerNames = domainDescriptor.getAllServerNames();

        return allServerNames.contains(targetName);
    }

    /**
     * A server name wins over a cluster name: if "c1" is a configured server, only "c1" is
     * returned, even if a cluster has the same name. Otherwise the cluster's members are returned.
     * An unknown name resolves to nothing and raises IllegalArgumentException, so callers never
     * loop over an empty list.
     */
    private List<String> getTargetServerNames(String targetName) throws IllegalArgumentException {
        List<String> targetServerNames = new ArrayList<String>();

        JEUSDomainDescriptor domainDescriptor = JEUSConfigurationRoot.getInstance().getDomainDescriptor();
        List<String> allServerNames = domainDescriptor.getAllServerNames();

        if (allServerNames.contains(targetName)) {
            targetServerNames.add(targetName);
        } else {
            targetServerNames.addAll(domainDescriptor.getServerNamesFromClusterName(targetName));
        }

        if (targetServerNames.isEmpty()) {
            throw new IllegalArgumentException(JeusMessageBundles.getMessage(_1309, targetName));
        }

        return targetServerNames;
    }

    /**
     * Asks the local MBean server for all web module names and proxies the first one whose "name"
     * key matches. An IOException from the query is wrapped in a JeusException that names the
     * context.
     */
    private WebModuleMBean getLocalWebModuleMBean(String context) throws JeusException {
        WebModuleMBean webModuleMBean = null;
        MBeanServerConnection localMBeanServer = MBeanServerConnectionManager2.getInstance().getLocalMBeanServer();

        ObjectName[] objectNames = null;
        try {
            objectNames = JMXUtility.queryWebModules(localMBeanServer);
        } catch (IOException ioe) {
            throw new JeusException(JeusMessageBundles.getMessage(_1312, context), ioe);
        }

        for (ObjectName targetObjectName : objectNames) {
            // Matches when the ObjectName's "name" key equals the context exactly. Returns null
            // when nothing matches, and callers record that as a per-server failure rather than
            // throwing.
            if (context.equals(targetObjectName.getKeyProperty("name"))) {
                // The proxy is bound to the name found here, and every method call on it goes
                // through the MBean server; with false, the proxy does not implement
                // NotificationBroadcaster.
                webModuleMBean = MBeanServerInvocationHandler.newProxyInstance(localMBeanServer, targetObjectName, WebModuleMBean.class, false);
                break;
            }
        }

        return webModuleMBean;
    }

    /**
     * Opens a connection to the named server with the current thread's security subject, then
     * looks up the module the same way as the local lookup. Connection failures that surface as
     * RuntimeException are rethrown as JeusException, which the per-server loops record as that
     * server's failure.
     */
    private WebModuleMBean getRemoteWebModuleMBean(String serverName, String context) throws JeusException {
        ServerContext serverContext = JeusEnvironment.currentServerContext();
        if (isServerReady(serverName)) {
            HostInfo serverHostInfo = serverContext.getServerHostInfo(serverName);
            Subject currentSubject = SecurityCommonService.getCurrentSubject();

            MBeanServerConnection connection = null;
            try {
                connection = MBeanServerConnectionManager2.getInstance().get(serverHostInfo, currentSubject);
            } catch (RuntimeException e) {
                throw new JeusException(JeusMessageBundles.getMessage(_1313), e);
            }
            ObjectName[] objectNames = null;
            try {
                objectNames = JMXUtility.queryWebModules(connection);
            } catch (IOException ioe) {
                throw new JeusException(JeusMessageBundles.getMessage(_1312, context), ioe);
            }

            // Uses the same exact "name" key rule as the local lookup. Returns null if the server
            // is not running or no module matches.
            for (ObjectName targetObjectName : objectNames) {
                if (context.equals(targetObjectName.getKeyProperty("name"))) {
                    return MBeanServerInvocationHandler.newProxyInstance(connection, targetObjectName, WebModuleMBean.class, false);
                }
            }
        }
        return null;
    }

    /**
     * Resolves this server's web engine object name on the local MBean server and wraps it in a
     * proxy; a failed lookup surfaces as JeusException from getTargetWebEngineObjectName.
     */
    private WebEngineMoMBean getLocalWebEngineMBean() throws JeusException {
        MBeanServerConnection localMBeanServer = MBeanServerConnectionManager2.getInstance().getLocalMBeanServer();

        ObjectName targetObjectName = getTargetWebEngineObjectName(localMBeanServer, JeusEnvironment.getCurrentServerName());

        return MBeanServerInvocationHandler.newProxyInstance(localMBeanServer, targetObjectName, WebEngineMoMBean.class, false);
    }

    /**
     * Returns null only when the server is not reported as running. Otherwise it either returns a
     * proxy or throws, whether the connection or the engine lookup fails.
     */
    private WebEngineMoMBean getRemoteWebEngineMBean(String serverName) throws JeusException {
        ServerContext serverContext = JeusEnvironment.currentServerContext();
        if (isServerReady(serverName)) {
            HostInfo serverHostInfo = serverContext.getServerHostInfo(serverName);
            Subject currentSubject = SecurityCommonService.getCurrentSubject();

            MBeanServerConnection connection = null;
            try {
                // The connection is requested with the caller's subject, so remote calls run with
                // the permissions of whoever invoked the admin command.
                connection = MBeanServerConnectionManager2.getInstance().get(serverHostInfo, currentSubject);
            } catch (RuntimeException e) {
                throw new JeusException(JeusMessageBundles.getMessage(_1313), e);
            }

            ObjectName targetObjectName = getTargetWebEngineObjectName(connection, serverName);

            return MBeanServerInvocationHandler.newProxyInstance(connection, targetObjectName, WebEngineMoMBean.class, false);
        }
        return null;
    }

    /**
     * Queries the engine object name for the given server over the given connection, and rewraps a
     * JeusManagementException as a JeusException whose message names the server.
     */
    private ObjectName getTargetWebEngineObjectName(MBeanServerConnection connection, String targetServer) throws JeusException {
        ObjectName targetObjectName = null;
        try {
            targetObjectName = JMXUtility.queryWebEngine(connection, targetServer);
        } catch (JeusManagementException jme) {
            throw new JeusException(JeusMessageBundles.getMessage(_1323, targetServer), jme);
        }
        return targetObjectName;
    }

    /**
     * Asks ManagedServerManager on every call, so a server's status can change between two checks
     * made in the same command.
     */
    private boolean isServerReady(String serverName) {
        return ManagedServerManager.isRunning(serverName);
    }

    @Override
    public void startService() {
    }

    @Override
    public void stopService() {
    }

    /**
     * Reports that the service starts on boot.
     */
    @Override
    public boolean isStartOnBoot() {
        return true;
    }

    @Override
    public void setStartOnBoot(boolean start) {
    }

    /**
     * Because the constructor is private, this is the singleton, and the name is the simple class
     * name "WebContainerServiceInternal".
     */
    @Override
    public String getServiceName() {
        return getClass().getSimpleName();
    }
}
