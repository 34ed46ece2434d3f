package jeus.server.service.internal;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.enterprise.deploy.spi.Target;
import javax.enterprise.deploy.spi.TargetModuleID;
import javax.management.MalformedObjectNameException;

import jeus.deploy.ApplicationFileInfo;
import jeus.deploy.DeploymentInformation;
import jeus.deploy.DeploymentResult;
import jeus.deploy.LibraryDeploymentInformation;
import jeus.deploy.deployer.description.ApplicationDeploymentDescription;
import jeus.deploy.deployer.description.DeployedApplicationInformation;
import jeus.deploy.deployer.description.type.JeusModuleType;
import jeus.server.service.JEUSServiceMBean;

/**
 * The applications of the domain as the admin server manages them: installing their files,
 * deploying them to their target servers and clusters, and what state they are in on each server.
 */
public interface DomainApplicationManagementServiceMBean extends JEUSServiceMBean {
    String J2EE_TYPE = "JeusService";

    String JEUS_TYPE = "DomainApplicationManagementService";

    String[] parentKeyMap = new String[] { "J2EEDomain" };

    /**
     * @return false when an application has the id and force is not set
     */
    boolean prepareInstall(String applicationId, boolean force);

    /**
     * Installs the file (e.g. uploaded to "temp:/id/name") in the application home.
     *
     * @param useCompatibleDD whether older descriptors are accepted as they are
     * @param deleteSource remove the given file once it is installed
     */
    DeploymentResult install(String applicationId, String applicationPath, boolean useCompatibleDD, boolean deleteSource);

    void prepareUninstall(String applicationId);

    DeploymentResult uninstall(String applicationId);

    DeploymentResult uninstallAllApplications();

    DeploymentResult distribute(String applicationId, ApplicationDeploymentDescription deploymentDescription);

    DeploymentResult distribute(String applicationId, ApplicationDeploymentDescription deploymentDescription,
            boolean useCompatibleDD);

    DeploymentResult deploy(String applicationId, ApplicationDeploymentDescription deploymentDescription,
            boolean useCompatibleDD);

    DeploymentResult redeploy(String applicationId, ApplicationDeploymentDescription deploymentDescription);

    DeploymentResult startApplication(String applicationId, ApplicationDeploymentDescription deploymentDescription);

    DeploymentResult stopApplication(String applicationId, ApplicationDeploymentDescription deploymentDescription);

    DeploymentResult undeploy(String applicationId, ApplicationDeploymentDescription deploymentDescription);

    DeploymentResult addApplicationTarget(String applicationId, ApplicationDeploymentDescription deploymentDescription);

    DeploymentResult removeApplicationTarget(String applicationId, ApplicationDeploymentDescription deploymentDescription);

    /**
     * @param refresh ask the running target servers for the application's state first
     * @return the application's information, or null when there is no such application
     */
    DeploymentInformation getApplicationInfo(String applicationId, boolean refresh);

    /**
     * The applications of the type that run on the targets (JSR-88), one id for each target.
     */
    List<TargetModuleID> getRunningModules(JeusModuleType moduleType, Target[] targets) throws MalformedObjectNameException;

    /**
     * Those that are distributed to the targets and do not run there.
     */
    List<TargetModuleID> getNonRunningModules(JeusModuleType moduleType, Target[] targets) throws MalformedObjectNameException;

    /**
     * Those that are distributed to the targets, running or not.
     */
    List<TargetModuleID> getAvailableModules(JeusModuleType moduleType, Target[] targets) throws MalformedObjectNameException;

    /**
     * The state of the application on each server of the description.
     */
    Collection<DeployedApplicationInformation> getDetailedApplicationInformation(
            ApplicationDeploymentDescription deploymentDescription);

    /**
     * The server reports the state of its applications; the answer is the admin server's
     * description of each (an application it does not know is marked undeployed).
     */
    List<ApplicationDeploymentDescription> updateApplicationStateInServer(String serverName,
            List<ApplicationDeploymentDescription> applications);

    List<ApplicationDeploymentDescription> updateApplicationStateInServerOnResynchTime(String serverName,
            List<ApplicationDeploymentDescription> distributedApplications,
            List<ApplicationDeploymentDescription> failedApplications);

    /**
     * Of the files a server has (by application id), those it must download.
     */
    List<ApplicationDeploymentDescription> getDownloadableApplication(Map<String, ApplicationFileInfo> applicationFiles);

    /**
     * The application is to be deployed again on the server that failed to.
     */
    void setRetryToDeployApplication(String applicationId);

    LibraryDeploymentInformation getLibraryInfo(String libraryId, String version, boolean refresh);
}
