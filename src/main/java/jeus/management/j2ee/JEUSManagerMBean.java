/*
 * Declares the JMX management interface of the JEUS manager: type names, notification type strings
 * with their notification metadata, and operations for server information, application
 * descriptors, deployment, node boot and shutdown, file browsing, and description and module
 * backups. Event types fall into a manager group and a server group. eventType merges the two
 * groups, and eventNotificationInfo advertises the same two groups to JMX clients with the
 * J2eeNotificationImpl class name.
 */
package jeus.management.j2ee;

import java.io.IOException;
import java.util.List;
import java.util.Vector;

import javax.enterprise.deploy.spi.TargetModuleID;
import javax.management.MBeanNotificationInfo;
import javax.management.ObjectName;
import javax.xml.bind.JAXBException;

import jeus.deploy.ModuleInfo;
import jeus.deploy.ModuleTypeSerializable;
import jeus.server.JeusServerException;
import jeus.util.StringUtil;
import jeus.xml.binding.jeusDD.ApplicationType;

public interface JEUSManagerMBean extends J2EEManagedObjectMBean, EventProvider {
	/**
	 * Interface fields are implicitly public static final, so these behave like the explicitly
	 * static arrays below.
	 */
	public final String J2EE_TYPE = "JeusService";
	public final String JEUS_TYPE = "JeusManager";
	/**
	 * Notification type strings; listeners should compare against these constants rather than
	 * retyping the values.
	 */
	public final String JEUSMANAGER_STARTED = "jeus.manger.started";
	public final String JEUSSERVER_STARTED = "jeus.server.started";
	public final String JEUSSERVER_STOPPED = "jeus.server.stopped";
	public final String JEUSSERVER_STOPPING = "jeus.server.stopping";
	public final String JEUSMANAGER_CLUSTER_DOWNED = "jeus.manger.cluster.downed";
	public final String JEUSMANAGER_CLUSTER_FAILED = "jeus.manger.cluster.failed";
	public final String JEUSMANAGER_CLUSTER_RESURRECTED = "jeus.manger.cluster.resurrected";
	/**
	 * The cluster-failed and both backup constants appear in neither group array below, so they
	 * are absent from eventType and eventNotificationInfo.
	 */
	public final String JEUSMANAGER_BACKUP_CLUSTER_RESURRECTED = "jeus.manger.cluster.backup.resurrected";
	public final String JEUSMANAGER_BACKUP_CLUSTER_FAILED = "jeus.manger.cluster.backup.failed";

	/**
	 * Manager group: started, cluster downed and cluster resurrected.
	 */
	public static final String[] managerEventType = { JEUSManagerMBean.JEUSMANAGER_STARTED, JEUSManagerMBean.JEUSMANAGER_CLUSTER_DOWNED, JEUSManagerMBean.JEUSMANAGER_CLUSTER_RESURRECTED };
	public static final String[] serverEventType = { JEUSManagerMBean.JEUSSERVER_STARTED, JEUSManagerMBean.JEUSSERVER_STOPPED, JEUSManagerMBean.JEUSSERVER_STOPPING };
	/**
	 * Built once when the interface is initialized, by combining the manager and server arrays
	 * through StringUtil.mergeStringArray.
	 */
	public static final String[] eventType = StringUtil.mergeStringArray(JEUSManagerMBean.managerEventType, JEUSManagerMBean.serverEventType);

	/**
	 * One MBeanNotificationInfo per group, so a client sees manager and server lifecycle events as
	 * separate notification kinds.
	 */
	public static final MBeanNotificationInfo[] eventNotificationInfo = {
			new MBeanNotificationInfo(JEUSManagerMBean.managerEventType, J2eeNotificationImpl.NOTIFICIATION_CLASS_NAME, "Notify manager lifecycle events"),
			new MBeanNotificationInfo(JEUSManagerMBean.serverEventType, J2eeNotificationImpl.NOTIFICIATION_CLASS_NAME, "Notify server lifecycle events") };


	public String getserverVersion();

	public String getserverVendor();

	public String[] getjavaVMs();

	public String[] getjeusServices();

	public String[] getj2eeServers();

	public ObjectName[] getj2eeServerNames();

	public boolean isWorking();

	public boolean isInCluster(String clusterName);

	public ApplicationType getApplicationType(String appName) throws Exception;

	public ModuleTypeSerializable getModuleType(String moduleName) throws Exception;

	public void addApplicationType(ApplicationType applicationType) throws IOException, JAXBException;

	public void removeApplicationType(String appName) throws IOException, JAXBException;

	/**
	 * Array overload for removing several application types in one call.
	 */
	public void removeApplicationType(String appNames[]) throws IOException, JAXBException;

	public String[] getNodesFromDescriptor() throws IOException;

	public String[] getAliveNodeNames();

	public String[] boot();

	public boolean down();

	public FileView[] listFiles(String pathToList);

	public FileView getjeusHome();

	public void dumpThread();

	/**
	 * Two deploy forms: one takes archive and plan URLs plus a type, the other only an
	 * ApplicationType; both return the resulting TargetModuleID.
	 */
	public TargetModuleID deploy(String url, String deploymentPlanUrl, ApplicationType appType) throws Exception;

	public TargetModuleID deploy(ApplicationType addAppType) throws Exception;

	public void undeploy(String applications) throws Exception;

	public int getPID();

	public String getConfigModifyInfo();

	public boolean isBackupNode();

	public String getAppHome();
	
	public ModuleInfo[] getDistributedModules(String appName, Vector clusterNames) throws IOException;

	/**
	 * Same as the two-argument form, with an extra int mode.
	 */
	public ModuleInfo[] getDistributedModules(String appName, Vector clusterNames, int mode) throws IOException;

	public int getContainerBasePort(String engineName);

	public int getContainerBasePortFromEngineName(String engineName);

	public String ejbCompiler(String[] args) throws JeusServerException;

	// backup/restore management
	public String[] getBackupDescriptionNames();

	/**
	 * Details for one named backup, returned as strings.
	 */
	public String[] getBackupDescriptionInfo(String backupName);

	/**
	 * Applies a stored description backup by name and reports success as a boolean.
	 */
	public boolean applyBackupDescription(String descriptionName);

	public boolean backupDescription(String backupName, String comment);

	public void removeBackupDescription(String backupName);

	/**
	 * Module backups are keyed by module name plus backup name, and removeBackupModule takes the
	 * same pair.
	 */
	public void backupModule(String moduleName, String backupName, String comment);

	public void removeBackupModule(String moduleName, String backupName);

	public List listBackupModules();

	public ModuleInfo getModuleInfo(String s) throws IOException;

	public FileView getFileInfo(String name) throws IOException;

	/**
	 * Host and port are passed as strings, and the result reports success.
	 */
	public boolean ftp(String path, String ip, String port) throws IOException;

}
