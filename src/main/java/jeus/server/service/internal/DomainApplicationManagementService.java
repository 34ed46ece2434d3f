/*
 * Keeps the admin server's record of the domain's applications, libraries and application
 * repositories, and mirrors application targets into the domain configuration. startService loads
 * them from the runtime domain descriptor and scans each configured repository. Deployment
 * operations go through apply: the request's description is merged into the stored one and the
 * operation is sent to each target server that is up. The admin server is called directly and
 * others through a JMX proxy of ServerDeploymentService. The application's entry is then rewritten
 * both in the runtime DomainType and in domain.xml. Per-server states arrive from refresh calls
 * and from server reports, and drive the module queries.
 */
package jeus.server.service.internal;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.enterprise.deploy.spi.Target;
import javax.enterprise.deploy.spi.TargetModuleID;
import javax.management.InstanceAlreadyExistsException;
import javax.management.MBeanServerConnection;
import javax.management.MBeanServerInvocationHandler;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

import jeus.application.das.status.DASApplicationStatus;
import jeus.deploy.ApplicationFileInfo;
import jeus.deploy.DeploymentInformation;
import jeus.deploy.DeploymentResult;
import jeus.deploy.LibraryDeploymentInformation;
import jeus.deploy.TargetImpl;
import jeus.deploy.TargetModuleIDImpl;
import jeus.deploy.deployer.DeploymentAdministrator;
import jeus.deploy.deployer.description.ApplicationDeploymentDescription;
import jeus.deploy.deployer.description.DeployedApplicationInformation;
import jeus.deploy.deployer.description.type.ClassLoading;
import jeus.deploy.deployer.description.type.JeusModuleType;
import jeus.deploy.deployer.state.ApplicationState;
import jeus.descriptor.JEUSConfigurationRoot;
import jeus.descriptor.JEUSDomainDescriptor;
import jeus.management.JMXManagerException;
import jeus.management.JMXUtility;
import jeus.management.enterprise.agent.MBeanServerConnectionManager2;
import jeus.server.Server;
import jeus.server.admin.ManagedServerManager;
import jeus.server.service.JEUSService;
import jeus.server.service.JeusLifeCycleService;
import jeus.server.util.ServerUtil;
import jeus.service.descriptor.JEUSDomainDescriptorFile;
import jeus.util.JeusException;
import jeus.util.file.ConfigFile;
import jeus.util.file.FileUtils;
import jeus.util.logging.JeusLogger;
import jeus.util.server.JeusEnvironment;
import jeus.xml.binding.jeusDD.ApplicationTargetType;
import jeus.xml.binding.jeusDD.ApplicationTypeType;
import jeus.xml.binding.jeusDD.ClassloadingType;
import jeus.xml.binding.jeusDD.DeployedApplicationType;
import jeus.xml.binding.jeusDD.DeployedApplicationsType;
import jeus.xml.binding.jeusDD.DeployedLibraryType;
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.LibraryTargetType;
import jeus.xml.binding.jeusDD.LibraryVersionType;

/**
 * The applications of the domain, on the admin server. An application is installed in the
 * application home (or found in an application repository), then distributed or deployed to its
 * targets: the running target servers do it at once through their ServerDeploymentService, the
 * others at their next boot from the domain configuration, where the application is registered.
 */
public class DomainApplicationManagementService extends JEUSService implements DomainApplicationManagementServiceMBean,
        JeusLifeCycleService {
    private static final JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.deploy");
    private static final DomainApplicationManagementService instance = new DomainApplicationManagementService();

    /**
     * Keyed by application id. A record may exist without a description while an install is under
     * way, and apply and undeploy treat such a record as not installed.
     */
    private final Map<String, DeploymentInformation> applications = new ConcurrentHashMap<String, DeploymentInformation>();
    /** library id and version -> the servers and clusters the library version targets */
    private final Map<String, Set<String>> libraryTargets = new ConcurrentHashMap<String, Set<String>>();
    /**
     * Keyed by libraryKey, "id:version"; libraryTargets uses the same keys.
     */
    private final Map<String, LibraryDeploymentInformation> libraries = new ConcurrentHashMap<String, LibraryDeploymentInformation>();
    /**
     * Not a concurrent set, so every use goes through its own monitor; insertion order is kept.
     */
    private final Set<String> repositories = new LinkedHashSet<String>();
    private boolean startOnBoot = true;

    private DomainApplicationManagementService() {
        setParentType(1);
    }

    public static DomainApplicationManagementService getInstance() {
        return instance;
    }

    public void createMBean(String srvName, ObjectName parent) throws InstanceAlreadyExistsException, IOException {
        instance.createMBean(srvName, J2EE_TYPE, parent, parentKeyMap, JEUS_TYPE);
    }

    protected String initPermissionName() throws JMXManagerException {
        return initDefaultPermission();
    }

    public String getJeusType() {
        return JEUS_TYPE;
    }

    public String getServiceName() {
        return JEUS_TYPE;
    }

    public boolean isStartOnBoot() {
        return startOnBoot;
    }

    public void setStartOnBoot(boolean start) {
        startOnBoot = start;
    }

    /**
     * Registers the applications and libraries of the domain configuration and those of the
     * application repositories.
     */
    public void startService() throws JeusException {
        DomainType domain = JEUSConfigurationRoot.getInstance().getRuntimeDomainDescriptor().getDomainType();
        if (domain.getDeployedApplications() != null) {
            for (DeployedApplicationType type : domain.getDeployedApplications().getDeployedApplication()) {
                ApplicationDeploymentDescription appDD = Server.getInstance().getDeploymentDescription(type);
                DeploymentInformation info = newInformation(type.getId(), type.getPath(), appDD);
                // Applications loaded from the configuration are marked DEPLOYED without asking
                // any server; their per-server states stay empty until a refresh or a report fills
                // them.
                info.setStatus(DASApplicationStatus.DEPLOYED);
                applications.put(type.getId(), info);
            }
        }
        if (domain.getDeployedLibraries() != null) {
            for (DeployedLibraryType library : domain.getDeployedLibraries().getDeployedLibrary()) {
                for (LibraryVersionType version : library.getLibraryVersions()) {
                    // Example: library lib with version 1.0 gives the key "lib:1.0".
                    String key = libraryKey(library.getId(), version.getVersion());
                    libraries.put(key, new LibraryDeploymentInformation(library.getId(), version.getVersion(), version.getPath()));
                    // Servers and clusters share one name set, so a server and a cluster with the
                    // same name count as one target.
                    Set<String> targets = new HashSet<String>();
                    for (LibraryTargetType target : version.getTargetServer())
                        targets.add(target.getName());
                    for (LibraryTargetType target : version.getTargetCluster())
                        targets.add(target.getName());
                    libraryTargets.put(key, targets);
                }
            }
        }
        if (domain.getApplicationRepositories() != null) {
            // Repositories are scanned after the configured applications are loaded, so a
            // repository file whose id is already configured is skipped.
            for (String repository : domain.getApplicationRepositories().getApplicationRepository())
                addApplicationsOfRepository(repository);
        }
    }

    public void stopService() throws JeusException {
    }

    // installation

    public boolean prepareInstall(String applicationId, boolean force) {
        DeploymentInformation info = applications.get(applicationId);
        // An existing id refuses a second install unless forced; false tells the caller to stop.
        if (info != null && !force)
            return false;
        // The forcibly flag is set only on a newly made record; a forced install over an existing
        // id keeps that record and its description until install replaces them.
        if (info == null) {
            info = newInformation(applicationId, null, null);
            info.setInstallingForcibly(force);
            applications.put(applicationId, info);
        }
        info.setStatus(DASApplicationStatus.INSTALLING);
        return true;
    }

    public DeploymentResult install(String applicationId, String applicationPath, boolean useCompatibleDD,
            boolean deleteSource) {
        DeploymentResult result = new DeploymentResult();
        try {
            File source = new File(ServerUtil.getDasDependentPath(applicationPath));
            if (!source.exists())
                throw new IOException("no application file " + source);
            // The installed file is placed at the application folder, then the id, then the
            // source's file name.
            File home = new File(JeusEnvironment.currentDomain().getAppDirPath(), applicationId);
            File installed = new File(home, source.getName());
            // When the source already is the installed file (same canonical path), nothing is
            // copied or deleted. Otherwise an older installed copy is removed before copying.
            if (!installed.getCanonicalFile().equals(source.getCanonicalFile())) {
                if (installed.exists())
                    FileUtils.deleteDirectoryRecursively(installed);
                home.mkdirs();
                FileUtils.copyWithLastModified(source.getAbsolutePath(), installed.getAbsolutePath());
                // The source is deleted only after a copy was made, never when it is itself the
                // installed file.
                if (deleteSource)
                    source.delete();
            }
            ApplicationDeploymentDescription appDD = new ApplicationDeploymentDescription();
            appDD.setApplicationId(applicationId);
            appDD.setDASApplicationPath(installed.getAbsolutePath());
            // The description is derived afresh from the installed file, and below it replaces the
            // record's old one, targets included.
            DeploymentAdministrator.getInstance().determineApplicationDeploymentDescription(appDD, false);

            DeploymentInformation info = applications.get(applicationId);
            // Also covers an install called without prepareInstall.
            if (info == null) {
                info = newInformation(applicationId, null, null);
                applications.put(applicationId, info);
            }
            info.setApplicationPath(installed.getAbsolutePath());
            info.setDeploymentDescription(appDD);
            info.setInstalled(true);
            info.setStatus(DASApplicationStatus.INSTALLED);
            result.setSuccessful(true);
        } catch (Exception e) {
            DeploymentInformation info = applications.get(applicationId);
            // On failure, a record never installed, such as one made by prepareInstall, is
            // dropped; an earlier installed record stays.
            if (info != null && !info.isInstalled())
                applications.remove(applicationId);
            // The failure is filed under the admin server's own name.
            fail(result, JeusEnvironment.getCurrentServerName(), e);
        }
        return result;
    }

    public void prepareUninstall(String applicationId) {
        DeploymentInformation info = applications.get(applicationId);
        // Only the status changes; uninstall does the work.
        if (info != null)
            info.setStatus(DASApplicationStatus.UNINSTALLING);
    }

    /**
     * Removes the application from its targets, from the configuration and from the application
     * home.
     */
    public DeploymentResult uninstall(String applicationId) {
        DeploymentResult result = new DeploymentResult();
        DeploymentInformation info = applications.get(applicationId);
        if (info == null) {
            result.setMessage("no application " + applicationId);
            // An unknown id returns at once, with successful never set.
            return result;
        }
        ApplicationDeploymentDescription appDD = info.getDeploymentDescription();
        if (appDD != null) {
            for (String server : targetServers(appDD)) {
                // Servers that are not up are not contacted; unregister below still removes the
                // entry from the configuration.
                if (isServiceUp(server))
                    invoke(result, server, Operation.UNDEPLOY, appDD);
            }
        }
        unregister(applicationId);
        applications.remove(applicationId);
        // The application folder is deleted only for applications copied into it; repository
        // applications, marked by an absolute path, keep their files.
        if (info.getApplicationPath() != null && !info.isAbsolutePath()) {
            File home = new File(JeusEnvironment.currentDomain().getAppDirPath(), applicationId);
            if (home.exists())
                FileUtils.deleteDirectoryRecursively(home);
        }
        result.setSuccessful(result.getTargetExceptionTable().isEmpty());
        return result;
    }

    public DeploymentResult uninstallAllApplications() {
        DeploymentResult result = new DeploymentResult();
        // Iterates a copy of the ids, since each uninstall removes its own entry from the map.
        for (String applicationId : new ArrayList<String>(applications.keySet())) {
            DeploymentResult one = uninstall(applicationId);
            // Only the exception tables are gathered; messages and module ids of the single
            // results are dropped.
            result.getTargetExceptionTable().putAll(one.getTargetExceptionTable());
        }
        result.setSuccessful(result.getTargetExceptionTable().isEmpty());
        return result;
    }

    // deployment

    public DeploymentResult distribute(String applicationId, ApplicationDeploymentDescription deploymentDescription) {
        return distribute(applicationId, deploymentDescription, false);
    }

    public DeploymentResult distribute(String applicationId, ApplicationDeploymentDescription deploymentDescription,
            boolean useCompatibleDD) {
        // Distributing sets the only-distribute flag and records DISTRIBUTED.
        return apply(applicationId, deploymentDescription, Operation.DISTRIBUTE, DASApplicationStatus.DISTRIBUTED, true);
    }

    public DeploymentResult deploy(String applicationId, ApplicationDeploymentDescription deploymentDescription,
            boolean useCompatibleDD) {
        // Deploying clears the only-distribute flag and records RUNNING.
        return apply(applicationId, deploymentDescription, Operation.DEPLOY, DASApplicationStatus.RUNNING, false);
    }

    public DeploymentResult startApplication(String applicationId, ApplicationDeploymentDescription deploymentDescription) {
        return apply(applicationId, deploymentDescription, Operation.START, DASApplicationStatus.RUNNING, false);
    }

    public DeploymentResult stopApplication(String applicationId, ApplicationDeploymentDescription deploymentDescription) {
        // Stopping sends STOP and records DISTRIBUTED with the only-distribute flag set, the same
        // end state as distribute.
        return apply(applicationId, deploymentDescription, Operation.STOP, DASApplicationStatus.DISTRIBUTED, true);
    }

    /**
     * Replaces the installed file with the one uploaded to "temp:/id/" and redeploys it on the
     * targets.
     */
    public DeploymentResult redeploy(String applicationId, ApplicationDeploymentDescription deploymentDescription) {
        DeploymentInformation info = applications.get(applicationId);
        // Only applications copied into the application folder are refreshed. Example: installed
        // file .../foo/foo.war is replaced by temp:/foo/foo.war if that upload exists, keeping its
        // modification time, and the upload is deleted. Without an upload, the installed file is
        // redeployed as it is.
        if (info != null && info.getApplicationPath() != null && !info.isAbsolutePath()) {
            File uploaded = new File(ServerUtil.getDasDependentPath(ServerUtil.TEMP + applicationId + "/"
                    + new File(info.getApplicationPath()).getName()));
            if (uploaded.exists()) {
                try {
                    FileUtils.copyWithLastModified(uploaded.getAbsolutePath(), info.getApplicationPath());
                    uploaded.delete();
                } catch (IOException e) {
                    DeploymentResult result = new DeploymentResult();
                    fail(result, JeusEnvironment.getCurrentServerName(), e);
                    return result;
                }
            }
        }
        return apply(applicationId, deploymentDescription, Operation.REDEPLOY, DASApplicationStatus.RUNNING, false);
    }

    /**
     * Removes the application from the servers of the description, or from all its targets when
     * the description names none.
     */
    public DeploymentResult undeploy(String applicationId, ApplicationDeploymentDescription deploymentDescription) {
        DeploymentResult result = new DeploymentResult();
        DeploymentInformation info = applications.get(applicationId);
        if (info == null || info.getDeploymentDescription() == null) {
            result.setMessage("no application " + applicationId);
            return result;
        }
        ApplicationDeploymentDescription appDD = info.getDeploymentDescription();
        // A request naming targets limits the undeploy to those servers; one naming none removes
        // the application from all stored targets.
        boolean named = hasTargets(deploymentDescription);
        for (String server : targetServers(named ? deploymentDescription : appDD)) {
            // Unlike apply, this contacts each server without checking whether it is up; the
            // recorded state for the server is dropped whether or not the call failed.
            invoke(result, server, Operation.UNDEPLOY, appDD);
            info.getAppStateInServers().remove(server);
        }
        if (named) {
            // Example: stored servers {s1, s2} with a request naming s1 leave {s2}, and the
            // application is re-registered with s2 only.
            appDD.getServerNames().removeAll(deploymentDescription.getServerNames());
            appDD.getClusterNames().removeAll(deploymentDescription.getClusterNames());
        }
        // With no targets named, or none left, the application leaves the configuration and
        // returns to INSTALLED; its record and files remain.
        if (!named || !hasTargets(appDD)) {
            unregister(applicationId);
            info.setStatus(DASApplicationStatus.INSTALLED);
        } else {
            register(info);
        }
        result.setSuccessful(result.getTargetExceptionTable().isEmpty());
        return result;
    }

    public DeploymentResult addApplicationTarget(String applicationId, ApplicationDeploymentDescription deploymentDescription) {
        DeploymentInformation info = applications.get(applicationId);
        // An application already RUNNING is deployed on the new targets, otherwise only
        // distributed. apply merges the new targets into the stored ones but contacts only the
        // newly named servers.
        boolean running = info != null && info.getStatus().get() == DASApplicationStatus.RUNNING;
        return apply(applicationId, deploymentDescription, running ? Operation.DEPLOY : Operation.DISTRIBUTE,
                running ? DASApplicationStatus.RUNNING : DASApplicationStatus.DISTRIBUTED, !running);
    }

    public DeploymentResult removeApplicationTarget(String applicationId, ApplicationDeploymentDescription deploymentDescription) {
        return undeploy(applicationId, deploymentDescription);
    }

    /**
     * The target (a server, or a cluster with all its servers) was taken from the application in
     * the configuration: the application is removed from those servers.
     */
    public void removeApplication(String applicationId, String targetName, boolean isCluster) {
        DeploymentInformation info = applications.get(applicationId);
        if (info == null || info.getDeploymentDescription() == null)
            return;
        ApplicationDeploymentDescription appDD = info.getDeploymentDescription();
        // A cluster is expanded into its member servers through the runtime domain descriptor.
        List<String> servers = isCluster ? domain().getServerNamesFromClusterName(targetName) : Collections
                .singletonList(targetName);
        DeploymentResult result = new DeploymentResult();
        for (String server : servers) {
            // Servers that are not up are not contacted, but their recorded state is dropped all
            // the same.
            if (isServiceUp(server))
                invoke(result, server, Operation.UNDEPLOY, appDD);
            info.getAppStateInServers().remove(server);
        }
        // Only the in-memory description loses the target; the configuration is not rewritten
        // here, and failures are only logged by fail, since the local result is not returned.
        if (isCluster)
            appDD.getClusterNames().remove(targetName);
        else
            appDD.getServerNames().remove(targetName);
    }

    // states

    /**
     * The ids of the applications of the domain.
     */
    public List<String> getApplicationIds() {
        // A copy, so callers may iterate while records are added or removed.
        return new ArrayList<String>(applications.keySet());
    }


    public DeploymentInformation getApplicationInfo(String applicationId, boolean refresh) {
        DeploymentInformation info = applications.get(applicationId);
        // With refresh, each target server that is up is asked for the application's state. A null
        // answer keeps the previous entry, and a failing server is logged and skipped, so the
        // states returned can mix fresh and older values.
        if (info != null && refresh && info.getDeploymentDescription() != null) {
            for (String server : targetServers(info.getDeploymentDescription())) {
                if (isServiceUp(server)) {
                    try {
                        ApplicationState state = serverDeploymentService(server).getApplicationState(applicationId);
                        if (state != null)
                            info.getAppStateInServers().put(server, state);
                    } catch (Exception e) {
                        logger.log("failed to read the state of " + applicationId + " on " + server, e);
                    }
                }
            }
        }
        return info;
    }

    public List<TargetModuleID> getRunningModules(JeusModuleType moduleType, Target[] targets) throws MalformedObjectNameException {
        return modules(moduleType, targets, true, false);
    }

    public List<TargetModuleID> getNonRunningModules(JeusModuleType moduleType, Target[] targets) throws MalformedObjectNameException {
        return modules(moduleType, targets, false, true);
    }

    public List<TargetModuleID> getAvailableModules(JeusModuleType moduleType, Target[] targets) throws MalformedObjectNameException {
        return modules(moduleType, targets, true, true);
    }

    /**
     * The applications of the type on the targets that have them distributed, by the state they
     * are in there now.
     */
    private List<TargetModuleID> modules(JeusModuleType moduleType, Target[] targets, boolean running, boolean notRunning)
            throws MalformedObjectNameException {
        // Each application is refreshed from its servers first, so one query makes remote calls
        // per application and target server.
        List<TargetModuleID> result = new ArrayList<TargetModuleID>();
        for (String applicationId : getApplicationIds()) {
            DeploymentInformation info = getApplicationInfo(applicationId, true);
            if (info == null || info.getDeploymentDescription() == null
                    || info.getDeploymentDescription().getApplicationType() != moduleType)
                continue;
            for (Target target : targets) {
                // The target's name is the key into the per-server states.
                ApplicationState state = info.getAppStateInServers().get(target.getName());
                // No state, or INSTALLED only, means nothing is distributed there, so that target
                // is left out of all three queries.
                if (state == null || state == ApplicationState.INSTALLED)
                    continue;
                // A state that can provide service goes to the running list, any other to the
                // non-running one; getAvailableModules asks for both.
                if (ApplicationState.isServiceProvidable(state) ? running : notRunning)
                    result.add(targetModuleID(applicationId, target.getName()));
            }
        }
        return result;
    }

    public Collection<DeployedApplicationInformation> getDetailedApplicationInformation(
            ApplicationDeploymentDescription deploymentDescription) {
        List<DeployedApplicationInformation> result = new ArrayList<DeployedApplicationInformation>();
        String applicationId = deploymentDescription.getApplicationId();
        DeploymentInformation info = getApplicationInfo(applicationId, true);
        if (info == null)
            return result;
        // The request's targets are used when it names any, otherwise the stored ones.
        Collection<String> servers = hasTargets(deploymentDescription) ? targetServers(deploymentDescription)
                : targetServers(info.getDeploymentDescription());
        for (String server : servers) {
            // The state is null for a server that has not reported the application and was not
            // reachable on refresh.
            result.add(new DeployedApplicationInformation(server, applicationId, info.getAppStateInServers().get(server)));
        }
        return result;
    }

    public List<ApplicationDeploymentDescription> updateApplicationStateInServer(String serverName,
            List<ApplicationDeploymentDescription> reported) {
        List<ApplicationDeploymentDescription> answer = new ArrayList<ApplicationDeploymentDescription>();
        for (ApplicationDeploymentDescription appDD : reported) {
            DeploymentInformation info = applications.get(appDD.getApplicationId());
            // An application the admin server does not know, or knows without a description, goes
            // back flagged as undeployed.
            if (info == null || info.getDeploymentDescription() == null) {
                appDD.setUndeployed(true);
                answer.add(appDD);
                continue;
            }
            // A known application has the reported state recorded, when there is one, and the
            // server added to its running servers.
            if (appDD.getApplicationState() != null)
                info.getAppStateInServers().put(serverName, appDD.getApplicationState());
            info.getRunningServers().add(serverName);
            ApplicationDeploymentDescription mine = info.getDeploymentDescription();
            // The stored description object itself is answered, so its undeployed flag is cleared
            // in place.
            mine.setUndeployed(false);
            answer.add(mine);
        }
        return answer;
    }

    public List<ApplicationDeploymentDescription> updateApplicationStateInServerOnResynchTime(String serverName,
            List<ApplicationDeploymentDescription> distributedApplications,
            List<ApplicationDeploymentDescription> failedApplications) {
        // Both lists are answered the same way, distributed applications first.
        List<ApplicationDeploymentDescription> answer = updateApplicationStateInServer(serverName, distributedApplications);
        answer.addAll(updateApplicationStateInServer(serverName, failedApplications));
        return answer;
    }

    public List<ApplicationDeploymentDescription> getDownloadableApplication(Map<String, ApplicationFileInfo> applicationFiles) {
        List<ApplicationDeploymentDescription> downloadable = new ArrayList<ApplicationDeploymentDescription>();
        for (Map.Entry<String, ApplicationFileInfo> entry : applicationFiles.entrySet()) {
            DeploymentInformation info = applications.get(entry.getKey());
            // Unknown applications, those without a file path, and, below, exploded folders are
            // never offered.
            if (info == null || info.getDeploymentDescription() == null || info.getApplicationPath() == null)
                continue;
            File file = new File(info.getApplicationPath());
            if (file.isDirectory())
                continue;
            ApplicationFileInfo local = entry.getValue();
            // Offered when the server's copy differs in modification time or size. Example: both
            // 1000 bytes but different times means the file is offered.
            if (local.getLastModifiedTime() != file.lastModified() || local.getFilesize() != file.length())
                downloadable.add(info.getDeploymentDescription());
        }
        return downloadable;
    }

    public void setRetryToDeployApplication(String applicationId) {
        DeploymentInformation info = applications.get(applicationId);
        // Only sets the flag; nothing is deployed here.
        if (info != null)
            info.setRetry(true);
    }

    // libraries

    public LibraryDeploymentInformation getLibraryInfo(String libraryId, String version, boolean refresh) {
        // Libraries are recorded only by startService, so this answers from that load.
        return libraries.get(libraryKey(libraryId, version));
    }

    /**
     * The target was taken from the library version in the configuration; a version left with no
     * target is forgotten.
     */
    public void removeTargetFromDeploymentInformation(String libraryId, String version, String targetName, boolean isCluster) {
        String key = libraryKey(libraryId, version);
        // Example: lib:1.0 targets {s1, c1}. Removing c1 leaves {s1}; removing s1 then empties the
        // set, and both the target set and the library record are forgotten. isCluster plays no
        // part, since servers and clusters share one name set.
        Set<String> targets = libraryTargets.get(key);
        if (targets == null)
            return;
        targets.remove(targetName);
        if (targets.isEmpty()) {
            libraryTargets.remove(key);
            libraries.remove(key);
        }
    }

    // application repositories

    /**
     * @return the repository of that path, or null when it is none
     */
    public String hasThisApplicationRepository(String path) {
        // Paths are compared in canonical form, so two spellings of the same folder match; the
        // stored spelling is returned so that removal can use it.
        String wanted = canonical(path);
        synchronized (repositories) {
            for (String repository : repositories) {
                if (canonical(repository).equals(wanted))
                    return repository;
            }
        }
        return null;
    }

    /**
     * Installs every archive or folder of the repository that is not installed yet; an
     * application's id is its file name without the extension.
     */
    public void addApplicationsOfRepository(String path) {
        synchronized (repositories) {
            // The path is recorded as given, even when it cannot be listed below.
            repositories.add(path);
        }
        File[] files = new File(path).listFiles();
        if (files == null)
            return;
        for (File file : files) {
            String name = file.getName();
            // Example: shop.war gives shop and a.b.ear gives a.b, while a folder, or a file
            // without a dot, keeps its whole name.
            String applicationId = file.isDirectory() || name.lastIndexOf('.') < 0 ? name : name.substring(0, name.lastIndexOf('.'));
            // Ids already present win; a repository file never replaces a known application.
            if (applications.containsKey(applicationId))
                continue;
            ApplicationDeploymentDescription appDD = new ApplicationDeploymentDescription();
            appDD.setApplicationId(applicationId);
            appDD.setDASApplicationPath(file.getAbsolutePath());
            // A file whose description cannot be determined is logged and skipped, and the scan
            // goes on.
            try {
                DeploymentAdministrator.getInstance().determineApplicationDeploymentDescription(appDD, false);
            } catch (Exception e) {
                logger.log("skipped " + file + " of the application repository " + path, e);
                continue;
            }
            DeploymentInformation info = newInformation(applicationId, file.getAbsolutePath(), appDD);
            // The absolute-path mark keeps uninstall and redeploy away from the repository's
            // files.
            info.setAbsolutePath(true);
            info.setInstalled(true);
            info.setStatus(DASApplicationStatus.INSTALLED);
            applications.put(applicationId, info);
        }
    }

    /**
     * Forgets the applications of the repository that are installed only.
     */
    public void removeApplicationsOfRepository(String path) {
        synchronized (repositories) {
            // Removed under the stored spelling found by canonical match; a path not registered
            // removes nothing. The lookup takes the same monitor again, which Java monitors allow.
            repositories.remove(hasThisApplicationRepository(path));
        }
        // The separator is appended so that /repo does not match files under /repo2.
        String prefix = canonical(path) + File.separator;
        for (DeploymentInformation info : new ArrayList<DeploymentInformation>(applications.values())) {
            // Only records still INSTALLED are forgotten; applications distributed or deployed
            // from the repository stay.
            if (info.getApplicationPath() != null && canonical(info.getApplicationPath()).startsWith(prefix)
                    && info.getStatus().get() == DASApplicationStatus.INSTALLED)
                applications.remove(info.getApplicationID());
        }
    }

    // helpers

    private enum Operation {
        DISTRIBUTE, DEPLOY, START, STOP, UNDEPLOY, REDEPLOY
    }

    /**
     * Merges the targets and settings of the description into the application's, carries the
     * operation out on the running target servers, and registers the application in the domain
     * configuration so that the other targets follow at their boot.
     */
    private DeploymentResult apply(String applicationId, ApplicationDeploymentDescription deploymentDescription,
            Operation operation, DASApplicationStatus status, boolean onlyDistribute) {
        DeploymentResult result = new DeploymentResult();
        DeploymentInformation info = applications.get(applicationId);
        // Records made by prepareInstall have no description until install completes, so they
        // count as not installed here.
        if (info == null || info.getDeploymentDescription() == null) {
            result.setMessage("the application " + applicationId + " is not installed");
            return result;
        }
        ApplicationDeploymentDescription appDD = info.getDeploymentDescription();
        // Targets only accumulate here; this never removes one.
        merge(appDD, deploymentDescription);
        // Set before the servers are called, so they receive the flag with the description.
        appDD.setOnlyDistribute(onlyDistribute);
        // When the request names targets only those servers are contacted; otherwise every stored
        // target, which by now includes the merged ones.
        for (String server : targetServers(hasTargets(deploymentDescription) ? deploymentDescription : appDD)) {
            if (isServiceUp(server))
                invoke(result, server, operation, appDD);
        }
        // Status and configuration are updated even when some or all servers failed; the result
        // reports the failures.
        info.setOnlyDistribute(onlyDistribute);
        info.setStatus(status);
        register(info);
        result.setSuccessful(result.getTargetExceptionTable().isEmpty());
        if (!result.isSuccessful() && result.getMessage() == null)
            result.setMessage(operation + " of " + applicationId + " failed on " + result.getTargetExceptionTable().keySet());
        return result;
    }

    private void invoke(DeploymentResult result, String server, Operation operation, ApplicationDeploymentDescription appDD) {
        // A module id is added only when the call returns. Any exception, including one from
        // obtaining the proxy, is filed against the server, and the caller's loop goes on.
        try {
            ServerDeploymentServiceMBean service = serverDeploymentService(server);
            switch (operation) {
            case DISTRIBUTE:
                service.distribute(appDD);
                break;
            case DEPLOY:
                service.deploy(appDD);
                break;
            case START:
                service.start(appDD);
                break;
            case STOP:
                service.stop(appDD);
                break;
            case UNDEPLOY:
                service.undeploy(appDD);
                break;
            case REDEPLOY:
                service.redeploy(appDD);
                break;
            }
            result.getTargetModuleIDList().add(targetModuleID(appDD.getApplicationId(), server));
        } catch (Exception e) {
            fail(result, server, e);
        }
    }

    private static TargetModuleID targetModuleID(String applicationId, String server) throws MalformedObjectNameException {
        // Example: application foo on server s1 gets the name
        // JEUS:j2eeType=J2EEApplication,name=foo,J2EEServer=s1.
        return new TargetModuleIDImpl(new ObjectName("JEUS:j2eeType=J2EEApplication,name=" + applicationId + ",J2EEServer="
                + server), new TargetImpl(JMXUtility.makeJ2EEServerObjectName(server)), applicationId);
    }

    private static void fail(DeploymentResult result, String target, Exception e) {
        logger.log("deployment operation failed on " + target, e);
        result.setSuccessful(false);
        // The first failure's text becomes the message; later ones only add table entries, one per
        // target, and a second failure of the same target replaces the first.
        if (result.getMessage() == null)
            result.setMessage(e.toString());
        result.getTargetExceptionTable().put(target, e);
    }

    private ServerDeploymentServiceMBean serverDeploymentService(String server) throws Exception {
        // The admin server's own service is used directly; for other servers, a proxy is built on
        // that server's connection, without notification support.
        if (server.equals(JeusEnvironment.getCurrentServerName()))
            return ServerDeploymentService.getInstance();
        MBeanServerConnection connection = MBeanServerConnectionManager2.getInstance().getMBeanServerConnection(server);
        return MBeanServerInvocationHandler.newProxyInstance(connection, JMXUtility.queryServerDeploymentService(connection),
                ServerDeploymentServiceMBean.class, false);
    }

    private static boolean isServiceUp(String server) {
        // The admin server counts as up without asking ManagedServerManager.
        return server.equals(JeusEnvironment.getCurrentServerName())
                || ManagedServerManager.getServerState(server).isServiceUp();
    }

    private static JEUSDomainDescriptor domain() {
        return JEUSConfigurationRoot.getInstance().getRuntimeDomainDescriptor();
    }

    private static boolean hasTargets(ApplicationDeploymentDescription appDD) {
        // A null description has no targets.
        return appDD != null && (appDD.isAllTarget() || !appDD.getServerNames().isEmpty() || !appDD.getClusterNames().isEmpty());
    }

    /**
     * The servers the description targets: its servers, the servers of its clusters, or every
     * server of the domain.
     */
    private static Collection<String> targetServers(ApplicationDeploymentDescription appDD) {
        // All-target returns every server of the domain and ignores the server and cluster lists.
        if (appDD.isAllTarget())
            return domain().getAllServerNames();
        // The ordered set drops a server named both directly and through a cluster, keeping the
        // first position.
        Set<String> servers = new LinkedHashSet<String>(appDD.getServerNames());
        for (String cluster : appDD.getClusterNames())
            servers.addAll(domain().getServerNamesFromClusterName(cluster));
        return servers;
    }

    private static void merge(ApplicationDeploymentDescription target, ApplicationDeploymentDescription source) {
        // Without a request the stored description is left as it is.
        if (source == null)
            return;
        // All-target can be switched on here but never off.
        if (source.isAllTarget())
            target.setAllTarget(true);
        target.getServerNames().addAll(source.getServerNames());
        target.getClusterNames().addAll(source.getClusterNames());
        if (source.getVirtualHostName() != null)
            target.setVirtualHostName(source.getVirtualHostName());
        if (source.getContextPath() != null)
            target.setContextPath(source.getContextPath());
        if (source.getSecurityDomainName() != null)
            target.setSecurityDomainName(source.getSecurityDomainName());
        if (source.getDeploymentPlanName() != null)
            target.setDeploymentPlanName(source.getDeploymentPlanName());
        if (source.getFastDeploy() != null)
            target.setFastDeploy(source.getFastDeploy());
        if (source.getKeepGenerated() != null)
            target.setKeepGenerated(source.getKeepGenerated());
        if (source.getShared() != null)
            target.setShared(source.getShared());
        // Unlike the fields above, the graceful timeout is always copied from the request, with no
        // check for an unset value.
        target.setGracefulUndeploymentTimeoutInSec(source.getGracefulUndeploymentTimeoutInSec());
    }

    private static DeploymentInformation newInformation(String applicationId, String path,
            ApplicationDeploymentDescription appDD) {
        DeploymentInformation info = new DeploymentInformation();
        info.setApplicationID(applicationId);
        info.setApplicationPath(path);
        info.setDeploymentDescription(appDD);
        return info;
    }

    /**
     * Writes the application into the domain configuration, the running one and domain.xml.
     */
    private void register(DeploymentInformation info) {
        ApplicationDeploymentDescription appDD = info.getDeploymentDescription();
        // A fresh entry is built from the description each time and replaces the old one as a
        // whole.
        DeployedApplicationType type = new DeployedApplicationType();
        type.setId(info.getApplicationID());
        type.setPath(info.getApplicationPath());
        // The type is mapped by constant name; Enum.valueOf throws IllegalArgumentException when
        // no constant of that name exists.
        if (appDD.getApplicationType() != null)
            type.setType(ApplicationTypeType.valueOf(appDD.getApplicationType().name()));
        // An all-target entry carries the virtual host itself; otherwise each server and cluster
        // target carries it.
        if (appDD.isAllTarget()) {
            type.setTargetAllServers(true);
            type.setVirtualHost(appDD.getVirtualHostName());
        } else {
            for (String server : appDD.getServerNames())
                type.getTargetServer().add(target(server, appDD.getVirtualHostName()));
            for (String cluster : appDD.getClusterNames())
                type.getTargetCluster().add(target(cluster, appDD.getVirtualHostName()));
        }
        // Only SHARED maps to SHARED; every other value maps to ISOLATED.
        if (appDD.getClassLoading() != null)
            type.setClassloading(appDD.getClassLoading() == ClassLoading.SHARED ? ClassloadingType.SHARED
                    : ClassloadingType.ISOLATED);
        type.setUseFastDeploy(appDD.getFastDeploy());
        type.setKeepGenerated(appDD.getKeepGenerated());
        type.setShared(appDD.getShared());
        type.setSecurityDomainName(appDD.getSecurityDomainName());
        updateConfiguration(info.getApplicationID(), type);
    }

    private void unregister(String applicationId) {
        updateConfiguration(applicationId, null);
    }

    private static ApplicationTargetType target(String name, String virtualHost) {
        ApplicationTargetType target = new ApplicationTargetType();
        target.setName(name);
        target.setVirtualHost(virtualHost);
        return target;
    }

    /**
     * Synchronized so that two updates cannot interleave their read-modify-write of domain.xml.
     */
    private synchronized void updateConfiguration(String applicationId, DeployedApplicationType type) {
        DomainType runtime = domain().getDomainType();
        // The runtime tree changes first. A failure reading or writing the file is only logged and
        // not reported to the caller, while the runtime change stays.
        replace(runtime, applicationId, type);
        try {
            JEUSDomainDescriptorFile file = new JEUSDomainDescriptorFile(new ConfigFile("config://domain.xml"));
            DomainType xml = (DomainType) file.getConfigDescriptor(null);
            // A clone goes into the file's tree so the two trees never share one entry object.
            replace(xml, applicationId, type == null ? null : (DeployedApplicationType) type.clone());
            file.marshalConfigDescriptor(xml);
        } catch (Exception e) {
            logger.log("failed to write the application " + applicationId + " into the domain configuration", e);
        }
    }

    private static void replace(DomainType domain, String applicationId, DeployedApplicationType type) {
        DeployedApplicationsType list = domain.getDeployedApplications();
        if (list == null) {
            // With no list and nothing to add there is nothing to do.
            if (type == null)
                return;
            list = new DeployedApplicationsType();
            domain.setDeployedApplications(list);
        }
        // Any entry of the id is removed and the new one appended at the end. Example: replacing
        // foo in [foo, bar] gives [bar, foo], and removing the last entry drops the whole element.
        list.getDeployedApplication().removeIf(app -> applicationId.equals(app.getId()));
        if (type != null)
            list.getDeployedApplication().add(type);
        else if (list.getDeployedApplication().isEmpty())
            domain.setDeployedApplications(null);
    }

    private static String libraryKey(String libraryId, String version) {
        return libraryId + ":" + version;
    }

    private static String canonical(String path) {
        try {
            return new File(path).getCanonicalPath();
        } catch (IOException e) {
            // Falls back to the absolute path when canonical resolution fails, so comparisons
            // still get a value.
            return new File(path).getAbsolutePath();
        }
    }
}
