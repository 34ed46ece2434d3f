/*
 * Manages one deployed web module over JMX, backed by a Context supplied later through setContext.
 * createMBean builds the object with a fixed set of statistic holders and registers it, and
 * getstats copies live session and request figures into those holders before returning a value
 * object. Most control operations check the control permission, then delegate to the context or to
 * a servlet wrapper looked up by name, turning failures into a false result where the code catches
 * them. Child ObjectNames passed to addChild are also kept locally so getservlets can filter them
 * by j2eeType. A default permission collection, obtained from the security policy when the class
 * loads, is shared by all instances.
 */
package jeus.servlet.management;

import java.net.MalformedURLException;
import java.net.URL;
import java.security.CodeSource;
import java.security.Permission;
import java.security.PermissionCollection;
import java.security.Policy;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.management.InstanceAlreadyExistsException;
import javax.management.ObjectName;
import javax.management.j2ee.statistics.Stats;
import javax.websocket.server.ServerEndpointConfig;

import jeus.deploy.deployer.description.type.JeusModuleType;
import jeus.management.JMXUtility;
import jeus.management.j2ee.J2EEManagedObject;
import jeus.management.j2ee.J2EEManagedObjectMBean;
import jeus.management.j2ee.J2EEModule;
import jeus.management.j2ee.WebModuleMBean;
import jeus.management.j2ee.servlet.FilterInfo;
import jeus.management.j2ee.servlet.ListenerInfo;
import jeus.management.j2ee.servlet.ServletInfo;
import jeus.management.j2ee.servlet.ThreadStateInfo;
import jeus.management.j2ee.servlet.WebModuleStatsHolder;
import jeus.management.j2ee.servlet.WebSocketEndpointInfo;
import jeus.management.j2ee.statistics.CountStatisticHolder;
import jeus.security.base.SecurityCommonService;
import jeus.security.util.PermissionMaker;
import jeus.servlet.common.WebContainerManager;
import jeus.servlet.deployment.descriptor.ContextDescriptor;
import jeus.servlet.engine.Context;
import jeus.servlet.engine.ServletWrapper;
import jeus.servlet.engine.WebRequestStatistic;
import jeus.servlet.engine.WebThread;
import jeus.servlet.filter.FilterConfigImpl;
import jeus.servlet.logger.message.JeusMessage_WebContainer0;
import jeus.servlet.websocket.ServerContainerManagementView;
import jeus.util.JeusRuntimeException;
import jeus.util.ThreadPoolInfo;

/**
 * The management MBean for Context instance.
 * Provides view of the Context instance.
 * Actions related to the Context are executed through this MBean. 
 */
public class WebModuleInternal extends J2EEModule implements WebModuleInternalMBean
{
    /**
     * Null until setContext is called; getstats, getRealDocBase, reload and clearStatContext
     * handle null, but the other context-backed methods dereference it directly, so setContext
     * must run before they are used.
     */
    private Context context;

    /**
     * Assigned only through its setter, which requires the info permission.
     */
    private String webContainerManagerObjectName; // value will be set later.

    /**
     * Created in the constructor with all eight holders, so the getters used in getstats find each
     * one present.
     */
    private WebModuleStatsHolder webStats;
    /**
     * Holds every registered child, not only servlets; getservlets filters by j2eeType.
     */
    private Vector<ObjectName> servlets = new Vector<ObjectName>();

    private static final PermissionCollection defaultPermissions;

    static
    {
        try
        {
            // Asks the installed Policy for the permissions granted to code from "file:/jeus/web/"
            // with no certificates; a malformed URL is rethrown as JeusRuntimeException from the
            // class initializer.
            defaultPermissions = Policy.getPolicy().getPermissions(
                    new CodeSource(new URL("file:/jeus/web/"), (Certificate[]) null));
        }
        catch ( MalformedURLException e )
        {
            // something is seriously wrong.
            throw new JeusRuntimeException(e);
        }
    }

    private Permission webModuleInfoPermission;
    private Permission webModuleControlPermission;

    private WebModuleInternal(ObjectName parent)
    {
        // Private, so instances come only from createMBean.
        super(parent);
        webStats = new WebModuleStatsHolder();
        webStats.createAllSessionsSize();
        webStats.createActiveSessionsSize();
        webStats.createPassivateSessionsSize();
        webStats.createLocalSessionsSize();
        webStats.createTotalRequestCount();
        webStats.createSuccessfulRequestCount();
        webStats.createProcessingTime();
        webStats.createAsynchronousProcessingCount();
    }

    public static J2EEManagedObject createMBean(String moduleName, String packagedTime, ObjectName parent) throws InstanceAlreadyExistsException
    {
        WebModuleInternal object = new WebModuleInternal(parent);
        // initPermissionName reads parentObjectName, so it is assigned here before createMBean.
        object.parentObjectName = parent;
        return object.createMBean(moduleName, packagedTime, "WebModule", parent, WebModuleMBean.parentKeyMap, null);
    }

    public String initPermissionName()
    {
        J2EEManagedObjectMBean parent = JMXUtility.getProxy(mbs, parentObjectName, J2EEManagedObjectMBean.class, false);
        // For example, parent permission "a.b" and module name "m1" give "a.b.webmodule.m1".
        return parent.getPermissionName() + ".webmodule." + myNameString;
    }

    protected void makePermissions()
    {
        super.makePermissions();
        // The inherited setup runs first, then the info and control permissions are built from
        // permissionName.
        webModuleInfoPermission = PermissionMaker.makeResourcePermission(permissionName, "webModuleInfo");
        webModuleControlPermission = PermissionMaker.makeResourcePermission(permissionName, "webModuleControl");
    }

    /**
     * Returns the names of the servlets associated with this Context.
     * 
     * @return A String array of the names form of concerned servlets' ObjectNames
     */
    @Override
    public String[] getservlets()
    {
        SecurityCommonService.checkPermissionWithRuntimeException(webModuleInfoPermission);

    	List<ObjectName> servletList = new ArrayList<ObjectName>();
		for(ObjectName servlet : servlets)
		{
			// Keeps only children whose j2eeType is "Servlet"; a child without that key makes
			// getKeyProperty return null, and the equals call then throws NullPointerException.
			String servletType = servlet.getKeyProperty("j2eeType");
			if(servletType.equals("Servlet"))
			{
				servletList.add(servlet);
			}
		}
		return JMXUtility.getAsStringArray(servletList);
    }
    
    @Override
    public Collection<String> getServletNames() {
    	Collection<String> names = new ArrayList<String>();
    	// Names come from the context's servlet snapshot rather than from the registered children,
    	// so they can differ from getservlets.
    	Collection<ServletWrapper> servlets = context.getServletManager().getServletWrappersSnapshot();

		for (ServletWrapper servletWrapper : servlets) {
			names.add(servletWrapper.getName());
		}
		return names;
    }

    /**
     * Returns the ObjectName String of the WebContainerManager to which this Context belongs.
     * 
     * @return An ObjectName String of the related WebContainerManager
     */
    @Override
    public String getWebContainerManagerObjectName()
    {
        SecurityCommonService.checkPermissionWithRuntimeException(webModuleInfoPermission);
        return webContainerManagerObjectName;
    }

    public void setWebContainerManagerObjectName(String _webContainerManagerObjectName)
    {
        SecurityCommonService.checkPermissionWithRuntimeException(webModuleInfoPermission);
        webContainerManagerObjectName = _webContainerManagerObjectName;
    }

    @Override
    @Deprecated
    public String getContextGroupObjectName()
    {
        // Deprecated: after the permission check this returns null, and getContextGroupName below
        // returns a fixed literal.
        SecurityCommonService.checkPermissionWithRuntimeException(webModuleInfoPermission);
        return null;
    }

    @Override
    @Deprecated
    public String getContextGroupName()
    {
        // checking security
        SecurityCommonService.checkPermissionWithRuntimeException(webModuleInfoPermission);

        return "contextGroup";
    }

    public PermissionCollection getDefaultPermissions()
    {
        // Returns the one static collection, so every module gets the same object.
        return defaultPermissions;
    }
    
	@Override
	public JeusModuleType getModuleType() {
		return getDeployer().getModuleType();
	}

    protected void setAdditionalNameProperties(Map prop)
    {
        // The WebEngine key goes in before the superclass adds its own properties.
        prop.put("WebEngine", WebContainerManager.ENGINE_NAME);
        super.setAdditionalNameProperties(prop);
    }

    
    
    // //-----------------------------------------------------------
    // // Managed Objects Life Cycle Management Code
    // //-----------------------------------------------------------
    public void addChild(ObjectName pChild)
    {
        servlets.addElement(pChild);
        super.addChild(pChild);
    }

    public void removeChild(ObjectName pChild)
    {
        servlets.remove(pChild);
        super.removeChild(pChild);
    }

    public Stats getstats()
    {
        // checking security
        SecurityCommonService.checkPermissionWithRuntimeException(getstatsPermission);

        // With no context the holders are not refreshed, and the value object carries whatever
        // values they last held.
        if (context != null)
        {
            WebContainerManager webContainerMngr = context.getVirtualHost().getContainerManager();
            // Session sizes come from the container manager of the context's virtual host; request
            // counts and processing time come from the context's WebRequestStatistic.
            webStats.getAllSessionsSize().setValue(webContainerMngr.getAllSessionsSize(context));
            webStats.getActiveSessionsSize().setValue(webContainerMngr.getActiveSessionsSize(context));
            webStats.getPassivateSessionsSize().setValue(webContainerMngr.getPassivateSessionsSize(context));
            webStats.getLocalSessionsSize().setValue(webContainerMngr.getLocalSessionsSize(context));

            WebRequestStatistic webRequestStatistic = context.getWebRequestStatistic();
            webStats.getRequestCount().setValue(webRequestStatistic.getTotalRequestCount());
            webStats.getSuccessfulRequestCount().setValue(webRequestStatistic.getSucessfulRequestCount());
            webStats.getProcessingTime().setValue(webRequestStatistic.getTotalSuccessfulProcessingTime());
            webStats.getAsynchronousProcessingCount().setValue( webRequestStatistic.getTotalAsynchronousProcessingCount() );
        }
        
        return webStats.toValueObject();
    }
    
    /**
	 * requestCount StatisticHolder is created lazily if it does not exist yet.
	 */
    public CountStatisticHolder getRequestCount()
    {
        // Returns null when webStats is absent. Otherwise an unsynchronized read is tried first,
        // then a second read under the webStats lock, so concurrent callers create at most one
        // holder.
        if(webStats == null)
            return null;
        CountStatisticHolder stat = webStats.getRequestCount();
        if(stat != null)
            return stat;
        synchronized (webStats)
        {
            stat = webStats.getRequestCount();
            if(stat != null)
                return stat;
            return webStats.createTotalRequestCount();
        }
    }
    
    /**
	 * processingTime StatisticHolder is created lazily if it does not exist yet.
	 */
    public CountStatisticHolder getProcessingTime()
    {
        // Uses the same lazy, double-checked creation as getRequestCount, applied to the
        // processing-time holder.
        if(webStats == null)
            return null;
        CountStatisticHolder stat = webStats.getProcessingTime();
        if(stat != null)
            return stat;
        synchronized (webStats)
        {
            stat = webStats.getProcessingTime();
            if(stat != null)
                return stat;
            return webStats.createProcessingTime();
        }
    }
    
    @Override
    public String getRealDocBase()
    {
        // checking security
        SecurityCommonService.checkPermissionWithRuntimeException(webModuleInfoPermission);

        if (context != null)
        {
            return context.getDocumentBase();
        }
        return null;
    }

    @Override
    public String getContextPath() {
    	return context.getContextPath();
    }

    @Override
    public String getContextName() {
    	return context.getContextName();
    }
    
    @Override
    public String getTargetSessionClusterName() {
    	return context.getTargetSessionClusterName();
    }

    @Override
    public boolean reload()
    {
        // checking security
        SecurityCommonService.checkPermissionWithRuntimeException(webModuleControlPermission);

        try
        {
            // A missing context gives false; any exception from execReload is logged with the
            // context name and also yields false.
            if (context == null)
                return false;
            return context.execReload(false);
        }
        catch (Exception e)
        {
            if(logger.isLoggable(JeusMessage_WebContainer0._1550_LEVEL))
            {
                logger.log(JeusMessage_WebContainer0._1550_LEVEL, JeusMessage_WebContainer0._1550, new Object[]{context.getContextName()}, e);
            }
            
            return false;
        }

    }

    /**
     * Both context suspend and resume return false without a permission check or any action.
     */
    @Override
    public boolean resumeContext()
    {
    	return false;
    }

    @Override
    public boolean suspendContext()
    {
    	return false;
    }

    @Override
    public boolean clearStatContext()
    {
        // checking security
        SecurityCommonService.checkPermissionWithRuntimeException(webModuleControlPermission);

        // Clears servlet statistics before the context's own statistics, and returns true once a
        // context is present.
        if (context == null)
            return false;
        context.getServletManager().clearServletStats();
        context.clearStatistic();
        return true;
    }

    // //////////////////////////////////////////
    // implement servlet management

    @Override
    public boolean restartServlet(String servletName)
    {
        // checking security
        SecurityCommonService.checkPermissionWithRuntimeException(webModuleControlPermission);

        try
        {
            // terminateServlet may return false even though it is first time deployed.
            boolean result = context.terminateServlet(servletName);
            if (!result)
            {
                if(logger.isLoggable(JeusMessage_WebContainer0._1507_LEVEL))
                {
                    logger.log(JeusMessage_WebContainer0._1507_LEVEL, JeusMessage_WebContainer0._1507, new Object[]{ "restart", servletName });
                }
            }
            return context.restartServlet(servletName);
        }
        catch (Exception e)
        {
            if(logger.isLoggable(JeusMessage_WebContainer0._1507_LEVEL))
            {
                logger.log(JeusMessage_WebContainer0._1507_LEVEL, JeusMessage_WebContainer0._1507, new Object[]{ "restart", servletName }, e);
            }
            
            return false;
        }
    }

    @Override
    public boolean resumeServlet(String servletName)
    {
        // checking security
        SecurityCommonService.checkPermissionWithRuntimeException(webModuleControlPermission);

        // An unknown servlet name gives false; otherwise the wrapper's own result is returned.
        ServletWrapper wrapper = context.getServletByName(servletName);
        if (wrapper != null)
        {
            return wrapper.execResume();
        }
        return false;
    }

    @Override
    public boolean suspendServlet(String servletName)
    {
        // checking security
        SecurityCommonService.checkPermissionWithRuntimeException(webModuleControlPermission);

        ServletWrapper wrapper = context.getServletByName(servletName);
        if (wrapper != null)
        {
            return wrapper.execSuspend();
        }
        return false;
    }

    @Override
    public boolean terminateServlet(String servletName)
    {
        // checking security
        SecurityCommonService.checkPermissionWithRuntimeException(webModuleControlPermission);

        // Unlike restartServlet, exceptions from terminateServlet reach the caller.
        return context.terminateServlet(servletName);
    }

    @Override
    public boolean clearStatServlet(String servletName)
    {
        // checking security
        SecurityCommonService.checkPermissionWithRuntimeException(webModuleControlPermission);

        ServletWrapper wrapper = context.getServletByName(servletName);
        if (wrapper != null)
        {
            wrapper.clearStatistic();
            return true;
        }
        return false;
    }
    
    @Override
	public void setAutoReload(String enableReload) {
		// checking security
		SecurityCommonService.checkPermissionWithRuntimeException(webModuleControlPermission);

		ContextDescriptor ctxDesc = context.getContextDescriptor();
		// Boolean.valueOf gives true only for "true" in any letter case; for example, "yes" or
		// null both set false.
		ctxDesc.setAutoReload(Boolean.valueOf(enableReload));
	}

    @Override
	public String getAutoReload() {
		// checking security
		SecurityCommonService.checkPermissionWithRuntimeException(webModuleControlPermission);

		ContextDescriptor ctxDesc = context.getContextDescriptor();
		return ctxDesc.getAutoReload();
	}

	//implements new management interfaces.
	
	@Override
	public Map<String, ServletInfo> getServlets() {
		// Keyed by servlet name, so two wrappers with the same name keep only the later one.
		Map<String, ServletInfo> allServlets = new HashMap<String, ServletInfo>();
		Collection<ServletWrapper> servlets = context.getServletManager().getServletWrappersSnapshot();
		for (ServletWrapper servletWrapper : servlets) {
			allServlets.put(servletWrapper.getName(), servletWrapper.getServletInfo());
		}
		return allServlets;
	}

	@Override
	public Map<String, FilterInfo> getFilters() {
		// Builds a name-to-FilterInfo map from the servlet manager's filter configurations.
		Map<String, FilterInfo> allFilters = new HashMap<String, FilterInfo>();
        Map<String, FilterConfigImpl> filterConfigMap = context.getServletManager().getFilterConfigMap();
        for (Map.Entry<String, FilterConfigImpl> entry : filterConfigMap.entrySet()) {
        	FilterConfigImpl filterConfig = entry.getValue();
            allFilters.put(entry.getKey(), filterConfig.getFilterInfo());
        }
		return allFilters;
	}

    @Override
    public Collection<ListenerInfo> getListeners() {
		return context.getListenerManager().getAllListenerInfos();
    }

    @Override
	public Collection<WebSocketEndpointInfo> getWebSocketEndpoints() {
    	ServerContainerManagementView managementView = context.getWebSocketServerContainerManagementView();
    	// With no WebSocket management view, an empty immutable list is returned. Otherwise each
    	// endpoint's class name and path are recorded.
    	if(managementView == null)
    		return Collections.emptyList();

    	List<WebSocketEndpointInfo> infos = new ArrayList<WebSocketEndpointInfo>();
    	for(ServerEndpointConfig serverEndpointConfig : managementView.getServerEndpointConfigs()) {
    		WebSocketEndpointInfo info = new WebSocketEndpointInfo();
    		info.setClassName(serverEndpointConfig.getEndpointClass().getName());
    		info.setPath(serverEndpointConfig.getPath());
        	infos.add(info);
    	}
    	
    	return infos;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	@Override
	public Collection<ThreadStateInfo> getAsyncBackgroundThreadPoolStates(int mode) {
		return getThreadStateInfos(mode, context.getAsyncBackgroundProcessorPool().getWorkerThreadsSnapshot());
	}

	private Collection<ThreadStateInfo> getThreadStateInfos(int mode, Set<Thread> threads) {
		// Threads that are not WebThread fail the cast, and the Throwable catch skips them along
		// with any other failure. The HashSet also merges equal infos into one entry.
		Collection<ThreadStateInfo> infos = new HashSet<ThreadStateInfo>();
		for(Thread worker : threads) {
			try {
				WebThread webThread = (WebThread) worker;
				infos.add(webThread.getThreadStateInfo(mode));
			} catch (Throwable t) {
				continue;
			}
		}
		return infos;
	}

	@Override
	public Collection<ThreadStateInfo> getAsyncDispatchThreadPoolStates(int mode) {
		return getThreadStateInfos(mode, context.getAsyncDispatcherPool().getWorkerThreadsSnapshot());
	}

	@Override
	public ThreadPoolInfo getWebSocketAsyncSendThreadPoolInfo(boolean getStackTrace) {
    	ServerContainerManagementView managementView = context.getWebSocketServerContainerManagementView();
    	// Returns null when the context has no WebSocket management view.
    	if(managementView == null)
    		return null;
		return managementView.getSnapshotOfAsyncSendWorkerThreads(getStackTrace);
	}

	@Override
	public Object getJeusDeploymentDescriptorJaxb() {
		return context.getJeusWebDD();
	}

	@Override
	public boolean doesDDfileExist() {
		return context.getContextDescriptor().isDDfileExist();
	}
}
