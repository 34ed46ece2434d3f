/*
 * Publishes the running server as one management bean that sorts the MBeans registered beneath it
 * into deployed modules, JVMs, resources, engines and services, and serves them back as names.
 * Lifecycle calls (standby, resume, suspend, down) and the engine queries go to the shared Server
 * object. Configuration, domain and environment lookups go to static descriptor and environment
 * helpers. Many getters and every lifecycle call first check a permission, and most of those
 * permissions are built in makePermissions. It can also launch an external compiler process and
 * report listener, log and thread pool information.
 */
package jeus.management.j2ee;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.enterprise.deploy.spi.TargetModuleID;
import javax.management.InstanceAlreadyExistsException;
import javax.management.MBeanNotificationInfo;
import javax.management.MBeanServer;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import jeus.annotation.Published;
import jeus.deploy.JeusDeploymentManager;
import jeus.deploy.TargetImpl;
import jeus.deploy.deployer.AbstractDeployer;
import jeus.deploy.deployer.DeploymentAdministrator;
import jeus.deploy.deployer.description.ApplicationDeploymentDescription;
import jeus.descriptor.JEUSConfigurationRoot;
import jeus.descriptor.JEUSServerDescriptor;
import jeus.descriptor.bind.DatabaseResourceJaxbHelper;
import jeus.ejb.util.StringUtil;
import jeus.management.JMXManagerException;
import jeus.management.JMXUtility;
import jeus.management.JeusManagementException;
import jeus.management.enterprise.agent.MBeanServerConnectionManager2;
import jeus.net.SocketID;
import jeus.security.base.SecurityCommonService;
import jeus.security.resource.ResourcePermission;
import jeus.security.util.PermissionMaker;
import jeus.server.JeusServerException;
import jeus.server.JeusServerPermissions;
import jeus.server.ResourceLeakManager;
import jeus.server.Server;
import jeus.server.admin.ManagedServerManager;
import jeus.server.identity.JeusEngineType;
import jeus.server.service.JEUSService;
import jeus.transport.unification.UnifiedTransportServer;
import jeus.transport.unification.UnifiedTransportServerInfo;
import jeus.util.CUtility;
import jeus.util.JeusVersion;
import jeus.util.ThreadPoolInfo;
import jeus.util.logging.ServerLogExtractor;
import jeus.util.message.JeusMessageBundles;
import jeus.util.message.JeusMessage_JMX;
import jeus.util.pool.ManagedThreadPoolFactory;
import jeus.util.properties.JeusBootstrapProperties;
import jeus.util.server.JeusEnvironment;

public class J2EEServer extends JEUSService implements J2EEServerMBean {
	/**
	 * Deployed applications and modules, added and removed by addChild and removeChild;
	 * getdeployedObjects returns them as strings.
	 */
	private Vector<ObjectName> mDeployedObjects = new Vector<>();
	/**
	 * JVM children, raw-typed; getjavaVMs turns them into strings.
	 */
	private Vector mJVMs = new Vector<>();
	private Vector mResources = new Vector<>();
	/**
	 * Children whose jeus type is WebEngine, EJBEngine or JMSEngine, in the order they were added.
	 */
	private Vector<ObjectName> mEngines = new Vector<>();
	/**
	 * Children whose j2ee type is JeusService, reported by getjeusServices.
	 */
	private Vector services = new Vector<>();
	private Server server;
	private String serverName;
	/**
	 * Deployment target built from this bean's object name; it stays null until postCreation runs.
	 */
	private TargetImpl target;
	/**
	 * Start time formatted on the first getStartedTime call and kept for later calls.
	 */
	private String serverStartedTime;

	/**
	 * The permission fields are assigned only in makePermissions, so the checks that use them
	 * depend on that call having run.
	 */
	private Permission getEnginesPermission;
	private Permission getjavaVMsPermission;
	private Permission getresourcesPermission;
	private Permission getModulesPermission;
	/**
	 * This field and getServerInfoPermission are both built from the action name getserverInfo, so
	 * the two checks grant the same access.
	 */
	private ResourcePermission getserverInfoPermission;
	/**
	 * Unlike its neighbours, this permission comes from the server's own permission set and not
	 * from permissionName.
	 */
	private Permission getPIDPermission;
	private Permission getServerInfoPermission;
	private Permission compilerPermission;

	public static final String APP_NAME = "app-name";

	public static final String SYSTEM_APP = "isSystemApp";

	@Published
	public static J2EEServer getInstance() throws IOException {
        // The singleton is made on the first call from Server.getInstance(), and every later call
        // returns that same object.
        if (instance == null) {
            instance = new J2EEServer(Server.getInstance());
        }
        return instance;
    }

	/**
	 * Set and cleared by addChild and removeChild; volatile so the static readers on other threads
	 * see the latest value.
	 */
	private static volatile boolean doesWebEngineExist;
	
	private static volatile boolean doesEJBEngineExist;
	
	private static J2EEServer instance;

	private J2EEServer(Object targetInput) throws IOException {
		// The argument must be a Server, or the cast throws ClassCastException.
		server = (Server) targetInput;
		serverName = server.getServerName();
		setParentType(1);
	}

	@Override
	public void createMBean(String srvName, ObjectName parent) throws InstanceAlreadyExistsException, IOException {
		// Registers the singleton under type J2EEServer with no parent key map or extra
		// properties.
		instance.createMBean(srvName, "J2EEServer", parent, null, null);
	}

	protected String initPermissionName() throws JMXManagerException {
		// The permission name is derived only from this server's name.
		return JeusServerPermissions.getPermissionName(serverName);
	}

	public String getServerName() {
		SecurityCommonService.checkPermissionWithRuntimeException(getserverInfoPermission);
		return serverName;
	}

	public String getserverVersion() {
		SecurityCommonService.checkPermissionWithRuntimeException(getserverInfoPermission);
		return JeusVersion.getVersion();
	}

	public String getserverVendor() {
		SecurityCommonService.checkPermissionWithRuntimeException(getserverInfoPermission);
		return "EXAMPLE VENDOR";
	}

	public String[] getjavaVMs() {
		SecurityCommonService.checkPermissionWithRuntimeException(getjavaVMsPermission);
		return JMXUtility.getAsStringArray(mJVMs);
	}

	public String[] getresources() {
		SecurityCommonService.checkPermissionWithRuntimeException(getresourcesPermission);
		return JMXUtility.getAsStringArray(mResources);
	}

	public String[] getjeusServices() {
		SecurityCommonService.checkPermissionWithRuntimeException(getserverInfoPermission);
		return JMXUtility.getAsStringArray(services);
	}

	@Override
	public boolean startOnStandby(boolean force) {
		// Starting and resuming need this server's boot permission, while suspend and down need
		// its down permission.
		SecurityCommonService.checkPermissionWithRuntimeException(JeusServerPermissions.getServerResourcePermission(serverName, "boot"));
		return server.startOnStandby(force);
	}

	@Override
	public boolean resume() {
		SecurityCommonService.checkPermissionWithRuntimeException(JeusServerPermissions.getServerResourcePermission(serverName, "boot"));
		return server.resumeServer();
	}

	@Override
	public boolean suspend(long suspendTimeout) {
		SecurityCommonService.checkPermissionWithRuntimeException(JeusServerPermissions.getServerResourcePermission(serverName, "down"));
		return server.suspendServer(suspendTimeout);
	}

	@Override
	public boolean down(long shutdownTimeout) throws JeusServerException {
		SecurityCommonService.checkPermissionWithRuntimeException(JeusServerPermissions.getServerResourcePermission(serverName, "down"));

		// Any Throwable from shutdown, errors included, is wrapped in a JeusServerException
		// carrying this bean's name.
		try {
			return server.shutdown(shutdownTimeout);
		} catch (Throwable t) {
			throw new JeusServerException(JeusMessage_JMX.JMX_38, myNameString, t);
		}
	}

	/**
	 * Distributes an application of the older configuration (an engine container's application) on
	 * this server through the server's deployment, and gives the module's id; the caller starts it.
	 */
	public TargetModuleID deploy(jeus.xml.binding.jeusDD.ApplicationType appType) throws Exception {
		ApplicationDeploymentDescription dd = new ApplicationDeploymentDescription();
		// One id serves as the application id, its name and the key for getDeployer below, so the
		// lookup finds the deployer for this very application.
		String id = JeusDeploymentManager.getNameFromPath(appType);
		dd.setApplicationId(id);
		dd.setApplicationName(id);
		dd.setDASApplicationPath(JeusDeploymentManager.getApplicationPath(appType));
		// This server is the only target, so the application is distributed nowhere else.
		dd.setServerNames(Collections.singleton(serverName));
		DeploymentAdministrator.getInstance().distribute(dd);
		// A deployer of any other class makes this cast throw ClassCastException.
		return ((AbstractDeployer) DeploymentAdministrator.getInstance().getDeployer(id)).getTargetModuleID();
	}

	public ObjectName[] getEngines() {
		SecurityCommonService.checkPermissionWithRuntimeException(getEnginesPermission);
		return mEngines.toArray(new ObjectName[mEngines.size()]);
	}

	public void checkAlive() {
	}

	public String[] getdeployedObjects() {
		SecurityCommonService.checkPermissionWithRuntimeException(getModulesPermission);
		return JMXUtility.getAsStringArray(mDeployedObjects);
	}

	public String getClusterName() {
		// Returns null for a server that is not clustered; unlike most getters here, no permission
		// is checked.
		JEUSServerDescriptor serverDes = JEUSConfigurationRoot.getInstance().getRuntimeServerDescriptor();
		if (serverDes.isClustered()) {
			return serverDes.getClusterType().getName();
		}

		return null;
	}

	public String[] getEventTypes() {
		return eventType;
	}

	public MBeanNotificationInfo[] getNotificationInfo() {
		return eventNotificationInfo;
	}

	public void dumpThread() {
		System.out.println(JeusMessageBundles.getMessage(JeusMessage_JMX._242, serverName));

		// Dumps the stacks of this process, found by its own PID, between start and end messages
		// printed to standard output.
		CUtility.dumpThreadStack(CUtility.thisProcessPID);

		System.out.println(JeusMessageBundles.getMessage(JeusMessage_JMX._243, serverName));
		System.out.println(JeusMessageBundles.getMessage(JeusMessage_JMX._244));
	}

	public String getActionOnResourceLeak() {
		// The leak action is stored globally as an int; the helper converts it to text here and
		// from text in the setter.
		return DatabaseResourceJaxbHelper.convertActionOnConnectionLeakToString(ResourceLeakManager.getGlobalActionOnLeak());
	}

	public void setActionOnResourceLeak(String action) {
		int actionAsInt = DatabaseResourceJaxbHelper.convertActionOnConnectionLeakToInt(action);
		ResourceLeakManager.setGlobalActionOnLeak(actionAsInt);
	}
	
	@Override
	public JeusServerState getCurrentStatus() {
		return server.getServerState();
	}

	public String getStartedTime() {
		// The first call formats the start time with Date.toString, and later calls return that
		// cached string.
		if (serverStartedTime == null)
			serverStartedTime = new Date(Server.getStartedTime()).toString();
		return serverStartedTime;
	}

	public long getPID() {
		SecurityCommonService.checkPermissionWithRuntimeException(getPIDPermission);
		return CUtility.thisProcessPID;
	}

	@Override
	protected void makePermissions() {
		// Calls the parent first, then builds each resource permission from permissionName and one
		// action name.
		super.makePermissions();
		getEnginesPermission = PermissionMaker.makeResourcePermission(permissionName, "getEngines");
		getjavaVMsPermission = PermissionMaker.makeResourcePermission(permissionName, "getjavaVMs");
		getresourcesPermission = PermissionMaker.makeResourcePermission(permissionName, "getresources");
		getserverInfoPermission = PermissionMaker.makeResourcePermission(permissionName, "getserverInfo");
		getModulesPermission = PermissionMaker.makeResourcePermission(permissionName, "getModules");
		getPIDPermission = server.getPermissions().getPID;
		getServerInfoPermission = PermissionMaker.makeResourcePermission(permissionName, "getserverInfo");
		compilerPermission = PermissionMaker.makeResourcePermission(permissionName, "remote_compiler");
	}

	protected void postCreation(boolean pRegistrationDone) throws Exception {		
		// Runs once registration is done, because the target, the node name and the JVM child all
		// need this bean's object name.
		target = new TargetImpl(myObjectName);
		JMXUtility.setNodeObjectName(myObjectName);
		JVM.createMBean(serverName, myObjectName, null);
	}

	@Override
	public void addChild(ObjectName pChild) {
		// The code subject is checked first, then the child is classified by its j2ee type, and by
		// its jeus type only when no standard j2ee category matched. A child that matches no
		// category is dropped and never reaches the parent's list. Vector allows duplicates, so
		// adding the same name twice stores it twice. Example: j2ee type JDBCResource goes into
		// mResources and to the parent.
		SecurityCommonService.checkCodeSubject();
		String lType = JMXUtility.getJ2eeType(pChild);
		if ("J2EEApplication".equals(lType) || "EJBModule".equals(lType) || "ResourceAdapterModule".equals(lType)
				|| "WebModule".equals(lType) || "AppClientModule".equals(lType)) {
			mDeployedObjects.add(pChild);
			super.addChild(pChild);
		} else if ("JVM".equals(lType)) {
			mJVMs.add(pChild);
			super.addChild(pChild);
		} else if ("JNDIResource".equals(lType) || "JMSResource".equals(lType) || "URLResource".equals(lType)
				|| "JavaMailResource".equals(lType) || "JDBCResource".equals(lType) || "JCAResource".equals(lType)
				|| "JTAResource".equals(lType)) {
			mResources.add(pChild);
			super.addChild(pChild);

		} else {
			String jeusType = JMXUtility.getJeusType(pChild);
			if ("WebEngine".equals(jeusType) || "EJBEngine".equals(jeusType) || "JMSEngine".equals(jeusType)) {
				mEngines.add(pChild);

				// JMSEngine is tracked in mEngines but has no existence flag.
				if ("WebEngine".equals(jeusType)) {
					doesWebEngineExist = true;
				} else if ("EJBEngine".equals(jeusType)) {
					doesEJBEngineExist = true;
				}

				super.addChild(pChild);
			} else if ("JeusService".equals(lType)) {
				services.add(pChild);
				super.addChild(pChild);
			}
		}
	}

	@Override
	public void removeChild(ObjectName pChild) {
		// Mirrors addChild with the same classification, so a child is removed from the same
		// vector it was added to. Vector.remove drops only the first copy. An engine flag is
		// cleared on any removal of that engine type.
		SecurityCommonService.checkCodeSubject();
		String lType = JMXUtility.getJ2eeType(pChild);
		if ("J2EEApplication".equals(lType) || "EJBModule".equals(lType) || "ResourceAdapterModule".equals(lType)
				|| "WebModule".equals(lType) || "AppClientModule".equals(lType)) {
			mDeployedObjects.remove(pChild);
			super.removeChild(pChild);
		} else if ("JVM".equals(lType)) {
			mJVMs.remove(pChild);
			super.removeChild(pChild);
		} else if ("JNDIResource".equals(lType) || "JMSResource".equals(lType) || "URLResource".equals(lType)
				|| "JavaMailResource".equals(lType) || "JDBCResource".equals(lType) || "JCAResource".equals(lType)
				|| "JTAResource".equals(lType)) {
			mResources.remove(pChild);
			super.removeChild(pChild);
		} else {
			String jeusType = JMXUtility.getJeusType(pChild);
			if ("WebEngine".equals(jeusType) || "EJBEngine".equals(jeusType) || "JMSEngine".equals(jeusType)) {

				if ("WebEngine".equals(jeusType)) {
					doesWebEngineExist = false;
				} else if ("EJBEngine".equals(jeusType)) {
					doesEJBEngineExist = false;
				}

				mEngines.remove(pChild);
				super.removeChild(pChild);
			} else if ("JeusService".equals(lType)) {
				services.remove(pChild);
				super.removeChild(pChild);
			}
		}
	}

	protected void setAdditionalNameProperties(Map prop) {
	}

	public static boolean doesWebEngineExist() {
		// The does methods report what has been registered, while the use and is-on methods below
		// ask the Server's configuration and run state.
		return doesWebEngineExist;
	}

	public static boolean doesEJBEngineExist() {
		return doesEJBEngineExist;
	}

	public static boolean useWebEngine() {
		return Server.getInstance().isUseWebEngine();
	}

	public static boolean useEJBEngine() {
		return Server.getInstance().isUseEjbEngine();
	}

	public static boolean useJMSEngine() {
		return Server.getInstance().isUseJmsEngine();
	}

	public static boolean isWebEngineOn() {
		return Server.getInstance().isWebEngineOn();
	}

	public static boolean isEJBEngineOn() {
		return Server.getInstance().isEjbEngineOn();
	}

	public static boolean isJMSEngineOn() {
		return Server.getInstance().isJmsEngineOn();
	}

	public static boolean isEngineInitOnStartup() {
		return Server.getInstance().isEngineInitOnStartup();
	}

	public static void createAndStartEngine(JeusEngineType engineType) throws Exception {
		// Creates the engine of the given type and starts it at once; any failure propagates to
		// the caller.
		Server.getInstance().createEngine(engineType).startEngine();
	}

	public TargetImpl getTarget() {
		return target;
	}

	public MBeanServer getMbs() {
		return mbs;
	}

	public String ejbCompiler(String[] args) throws JeusServerException {
		// The permission is checked before the try block, so a missing permission is not wrapped.
		// The method builds a java command line, runs it as a child process and returns the
		// process output as read by StringUtil.
		SecurityCommonService.checkPermissionWithRuntimeException(compilerPermission);

		try {
			List<String> command = new ArrayList<>();
			String jrePath = System.getProperty("java.home");

			// Uses the java launcher of the JRE the server is running on.
			command.add(jrePath + File.separator + "bin" + File.separator + "java");
			command.add("-classpath");

			// and the server's own class path, which holds the compiler where the home has no bootstrap.jar
			command.add(JeusBootstrapProperties.JEUS_HOME + File.separator + "lib" + File.separator + "system" + File.separator
					+ "bootstrap.jar" + File.pathSeparator + System.getProperty("java.class.path"));

			command.add("-Djeus.home=" + JeusBootstrapProperties.JEUS_HOME);

			// The caller's arguments follow the main class unchanged, so they reach the compiler
			// in the order given.
			command.add("jeus.tool.compiler.AppCompilerBootstrapper");

			for (String arg : args) {
				command.add(arg);
			}

			Runtime process = Runtime.getRuntime();
			// Passing an array runs the command without a shell, so each argument stays one token
			// even if it contains spaces.
			Process p = process.exec(command.toArray(new String[command.size()]));

			return StringUtil.getStringFromInputStream(p);

		} catch (Throwable e) {
			// Any failure, process start included, is rethrown with every argument appended and
			// followed by a space, for example args {"a","b"} add "a b ".
			String msg = JeusMessageBundles.getMessage(JeusMessage_JMX._245);

			for (String arg : args) {
				msg += arg + " ";
			}

			throw new JeusServerException(msg, e);
		}
	}

	public List<String> getServerNameListFromClusterName(String clusterName) {
		// Returns a read-only view with no permission check.
		return Collections.unmodifiableList(JEUSConfigurationRoot.getInstance().getDomainDescriptor()
				.getServerNamesFromClusterName(clusterName));
	}

	public List<String> getAllServerNames() {
		SecurityCommonService.checkPermissionWithRuntimeException(getServerInfoPermission);
		return Collections.unmodifiableList(JEUSConfigurationRoot.getInstance().getDomainDescriptor().getAllServerNames());
	}

	public List<String> getAliveServerNames() {
		SecurityCommonService.checkPermissionWithRuntimeException(getServerInfoPermission);
		// Live cluster membership comes from the server, not from the descriptor.
		return Collections.unmodifiableList(server.getAliveServerListInCluster());
	}

	public UnifiedTransportServerInfo getNetworkListenerInfo(SocketID socketID){
		// Each overload builds a new info object from a socket id, an address or a listener name.
		return new UnifiedTransportServerInfo(socketID);
	}

	public UnifiedTransportServerInfo getNetworkListenerInfo(InetSocketAddress socketAddress){
		return new UnifiedTransportServerInfo(socketAddress);
	}

	public UnifiedTransportServerInfo getNetworkListenerInfo(String listenerName){
		return new UnifiedTransportServerInfo(listenerName);
	}

	public Collection<UnifiedTransportServerInfo> getAllNetworkListenerInfo(){
		// A new list per call, holding one info object for each transport server that exists at
		// that moment.
		Collection<UnifiedTransportServerInfo> result = new LinkedList<>();
		for(UnifiedTransportServer uts : UnifiedTransportServer.getAllUnifiedTransportServer()){
			result.add(new UnifiedTransportServerInfo(uts));
		}
		return result;
	}

	public String getServerLog(String baseTime, String endTime, int line) throws IOException {
		// Each call uses a new extractor; neither log method checks a permission.
		ServerLogExtractor serverLogExtractor = new ServerLogExtractor();
		return serverLogExtractor.getLogText(baseTime, endTime, line);
	}

	public Boolean removeTempServerLog(String tempLogFileName) {
		ServerLogExtractor serverLogExtractor = new ServerLogExtractor();
		return serverLogExtractor.removeTempLogFile(tempLogFileName);
	}


	@Override
	public Object[] getServerInfo() throws IOException {
		return ManagedServerManager.createServerInfo();
	}

	public String getDomainAdminServerName() {
		SecurityCommonService.checkPermissionWithRuntimeException(getServerInfoPermission);
		return JeusEnvironment.currentServerContext().getDomainAdminServerName();
	}

	public MBeanServerConnection getDASMBeanServerConnection() throws JeusManagementException {
		SecurityCommonService.checkPermissionWithRuntimeException(getServerInfoPermission);
		// getDomainAdminServerName checks the same permission again before the connection manager
		// looks up the admin server's connection.
		return MBeanServerConnectionManager2.getInstance().getMBeanServerConnection(getDomainAdminServerName());
	}

	public String getJeusHome() {
		SecurityCommonService.checkPermissionWithRuntimeException(getServerInfoPermission);
		return JeusEnvironment.currentServerContext().getJeusHome();
	}

	public String getDomainHome() {
		SecurityCommonService.checkPermissionWithRuntimeException(getServerInfoPermission);
		return JeusEnvironment.currentDomain().getRootPath();
	}

	public String getServerHome() {
		SecurityCommonService.checkPermissionWithRuntimeException(getServerInfoPermission);
		return JeusEnvironment.currentServerContext().getServerRootPath();
	}
	
	public String getListenAddress() {
		// Text IP address of the base transport server's bound address; getListenPort reads the
		// port of that same address.
		return server.getBaseUnifiedTransportServer().getAddress().getAddress().getHostAddress();
	}

	public int getListenPort() {
		return server.getBaseUnifiedTransportServer().getAddress().getPort();
	}

	public List<ThreadPoolInfo> getThreadPoolInfo(boolean getStackTrace) {
		return ManagedThreadPoolFactory.getAllThreadPoolInfo(getStackTrace);
	}
}
