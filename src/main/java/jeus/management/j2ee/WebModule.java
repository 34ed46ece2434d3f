/*
 * Manages one web application module as a JMX managed object: it deploys the module into the
 * servlet engine, exposes control and statistics operations, and tears the deployment down again.
 * An instance comes from the static createMBean factory and is registered by the instance
 * createMBean. setComponentType supplies the descriptor that deploy reads. deploy works out the
 * archive and doc-base paths, picks a context group, builds a ContextDescriptor through
 * fillBasicInfo and hands it to the engine controller in executeDeploy. The runtime Context
 * arrives through setContext(Context), and most control and statistics methods read that shared
 * field. Almost every public operation first checks an info or control permission, and
 * undeployInternal reverses the deployment through the engine MBean and removes the security
 * policy.
 */
package jeus.management.j2ee;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.ServerException;
import java.security.CodeSource;
import java.security.Permission;
import java.security.PermissionCollection;
import java.security.Policy;
import java.security.cert.Certificate;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.jar.Attributes;
import java.util.jar.Manifest;

import javax.enterprise.deploy.spi.TargetModuleID;
import javax.management.InstanceAlreadyExistsException;
import javax.management.ObjectName;
import javax.management.j2ee.statistics.Stats;

import jeus.deploy.JeusDeploymentManager;
import jeus.deploy.ModuleTypeSerializable;
import jeus.deploy.TargetModuleIDImpl;
import jeus.deploy.archivist.AbstractArchive;
import jeus.deploy.archivist.FileArchive;
import jeus.management.JMXManager;
import jeus.management.JMXUtility;
import jeus.management.j2ee.servlet.WebEngineMoMBean;
import jeus.management.j2ee.servlet.WebModuleStatsImpl;
import jeus.management.j2ee.statistics.CountStatisticImpl;
import jeus.security.container.ear.ApplicationSecurity;
import jeus.security.container.web.ServletSecurity;
import jeus.security.spi.PolicyNotExistsException;
import jeus.security.util.LoginUtil;
import jeus.security.util.PermissionMaker;
import jeus.server.enginecontainer.EngineContainer;
import jeus.servlet.common.WebContainerControlImpl;
import jeus.servlet.common.WebContainerManager;
import jeus.servlet.deployment.StartingException;
import jeus.servlet.deployment.WarFile;
import jeus.servlet.deployment.descriptor.ContextDescriptor;
import jeus.servlet.engine.Context;
import jeus.servlet.engine.ContextGroup;
import jeus.servlet.engine.ServletWrapper;
import jeus.util.JeusBootstrapProperties;
import jeus.util.JeusException;
import jeus.util.JeusRuntimeException;
import jeus.util.file.FileUtils;
import jeus.util.message.JeusMessage_JMX;
import jeus.util.message.JeusMessage_WebContainer0;
import jeus.util.properties.JeusManagerPropertyValues;
import jeus.xml.binding.j2ee.Persistence;
import jeus.xml.binding.jeusDD.AllTargetsType;
import jeus.xml.binding.jeusDD.AppTargetType;
import jeus.xml.binding.jeusDD.DeploymentTargetType;
import jeus.xml.binding.jeusDD.WebComponentType;
import jeus.xml.binding.jeusDD.WebContextGroupType;

/**
 * Lifecycle state lives in isRegistered, started, standaloneContext and context, and each control
 * method needs a different subset of it.
 */
public class WebModule extends J2EEModule implements WebModuleMBean {
	/**
	 * Name of the deployed context, set either by setContext(String) or by fillBasicInfo to the
	 * unique module name; undeploy and log messages use it.
	 */
	private String contextName;
	/**
	 * Web component descriptor from setComponentType; deploy reads the context root, deployment
	 * target and descriptor path from it and may write keep-generated into it.
	 */
	private WebComponentType type;
	/**
	 * Makes registration happen once: createMBean sets it, destroyMBean clears it, and
	 * undeployInternal only asks the engine to undeploy while it is true.
	 */
	private boolean isRegistered;
	private String mBeanName;
    private WebModuleStatsImpl webStats;
	private String contextGroupObjectName;
    /**
     * Runtime context, null until setContext(Context) is called; preStart, preStop, getstats,
     * reload and clearStatContext tolerate null, but the servlet-level operations dereference it
     * directly.
     */
    private Context context;

    /**
     * Counters held by webStats, fetched or created once in the constructor; getstats overwrites
     * their values from the live context.
     */
    private CountStatisticImpl allSessionsSizeCount;
    private CountStatisticImpl activeSessionsSizeCount;
    private CountStatisticImpl passivateSessionsSizeCount;
	private CountStatisticImpl requestCount;
	private CountStatisticImpl processingTime;
    private CountStatisticImpl localSessionsSizeCount;

	/**
	 * ObjectNames of child servlet MBeans, kept in step with the parent's children by addChild and
	 * removeChild and reported by getservlets.
	 */
	private Vector servlets = new Vector();
	/**
	 * Shared by every instance and computed once, when the class is initialized, from the
	 * installed Policy.
	 */
	private static final PermissionCollection defaultPermissions;
	/**
	 * Both permissions are built in makePermissions: the info permission guards read accessors and
	 * the control permission guards operations that change state.
	 */
	private Permission webModuleInfoPermission;
    private Permission webModuleControlPermission;
	/**
	 * Context group chosen by findTargetContextGroup during deploy; it is null when no deployment
	 * target matched.
	 */
	private WebContextGroupType contextGroup;
	
	/**
	 * Returns an unregistered instance carrying only the name and parent; the instance createMBean
	 * must be called afterwards to register it.
	 */
	public static J2EEManagedObject createMBean(String mBeanName, ObjectName parent, Object target) {
		WebModule		object = new WebModule(parent, target);
		object.mBeanName = mBeanName;
		object.parentObjectName = parent;
		return	object;
	}

    static {
        try {
            // A MalformedURLException is rethrown as a runtime exception, which makes class
            // initialization, and so every later use of the class, fail.
            defaultPermissions = Policy.getPolicy().getPermissions(new CodeSource(new URL("file:/jeus/web/"), (Certificate [])null));
        } catch (MalformedURLException e) {
            throw new JeusRuntimeException(e);
        }
    }
	
	/**
	 * webStats is brand new here, so each counter getter goes down its create path and registers a
	 * fresh counter.
	 */
	private WebModule(ObjectName parent, Object _target) {
        super(parent);
		isRegistered = false;
        webStats = new WebModuleStatsImpl();
        allSessionsSizeCount = getAllSessionsSize();
        activeSessionsSizeCount = getActiveSessionsSize();
        passivateSessionsSizeCount = getPassivateSessionsSize();
        localSessionsSizeCount = getLocalSessionsSize();
        requestCount = getRequestCount();
        processingTime = getProcessingTime();
	}
	
    /**
     * Repeated calls are harmless: only the first registers the bean under type WebModule, and
     * later calls return this unchanged.
     */
    public J2EEManagedObject createMBean() throws InstanceAlreadyExistsException {
		if (logger.isLoggable(JeusMessage_WebContainer0._1500_LEVEL)) {
			logger.log(JeusMessage_WebContainer0._1500_LEVEL, JeusMessage_WebContainer0._1500, new Object[] {parentObjectName, Boolean.valueOf(isRegistered)});
		}
		if (isRegistered){
			return	this;
		}
		isRegistered = true;
		J2EEManagedObject object = super.createMBean(mBeanName, "WebModule", parentObjectName, WebModuleMBean.parentKeyMap, null);
		// A module ID is built only if deploy has not already produced one.
		if (myModuleID == null) {
			myModuleID = new jeus.deploy.TargetModuleIDImpl(myObjectName, EngineContainer.serverMBean.getTarget());
		}
		return	object;
	}
	
	public void destroyMBean() {
		destroyMBean(false);
	}

	/***
	 * Destroy WebModule Mbean
	 */
	@Override
	public void destroyMBean(boolean forced) {
        // The check runs before the try, so the logout in finally runs only once the check has
        // passed.
        LoginUtil.checkPermissionWithCodeSubject(webModuleControlPermission);
		try {
			// An unregistered module returns at once, but the finally block still logs out.
			if (!isRegistered) return;
			isRegistered =false;
			super.destroyMBean(forced);
		
		} finally {
            LoginUtil.logoutWithRuntimeException();
		}
	}
	
    @Override
    protected String initPermissionName() {
        // Nests the name under the parent's: a parent named "domain.server" and module "shop" give
        // "domain.server.webmodule.shop".
        J2EEManagedObjectMBean parent = (J2EEManagedObjectMBean) JMXUtility.getProxy(mbs, parentObjectName, J2EEManagedObjectMBean.class, false);
        return parent.getPermissionName() + ".webmodule." + myNameString;
    }

    @Override
    protected void makePermissions() {
        // The superclass permissions are made first, then both module permissions are built on the
        // same permissionName.
        super.makePermissions();
        webModuleInfoPermission = PermissionMaker.makeResourcePermission(permissionName, "webModuleInfo");
        webModuleControlPermission = PermissionMaker.makeResourcePermission(permissionName, "webModuleControl");
    }
	
	/**
	 * Converts the stored servlet ObjectNames to an array of strings.
	 */
	public String[] getservlets() throws Exception{
		LoginUtil.checkPermissionWithRuntimeException(webModuleInfoPermission);
		return JMXUtility.getAsStringArray(servlets);
	}

	public String getContextGroupObjectName(){
		LoginUtil.checkPermissionWithRuntimeException(webModuleInfoPermission);
		return contextGroupObjectName;
	}

	/**
	 * Guarded by the info permission, not the control permission, even though it changes state.
	 */
	public void setContextGroupObjectName(String _contextGroupObjectName){
		LoginUtil.checkPermissionWithRuntimeException(webModuleInfoPermission);
		contextGroupObjectName = _contextGroupObjectName;		
	}

	public WebContextGroupType getContextGroup(){
		LoginUtil.checkPermissionWithRuntimeException(webModuleInfoPermission);
		return contextGroup;
	}

	@Override
	protected void undeployInternal(long gracefulTimeout) throws Exception {
        try {
            if (logger.isLoggable(JeusMessage_WebContainer0._1501_LEVEL)) {
                logger.log(JeusMessage_WebContainer0._1501_LEVEL, JeusMessage_WebContainer0._1501, new Object[]{contextGroup.strip2(), contextName});
            }
            if (isRegistered) {
                executeUnDeploy(contextGroup, contextName, new Hashtable());
            }
        } finally {
            // A standalone module's policy is removed from its security domain; a missing policy
            // is only logged, so cleanup continues.
            if (standaloneContext && appPolicy != null) {
                try {
                    ApplicationSecurity.removePolicy(appPolicy, appType.getSecurityDomainName());
                } catch (PolicyNotExistsException ex) {
                    if (logger.isLoggable(JeusMessage_WebContainer0._1514_LEVEL)) {
                        logger.log(JeusMessage_WebContainer0._1514_LEVEL, JeusMessage_WebContainer0._1514, appPolicy, ex);
                    }
                }
            }

            // Servlet subjects are removed for any module that holds a policy, whether deployed
            // from an EAR or standalone.
            if (appPolicy != null) {
                ServletSecurity.removeServletSubjectsFromApp(appType.getSecurityDomainName(), getAppModuleName());
            }
        }
	}

    public PermissionCollection getDefaultPermissions() {
        return defaultPermissions;
    }

	/**
	 * Walks the targets in order and returns the first match: an all-targets entry matches
	 * unconditionally, an app target matches when its node name or engine container name equals
	 * this server's. For example, [app target on another node, all-targets with group G] yields G;
	 * no match yields null.
	 */
	private WebContextGroupType findTargetContextGroup(jeus.xml.binding.jeusDD.DeploymentTargetType	targetType) {
		List<Object> list = targetType.getAllTargetsOrTarget();
		for(Iterator it = list.iterator(); it.hasNext();) {
			Object o = it.next();
			if (o instanceof AllTargetsType) {
				AllTargetsType target = (AllTargetsType)o;
				return target.getWebContextGroup();
			} else if (o instanceof AppTargetType) {
				AppTargetType target = (AppTargetType)o;
				String	nodeName = target.getNodeName();
				String	containerName = target.getEngineContainerName();
				if (nodeName != null && nodeName.equals(EngineContainer.nodeName)) return target.getWebContextGroup();
				if (containerName != null && containerName.equals(JeusManagerPropertyValues.containerName)) return target.getWebContextGroup();
			}
		}
		return null;
	}
	
	@Override
	protected TargetModuleID deploy(Object deployDesc) throws Exception {
		String contextRoot = null;
			   // May be null, in which case fillBasicInfo falls back to the descriptor or the
			   // module name.
			   contextRoot = type.getContextRoot();

		isDeployed = true;
		pushDeploymentContext();
		try{
			jeus.xml.binding.jeusDD.DeploymentTargetType	targetType = type.getDeploymentTarget();
			contextGroup = findTargetContextGroup(targetType);
			String jeusDDPath = type.getJeusWebDd();
			String containerName = JeusManagerPropertyValues.containerName;
            FileArchive appRoot = J2EEServer.getAppRootArchive(this.appRootDirPath);

            // web module home의 상대 경로 (ear file로 부터)
            String warFileHome = moduleUri;
            // web module root archive uri
            String archiveUri = appRoot.getArchiveUri();
            // A trailing separator is ensured so the module URI can be appended: archive URI
            // "/apps/ear" and module "web.war" give "/apps/ear/web.war".
            if (archiveUri != null) {
                if (!archiveUri.endsWith(File.separator))
                	archiveUri += File.separator;
            }

            // web module home 의 절대 경로
            String warFileFullPath = archiveUri + warFileHome;

            // 실제 사용되는 context docbase
            // web module home 상대 경로 or 압축을 해제한 Web Module home 의 상대경로
            String warFileNamePart = null;
            // An exploded module is used in place as its own doc base; a packed one gets the
            // extraction directory name from FileUtils, and the doc base is built from that.
            boolean isExploded = false;
            if (FileUtils.isExploded(warFileFullPath)) {
                isExploded = true;
                warFileNamePart = warFileHome;
            } else {
                isExploded = false;
                // 압축되어있을 때 해제한 디렉토리 이름 가져옴
                warFileNamePart = FileUtils.getExtractDirectoryName(warFileHome);
            }
            String warContextDocBaseFullPath = archiveUri + warFileNamePart;

			// The module-wide keep-generated setting is applied only when the descriptor leaves it
			// unset.
			if (!type.isSetKeepGenerated()) {
				type.setKeepGenerated(isKeepGenerated());
			}	
			// EAR modules are extracted only when packed. COMPONENT deploys get a fresh policy,
			// become standalone, and take the extract flag from the application type. Any other
			// deploy type reaches neither executeDeploy call.
			if (deployType.equals("EAR")) {
				standaloneContext = false;
                executeDeploy(warFileFullPath, jeusDDPath, warFileHome, contextRoot, warContextDocBaseFullPath, !isExploded);
			} else if (deployType.equals("COMPONENT")) {
				appPolicy = new jeus.security.base.Policy();
				standaloneContext = true;
                executeDeploy(
                        warFileFullPath, jeusDDPath, warFileHome, contextRoot, warContextDocBaseFullPath,
                        !JeusDeploymentManager.isExploded(appType));
			}

            // Servlet subjects are read from WEB-INF under the computed doc base, so this must
            // follow executeDeploy, which fills that directory.
            if (appPolicy != null) {
                ServletSecurity.addServletSubjectsToApp(appType.getSecurityDomainName(), getAppModuleName(), warContextDocBaseFullPath + File.separator + "WEB-INF");
            }

            // Only a standalone deploy registers its policy in the security domain, matching the
            // removal in undeployInternal.
            if (standaloneContext && appPolicy != null) {
    			ApplicationSecurity.addPolicy(appPolicy, appType.getSecurityDomainName(), appType);
            }
        } finally {
			popDeploymentContext();
		}

		// Replaces any module ID built earlier by createMBean.
		myModuleID = new jeus.deploy.TargetModuleIDImpl(myObjectName, EngineContainer.serverMBean.getTarget());
		return myModuleID;
	}

    public String getDeployType() {
    	return deployType;
    }

	public ModuleTypeSerializable getModuleType() {
		LoginUtil.checkPermissionWithRuntimeException(getModuleTypePermission);
        return ModuleTypeSerializable.WAR;
    }

    /**
     * Makes sure execStart runs at most once over the module's lifetime; compareAndSet lets only
     * one of several concurrent preStart calls win.
     */
    private AtomicBoolean started = new AtomicBoolean(false);

    @Override
    protected void preStart() throws StartingException {
        // With no context yet this does nothing. Otherwise the first call starts and resumes, and
        // every later call only resumes.
        if (context != null) {
            // start only the first time, resume every time
            if (started.compareAndSet(false, true)) {
                context.execStart();
            }
            context.execResume();
        }
    }

    @Override
    protected void preStop() {
        if (context != null) {
            // Suspends rather than stops, so a later preStart can resume the same context.
            context.execSuspend();
        }
    }

	public void setContextGroup(WebContextGroupType _contextGroupName){
		contextGroup = _contextGroupName;
	}

	public void setContext(String _contextName){
		contextName = _contextName;
	}

	/**
	 * Builds the URL of WEB-INF/web.xml under the doc base without doubling the separator:
	 * "/x/app/" and "/x/app" both give prefix + "/x/app/WEB-INF/web.xml". Any failure leaves the
	 * stored descriptor as it was.
	 */
	public void setDeploymentDescriptorFromDocBase(String _readlDocBase){
		try {
			URL url;
			if(_readlDocBase.endsWith(File.separator))
				url = new URL(JeusBootstrapProperties.JEUS_URL_PREFIX + _readlDocBase + "WEB-INF/web.xml");
			else
				url = new URL(JeusBootstrapProperties.JEUS_URL_PREFIX + _readlDocBase + "/WEB-INF/web.xml");
			String desc = getDeploymentDescriptor(url, 1);
			super.setDeploymentDescriptor(desc);
		}
		catch (MalformedURLException mue)
		{
		}
		catch (Exception e)
		{
		}
    }

	@Override
	protected void setAdditionalNameProperties(Map prop) {
        // contextGroup must be non-null here; the WebEngine key is added only when the engine name
        // is known.
        prop.put("ContextGroup", contextGroup.getName());
		if (WebContainerManager._ENGINE_NAME != null) {
			prop.put("WebEngine", WebContainerManager._ENGINE_NAME);
		}
		super.setAdditionalNameProperties(prop);
	}
	
	@Override
	public ClassLoader getClassLoader() {
        // Requires setContext(Context) to have been called first.
        return context.getContextLoader();
    }

	@Override
	public void addChild(ObjectName pChild) {
		// The child is recorded locally before the superclass sees it.
		servlets.addElement(pChild);
		super.addChild(pChild);
	}

	@Override
	public void removeChild(ObjectName pChild) {
		servlets.remove(pChild);
		super.removeChild(pChild);
	}

	/**
	 * Each call copies current session sizes from the context group, plus request count and
	 * processing time from the context, into the counters. Without a context it returns the last
	 * values held.
	 */
	public Stats getstats() {
		LoginUtil.checkPermissionWithRuntimeException(getstatsPermission);
        if (context != null) {
            // copy context statistic to webModuleStats
            ContextGroup cg = context.getVirtualHost().getContextGroup();

            allSessionsSizeCount.setValue(cg.getAllSessionsSize(context));
            activeSessionsSizeCount.setValue(cg.getActiveSessionsSize(context));
            passivateSessionsSizeCount.setValue(cg.getPassivateSessionsSize(context));
            localSessionsSizeCount.setValue(cg.getLocalSessionsSize(context));
            requestCount.setValue(context.currentRequestNum);
            processingTime.setValue(context.processingTime);
        }

		return webStats;
	}

    /**
     * Double-checked lookup: an unsynchronized read, then a second read under the webStats lock
     * before creating, so concurrent callers share one counter. The other counter getters use the
     * same pattern.
     */
    public CountStatisticImpl getRequestCount() {
        if (webStats == null) {
            return null;
        }

        CountStatisticImpl stat = (CountStatisticImpl) webStats.getRequestCount();
        if (stat != null) {
            return stat;
        }

        synchronized (webStats) {
            stat = (CountStatisticImpl) webStats.getRequestCount();
            if (stat != null) {
                return stat;
            }
            return webStats.createRegisterRequestCount();
        }
    }

    /**
     * Same lookup-then-create-under-lock pattern, for the processing-time counter.
     */
    public CountStatisticImpl getProcessingTime() {
        if (webStats == null) {
            return null;
        }

        CountStatisticImpl stat = (CountStatisticImpl) webStats.getProcessingTime();
        if (stat != null) {
            return stat;
        }

        synchronized (webStats) {
            stat = (CountStatisticImpl) webStats.getProcessingTime();
            if (stat != null) {
                return stat;
            }
            return webStats.createProcessingTime();
        }
    }

    private CountStatisticImpl getAllSessionsSize() {
        if (webStats == null) {
            return null;
        }

        CountStatisticImpl stat = (CountStatisticImpl) webStats.getAllSessionsSize();
        if (stat != null) {
            return stat;
        }

        synchronized (webStats) {
            stat = (CountStatisticImpl) webStats.getAllSessionsSize();
            if (stat != null) {
                return stat;
            }
            return webStats.createAllSessionsSize();
        }
    }

    private CountStatisticImpl getActiveSessionsSize() {
        if (webStats == null) {
            return null;
        }

        CountStatisticImpl stat = (CountStatisticImpl) webStats.getActiveSessionsSize();
        if (stat != null) {
            return stat;
        }

        synchronized (webStats) {
            stat = (CountStatisticImpl) webStats.getActiveSessionsSize();
            if (stat != null) {
                return stat;
            }
            return webStats.createActiveSessionsSize();
        }
    }

    private CountStatisticImpl getPassivateSessionsSize() {
        if (webStats == null) {
            return null;
        }

        CountStatisticImpl stat = (CountStatisticImpl) webStats.getPassivateSessionsSize();
        if (stat != null) {
            return stat;
        }

        synchronized (webStats) {
            stat = (CountStatisticImpl) webStats.getPassivateSessionsSize();
            if (stat != null) {
                return stat;
            }
            return webStats.createPassivateSessionsSize();
        }
    }

    /**
     * Supplies the runtime context that start, stop, statistics and servlet operations act on.
     */
    public void setContext(Context _context) {
        context = _context;
    }

    private CountStatisticImpl getLocalSessionsSize() {
        if (webStats == null) {
            return null;
        }

        CountStatisticImpl stat = (CountStatisticImpl) webStats.getLocalSessionsSize();
        if (stat != null) {
            return stat;
        }

        synchronized (webStats) {
            stat = (CountStatisticImpl) webStats.getLocalSessionsSize();
            if (stat != null) {
                return stat;
            }
            return webStats.createLocalSessionsSize();
        }
    }

    /**
     * Returns null until a context is set.
     */
    public String getRealDocBase() {
		LoginUtil.checkPermissionWithRuntimeException(webModuleInfoPermission);
        if (context != null) {
            return context.getDocBase();
        } else {
            return null;
        }
    }

    /**
     * Requires both isolated class loading and a COMPONENT deploy; EAR modules are never isolated
     * standalone.
     */
    public boolean isIsolatedStandalone() {
    	return isIsolatedClassloading && deployType.equals("COMPONENT");
    }

    public boolean isStandaloneContext() {
    	return standaloneContext;
    }

    /**
     * Returns false when no context is set or the reload throws; the exception is logged with the
     * context name.
     */
    public boolean reload(){
		LoginUtil.checkPermissionWithRuntimeException(webModuleControlPermission);
        try {
            if (context == null) {
                return false;
            }
            return context.execReload();
        } catch (Exception e) {
            if (logger.isLoggable(JeusMessage_WebContainer0._1550_LEVEL)) {
                logger.log(JeusMessage_WebContainer0._1550_LEVEL, JeusMessage_WebContainer0._1550, new Object[]{context.getContextName()}, e);
            }
            return false;
        }
    }

	/**
	 * Runs the inherited start; any exception is logged and reported as false instead of being
	 * thrown.
	 */
	public boolean resumeContext(){
		LoginUtil.checkPermissionWithRuntimeException(webModuleControlPermission);
		try {
            start();
			return true;
		} catch (Exception e) {
			if (logger.isLoggable(JeusMessage_WebContainer0._1551_LEVEL)) {
				logger.log(JeusMessage_WebContainer0._1551_LEVEL, JeusMessage_WebContainer0._1551, new Object[] {context.getContextName()});
			}
			return false;
		}
    }

	/**
	 * just suspend context.
	 */
	public boolean suspendContext(){
		// Runs the inherited stop, turning any exception into a logged false.
		LoginUtil.checkPermissionWithRuntimeException(webModuleControlPermission);
		try {
			stop();
			return true;
		} catch (Exception e) {
			if (logger.isLoggable(JeusMessage_WebContainer0._1552_LEVEL)) {
                logger.log(JeusMessage_WebContainer0._1552_LEVEL, JeusMessage_WebContainer0._1552, new Object[] {context.getContextName()});
			}
			return false;
		}
	}

    /**
     * Every servlet is cleared even after one fails, but the results are ANDed: true, false, true
     * gives false. The context's own statistics are cleared regardless.
     */
    public boolean clearStatContext(){
		LoginUtil.checkPermissionWithRuntimeException(webModuleControlPermission);
        if (context == null) {
            return false;
        }

        boolean result = true;
        Enumeration enum1 = context.getContextLoader().getServlets();
        while (enum1.hasMoreElements()) {
            ServletWrapper wrapper = (ServletWrapper) enum1.nextElement();
            result &= wrapper.clearRequestCount();
        }
        context.clearStatistic();

        return result;
    }

    /**
     * Returns false when there is no engine controller or no context group can be found, and
     * otherwise reports whether the controller returned a result. Fast-deploy and keep-generated
     * fall back to module settings only when the descriptor leaves them null.
     */
    private boolean executeDeploy(
            String sourcePath, String jeusDDPath, String webUri, String contextRoot,
            String warContextDocBaseFullPath, boolean extract) throws Exception {
        String cgrpName;
        if (contextGroup == null) {
            cgrpName = null;
        } else {
            cgrpName = contextGroup.getName();
        }

        // get context group's vhost name
        List virtualHostName;
        // With no context group, the virtual host list is empty rather than null.
        if (contextGroup == null) {
            virtualHostName = Collections.EMPTY_LIST;
        } else {
            virtualHostName = contextGroup.getVirtualHostName();
        }

        if (logger.isLoggable(JeusMessage_WebContainer0._1502_LEVEL)) {
            logger.log(JeusMessage_WebContainer0._1502_LEVEL, JeusMessage_WebContainer0._1502,
                    new Object[]{sourcePath, jeusDDPath, cgrpName, webUri, contextRoot});
        }

        // find basic information and make contextDescriptor
        ContextDescriptor ctxDesc = fillBasicInfo(
                sourcePath, jeusDDPath, cgrpName, webUri, contextRoot, warContextDocBaseFullPath, extract);

        // check fast deploy
        if (ctxDesc.isFastDeploy() == null) {
            ctxDesc.setFastDeploy(isFastDeploy() ? Boolean.TRUE : Boolean.FALSE);
        }

        // check keep generated
        if (ctxDesc.isKeepGenerated() == null) {
            ctxDesc.setKeepGenerated(isKeepGenerated() ? Boolean.TRUE : Boolean.FALSE);
        }

        // fillBasicInfo has already opened the package by this point, so an absent controller
        // returns false after that work.
        if (WebContainerManager.ENGINE_CONTROLLER == null) {
            return false;
        }

        WebContainerControlImpl webControllerImpl =
                (WebContainerControlImpl) WebContainerManager.ENGINE_CONTROLLER;

        // With no group chosen, the first group the controller knows is used, e.g. ["g1","g2"]
        // gives "g1"; an empty or null list logs a message and returns false.
        if (ctxDesc.getContextGroup() == null) {
            Vector cgNames = webControllerImpl.getContextGroupNames();
            if (cgNames != null && cgNames.size() > 0) {
                ctxDesc.setContextGroup((String) cgNames.get(0));
            }
            if (ctxDesc.getContextGroup() == null) {
                if (logger.isLoggable(JeusMessage_WebContainer0._1503_LEVEL)) {
                    logger.log(JeusMessage_WebContainer0._1503_LEVEL, JeusMessage_WebContainer0._1503);
                }

                return false;
            }
        }

        ctxDesc.setWarDeploy(true);
        // The EAR flag follows whether an enclosing application is set, independently of
        // deployType.
        if (application != null) {
            ctxDesc.setEarDeploy(true);
        } else {
        	ctxDesc.setEarDeploy(false);
        }

        Object result = webControllerImpl.deployContext(
                ctxDesc.getContextGroup(), virtualHostName, ctxDesc, appPolicy, appClassLoader, this);

        if (result != null) {
            if (logger.isLoggable(JeusMessage_WebContainer0._1504_LEVEL)) {
                logger.log(JeusMessage_WebContainer0._1504_LEVEL, JeusMessage_WebContainer0._1504, new Object[]{ctxDesc.getContextGroup(), contextName});
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Finds the engine MBean for this container's first servlet engine and asks it to undeploy.
     * The outcome is written under "redeploy" as SUCCESS or FAIL, and any exception counts as
     * FAIL.
     */
    private boolean executeUnDeploy(WebContextGroupType context_group, String context_name, Hashtable results) {
		String context_group_name;
		if (context_group != null)
			context_group_name = context_group.getName();
		else
			context_group_name = null;
		try {
			WebEngineMoMBean engineMo =
				(WebEngineMoMBean)JMXUtility.getProxy(
					JMXManager.getMbeanServer(),
					JMXUtility.queryEngineMo(
						JMXManager.getMbeanServer(),
						JeusManagerPropertyValues.containerName,
						EngineContainer.getFirstServletEngine()),
						WebEngineMoMBean.class,
						false);
			Object result = engineMo.undeployContext(context_group_name, context_name);
			if (result != null) {
				results.put("redeploy", "SUCCESS");
				return true;
			} else {
				results.put("redeploy", "FAIL");
				return false;
			}

		} catch (Exception ex) {
			ex.printStackTrace();
			results.put("redeploy", "FAIL");
			return false;
		}
	}

    /**
     * Opens the WAR (extracting it when extract is true), reads the manifest Class-Path, loads the
     * context descriptor, and names it with the unique module name. Descriptor load failures of
     * the two listed types are logged and rethrown.
     */
    private ContextDescriptor fillBasicInfo(
            String sourcePath, String jdPath, String cgrpName,
            String webUri, String contextRoot, String absoulteUnjarPath, boolean extract) throws Exception {
        WarFile warFile = new WarFile(sourcePath, jdPath, type, logger);
        if (absoulteUnjarPath != null) {
            warFile.setUnjarPath(absoulteUnjarPath);
        }
        warFile.openPackage(absoulteUnjarPath, contextRoot, extract);

        // Reads the manifest from the doc-base directory; with no manifest, manifestClassPaths
        // keeps its previous value.
        FileArchive fileArchive = new FileArchive(absoulteUnjarPath);
        Manifest manifest = fileArchive.getManifest();
        if (manifest != null) {
            Attributes attribs = manifest.getMainAttributes();
            manifestClassPaths = attribs.getValue(Attributes.Name.CLASS_PATH);
        }

        // make unique module name used for context in war file
        ContextDescriptor ctxDesc;
        try {
            ctxDesc = warFile.loadContextDescriptor(contextRoot);
            ctxDesc.setContextName(getUniqueModuleName());
            ctxDesc.setContextGroup(cgrpName);
            ctxDesc.setWebddCreated(warFile.isWebddCreated());
            // contextName follows the unique name just set, so later undeploys use the same name.
            contextName = ctxDesc.getContextName();

        } catch (JeusException je) {
            if (logger.isLoggable(JeusMessage_WebContainer0._1505_LEVEL)) {
                logger.log(JeusMessage_WebContainer0._1505_LEVEL, JeusMessage_WebContainer0._1505, warFile.getJeusDescriptorPath(), je);
            }

            throw je;
        } catch (FileNotFoundException ex) {
            if (logger.isLoggable(JeusMessage_WebContainer0._1505_LEVEL)) {
                logger.log(JeusMessage_WebContainer0._1505_LEVEL, JeusMessage_WebContainer0._1505, warFile.getJeusDescriptorPath(), ex);
            }

            throw ex;
        }

        try {
            if (absoulteUnjarPath != null) {
                ctxDesc.setDocBase(absoulteUnjarPath);
            }

            // set context path
            String contextPath = null;
            // Priority is the explicit context root, then the descriptor's path, then the module
            // name; a leading "/" is added, so "shop" becomes "/shop".
            if (contextRoot != null) {
                contextPath = contextRoot;
            } else if (ctxDesc.getContextPath() != null) {
                contextPath = ctxDesc.getContextPath();
            } else {
                contextPath = getAppModuleName();
            }

            // make url pattern of context has '/'
            if (!contextPath.startsWith("/")) {
                contextPath = "/" + contextPath;
            }
            contextPath = contextPath.trim();
            ctxDesc.setContextPath(contextPath);
        } catch (Exception ex) {
            throw ex;
        }

        if (logger.isLoggable(JeusMessage_WebContainer0._1506_LEVEL)) {
            logger.log(JeusMessage_WebContainer0._1506_LEVEL, JeusMessage_WebContainer0._1506, new Object[]{webUri, cgrpName, getUniqueModuleName()});
        }

        return ctxDesc;
    }

    /**
     * A failed terminate is only logged and the restart is still attempted; a ServerException from
     * either step yields false.
     */
    public boolean restartServlet(String servletName) {
		LoginUtil.checkPermissionWithRuntimeException(webModuleControlPermission);
        try {
            boolean result = context.terminateServlet(servletName);
            if (!result) {
                if (logger.isLoggable(JeusMessage_WebContainer0._1507_LEVEL)) {
                    logger.log(JeusMessage_WebContainer0._1507_LEVEL, JeusMessage_WebContainer0._1507, new Object[]{"restart", servletName});
                }
            }
            return context.restartServlet(servletName);
        } catch (ServerException e) {
            if (logger.isLoggable(JeusMessage_WebContainer0._1507_LEVEL)) {
                logger.log(JeusMessage_WebContainer0._1507_LEVEL, JeusMessage_WebContainer0._1507, new Object[]{"restart", servletName}, e);
            }
            return false;
        }
    }

    /**
     * Returns false when the context has no servlet of that name; the context itself must be set.
     */
    public boolean resumeServlet(String servletName) {
		LoginUtil.checkPermissionWithRuntimeException(webModuleControlPermission);
        ServletWrapper wrapper = context.getServletByName(servletName);
        if (wrapper != null) {
            return wrapper.execResume();
        }
        return false;
    }

    /**
     * Same name lookup as resumeServlet; an unknown servlet returns false.
     */
    public boolean suspendServlet(String servletName) {
		LoginUtil.checkPermissionWithRuntimeException(webModuleControlPermission);
        ServletWrapper wrapper = context.getServletByName(servletName);
        if (wrapper != null) {
            return wrapper.execSuspend();
        }
        return false;
    }

    /**
     * Returns the context's result directly, with no logging and no exception handling.
     */
    public boolean terminateServlet(String servletName) {
		LoginUtil.checkPermissionWithRuntimeException(webModuleControlPermission);
        return context.terminateServlet(servletName);
    }

    /**
     * Clears one servlet's request count; an unknown name returns false.
     */
    public boolean clearStatServlet(String servletName) {
		LoginUtil.checkPermissionWithRuntimeException(webModuleControlPermission);
        ServletWrapper wrapper = context.getServletByName(servletName);
        if (wrapper != null) {
            return wrapper.clearRequestCount();
        }
        return false;
    }

    /**
     * Changes the live context's descriptor; guarded by the control permission.
     */
    public void setAutoReload(String enableReload) {
		LoginUtil.checkPermissionWithRuntimeException(webModuleControlPermission);
        ContextDescriptor ctxDesc = context.getContextDescriptor();
        ctxDesc.setAutoReload(enableReload);
    }

    /**
     * The getter also requires the control permission.
     */
    public String getAutoReload() {
		LoginUtil.checkPermissionWithRuntimeException(webModuleControlPermission);
        ContextDescriptor ctxDesc = context.getContextDescriptor();
        return ctxDesc.getAutoReload();
    }

    /**
     * Returns null when no application type has been set.
     */
    public String getDomainName() {
        if (appType != null) {
            return appType.getSecurityDomainName();
        } else {
            return null;
        }
    }

    /**
     * Any object other than a WebComponentType fails here with a ClassCastException.
     */
    public void setComponentType(Object deployDesc) {
		type = (WebComponentType)deployDesc;
	}

    public Object getComponentType() {
		return type;
	}

	/**
	 * Looks for a persistence descriptor first in WEB-INF/classes, then in each .jar directly
	 * under WEB-INF/lib, registering units under their URI (e.g. "WEB-INF/lib/orm.jar" with a "/"
	 * separator), and finally loads them all. IOExceptions become DeploymentExceptions.
	 */
	public void initPersistenceUnits() throws DeploymentException {
		Persistence puDescriptor = null;
        String classesPath = "WEB-INF" + File.separator + "classes";

        AbstractArchive classesArchive = null;
        try {
            // The classes archive is closed in finally, and errors from closing it are ignored.
            classesArchive = rootArchive.getEmbeddedArchive(classesPath);
            puDescriptor = getPersistenceDescriptor(classesArchive);
            if (puDescriptor != null) {
        		if (logger.isLoggable(JeusMessage_JMX.JMX_133_LEVEL)) {
        			logger.log(JeusMessage_JMX.JMX_133_LEVEL, JeusMessage_JMX.JMX_133, classesPath);
        		}
        		addPersistenceUnits(classesPath, puDescriptor);
        	}
        }
        catch (IOException ex) {
        	throw new DeploymentException(ex);
        } finally {
            if (classesArchive != null) {
                try {
                    classesArchive.close();
                } catch (IOException _notimportant) {}
            }
        }

		String libDir = "WEB-INF" + File.separator + "lib";
        FileArchive libArchive = null;
		try {
			// The lib directory is scanned only if present, and only entries ending in ".jar" are
			// opened.
			if (rootArchive.contains(libDir)) {
                libArchive = (FileArchive)rootArchive.getEmbeddedArchive(libDir);
				File f = libArchive.getFile();
				String[] list = f.list();
				for (String entry : list) {
					if (entry.endsWith(".jar")) {
						AbstractArchive jarArchive = libArchive.getEmbeddedArchive(entry);
						try {
							puDescriptor = getPersistenceDescriptor(jarArchive);
							if (puDescriptor != null) {
								String uri = libDir + File.separator + entry;
								if (logger.isLoggable(JeusMessage_JMX.JMX_133_LEVEL)) {
									logger.log(JeusMessage_JMX.JMX_133_LEVEL, JeusMessage_JMX.JMX_133, uri);
								}
								addPersistenceUnits(uri, puDescriptor);
							}
						} finally {
							// Each jar archive is closed even when reading its descriptor throws.
							jarArchive.close();
						}
					}
				}
                libArchive.close();
			}
		} catch (IOException ex) {
			throw new DeploymentException(ex);
		} finally {
            if (libArchive != null) {
                try {
                    libArchive.close();
                } catch (IOException _not_important) {}
            }
        }

        // Runs only after both scans, so units from classes and every jar are registered before
        // loading.
        loadPersistenceUnits();
	}

    /**
     * True only for COMPONENT deploys; EAR deploys set it false.
     */
    private boolean standaloneContext = false;

    /**
     * Class-Path main attribute from the module manifest, set by fillBasicInfo; null when no
     * manifest has been read.
     */
    private String manifestClassPaths;

    public String getManifestClassPaths() {
        return manifestClassPaths;
    }
}
