package jeus.ejb.ejbserver;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.management.InstanceAlreadyExistsException;

import jeus.deploy.JeusDeploymentException;
import jeus.deploy.TargetModuleIDImpl;
import jeus.deploy.archivist.AbstractArchive;
import jeus.deploy.deployer.EJBModuleDeployer;
import jeus.deploy.io.ConfigurationDeploymentDescriptorFile;
import jeus.deploy.io.DeploymentDescriptorFile;
import jeus.ejb.container.Container;
import jeus.management.j2ee.EJBModule;
import jeus.security.base.Policy;
import jeus.security.container.ear.ApplicationSecurity;
import jeus.server.Server;
import jeus.service.archive.ArchiveArrayClassLoader;
import jeus.xml.binding.ejbHelper.BeanPair;
import jeus.xml.binding.j2ee.EjbJar;
import jeus.xml.binding.j2ee.EjbJarType;
import jeus.xml.binding.jeusDD.JeusBeanType;
import jeus.xml.binding.jeusDD.JeusEjbDd;
import jeus.xml.binding.jeusDD.JeusEjbDdType;
import jeus.xml.binding.jeusDD.ObjectFactory;

/**
 * The deployment of an EJB module on the EJB engine (EJBServer): distribution reads ejb-jar.xml
 * and jeus-ejb-dd.xml (META-INF, or WEB-INF for the beans of a web module), builds the beans'
 * class loader and has the engine generate, compile and deploy the beans; start puts the
 * containers in service (their homes are bound); undeployment takes the module off the engine.
 */
public class EJBModuleDeployerImpl extends EJBModuleDeployer {
	private EjbJar ejbJar;

	private JeusEjbDd ejbDD;

	private ArchiveArrayClassLoader beanLoader;

	private EJBModuleEntry entry;

	private boolean started;

	public EJBModuleDeployerImpl(EJBModule j2EEDeployedObject) {
		super(j2EEDeployedObject);
	}

	/**
	 * The module's ejb-jar.xml under the folder (META-INF, or WEB-INF of a web module), null when
	 * it has none.
	 */
	public static EjbJar readEjbJar(AbstractArchive archive, String dir) throws Exception {
		Object std = new DeploymentDescriptorFile(dir, "ejb-jar.xml", "ejb-jar") {
		}.getDeploymentDescriptor(archive);
		return std == null || std instanceof EjbJar ? (EjbJar) std : (EjbJar) ((EjbJarType) std).copyTo(new EjbJar());
	}

	/**
	 * The module's jeus-ejb-dd.xml under the folder, null when it has none.
	 */
	public static JeusEjbDd readJeusEjbDd(AbstractArchive archive, String dir) throws Exception {
		Object ext = new ConfigurationDeploymentDescriptorFile(dir, "jeus-ejb-dd.xml", new ObjectFactory()
				.createJeusEjbDd(null)) {
		}.getDeploymentDescriptor(archive);
		return ext == null || ext instanceof JeusEjbDd ? (JeusEjbDd) ext : (JeusEjbDd) ((JeusEjbDdType) ext).copyTo(new JeusEjbDd());
	}

	@Override
	public void distribute1() throws JeusDeploymentException {
		isDeployed = true;
		EJBServer server = EJBServer.getServer();
		if (server == null) {
			throw new JeusDeploymentException("The EJB engine is not running to deploy " + getModuleName());
		}
		String dir = ownerDeployer != null ? "WEB-INF" : "META-INF";
		try {
			ejbJar = readEjbJar(deploymentRootArchive, dir);
			ejbDD = readJeusEjbDd(deploymentRootArchive, dir);
		} catch (Exception e) {
			throw failure("failed to read the descriptors of the EJB module " + getModuleName(), e);
		}
		if (!containsBeans()) {
			return;
		}
		if (appPolicy == null) {
			appPolicy = new Policy();
		}
		try {
			List<AbstractArchive> archives = new ArrayList<AbstractArchive>();
			archives.add(deploymentRootArchive);
			archives.addAll(anotherRootArchives);
			archives.add(getEJBGeneratedClassesDirArchive());
			beanLoader = ArchiveArrayClassLoader.createClassLoader(getInternalUniqueName(),
					archives.toArray(AbstractArchive.nullArray), super.getClassLoader(), isIsolatedClassloading(),
					getDeploymentContext().getGracefulRedeploymentStatus(), false);
			entry = server.deploy(deploymentRootArchive, isFastDeploy(), false, isKeepGenerated(), beanLoader,
					applicationID, false, getEJBGeneratedClassesDirArchive(), appPolicy, ejbJar, ejbDD, false,
					securityDomainName, getInternalUniqueName());
			EJBModule mbean = (EJBModule) j2EEDeployedObject;
			if (mbean != null) {
				entry.setEJBModuleMBean(mbean);
				mbean.setURI(moduleUri);
				FailedBeanInfo[] failed = entry.getFailedBeanInfo();
				String[] names = new String[failed.length];
				for (int i = 0; i < failed.length; i++) {
					names[i] = failed[i].getBeanName();
				}
				mbean.setFailedEjbs(names);
			}
			if (!isBelongToEAR() && ownerDeployer == null) {
				ApplicationSecurity.addPolicy(appPolicy, securityDomainName, null, getApplicationIndex());
			}
			if (ownerDeployer == null) {
				registerAllEJBMBeans();
			}
		} catch (Exception e) {
			throw failure("failed to deploy the EJB module " + getModuleName(), e);
		}
		if (j2EEDeployedObject != null) {
			targetModuleID = new TargetModuleIDImpl(j2EEDeployedObject.getObjectName(), Server.getMBeanInstance()
					.getTarget(), applicationDeploymentDescription.getApplicationId());
		}
	}

	private JeusDeploymentException failure(String message, Exception cause) {
		if (cause instanceof JeusDeploymentException) {
			return (JeusDeploymentException) cause;
		}
		JeusDeploymentException e = new JeusDeploymentException(message, cause);
		e.setModuleName(getModuleName());
		return e;
	}

	@Override
	public ClassLoader getClassLoader() {
		return beanLoader != null ? beanLoader : super.getClassLoader();
	}

	@Override
	public boolean containsBeans() {
		return ejbJar != null && ejbJar.getEnterpriseBeans() != null
				&& !ejbJar.getEnterpriseBeans().getSessionOrEntityOrMessageDriven().isEmpty();
	}

	/**
	 * Puts the containers in service, the first time, and lets them serve again after a stop.
	 */
	@Override
	public void doStart() {
		if (entry == null) {
			return;
		}
		try {
			if (!started) {
				entry.startService();
				started = true;
			} else {
				entry.resume();
			}
		} catch (EJBServerException e) {
			throw new IllegalStateException(e.getMessage(), e);
		}
	}

	@Override
	protected void preStop() {
		if (entry != null) {
			entry.suspend();
		}
	}

	@Override
	public void suspend() {
		super.suspend();
		if (entry != null) {
			entry.suspend();
		}
	}

	/**
	 * Registers the MBeans of the module's beans under the module's MBean (EJBModule.getejbs lists
	 * them); the web module's context calls this for the beans of a web module, distribution for
	 * the others.
	 */
	@Override
	public void registerAllEJBMBeans() {
		if (entry == null) {
			return;
		}
		try {
			entry.registerBeanMBeans();
		} catch (InstanceAlreadyExistsException e) {
			throw new IllegalStateException(e.getMessage(), e);
		}
	}

	/**
	 * The name the bean's home is bound under: its export name (the bean name when none is set)
	 * for the remote view, its local export name ("local/" + export name when none is set) for
	 * the local one. An EJB 2 bean has one home per view, so the interface does not matter.
	 */
	@Override
	public String getBeanJndiName(String beanName, String beanInterface, Boolean isRemote) {
		if (entry == null) {
			return null;
		}
		for (Iterator i = entry.getModulePair().getBeanPairList().iterator(); i.hasNext();) {
			BeanPair pair = (BeanPair) i.next();
			if (!pair.getBeanName().equals(beanName)) {
				continue;
			}
			JeusBeanType ext = pair.getExtDD();
			String exportName = ext != null && ext.getExportName() != null ? ext.getExportName() : beanName;
			if (Boolean.FALSE.equals(isRemote)) {
				return ext != null && ext.getLocalExportName() != null ? ext.getLocalExportName() : "local/" + exportName;
			}
			return exportName;
		}
		return null;
	}

	@Override
	public void waitUntilCompleteCall(long timeoutMillis) {
		if (entry == null) {
			return;
		}
		long end = System.currentTimeMillis() + timeoutMillis;
		while (System.currentTimeMillis() < end) {
			boolean busy = false;
			for (Iterator i = entry.getContainerList().values().iterator(); i.hasNext();) {
				if (((Container) i.next()).getActiveThreadCounter() > 0) {
					busy = true;
				}
			}
			if (!busy) {
				return;
			}
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return;
			}
		}
	}

	@Override
	public void doUndistribute(boolean byUserRequest, int gracefulTimeSec) throws Exception {
		try {
			if (entry != null) {
				if (gracefulTimeSec > 0) {
					waitUntilCompleteCall(gracefulTimeSec * 1000L);
				}
				EJBServer server = EJBServer.getServer();
				if (server != null) {
					server.undeploy(getInternalUniqueName());
				}
				entry = null;
			}
		} finally {
			if (appPolicy != null && !isBelongToEAR() && ownerDeployer == null && containsBeans()) {
				ApplicationSecurity.removePolicy(appPolicy, securityDomainName, getApplicationIndex());
			}
			if (beanLoader != null) {
				beanLoader.clear();
				beanLoader = null;
			}
		}
	}
}
