package jeus.server.service.internal;

import java.util.List;

import jeus.server.exceptions.DeploymentPlanManagementException;
import jeus.server.service.JEUSServiceMBean;

/**
 * The deployment plans of the domain, kept by the admin server.
 */
public interface DeploymentPlanManagementServiceMBean extends JEUSServiceMBean {
    String J2EE_TYPE = "JeusService";

    String JEUS_TYPE = "DeploymentPlanManagementService";

    String[] parentKeyMap = new String[] { "J2EEDomain" };

    boolean isDeploymentPlanInstalled(String deploymentPlanName);

    /**
     * The ids of the applications deployed with the plan.
     */
    List<String> getApplicationsDeploymentPlanApplied(String deploymentPlanName) throws DeploymentPlanManagementException;

    /**
     * @param fileName the plan file, uploaded to the domain's deployment plans
     * @param forcibly replace an installed plan of the name
     */
    void installDeploymentPlan(String fileName, String deploymentPlanName, boolean forcibly)
            throws DeploymentPlanManagementException;

    void uninstallDeploymentPlan(String deploymentPlanName) throws DeploymentPlanManagementException;
}
