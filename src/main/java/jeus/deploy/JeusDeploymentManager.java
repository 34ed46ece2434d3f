/*
 * Connects to a domain's MBean server over JMX with a user's credentials and implements the
 * javax.enterprise.deploy DeploymentManager on top of the domain application management service
 * MBean. Distributing an archive can first merge a deployment plan archive into it, writing a new
 * jar in the temporary directory. A DistributeThread then sends that file, installs it and
 * distributes it. Start, stop, undeploy and redeploy group the given IDs by application and run
 * one background thread per command, which reports through a JeusProgressObject. Most commands
 * require isConnected, which the connecting constructor sets and release clears. Static helpers at
 * the end read and fill the older application element, whose name, path and deployment type sit in
 * one JAXB element list.
 */
package jeus.deploy;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.zip.ZipEntry;

import javax.enterprise.deploy.model.DeployableObject;
import javax.enterprise.deploy.shared.CommandType;
import javax.enterprise.deploy.shared.DConfigBeanVersionType;
import javax.enterprise.deploy.shared.ModuleType;
import javax.enterprise.deploy.shared.StateType;
import javax.enterprise.deploy.spi.DeploymentConfiguration;
import javax.enterprise.deploy.spi.DeploymentManager;
import javax.enterprise.deploy.spi.Target;
import javax.enterprise.deploy.spi.TargetModuleID;
import javax.enterprise.deploy.spi.exceptions.ConfigurationException;
import javax.enterprise.deploy.spi.exceptions.DConfigBeanVersionUnsupportedException;
import javax.enterprise.deploy.spi.exceptions.DeploymentManagerCreationException;
import javax.enterprise.deploy.spi.exceptions.InvalidModuleException;
import javax.enterprise.deploy.spi.exceptions.TargetException;
import javax.enterprise.deploy.spi.status.ProgressEvent;
import javax.enterprise.deploy.spi.status.ProgressObject;
import javax.management.MBeanServerConnection;
import javax.management.MBeanServerInvocationHandler;
import javax.management.ObjectName;

import jeus.deploy.archivist.AbstractArchive;
import jeus.deploy.archivist.ArchiveHelper;
import jeus.deploy.archivist.MemoryMappedArchive;
import jeus.deploy.config.DConfigBeanSpecificationSource;
import jeus.deploy.config.JeusDeploymentConfiguration;
import jeus.deploy.deployer.description.ApplicationDeploymentDescription;
import jeus.deploy.deployer.description.DeployedApplicationInformation;
import jeus.deploy.deployer.description.type.JeusModuleType;
import jeus.deploy.io.AppClientDeploymentDescriptorFile;
import jeus.deploy.io.ConnectorDeploymentDescriptorFile;
import jeus.deploy.io.DeploymentDescriptorFile;
import jeus.deploy.io.EjbDeploymentDescriptorFile;
import jeus.deploy.io.WebDeploymentDescriptorFile;
import jeus.deploy.status.DeploymentStatusImpl;
import jeus.deploy.status.JeusProgressObject;
import jeus.deploy.util.ApplicationTypeJaxbHelper;
import jeus.deploy.util.ModuleTypeResolver;
import jeus.management.JMXUtility;
import jeus.management.JeusManagementException;
import jeus.management.enterprise.agent.MBeanServerConnectionManager2;
import jeus.security.base.SecurityCommonService;
import jeus.security.base.Subject;
import jeus.server.filetransfer.FileSynchronizer;
import jeus.server.service.internal.DomainApplicationManagementServiceMBean;
import jeus.tool.xmlui.engine.XMLUIEngine;
import jeus.util.ErrorMsgManager;
import jeus.util.HostInfo;
import jeus.util.file.FileUtils;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessageBundles;
import jeus.util.message.JeusMessage_Deploy;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import jeus.util.regex.StringCharSequence;
import jeus.util.server.JeusEnvironment;
import jeus.xml.binding.j2ee.ApplicationType;
import jeus.xml.binding.j2ee.PathType;
import jeus.xml.binding.jeusDD.ObjectFactory;

public class JeusDeploymentManager implements DeploymentManager {
	private static final JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.deploy");
	/**
	 * Resource path handed to the XMLUIEngine that getUIEngine creates on first use.
	 */
	private static final String UI_RESOURCE_PACKAGE="/jeus/tool/resource/ui";
	/**
	 * Prefix that every accepted URI must start with: the one-argument constructor only tests it
	 * with startsWith, while decomposeUri builds its pattern from it.
	 */
	private static final String DEPLOY_URI="deployer:Jeus:";

	/**
	 * Holds, for each module kind except EAR, the stems of the runtime descriptor names to look
	 * for among the plan's entries. mergeDeploymentPlan reads it for a stand-alone module and for
	 * each module embedded in an EAR.
	 */
	private static Map<ModuleType, String[]> runtimeDescriptorMap = new HashMap<ModuleType, String[]>();
	/**
	 * Returned by toString; it stays null for a manager built with the URI-only constructor.
	 */
	private final String debugName;
	
	/**
	 * Set by initializeConnection only after every other connection step has succeeded, and
	 * cleared by release; the command methods test it first.
	 */
	boolean isConnected;
	/**
	 * Connection to the domain's MBean server, shared by the command threads through
	 * getDomainDeploymentServiceMBean and by the target and module queries.
	 */
	MBeanServerConnection mbeanServerConnection;

	ObjectFactory objectFactory;

	// for security context
	private byte[] serializedSubject;
	
	/**
	 * Defaults kept when the URI leaves a part out; parseURI overwrites only the parts it finds.
	 */
	private String hostName = "localhost";
	private String jndiProtocol = "client";
	private String securityDomain = "SYSTEM_DOMAIN";
	/**
	 * Created lazily by getDConfigBeanSpecificationSource and reused afterwards.
	 */
	private DConfigBeanSpecificationSource dConfigBeanSpecificationSource;
	private XMLUIEngine uiengine;

	static {
		// Stems are matched as prefixes after "moduleName." inside an EAR and by substring for a
		// stand-alone module. For example, a WAR accepts a plan entry holding "jeus-web-dd" as
		// well as the EJB and web service ones.
		runtimeDescriptorMap.put(ModuleType.EJB, new String[] { "jeus-ejb-dd", "jeus-webservices-dd", "jeus-webservicesclient-dd" });
		runtimeDescriptorMap.put(ModuleType.WAR, new String[] { "jeus-ejb-dd", "jeus-web-dd", "jeus-webservices-dd", "jeus-webservicesclient-dd" });
		runtimeDescriptorMap.put(ModuleType.CAR, new String[] { "jeus-client-dd", "jeus-webservices-dd", "jeus-webservicesclient-dd" });
		runtimeDescriptorMap.put(ModuleType.RAR, new String[] { "jeus-connector-dd" });
	}

	/**
	 * The URI is parsed first because the default security client and the connection both need the
	 * host taken from it. Any Throwable, including the IllegalArgumentException that decomposeUri
	 * throws for a malformed URI, is printed and rethrown as DeploymentManagerCreationException
	 * carrying only its message.
	 */
	public JeusDeploymentManager(String uri, String username, String password) throws DeploymentManagerCreationException {
		try {
			parseURI(uri);
			SecurityCommonService.setDefaultSecurityClient(hostName);
			initializeConnection(username, password);
			// Built only after the connection succeeds, so a manager that exists always has a name
			// here.
			debugName = "JeusDeploymentManager[host=" + hostName + ", user=" + username + "]";
		} catch (Throwable t) {
			t.printStackTrace();
			throw new DeploymentManagerCreationException(t.getMessage());
		}
	}

	/**
	 * Creates a manager that is not connected; only the URI prefix is checked.
	 *
	 * @param uri deployer URI
	 * @throws DeploymentManagerCreationException if the URI is not a JEUS deployer URI
	 */
	public JeusDeploymentManager(String uri) throws DeploymentManagerCreationException {
		// Nothing is connected, so isConnected keeps its default false and the commands that check
		// it throw IllegalStateException; a null URI is rejected the same way as a wrong prefix.
		if (uri != null && uri.startsWith(DEPLOY_URI)) {
			debugName = null;
		} else {
			throw new DeploymentManagerCreationException(ErrorMsgManager.getLocalizedString(JeusMessage_Deploy._138, uri));
		}
	}

	/**
	 * A null URI keeps all three defaults; otherwise each non-null part from decomposeUri replaces
	 * its default.
	 */
	private void parseURI(String uri) {
		if (uri == null) {
			return;
		}

		String[] components = decomposeUri(uri);

		if (components[0] != null) {
			hostName = components[0];
		}
		if (components[1] != null) {
			securityDomain = components[1];
		}
		if (components[2] != null) {
			jndiProtocol = components[2];
		}

		if (logger.isLoggable(JeusMessage_Deploy._3_LEVEL)) {
			logger.log(JeusMessage_Deploy._3_LEVEL, JeusMessage_Deploy._3, new String[] {hostName, securityDomain, jndiProtocol});
		}
	}

	/**
	 * Returns host (with optional port), security domain and protocol, or null for a missing part.
	 * For "deployer:Jeus:host1:9736::SYSTEM_DOMAIN:client" group 1 is "host1:9736", group 4
	 * "SYSTEM_DOMAIN" and group 6 "client". For "deployer:Jeus:host1" groups 4 and 6 did not take
	 * part and stay null. find is used rather than matches, so trailing text such as ":abc" after
	 * the host is ignored.
	 */
	public static String[] decomposeUri(String uri) {
		String[] result = new String[3];
		if (uri == null) {
			return result;
		}

		Pattern pattern = Pattern.compile(DEPLOY_URI + "([^:]+(:[0-9]+)?)(::([^:]+)(:(client))?)?");
		Matcher matcher = pattern.matcher(new StringCharSequence(uri));
		if (matcher.find() == true) {
			// The pattern has six groups, so each index read below exists; a group that took no
			// part in the match returns null, and group 6 can only be "client".
			int grpcnt = matcher.groupCount();
			if (grpcnt >= 1) {
				result[0] = matcher.group(1);
			}
			if (grpcnt >= 4) {
				result[1] = matcher.group(4);
			}
			if (grpcnt == 6) {
				result[2] = matcher.group(6);
			}
		} else {
			throw new IllegalArgumentException(ErrorMsgManager.getLocalizedString(JeusMessage_Deploy._138, uri));
		}

		return result;
	}

	/**
	 * The subject is kept serialized so that the command threads and getTargets can each
	 * deserialize their own copy for logins and file transfer. isConnected is set last, so a
	 * failure in any earlier step leaves the manager unconnected.
	 */
	private void initializeConnection(String username, String password) throws Exception {
		Subject subj = Subject.makeSubject(securityDomain, username, password);
		serializedSubject = subj.serialize();

		HostInfo hostInfo = HostInfo.fromServerAddressToHostInfo(hostName);
		mbeanServerConnection = MBeanServerConnectionManager2.getInstance().get(hostInfo, subj);
		objectFactory = new ObjectFactory();
		isConnected = true;
	}

	/**
	 * The standard File form, which always installs forcefully.
	 */
	@Override
	public ProgressObject distribute(Target[] atarget, File moduleArchive, File deploymentPlan) {
		return distribute(atarget, moduleArchive, deploymentPlan, true);
	}
	
	/**
	 * Returns as soon as the merged file is ready and the thread has started; the outcome arrives
	 * only as events on the returned progress object. The module name is the archive's last path
	 * segment, with its extension removed unless the archive is a directory, so "/work/shop.ear"
	 * gives "shop".
	 */
	public ProgressObject distribute(Target[] atarget, File moduleArchive, File deploymentPlan, boolean forcefullyInstall) throws IllegalStateException {
		if (!isConnected) {
			throw new IllegalStateException(ErrorMsgManager.getLocalizedString(JeusMessage_Deploy._139));
		}
		FileInputStream planIn = null;
		AbstractArchive archiveIn = null;
		try {
			if (deploymentPlan != null) {
			    planIn = new FileInputStream(deploymentPlan);
			}
			archiveIn = ArchiveHelper.openArchive(moduleArchive.getAbsolutePath());
			ModuleType moduleType = ModuleTypeResolver.getModuleType(archiveIn);
			String mName = null;

			String archiveUri = archiveIn.getArchiveUri();
			mName = archiveUri.substring(archiveUri.lastIndexOf(File.separator) + 1);
			if (!moduleArchive.isDirectory()) {
				if (mName.lastIndexOf('.') > 0) {
					mName = mName.substring(0, mName.lastIndexOf('.'));
				}
			}
			String moduleExtension = moduleType.getModuleExtension();
			String fileFullPath = moduleArchive.getAbsolutePath();

			if (planIn != null) {
			    // With a plan, the merged archive goes to the temporary directory as name plus the
			    // module extension, for example "shop.ear"; an older file of that name is deleted
			    // first.
			    File applicationFile = new File(System.getProperty("java.io.tmpdir"), mName + moduleExtension);
			    if (applicationFile.exists()) {
				applicationFile.delete();
			    }
			    // mergeDeploymentPlan closes this output stream in its finally block, so the file
			    // is complete before the thread that sends it starts.
			    mergeDeploymentPlan(archiveIn, planIn, new BufferedOutputStream(new FileOutputStream(applicationFile)), moduleType, mName);
			    fileFullPath = applicationFile.getAbsolutePath();
			}

			if (archiveIn != null) {
			    archiveIn.close();
			}
			// The application id comes from the original file name, not from the merged file's, so
			// the same archive gets the same id with or without a plan.
			String applicationId = FileUtils.getExtractDirPath(moduleArchive.getName());
			// One expected result per target; a null target array fails here and is wrapped by the
			// generic catch below.
			JeusProgressObject distProgress = new JeusProgressObject(CommandType.DISTRIBUTE, atarget.length);
			DistributeThread runThread = new DistributeThread(atarget, distProgress, fileFullPath, applicationId, forcefullyInstall);
			runThread.start();
			return distProgress;
		} catch (IOException ex) {
			throw new RuntimeException(ErrorMsgManager.getLocalizedString(JeusMessage_Deploy._140), ex);
		} catch (Exception ee) {
			throw new RuntimeException(ErrorMsgManager.getLocalizedString(JeusMessage_Deploy._141), ee);
		} finally {
			// Both streams are closed quietly, whatever happened; the archive may already have
			// been closed above, and errors from a second close are ignored.
			try {
				if (planIn != null) {
					planIn.close();
				}
			} catch (Exception ex) {
			}
			try {
				if (archiveIn != null) {
					archiveIn.close();
				}
			} catch (Exception ex) {
			}
		}
	}
	
	/**
	 * The whole stream is loaded into memory to find the module type. The archive is closed only
	 * after distribute0 returns, and by then the merged file is written, so the background thread
	 * never reads this archive.
	 */
	@Override
	public ProgressObject distribute(Target[] targetList, InputStream moduleArchive, InputStream deploymentPlan) throws IllegalStateException {
		if (!isConnected) {
			throw new IllegalStateException(ErrorMsgManager.getLocalizedString(JeusMessage_Deploy._139));
		}
		try {
			AbstractArchive mmArchive = new MemoryMappedArchive(moduleArchive);
			ModuleType type = ModuleTypeResolver.getModuleType(mmArchive);
			try {
				return distribute0(targetList, type, mmArchive, deploymentPlan, true);
			} finally {
				try {
					mmArchive.close();
				} catch (IOException e) {
					// Ignore
				}
			}
		} catch (IOException ex) {
			throw new RuntimeException(ErrorMsgManager.getLocalizedString(JeusMessage_Deploy._142), ex);
		}
	}
	
	/**
	 * Like the form above, except that the caller gives the module type instead of having it
	 * resolved from the archive contents.
	 */
	@Override
	public ProgressObject distribute(Target[] targetList, ModuleType type, InputStream moduleArchive, InputStream deploymentPlan) throws IllegalStateException {
		if(!isConnected) {
			throw new IllegalStateException(ErrorMsgManager.getLocalizedString(JeusMessage_Deploy._139));			
		}
		try {
			AbstractArchive mmArchive = new MemoryMappedArchive(moduleArchive);
			try {
				return distribute0(targetList, type, mmArchive, deploymentPlan, true);
			} finally {
				try {
					mmArchive.close();
				} catch (IOException e) {
					// Ignore
				}
			}
		}
		catch (IOException ex) {
			throw new RuntimeException(ErrorMsgManager.getLocalizedString(JeusMessage_Deploy._142), ex);
		}
	}

	/**
	 * The merged archive is written to a fresh temporary file and then renamed to the temporary
	 * directory under the name the merge derived. A merge naming the module "shop" with extension
	 * ".ear" gives "shop.ear", whose name is also the source of the application id. Both callers
	 * pass forcefullyInstall as true.
	 */
	private ProgressObject distribute0(Target[] targetList, ModuleType type, AbstractArchive moduleArchive, InputStream deploymentPlan, boolean forcefullyInstall) throws IllegalStateException {
		try {
			String moduleExtension = type.getModuleExtension();
			File tmpFile = File.createTempFile("deploy", moduleExtension);
			String applicationName = mergeDeploymentPlan(moduleArchive, deploymentPlan, new BufferedOutputStream(new FileOutputStream(tmpFile)), type, null);
			File applicationFile = new File(System.getProperty("java.io.tmpdir"), applicationName + moduleExtension);
			if (applicationFile.exists()) {
				applicationFile.delete();
			}
			tmpFile.renameTo(applicationFile);

			String applicationId = FileUtils.getExtractDirPath(applicationFile.getName());
			JeusProgressObject distProgress = new JeusProgressObject(CommandType.DISTRIBUTE, targetList.length);
			DistributeThread runThread = new DistributeThread(targetList, distProgress, applicationFile.getAbsolutePath(), applicationId, forcefullyInstall);
			runThread.start();
			return distProgress;
		} catch (Exception ex) {
			throw new RuntimeException(ErrorMsgManager.getLocalizedString(JeusMessage_Deploy._142), ex);
		}
	}

	/**
	 * With an empty array no thread is started, so the returned progress object never receives an
	 * event.
	 */
	@Override
	public ProgressObject start(TargetModuleID[] targetModuleIDs) throws IllegalStateException {
		if (!isConnected) {
			throw new IllegalStateException(ErrorMsgManager.getLocalizedString(JeusMessage_Deploy._139));
		}
		JeusProgressObject progressObject = new JeusProgressObject(CommandType.START, targetModuleIDs.length);
		if (targetModuleIDs != null && targetModuleIDs.length > 0) {
			StartThread runThread = new StartThread(targetModuleIDs, progressObject);
			runThread.start();
		}
		return progressObject;
	}

	/**
	 * Same pattern as start: an empty array returns a progress object that never fires.
	 */
	@Override
	public ProgressObject stop(TargetModuleID[] targetModuleIDs) throws IllegalStateException {
		if (!isConnected) {
			throw new IllegalStateException(ErrorMsgManager.getLocalizedString(JeusMessage_Deploy._139));
		}
		JeusProgressObject progressObject = new JeusProgressObject(CommandType.STOP, targetModuleIDs.length);
		if (targetModuleIDs != null && targetModuleIDs.length > 0) {
			StopThread runThread = new StopThread(targetModuleIDs, progressObject);
			runThread.start();
		}
		return progressObject;
	}

	/**
	 * Same pattern as start; the thread both undeploys and uninstalls each application.
	 */
	@Override
	public ProgressObject undeploy(TargetModuleID[] targetModuleIDs) throws IllegalStateException {
		if (!isConnected) {
			throw new IllegalStateException(ErrorMsgManager.getLocalizedString(JeusMessage_Deploy._139));
		}
		JeusProgressObject progressObject = new JeusProgressObject(CommandType.UNDEPLOY, targetModuleIDs.length);
		if (targetModuleIDs != null && targetModuleIDs.length > 0) {
			UndeployThread runThread = new UndeployThread(targetModuleIDs, progressObject);
			runThread.start();
		}
		return progressObject;
	}

	/**
	 * Lists every MBean registered with isTargetable=true as a target.
	 */
	@Override
	public Target[] getTargets() throws IllegalStateException {
		if (!isConnected) {
			if (logger.isLoggable(JeusMessage_Deploy._2_LEVEL)) {
				logger.log(JeusMessage_Deploy._2_LEVEL, JeusMessage_Deploy._2);
			}
			throw new IllegalStateException(ErrorMsgManager.getLocalizedString(JeusMessage_Deploy._2));
		} else {
			Target[] targetArray = null;
			List<Target> targets = new Vector<Target>();
			try {
				ObjectName queryName = new ObjectName("JEUS:isTargetable=true,*");
				Set<ObjectName> targetList = null;

				// When running inside another process, the connection is queried as is. Otherwise
				// the stored subject is logged in only around the query, and logout sits in
				// finally so the login ends even if the query throws.
				if (JeusEnvironment.isRunningInOthers()) {
				    targetList = mbeanServerConnection.queryNames(queryName, null);
				} else {
				    SecurityCommonService.loginTargeted(Subject.deserialize(serializedSubject), hostName, 0);
				    try {
					targetList = mbeanServerConnection.queryNames(queryName, null);
				    } finally {
					SecurityCommonService.logout();
				    }
				}
				for (ObjectName targetItem : targetList) {
				    targets.add(new TargetImpl(targetItem));
				}
				targetArray = targets.toArray(new Target[targets.size()]);
			} catch (Exception e) {
				// A failure is printed and null is returned instead of an array; an empty query
				// result gives an empty array.
				e.printStackTrace();
			}

			return targetArray;
		}
	}

	/**
	 * The three module queries share handleCommonModules and differ only in the operation name
	 * invoked on the deployment service MBean.
	 */
	@Override
	public TargetModuleID[] getRunningModules(ModuleType moduleType, Target[] targetList) throws TargetException, IllegalStateException {
		return handleCommonModules(moduleType, targetList, "getRunningModules");
	}

	@Override
	public TargetModuleID[] getNonRunningModules(ModuleType moduleType, Target[] targetList) throws TargetException, IllegalStateException {
		return handleCommonModules(moduleType, targetList, "getNonRunningModules");
	}

	@Override
	public TargetModuleID[] getAvailableModules(ModuleType moduleType, Target[] targetList) throws TargetException, IllegalStateException {
		return handleCommonModules(moduleType, targetList, "getAvailableModules");
	}

	/**
	 * A ConfigurationException is rethrown as InvalidModuleException with the original kept as its
	 * cause.
	 */
	@Override
	public DeploymentConfiguration createConfiguration(DeployableObject deployableObject) throws InvalidModuleException {
		try {
			return new JeusDeploymentConfiguration(deployableObject, this);
		} catch (ConfigurationException e) {
			InvalidModuleException invalidModuleException = new InvalidModuleException(ErrorMsgManager.getLocalizedString(JeusMessage_Deploy._143));
			invalidModuleException.initCause(e);
			throw invalidModuleException;
		}
	}

	@Override
	public boolean isRedeploySupported() {
		return false;
	}

	/**
	 * Starts a RedeployThread with the archive's absolute path and the default old-application
	 * undeployment timeout of 0.
	 */
	@Override
	public ProgressObject redeploy(TargetModuleID[] targetModuleIDs, File moduleArchive, File deploymentPlan) throws UnsupportedOperationException, IllegalStateException {
		if (!isConnected) {
			throw new IllegalStateException(ErrorMsgManager.getLocalizedString(JeusMessage_Deploy._139));
		}
		JeusProgressObject redeployProgress = new JeusProgressObject(CommandType.REDEPLOY, targetModuleIDs.length);
		if (targetModuleIDs != null && targetModuleIDs.length > 0) {
			RedeployThread runThread = new RedeployThread(targetModuleIDs, redeployProgress, moduleArchive.getAbsolutePath());
			runThread.start();
		}
		return redeployProgress;
	}

	/**
	 * The connection check comes first, so a released manager reports IllegalStateException rather
	 * than UnsupportedOperationException.
	 */
	@Override
	public ProgressObject redeploy(TargetModuleID[] targetModuleIDs, InputStream moduleArchive, InputStream deploymentPlan) throws UnsupportedOperationException, IllegalStateException {
		if (!isConnected) {
			throw new IllegalStateException(ErrorMsgManager.getLocalizedString(JeusMessage_Deploy._139));
		}

		throw new UnsupportedOperationException(ErrorMsgManager.getLocalizedString(JeusMessage_Deploy._144));
	}

	/**
	 * Calling release twice throws on the second call; the flag is cleared before the connections
	 * are closed.
	 */
	@Override
	public void release() {
		if (!isConnected) {
			throw new IllegalStateException(ErrorMsgManager.getLocalizedString(JeusMessage_Deploy._139));
		}
		isConnected = false;
		// close all connection
		MBeanServerConnectionManager2.getInstance().closeAll();
	}

	@Override
	public Locale getDefaultLocale() {
		return Locale.US;
	}

	@Override
	public Locale getCurrentLocale() {
		return Locale.US;
	}

	/**
	 * Only Locale.US is accepted; any other locale throws, and a null locale fails on equals.
	 */
	@Override
	public void setLocale(Locale locale) throws UnsupportedOperationException {
		if (!locale.equals(Locale.US)) {
			throw new UnsupportedOperationException(ErrorMsgManager.getLocalizedString(JeusMessage_Deploy._145));
		}
	}

	@Override
	public Locale[] getSupportedLocales() {
		return new Locale[] { Locale.US };
	}

	@Override
	public boolean isLocaleSupported(Locale locale) {
		return locale.equals(Locale.US);
	}

	@Override
	public DConfigBeanVersionType getDConfigBeanVersion() {
		return DConfigBeanVersionType.V5;
	}

	/**
	 * Reports support for any version, and the setter below ignores its argument.
	 */
	@Override
	public boolean isDConfigBeanVersionSupported(DConfigBeanVersionType dConfigBeanVersionType) {
		return true;
        }

        @Override
        public void setDConfigBeanVersion(DConfigBeanVersionType dConfigBeanVersionType) throws DConfigBeanVersionUnsupportedException {
        }

    /**
     * Asks the deployment service for per-server details of one application; the server set
     * collapses targets that share a name. The connection flag is not checked here.
     */
    public Collection<DeployedApplicationInformation> getApplicationInformation(String applicationId, Target[] targets) throws Exception {
	ApplicationDeploymentDescription appDD = new ApplicationDeploymentDescription();
	appDD.setApplicationId(applicationId);
	Set<String> servers = new HashSet<String>();
	for (Target target : targets) {
	    servers.add(target.getName());
	}
	appDD.setServerNames(servers);

	return getDomainDeploymentServiceMBean().getDetailedApplicationInformation(appDD);
    }

	/**
	 * Converts the standard module type to the platform's own by upper-casing its name, so
	 * ModuleType.EAR, whose text is "ear", becomes JeusModuleType.EAR. valueOf runs outside the
	 * try, so a name with no matching constant throws IllegalArgumentException to the caller.
	 */
	private TargetModuleID[] handleCommonModules(ModuleType moduleType, Target[] targets, String opName) throws IllegalStateException {
			if (!isConnected) {
				if (logger.isLoggable(JeusMessage_Deploy._2_LEVEL)) {
					logger.log(JeusMessage_Deploy._2_LEVEL, JeusMessage_Deploy._2);
				}
				throw new IllegalStateException(ErrorMsgManager.getLocalizedString(JeusMessage_Deploy._2));
			}
			else if (targets == null || targets.length == 0) {
				throw new IllegalStateException(ErrorMsgManager.getLocalizedString(JeusMessage_Deploy._146));
			}
			else {
				List<TargetModuleID> targetModuleIDs = new ArrayList<TargetModuleID>();
            JeusModuleType jeusModuleType = JeusModuleType.valueOf(moduleType.toString().toUpperCase());
            try {
				ObjectName objectName = JMXUtility.queryDomainDeploymentService(mbeanServerConnection);
                // The signature is given as class names because the operation is invoked
                // reflectively on the remote MBean server and resolved by name.
                targetModuleIDs.addAll((Collection<? extends TargetModuleID>) mbeanServerConnection.invoke(objectName, opName,
                        new Object[] { jeusModuleType,
                                targets
                        },
                        new String[] { JeusModuleType.class.getName(),
                                Target[].class.getName()
                        }));
					} catch (Exception e) {
						// A failed invocation is printed and treated as no modules.
						e.printStackTrace();
					}

					// An empty result is returned as null, not as an empty array.
					if (targetModuleIDs.size() == 0) {
						return null;
					}
					else {
						return targetModuleIDs.toArray(new TargetModuleID[targetModuleIDs.size()]);
					}
			}
	}

	/**
	 * Modules listed in the enterprise archive's application.xml, read through the JAXB helper.
	 */
	private List<jeus.xml.binding.j2ee.ModuleType> getModuleList(AbstractArchive jar) throws Exception {
		ApplicationType clientJar = ApplicationTypeJaxbHelper.getApplicationInfo(jar);
		return clientJar.getModule();
	}

	/**
	 * Returns the first plan entry, in plan order, that starts with the given prefix, or null. For
	 * example, the prefix "web.war.jeus-web-dd" matches "web.war.jeus-web-dd.xml".
	 */
	private String getRuntimeFile(List<String> dpEntries, String mangledName) {
		for (String dpEntry : dpEntries) {
			if (dpEntry.startsWith(mangledName)) {
				return dpEntry;
			}
		}

		return null;
	}

	/**
	 * Merges file entries from the deployment plan with entries from the module archive. If module type is not EAR, deployment plan file entries are merged directly.
	 * Otherwise, module archive is traversed one level to get the alternate deployment descriptor paths of the embedded modules. Deployment plan file entries 
	 * are then merged with embedded modules first and then to the top-level archive.
	 * 
	 * @param archive module archive
	 * @param deploymentPlan deployment plan stream
	 * @param out merged application archive to be created with the deployment plan
	 * @param moduleType module type of module archive
	 * @param mName name of module
	 * @return application name
	 * @throws Exception
	 */
	private String mergeDeploymentPlan(AbstractArchive archive, InputStream deploymentPlan, OutputStream out, ModuleType moduleType, String mName) throws Exception {
		jeus.xml.binding.jeusDD.ApplicationType applicationDD = null;
		JarOutputStream jos = null;
		try {
			// Every plan entry except the library list; a plan entry is written into the output
			// only when the EAR or stem matching below selects it.
			List<String> dpEntries = new ArrayList<String>();
			List<String> appLibraries = new ArrayList<String>();
			// read the deployment plan archive, collecting its entries and the
			// list of application libraries
			MemoryMappedArchive dpArchive = new MemoryMappedArchive(deploymentPlan);
			// A single pass sorts the plan's entries; the module name is settled when the
			// jeus-application-dd entry is met.
			Enumeration e = dpArchive.entries();
			while (e.hasMoreElements()) {
				String entry = (String) e.nextElement();
				
				// read jeus-application-dd and determine the module name
				int index = entry.indexOf("jeus-application-dd");
				// Matches any entry whose name contains the stem. A name passed in by the caller
				// wins, and otherwise one is derived here.
				if (index >= 0) {
					applicationDD = ApplicationTypeJaxbHelper.getApplicationDDInfo(dpArchive.getEntry(entry));
					if (mName == null) {
						String archiveUri = archive.getArchiveUri();
						// A stream archive has no URI, so the name comes from a plan entry ending
						// in ".originalName": "shop.ear.originalName" gives "shop.ear", then
						// "shop" once the module extension is cut off.
						if (archiveUri == null) {
							Enumeration<String> entryNames = dpArchive.entries();
							while (entryNames.hasMoreElements()) {
								String entryName = entryNames.nextElement();
								if (entryName.endsWith(".originalName")) {
									mName = entryName.substring(0, entryName.lastIndexOf(".originalName"));
									if (mName.lastIndexOf(moduleType.getModuleExtension()) > 0) {
										mName = mName.substring(0, mName.lastIndexOf(moduleType.getModuleExtension()));
									}
									break;
								}
							}
						}
						else {
							// With a URI, the name is its last segment, with the extension removed
							// unless the URI is a directory.
							mName = archiveUri.substring(archiveUri.lastIndexOf(File.separator) + 1);
							if (!(new File(archiveUri)).isDirectory() && mName.lastIndexOf('.') > 0) {
								mName = mName.substring(0, mName.lastIndexOf('.'));
							}
						}
					}
					// Fails when neither the URI nor an ".originalName" entry supplied a name.
					if (mName == null) {
						throw new Exception(ErrorMsgManager.getLocalizedString(JeusMessage_Deploy._147));
					}
					dpEntries.add(entry);
				} else if (entry.equals("APPINF_Libraries")) {
					// get libraries
					BufferedReader reader = new BufferedReader(new InputStreamReader(dpArchive.getEntry(entry)));
					// Each line of this entry is taken as one library file path, read until end of
					// stream.
					String lib = reader.readLine();
					while (lib != null) {
						appLibraries.add(lib);
						lib = reader.readLine(); 
					}
					
					reader.close();
				} else {
					dpEntries.add(entry);
				}
			}

			// Everything from here on goes into one jar over the caller's stream, which is closed
			// with it in the finally block.
			jos = new JarOutputStream(out);
			if (moduleType.equals(ModuleType.EAR)) {
				// insert jeus-application-dd.xml first
				String jeusApplicationDD = getRuntimeFile(dpEntries, "jeus-application-dd.xml");
				// The application runtime descriptor, when the plan has it, is written before
				// anything else, under META-INF.
				if (jeusApplicationDD != null) {
					ArchiveHelper.copy(dpArchive.getEntry("jeus-application-dd.xml"), "META-INF" + File.separator + "jeus-application-dd.xml", jos);
				}

				// copy the listed application libraries into APP-INF/lib
				for (String appLib : appLibraries) {
					// Every listed library must exist on the local file system, or the whole merge
					// fails. Each one is stored under APP-INF/lib by its file name, so
					// "/libs/util.jar" becomes APP-INF/lib/util.jar where the separator is "/".
					File lib = new File(appLib);
					if(!lib.exists()) {
						throw new JeusDeploymentException(ErrorMsgManager.getLocalizedString(JeusMessage_Deploy._148, appLib));
					}
					
					appLib = appLib.substring(appLib.lastIndexOf(File.separator) + 1);
					ArchiveHelper.copy(new FileInputStream(lib), "APP-INF" + File.separator + "lib" + File.separator + appLib, jos);
				}

				// open application archive and get the list of modules
				
				List<jeus.xml.binding.j2ee.ModuleType> modules = getModuleList(archive);

				// Module entry names are recorded so that the top-level copy below does not copy
				// those archives a second time.
				List<String> moduleFileNames = new ArrayList<String>();

				// traverse one level deep through the modules and write each one,
				// merged with its runtime descriptors from the plan, as a nested
				// jar entry of the ear
				AbstractArchive subIn = null;
				// The module kind is decided by which element is set, checked in the order
				// connector, EJB, application client, web; each kind picks its descriptor handler
				// and its row of runtimeDescriptorMap.
				for (jeus.xml.binding.j2ee.ModuleType moduleInfo : modules) {
					String moduleName = null;
					DeploymentDescriptorFile descFile = null;
					ModuleType subModuleType = null;

					if (moduleInfo.getConnector() != null) {
						moduleName = moduleInfo.getConnector().getValue();
						descFile = new ConnectorDeploymentDescriptorFile();
						subModuleType = ModuleType.RAR;
					} else if (moduleInfo.getEjb() != null) {
						moduleName = moduleInfo.getEjb().getValue();
						descFile = new EjbDeploymentDescriptorFile();
						subModuleType = ModuleType.EJB;
					} else if (moduleInfo.getJava() != null) {
						moduleName = moduleInfo.getJava().getValue();
						descFile = new AppClientDeploymentDescriptorFile();
						subModuleType = ModuleType.CAR;
					} else if (moduleInfo.getWeb() != null) {
						moduleName = moduleInfo.getWeb().getWebUri().getValue();
						descFile = new WebDeploymentDescriptorFile();
						subModuleType = ModuleType.WAR;
					}

					// A module named in application.xml but absent from the archive fails the
					// merge with the module name in the message.
					try {
						subIn = archive.getEmbeddedArchive(moduleName);
					} catch (Exception e1) {
						throw new JeusDeploymentException(ErrorMsgManager.getLocalizedString(JeusMessage_Deploy._149, moduleName), e1);
					}

					moduleFileNames.add(moduleName);
					// The module is rebuilt as a complete jar inside a single EAR entry. subOut is
					// finished, not closed, below, because closing it would close the outer stream
					// too.
					jos.putNextEntry(new ZipEntry(moduleName));
					JarOutputStream subOut = new JarOutputStream(jos);

					// Names already written into the module; the module's own entries with these
					// names are skipped later, so the descriptors from the plan or the alternate
					// descriptor are the ones kept.
					List<String> insertedEntries = new ArrayList<String>();

					// insert alternate dd file from ear (if exists)
					PathType pathType = moduleInfo.getAltDd();
					// setAltDD writes the alternate descriptor under its standard name and returns
					// that name. Backslashes are turned into '/' so the name compares equal to the
					// archive's own entry names.
					if (pathType != null) {
						InputStream altDDStream = archive.getEntry(pathType.getValue());
						String entryName = descFile.setAltDD(altDDStream, subOut);
						entryName = entryName.replace('\\', '/');
						altDDStream.close();
						insertedEntries.add(entryName);
                    }

					// The last three characters give the kind, so "web.war" gives "war", which
					// decides WEB-INF against META-INF below.
					String extension = moduleName.substring(moduleName.length() - 3);
					String[] runtimeDDPaths = runtimeDescriptorMap.get(subModuleType);
					for (String runtimeDDPath : runtimeDDPaths) {
						if (dpArchive != null) {
							// For module "web.war" and stem "jeus-web-dd", a plan entry
							// "web.war.jeus-web-dd.xml" is found. The part after the module name
							// and dot, "jeus-web-dd.xml", is written as WEB-INF/jeus-web-dd.xml.
							String mangledName = moduleName + "." + runtimeDDPath;
							String existingName = getRuntimeFile(dpEntries, mangledName);
							if (existingName != null) {
								runtimeDDPath = existingName.substring(moduleName.length() + 1);

								String entryName = (extension.equals("war") ? "WEB-INF" : "META-INF") + '/' + runtimeDDPath;
								ArchiveHelper.copy(dpArchive.getEntry(existingName), entryName, subOut);
								insertedEntries.add(entryName);
							}
						}
					}

					//
					// insert manifest
					//
					try {
						// The module's manifest is written right after the descriptors when it has
						// one; any failure reading or writing it is ignored.
						Manifest m = subIn.getManifest();
						if (m != null) {
							subOut.putNextEntry(new ZipEntry("META-INF/MANIFEST.MF"));
							m.write(subOut);
							subOut.closeEntry();
						}
					} catch (Exception e1) {
					}

					// The module's remaining entries follow in their own order; entries that fail
					// with IOException, such as directories, are left out.
					Enumeration entries = subIn.entries();
					while (entries.hasMoreElements()) {
						String entryName = (String) entries.nextElement();
						if (!insertedEntries.contains(entryName)) {
							try {
								ArchiveHelper.copy(subIn.getEntry(entryName), entryName, subOut);
							} catch (IOException e1) {
								// directory skip
							}
						}
					}

					// Finishing writes the nested jar's central directory before the outer entry
					// is closed; the embedded archive is closed for each module.
					subOut.finish();
					jos.closeEntry();
					subIn.close();
				}

				// Top-level entries other than the rebuilt modules are copied as they are,
				// followed by the archive's manifest.
				Enumeration entries = archive.entries();
				while (entries.hasMoreElements()) {
					String entryName = (String) entries.nextElement();
					if (!moduleFileNames.contains(entryName)) {
						try {
							ArchiveHelper.copy(archive.getEntry(entryName), entryName, jos);
						} catch (IOException e1) {
							// directory skip
						}
					}
				}

				ArchiveHelper.copyManifest(archive, jos);
			} else {
				// For a stand-alone module, each stem takes the first plan entry containing it,
				// and only that one. The entry is written from the stem onward, so
				// "shop.war.jeus-web-dd.xml" becomes WEB-INF/jeus-web-dd.xml for a WAR and
				// META-INF otherwise.
				String[] runtimeDDPaths = runtimeDescriptorMap.get(moduleType);
				for (String runtimeDDPath : runtimeDDPaths) {
					for (Object dpEntry : dpEntries) {
						String runtimeFile = (String) dpEntry;
						int index = runtimeFile.indexOf(runtimeDDPath);
						if (index >= 0) {
							ArchiveHelper.copy(dpArchive.getEntry(runtimeFile), (moduleType.equals(ModuleType.WAR) ? "WEB-INF" : "META-INF") + File.separator + runtimeFile.substring(index), jos);
							break;
						}
					}
				}

				// All of the module's own entries follow the runtime descriptors; unlike the EAR
				// branch, nothing is skipped by name.
				Enumeration entries = archive.entries();
				while (entries.hasMoreElements()) {
					String entryName = (String) entries.nextElement();
					try {
						ArchiveHelper.copy(archive.getEntry(entryName), entryName, jos);
					} catch (IOException e1) {
						// directory skip
					}
				}

				ArchiveHelper.copyManifest(archive, jos);
			}

			jos.flush();
		} catch (Throwable ex) {
			throw new JeusDeploymentException(ex);
		} finally {
			try {
				// Closing the jar closes the caller's stream; when the jar was never created, the
				// stream is closed directly, so it is closed on every path.
				if (jos != null) {
					jos.close();
				} else {
					out.close();
				}
			} catch (IOException e1) {
			}
		}

		// The name used, either the caller's or the derived one; distribute0 builds the output
		// file name from it.
		return mName;
	}

	/**
	 * Created on first call and reused; nothing guards two threads calling at once.
	 */
	public DConfigBeanSpecificationSource getDConfigBeanSpecificationSource() {
		if (dConfigBeanSpecificationSource == null) {
			dConfigBeanSpecificationSource = new DConfigBeanSpecificationSource();
		}
		return dConfigBeanSpecificationSource;
	}

	public XMLUIEngine getUIEngine() {
		if (uiengine == null) {
			uiengine = new XMLUIEngine(UI_RESOURCE_PACKAGE);
		}
		return uiengine;
	}

	/**
	 * A fresh proxy is built on each call; each proxied method becomes an invoke over the shared
	 * connection on the MBean that JMXUtility finds.
	 */
	private DomainApplicationManagementServiceMBean getDomainDeploymentServiceMBean() throws JeusManagementException {
		ObjectName objectName = JMXUtility.queryDomainDeploymentService(mbeanServerConnection);
		return MBeanServerInvocationHandler.newProxyInstance(mbeanServerConnection, objectName, DomainApplicationManagementServiceMBean.class, false);
	}

	/**
	 * The IDs by the application each belongs to (every ID must be a TargetModuleIDImpl), in the
	 * order given; a command acts on each application once, on the targets of its IDs.
	 */
	private static Map<String, List<TargetModuleID>> byApplication(TargetModuleID[] targetModuleIDs) {
		// The map keeps applications in order of first appearance, and the IDs in their given
		// order. For IDs a@s1, b@s1, a@s2 it gives a to [a@s1, a@s2] and b to [b@s1]. An ID of any
		// other class fails with ClassCastException.
		Map<String, List<TargetModuleID>> applications = new java.util.LinkedHashMap<String, List<TargetModuleID>>();
		for (TargetModuleID targetModuleID : targetModuleIDs) {
			applications.computeIfAbsent(((TargetModuleIDImpl) targetModuleID).getApplicationID(),
					id -> new ArrayList<TargetModuleID>()).add(targetModuleID);
		}
		return applications;
	}

	/**
	 * Carries what distribute prepared: the targets, the path of the file to send, the application
	 * id and the install mode.
	 */
	class DistributeThread extends Thread {
		Target[] targets;
		JeusProgressObject progressObject;
		String applicationPath;
		String applicationId;
		boolean forcefullyInstall = true;

		public DistributeThread(Target[] targets, JeusProgressObject progressObject, String applicationPath, String applicationId, boolean forcefullyInstall) {
			this.targets = targets;
			this.progressObject = progressObject;
			this.applicationPath = applicationPath;
			this.applicationId = applicationId;
			this.forcefullyInstall = forcefullyInstall;
		}

		/**
		 * Steps run in order: prepare the install, send the file, install from the remote
		 * temporary path, then distribute to the servers. Any failing step fires one event with a
		 * null ID and stops; success fires one COMPLETED event per ID the server returns.
		 */
		@Override
		public void run() {
			try {
				ApplicationDeploymentDescription applicationDeploymentDescription = new ApplicationDeploymentDescription();
				applicationDeploymentDescription.setApplicationId(applicationId);
				Set<String> serverTargets = new HashSet<String>();
				// The server names are the distinct names of the targets.
				for (Target target : targets) {
					serverTargets.add(target.getName());
					applicationDeploymentDescription.setServerNames(serverTargets);
				}

				DomainApplicationManagementServiceMBean deploymentServiceMBean = getDomainDeploymentServiceMBean();

				// When the deployment service refuses to prepare the install, nothing is sent.
				boolean canInstall = deploymentServiceMBean.prepareInstall(applicationId, true);
				if (!canInstall) {
					DeploymentStatusImpl deploymentStatus = new DeploymentStatusImpl(StateType.FAILED, CommandType.REDEPLOY, JeusMessageBundles.getMessage(JeusMessage_Deploy._1003));
					ProgressEvent progressEvent = new ProgressEvent(this, null, deploymentStatus);
					progressObject.fireProgressEvent(progressEvent);
					return;
				}

				File appFile = new File(applicationPath);
				FileSynchronizer fileSynchronizer = null;
				try {
					// Only an archive file is sent; a directory is not transferred, and install
					// still refers to the temporary path built below.
					if (!appFile.isDirectory()) {
						HostInfo hostInfo = HostInfo.fromServerAddressToHostInfo(hostName);
						fileSynchronizer = FileSynchronizer.getInstance(hostInfo, Subject.deserialize(serializedSubject));
						// For id "shop" and file "shop.ear" the remote path is
						// "temp:/shop/shop.ear", the same path that install reads next.
						fileSynchronizer.sendFile(applicationPath, "temp:/" + applicationId + "/" + appFile.getName(), applicationId,forcefullyInstall);
					}
				} catch (Exception exception) {
					logger.log("[JeusDeploymentManager] Failed to send file [" + applicationId + "]", exception);

					DeploymentStatusImpl deploymentStatus = new DeploymentStatusImpl(StateType.FAILED, CommandType.DISTRIBUTE, JeusMessageBundles.getMessage(JeusMessage_Deploy._1004));
					deploymentStatus.setFailException(exception);
					ProgressEvent progressEvent = new ProgressEvent(this, null, deploymentStatus);
					progressObject.fireProgressEvent(progressEvent);
					return;
                                } finally {
                                        // The synchronizer is disconnected whether the send
                                        // succeeded or failed; a disconnect error is only printed.
                                        if (fileSynchronizer != null) {
                                                try {
                                                        fileSynchronizer.disconnect();
                                                } catch (Exception e) {
                                                        e.printStackTrace();
                                                }
                                        }
                                }

				DeploymentResult deploymentResult = deploymentServiceMBean.install(applicationId,
						"temp:/" + applicationId + "/" + appFile.getName(), false, true);
				if (!deploymentResult.isSuccessful()) {
					DeploymentStatusImpl deploymentStatus = new DeploymentStatusImpl(StateType.FAILED, CommandType.REDEPLOY, JeusMessageBundles.getMessage(JeusMessage_Deploy._1005));
					ProgressEvent progressEvent = new ProgressEvent(this, null, deploymentStatus);
					progressObject.fireProgressEvent(progressEvent);
					return;
				}

				// Distribution covers the servers named in the description built at the start of
				// run.
				DeploymentResult deployResult = deploymentServiceMBean.distribute(applicationId, applicationDeploymentDescription);
				if (deployResult.isSuccessful()) {
					List<TargetModuleID> targetModuleIDList = deployResult.getTargetModuleIDList();
					for (TargetModuleID targetModuleID : targetModuleIDList) {
						DeploymentStatusImpl deploymentStatus = new DeploymentStatusImpl(StateType.COMPLETED, CommandType.DISTRIBUTE);
						ProgressEvent progressEvent = new ProgressEvent(this, targetModuleID, deploymentStatus);
						progressObject.fireProgressEvent(progressEvent);
					}
				} else {
					// The install is undone when distribution fails, before the failure event is
					// fired.
					deploymentServiceMBean.uninstall(applicationId);

					DeploymentStatusImpl deploymentStatus = new DeploymentStatusImpl(StateType.FAILED, CommandType.DISTRIBUTE, JeusMessageBundles.getMessage(JeusMessage_Deploy._1006));
					// Only the first Exception in the table's iteration order is attached; other
					// throwables, such as Errors, are passed over.
					Map<String, Throwable> exceptionMap = deployResult.getTargetExceptionTable();
					for (Throwable throwable : exceptionMap.values()) {
						if (throwable instanceof Exception) {
							deploymentStatus.setFailException((Exception) throwable);
							break;
						}
					}

					ProgressEvent progressEvent = new ProgressEvent(this, null, deploymentStatus);
					progressObject.fireProgressEvent(progressEvent);

				}
			} catch (Exception exception) {
				logger.log("[JeusDeploymentManager] Failed to distribute " + applicationId, exception);
				DeploymentStatusImpl deploymentStatus = new DeploymentStatusImpl(StateType.FAILED, CommandType.DISTRIBUTE, JeusMessageBundles.getMessage(JeusMessage_Deploy._1006));
				deploymentStatus.setFailException(exception);
				ProgressEvent progressEvent = new ProgressEvent(this, null, deploymentStatus);
				progressObject.fireProgressEvent(progressEvent);
			}
		}
	}

	/**
	 * Every ID must be a TargetModuleIDImpl.
	 */
	class StartThread extends Thread {
		/**
		 * Each application in the array is started with one server call, on the servers its IDs
		 * name.
		 */
		TargetModuleID[] targetModuleIDs;
		JeusProgressObject progressObject;

		public StartThread(TargetModuleID[] targetModuleIDs, JeusProgressObject progressObject) {
			this.targetModuleIDs = targetModuleIDs;
			this.progressObject = progressObject;
		}

		@Override
		public void run() {
			// Each call of run(String, List) catches its own failure, so one application failing
			// does not stop the next from being started.
			for (Map.Entry<String, List<TargetModuleID>> application : byApplication(targetModuleIDs).entrySet()) {
				run(application.getKey(), application.getValue());
			}
		}

		/**
		 * Success fires one COMPLETED event per ID of this application; failure fires a single
		 * event with a null ID and the first Exception from the result table attached.
		 */
		private void run(String applicationId, List<TargetModuleID> targetModuleIDs) {
			try {
				ApplicationDeploymentDescription applicationDeploymentDescription = new ApplicationDeploymentDescription();
				applicationDeploymentDescription.setApplicationId(applicationId);
				Set<String> serverTargets = new HashSet<String>();
				for (TargetModuleID targetModuleID : targetModuleIDs) {
					serverTargets.add(targetModuleID.getTarget().getName());
					applicationDeploymentDescription.setServerNames(serverTargets);
				}

				DomainApplicationManagementServiceMBean deploymentServiceMBean = getDomainDeploymentServiceMBean();
				DeploymentResult deployResult = deploymentServiceMBean.startApplication(applicationId, applicationDeploymentDescription);
				if (!deployResult.isSuccessful()) {
					DeploymentStatusImpl deploymentStatus = new DeploymentStatusImpl(StateType.FAILED, CommandType.DISTRIBUTE, JeusMessageBundles.getMessage(JeusMessage_Deploy._1006));
					Map<String, Throwable> exceptionMap = deployResult.getTargetExceptionTable();
					for (Throwable throwable : exceptionMap.values()) {
						if (throwable instanceof Exception) {
							deploymentStatus.setFailException((Exception) throwable);
							break;
						}
					}

					ProgressEvent progressEvent = new ProgressEvent(this, null, deploymentStatus);
					progressObject.fireProgressEvent(progressEvent);
					return;
				} else {
					for (TargetModuleID targetModuleID : targetModuleIDs) {
						DeploymentStatusImpl deploymentStatus = new DeploymentStatusImpl(StateType.COMPLETED, CommandType.START);
						ProgressEvent progressEvent = new ProgressEvent(this, targetModuleID, deploymentStatus);
						progressObject.fireProgressEvent(progressEvent);
					}
				}
			} catch (Exception exception) {
				DeploymentStatusImpl deploymentStatus = new DeploymentStatusImpl(StateType.FAILED, CommandType.START, JeusMessageBundles.getMessage(JeusMessage_Deploy._1007));
				deploymentStatus.setFailException(exception);
				ProgressEvent progressEvent = new ProgressEvent(this, null, deploymentStatus);
				progressObject.fireProgressEvent(progressEvent);
			}
		}
	}

	class StopThread extends Thread {
		/**
		 * Mirrors StartThread, calling stopApplication instead of startApplication.
		 */
		TargetModuleID[] targetModuleIDs;
		JeusProgressObject progressObject;

		public StopThread(TargetModuleID[] targetModuleIDs, JeusProgressObject progressObject) {
			this.targetModuleIDs = targetModuleIDs;
			this.progressObject = progressObject;
		}

		@Override
		public void run() {
			for (Map.Entry<String, List<TargetModuleID>> application : byApplication(targetModuleIDs).entrySet()) {
				run(application.getKey(), application.getValue());
			}
		}

		/**
		 * Stops one application on the servers its IDs name and reports as StartThread does.
		 */
		private void run(String applicationId, List<TargetModuleID> targetModuleIDs) {
			try {
				ApplicationDeploymentDescription applicationDeploymentDescription = new ApplicationDeploymentDescription();
				applicationDeploymentDescription.setApplicationId(applicationId);
				Set<String> serverTargets = new HashSet<String>();
				for (TargetModuleID targetModuleID : targetModuleIDs) {
					serverTargets.add(targetModuleID.getTarget().getName());
					applicationDeploymentDescription.setServerNames(serverTargets);
				}

				DomainApplicationManagementServiceMBean deploymentServiceMBean = getDomainDeploymentServiceMBean();
				DeploymentResult deployResult = deploymentServiceMBean.stopApplication(applicationId, applicationDeploymentDescription);
				if (!deployResult.isSuccessful()) {
					DeploymentStatusImpl deploymentStatus = new DeploymentStatusImpl(StateType.FAILED, CommandType.DISTRIBUTE, JeusMessageBundles.getMessage(JeusMessage_Deploy._1006));
					Map<String, Throwable> exceptionMap = deployResult.getTargetExceptionTable();
					for (Throwable throwable : exceptionMap.values()) {
						if (throwable instanceof Exception) {
							deploymentStatus.setFailException((Exception) throwable);
							break;
						}
					}

					ProgressEvent progressEvent = new ProgressEvent(this, null, deploymentStatus);
					progressObject.fireProgressEvent(progressEvent);
					return;
				} else {
					for (TargetModuleID targetModuleID : targetModuleIDs) {
						DeploymentStatusImpl deploymentStatus = new DeploymentStatusImpl(StateType.COMPLETED, CommandType.STOP);
						ProgressEvent progressEvent = new ProgressEvent(this, targetModuleID, deploymentStatus);
						progressObject.fireProgressEvent(progressEvent);
					}
				}
			} catch (Exception exception) {
				DeploymentStatusImpl deploymentStatus = new DeploymentStatusImpl(StateType.FAILED, CommandType.STOP, JeusMessageBundles.getMessage(JeusMessage_Deploy._1008));
				deploymentStatus.setFailException(exception);
				ProgressEvent progressEvent = new ProgressEvent(this, null, deploymentStatus);
				progressObject.fireProgressEvent(progressEvent);
			}
		}
	}

	class UndeployThread extends Thread {
		/**
		 * Mirrors StartThread, but each application is undeployed and then uninstalled.
		 */
		TargetModuleID[] targetModuleIDs;
		JeusProgressObject progressObject;

		public UndeployThread(TargetModuleID[] targetModuleIDs, JeusProgressObject progressObject) {
			this.targetModuleIDs = targetModuleIDs;
			this.progressObject = progressObject;
		}

		@Override
		public void run() {
			for (Map.Entry<String, List<TargetModuleID>> application : byApplication(targetModuleIDs).entrySet()) {
				run(application.getKey(), application.getValue());
			}
		}

		/**
		 * Undeploy and uninstall run one after the other; if uninstall throws, the catch below
		 * reports a failure even though the undeploy already succeeded.
		 */
		private void run(String applicationId, List<TargetModuleID> targetModuleIDs) {
			try {
				ApplicationDeploymentDescription applicationDeploymentDescription = new ApplicationDeploymentDescription();
				applicationDeploymentDescription.setApplicationId(applicationId);
				applicationDeploymentDescription.setGracefulUndeploymentTimeoutInSec(-1);
				Set<String> serverTargets = new HashSet<String>();
				for (TargetModuleID targetModuleID : targetModuleIDs) {
					serverTargets.add(targetModuleID.getTarget().getName());
					applicationDeploymentDescription.setServerNames(serverTargets);
				}

				DomainApplicationManagementServiceMBean deploymentServiceMBean = getDomainDeploymentServiceMBean();
				DeploymentResult deployResult = deploymentServiceMBean.undeploy(applicationId, applicationDeploymentDescription);
				logger.log("[JeusDeploymentManager] succeed to undeploy " + applicationId);
				if (!deployResult.isSuccessful()) {
					logger.log("[JeusDeploymentManager] Failed to undeploy " + applicationId + " : " + deployResult.getMessage());
					DeploymentStatusImpl deploymentStatus = new DeploymentStatusImpl(StateType.FAILED, CommandType.DISTRIBUTE, JeusMessageBundles.getMessage(JeusMessage_Deploy._1006));
					Map<String, Throwable> exceptionMap = deployResult.getTargetExceptionTable();
					for (Throwable throwable : exceptionMap.values()) {
						if (throwable instanceof Exception) {
							deploymentStatus.setFailException((Exception) throwable);
							break;
						}
					}

					ProgressEvent progressEvent = new ProgressEvent(this, null, deploymentStatus);
					progressObject.fireProgressEvent(progressEvent);
					return;
				} else {
					logger.log("[JeusDeploymentManager] try to uninstall " + applicationId);
					// Uninstall runs only after a successful undeploy, and the per-ID completion
					// events come after it.
					deploymentServiceMBean.uninstall(applicationId);
					logger.log("[JeusDeploymentManager] succeed to uninstall " + applicationId);

					for (TargetModuleID targetModuleID : targetModuleIDs) {
						DeploymentStatusImpl deploymentStatus = new DeploymentStatusImpl(StateType.COMPLETED, CommandType.UNDEPLOY);
						ProgressEvent progressEvent = new ProgressEvent(this, targetModuleID, deploymentStatus);
						progressObject.fireProgressEvent(progressEvent);
					}
				}
			} catch (Exception exception) {
				logger.log("[JeusDeploymentManager] Failed to undeploy " + applicationId, exception);
				DeploymentStatusImpl deploymentStatus = new DeploymentStatusImpl(StateType.FAILED, CommandType.UNDEPLOY, JeusMessageBundles.getMessage(JeusMessage_Deploy._1009));
				deploymentStatus.setFailException(exception);
				ProgressEvent progressEvent = new ProgressEvent(this, null, deploymentStatus);
				progressObject.fireProgressEvent(progressEvent);
			}
		}
	}

	/**
	 * The application ids are read in the constructor, so an ID that is not a TargetModuleIDImpl
	 * fails on the caller's thread rather than inside run. Each application is redeployed with the
	 * archive. The steps follow DistributeThread, but
	 * install is followed by redeploy. The old application's undeployment timeout is
	 * undeploymentTimeout, which is 0 unless set before start.
	 */
	private class RedeployThread extends Thread {
		/**
		 * Grouped in the constructor, so the grouping and its casts happen on the caller's thread.
		 */
		private final Map<String, List<TargetModuleID>> applications;
		JeusProgressObject progressObject;
		/**
		 * Written before each run(List) call and read by it, so the per-application steps pick up
		 * the current application through this field.
		 */
		private String applicationId;
		private String applicationName;
		String applicationPath;
		/**
		 * Passed to the description as the old application's undeployment timeout.
		 */
		private int undeploymentTimeout = 0;

		public RedeployThread(TargetModuleID[] targetModuleIDs, JeusProgressObject progressObject, String applicationPath) {
			this.applications = byApplication(targetModuleIDs);
			this.progressObject = progressObject;
			this.applicationPath = applicationPath;
		}

		/**
		 * Takes effect only when called before start, because run reads the field when it builds
		 * each description.
		 */
		private void setUndeploymentTimeout(int undeploymentTimeout) {
			this.undeploymentTimeout = undeploymentTimeout;
		}

		/**
		 * Applications are redeployed one after another, in the order their IDs first appear.
		 */
		@Override
		public void run() {
			for (Map.Entry<String, List<TargetModuleID>> application : applications.entrySet()) {
				applicationId = application.getKey();
				run(application.getValue());
			}
		}

		private void run(List<TargetModuleID> targetModuleIDs) {
			try {
				ApplicationDeploymentDescription applicationDeploymentDescription = new ApplicationDeploymentDescription();
				applicationDeploymentDescription.setApplicationId(applicationId);
				Set<String> serverTargets = new HashSet<String>();
				for (TargetModuleID targetModuleID : targetModuleIDs) {
					serverTargets.add(targetModuleID.getTarget().getName());
					applicationDeploymentDescription.setServerNames(serverTargets);
				}
				applicationDeploymentDescription.setOldApplicationUndeploymentTimeout(undeploymentTimeout);

				DomainApplicationManagementServiceMBean deploymentServiceMBean = getDomainDeploymentServiceMBean();

				boolean canInstall = deploymentServiceMBean.prepareInstall(applicationId, true);
				if (!canInstall) {
					DeploymentStatusImpl deploymentStatus = new DeploymentStatusImpl(StateType.FAILED, CommandType.REDEPLOY, JeusMessageBundles.getMessage(JeusMessage_Deploy._1003));
					ProgressEvent progressEvent = new ProgressEvent(this, null, deploymentStatus);
					progressObject.fireProgressEvent(progressEvent);
					return;
				}

				// A null or empty path skips the transfer; a directory is not sent either.
				if (applicationPath != null && !applicationPath.equals("")) {
					FileSynchronizer fileSynchronizer = null;
					try {
						File appFile = new File(applicationPath);
						if (!appFile.isDirectory()) {
							HostInfo hostInfo = HostInfo.fromServerAddressToHostInfo(hostName);
							fileSynchronizer = FileSynchronizer.getInstance(hostInfo, Subject.deserialize(serializedSubject));
							// The archive goes to "temp:/" plus application id plus file name, the
							// path install reads; it is always sent forcefully.
							fileSynchronizer.sendFile(applicationPath, "temp:/" + applicationId + "/" + appFile.getName(), applicationId,true);
						}
					} catch (Exception exception) {
						DeploymentStatusImpl deploymentStatus = new DeploymentStatusImpl(StateType.FAILED, CommandType.REDEPLOY, JeusMessageBundles.getMessage(JeusMessage_Deploy._1004));
						deploymentStatus.setFailException(exception);
						ProgressEvent progressEvent = new ProgressEvent(this, null, deploymentStatus);
						progressObject.fireProgressEvent(progressEvent);
						return;
					} finally {
                                                if (fileSynchronizer != null) {
                                                        try {
                                                                fileSynchronizer.disconnect();
                                                        } catch (Exception e) {
                                                                e.printStackTrace();
                                                        }
                                                }
                                        }
				}

				File appFile = new File(applicationPath);
				// The archive is installed under the application id, then redeploy replaces the
				// running application on the named servers.
				DeploymentResult deploymentResult = deploymentServiceMBean.install(applicationId,
						"temp:/" + applicationId + "/" + appFile.getName(), false, false);
				if (!deploymentResult.isSuccessful()) {
					DeploymentStatusImpl deploymentStatus = new DeploymentStatusImpl(StateType.FAILED, CommandType.REDEPLOY, JeusMessageBundles.getMessage(JeusMessage_Deploy._1005));
					ProgressEvent progressEvent = new ProgressEvent(this, null, deploymentStatus);
					progressObject.fireProgressEvent(progressEvent);
					return;
				}

				deploymentResult = deploymentServiceMBean.redeploy(applicationId, applicationDeploymentDescription);
				if (!deploymentResult.isSuccessful()) {
					DeploymentStatusImpl deploymentStatus = new DeploymentStatusImpl(StateType.FAILED, CommandType.REDEPLOY, JeusMessageBundles.getMessage(JeusMessage_Deploy._1010));
					Map<String, Throwable> exceptionMap = deploymentResult.getTargetExceptionTable();
					for (Throwable throwable : exceptionMap.values()) {
						if (throwable instanceof Exception) {
							deploymentStatus.setFailException((Exception) throwable);
							break;
						}
					}

					ProgressEvent progressEvent = new ProgressEvent(this, null, deploymentStatus);
					progressObject.fireProgressEvent(progressEvent);
					return;
				} else {
					// Success fires one COMPLETED event per ID of this application.
					for (TargetModuleID targetModuleID : targetModuleIDs) {
						DeploymentStatusImpl deploymentStatus = new DeploymentStatusImpl(StateType.COMPLETED, CommandType.REDEPLOY);
						ProgressEvent progressEvent = new ProgressEvent(this, targetModuleID, deploymentStatus);
						progressObject.fireProgressEvent(progressEvent);
					}
				}
			} catch (Exception exception) {
				logger.log("[JeusDeploymentManager] Failed to redeploy " + applicationId, exception);
				DeploymentStatusImpl deploymentStatus = new DeploymentStatusImpl(StateType.FAILED, CommandType.REDEPLOY, JeusMessageBundles.getMessage(JeusMessage_Deploy._1011));
				deploymentStatus.setFailException(exception);
				ProgressEvent progressEvent = new ProgressEvent(this, null, deploymentStatus);
				progressObject.fireProgressEvent(progressEvent);
			}
		}
	}

	/**
	 * Null for a manager built from the URI alone.
	 */
	@Override
	public String toString() {
		return debugName;
	}

    public boolean isConnected() {
	return isConnected;
    }

    /**
     * Like the File form of redeploy, with a chosen undeployment timeout for the old application;
     * the timeout is set before start so the thread sees it.
     */
    public ProgressObject redeployGracefully(TargetModuleID[] targetModuleIDs, File moduleArchive, int oldApplicationUndeploymentTimeout) throws UnsupportedOperationException, IllegalStateException {
	if (!isConnected) {
	    throw new IllegalStateException(ErrorMsgManager.getLocalizedString(JeusMessage_Deploy._139));
	}
	JeusProgressObject redeployProgress = new JeusProgressObject(CommandType.REDEPLOY, targetModuleIDs.length);
	if (targetModuleIDs.length > 0) {
	    RedeployThread runThread = new RedeployThread(targetModuleIDs, redeployProgress, moduleArchive.getAbsolutePath());
	    runThread.setUndeploymentTimeout(oldApplicationUndeploymentTimeout);
	    runThread.start();
	}
	return redeployProgress;
    }


	/**
	 * The connection to the domain admin server's MBean server, while connected.
	 */
	public MBeanServerConnection getJMXUtility() {
		// Null once release has run or when the manager was never connected.
		return isConnected ? mbeanServerConnection : null;
	}

	/**
	 * Distributes the module to the targets and, unless only distribution is asked for, starts
	 * it once it is distributed on all of them. The progress object completes when the last
	 * step has. The domain admin server decides the rest of the deployment by itself, so the
	 * other options of the older deployment tools have no effect.
	 */
	public ProgressObject deploy(Target[] targets, File moduleArchive, File deploymentPlan, boolean fastDeploy,
			boolean onlyDistribute, boolean twoPhaseDistribute, boolean autoSourceDistribute) throws IllegalStateException {
		// Uses the File form of distribute, so exceptions from preparing the file are thrown here
		// on the caller's thread.
		final ProgressObject distribution = distribute(targets, moduleArchive, deploymentPlan);
		if (onlyDistribute) {
			return distribution;
		}
		// This second progress object is returned, unless only distribution was asked for; it
		// carries failures of either step and the events of start.
		final JeusProgressObject deployment = new JeusProgressObject(CommandType.START, targets.length);
		distribution.addProgressListener(new javax.enterprise.deploy.spi.status.ProgressListener() {
			// Set at the first completed distribution event, so start runs once although
			// distribution fires one COMPLETED event per module ID.
			private boolean started;

			// Synchronized so that two events arriving together cannot both see started as false.
			public synchronized void handleProgressEvent(ProgressEvent event) {
				if (event.getDeploymentStatus().isFailed()) {
					// A failed distribution is passed on with this listener as source, keeping the
					// failing status.
					deployment.fireProgressEvent(new ProgressEvent(this, null, event.getDeploymentStatus()));
				} else if (event.getDeploymentStatus().isCompleted() && !started) {
					started = true;
					// Start is asked for the IDs that the distribution progress object holds as
					// its result.
					final ProgressObject start = JeusDeploymentManager.this.start(distribution.getResultTargetModuleIDs());
					start.addProgressListener(new javax.enterprise.deploy.spi.status.ProgressListener() {
						public void handleProgressEvent(ProgressEvent startEvent) {
							// Start events are forwarded as they are, source included.
							deployment.fireProgressEvent(startEvent);
						}
					});
				}
			}
		});
		return deployment;
	}

	// The application element of the older configuration (jeus.xml.binding.jeusDD.ApplicationType)
	// keeps its name, path and deployment type as elements of one list.

	private static String getElementValue(jeus.xml.binding.jeusDD.ApplicationType appType, String element) {
		// Returns the value of the first element with this local name, or null when none is
		// present.
		for (javax.xml.bind.JAXBElement<?> e : appType.getNameAndPathAndDeploymentType()) {
			if (e.getName().getLocalPart().equals(element)) {
				return (String) e.getValue();
			}
		}
		return null;
	}

	/**
	 * Removes the first element of that name, then appends the new one at the end, so the element
	 * changes position in the list. A null value only removes.
	 */
	private static void setElementValue(jeus.xml.binding.jeusDD.ApplicationType appType, String element, String value) {
		List<javax.xml.bind.JAXBElement<?>> list = appType.getNameAndPathAndDeploymentType();
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getName().getLocalPart().equals(element)) {
				list.remove(i);
				break;
			}
		}
		if (value == null) {
			return;
		}
		ObjectFactory factory = new ObjectFactory();
		// Any name other than "name" or "path" is written as a deployment-type element.
		if (element.equals("name")) {
			list.add(factory.createApplicationTypeName(value));
		} else if (element.equals("path")) {
			list.add(factory.createApplicationTypePath(value));
		} else {
			list.add(factory.createApplicationTypeDeploymentType(value));
		}
	}

	/**
	 * Thin wrappers over the shared element list, each by its element's local name.
	 */
	public static String getApplicationPath(jeus.xml.binding.jeusDD.ApplicationType appType) {
		return getElementValue(appType, "path");
	}

	public static void setApplicationPath(jeus.xml.binding.jeusDD.ApplicationType appType, String path) {
		setElementValue(appType, "path", path);
	}

	public static String getApplicationName(jeus.xml.binding.jeusDD.ApplicationType appType) {
		return getElementValue(appType, "name");
	}

	public static void setApplicationName(jeus.xml.binding.jeusDD.ApplicationType appType, String name) {
		setElementValue(appType, "name", name);
	}

	/**
	 * @param deploymentType "EAR" or "COMPONENT"
	 */
	public static void setApplicationDeploymentType(jeus.xml.binding.jeusDD.ApplicationType appType, String deploymentType) {
		setElementValue(appType, "deployment-type", deploymentType);
	}

	/**
	 * The name of the application: its name element, else the last segment of its path without
	 * the extension ("/apps/shop.ear" gives "shop").
	 */
	public static String getNameFromPath(jeus.xml.binding.jeusDD.ApplicationType appType) {
		// The explicit name wins; only when it is absent does the path's file name stand in.
		String name = getApplicationName(appType);
		if (name != null) {
			return name;
		}
		String path = getApplicationPath(appType);
		return path == null ? null : FileUtils.getFileNameWithoutExtension(path);
	}

	/**
	 * Whether the application is a directory rather than an archive file.
	 */
	public static boolean isExploded(jeus.xml.binding.jeusDD.ApplicationType appType) {
		String path = getApplicationPath(appType);
		// Checks the local file system at the time of the call; a missing path gives false.
		return path != null && new File(path).isDirectory();
	}

	/**
	 * The kind of the module the archive holds, as it goes over JMX.
	 */
	public static ModuleTypeSerializable getModuleTypeSerializable(AbstractArchive archive) throws IOException {
		// Resolves the kind from the archive's contents, then converts it to the serializable
		// form.
		return ModuleTypeSerializable.getModuleTypeSerializable(ModuleTypeResolver.getModuleType(archive));
	}

	/**
	 * The application.xml an enterprise application without one stands for: a module for each
	 * archive at its top.
	 */
	public static ApplicationType makeApplicationInfo(AbstractArchive archive) throws Exception {
		// Delegates to the same JAXB helper that mergeDeploymentPlan uses for module lists.
		return ApplicationTypeJaxbHelper.getApplicationInfo(archive);
	}

	/**
	 * Describes the application in the archive as an application element: its path, name and
	 * deployment type, and for an enterprise application its EJB and web modules.
	 *
	 * @param appType the element to complete; null for a new one
	 */
	public static jeus.xml.binding.jeusDD.ApplicationType fillApplicationDDInfoFromArchive(AbstractArchive archive,
			jeus.xml.binding.jeusDD.ApplicationType appType) throws Exception {
		// Application.xml is read only for an enterprise archive; other kinds pass null and get no
		// module elements.
		ModuleType type = ModuleTypeResolver.getModuleType(archive);
		ApplicationType standardDD = type == ModuleType.EAR ? ApplicationTypeJaxbHelper.getApplicationInfo(archive) : null;
		return fillApplicationDDFromModuleType(type, archive.getArchiveUri(), standardDD, appType);
	}

	/**
	 * Like fillApplicationDDInfoFromArchive, with the kind, the path and (for an enterprise
	 * application) the application.xml given.
	 */
	public static jeus.xml.binding.jeusDD.ApplicationType fillApplicationDDFromModuleType(ModuleType type, String path,
			ApplicationType standardDD, jeus.xml.binding.jeusDD.ApplicationType appType) {
		ObjectFactory factory = new ObjectFactory();
		// A path or name already present is kept, and the name is derived from the path only when
		// missing, while the deployment type is always replaced. For "/apps/shop.war" as a WAR
		// this gives name "shop" and type "COMPONENT".
		if (appType == null) {
			appType = factory.createApplicationType();
		}
		if (getApplicationPath(appType) == null) {
			setApplicationPath(appType, path);
		}
		if (getApplicationName(appType) == null) {
			setApplicationName(appType, getNameFromPath(appType));
		}
		setApplicationDeploymentType(appType, type == ModuleType.EAR ? "EAR" : "COMPONENT");
		if (standardDD != null) {
			// Only EJB and web modules are added, appended without checking the list, so filling
			// the same element twice adds them twice.
			for (jeus.xml.binding.j2ee.ModuleType module : standardDD.getModule()) {
				if (module.getEjb() != null) {
					jeus.xml.binding.jeusDD.EjbComponentType ejb = factory.createEjbComponentType();
					ejb.setUri(module.getEjb().getValue());
					appType.getNameAndPathAndDeploymentType().add(factory.createApplicationTypeEjbComponent(ejb));
				} else if (module.getWeb() != null) {
					jeus.xml.binding.jeusDD.WebComponentType web = factory.createWebComponentType();
					web.setUri(module.getWeb().getWebUri().getValue());
					appType.getNameAndPathAndDeploymentType().add(factory.createApplicationTypeWebComponent(web));
				}
			}
		}
		return appType;
	}
}
