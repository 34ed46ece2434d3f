/*
 * Exposes a web container manager as a JMX managed object: read operations for descriptor text,
 * memory stats, monitoring periods and child MBean names, plus control operations on contexts,
 * WebtoB listeners and JSP precompilation. Child MBeans arriving through addChild are sorted by
 * their JEUS type into session-container and web-listener lists. Web module object names are kept
 * in a map that outside callers fill and empty through addWebModuleObjectName and
 * removeWebModuleObjectName. Most public operations first check one of two resource permissions,
 * which makePermissions builds from the name that initPermissionName derives. Lookups by context
 * name go to the container manager, and a miss is reported either as false or as an exception,
 * depending on the method.
 */
package jeus.servlet.management;

import static jeus.servlet.logger.message.JeusMessage_WebContainer0._1508;
import static jeus.servlet.logger.message.JeusMessage_WebContainer0._1508_LEVEL;
import static jeus.servlet.logger.message.JeusMessage_WebContainer0._1509;
import static jeus.servlet.logger.message.JeusMessage_WebContainer0._1509_LEVEL;
import static jeus.servlet.logger.message.JeusMessage_WebContainer0._1549;
import static jeus.servlet.logger.message.JeusMessage_WebContainer0._1550;
import static jeus.servlet.logger.message.JeusMessage_WebContainer0._1550_LEVEL;
import static jeus.servlet.logger.message.JeusMessage_WebContainer0._1553;
import static jeus.servlet.logger.message.JeusMessage_WebContainer0._1553_LEVEL;
import static jeus.servlet.logger.message.JeusMessage_WebContainer0._1554;
import static jeus.servlet.logger.message.JeusMessage_WebContainer0._1554_LEVEL;
import static jeus.servlet.logger.message.JeusMessage_WebContainer0._1573;
import static jeus.servlet.logger.message.JeusMessage_WebContainer0._1574;
import static jeus.servlet.logger.message.JeusMessage_WebContainer0._1575;
import static jeus.servlet.logger.message.JeusMessage_WebContainer2._3049;
import static jeus.util.message.JeusMessageBundles.getMessage;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import javax.management.InstanceAlreadyExistsException;
import javax.management.ObjectName;
import javax.management.j2ee.statistics.Stats;

import jeus.deploy.deployer.state.ApplicationState;
import jeus.management.JMXUtility;
import jeus.management.JeusManagementException;
import jeus.management.j2ee.J2EEManagedObject;
import jeus.management.j2ee.J2EEManagedObjectMBean;
import jeus.management.j2ee.J2EEManagedObjectSupport;
import jeus.management.j2ee.servlet.WebEngineStatsHolder;
import jeus.security.base.SecurityCommonService;
import jeus.security.resource.ResourcePermission;
import jeus.security.util.PermissionMaker;
import jeus.util.server.constants.SystemAppID;
import jeus.servlet.common.WebContainerManager;
import jeus.servlet.connection.Connector;
import jeus.servlet.deployment.WebModuleDeployer;
import jeus.servlet.engine.Context;
import jeus.servlet.engine.ExecutionWrapper;
import jeus.servlet.engine.ServletMapper;
import jeus.servlet.filter.FilterFactory;
import jeus.servlet.jsp.compiler.PreCompiler;
import jeus.util.HostInfo;
import jeus.util.JeusException;
import jeus.xml.binding.jeusDD.SessionConfigType;

/**
 * Holds the container manager it was built with and forwards most work to it. Its own state is
 * limited to the child-name lists, the module-name map and one reusable stats holder.
 */
public class WebEngineMoInternal extends J2EEManagedObjectSupport implements WebEngineMoInternalMBean {
    /**
     * Shared instance, read only by getRequestProcessingFlow to build the ordered filter list for
     * a dispatched path.
     */
    private static final FilterFactory FILTER_FACTORY;

    static {
        FILTER_FACTORY = FilterFactory.getInstance();
    }

    private WebContainerManager webContainerManager;
    /**
     * Object names of children whose JEUS type is one of the three session-container kinds. Vector
     * makes each add and remove from addChild and removeChild synchronized on its own.
     */
    private Vector<ObjectName> sessionContainers = new Vector<>();
    /**
     * Created once and reused; getstats overwrites the memory values on every call before
     * converting to a value object.
     */
    private WebEngineStatsHolder webEngineStats;
    /**
     * Info permission guards read operations and control permission guards state-changing ones;
     * both stay unset until makePermissions runs.
     */
    private ResourcePermission webEngineInfoPermission;
    private ResourcePermission webEngineControlPermission;
    /**
     * Maps a context name to its web module object name. ConcurrentHashMap rejects null keys and
     * values, so put or get with null throws NullPointerException.
     */
    private Map<String, ObjectName> contextNames = new ConcurrentHashMap<>();
    /**
     * Object names of children whose JEUS type is exactly "WebListener", searched linearly by
     * getListenerByName.
     */
    private Vector<ObjectName> webListeners = new Vector<>();

    /**
     * The target is cast to WebContainerManager, so any other type fails here with
     * ClassCastException.
     */
    public WebEngineMoInternal(Object target, ObjectName parent) {
        super(parent);
        this.webContainerManager = (WebContainerManager) target;
        this.webEngineStats = new WebEngineStatsHolder();
    }

    /**
     * not used.
     */
    @Deprecated
    @Override
    public String[] getContextGroups() {
        return new String[0];
    }

    /**
     * not used.
     */
    @Deprecated
    @Override
    public ObjectName getContextGroup(String ctxGrpName) {
        return null;
    }

    /**
     * not used.
     */
    @Deprecated
    @Override
    public String[] getDestroyedGroups() {
        return new String[0];
    }

    /**
     * not used.
     */
    @Deprecated
    @Override
    public String[] getWebtConnectionGroup() {
        return new String[0];
    }

    /**
     * Builds the instance and registers it as type "WebEngine" under the given parent, using the
     * inherited parentKeyMap; the declared InstanceAlreadyExistsException signals a name already
     * in use.
     */
    public static J2EEManagedObject createMBean(String mBeanName, ObjectName parent, Object target)
            throws InstanceAlreadyExistsException {

        WebEngineMoInternal object = new WebEngineMoInternal(target, parent);
        return object.createMBean(mBeanName, "JeusService", parent, parentKeyMap, "WebEngine");
    }

    @Override
    public void addChild(ObjectName child) {
        // The type string decides which local list, if any, also tracks the child; a child of any
        // other type is only handed to the superclass.
        String jeusType = JMXUtility.getJeusType(child);

        if (jeusType.equals("SessionContainer")
                || jeusType.equals("SessionContainerCentral")
                || jeusType.equals("SessionContainerP2P")) {
            sessionContainers.add(child);
        }

        if (jeusType.equals("WebListener")) {
            webListeners.add(child);
        }

        super.addChild(child);
    }

    @Override
    public void removeChild(ObjectName child) {
        // Mirrors addChild. Vector.remove drops only the first equal entry, so a child added twice
        // stays listed once.
        String jeusType = JMXUtility.getJeusType(child);

        if (jeusType.equals("WebListener")) {
            webListeners.remove(child);
        }

        if (jeusType.equals("SessionContainer")
                || jeusType.equals("SessionContainerCentral")
                || jeusType.equals("SessionContainerP2P")) {
            sessionContainers.remove(child);
        }

        super.removeChild(child);
    }

    /**
     * Asks the parent MBean, through a proxy on the same MBean server, for its permission name and
     * appends ".web"; a parent named "a.b" yields "a.b.web".
     */
    protected String initPermissionName() {
        J2EEManagedObjectMBean module = JMXUtility
                .getProxy(mbs, parentObjectName, J2EEManagedObjectMBean.class, false);

        return module.getPermissionName() + ".web";
    }

    @Override
    protected void makePermissions() {
        super.makePermissions();
        // Both permissions hang off the same derived name and differ only in action,
        // "webEngineInfo" or "webEngineControl".
        webEngineInfoPermission = PermissionMaker.makeResourcePermission(permissionName, "webEngineInfo");
        webEngineControlPermission = PermissionMaker.makeResourcePermission(permissionName, "webEngineControl");
    }

    @Override
    public String getConfigInfo() {
        SecurityCommonService.checkPermissionWithRuntimeException(webEngineInfoPermission);

        return webContainerManager.getWebContainerDescriptor().getDescriptorAsString();
    }

    @Override
    public String getSessionConfigInfo() {
        SecurityCommonService.checkPermissionWithRuntimeException(webEngineInfoPermission);

        return webContainerManager.getWebContainerDescriptor().getSessionConfigAsString();
    }

    @Override
    public Stats getstats() {
        // Uses the inherited stats permission rather than this class's info permission.
        SecurityCommonService.checkPermissionWithRuntimeException(getstatsPermission);

        Runtime rt = Runtime.getRuntime();

        // Values come from the whole JVM's Runtime, not from this engine alone; with 512 MB total
        // and 200 MB free, the holder reports exactly those two numbers.
        webEngineStats.getTotalMemory().setValue(rt.totalMemory());
        webEngineStats.getFreeMemory().setValue(rt.freeMemory());

        return webEngineStats.toValueObject();
    }

    /**
     * not used.
     */
    @Deprecated
    @Override
    public boolean getServerStatus() {
        return false;
    }

    /**
     * (non-Javadoc)
     *
     * @see jeus.servlet.management.WebEngineMoInternalMBean#getcheckClassReload()
     */
    @Override
    public long getcheckClassReload() {
        SecurityCommonService.checkPermissionWithRuntimeException(webEngineInfoPermission);

        // Getter and setter pairs must pass the same index to the manager: 3 here and in
        // setcheckClassReload, 2 for the session pair, 0 for the thread-pool pair.
        return webContainerManager.getMonitoringPeriod(3);
    }

    /**
     * (non-Javadoc)
     *
     * @see jeus.servlet.management.WebEngineMoInternalMBean#getcheckSession()
     */
    @Override
    public long getcheckSession() {
        SecurityCommonService.checkPermissionWithRuntimeException(webEngineInfoPermission);

        return webContainerManager.getMonitoringPeriod(2);

    }

    /**
     * (non-Javadoc)
     *
     * @see jeus.servlet.management.WebEngineMoInternalMBean#getcheckThreadPool()
     */
    @Override
    public long getcheckThreadPool() {
        SecurityCommonService.checkPermissionWithRuntimeException(webEngineInfoPermission);

        return webContainerManager.getMonitoringPeriod(0);
    }

    @Override
    public void setcheckClassReload(long period) {
        // Setting a period needs the control permission, while reading it needs only the info
        // permission.
        SecurityCommonService.checkPermissionWithRuntimeException(webEngineControlPermission);

        webContainerManager.setMonitoringPeriod(period, 3);
    }

    @Override
    public void setcheckSession(long period) {
        SecurityCommonService.checkPermissionWithRuntimeException(webEngineControlPermission);

        webContainerManager.setMonitoringPeriod(period, 2);
    }

    @Override
    public void setcheckThreadPool(long period) {
        SecurityCommonService.checkPermissionWithRuntimeException(webEngineControlPermission);

        webContainerManager.setMonitoringPeriod(period, 0);
    }

    /**
     * (non-Javadoc)
     *
     * @see jeus.servlet.management.WebEngineMoInternalMBean#getWebModules()
     */
    @Override
    public String[] getWebModules() throws Exception {
        SecurityCommonService.checkPermissionWithRuntimeException(webEngineInfoPermission);

        // Filtering runs on a copy, so iterator.remove never touches the shared map.
        Collection<ObjectName> objectNames = new ArrayList<>(contextNames.values());

        Iterator<ObjectName> iterator = objectNames.iterator();
        while (iterator.hasNext()) {
            ObjectName objectName = iterator.next();
            String keyProperty = objectName.getKeyProperty("name");
            // The JSON command application is always hidden. The WebAdmin application is hidden
            // only on the admin server, and its id is matched regardless of case.
            if (SystemAppID.JSONCOMMAND.id.equals(keyProperty)) {
                iterator.remove();
                continue;
            }
            if (webContainerManager.isAdminServer() && keyProperty.equalsIgnoreCase(SystemAppID.WEBADMIN.id)) {
                iterator.remove();
            }
        }
        return JMXUtility.getAsStringArray(objectNames);
    }

    @Override
    public String[] getSessionContainers() throws Exception {
        SecurityCommonService.checkPermissionWithRuntimeException(webEngineInfoPermission);

        // Returns the session-container names collected by addChild, in insertion order.
        return JMXUtility.getAsStringArray(sessionContainers);
    }

    @Override
    public String[] getWebListeners() throws Exception {
        SecurityCommonService.checkPermissionWithRuntimeException(webEngineInfoPermission);

        return JMXUtility.getAsStringArray(webListeners);
    }

    /**
     * A second call with the same context name replaces the earlier object name.
     */
    public void addWebModuleObjectName(String contextName, ObjectName objectName) {
        contextNames.put(contextName, objectName);
    }

    @Override
    public ObjectName getContextByName(String contextName) {
        // Returns null for an unregistered name, without any permission check.
        return contextNames.get(contextName);
    }

    /*
     * (non-Javadoc)
     *
     * @see jeus.servlet.management.WebEngineMoInternalMBean#setSessionTimeout(java.lang.String)
     */
    @Override
    public void setSessionTimeout(String timeout) {
        SecurityCommonService.checkPermissionWithRuntimeException(webEngineControlPermission);

        webContainerManager.setSessionTimeout(timeout);
    }

    /*
     * (non-Javadoc)
     *
     * @see jeus.servlet.management.WebEngineMoInternalMBean#getSessionTimeout()
     */
    @Override
    public String getSessionTimeout() {
        // Reads the live descriptor and turns the timeout into text by concatenation, so a timeout
        // of 30 gives "30". With no session descriptor the result is an empty string.
        SessionConfigType sessionDescType = webContainerManager.getWebContainerDescriptor().getSessionDescType();
        if (sessionDescType != null) {
            return "" + sessionDescType.getTimeout();
        } else {
            return "";
        }
    }

    @Override
    public ObjectName getListenerByName(String listenerId) {
        ObjectName objName;
        // Linear scan that returns the first listener whose "name" key equals the id, or null when
        // none matches.
        Enumeration listeners = webListeners.elements();

        while (listeners.hasMoreElements()) {
            objName = (ObjectName) listeners.nextElement();

            if ((objName.getKeyProperty("name")).equals(listenerId)) {
                return objName;
            }
        }

        return null;
    }

    public void removeWebModuleObjectName(String contextName) {
        contextNames.remove(contextName);
    }

    /**
     * not used.
     */
    @Deprecated
    @Override
    public boolean reload() {
        return false;
    }

    @Override
    public boolean reloadContext(String contextName) throws JeusException {
        SecurityCommonService.checkPermissionWithRuntimeException(webEngineControlPermission);

        // Returns true only when the reload completed. An unknown context raises
        // IllegalArgumentException. A reload failure is logged, then rethrown wrapped in
        // JeusException.
        Context context = webContainerManager.getContextByName(contextName);
        if (context != null) {
            try {
                context.execReloadWithException(false);
            } catch (Exception e) {
                // The log call runs only when that level is enabled; the exception is thrown
                // either way, wrapped with the same message key.
                if (logger.isLoggable(_1550_LEVEL)) {
                    logger.log(_1550_LEVEL, _1550, contextName, e);
                }
                throw new JeusException(getMessage(_1550, contextName), e);
            }
        } else {
            throw new IllegalArgumentException(getMessage(_1549, contextName));
        }
        return true;
    }

    /**
     * not used.
     */
    @Deprecated
    @Override
    public boolean restartContext(String contextName) {
        return false;
    }

    /**
     * Returns false for an unknown context, for a module deployed inside an EAR (logged), or when
     * start fails (logged). start runs only in the DISTRIBUTED state, so a module in any other
     * state returns true without action.
     */
    @Override
    public boolean resumeContext(String contextName) {
        SecurityCommonService.checkPermissionWithRuntimeException(webEngineControlPermission);

        Context context = webContainerManager.getContextByName(contextName);
        if (context == null) {
            return false;
        }

        // A module that belongs to an EAR is refused here and logged.
        WebModuleDeployer webModuleDeployer = context.getDeployer();
        if (webModuleDeployer.getEARDeployer() != null) {
            if (logger.isLoggable(_1554_LEVEL)) {
                logger.log(_1554_LEVEL, _1554, new Object[] { context.getContextName() });
            }
            return false;
        }

        try {
            if (webModuleDeployer.getState() == ApplicationState.DISTRIBUTED) {
                webModuleDeployer.start();
            }
        } catch (Exception e) {
            if (logger.isLoggable(_1508_LEVEL)) {
                logger.log(_1508_LEVEL, _1508, new Object[] { "resume", contextName }, e);
            }
            return false;
        }

        return true;
    }

    /**
     * Same guards as resumeContext, plus a false return when the context has no deployer. stop is
     * called regardless of the module's current state.
     */
    @Override
    public boolean suspendContext(String contextName) {
        SecurityCommonService.checkPermissionWithRuntimeException(webEngineControlPermission);

        Context context = webContainerManager.getContextByName(contextName);
        if (context == null) {
            return false;
        }

        WebModuleDeployer webModuleDeployer = context.getDeployer();
        if (webModuleDeployer == null) {
            return false;
        }

        if (webModuleDeployer.getEARDeployer() != null) {
            if (logger.isLoggable(_1553_LEVEL)) {
                logger.log(_1553_LEVEL, _1553, new Object[] { context.getContextName() });
            }
            return false;
        }

        try {
            webModuleDeployer.stop();
        } catch (Exception e) {
            if (logger.isLoggable(_1508_LEVEL)) {
                logger.log(_1508_LEVEL, _1508, new Object[] { "suspend", contextName }, e);
            }
            return false;
        }

        return true;
    }

    @Override
    public boolean clearStatContext(String contextName) {
        SecurityCommonService.checkPermissionWithRuntimeException(webEngineControlPermission);

        Context context = webContainerManager.getContextByName(contextName);
        if (context != null) {
            // Servlet-level stats are cleared before the context's own statistics; an unknown name
            // returns false and clears nothing.
            context.getServletManager().clearServletStats();
            context.clearStatistic();
            return true;
        }
        return false;
    }

    @Override
    public boolean clearStatContexts() {
        SecurityCommonService.checkPermissionWithRuntimeException(webEngineControlPermission);

        // Returns true even when the manager reports no contexts.
        Collection<Context> contexts = webContainerManager.getSnapshotContextList();
        for (Context context : contexts) {
            context.getServletManager().clearServletStats();
            context.clearStatistic();
        }
        return true;
    }

    /**
     * not used.
     */
    @Deprecated
    @Override
    public boolean terminateContext(String contextName) {
        return false;
    }

    /*
     * (non-Javadoc)
     *
     * @see jeus.servlet.management.WebEngineMoInternalMBean#resumeWebtobListener(java.lang.String)
     */
    @Override
    public boolean resumeWebtobListener(String listenerId) {
        // Three guards each return false: no connector map, no connector under this id, or a
        // connector whose listener type is not exactly "WebtobConnector". Only then is the
        // connector's own MBean resumed.
        SecurityCommonService.checkPermissionWithRuntimeException(webEngineControlPermission);

        Map<String, Connector> connectors = webContainerManager.getConnectors();
        if (connectors == null)
            return false;

        Connector connector = connectors.get(listenerId);
        if (connector == null)
            return false;

        if (!connector.getListenerType().equals("WebtobConnector"))
            return false;

        WebListenerMoInternal mbean = connector.getMBean();
        try {
            mbean.resume();
        } catch (Exception e) {
            if (logger.isLoggable(_1509_LEVEL)) {
                logger.log(_1509_LEVEL, _1509, new Object[] { "resume", listenerId }, e);
            }
            return false;
        }

        return true;
    }

    /*
     * (non-Javadoc)
     *
     * @see jeus.servlet.management.WebEngineMoInternalMBean#suspendWebtobListener(java.lang.String)
     */
    @Override
    public boolean suspendWebtobListener(String listenerId) throws JeusException {
        // Although JeusException is declared, a failed suspend is logged and reported as false,
        // like the guard cases above.
        SecurityCommonService.checkPermissionWithRuntimeException(webEngineControlPermission);

        Map<String, Connector> connectors = webContainerManager.getConnectors();
        if (connectors == null)
            return false;

        Connector connector = connectors.get(listenerId);
        if (connector == null)
            return false;

        if (!connector.getListenerType().equals("WebtobConnector"))
            return false;

        WebListenerMoInternal mbean = connector.getMBean();

        try {
            mbean.suspend();
        } catch (Exception e) {
            if (logger.isLoggable(_1509_LEVEL)) {
                logger.log(_1509_LEVEL, _1509, new Object[] { "suspend", listenerId }, e);
            }
            return false;
        }
        return true;
    }

    /**
     * not used.
     */
    @Deprecated
    @Override
    public Vector<String> getContextGroupNames() {
        return new Vector<String>();
    }

    /**
     * not used.
     */
    @Deprecated
    @Override
    public boolean suspendContextGroup(String groupName) {
        return false;
    }

    /**
     * not used.
     */
    @Deprecated
    @Override
    public boolean resumeContextGroup(String groupName) {
        return false;
    }

    /**
     * not used.
     */
    @Deprecated
    @Override
    public boolean clearStatContextGroup(String groupName) {
        return false;
    }

    /**
     * not used.
     */
    @Deprecated
    @Override
    public boolean restartContextGroup(String groupName) {
        return false;
    }

    /**
     * not used.
     */
    @Deprecated
    @Override
    public boolean terminateContextGroup(String groupName) {
        return false;
    }

    @Override
    public List<String> getRequestProcessingFlow(String urlPattern, String hostName) throws JeusException {
        // A null pattern is rejected before any lookup. A null host name passes a null HostInfo,
        // leaving host selection to getContextByPath.
        if (urlPattern == null) {
            throw new IllegalArgumentException(getMessage(_1573));
        }

        HostInfo hostInfo = hostName != null ? new HostInfo(hostName) : null;
        // The full pattern, including its first segment, picks the context. Only the remainder
        // after that segment is dispatched inside it.
        Context context = webContainerManager.getContextByPath(hostInfo, urlPattern, null);

        if (context == null) {
            throw new IllegalArgumentException(getMessage(_1574));
        }

        // get the remaining path
        int index = urlPattern.indexOf('/', 1);
        if (index < 0) {
            return Collections.emptyList();
        }
        String revisedUrlPattern = urlPattern.substring(index);

        // revise urlPattern
        index = revisedUrlPattern.indexOf('?');
        if (index > 0) {
            revisedUrlPattern = revisedUrlPattern.substring(0, index);
        }
        int semicolonIndex = revisedUrlPattern.indexOf(';');
        if (semicolonIndex > 0) {
            revisedUrlPattern = revisedUrlPattern.substring(0, semicolonIndex);
        }
        ServletMapper<ExecutionWrapper> servletMapper = context.getServletManager()
                .lookupServletByDispatch(revisedUrlPattern);
        if (servletMapper != null) {
            // A match on ResourceServlet, or no match at all, yields an empty list rather than a
            // flow.
            if (!servletMapper.getExecutionWrapper().getName().equals("jeus.servlet.servlets.ResourceServlet")) {
                // The flow lists matching filters first, then appends the servlet name last;
                // "/sub/page.jsp" mapped to servlet S with filters F1 and F2 gives the list F1,
                // F2, S.
                List<String> requestFlow = FILTER_FACTORY.getRequestFilterFlow(revisedUrlPattern,
                        servletMapper.getExecutionWrapper());
                requestFlow.add(servletMapper.getExecutionWrapper().getName());
                return requestFlow;
            } else {
                return Collections.emptyList();
            }
        } else {
            return Collections.emptyList();
        }
    }

    @Override
    public Map<String, String> precompileJsps(String contextName, String inclusivePaths, String excludedPaths)
            throws JeusManagementException {
        // A null name and an unknown context both throw IllegalArgumentException, with different
        // messages. A context with JSP disabled throws JeusManagementException instead.
        SecurityCommonService.checkPermissionWithRuntimeException(webEngineControlPermission);

        if (contextName == null) {
            throw new IllegalArgumentException(getMessage(_1575));
        }

        Context context = webContainerManager.getContextByName(contextName);
        if (context == null) {
            throw new IllegalArgumentException(getMessage(_1574));
        }

        if (!context.enableJSP())
            throw new JeusManagementException(getMessage(_3049, contextName));

        // Exclusions go to the constructor and inclusions to preCompile. The returned map comes
        // straight from the precompiler.
        PreCompiler precompiler = new PreCompiler(context, excludedPaths);

        Map<String, String> outputList;
        if (inclusivePaths != null) {
            outputList = precompiler.preCompile(inclusivePaths);
        } else {
            outputList = precompiler.preCompile(null);
        }
        return outputList;
    }
}
