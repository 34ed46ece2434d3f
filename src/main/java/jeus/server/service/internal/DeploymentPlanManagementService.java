/*
 * Tracks deployment plans by name in memory, each mapped to a file path. startService registers
 * the regular files of the domain's plan folder under their file names, and installDeploymentPlan
 * adds entries for any existing file. uninstallDeploymentPlan removes an entry only when no
 * application's deployment description names the plan, found by scanning
 * DomainApplicationManagementService's records. It deletes a plan's file only when that file sits
 * directly in the plan folder.
 */
package jeus.server.service.internal;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.management.InstanceAlreadyExistsException;
import javax.management.ObjectName;

import jeus.deploy.DeploymentInformation;
import jeus.management.JMXManagerException;
import jeus.server.exceptions.DeploymentPlanManagementException;
import jeus.server.service.JEUSService;
import jeus.server.service.JeusLifeCycleService;
import jeus.util.JeusException;
import jeus.util.server.JeusEnvironment;

/**
 * The deployment plans of the domain, files in the domain's deployment plans folder that
 * applications are deployed with. A plan that an application uses cannot be removed.
 */
public class DeploymentPlanManagementService extends JEUSService implements DeploymentPlanManagementServiceMBean,
        JeusLifeCycleService {
    private static final DeploymentPlanManagementService instance = new DeploymentPlanManagementService();

    /** plan name -> plan file */
    private final Map<String, String> plans = new ConcurrentHashMap<String, String>();
    private boolean startOnBoot = true;

    private DeploymentPlanManagementService() {
        setParentType(1);
    }

    public static DeploymentPlanManagementService getInstance() {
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
     * Registers the plans found in the domain's deployment plans folder.
     */
    public void startService() throws JeusException {
        // listFiles gives null when the folder is missing or cannot be read; then no plan is
        // registered.
        File[] files = new File(JeusEnvironment.currentDomain().getDeploymentPlanDirPath()).listFiles();
        if (files == null)
            return;
        for (File file : files) {
            // Subfolders are skipped, and a plan's name keeps its extension: plan.xml is
            // registered as "plan.xml".
            if (file.isFile())
                plans.put(file.getName(), file.getAbsolutePath());
        }
    }

    public void stopService() throws JeusException {
    }

    public boolean isDeploymentPlanInstalled(String deploymentPlanName) {
        return plans.containsKey(deploymentPlanName);
    }

    public List<String> getApplicationsDeploymentPlanApplied(String deploymentPlanName)
            throws DeploymentPlanManagementException {
        // An unknown name throws rather than yielding an empty list.
        if (!plans.containsKey(deploymentPlanName))
            throw new DeploymentPlanManagementException("no deployment plan " + deploymentPlanName);
        List<String> applications = new ArrayList<String>();
        DomainApplicationManagementService service = DomainApplicationManagementService.getInstance();
        for (String applicationId : service.getApplicationIds()) {
            // refresh is false, so no server is asked; applications without a description are
            // never counted.
            DeploymentInformation info = service.getApplicationInfo(applicationId, false);
            if (info != null && info.getDeploymentDescription() != null
                    && deploymentPlanName.equals(info.getDeploymentDescription().getDeploymentPlanName()))
                applications.add(applicationId);
        }
        return applications;
    }

    public void installDeploymentPlan(String fileName, String deploymentPlanName, boolean forcibly)
            throws DeploymentPlanManagementException {
        // The file must exist as a regular file, whatever the name.
        if (!new File(fileName).isFile())
            throw new DeploymentPlanManagementException("no deployment plan file " + fileName);
        // Installing the same file again under the same name succeeds without forcibly. Mapping an
        // installed name to a different file needs forcibly, and then the old file is left in
        // place.
        if (plans.containsKey(deploymentPlanName) && !forcibly && !fileName.equals(plans.get(deploymentPlanName)))
            throw new DeploymentPlanManagementException("the deployment plan " + deploymentPlanName + " is installed");
        plans.put(deploymentPlanName, fileName);
    }

    public void uninstallDeploymentPlan(String deploymentPlanName) throws DeploymentPlanManagementException {
        // Also throws for an unknown name, so the null check after remove only matters if the
        // entry vanished in between.
        List<String> applications = getApplicationsDeploymentPlanApplied(deploymentPlanName);
        if (!applications.isEmpty())
            throw new DeploymentPlanManagementException("the deployment plan " + deploymentPlanName + " is used by "
                    + applications);
        String fileName = plans.remove(deploymentPlanName);
        if (fileName == null)
            throw new DeploymentPlanManagementException("no deployment plan " + deploymentPlanName);
        File file = new File(fileName);
        try {
            if (isInDeploymentPlanDir(file) && file.exists() && !file.delete())
                throw new IOException("cannot delete deployment plan file " + fileName);
        } catch (IOException e) {
            // The mapping is put back when the file cannot be deleted or its path cannot be
            // resolved, so a failed uninstall leaves the plan registered.
            plans.put(deploymentPlanName, fileName);
            throw new DeploymentPlanManagementException(e.getMessage());
        }
    }

    /**
     * Canonical forms make relative paths and links match. Only a file directly in the folder
     * counts; one in a subfolder is never deleted.
     */
    private boolean isInDeploymentPlanDir(File file) throws IOException {
        File dir = new File(JeusEnvironment.currentDomain().getDeploymentPlanDirPath()).getCanonicalFile();
        return dir.equals(file.getCanonicalFile().getParentFile());
    }
}
