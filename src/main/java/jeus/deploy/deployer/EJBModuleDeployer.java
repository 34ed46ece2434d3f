package jeus.deploy.deployer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.ServletContext;

import jeus.container.namingenv.NamingEnvironment;
import jeus.deploy.archivist.AbstractArchive;
import jeus.deploy.deployer.description.type.JeusModuleType;
import jeus.deploy.io.EjbDeploymentDescriptorFile;
import jeus.deploy.io.runtime.EjbRuntimeDDFile;
import jeus.management.j2ee.J2EEDeployedObject;

/**
 * The deployment of an EJB module, stand-alone, in an enterprise application, or inside a web
 * module. The EJB engine makes the deployers (through its EJBModuleDeployerFactory) and does the
 * deployment of the beans; this class holds what a web module hands an EJB module inside it.
 */
public abstract class EJBModuleDeployer extends ModuleDeployer {
	/**
	 * More archives whose classes are searched for beans, for an EJB module inside a web module
	 * (WEB-INF/classes and the jars of WEB-INF/lib).
	 */
	protected final List<AbstractArchive> anotherRootArchives = new ArrayList<AbstractArchive>();

	protected ClassLoader classLoader;

	protected NamingEnvironment namingEnvironment;

	/**
	 * The web module this EJB module is inside; null for another EJB module.
	 */
	protected ModuleDeployer ownerDeployer;

	protected ServletContext servletContext;

	protected boolean webMetadataComplete;

	protected EJBModuleDeployer(J2EEDeployedObject j2EEDeployedObject) {
		super(j2EEDeployedObject);
	}

	@Override
	public JeusModuleType getModuleType() {
		return JeusModuleType.EJB;
	}

	public void addAnotherRootArchive(AbstractArchive archive) {
		anotherRootArchives.add(archive);
	}

	@Override
	public ClassLoader getClassLoader() {
		return classLoader != null ? classLoader : applicationClassLoader;
	}

	/**
	 * The class loader of the beans; that of the web module for an EJB module inside one.
	 */
	public void setClassLoader(ClassLoader classLoader) {
		this.classLoader = classLoader;
	}

	@Override
	public NamingEnvironment getNamingEnvironment() {
		return namingEnvironment;
	}

	public void setNamingEnvironment(NamingEnvironment namingEnvironment) {
		this.namingEnvironment = namingEnvironment;
	}

	public void setOwnerDeployer(ModuleDeployer ownerDeployer) {
		this.ownerDeployer = ownerDeployer;
	}

	public void setServletContext(ServletContext servletContext) {
		this.servletContext = servletContext;
	}

	/**
	 * Whether the web module's descriptor says it is complete, so that the classes are not read
	 * for annotations.
	 */
	public void setWebMetadataComplete(boolean webMetadataComplete) {
		this.webMetadataComplete = webMetadataComplete;
	}

	@Override
	public void setDeploymentPlanWithXML(String modulePath) throws IOException {
		setJ2EEDDString(new EjbDeploymentDescriptorFile().getDescriptorString(modulePath));
		setJeusDeploymentPlan(new EjbRuntimeDDFile().getDescriptorString(modulePath));
	}

	@Override
	public void preDistribute2() throws Exception {
	}

	@Override
	public void postDistribute2() throws Exception {
	}

	/**
	 * Whether the module has any bean; a web module without beans keeps no EJB module.
	 */
	public abstract boolean containsBeans();

	/**
	 * Registers the MBeans of the beans, once the module is distributed.
	 */
	public abstract void registerAllEJBMBeans();

	/**
	 * The global JNDI name of a bean's interface, or null when the module has no such bean.
	 */
	@Override
	public abstract String getBeanJndiName(String beanName, String beanInterface, Boolean isRemote);

	/**
	 * Waits until the calls running in the beans have ended, or the time is up.
	 *
	 * @param timeoutMillis how long to wait at most
	 */
	public abstract void waitUntilCompleteCall(long timeoutMillis);

	/**
	 * Takes the beans out of service and removes them.
	 *
	 * @param byUserRequest whether a user asked for it, not a failed deployment
	 * @param gracefulTimeSec how long running calls may go on, in seconds
	 */
	public abstract void doUndistribute(boolean byUserRequest, int gracefulTimeSec) throws Exception;

	/**
	 * Removes the beans of a distribution that failed.
	 */
	public void undistribute() throws Exception {
		doUndistribute(false, 0);
	}

	@Override
	protected void undeployInternal(long gracefulTimeMillis) throws Exception {
		doUndistribute(getDeploymentContext().isUndeploymentByUserRequest(), (int) (gracefulTimeMillis / 1000));
	}
}
