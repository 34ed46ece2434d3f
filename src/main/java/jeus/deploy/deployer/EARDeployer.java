/*
 * Deploys an enterprise application by turning it into one module deployer per web or EJB module
 * and driving each deployment phase through them. distribute1 must run first: it reads the
 * descriptor and builds the naming environment, the policy and the shared class loader. It also
 * extracts packed modules into directories and fills moduleDeployers, which every later phase
 * reads. Each per-module call runs with that module's deployment context pushed and popped in a
 * finally block. Start-side phases walk the map in insertion order, while preStop and
 * undeployInternal walk a reversed copy.
 */
package jeus.deploy.deployer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import javax.management.ObjectName;

import jeus.container.namingenv.ApplicationNamingEnvManager;
import jeus.container.namingenv.NamingEnvironment;
import jeus.deploy.JeusDeploymentException;
import jeus.deploy.archivist.AbstractArchive;
import jeus.deploy.archivist.ArchiveHelper;
import jeus.deploy.archivist.FileArchive;
import jeus.deploy.deployer.description.ModuleDeploymentDescription;
import jeus.deploy.deployer.description.type.JeusModuleType;
import jeus.deploy.deployer.state.ApplicationState;
import jeus.deploy.io.ApplicationDeploymentDescriptorFile;
import jeus.deploy.io.runtime.ApplicationRuntimeDDFile;
import jeus.deploy.util.ApplicationTypeJaxbHelper;
import jeus.management.j2ee.J2EEDeployedObject;
import jeus.security.base.Policy;
import jeus.security.container.ear.ApplicationSecurity;
import jeus.server.Server;
import jeus.server.identity.JeusEngineType;
import jeus.service.archive.ArchiveArrayClassLoader;
import jeus.xml.binding.j2ee.ApplicationType;
import jeus.xml.binding.j2ee.ModuleType;
import jeus.xml.binding.j2ee.PathType;

/**
 * The deployment of an enterprise application: it reads application.xml, builds the
 * application's class loader, and hands each web and EJB module to the deployer its engine
 * makes. All modules are prepared before any is finished, and they start in the order of the
 * descriptor and stop in the reverse.
 * <p>
 * The application's class loader holds, in this order, APP-INF/classes, the jars of APP-INF/lib
 * and of the library directory (lib unless the descriptor names another), and the EJB modules.
 */
public class EARDeployer extends ModuleDeployer {
	/**
	 * Keyed by the module URI as written in application.xml, in descriptor order; a repeated URI
	 * replaces the earlier deployer but keeps the first one's position.
	 */
	private final Map<String, ModuleDeployer> moduleDeployers = new LinkedHashMap<String, ModuleDeployer>();

	private NamingEnvironment namingEnvironment;

	/**
	 * Null until distribute1 has built it.
	 */
	private ClassLoader earClassLoader;

	private GracefulUndeployer gracefulUndeployer;

	public EARDeployer(J2EEDeployedObject j2EEDeployedObject) {
		super(j2EEDeployedObject);
	}

	@Override
	public JeusModuleType getModuleType() {
		return JeusModuleType.EAR;
	}

	@Override
	public ClassLoader getClassLoader() {
		return earClassLoader;
	}

	@Override
	public NamingEnvironment getNamingEnvironment() {
		return namingEnvironment;
	}

	@Override
	public String getInternalUniqueName() {
		// With applicationID "shop" and index "2" the result is "shop_2"; with no index it is just
		// "shop". distribute1 uses it as the class loader's name.
		String index = getApplicationIndex();
		return index == null ? applicationID : applicationID + "_" + index;
	}

	/**
	 * The deployer of the module at the URI, or null.
	 */
	public ModuleDeployer getModuleDeployer(String moduleUri) {
		return moduleDeployers.get(moduleUri);
	}

	public List<ModuleDeployer> getModuleDeployers() {
		// A copy, so preStop and undeployInternal can reverse it without reordering the map.
		return new ArrayList<ModuleDeployer>(moduleDeployers.values());
	}

	/**
	 * The undeployer of the version this one replaces, for an application redeployed
	 * gracefully; else null.
	 */
	public GracefulUndeployer getGracefulUndeployer() {
		return gracefulUndeployer;
	}

	public void setGracefulUndeployer(GracefulUndeployer gracefulUndeployer) {
		this.gracefulUndeployer = gracefulUndeployer;
	}

	@Override
	public void setDeploymentPlanWithXML(String modulePath) throws IOException {
		setJ2EEDDString(new ApplicationDeploymentDescriptorFile().getDescriptorString(modulePath));
		setJeusDeploymentPlan(new ApplicationRuntimeDDFile().getDescriptorString(modulePath));
	}

	@Override
	void prepare() {
	}

	@Override
	public void distribute1() throws JeusDeploymentException {
		// Set before any step that can throw, so a failed distribution still counts as deployed.
		isDeployed = true;
		FileArchive earArchive = deploymentRootArchive;
		ApplicationType application;
		try {
			application = ApplicationTypeJaxbHelper.getApplicationInfo(earArchive);
		} catch (Exception e) {
			throw new JeusDeploymentException("failed to read the application descriptor of " + applicationID, e);
		}
		// The same parsed descriptor is handed to each module deployer's context below.
		getDeploymentContext().setContextData(ApplicationType.class.getName(), application);
		namingEnvironment = new NamingEnvironment();
		appNamingEnvManager = new ApplicationNamingEnvManager(namingEnvironment);
		appPolicy = new Policy();

		List<AbstractArchive> classpath = new ArrayList<AbstractArchive>();
		List<String[]> modules = new ArrayList<String[]>();
		try {
			addClassPath(earArchive, "APP-INF/classes", classpath);
			addJars(earArchive, "APP-INF/lib", classpath);
			PathType libraryDirectory = application.getLibraryDirectory();
			// With no library-directory element the default "lib" is used; an element whose value
			// is null, empty or blank leaves the library directory out altogether.
			String libraryPath = libraryDirectory == null ? "lib" : libraryDirectory.getValue();
			if (libraryPath != null && libraryPath.trim().length() > 0) {
				addJars(earArchive, libraryPath, classpath);
			}
			for (ModuleType module : application.getModule()) {
				String uri;
				String kind;
				if (module.getWeb() != null) {
					uri = module.getWeb().getWebUri().getValue();
					kind = "war";
				} else if (module.getEjb() != null) {
					uri = module.getEjb().getValue();
					kind = "ejb";
				} else {
					// A module that is neither web nor EJB must be a connector or Java client
					// module; it is only logged, and is neither deployed nor put on the class
					// path.
					String other = module.getConnector() != null ? module.getConnector().getValue() : module.getJava().getValue();
					if (logger.isLoggable(Level.INFO)) {
						logger.log(Level.INFO, "The module " + other + " of " + applicationID + " is not deployed on the server");
					}
					continue;
				}
				// May extract a packed module, which is why an IOException here is caught with the
				// other archive errors.
				String dir = moduleDirectory(earArchive, uri);
				if (kind.equals("ejb")) {
					// Only EJB modules join the application class path; web modules are not added
					// here.
					classpath.add(earArchive.getEmbeddedArchive(dir));
				}
				// Each entry holds the URI, the directory and the kind, read back below as indices
				// 0, 1 and 2.
				modules.add(new String[] { uri, dir, kind });
			}
		} catch (IOException e) {
			// Closes every archive opened so far, ignoring close errors so that the original
			// IOException is the one reported.
			for (AbstractArchive archive : classpath) {
				try {
					archive.close();
				} catch (Exception ignored) {
				}
			}
			throw new JeusDeploymentException("failed to open the modules of " + applicationID, e);
		}
		// The archives are searched in the order they were added, and the server class loader is
		// the parent.
		earClassLoader = ArchiveArrayClassLoader.createClassLoader(getInternalUniqueName(),
				classpath.toArray(AbstractArchive.nullArray), Server.getClassLoader(), isIsolatedClassloading(),
				getDeploymentContext().getGracefulRedeploymentStatus(), true);

		// Used as the parent name of each module's managed object; null when this deployer has
		// none.
		ObjectName parent = j2EEDeployedObject == null ? null : j2EEDeployedObject.getObjectName();
		boolean graceful = getDeploymentContext().isGracefulRedeploymentProgressing();
		for (String[] module : modules) {
			String name = module[1];
			ModuleDeployer deployer;
			try {
				// "war" selects the servlet engine; every other entry is "ejb" and selects the EJB
				// engine. The module name is the directory, so a packed "web.war" is named "web".
				deployer = DeploymentAdministrator.getInstance().getEngineDeployerFactory(module[2].equals("war")
						? JeusEngineType.SERVLET : JeusEngineType.EJB, module[0] + " of " + applicationID)
						.createDeployer(name, getApplicationTime(), parent, null, graceful);
			} catch (Exception e) {
				throw new JeusDeploymentException("failed to make the deployer of " + module[0], e);
			}
			ModuleDeploymentDescription moduleDescription = new ModuleDeploymentDescription();
			moduleDescription.setEARDeployer(this);
			moduleDescription.setModuleUri(module[0]);
			moduleDescription.setModuleName(name);
			deployer.initialize(applicationDeploymentDescription, moduleDescription, gracefulRedeploymentInformation);
			try {
				deployer.setDeploymentRootArchive((FileArchive) earArchive.getEmbeddedArchive(module[1]));
				deployer.setDeploymentPlanWithXML(new File(earArchive.getFile(), module[1]).getPath());
			} catch (IOException e) {
				throw new JeusDeploymentException("failed to open the module " + module[0], e);
			}
			deployer.getDeploymentContext().setContextData(ApplicationType.class.getName(), application);
			deployer.getDeploymentContext().setGracefulRedeploymentStatus(getDeploymentContext().getGracefulRedeploymentStatus());
			// Registered before its distribute1 runs, so a module that fails there stays in the
			// map for later loops. A failure in a later module stops the loop and leaves the
			// modules already added in place.
			moduleDeployers.put(module[0], deployer);
			// The module's distribute1 runs under its own context; the finally block restores the
			// EAR's context even when it throws.
			deployer.prepare();
			deployer.pushDeploymentContext();
			try {
				deployer.distribute1();
			} finally {
				deployer.popDeploymentContext();
			}
		}
		if (appPolicy != null) {
			try {
				ApplicationSecurity.addPolicy(appPolicy, securityDomainName, null, getApplicationIndex());
			} catch (Exception e) {
				throw new JeusDeploymentException("failed to add the security policy of " + applicationID, e);
			}
		}
	}

	/**
	 * The directory of a module in the application: the module's own when it is a directory,
	 * else the one it is extracted to (its URI without the extension).
	 */
	private static String moduleDirectory(FileArchive earArchive, String uri) throws IOException {
		// For a packed "ejb.jar", the extension is ".jar", the archive is extracted, and the
		// method returns "ejb"; a directory URI is returned unchanged.
		File file = earArchive.getFile(uri);
		if (file.isDirectory()) {
			return uri;
		}
		String extension = uri.substring(uri.lastIndexOf('.'));
		FileArchive extracted = ArchiveHelper.extractArchive(earArchive, uri, extension);
		String dir = uri.substring(0, uri.length() - extension.length());
		// Only the directory name is returned; distribute1 reopens it through getEmbeddedArchive.
		extracted.close();
		return dir;
	}

	private static void addClassPath(FileArchive earArchive, String entry, List<AbstractArchive> classpath) {
		// Skipped silently when the entry is missing or is a plain file.
		if (earArchive.contains(entry) && earArchive.getFile(entry).isDirectory()) {
			classpath.add(new FileArchive(earArchive.getFile(entry)));
		}
	}

	private static void addJars(FileArchive earArchive, String entry, List<AbstractArchive> classpath) throws IOException {
		File dir = earArchive.getFile(entry);
		// The names stay null when the entry is not a directory or cannot be listed, and then no
		// jar is added; File.list gives no guaranteed order.
		String[] names = dir.isDirectory() ? dir.list() : null;
		if (names == null) {
			return;
		}
		for (String name : names) {
			// The suffix check is case-sensitive, so a name ending in ".JAR" is skipped.
			if (name.endsWith(".jar")) {
				classpath.add(ArchiveHelper.openArchive(new File(dir, name).getPath()));
			}
		}
	}

	@Override
	protected void preDistribute2() throws Exception {
		for (ModuleDeployer deployer : moduleDeployers.values()) {
			deployer.pushDeploymentContext();
			try {
				deployer.preDistribute2();
			} finally {
				deployer.popDeploymentContext();
			}
		}
	}

	@Override
	protected void postDistribute2() throws Exception {
		for (ModuleDeployer deployer : moduleDeployers.values()) {
			deployer.pushDeploymentContext();
			try {
				deployer.postDistribute2();
				// The state is set only after the module's postDistribute2 returns; an exception
				// ends the loop, and later modules are not reached.
				deployer.setState(ApplicationState.DISTRIBUTED);
			} finally {
				deployer.popDeploymentContext();
			}
		}
	}

	@Override
	public void doStart() {
		for (ModuleDeployer deployer : moduleDeployers.values()) {
			deployer.pushDeploymentContext();
			try {
				// Each module is started, marked RUNNING and post-started before the next one
				// begins.
				deployer.doStart();
				deployer.setState(ApplicationState.RUNNING);
				deployer.postStart();
			} finally {
				deployer.popDeploymentContext();
			}
		}
	}

	@Override
	protected void postStart() {
		// On a graceful redeployment the old version is marked retiring. Its undeployer is then
		// scheduled on the pool, and notifyReady is called only once the work item is recorded.
		if (gracefulUndeployer != null) {
			AbstractDeployer oldDeployer = gracefulUndeployer.getOldDeployer();
			oldDeployer.setState(ApplicationState.RETIRING);
			setGracefulUndeployerWorkItem(deployPool.schedule(gracefulUndeployer));
			gracefulUndeployer.notifyReady();
		}
	}

	/**
	 * Its modules refuse service too.
	 */
	@Override
	public void suspend() {
		// Modules are suspended in descriptor order after the application itself.
		super.suspend();
		for (ModuleDeployer deployer : getModuleDeployers()) {
			deployer.suspend();
		}
	}

	@Override
	protected void preStop() {
		// Reversing the copy stops the modules in the opposite of the order they started.
		List<ModuleDeployer> reversed = getModuleDeployers();
		Collections.reverse(reversed);
		for (ModuleDeployer deployer : reversed) {
			deployer.stop();
		}
	}

	@Override
	protected void undeployInternal(long gracefulTimeMillis) throws Exception {
		List<ModuleDeployer> reversed = getModuleDeployers();
		Collections.reverse(reversed);
		Exception failure = null;
		for (ModuleDeployer deployer : reversed) {
			// Each module learns whether this undeployment came from a user request.
			deployer.getDeploymentContext().setUndeploymentByUserRequest(getDeploymentContext().isUndeploymentByUserRequest());
			try {
				// Milliseconds become whole seconds by truncation: 2500 becomes 2, and anything
				// under 1000 becomes 0.
				deployer.undeploy((int) (gracefulTimeMillis / 1000), true);
			} catch (Exception e) {
				// Only the first failure is kept; the remaining modules are still undeployed, and
				// the policy and class loader are still cleared before it is rethrown.
				if (failure == null) {
					failure = e;
				}
			}
		}
		if (appPolicy != null) {
			ApplicationSecurity.removePolicy(appPolicy, securityDomainName, getApplicationIndex());
		}
		if (earClassLoader instanceof ArchiveArrayClassLoader) {
			((ArchiveArrayClassLoader) earClassLoader).clear();
		}
		if (failure != null) {
			throw failure;
		}
	}

	@Override
	protected boolean isUndeployable() {
		// True only when every module agrees; an application with no modules gives true.
		for (ModuleDeployer deployer : moduleDeployers.values()) {
			if (!deployer.isUndeployable()) {
				return false;
			}
		}
		return true;
	}

	@Override
	public boolean isOldUndeployable() {
		for (ModuleDeployer deployer : moduleDeployers.values()) {
			if (!deployer.isOldUndeployable()) {
				return false;
			}
		}
		return true;
	}

	@Override
	protected void setGracefulUndeployerRef(GracefulUndeployer gracefulUndeployer) {
		// Passes the reference on to every module.
		for (ModuleDeployer deployer : moduleDeployers.values()) {
			deployer.setGracefulUndeployerRef(gracefulUndeployer);
		}
	}
}
