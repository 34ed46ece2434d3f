package jeus.deploy.deployer;

import java.io.File;
import java.io.IOException;
import java.security.PermissionCollection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.logging.Level;

import javax.xml.bind.JAXBException;
import javax.xml.bind.JAXBElement;

import jeus.cdi.util.CDIArchiveInfo;
import jeus.container.ExecutionModule;
import jeus.container.managedbean.ManagedBeanInfo;
import jeus.container.managedbean.ManagedBeanManager;
import jeus.container.namingenv.ApplicationNamingEnvManager;
import jeus.container.namingenv.NamingEnvironment;
import jeus.deploy.JeusDeploymentException;
import jeus.deploy.archivist.AbstractArchive;
import jeus.deploy.archivist.FileArchive;
import jeus.deploy.archivist.FileArchiveFactory;
import jeus.deploy.deployer.description.ApplicationDeploymentDescription;
import jeus.deploy.deployer.description.GracefulRedeploymentInformation;
import jeus.deploy.deployer.description.ModuleDeploymentDescription;
import jeus.deploy.deployer.description.type.ClassLoading;
import jeus.deploy.io.DeploymentDescriptorFile;
import jeus.deploy.plan.WebModuleDeploymentPlanApplier;
import jeus.management.j2ee.DeploymentContext;
import jeus.management.j2ee.DeploymentException;
import jeus.management.j2ee.J2EEDeployedObject;
import jeus.persistence.container.PersistenceUnit;
import jeus.persistence.container.PersistenceUnits;
import jeus.security.base.Policy;
import jeus.server.Server;
import jeus.util.server.JeusEnvironment;
import jeus.xml.binding.j2ee.Persistence;
import jeus.xml.binding.jeusDD.ApplicationType;
import jeus.xml.binding.jeusDD.ObjectFactory;

import org.jboss.weld.bootstrap.WeldBootstrap;
import org.jboss.weld.bootstrap.spi.BeanDeploymentArchive;

/**
 * The deployment of a module (or of an enterprise application as a whole): its archive, class
 * loader, security policy, naming environment, persistence units, managed beans and CDI
 * container. The engine of the module's kind does the rest in a subclass.
 * <p>
 * The engine builds the module's class loader on the application's (for a stand-alone module,
 * the server's application root loader).
 */
public abstract class ModuleDeployer extends AbstractDeployer implements ExecutionModule {
	protected String moduleUri;

	protected String moduleName;

	protected EARDeployer eARDeployer;

	protected FileArchive deploymentRootArchive;

	protected ClassLoader applicationClassLoader;

	protected Policy appPolicy;

	protected ApplicationNamingEnvManager appNamingEnvManager;

	protected NamingEnvironment moduleNamingEnvironment;

	protected String securityDomainName;

	protected WebModuleDeploymentPlanApplier deploymentPlanApplier;

	protected ManagedBeanManager managedBeanManager;

	protected FileArchive ejbGeneratedClassesDirArchive;

	protected WeldBootstrap weldBootstrap;

	/**
	 * What the CDI scan found in the module; null for a module that is no CDI application.
	 */
	public CDIArchiveInfo cdiArchiveInfo;

	private BeanDeploymentArchive beanDeploymentArchive;

	private List<PersistenceUnits> persistenceUnits = new ArrayList<PersistenceUnits>();

	private String j2eeDDString;

	private String jeusDeploymentPlan;

	protected ModuleDeployer(J2EEDeployedObject j2EEDeployedObject) {
		super(j2EEDeployedObject);
		if (j2EEDeployedObject != null) {
			j2EEDeployedObject.setDeployer(this);
		}
	}

	/**
	 * Gives the deployer what it deploys, before distribution.
	 */
	public void initialize(ApplicationDeploymentDescription applicationDeploymentDescription,
			ModuleDeploymentDescription moduleDeploymentDescription,
			GracefulRedeploymentInformation gracefulRedeploymentInformation) {
		this.applicationDeploymentDescription = applicationDeploymentDescription;
		this.applicationID = applicationDeploymentDescription.getApplicationId();
		this.gracefulRedeploymentInformation = gracefulRedeploymentInformation;
		this.eARDeployer = moduleDeploymentDescription.getEARDeployer();
		this.moduleUri = moduleDeploymentDescription.getModuleUri();
		this.moduleName = moduleDeploymentDescription.getModuleName();
		this.securityDomainName = applicationDeploymentDescription.getSecurityDomainName();
		if (gracefulRedeploymentInformation != null && gracefulRedeploymentInformation.getApplicationIndex() != null) {
			getDeploymentContext().setGracefulRedeploymentStatus(DeploymentContext.GRACEFUL_REDEPLOYMENT_STATUS.NEW_DEPLOYMENT);
		}
		createDeploymentPlanApplier(this);
	}

	// identity

	public String getModuleUri() {
		return moduleUri;
	}

	public void setModuleUri(String moduleUri) {
		this.moduleUri = moduleUri;
	}

	public String getModuleName() {
		return moduleName != null ? moduleName : applicationID;
	}

	public EARDeployer getEARDeployer() {
		return eARDeployer;
	}

	public boolean isBelongToEAR() {
		return eARDeployer != null;
	}

	/**
	 * The name of the deployment that no other deployment of the server has: the application id
	 * (with the module name for a module of an application), and the application index for a
	 * version deployed gracefully.
	 */
	public String getInternalUniqueName() {
		String name = isBelongToEAR() ? eARDeployer.getInternalUniqueName() + "#" + getModuleName() : applicationID;
		String index = isBelongToEAR() ? null : getApplicationIndex();
		return index == null ? name : name + "_" + index;
	}

	/**
	 * The name every version of the deployment shares: the internal unique name without the
	 * application index, under which the web engine finds the version a graceful redeploy replaces.
	 */
	public String getUniqueModuleName() {
		return isBelongToEAR() ? eARDeployer.getUniqueModuleName() + "#" + getModuleName() : applicationID;
	}

	// archives and directories

	public FileArchive getDeploymentRootArchive() {
		return deploymentRootArchive;
	}

	public void setDeploymentRootArchive(FileArchive deploymentRootArchive) {
		this.deploymentRootArchive = deploymentRootArchive;
	}

	/**
	 * Where what is generated for the module (compiled JSPs, stubs) is kept:
	 * [server]/.workspace/deployed/_generated_/[unique name].
	 */
	public File getGenerationDirectory() {
		File dir = new File(Server.getInstance().getGeneratedDirHome().getFile(), getInternalUniqueName());
		dir.mkdirs();
		return dir;
	}

	/**
	 * A work directory of the module in the server's workspace.
	 */
	public FileArchive getWorkspaceArchive() {
		File dir = new File(JeusEnvironment.currentServerContext().getServerWorkspaceDirPath(), getInternalUniqueName());
		dir.mkdirs();
		return new FileArchive(dir);
	}

	/**
	 * Where the classes generated for the module's enterprise beans are put.
	 */
	public FileArchive getEJBGeneratedClassesDirArchive() throws IOException {
		if (ejbGeneratedClassesDirArchive == null) {
			ejbGeneratedClassesDirArchive = FileArchiveFactory.createArchiveStatic(new File(getGenerationDirectory(),
					"classes").getPath());
		}
		return ejbGeneratedClassesDirArchive;
	}

	// options

	public String getSecurityDomainName() {
		return securityDomainName;
	}

	public boolean isFastDeploy() {
		return Boolean.TRUE.equals(applicationDeploymentDescription.getFastDeploy());
	}

	public boolean isKeepGenerated() {
		return Boolean.TRUE.equals(applicationDeploymentDescription.getKeepGenerated());
	}

	public boolean isIsolatedClassloading() {
		return applicationDeploymentDescription.getClassLoading() != ClassLoading.SHARED;
	}

	/**
	 * Whether the application is deployed to a cluster, so that its sessions are kept across the
	 * cluster's servers.
	 */
	public boolean isClusteredApplication() {
		return !applicationDeploymentDescription.getClusterNames().isEmpty();
	}

	/**
	 * The deployment as an application element of the older configuration.
	 */
	public ApplicationType getApplicationType() {
		ObjectFactory factory = new ObjectFactory();
		ApplicationType type = factory.createApplicationType();
		List<JAXBElement<?>> items = type.getNameAndPathAndDeploymentType();
		items.add(factory.createApplicationTypeName(applicationID));
		if (getApplicationPath() != null) {
			items.add(factory.createApplicationTypePath(getApplicationPath()));
		}
		items.add(factory.createApplicationTypeDeploymentType(getModuleType().name()));
		type.setFastDeploy(applicationDeploymentDescription.getFastDeploy());
		type.setKeepGenerated(applicationDeploymentDescription.getKeepGenerated());
		return type;
	}

	// descriptors

	public String getDeploymentDescriptor() {
		return j2eeDDString;
	}

	public void setJ2EEDDString(String j2eeDDString) {
		this.j2eeDDString = j2eeDDString;
	}

	public String getJeusDeploymentPlan() {
		return jeusDeploymentPlan;
	}

	public void setJeusDeploymentPlan(String jeusDeploymentPlan) {
		this.jeusDeploymentPlan = jeusDeploymentPlan;
	}

	/**
	 * Keeps the text of the module's descriptors, as its MBean shows them.
	 */
	public abstract void setDeploymentPlanWithXML(String modulePath) throws IOException;

	public WebModuleDeploymentPlanApplier getDeploymentPlanApplier() {
		return deploymentPlanApplier;
	}

	protected void createDeploymentPlanApplier(AbstractDeployer deployer) {
	}

	// class loading

	public abstract ClassLoader getClassLoader();

	/**
	 * Adds the archives of the shared libraries the module refers to, for the engine to build
	 * the module's class loader with.
	 */
	public void processSharedLibraries(List<AbstractArchive> classpathArchiveList, PermissionCollection permissionCollection)
			throws JeusDeploymentException {
	}

	/**
	 * What a module of an enterprise application takes from the application before it is
	 * distributed.
	 */
	protected void processSpecificPreparation() {
	}

	/**
	 * Makes the class loader the module's engine builds on, and then distributes.
	 */
	@Override
	public void distribute() throws JeusDeploymentException {
		prepare();
		super.distribute();
	}

	/**
	 * A module of an application takes the application's class loader; a stand-alone one the
	 * server's application root loader. The module's own loader, which the engine builds on it,
	 * adds the module's shared libraries (processSharedLibraries).
	 */
	void prepare() throws JeusDeploymentException {
		if (!isBelongToEAR()) {
			applicationClassLoader = Server.getClassLoader();
			return;
		}
		applicationClassLoader = eARDeployer.getClassLoader();
		pushDeploymentContext();
		try {
			processSpecificPreparation();
		} finally {
			popDeploymentContext();
		}
	}

	// embedded modules

	/**
	 * The EJB module inside this module, for a web module with enterprise beans.
	 */
	public EJBModuleDeployer getEmbeddedEJBModuleDeployer() {
		return null;
	}

	protected String getBeanJndiName(String beanName, String beanInterface, Boolean isRemote) {
		return null;
	}

	// naming

	public abstract NamingEnvironment getNamingEnvironment();

	public ApplicationNamingEnvManager getAppNamingEnvManager() {
		return appNamingEnvManager;
	}

	public void setAppNamingEnvManager(ApplicationNamingEnvManager appNamingEnvManager) {
		this.appNamingEnvManager = appNamingEnvManager;
	}

	public NamingEnvironment getModuleNamingEnvironment() {
		return moduleNamingEnvironment;
	}

	public void setModuleNamingEnvironment(NamingEnvironment moduleNamingEnvironment) {
		this.moduleNamingEnvironment = moduleNamingEnvironment;
	}

	// persistence

	/**
	 * The persistence.xml of an archive of the module, or null.
	 */
	public Persistence getPersistenceDescriptor(AbstractArchive archive) throws IOException {
		DeploymentDescriptorFile file = new DeploymentDescriptorFile("META-INF", "persistence.xml", "persistence") {
		};
		try {
			return (Persistence) file.getDeploymentDescriptor(archive);
		} catch (JAXBException e) {
			throw new IOException(e.getMessage(), e);
		}
	}

	/**
	 * Adds the persistence units a persistence.xml defines; uri is where it is in the module.
	 */
	public void addPersistenceUnits(String uri, Persistence persistenceDescriptor) {
		File root = new File(deploymentRootArchive.getArchiveUri(), uri);
		persistenceUnits.add(new PersistenceUnits(uri, root, persistenceDescriptor));
	}

	/**
	 * Starts the persistence units with the module's class loader.
	 */
	public void loadPersistenceUnits() throws DeploymentException {
		for (PersistenceUnits units : persistenceUnits) {
			units.load(getClassLoader());
		}
	}

	public List<PersistenceUnits> getPersistenceUnits() {
		return persistenceUnits;
	}

	public void setPersistenceUnits(List<PersistenceUnits> persistenceUnits) {
		this.persistenceUnits = persistenceUnits;
	}

	/**
	 * The unit of the name in the persistence.xml at the URI (any of the module's with a null URI);
	 * without a name, the one unit of the module.
	 */
	@Override
	public PersistenceUnit lookupPersistenceUnit(String puUri, String unitName) {
		PersistenceUnit found = null;
		int count = 0;
		for (PersistenceUnits units : persistenceUnits) {
			if (puUri != null && !puUri.equals(units.getPersistenceUnitUri())) {
				continue;
			}
			if (unitName != null && unitName.length() > 0) {
				PersistenceUnit unit = units.getPersistenceUnit(unitName);
				if (unit != null) {
					return unit;
				}
			} else {
				for (PersistenceUnit unit : units.getPersistenceUnitCollection()) {
					found = unit;
					count++;
				}
			}
		}
		return count == 1 ? found : null;
	}

	// managed beans

	public ManagedBeanManager prepareManagedBeanManager(ClassLoader loader) {
		return managedBeanManager;
	}

	public List<ManagedBeanInfo> getManagedBeanInfoList() {
		if (managedBeanManager == null) {
			return Collections.emptyList();
		}
		return managedBeanManager.getManagedBeanInfoList();
	}

	/**
	 * Binds the managed beans of the module in its naming environment.
	 */
	public void bindManagedBean(boolean rebind) {
		for (ManagedBeanInfo info : getManagedBeanInfoList()) {
			info.bindManagedBean(rebind);
		}
	}

	public void unbindManagedBean() {
		for (ManagedBeanInfo info : getManagedBeanInfoList()) {
			info.unbindManagedBean();
		}
	}

	public void initManagedBeanInterceptors() {
		if (managedBeanManager != null) {
			managedBeanManager.initInterceptors();
		}
	}

	// CDI

	public boolean isCDIApplication() {
		return cdiArchiveInfo != null;
	}

	public CDIArchiveInfo getCDIArchiveInfo() {
		return cdiArchiveInfo;
	}

	public void setBeanDeploymentArchive(BeanDeploymentArchive bda) {
		this.beanDeploymentArchive = bda;
	}

	public BeanDeploymentArchive getBeanDeploymentArchive() {
		return beanDeploymentArchive;
	}

	// graceful redeployment

	public void registerGracefulUndeployerToHttpSessionListener(GracefulUndeployer gracefulUndeployer) {
	}

	public AbstractGracefulRedeploymentHttpSessionListener getGracefulRedeploymentHttpSessionListener() {
		return null;
	}

	/**
	 * Lets go of what all modules have: the CDI container, the persistence units, the archive and
	 * the MBean. A subclass undeploys its engine's part first and then calls this.
	 */
	@Override
	public void undeploy(int gracefulTimeSec, boolean force) throws Exception {
		try {
			super.undeploy(gracefulTimeSec, force);
		} finally {
			if (weldBootstrap != null) {
				try {
					weldBootstrap.shutdown();
				} catch (Exception e) {
					logger.log(Level.FINE, "failed to stop the CDI container of " + getInternalUniqueName(), e);
				}
				weldBootstrap = null;
			}
			if (!isBelongToEAR()) {
				for (PersistenceUnits units : persistenceUnits) {
					units.close();
				}
			}
			if (deploymentRootArchive != null) {
				try {
					deploymentRootArchive.close();
				} catch (IOException ignore) {
				}
			}
			if (j2EEDeployedObject != null) {
				try {
					j2EEDeployedObject.destroyMBean();
				} catch (Exception e) {
					logger.log(Level.FINE, "failed to remove the MBean of " + getInternalUniqueName(), e);
				}
			}
		}
	}
}
