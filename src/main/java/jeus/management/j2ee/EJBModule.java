package jeus.management.j2ee;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.management.ObjectName;

import jeus.deploy.archivist.AbstractArchive;
import jeus.deploy.archivist.FileArchive;
import jeus.deploy.archivist.InputJarArchive;
import jeus.ejb.ejbserver.EJBModuleEntry;
import jeus.ejb.ejbserver.EJBModuleDeployerImpl;
import jeus.ejb.ejbserver.EJBServer;
import jeus.ejb.ejbserver.EJBServerException;
import jeus.ejb.ejbserver.FailedBeanInfo;
import jeus.ejb.metadata.BeanInfo;
import jeus.security.base.Policy;
import jeus.server.enginecontainer.EngineContainer;
import jeus.service.archive.ArchiveArrayClassLoader;
import jeus.util.file.FileUtils;
import jeus.xml.binding.j2ee.EjbJar;
import jeus.xml.binding.j2ee.EntityBeanType;
import jeus.xml.binding.j2ee.MessageDrivenBeanType;
import jeus.xml.binding.j2ee.SessionBeanType;
import jeus.xml.binding.jeusDD.EjbComponentType;
import jeus.xml.binding.jeusDD.JeusEjbDd;

import jeus.management.JMXUtility;
import jeus.management.JeusManagementException;

/**
 * Managed object of a deployed EJB module. It goes under the server, or under the enterprise
 * application the module is part of; the MBeans of its beans go under it.
 */
public class EJBModule extends J2EEModule implements EJBModuleMBean {
	public static final String[] parentKeyMap = { "J2EEServer", "J2EEApplication" };

	private volatile String uri;

	private volatile String[] failedEjbs = new String[0];

	public EJBModule(ObjectName parent) {
		super(parent);
	}

	public String[] getejbs() {
		ObjectName name = getObjectName();
		ObjectName[] ejbs;
		try {
			ejbs = JMXUtility.queryEJBs(mbs, name.getKeyProperty("J2EEServer"), name.getKeyProperty("name"), null);
		} catch (JeusManagementException e) {
			throw new IllegalStateException(e.getMessage(), e);
		}
		String[] result = new String[ejbs.length];
		for (int i = 0; i < ejbs.length; i++) {
			result[i] = ejbs[i].toString();
		}
		return result;
	}

	public String[] getFailedEjbs() {
		return failedEjbs;
	}

	/**
	 * The names of the beans the deployment of the module failed for.
	 */
	public void setFailedEjbs(String[] failedEjbs) {
		this.failedEjbs = failedEjbs;
	}

	public String getURI() {
		return uri;
	}

	public void setURI(String uri) {
		this.uri = uri;
	}

	// compile-only mode: the application compiler generates and compiles the classes of the
	// module's beans (the EJB engine's generate-only deployment) without deploying it

	private boolean compileOnlyMode;
	private boolean forcedCompile;
	private boolean noaddfile;
	private String deployType;
	private String applicationName;
	private jeus.xml.binding.jeusDD.ApplicationType compiledApplicationType;
	private boolean isolatedClassloading;
	private ClassLoader appClassLoader;
	private boolean standAloneModule = true;
	private String appModuleName;
	private String moduleUri;
	private List<String> additionalModuleUris = new ArrayList<String>();
	private List<BeanInfo> beanList;

	/**
	 * A module of the application compiler, not registered as an MBean.
	 */
	public EJBModule(ObjectName parent, Object target) {
		super(parent);
	}

	public void setCompileOnlyMode(boolean compileOnlyMode) {
		this.compileOnlyMode = compileOnlyMode;
	}

	public void setForcedCompile(boolean forcedCompile) {
		this.forcedCompile = forcedCompile;
	}

	/**
	 * The generated classes go to the client view only, not into the module.
	 */
	public void setNoaddfile(boolean noaddfile) {
		this.noaddfile = noaddfile;
	}

	/**
	 * "EAR" or "COMPONENT".
	 */
	public void setDeployType(String deployType) {
		this.deployType = deployType;
	}

	public void setApplicationName(String applicationName) {
		this.applicationName = applicationName;
	}

	public String getApplicationName() {
		return applicationName;
	}

	public void setApplicationType(jeus.xml.binding.jeusDD.ApplicationType applicationType) {
		this.compiledApplicationType = applicationType;
	}

	public void setIsolatedClassloading(boolean isolatedClassloading) {
		this.isolatedClassloading = isolatedClassloading;
	}

	/**
	 * The class loader of the enterprise application the module is part of.
	 */
	public void setAppClassLoader(ClassLoader appClassLoader) {
		this.appClassLoader = appClassLoader;
	}

	public ClassLoader getAppClassLoader() {
		return appClassLoader;
	}

	public void setStandAloneModule(boolean standAloneModule) {
		this.standAloneModule = standAloneModule;
	}

	public void setAppModuleName(String appModuleName) {
		this.appModuleName = appModuleName;
	}

	public String getAppModuleName() {
		return appModuleName;
	}

	public boolean isSetAppModuleName() {
		return appModuleName != null;
	}

	public String getModuleUri() {
		return moduleUri;
	}

	/**
	 * The files the last compile made beside the module (the client view).
	 */
	public List getAdditionalModuleUris() {
		return additionalModuleUris;
	}

	/**
	 * The beans of the module the last compile read.
	 */
	public List<BeanInfo> getBeanList() {
		return beanList;
	}

	/**
	 * Generates and compiles the classes of the module's beans, as the EJB engine does when it
	 * deploys a module but without deploying it, and adds them to the module (an archived module
	 * is extracted and jarred again) and to the client view jar beside it when one is asked for.
	 *
	 * @param moduleUri the module (jar or folder) in the home folder
	 * @return the beans that failed
	 * @throws EJBServerException when a bean cannot be generated or compiled
	 */
	public FailedBeanInfo[] compile(EjbComponentType ejbType, FileArchive homeArchive, String moduleUri) throws Exception {
		this.moduleUri = moduleUri;
		additionalModuleUris = new ArrayList<String>();
		boolean exploded = homeArchive.getFile(moduleUri).isDirectory();
		String moduleDir = exploded ? moduleUri : FileUtils.getExtractDirectoryName(moduleUri);
		if (!exploded) {
			InputJarArchive jar = homeArchive.getEmbeddedJarArchive(moduleUri);
			try {
				homeArchive.deleteEntry(moduleDir);
				jar.extractArchive(homeArchive, moduleDir);
			} finally {
				jar.close();
			}
		}
		FileArchive moduleArchive = (FileArchive) homeArchive.getEmbeddedArchive(moduleDir);
		File generated = Files.createTempDirectory("appcompiler").toFile();
		try {
			if (ejbType.getEjbJar() != null) {
				FileUtils.copy(ejbType.getEjbJar(), moduleArchive.getFile("META-INF/ejb-jar.xml").getPath());
			}
			if (ejbType.getJeusEjbDd() != null) {
				FileUtils.copy(ejbType.getJeusEjbDd(), moduleArchive.getFile("META-INF/jeus-ejb-dd.xml").getPath());
			}
			EjbJar ejbJar = EJBModuleDeployerImpl.readEjbJar(moduleArchive, "META-INF");
			JeusEjbDd ejbDD = EJBModuleDeployerImpl.readJeusEjbDd(moduleArchive, "META-INF");
			if (ejbJar == null) {
				throw new EJBServerException("The module " + moduleUri + " has no META-INF/ejb-jar.xml");
			}
			beanList = new ArrayList<BeanInfo>();
			for (Object bean : ejbJar.getEnterpriseBeans().getSessionOrEntityOrMessageDriven()) {
				if (bean instanceof SessionBeanType) {
					beanList.add(new BeanInfo(((SessionBeanType) bean).getEjbName().getValue(), ((SessionBeanType) bean).getEjbClass().getValue()));
				} else if (bean instanceof EntityBeanType) {
					beanList.add(new BeanInfo(((EntityBeanType) bean).getEjbName().getValue(), ((EntityBeanType) bean).getEjbClass().getValue()));
				} else if (bean instanceof MessageDrivenBeanType) {
					beanList.add(new BeanInfo(((MessageDrivenBeanType) bean).getEjbName().getValue(), ((MessageDrivenBeanType) bean).getEjbClass().getValue()));
				}
			}
			FileArchive generatedArchive = new FileArchive(generated);
			ArchiveArrayClassLoader loader = ArchiveArrayClassLoader.createClassLoader(new AbstractArchive[] { moduleArchive,
					generatedArchive }, appClassLoader != null ? appClassLoader : EngineContainer.rootClassLoader,
					isolatedClassloading, moduleUri);
			EJBServer server = EJBServer.getServer() != null ? EJBServer.getServer() : new EJBServer();
			String moduleName = FileUtils.getFileNameWithoutExtension(FileUtils.getFileNameFromPath(moduleUri));
			boolean keep = Boolean.TRUE.equals(ejbType.getKeepGenerated());
			EJBModuleEntry entry;
			try {
				entry = server.deploy(moduleArchive, false, forcedCompile, keep, loader, applicationName, true,
						generatedArchive, new Policy(), ejbJar, ejbDD, true, null, appModuleName != null ? appModuleName : moduleName);
			} finally {
				loader.clear();
			}
			File sources = new File(generated, "generated");
			if (!keep) {
				FileUtils.deleteDirectoryRecursively(sources);
			}
			if (!noaddfile) {
				FileUtils.copyDirectory(generated, moduleArchive.getFile());
			}
			if (ejbType.getClientViewPath() != null) {
				generatedArchive.jarArchive(homeArchive, ejbType.getClientViewPath());
				additionalModuleUris.add(homeArchive.getFile(ejbType.getClientViewPath()).getPath());
			}
			if (!exploded) {
				moduleArchive.jarArchive(homeArchive, moduleUri);
			}
			return entry.getFailedBeanInfo();
		} finally {
			FileUtils.deleteDirectoryRecursively(generated);
			if (!exploded) {
				moduleArchive.delete();
			}
		}
	}
}
